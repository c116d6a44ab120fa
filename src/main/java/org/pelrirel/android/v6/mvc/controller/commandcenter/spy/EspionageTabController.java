/*
 * Loads one tab of the espionage screen through a service whose callback is built with that tab's
 * index. The controller is bound to EspionageView2 through its base class. The public logMode
 * flag, set by callers, switches tab 0 to its log request.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageTabAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView2;

public final class EspionageTabController extends ViewControllerBase<EspionageView2> {
    public boolean logMode;

    public EspionageTabController() {
        super(EspionageView2.class);
    }

    /**
     * A new service and ServiceCallback are made on each call, so each request remembers which tab
     * it belongs to.
     */
    private EspionageTabAsyncService createTabService(int tabIndex) {
        return AsyncServiceFactory.createAsyncService(EspionageTabAsyncService.class, new ServiceCallback(tabIndex));
    }

    // tabs: 0 espionage, 1 counter-espionage, 2 scouting
    @Override
    public final void loadTab(int tabIndex) {
        switch (tabIndex) {
            case 0:
                EspionageTabAsyncService service = createTabService(0);
                if (logMode) {
                    service.loadEspionageLog(true);
                } else {
                    service.loadEspionageTab(0);
                }
                break;
            case 1:
                createTabService(1).loadCounterEspionageTab();
                break;
            case 2:
                createTabService(2).loadScoutingTab();
                break;
            // Any other index is ignored and no request is made.
            default:
                break;
        }
    }
}
