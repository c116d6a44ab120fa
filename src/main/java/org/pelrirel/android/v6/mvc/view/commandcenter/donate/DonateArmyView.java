/*
 * Shows the units on the field as a grid and lets the player choose how many of each type to
 * donate to a holding. Each item's campaignCount holds the amount chosen so far. Tapping a cell
 * opens the unit footer with a slider from 0 to that item's count, and Select stores the slider
 * value, while All and Reset set every amount at once. The donate button, dispatched through
 * ClickHandler, collects the types with a positive amount and sends them with the holdingId from
 * params, after a dialog when confirmations are on.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.donate;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.HashMap;

import org.pelrirel.android.v6.custom.adapter.ItemRenderer;
import org.pelrirel.android.v6.custom.adapter.RendererAdapter;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.commandcenter.donate.DonateArmyController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.donate.DonateArmyEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.commandcenter.donate.DonateArmyAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;
import org.pelrirel.android.v6.mvc.view.settings.OtherSettingsView;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class DonateArmyView extends TabFragment<DonateArmyEntity, DonateArmyController> implements
		AdapterView.OnItemClickListener, HoldingController.Callback {
	/**
	 * Built from armyOnField in refreshContent, so grid positions index into that array.
	 */
	RendererAdapter<DonateArmyEntity.ArmyOnFieldItem> adapter;
	DonateArmyEntity.ArmyOnFieldItem[] armyOnField;
	/**
	 * The item the unit footer edits. It is null until the first tap.
	 */
	DonateArmyEntity.ArmyOnFieldItem selectedItem;
	CustomSlider slider;
	private ExpandableHeightGridView armyGrid;
	private TextView emptyView;
	/**
	 * One listener shared by all five footer buttons. It dispatches on the view id.
	 */
	BaseViewFragment<DonateArmyEntity, DonateArmyController>.ViewClickListener clickHandler = new ClickHandler(this);
	private LinearLayout mainFooter;
	private LinearLayout unitFooter;

	public DonateArmyView() {
		autoLoad = false;
	}

	@Override
	public final void onViewReady(View view) {
		controller.updateCallback = this;
		armyGrid = (ExpandableHeightGridView) view.findViewById(R.id.grid_view);
		armyGrid.setOnItemClickListener(this);
		emptyView = (TextView) view.findViewById(R.id.empty_view);

		View footer = LayoutInflater.from(getActivity()).inflate(R.layout.campaign_footer, null);
		mainFooter = (LinearLayout) footer.findViewById(R.id.main_footer);
		LinearLayout movedArmyFooter = (LinearLayout) footer.findViewById(R.id.for_donate_army);
		movedArmyFooter.setVisibility(View.VISIBLE);
		TextView distance = (TextView) footer.findViewById(R.id.distance);
		// The distance row is filled only when params carries a distance. Otherwise it keeps the
		// layout's text.
		if (params != null && params.containsKey("distance")) {
			distance.setText(NumberFormatter.formatObject(params.getInt("distance")));
		}
		resetButton = (Button) footer.findViewById(R.id.reset_seleced);
		// Stays disabled until All or Select leaves some type with a chosen amount.
		resetButton.setEnabled(false);
		resetButton.setOnClickListener(clickHandler);
		allButton = (Button) footer.findViewById(R.id.all);
		allButton.setOnClickListener(clickHandler);
		nextButton = (Button) footer.findViewById(R.id.next);
		nextButton.setText(R.string.donate);
		nextButton.setOnClickListener(clickHandler);
		mainFooter.setVisibility(View.VISIBLE);

		unitFooter = (LinearLayout) footer.findViewById(R.id.unit_footer);
		slider = (CustomSlider) footer.findViewById(R.id.custom_slider);
		Button select = (Button) footer.findViewById(R.id.select);
		select.setOnClickListener(clickHandler);
		Button cancel = (Button) footer.findViewById(R.id.cancel);
		cancel.setOnClickListener(clickHandler);
		// The main row and the unit row share one footer, and only one of them is visible at a
		// time.
		unitFooter.setVisibility(View.GONE);

		setFooterView(footer);
		showFooter();
	}

	/**
	 * Draws each item into a reused UnitView with its chosen amount and selection highlight, so
	 * changing an item's fields and notifying the adapter redraws it.
	 */
	final class DonateArmyAdapter implements ItemRenderer {
		@SuppressLint("NewApi")
		@Override
		public final View render(LayoutInflater inflater, int position, Object obj, View convertView, ViewGroup parent) {
			DonateArmyEntity.ArmyOnFieldItem item = (DonateArmyEntity.ArmyOnFieldItem) obj;
			if (convertView == null) {
				convertView = new UnitView(getActivity());
			}
			((UnitView) convertView).setView(item);
			// The prepared amount is drawn only for types that still have units; a reused cell drops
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

	@Override
	public final void refreshContent() {
		// The model's array is used directly, so the campaignCount and selected values set on its
		// items stay on the model's own objects.
		armyOnField = model.armyOnField;
		if (armyOnField != null && armyOnField.length > 0) {
			ItemRenderer rendere = new DonateArmyAdapter();
			adapter = new RendererAdapter<DonateArmyEntity.ArmyOnFieldItem>(getActivity(), rendere, armyOnField);
			armyGrid.setAdapter(adapter);
			armyGrid.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			// The whole footer hides when there is nothing to donate.
			baseViewFooter.setVisibility(View.VISIBLE);
		} else {
			baseViewFooter.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			armyGrid.setVisibility(View.GONE);
		}
		// Also closes any open unit row and brings back the main row.
		updateFooterButtons();
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}

	private void updateFooterButtons() {
		// Buttons are forced off when the field is empty and back on when units return after an
		// empty field. Otherwise they keep their current state. The main row is always restored.
		if (armyOnField == null || armyOnField.length == 0) {
			resetButton.setEnabled(false);
			allButton.setEnabled(false);
			nextButton.setEnabled(false);
		} else if (!nextButton.isEnabled()) {
			allButton.setEnabled(true);
			nextButton.setEnabled(true);
		}
		mainFooter.setVisibility(View.VISIBLE);
		unitFooter.setVisibility(View.GONE);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.grid_view;
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.donate_army_title);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (selectedItem != null) {
			selectedItem.selected = false;
		}
		// position indexes armyOnField because the adapter was built from that array.
		selectedItem = armyOnField[position];
		selectedItem.selected = true;
		adapter.notifyDataSetChanged();
		DonateArmyEntity.ArmyOnFieldItem item = selectedItem;
		int defaultProgress = item.campaignCount;
		slider.setMaxValue(item.count);
		// The slider starts at the amount already chosen, so reopening a unit shows the earlier
		// pick. Example: a count of 12 with 5 chosen gives a slider from 0 to 12 set at 5.
		slider.setValue(defaultProgress);
		mainFooter.setVisibility(View.GONE);
		unitFooter.setVisibility(View.VISIBLE);
	}

	/**
	 * Closes the unit row without storing the slider value. applySliderValue calls this after it
	 * has stored the value.
	 */
	final void resetSelection() {
		// The Cancel button sits in the unit row, which only onItemClick shows, and onItemClick
		// sets selectedItem first.
		selectedItem.selected = false;
		adapter.notifyDataSetChanged();
		updateFooterButtons();
		enableRootView();
	}

	@Override
	public final void onDialogDeclined(ButtonDialog dialog) {
		dialog.dismiss();
	}

	@Override
	public final void onDialogConfirmed(ButtonDialog dialog) {
		dialog.dismiss();
		sendDonation();
	}

	/**
	 * Keyed by type, so if two items share a type, the later item's amount replaces the earlier
	 * one. Types with 0 are left out, and the array order follows HashMap iteration, not the grid
	 * order.
	 */
	private DonateArmyAsyncService.Army[] buildArmyArray() {
		HashMap<String, DonateArmyAsyncService.Army> armyMap = new HashMap<String, DonateArmyAsyncService.Army>();
		int length = armyOnField.length;
		int quantity;
		for (int i = 0; i < length; i++) {
			quantity = armyOnField[i].campaignCount;
			if (quantity > 0) {
				String type = armyOnField[i].type;
				armyMap.put(type, new DonateArmyAsyncService.Army(type, quantity));
			}
		}
		DonateArmyAsyncService.Army[] armies = new DonateArmyAsyncService.Army[armyMap.size()];
		armies = armyMap.values().toArray(armies);
		return armies;
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(Object model, Bundle savedInstanceState) {
		hideLoadingIndicator();
		if (model instanceof MessageEntity) {
			showEntityMessages((MessageEntity) model);
		}
	}

	Button resetButton;
	Button allButton;
	private Button nextButton;

	final void sendDonation() {
		DonateArmyAsyncService.Army[] armies = buildArmyArray();
		// holdingId comes from the params this fragment was opened with.
		String holdingId = params.getString("holdingId");
		controller.donateArmy2(holdingId, armies);
	}

	final void resetSelectedUnits() {
		// Clears every chosen amount and highlight, so All becomes available again and Reset has
		// nothing left to clear.
		for (int i = 0; i < armyOnField.length; i++) {
			armyOnField[i].selected = false;
			armyOnField[i].campaignCount = 0;
		}
		adapter.notifyDataSetChanged();
		allButton.setEnabled(true);
		resetButton.setEnabled(false);
		enableRootView();
	}

	final void selectAllUnits() {
		for (int i = 0; i < armyOnField.length; i++) {
			// Chooses each type's full count. A type with a count of 0 stays at 0.
			armyOnField[i].campaignCount = armyOnField[i].count;
		}
		adapter.notifyDataSetChanged();
		allButton.setEnabled(false);
		resetButton.setEnabled(true);
		enableRootView();
	}

	final void confirmDonation() {
		if (params == null) {
			params = new Bundle();
		}
		// The check is on how many types have a chosen amount. The no-units message appears when
		// nothing is chosen.
		int armyCount1 = buildArmyArray().length;
		if (armyCount1 > 0) {
			if (OtherSettingsView.isConfirmationsEnabled()) {
				String dialogMessage = getStringSafely(R.string.donate_army_confirmation);
				showConfirmationDialog(dialogMessage, (Bundle) null);
			} else {
				sendDonation();
			}
		} else {
			showMessage(getStringSafely(R.string.move_army_no_slected_units));
		}
	}

	final void applySliderValue() {
		// Stores the slider value first, because resetSelection clears the highlight and brings
		// back the main row.
		selectedItem.campaignCount = slider.getValue();
		resetSelection();
		boolean disableAll = true;
		// All is disabled only when every type already has its full count chosen. Example: counts
		// 5 and 3 with 5 and 0 chosen keep All enabled.
		for (int i = 0; i < armyOnField.length; i++) {
			if (armyOnField[i].campaignCount != armyOnField[i].count) {
				disableAll = false;
				break;
			}
		}
		if (disableAll) {
			allButton.setEnabled(false);
		} else {
			allButton.setEnabled(true);
		}
		disableAll = false;
		// Reset is enabled when at least one type has a positive amount; in the example above, the
		// 5 enables it.
		for (int i = 0; i < armyOnField.length; i++) {
			if (armyOnField[i].campaignCount > 0) {
				disableAll = true;
				break;
			}
		}
		if (disableAll) {
			resetButton.setEnabled(true);
		} else {
			resetButton.setEnabled(false);
		}
	}
}
