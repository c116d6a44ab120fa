/*
 * Lists player search results with name, alliance tag, points and distance, and turns a tap into
 * opening the map at that player's coordinates. Items come from the model's searchResults array
 * through loadItems. The controller is cast to MapSearchController2 both to open the map and for
 * the new-search button, which requests the search tab details through an asynchronous service.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.controller.dispatch.MapSearchController2;
import org.pelrirel.android.v6.mvc.controller.dispatch.MapSearchTabsCallback;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabDetailsService;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Player search results list. Its controller must be a MapSearchController2, since clicks cast to
 * it.
 */
public class SearchPlayersResultsView extends
        BaseListFragment {

	@Override
	public final void bindItem(View view, int itemPosition, Object obj) {
		MapSearchPlayersEntity.SearchResultsItem item = (MapSearchPlayersEntity.SearchResultsItem) obj;
		// A null item leaves the view as it came.
		if (item != null) {
			TextView playerName = (TextView) view.findViewById(R.id.player_name);
			playerName.setTypeface(null, Typeface.BOLD);
			TextView playerAlliance = (TextView) view.findViewById(R.id.player_alliance);
			playerAlliance.setTypeface(null, Typeface.BOLD);
			TextView playerPoints = (TextView) view.findViewById(R.id.player_points);
			TextView playerDistance = (TextView) view.findViewById(R.id.player_distance);

			playerName.setText(item.name);

			String allianceName = item.allianceName;
			// Players without an alliance get an explicitly empty tag, so a reused row view does
			// not keep an earlier player's tag.
			if (allianceName != null) {
				String format = LocaleUtil.format("[%s]", allianceName);
				playerAlliance.setText(format);
			} else {
				playerAlliance.setText("");
			}

			// Points go through NumberFormatter, while distance is written as its plain decimal
			// digits.
			Integer pointsInt = Integer.valueOf(item.points);
			playerPoints.setText(NumberFormatter.formatObject(pointsInt));

			playerDistance.setText(String.valueOf(item.distance));
		}
	}

	@Override
	public final int getItemLayoutId(int viewType) {
		return R.layout.view_map_search_players_or_alliances_result_players_holder;
	}

	@Override
	public final void onItemClicked(View itemView, int itemPosition, Object obj) {
		MapSearchPlayersEntity.SearchResultsItem item = (MapSearchPlayersEntity.SearchResultsItem) obj;
		// The tapped item's x and y are handed unchanged to openMap.
		int x = item.x;
		int y = item.y;
		MapSearchController2 controller = (MapSearchController2) SearchPlayersResultsView.this.controller;
		controller.openMap(x, y);
	}

	@Override
	public final String getTitle() {
		return getString(R.string.map_search_results);
	}

	@Override
	public final void onViewsCreated(View view) {
        final Button newSearchButton = (Button) view.findViewById(R.id.bNewSearch);
        newSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				playSound();
				// The button is disabled on the first tap and not re-enabled here, so repeated
				// taps cannot start more requests while this view stays.
				newSearchButton.setEnabled(false);
				MapSearchController2 searchController = (MapSearchController2) SearchPlayersResultsView.this.controller;
				MapSearchTabDetailsService service = AsyncServiceFactory.createAsyncService(
						MapSearchTabDetailsService.class, new MapSearchTabsCallback(searchController, searchController.listener));
				// The callback is built from the controller and its listener, so the outcome is
				// delivered through them.
				service.mapSearchDetails(true);
            }
        });

	}

	@Override
	public final Object[] loadItems() {
		// The model is cast to MapSearchPlayersEntity, so this view must be given that entity.
		return ((MapSearchPlayersEntity) model).searchResults;
	}

	@Override
	public final int getFooterLayoutId() {
		return R.layout.view_map_search_players_or_alliances_result_footer;
	}

	@Override
	public final boolean isHiddenWhenCovered() {
		return false;
	}
}
