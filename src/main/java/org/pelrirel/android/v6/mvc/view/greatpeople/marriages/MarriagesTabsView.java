/*
 * Hosts the two marriage pages as tabs. doTutorialReward builds the adapter with the current page
 * first and the history page second, and labels each tab by its page type. reloadData refreshes
 * the data by starting an async palace-home load, whose callback is built from the
 * MarriagesController.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.marriages;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.greatpeople.e.MarriagesController;
import org.pelrirel.android.v6.mvc.controller.greatpeople.e.PalaceHomeCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.PalaceHomeAsyncService;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class MarriagesTabsView extends BaseTabFragment {

    @Override
    public final TabAdapter doTutorialReward() {
        // The capacity of 2 matches the two pages, and the order of the add calls sets the tab
        // order.
        List<PageView<? extends Serializable, ? extends Controller>> tabList = new ArrayList<PageView<? extends Serializable, ? extends Controller>>(2);
        tabList.add(new MarriagesCurrentView());
        tabList.add(new MarriagesHistoryView());
        return new TabAdapter(tabList) {
            @Override
            public final View createTabView(PageView<? extends Serializable, ? extends Controller> tab) {
                // Any tab that is not a MarriagesCurrentView gets the history label.
                String text = tab instanceof MarriagesCurrentView ? getString(R.string.marriages_current) : getString(R.string.marriages_history);
                return createTextTab(text);
            }
        };
    }

    @Override
    public final void reloadData() {
        MarriagesController marriagesController = (MarriagesController) controller;
        // The callback receives both the controller and the controller's listener.
        AsyncServiceFactory.createAsyncService(PalaceHomeAsyncService.class,
                new PalaceHomeCallback(marriagesController, marriagesController.listener)).load();
    }

    @Override
    public final String getTitle() {
        return getString(R.string.marriages);
    }

    @Override
    protected boolean hasTitleBar() {
        // This fragment shows no title bar of its own, even though getTitle still supplies a title
        // string.
        return false;
    }
}
