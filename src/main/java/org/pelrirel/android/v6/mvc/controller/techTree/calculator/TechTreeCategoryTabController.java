/*
 * Switches AllianceCalcView tabs without any service call, delivering a null result straight
 * through a ServiceCallback for the chosen index.
 */
package org.pelrirel.android.v6.mvc.controller.techTree.calculator;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.controller.ViewControllerBase.ServiceCallback;
import org.pelrirel.android.v6.mvc.view.technologyTree.calculator.AllianceCalcView;

public final class TechTreeCategoryTabController extends
        ViewControllerBase<AllianceCalcView> {

    public TechTreeCategoryTabController() {
        super(AllianceCalcView.class);
    }

    @Override
    public void loadTab(int targetIndex) {
        // Only indexes 0 and 1 do anything; others fall out of the switch.
        switch (targetIndex) {
            case 0:
                new ServiceCallback(0).onServiceResult(null);
                break;
            case 1:
                new ServiceCallback(1).onServiceResult(null);
        }
    }
}
