/*
 * Shows the field army and garrison army as titled grids of unit tiles, lets the user toggle
 * tiles, select all or reset, and sends the selected unit types off to be assembled. loadItems
 * turns the model's Units into at most two Army rows. bindItem builds one UnitView per unit and a
 * grid adapter whose UnitItemRenderer reads each tile's selection flag from the model by position.
 * Every tile or button click changes the isSelected flags on the model items, clears unitViews,
 * notifies the list adapter and recomputes the button states. onViewReady must run before any
 * click or result, since it creates the buttons and unitViews.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.movearmy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.adapter.ItemRenderer;
import org.pelrirel.android.v6.custom.adapter.RendererAdapter;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.commandcenter3.MoveArmyArmiesController;
import org.pelrirel.android.v6.mvc.controller.commandcenter3.MoveArmyArmiesMissionsCallback;
import org.pelrirel.android.v6.mvc.controller.commandcenter3.MoveArmyArmiesViewCallback;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.IUnits;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyArmiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyArmiesEntity.FieldItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyArmiesEntity.FieldItems;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyArmiesEntity.GarrisonItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyArmiesEntity.GarrisonItems;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyArmiesEntity.Units;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.movearmy.MoveArmyArmiesAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.base.TabPage;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;
import org.pelrirel.android.v6.mvc.view.ranking.PageListener;
import org.kingdomsonline.android.cafebazaar.R;

public class MoveArmyArmiesView extends TabPage implements AdapterView.OnItemClickListener {

	/**
	 * One selected unit type plus the army it comes from, built only by the assemble button.
	 * moveFrom is 1 for field and 2 for garrison, a different code from the 5/6 tags used by the
	 * grids.
	 */
	public class UnitsToMove implements Serializable {

		private static final long serialVersionUID = -8798651139009813737L;

		String type;
		int moveFrom;

		public UnitsToMove(String unitType, int armyType) {
			this.type = unitType;
			moveFrom = armyType;
		}

	}

	/**
	 * Common row type shared by loadItems and bindItem; FieldItems and GarrisonItems are stored as
	 * Army, and bindItem tells them apart with instanceof.
	 */
	public static interface Army extends Serializable {
		IUnits[] getUnits();
	}

	/**
	 * Draws one grid tile; armyType (5 field, 6 garrison) decides which model array the tile
	 * position indexes into.
	 */
	final class UnitItemRenderer implements ItemRenderer {
		private int armyType;

		@Override
		public View render(LayoutInflater inflater, int position, Object item,
				View convertView, ViewGroup parent) {
			// The item is itself a prebuilt UnitView; when the recycled convertView differs, the
			// item is used instead and recorded in unitViews.
			UnitView unitView = (UnitView) convertView;
			UnitView model = (UnitView) item;

			if (unitView != model) {
				unitViews.add(model);
				unitView = model;
			}

			// onItemClick reads this tag back to know which army array to toggle.
			unitView.setTag(armyType);
			IUnits itemToDisplay = null;

			Units allUnits = ((MoveArmyArmiesEntity) MoveArmyArmiesView.this.model).units;
			// The position is used directly as an index into the model array, so the grid's item
			// order has to match that array's order.
			if (armyType == 5) {
				itemToDisplay = allUnits.field.fieldItem[position];
			} else if (armyType == 6) {
				itemToDisplay = allUnits.garrison.garrisonItem[position];
			}

			// Selection is taken from the model item rather than the view, so a redraw after
			// notifyDataSetChanged shows the latest toggles.
			unitView.setIsSelected(itemToDisplay.isSelected());

			return unitView;
		}

		public UnitItemRenderer(int armyType) {
			this.armyType = armyType;
		}
	}

	/**
	 * Dispatches on the ids given to the footer buttons in onViewReady: 0 select all, 1 assemble,
	 * 2 reset; every path ends with updateButtonStates.
	 */
	BaseViewFragment<MoveArmyArmiesEntity, MoveArmyArmiesController>.ViewClickListener clickListener = new ViewClickListener() {

		@Override
		public void onViewClick(View v) {
			switch (v.getId()) {
			// Sets the flag on every field and garrison item, then clears unitViews and notifies
			// the adapter so both grids rebind with the new flags.
			case 0:// Select All
				MoveArmyArmiesEntity.Units allUnits = ((MoveArmyArmiesEntity) model).units;
				if (allUnits == null) {
					break;
				}
				FieldItems fieldArmy = allUnits.field;
				if (fieldArmy != null) {
					FieldItem[] fieldArmyUnits = fieldArmy.fieldItem;
					for (int i = 0; i < fieldArmyUnits.length; i++) {
						FieldItem currentUnit = fieldArmyUnits[i];
						currentUnit.setSelected(true);
					}
				}
				GarrisonItems garrisonArmy = allUnits.garrison;
				if (garrisonArmy != null) {
					GarrisonItem[] garrisonUnits = garrisonArmy.garrisonItem;
					for (int i = 0; i < garrisonUnits.length; i++) {
						GarrisonItem currentUnit = garrisonUnits[i];
						currentUnit.setSelected(true);
					}
				}
				unitViews.clear();
				adapter.notifyDataSetChanged();
				break;
			// Collects the type of each selected item in array order, field first. Example: two
			// selected field units and one selected garrison unit give three entries with moveFrom
			// 1, 1, 2.
			case 1:// Assemble
				List<UnitsToMove> unitsToMove = new ArrayList<UnitsToMove>();
				allUnits = ((MoveArmyArmiesEntity) model).units;
				if (allUnits == null) {
					break;
				}
				fieldArmy = allUnits.field;
				if (fieldArmy != null) {
					FieldItem[] fieldArmyUnits = fieldArmy.fieldItem;
					for (int i = 0; i < fieldArmyUnits.length; i++) {
						FieldItem currentUnit = fieldArmyUnits[i];
						if (currentUnit.isSelected()) {
							String type = currentUnit.getType();
							UnitsToMove moveUnit = new UnitsToMove(type, 1);
							unitsToMove.add(moveUnit);
						}
					}
				}
				garrisonArmy = allUnits.garrison;
				if (garrisonArmy != null) {
					GarrisonItem[] garrisonUnits = garrisonArmy.garrisonItem;
					for (int i = 0; i < garrisonUnits.length; i++) {
						GarrisonItem currentUnit = garrisonUnits[i];
						if (currentUnit.isSelected()) {
							String type = currentUnit.getType();
							UnitsToMove moveUnit = new UnitsToMove(type, 2);
							unitsToMove.add(moveUnit);
						}
					}
				}

				UnitsToMove[] unitsToMoveArray = unitsToMove
						.toArray(new UnitsToMove[unitsToMove.size()]);
				// With nothing selected the list is empty, so a message is shown and no request is
				// sent.
				if (unitsToMoveArray != null && unitsToMoveArray.length > 0) {
					// Uses MoveArmyArmiesMissionsCallback, unlike the load in onResult, which uses
					// MoveArmyArmiesViewCallback.
					MoveArmyArmiesAsyncService moveArmyArmiesService = AsyncServiceFactory
							.createAsyncService(
									MoveArmyArmiesAsyncService.class,
									new MoveArmyArmiesMissionsCallback(
											(MoveArmyArmiesController) controller,
											((MoveArmyArmiesController) controller).listener));
					moveArmyArmiesService.assembleArmies(unitsToMoveArray);
				} else {
					showMessage(getStringSafely(R.string.move_from_armies_nothing_selected));
				}
				break;
			// Clears every selection flag in both armies and rebinds the grids.
			case 2:// Reset
				allUnits = ((MoveArmyArmiesEntity) model).units;
				fieldArmy = allUnits.field;
				if (fieldArmy != null) {
					FieldItem[] fieldArmyUnits = fieldArmy.fieldItem;
					for (int i = 0; i < fieldArmyUnits.length; i++) {
						FieldItem currentUnit = fieldArmyUnits[i];
						currentUnit.setSelected(false);
					}
				}
				garrisonArmy = allUnits.garrison;
				if (garrisonArmy != null) {
					GarrisonItem[] garrisonUnits = garrisonArmy.garrisonItem;
					for (int i = 0; i < garrisonUnits.length; i++) {
						GarrisonItem currentUnit = garrisonUnits[i];
						currentUnit.setSelected(false);
					}
				}
				unitViews.clear();
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
			updateButtonStates();
		}
	};

	private Button assembleButton;
	private Button resetButton;
	private Button selectAllButton;
	PageListener pageListener;
	/**
	 * UnitViews recorded by the renderer; emptied before each adapter refresh and in onResult.
	 */
	List<UnitView> unitViews;

	/**
	 * Runs for each Army row: sets the title from the army kind, attaches this page as the grid
	 * click listener, and builds a fresh UnitView for every unit each time the row is bound.
	 */
	@Override
	public final void bindItem(View convertView, int position, Object item) {
		Army army = ((Army) item);

		TextView title = (TextView) convertView.findViewById(R.id.title);
		boolean isFieldArmy = army instanceof FieldItems;
		if (isFieldArmy) {
			title.setText(R.string.move_army_field_army);
		} else {
			title.setText(R.string.move_army_garrison_army);
		}

		ExpandableHeightGridView gridView = (ExpandableHeightGridView) convertView
				.findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(this);

		IUnits[] units = army.getUnits();
		List<UnitView> unitViewList = new ArrayList<UnitView>();
		for (IUnits unit : units) {
			UnitView unitView = new UnitView(getContext());
			unitView.setView(unit);
			unitViewList.add(unitView);
		}

		Object[] items = unitViewList.toArray(new UnitView[unitViewList.size()]);
		UnitItemRenderer renderer = null;
		if (isFieldArmy) {
			// The renderer's armyType is what the tiles get as their tag, tying grid clicks to the
			// right model array.
			renderer = new UnitItemRenderer(5);
		} else if (army instanceof GarrisonItems) {
			renderer = new UnitItemRenderer(6);
		}

		gridView.setAdapter(new RendererAdapter(getContext(), renderer, items));
	}

	@Override
	public final void onViewReady(View baseViewContent) {
		super.onViewReady(baseViewContent);
		listView.setDividerHeight(0);
		listView.setSelector(android.R.color.transparent);

		List<View> views = new ArrayList<View>();
		resetButton = new IOButton(getContext());
		resetButton.setText(R.string.campaign_reset);
		resetButton.setId(2);
		// Reset starts disabled until updateButtonStates finds a selected item.
		resetButton.setEnabled(false);
		resetButton.setOnClickListener(clickListener);
		views.add(resetButton);

		selectAllButton = new IOButton(getContext());
		selectAllButton.setText(R.string.move_army_select_all);
		selectAllButton.setId(0);
		selectAllButton.setOnClickListener(clickListener);
		views.add(selectAllButton);

		assembleButton = new IOButton(getContext());
		assembleButton.setText(R.string.move_army_assemble);
		assembleButton.setId(1);
		assembleButton.setOnClickListener(clickListener);
		views.add(assembleButton);

		TwoColumnsLayout footer = new TwoColumnsLayout(getContext());
		footer.setViews(views);
		baseViewFooter.addView(footer);
		hideEmptyView();
		// Created here because the renderer, clicks and onResult all use unitViews afterwards.
		unitViews = new ArrayList<UnitView>();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position,
			long id) {
		// The tag comes from UnitItemRenderer; the click flips the flag of the model item at the
		// same position, so a selected tile becomes unselected and vice versa.
		int armyType = (Integer) itemView.getTag();
		Units allUnits = ((MoveArmyArmiesEntity) model).units;
		if (armyType == 5) {
			FieldItem fieldItem = allUnits.field.fieldItem[position];
			fieldItem.setSelected(!fieldItem.isSelected());
		} else if (armyType == 6) {
			GarrisonItem garrisonItem = allUnits.garrison.garrisonItem[position];
			garrisonItem.setSelected(!garrisonItem.isSelected());
		}

		unitViews.clear();
		adapter.notifyDataSetChanged();
		updateButtonStates();
	}

	/**
	 * With no units loaded it only shows the empty view and leaves the buttons as they are. Select
	 * all is enabled while anything is unselected, and reset while anything is selected; assemble
	 * is never changed here. Example: three units with one selected enable both; all three
	 * selected disable select all only.
	 */
	final void updateButtonStates() {
		Units allUnits = ((MoveArmyArmiesEntity) model).units;
		if (allUnits == null) {
			showEmptyView();
			return;
		}

		boolean someItemsUnselected = !areAllItemsSelected();
		selectAllButton.setEnabled(someItemsUnselected);

		boolean someItemsSelected = hasSelectedItems();
		resetButton.setEnabled(someItemsSelected);
	}

	/**
	 * Returns at the first selected item; an absent army is skipped, so with neither army it
	 * returns false. Needs units to be non-null, which updateButtonStates checks first.
	 */
	private boolean hasSelectedItems() {
		Units allUnits = ((MoveArmyArmiesEntity) model).units;
		FieldItems fieldArmy = allUnits.field;
		if (fieldArmy != null) {
			FieldItem[] fieldArmyUnits = fieldArmy.fieldItem;
			for (int i = 0; i < fieldArmyUnits.length; i++) {
				FieldItem currentUnit = fieldArmyUnits[i];
				if (currentUnit.isSelected()) {
					return true;
				}
			}
		}
		GarrisonItems garrisonArmy = allUnits.garrison;
		if (garrisonArmy != null) {
			GarrisonItem[] garrisonUnits = garrisonArmy.garrisonItem;
			for (int i = 0; i < garrisonUnits.length; i++) {
				GarrisonItem currentUnit = garrisonUnits[i];
				if (currentUnit.isSelected()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns at the first unselected item; with both armies absent or empty it returns true,
	 * which disables select all.
	 */
	private boolean areAllItemsSelected() {
		Units allUnits = ((MoveArmyArmiesEntity) model).units;
		FieldItems fieldArmy = allUnits.field;
		if (fieldArmy != null) {
			FieldItem[] fieldArmyUnits = fieldArmy.fieldItem;
			for (int i = 0; i < fieldArmyUnits.length; i++) {
				FieldItem currentUnit = fieldArmyUnits[i];
				if (!currentUnit.isSelected()) {
					return false;
				}
			}
		}
		GarrisonItems garrisonArmy = allUnits.garrison;
		if (garrisonArmy != null) {
			GarrisonItem[] garrisonUnits = garrisonArmy.garrisonItem;
			for (int i = 0; i < garrisonUnits.length; i++) {
				GarrisonItem currentUnit = garrisonUnits[i];
				if (!currentUnit.isSelected()) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public final void onResult(Bundle model) {
		super.onResult(model);
		unitViews.clear();
		MoveArmyArmiesAsyncService moveArmyArmiesService = AsyncServiceFactory
				.createAsyncService(
						MoveArmyArmiesAsyncService.class,
						new MoveArmyArmiesViewCallback(
								(MoveArmyArmiesController) controller,
								((MoveArmyArmiesController) controller).listener));
		moveArmyArmiesService.loadArmies();
		pageListener.onPageChanged();
	}

	@Override
	protected final void refreshContent() {
		super.refreshContent();
		Units allUnits = ((MoveArmyArmiesEntity) model).units;
		updateButtonStates();
		if (allUnits == null) {
			showEmptyView();
		} else {
			hideEmptyView();
		}
	}

	@Override
	public final String getEmptyText() {
		return getStringSafely(R.string.move_army_no_army_in_holdings);
	}

	@Override
	public final Object[] loadItems() {
		Units allUnits = ((MoveArmyArmiesEntity) model).units;
		if (allUnits != null) {
			FieldItems fieldArmy = allUnits.field;
			GarrisonItems garrisonArmy = allUnits.garrison;
			List<Army> armies = new ArrayList<Army>();
			if (fieldArmy != null) {
				armies.add(fieldArmy);
			}
			if (garrisonArmy != null) {
				armies.add(garrisonArmy);
			}
			return armies.toArray(new Army[armies.size()]);
		} else {
			return new Army[] {};
		}
	}

	/**
	 * Always true so the base page keeps the footer holding the three buttons.
	 */
	public final boolean hasFooter() {
		return true;
	}

	@Override
	public final int getItemLayoutId(int indexOfItem) {
		return R.layout.move_army_armies_item;
	}

	@Override
	public final boolean isRefreshing2() {
		return true;
	}

	/**
	 * Looks up android.R.id.empty inside the fragment's view, so it needs that view to exist.
	 */
	private void showEmptyView() {
		getView().findViewById(android.R.id.empty).setVisibility(View.VISIBLE);
	}

	private void hideEmptyView() {
		getView().findViewById(android.R.id.empty).setVisibility(View.GONE);
	}
}
