/*
 * Hosts the four festival pages (small or big, instant or gradual) as icon tabs without a title
 * bar.
 */
package org.pelrirel.android.v6.mvc.view.festivals;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class FestivalTabsView extends BaseTabFragment {

    /**
     * Creates the four pages in tab order and an adapter that maps each page's class to its tab
     * icon.
     */
    @Override
    public final TabAdapter doTutorialReward() {
        List<PageView<? extends Serializable, ? extends Controller>> pagesList = new ArrayList<>(4);
        pagesList.add(new SmallInstantFestivalView());
        pagesList.add(new SmallGradualFestivalView());
        pagesList.add(new BigInstantFestivalView());
        pagesList.add(new BigGradualFestivalView());

        TabAdapter tabAdapter = new TabAdapter(pagesList) {
            @Override
            public final View createTabView(PageView<? extends Serializable, ? extends Controller> page) {
                // Each page matches at most one instanceof check. A page of any other class keeps
                // icon 0.
                int mIcon = 0;
                if (page instanceof SmallInstantFestivalView) {
                    mIcon = R.drawable.tab_smal_instant_festival_selector;
                }
                if (page instanceof SmallGradualFestivalView) {
                    mIcon = R.drawable.tab_small_gradual_festival_selector;
                }
                if (page instanceof BigInstantFestivalView) {
                    mIcon = R.drawable.tab_big_instant_festival_selector;
                }
                if (page instanceof BigGradualFestivalView) {
                    mIcon = R.drawable.tab_big_gradual_festival_selector;
                }
                return FestivalTabsView.this.createIconTab(mIcon);
            }
        };
        return tabAdapter;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.festivals);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
