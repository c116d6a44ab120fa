/*
 * Lists the whole empire's imperial roads and itineraries beneath a total trade income figure.
 * refreshContent flattens both arrays from model into one list, putting a header string before
 * each non-empty section. That list goes to a new RoadsItinerariesAdapter, which draws the strings
 * as headers and the entries as rows.
 */
package org.pelrirel.android.v6.mvc.view.commerce;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.commerce.CommerceController;
import org.pelrirel.android.v6.mvc.entity.commerce.RoadsItinerariesEntity;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class RoadsItinerariesView extends
        TabFragment<RoadsItinerariesEntity, CommerceController> {

    private TextView incomeValueView;
    private ListView listView;

    public RoadsItinerariesView() {
        baseFooterLayout = R.layout.footer_imperial_road_whole_empire;
    }

    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setDivider(null);
        incomeValueView = (TextView) view.findViewById(R.id.whole_empire_trade_income_value);
        // The framework's empty-view id; the list shows this text whenever it has no adapter or no
        // rows.
        TextView emptyView = (TextView) view.findViewById(android.R.id.empty);
        listView.setEmptyView(emptyView);
    }

    @Override
    public void refreshContent() {
        String value = NumberFormatter.formatObject(model.wholeEmpireIncome);
        incomeValueView.setText(value);
        // Sections are added only when their arrays are non-null and non-empty: two roads and no
        // itineraries give [roads header, road 1, road 2].
        List<Serializable> combinedList = new ArrayList<>();
        if (model.imperialRoadItemList != null
                && model.imperialRoadItemList.length > 0) {
            RoadsItinerariesEntity.ImperialRoadItemListItem[] item1 = model.imperialRoadItemList;
            combinedList.add(getStringSafely(R.string.imperial_roads));
            Collections.addAll(combinedList, item1);
        }
        if (model.itineraryItemList != null
                && model.itineraryItemList.length > 0) {
            RoadsItinerariesEntity.ItineraryItemListItem[] item2 = model.itineraryItemList;
            combinedList.add(getStringSafely(R.string.imperial_road_itineraries));
            Collections.addAll(combinedList, item2);
        }
        // An empty list clears the adapter, so the empty view shows.
        if (combinedList.size() > 0) {
            // A fresh adapter on each refresh, so rows cached by the previous adapter are dropped
            // and rebuilt from the new model.
            RoadsItinerariesAdapter adapter = new RoadsItinerariesAdapter(getActivity(),
                    combinedList);
            listView.setAdapter(adapter);
        } else {
            listView.setAdapter(null);
        }
    }

    @Override
    public final boolean isRefreshing2() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_base_listview;
    }
}
