/*
 * Overrides the dispatch tab controller so each map search tab index starts its own service
 * request. The request is tagged with a ServiceCallback carrying that same index, so the reply
 * returns to the tab that asked.
 */
package org.pelrirel.android.v6.mvcfork.controller.mapsearch;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabDetailsService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabMyAllianceService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabScoutingService;

public final class MapSearchTabController extends org.pelrirel.android.v6.mvc.controller.dispatch.MapSearchTabController {
    @Override
    public final void loadTab(int i) {
        switch (i) {
            // Tabs 0 and 1 share the details service and differ only in the boolean passed to
            // mapSearchDetails: true for 0, false for 1.
            case 0:
                AsyncServiceFactory.createAsyncService(MapSearchTabDetailsService.class,
                        new ViewControllerBase.ServiceCallback(0)).mapSearchDetails(true);
                return;
            case 1:
                AsyncServiceFactory.createAsyncService(MapSearchTabDetailsService.class,
                        new ViewControllerBase.ServiceCallback(1)).mapSearchDetails(false);
                return;
            case 2:
                AsyncServiceFactory.createAsyncService(MapSearchTabMyAllianceService.class,
                        new ViewControllerBase.ServiceCallback(2)).myAlliance();
                return;
            case 3:
                AsyncServiceFactory.createAsyncService(MapSearchTabScoutingService.class,
                        new ViewControllerBase.ServiceCallback(3)).mapScouting();
                return;
            // Any other index, such as 4 or -1, starts no request, so nothing is delivered.
            default:
                return;
        }
    }
}
