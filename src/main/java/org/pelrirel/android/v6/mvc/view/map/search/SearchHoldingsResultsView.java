/*
 * Result list for a holdings search that shows each entry's name and formatted distance, with the
 * level column hidden.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class SearchHoldingsResultsView extends MapSearchResultsFragment {

    @Override
    public final void bindItem(View view, int itemPosition, Object obj) {
        // Every item is cast to SearchResultsItem, so the list must hold only that type.
        MapSearchByFilterEntity.SearchResultsItem item = (MapSearchByFilterEntity.SearchResultsItem) obj;
        bindResultItem(view, item);
    }

    @Override
    protected final String getHeaderTitle() {
        return getStringSafely(R.string.holdings);
    }

    @Override
    protected final void bindResultItem(View view,
            MapSearchByFilterEntity.SearchResultsItem item) {
        // The name is written into the view with id tvResultLevel, while tvLevel is hidden.
        TextView name = (TextView) view.findViewById(R.id.tvResultLevel);
        name.setText(item.name);
        TextView level = (TextView) view.findViewById(R.id.tvLevel);
        level.setVisibility(View.GONE);
        TextView distance = (TextView) view.findViewById(R.id.tvDistance);
        // The distance is boxed and passed through NumberFormatter before display.
        distance.setText(NumberFormatter.formatObject(Integer
                .valueOf(item.distance)));
    }

    @Override
    public final int getItemLayoutId(int viewType) {
        return R.layout.list_item_indipendant;
    }

}
