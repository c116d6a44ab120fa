/*
 * Two-tab babysitters screen, with the invite form first and the babysitters list second.
 * doTutorialReward builds the tab adapter from these pages in that order. Each tab's label is
 * picked from the page's class.
 */
package org.pelrirel.android.v6.mvc.view.settings.babysitters;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class BabysittersTabsView extends BaseTabFragment {

    @Override
    public final TabAdapter doTutorialReward() {
        final List<PageView<? extends Serializable, ? extends Controller>> tabViews = new ArrayList<>();
        tabViews.add(new BabysittersInviteView());
        tabViews.add(new BabysittersListView());
        return new TabAdapter(tabViews) {
            @Override
            public final View createTabView(PageView<? extends Serializable, ? extends Controller> tabView) {
                // Any page that is not a BabysittersInviteView gets the babysitters label, which
                // is how the list tab is titled.
                String taTitle = tabView instanceof BabysittersInviteView ?
                        getStringSafely(R.string.invite) : getStringSafely(R.string.babysitters);
                return createTextTab(taTitle);
            }
        };
    }

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.babysitters);
    }
}
