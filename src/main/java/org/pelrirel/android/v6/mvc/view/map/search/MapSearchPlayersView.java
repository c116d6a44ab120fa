/*
 * Shows player search results as a list. Each row has the player's name, an optional alliance tag
 * in brackets, and formatted points and distance. Tapping a row sends the player's x and y to the
 * controller's openMap. The footer's new-search button closes the view and then reloads data.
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

public class MapSearchPlayersView extends BaseListFragment {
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
		// This row layout has name, alliance, points and distance fields, unlike the
		// level-and-distance rows of the camp and city lists.
		return R.layout.seach_result_by_range_and_distance;
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.search_result);
	}

	@Override
	public final Object[] loadItems() {
		// The model must be a MapSearchByFilterEntity, or the cast throws ClassCastException.
		return ((MapSearchByFilterEntity) model).searchResults;
	}

	@Override
	public final void bindItem(View convertView, int position, Object item) {
		// Every row view is assumed to hold all four tvResultBRD fields.
		MapSearchByFilterEntity.SearchResultsItem playerItem = (MapSearchByFilterEntity.SearchResultsItem) item;
		((TextView) convertView.findViewById(R.id.tvResultBRDName)).setText(playerItem.name);

		String allianceName = playerItem.allianceName;
		// Null and empty alliance names both clear the alliance field. A non-empty name is
		// wrapped in brackets, so "Knights" is shown as "[Knights]".
		final TextView allianceTextView = (TextView) convertView.findViewById(R.id.tvResultBRDAliance);
		if (allianceName != null && !allianceName.equals("")) {
			allianceTextView.setText("[" + allianceName + "]");
		} else {
			// The field is cleared explicitly, because a recycled row may still show the previous
			// player's alliance.
			allianceTextView.setText("");
		}

		((TextView) convertView.findViewById(R.id.tvResultBRDPoints)).setText(NumberFormatter.formatObject(playerItem.points));
		((TextView) convertView.findViewById(R.id.tvResultBRDDistance)).setText(NumberFormatter.formatObject(playerItem.distance));
	}

	@Override
	public final void onItemClicked(View view, int position, Object item) {
		MapSearchByFilterEntity.SearchResultsItem itemPlayer = (MapSearchByFilterEntity.SearchResultsItem) item;
		// The coordinates are passed to openMap unchanged.
		int x = itemPlayer.x;
		int y = itemPlayer.y;
		((MapSearchController2)controller).openMap(x, y);
	}

	@Override
	public final void onViewsCreated(View view) {
		Button newSearchButton = (Button) view.findViewById(R.id.new_search_button);
		newSearchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The view is closed first and reloadData is called after that.
				MapSearchPlayersView.this.closeView();
				MapSearchPlayersView.this.reloadData();
			}
		});
	}

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		// Here the list is reloaded before the header text is set, while the other result views
		// set the header first.
		reload();
		TextView header = (TextView) view.findViewById(R.id.search_result_header);
		header.setText(getStringSafely(R.string.players));
	}
}
