/*
 * Loads the acts-of-ruling page for a pager tab through ActsOfRulingService, with results
 * delivered by a per-tab ServiceCallback.
 */
package org.pelrirel.android.v6.mvc.controller.actsofruling;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.actsofruling.ActsOfRulingService;
import org.pelrirel.android.v6.mvc.view.actsofruling.ActsOfRulingPagerView;

public final class ActsOfRulingPagedController extends ViewControllerBase<ActsOfRulingPagerView> {
    public ActsOfRulingPagedController() {
        super(ActsOfRulingPagerView.class);
    }

    @Override
    public final void loadTab(int i) {
        // Tabs count from zero but pages from one, so tab 0 loads page 1 and tab 2 loads page 3.
        AsyncServiceFactory.createAsyncService(ActsOfRulingService.class,
                new ServiceCallback(i)).loadActsOfRuling(i + 1);
    }
}
