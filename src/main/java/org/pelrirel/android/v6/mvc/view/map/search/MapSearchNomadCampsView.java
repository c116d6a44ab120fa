/*
 * Shows nomad-camp search results as a list, one row per entry of the model's searchResults array.
 * Each row shows the entry's own level and its formatted distance. Tapping a row sends its x and y
 * to the controller's openMap. The footer's new-search button closes the view and then reloads
 * data.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.controller.dispatch.MapSearchController2;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class MapSearchNomadCampsView extends BaseListFragment {
	@Override
	public final boolean isHiddenWhenCovered() {
		return false;
	}

	@Override
	public final int getHeaderLayoutId() {
		return R.layout.view_map_search_header;
	}

	@Override
	public final int getFooterLayoutId() {
		return R.layout.view_map_search_footer;
	}

	@Override
	public final int getItemLayoutId(int viewType) {
		// Uses the same row layout as the independent-cities list, so the row has the same tvLevel
		// and tvDistance fields.
		return R.layout.list_item_indipendant;
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.search_result);
	}

	@Override
	public final Object[] loadItems() {
		// The model must be a MapSearchByFilterEntity, or the cast throws ClassCastException.
		return ((MapSearchByFilterEntity)model).searchResults;
	}

	@Override
	public final void bindItem(View convertView, int position, Object item) {
		// Unlike the independent-cities list, each row takes its level from its own item.
		MapSearchByFilterEntity.SearchResultsItem nomadItem = (MapSearchByFilterEntity.SearchResultsItem) item;
		((TextView) convertView.findViewById(R.id.tvLevel)).setText(nomadItem.level);
		((TextView) convertView.findViewById(R.id.tvDistance)).setText(NumberFormatter.formatObject(nomadItem.distance));
	}

	@Override
	public final void onItemClicked(View view, int position, Object item) {
		MapSearchByFilterEntity.SearchResultsItem itemNomad = (MapSearchByFilterEntity.SearchResultsItem) item;
		// The coordinates are passed to openMap unchanged.
		int x = itemNomad.x;
		int y = itemNomad.y;
		((MapSearchController2)controller).openMap(x, y);
	}

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		TextView header = (TextView) view.findViewById(R.id.search_result_header);
		// The header text goes through getStringSafely, while the independent-cities view sets the
		// string resource directly.
		header.setText(getStringSafely(R.string.nomad_camps));
		reload();
	}

	@Override
	public final void onViewsCreated(View view) {
		Button newSearchButton = (Button) view.findViewById(R.id.new_search_button);
		newSearchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The view is closed first and reloadData is called after that.
				MapSearchNomadCampsView.this.closeView();
				MapSearchNomadCampsView.this.reloadData();
			}
		});
	}
}
