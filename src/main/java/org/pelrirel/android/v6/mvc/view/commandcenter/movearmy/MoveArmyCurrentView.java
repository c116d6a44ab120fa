/*
 * Lets the player choose how many of each available unit to send, then passes those choices to the
 * controller to pick a holding. refreshContent loads the model's unit array into a grid. Tapping a
 * cell marks that unit as selected and swaps the main footer for a slider footer bounded by that
 * unit's count. The slider's Select writes its value into the unit's campaignCount, while Reset,
 * All and Next act on every unit at once. The grid adapter and every handler share the same unit
 * array, so each change to it is followed by notifyDataSetChanged to redraw the cells.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.movearmy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import org.pelrirel.android.v6.custom.adapter.ItemRenderer;
import org.pelrirel.android.v6.custom.adapter.RendererAdapter;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.controller.commandcenter3.MoveArmyCurrentController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentEntity.UnitsItem;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.Units;
import org.kingdomsonline.android.cafebazaar.R;

public class MoveArmyCurrentView extends TabFragment<MoveArmyCurrentEntity, MoveArmyCurrentController> implements
		AdapterView.OnItemClickListener {

	RendererAdapter<UnitsItem> unitsAdapter;
	/**
	 * This is the same array object as model.units, not a copy, and the handlers below edit
	 * campaignCount and selected directly on its items.
	 */
	UnitsItem[] units;
	CustomSlider slider;
	/**
	 * Holds the unit being edited in the slider footer. It stays set after Select or Cancel, and
	 * onItemClick clears its selected flag before moving to another unit.
	 */
	UnitsItem selectedUnit;
	private LinearLayout mainFooter;
	private LinearLayout unitFooter;
	private GridView unitsGrid;
	private Button resetButton;
	private Button allButton;
	private Button nextButton;
	private TextView emptyView;

	{
		// Runs as part of construction, so the footer layout is set before any lifecycle method of
		// the fragment is called.
		this.baseFooterLayout = R.layout.campaign_footer;
	}

	@Override
	public void onViewReady(View view) {
		super.onViewReady(view);
		unitsGrid = (GridView) view.findViewById(R.id.grid_view);
		unitsGrid.setOnItemClickListener(this);
		emptyView = (TextView) view.findViewById(R.id.empty_view);
		unitFooter = (LinearLayout) view.findViewById(R.id.unit_footer);
		slider = (CustomSlider) view.findViewById(R.id.custom_slider);

		Button selectButton = (Button) view.findViewById(R.id.select);
		selectButton.setOnClickListener(clickListener);
		Button cancelButton = (Button) view.findViewById(R.id.cancel);
		cancelButton.setOnClickListener(clickListener);
		// Only one footer shows at a time: the slider footer while a unit is being edited, the
		// main footer otherwise. The main buttons start disabled until refreshContent finds units.
		unitFooter.setVisibility(View.GONE);

		mainFooter = (LinearLayout) view.findViewById(R.id.main_footer);
		resetButton = (Button) view.findViewById(R.id.reset_seleced);
		resetButton.setOnClickListener(clickListener);
		allButton = (Button) view.findViewById(R.id.all);
		allButton.setOnClickListener(clickListener);
		nextButton = (Button) view.findViewById(R.id.next);
		nextButton.setOnClickListener(clickListener);
		mainFooter.setVisibility(View.VISIBLE);
		setFooterDisabled();
	}

	@Override
	public void refreshContent() {
		// A null or empty unit array shows the empty text instead of the grid, and refreshFooter
		// then leaves the footer buttons disabled.
		units = model.units;
		if (units != null && units.length > 0) {
			ItemRenderer rendered = new UnitViewProvider();
			// A new adapter is built on every refresh, so unitsAdapter always wraps the same array
			// that the click handlers index into.
			unitsAdapter = new RendererAdapter<>(getActivity(), rendered, units);
			unitsGrid.setAdapter(unitsAdapter);
			unitsGrid.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			unitsGrid.setVisibility(View.GONE);
		}

		refreshFooter();
	}

	final class UnitViewProvider implements ItemRenderer {

		@Override
		public View render(LayoutInflater inflater, int position, Object object, View convertView, ViewGroup parent) {
			UnitsItem item = (UnitsItem) object;

			if (convertView == null) {
				convertView = new UnitView(getActivity());
			}
			((UnitView) convertView).setView(item);

			// Units with nothing available get no prepared count drawn, and a reused cell drops
			// the one it drew for its previous unit.
			if (item.count > 0) {
				((UnitView) convertView).setPrepared(item.campaignCount);
			} else {
				((UnitView) convertView).setPrepared(0);
			}

			if (item.selected) {
				((UnitView) convertView).select();
			} else {
				((UnitView) convertView).deselect();
			}

			return convertView;
		}
	}

	ViewClickListener clickListener = new ViewClickListener() {

		@Override
		public void onViewClick(View v) {
			HashMap<String, Units> valuesMap;
			int prepared;
			String unitType;

			switch (v.getId()) {
			case R.id.select:
				// Commits the slider value as the prepared count. Cancel skips this line, so the
				// unit keeps its earlier count.
				selectedUnit.campaignCount = slider.getValue();
				cancelSelection();
				updateButtonStates();
				break;
			case R.id.cancel:
				cancelSelection();
				break;
			case R.id.reset_seleced:
				// Reset clears both the prepared count and the highlight on every unit.
				for (int i = 0; i < units.length; i++) {
					units[i].selected = false;
					units[i].campaignCount = 0;
				}
				unitsAdapter.notifyDataSetChanged();
				notifyPageChanged();
				updateButtonStates();
				break;
			case R.id.all:
				// All sets each unit's prepared count to its full count, which makes
				// allUnitsCommitted true, so updateButtonStates disables All and leaves Reset
				// enabled.
				for (int i = 0; i < units.length; i++) {
					units[i].campaignCount = units[i].count;
				}
				unitsAdapter.notifyDataSetChanged();
				notifyPageChanged();
				updateButtonStates();
				break;
			case R.id.next:
				valuesMap = new HashMap<>();

				for (int i = 0; i < units.length; i++) {
					prepared = units[i].campaignCount;
					if (prepared > 0) {
						unitType = units[i].type;
						valuesMap.put(unitType, new Units(unitType, prepared));
					}
				}

				int size = valuesMap.size();
				Units[] values = valuesMap.values().toArray(new Units[size]);

				// params can be absent when the page opened without arguments, so a Bundle is
				// created here to carry the choices.
				if (params == null) {
					params = new Bundle();
				}
				// When nothing is prepared, the controller is not called and a message is shown
				// instead.
				if (values.length > 0) {
					params.putParcelableArray("unitItems", values);
					controller.openHoldings(params);
				} else {
					showMessage(getStringSafely(R.string.move_army_no_slected_units));
				}
				break;
			}

		}
	};

	/**
	 * Ends editing: it removes the highlight, then refreshFooter switches back to the main footer
	 * and recomputes the button states. It assumes onItemClick has already set selectedUnit.
	 */
	void cancelSelection() {
		selectedUnit.selected = false;
		unitsAdapter.notifyDataSetChanged();
		refreshFooter();
		notifyPageChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Keeps a single highlight by unmarking the previous unit before marking the new one.
		if (selectedUnit != null) {
			selectedUnit.selected = false;
		}
		selectedUnit = units[position];
		selectedUnit.selected = true;
		unitsAdapter.notifyDataSetChanged();
		int prepared = selectedUnit.campaignCount;
		// The slider runs up to the unit's full count and starts at its current prepared count, so
		// reopening a unit shows the earlier choice.
		slider.setMaxValue(selectedUnit.count);
		slider.setValue(prepared);
		mainFooter.setVisibility(View.GONE);
		unitFooter.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean isHiddenWhenCovered() {
		return true;
	}

	@Override
	public int getLayoutId() {
		return R.layout.grid_view;
	}

	private void refreshFooter() {
		if (units == null || units.length == 0) {
			setFooterDisabled();
		} else {
			setFooterEnabled();
			mainFooter.setVisibility(View.VISIBLE);
			unitFooter.setVisibility(View.GONE);
			updateButtonStates();
		}
	}

	/**
	 * Example: counts {5,3} with prepared {5,0} are not all committed, so All stays on, and Reset
	 * is on because one prepared count is positive. Prepared {0,0} turns Reset off. nextButton is
	 * not changed here.
	 */
	final void updateButtonStates() {
		if (units == null || units.length == 0) {
			return;
		}

		if (allUnitsCommitted(units)) {
			allButton.setEnabled(false);
			resetButton.setEnabled(true);
		} else {
			allButton.setEnabled(true);
			boolean hasCampaignUnits = hasCampaignUnits(units);
			resetButton.setEnabled(hasCampaignUnits);
		}
	}

	private static boolean hasCampaignUnits(UnitsItem[] units) {
		for (UnitsItem unit : units) {
			if (unit.campaignCount > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True only when every prepared count equals its count. A unit with count 0 and prepared 0
	 * counts as committed.
	 */
	private static boolean allUnitsCommitted(UnitsItem[] units) {
		for (UnitsItem unit : units) {
			if (unit.campaignCount != unit.count) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The main footer's buttons stay off while there are no units to pick.
	 */
	private void setFooterDisabled() {
		setFooterButtonsEnabled(false);
	}

	private void setFooterEnabled() {
		setFooterButtonsEnabled(true);
	}

	/**
	 * Changes only the main footer's three buttons and leaves Select and Cancel as they are.
	 */
	private void setFooterButtonsEnabled(boolean enabled) {
		resetButton.setEnabled(enabled);
		allButton.setEnabled(enabled);
		nextButton.setEnabled(enabled);
	}
}
