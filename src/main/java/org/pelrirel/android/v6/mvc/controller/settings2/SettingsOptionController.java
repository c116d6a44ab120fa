/*
 * Drives the tabs of TermsOfUseTabsView by giving each supported tab a null result through the
 * base class's service callback, without calling any service.
 */
package org.pelrirel.android.v6.mvc.controller.settings2;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.view.termsofuse.TermsOfUseTabsView;

public final class SettingsOptionController extends
        ViewControllerBase<TermsOfUseTabsView> {
    public SettingsOptionController() {
        super(TermsOfUseTabsView.class);
    }

    @Override
    public final void loadTab(int index) {
        // Indexes 0 and 1 each build a ServiceCallback tagged with that index and deliver null to
        // it. Any other index does nothing.
        switch (index) {
        case 0:
            new ViewControllerBase.ServiceCallback(0)
                    .onServiceResult(null);
            return;
        case 1:
            new ViewControllerBase.ServiceCallback(1)
                    .onServiceResult(null);
        default:
            return;
        }
    }
}
