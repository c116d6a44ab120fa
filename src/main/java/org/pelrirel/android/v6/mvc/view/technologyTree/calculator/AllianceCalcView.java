/*
 * Shows the alliance calculator as a tab host with a building page and a research page, each a
 * CalculatorView subclass. Results that arrive empty are replaced with the current model before
 * they reach the base tab handling.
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

public class AllianceCalcView extends BaseTabFragment {

    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
    }

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.alliance_calculator_title);
    }

    @Override
    public final void onResult(int requestCode, Serializable result) {
        // A null result re-delivers the model the view already holds, so the base handler gets the
        // last known data instead of null.
        if (result == null) {
            result = model;
        }
        super.onResult(requestCode, result);
    }

    @Override
    public final TabAdapter doTutorialReward() {
        // The order of insertion sets the tab order: building first, research second.
        List viewPageList = new ArrayList<>(
                2);
        viewPageList.add(new BuildingCalcView());
        viewPageList.add(new ResearchCalcView());
        return new TabAdapter(viewPageList) {
            @Override
            public final View createTabView(
                    PageView<? extends Serializable, ? extends Controller> viewPage) {
                // Any page type other than the two added above would get a null tab name.
                String tabName = null;
                if (viewPage instanceof BuildingCalcView) {
                    tabName = getStringSafely(R.string.great_temple_title);
                } else if (viewPage instanceof ResearchCalcView) {
                    tabName = getStringSafely(R.string.my_alliance_researches);
                }
                return createTextTab(tabName);
            }
        };
    }
}
