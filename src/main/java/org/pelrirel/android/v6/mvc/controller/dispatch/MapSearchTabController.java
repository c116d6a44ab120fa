/*
 * Controls the map search tab screen, bound to MapSearchTabsView through the superclass
 * constructor and marked ViewForked with MapSearchView. loadTab maps a tab index to one of three
 * asynchronous services. Each service gets a ServiceCallback tagged with that same index. The
 * calls return at once, and the data arrives later through that callback.
 */
package org.pelrirel.android.v6.mvc.controller.dispatch;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabDetailsService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabMyAllianceService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabScoutingService;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchTabsView;
import org.pelrirel.android.v6.mvcfork.mapsearch.MapSearchView;

@ViewForked(MapSearchView.class)
public class MapSearchTabController extends
		ViewControllerBase<MapSearchTabsView> {

	public MapSearchTabController() {
		super(MapSearchTabsView.class);
	}

    // Loads the data of the tab at the given index: details, my alliance, scouting.
    @Override
    public void loadTab(int id) {
        // Any index outside 0 to 2 matches no case, so no service is created and nothing is
        // loaded.
        switch (id) {
            case 0:
                MapSearchTabDetailsService mapSearchTabDetailsService =
                        AsyncServiceFactory.createAsyncService(MapSearchTabDetailsService.class,
                                new ServiceCallback(0));
                mapSearchTabDetailsService.mapSearchDetails(false);
                break;
            case 1:
                MapSearchTabMyAllianceService mapSearchTabMyAllianceService =
                        AsyncServiceFactory.createAsyncService(MapSearchTabMyAllianceService.class,
                                new ServiceCallback(1));
                mapSearchTabMyAllianceService.myAlliance();
                break;
            case 2:
                MapSearchTabScoutingService mapSearchTabScoutingService =
                        AsyncServiceFactory.createAsyncService(MapSearchTabScoutingService.class,
                                new ServiceCallback(2));
                mapSearchTabScoutingService.mapScouting();
                break;
        }
	}
}
