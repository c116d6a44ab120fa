/*
 * Base screen for map search results shown through BaseListFragment. The header shows a title that
 * a subclass supplies, each row shows an item's name, alliance, points and distance, and tapping a
 * row opens the map at that item's x and y. loadItems reads searchResults straight from the model,
 * so the model must be a MapSearchByFilterEntity and the controller a MapSearchController2 for the
 * casts to hold. The footer's new-search button calls reloadData.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.controller.dispatch.MapSearchController2;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class MapSearchResultsFragment extends BaseListFragment {

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.search_result);
    }

    @Override
    public final int getHeaderLayoutId() {
        return R.layout.view_map_search_header;
    }

    @Override
    public final boolean hasTitleBar() {
        return false;
    }

    @Override
    public final int getFooterLayoutId() {
        return R.layout.view_map_search_footer;
    }

    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
        TextView tvHeader = (TextView) view.findViewById(R.id.search_result_header);
        // The title is set once, when the view is ready, so getHeaderTitle is read a single time
        // per view.
        tvHeader.setText(getHeaderTitle());
    }

    @Override
    public final void onViewsCreated(View view) {
        Button bNewSearch = (Button) view.findViewById(R.id.new_search_button);
        bNewSearch.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // reloadData is inherited from BaseListFragment.
                reloadData();
            }
        });
    }

    @Override
    public final Object[] loadItems() {
        // A null searchResults array is passed through to BaseListFragment unchanged.
        return ((MapSearchByFilterEntity) model).searchResults;
    }

    @Override
    public final void onItemClicked(View v, int position, Object clickedItem) {
        MapSearchByFilterEntity.SearchResultsItem item = (MapSearchByFilterEntity.SearchResultsItem) clickedItem;
        int x = item.x;
        int y = item.y;
        ((MapSearchController2) controller).openMap(x, y);
    }

    /**
     * Subclasses return the text shown in the results header.
     */
    protected abstract String getHeaderTitle();

    @Override
    public void bindItem(View itemView, final int position, Object item) {
        MapSearchByFilterEntity.SearchResultsItem resultItem = (MapSearchByFilterEntity.SearchResultsItem) item;
        bindResultItem(itemView, resultItem);
    }

    @Override
    public int getItemLayoutId(int itemType) {
        return R.layout.list_item_map_search_result;
    }

    /**
     * Protected so a subclass can change how a row is filled. Both alliance branches set both text
     * and visibility, so the row ends in a known state whatever it showed before.
     */
    protected void bindResultItem(View view, MapSearchByFilterEntity.SearchResultsItem item) {
        TextView tvPlayerName = (TextView) view.findViewById(R.id.map_search_player_name);
        tvPlayerName.setText(item.name);

        String allianceName = item.allianceName;
        TextView tvAllianceName = (TextView) view.findViewById(R.id.map_search_alliance_name);
        if (allianceName != null) {
            tvAllianceName.setVisibility(View.VISIBLE);
            // For example, alliance "North" is shown as "[North]".
            String allianceFormat = LocaleUtil.format("[%s]", allianceName);
            tvAllianceName.setText(allianceFormat);
        } else {
            tvAllianceName.setText(null);
            tvAllianceName.setVisibility(View.GONE);
        }

        TextView tvPoints = (TextView) view.findViewById(R.id.map_search_points);
        tvPoints.setText(NumberFormatter.formatObject(item.points));

        TextView tvDistance = (TextView) view.findViewById(R.id.map_search_distance);
        tvDistance.setText(NumberFormatter.formatObject(item.distance));
    }
}
