/*
 * Shows independent-city search results as a list, one row per entry of the model's searchResults
 * array. Every row shows the same level text, read from the view's params, together with the
 * entry's own formatted distance. Tapping a row sends its x and y to the controller's openMap. The
 * footer's new-search button closes this view and then reloads data.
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

public class MapSearchIndependentCitiesView extends BaseListFragment {
	/**
	 * Stays null until onViewReady copies it from params under the key "search_result_level".
	 */
	private String level;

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
		// The row's level comes from the shared field, not from the item, so all rows show the
		// same level.
		MapSearchByFilterEntity.SearchResultsItem indieCityItem = (MapSearchByFilterEntity.SearchResultsItem) item;
		((TextView) convertView.findViewById(R.id.tvLevel)).setText(level);
		((TextView) convertView.findViewById(R.id.tvDistance)).setText(NumberFormatter.formatObject(indieCityItem.distance));
	}

	@Override
	public final void onItemClicked(View view, int position, Object item) {
		MapSearchByFilterEntity.SearchResultsItem itemIndie = (MapSearchByFilterEntity.SearchResultsItem) item;
		// The coordinates are passed to openMap unchanged.
		int x = itemIndie.x;
		int y = itemIndie.y;
		((MapSearchController2)controller).openMap(x, y);
	}

	@Override
	public final void onViewsCreated(View view) {
		Button newSearchButton = (Button) view.findViewById(R.id.new_search_button);
		newSearchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The view is closed first and reloadData is called after that.
				MapSearchIndependentCitiesView.this.closeView();
				MapSearchIndependentCitiesView.this.reloadData();
			}
		});
	}

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		TextView header = (TextView) view.findViewById(R.id.search_result_header);
		header.setText(R.string.indipendent_cities);
		// The level has to be read before updateList, because bindItem writes it into every
		// row.
		level = params.getString("search_result_level");
		reload();
	}
}
