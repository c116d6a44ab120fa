/*
 * Sets up the forge screen as a tab container with no title bar, holding three pages in this
 * order: crafting, relics and scrap. The adapter built in doTutorialReward labels each tab by the
 * runtime type of its page and turns that title into a text tab through createTextTab.
 */
package org.pelrirel.android.v6.mvc.view.crafting;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class CraftingTabsView extends BaseTabFragment {

    @Override
    public final String getTitle() {
        return getString(R.string.forge_title);
    }

    @Override
    public final TabAdapter doTutorialReward() {
        List<PageView<?, ?>> items = new ArrayList<>(2);
        items.add(new CraftingView());
        items.add(new RelicsTabView());
        items.add(new ScrapFragment());

        return new TabAdapter(items) {
            @Override
            public final View createTabView(PageView<? extends Serializable,
                    ? extends Controller> item) {
                View textTab;

                String title;
                // Tab labels follow the page type, not the position, so reordering the list keeps
                // each label with its page. Any page that is neither a CraftingView nor a
                // RelicsTabView gets the scrap title.
                if (item instanceof CraftingView) {
                    title = getString(R.string.crafting_tab_title);
                } else if (item instanceof RelicsTabView) {
                    title = getString(R.string.relics_tab_title);
                } else {
                    title = getString(R.string.scrap_tab_title);
                }
                textTab = createTextTab(title);
                return textTab;
            }
        };
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
