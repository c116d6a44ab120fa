/*
 * Hosts the tech tree calculator as two tabs: a TechCalcView page and a TechCalcTabFragment page.
 * doTutorialReward creates both and hands them to a TabAdapter that picks each tab's label from a
 * string resource by the page's class. Results passed to onResult fall back to this fragment's own
 * model when they are null.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree.calculator;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class TechCalcTabsFragment extends BaseTabFragment {


    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
    }

    @Override
    public final TabAdapter doTutorialReward() {
        List<PageView<? extends Serializable, ? extends Controller>> pages = new ArrayList<>(2);
        pages.add(new TechCalcView());
        pages.add(new TechCalcTabFragment());
        return new TabAdapter(pages) {

            @Override
            public final View createTabView(PageView<? extends Serializable, ? extends Controller> page) {
                // Stays null for a page of any other class, and createTextTab then receives null.
                String title = null;
                if (page instanceof TechCalcView) {
                    title = getString(R.string.great_temple_title);
                } else if (page instanceof TechCalcTabFragment) {
                    title = getString(R.string.my_alliance_researches);
                }
                return createTextTab(title);
            }
        };
    }

    @Override
    public final String getTitle() {
        return getString(R.string.tech_tree_calculator_title);
    }

    @Override
    public final void onResult(int requestCode, Serializable result) {
        // A null result is replaced by the current model, so the superclass gets this fragment's
        // model instead of null.
        if (result == null) {
            result = model;
        }
        super.onResult(requestCode, result);
    }
}
