/*
 * Builds the top-level tech tree menu from the model's list of available tab ids, and turns each
 * tap into an async service request. loadItems rebuilds the shared tabs list on every call. It
 * keeps only ids found in VALID_TAB_IDS, in the order the model gives them, and maps each id to a
 * title string and an icon. The id travels in each ListItem's rewardIndex. onListItemClicked
 * switches on it to pick both the TechTreeAsyncService method and the view class handed to the
 * callback. Adding a tab therefore means touching VALID_TAB_IDS, both switches in loadItems, and
 * the click switch.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree;

import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.techTree.TechTreeController;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeTabModel;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.techTree.TechTreeAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListView;
import org.pelrirel.android.v6.mvc.view.technologyTree.calculator.AllianceCalcView;
import org.pelrirel.android.v6.mvc.view.technologyTree.calculator.TechCalcTabsFragment;
import org.pelrirel.android.v6.mvc.view.technologyTree.tree.TechTreeSecondaryTabsFragment;
import org.pelrirel.android.v6.mvc.view.technologyTree.tree.TechTreeTabsPage;
import org.pelrirel.android.v6.mvc.view.technologyTree.tree.TechTreeUnitsFragment;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Lists the tech tree sections the model reports as available, one row per valid tab id; tapping a
 * row starts the async load for that section.
 */
public class TechTreeTabsView extends BaseListView {

    // tab ids: 1 temple, 2 alliance researches, 3 units, 4 calculator, 5 alliance calculator
    private static final HashSet<Integer> VALID_TAB_IDS = new HashSet<Integer>(
            Arrays.asList(1, 2, 3, 4, 5));
    /**
     * A single list reused across loads; loadItems clears it first, so it only ever holds the rows
     * from the latest call.
     */
    private List<ListItem> tabs = new LinkedList<ListItem>();

    @Override
    public final void onViewReady(View view) {
        // The base setup runs before reload, so the rows are rebuilt from whatever model the view
        // holds once it is ready.
        super.onViewReady(view);
        reload();
    }

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.tech_tree);
    }

    @Override
    public final boolean isScrollable() {
        return false;
    }

    @Override
    public final Object[] loadItems() {
        tabs.clear();
        // A missing model yields an empty row array, while a model of any other type would fail
        // this cast.
        TechTreeTabModel tabModel = (TechTreeTabModel) model;
        if (tabModel != null) {
            Integer[] availableTabs = tabModel.getAvailableTabs();
            // A null or empty id array produces no rows, and the method returns an array of length
            // 0.
            if (availableTabs != null && availableTabs.length > 0) {
                for (Integer tabId : availableTabs) {
                    // Ids outside 1 to 5 are skipped, and duplicates give duplicate rows; for
                    // example, [3, 7, 1] yields two rows, units first and then the temple.
                    if (VALID_TAB_IDS.contains(tabId)) {
                        // Because the id is already checked against VALID_TAB_IDS, the 0 defaults
                        // here and in imgRes are always overwritten by one of the cases.
                        int titleRes = 0;
                        switch (tabId) {
                            case 1:
                                titleRes = R.string.great_temple_title;
                                break;
                            case 2:
                                titleRes = R.string.my_alliance_researches;
                                break;
                            case 3:
                                titleRes = R.string.units;
                                break;
                            case 4:
                                titleRes = R.string.tech_tree_calculator_title;
                                break;
                            case 5:
                                titleRes = R.string.alliance_calculator_title;
                                break;
                        }
                        int imgRes = 0;
                        switch (tabId) {
                            case 1:
                                imgRes = R.drawable.img_home_buildings;
                                break;
                            case 2:
                                imgRes = R.drawable.img_home_technology;
                                break;
                            case 3:
                                imgRes = R.drawable.img_home_units;
                                break;
                            case 4:
                                imgRes = R.drawable.img_home_tech_calculator;
                                break;
                            case 5:
                                imgRes = R.drawable.img_home_alliance_calculator;
                                break;
                        }
                        // The tab id travels in rewardIndex, and onListItemClicked switches on that
                        // field, so both switches must keep the same ids.
                        tabs.add(new ListItem(titleRes, imgRes, tabId.intValue()));
                    }
                }
            }
        }
        // The array is sized from the list, so its length equals the number of rows that passed
        // the filter.
        return tabs.toArray(new ListItem[tabs.size()]);
    }

    @Override
    public final boolean isSwipeDisabled() {
        return true;
    }

    /**
     * Every tap on a row issues that section's service request; the callback carries the view
     * class tied to the section.
     */
    @Override
    public final void onListItemClicked(View view, int position, ListItem listItem) {
        // The base click handling runs before the section request is issued.
        super.onListItemClicked(view, position, listItem);
        // Only ids 1 to 5 start a request; loadItems never creates a row with any other id, and
        // any other value would do nothing.
        switch (listItem.rewardIndex) {
            case 1:
                // Each tap builds a new service. The callback pairs the controller's listener with
                // the view class meant to receive the result; here the result goes to
                // TechTreeTabsPage.
                AsyncServiceFactory.createAsyncService(
                        TechTreeAsyncService.class, new AsyncServiceCallbackForView(
                                ((TechTreeController) controller).listener,
                                TechTreeTabsPage.class)).loadDevelopmentAndResearchTree(
                        1, 1);
                break;
            case 2:

                // This case calls the same tree loader as case 1; only the first argument differs
                // (2 instead of 1), and the result is routed to TechTreeSecondaryTabsFragment.
                AsyncServiceFactory.createAsyncService(
                        TechTreeAsyncService.class, new AsyncServiceCallbackForView(
                                ((TechTreeController) controller).listener,
                                TechTreeSecondaryTabsFragment.class)).loadDevelopmentAndResearchTree(
                        2, 1);
                break;
            case 3:
                // Units use their own loader, with the result shown by TechTreeUnitsFragment.
                AsyncServiceFactory.createAsyncService(
                        TechTreeAsyncService.class, new AsyncServiceCallbackForView(
                                ((TechTreeController) controller).listener,
                                TechTreeUnitsFragment.class)).loadUnitsTree();
                break;
            case 4:
                // The calculator result is routed to TechCalcTabsFragment, which is different from
                // the alliance calculator in case 5.
                AsyncServiceFactory.createAsyncService(
                        TechTreeAsyncService.class, new AsyncServiceCallbackForView(
                                ((TechTreeController) controller).listener,
                                TechCalcTabsFragment.class)).loadCalculator();
                break;
            case 5:
                // The alliance calculator result goes to AllianceCalcView, which shows a building
                // calculator and a research calculator as tabs.
                AsyncServiceFactory.createAsyncService(
                        TechTreeAsyncService.class, new AsyncServiceCallbackForView(
                                ((TechTreeController) controller).listener,
                                AllianceCalcView.class)).loadAllianceCalculator();
                break;
        }
    }
}
