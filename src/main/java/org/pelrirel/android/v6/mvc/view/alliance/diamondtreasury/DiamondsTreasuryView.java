/*
 * Builds the tab pager for the alliance diamond treasury screen: doTutorialReward assembles the
 * page list and returns a TabAdapter whose createTabView names each tab by its page's class. The
 * actions page always comes first, and the quotas page follows it only when the fragment params
 * carry a true hasRights flag. getTitle supplies the screen title, and hasTitleBar turns the title
 * bar off.
 */
package org.pelrirel.android.v6.mvc.view.alliance.diamondtreasury;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class DiamondsTreasuryView extends BaseTabFragment {

    @Override
    public final TabAdapter doTutorialReward() {
        List<PageView<? extends Serializable, ? extends Controller>> items = new ArrayList<>();

        items.add(new TreasuryActionsView());
        // The quotas tab is only shown to members with the rights for it
        if (params != null && params.getBoolean("hasRights", false)) {
            items.add(new TreasuryQuotasView());
        }

        return new TabAdapter(items) {
            @Override
            public final View createTabView(PageView<? extends Serializable, ? extends Controller> tabItem) {
                String tabName;
                // Any page that is not the actions page gets the quotas title, and with only these
                // two page types that page is the quotas page.
                if (tabItem instanceof TreasuryActionsView) {
                    tabName = getStringSafely(R.string.alliance_dimonds_treasury_actions_tab_title);
                } else {
                    tabName = getStringSafely(R.string.alliance_dimonds_treasury_quotas_tab_title);
                }
                return createTextTab(tabName);
            }
        };

    }

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.alliance_dimonds_treasury_title);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
