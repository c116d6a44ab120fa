/*
 * Runs the "my alliance" map-search tab, where two tap-only pickers each start a controller search
 * once a choice is made: one picks a holding type, the other picks an alliance at war.
 * refreshContent reads the tab model to fill the war picker's choices, and it hides the war row
 * when the model has no war data. onResult stores the filter-search results, and loadItems hands
 * them to the list adapter. Picking in one field clears the other, so the shown text matches the
 * last search sent.
 */
package org.pelrirel.android.v6.mvcfork.mapsearch;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity;
import org.pelrirel.android.v6.mvc.view.map.search.SearchParams;
import org.pelrirel.android.v6.mvcfork.controller.mapsearch.MapSearchController;
import org.kingdomsonline.android.cafebazaar.R;

public class MapSearchAllianceView extends GlobalMapSearchView {

	EditText typeEdit;
	EditText warEdit;
	private ColonTextView warText;

	@Override
	public void onViewReady(View details) {
		super.onViewReady(details);
		warText = details.findViewById(R.id.war_text);
		typeEdit = details.findViewById(R.id.type_edit);
		// Long-click is turned off so the field acts as a tap-only picker with no text-selection
		// menu.
		typeEdit.setLongClickable(false);
		warEdit = details.findViewById(R.id.war_edit);
		warEdit.setLongClickable(false);
		typeEdit.setOnClickListener(clickListener);
		warEdit.setOnClickListener(clickListener);
	}

	/**
	 * Sends taps on both pickers to a selection dialog, and the choice comes back through
	 * onSelectionPicked.
	 */
	ViewClickListener clickListener = new ViewClickListener() {
		@Override
		public void onViewClick(View view) {
			int id = view.getId();
			if (id == R.id.type_edit) {
				String[] items = new String[]{
						getStringSafely(R.string.my_allies),
						getStringSafely(R.string.my_allies_tp),
						getStringSafely(R.string.my_allies_mp),
						getStringSafely(R.string.my_allies_colonies),
						getStringSafely(R.string.my_allies_holdings),
				};
				showSelectionDialog(getStringSafely(R.string.select_type), items, typeEdit);
			} else if (id == R.id.war_edit) {
				// alliances is filled by refreshContent and holds null until then.
				showSelectionDialog(getStringSafely(R.string.select_alliance), alliances, warEdit);
			}
		}
	};

	/**
	 * Choices for the war picker, taken from the first alliancesInWar entry of the model.
	 */
	MapSearchTabMyAllianceEntity.AlliancesInWarItem.AlliancesItem[] alliances;

	MapSearchByFilterEntity.SearchResultsItem[] searchResults2;

	@Override
	public int getHeaderLayoutId() {
		return R.layout.view_map_search_alliance_forked;
	}

	@Override
	public void refreshContent() {
		MapSearchTabMyAllianceEntity allianceEntity = (MapSearchTabMyAllianceEntity) model;
		MapSearchTabMyAllianceEntity.AlliancesInWarItem[] warItems = allianceEntity.alliancesInWar;
		if (warItems != null) {
			// Only the first war entry is read, and its alliances become the picker's choices.
			alliances = warItems[0].alliances;
			warText.setVisibility(View.VISIBLE);
			warEdit.setVisibility(View.VISIBLE);
		} else {
			warText.setVisibility(View.GONE);
			warEdit.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResult(Object result, Bundle args) {
		if (result instanceof MapSearchByFilterEntity){
			searchResults2 = ((MapSearchByFilterEntity) result).searchResults;
			// A null results array shows the no-results text, and any other result clears that
			// text.
			if(searchResults2 != null) {
				emptyText.setText("");
			} else {
				emptyText.setText(R.string.no_results_found);
			}
			refreshAdapter();
		}
	}

	@Override
	public Object[] loadItems() {
		return searchResults2;
	}

	@Override
	protected void onSelectionPicked(EditText edit, PickerDialogValue value) {
		edit.setText(value.label);
		SearchParams searchParams = new SearchParams();
		// Positions follow the type list above: 1 (trade posts) sends option 9, 2 sends 10, 3
		// sends 11 and 4 sends 12. Position 0 leaves option unset and clears the holding icon.
		searchParams.filter = 6;
		switch (value.position) {
			case 0:
				holdingTypeResId = 0;
				break;
			case 1:
				holdingTypeResId = R.drawable.img_side_menu_trade_post;
				searchParams.option = 9;
				break;
			case 2:
				holdingTypeResId = R.drawable.img_side_menu_military_post;
				searchParams.option = 10;
				break;
			case 3:
				holdingTypeResId = R.drawable.img_side_menu_provincies_number_1;
				searchParams.option = 11;
				break;
			case 4:
				holdingTypeResId = R.drawable.img_side_menu_rally_point;
				searchParams.option = 12;
				break;
			default:
				break;
		}
		// The switch also runs for war picks, keyed on the alliance's list position, so the icon
		// is reset here so that an alliance search shows no holding icon.
		if (edit == warEdit) {
			typeEdit.setText("");
			holdingTypeResId = 0;
			((MapSearchController) controller).searchPlayers(value.label);
		} else if (edit == typeEdit) {
			warEdit.setText("");
			// Position 0 (my allies) searches by the model's own allianceName instead of running
			// the filter search.
			if (value.position == 0) {
				MapSearchTabMyAllianceEntity allianceEntity = (MapSearchTabMyAllianceEntity) model;
				String playerName = allianceEntity.allianceName;
				((MapSearchController) controller).searchPlayers(playerName);
			} else {
				((MapSearchController) controller).searchIndependent2(2,
						new SearchParams[]{searchParams});
			}
		}
	}
}
