/*
 * Loads the imperial road screen's two tabs. Tab 0 loads one road by roadId and tab 1 loads the
 * commercial itineraries, and each reports through a ServiceCallback with the tab's id.
 */
package org.pelrirel.android.v6.mvc.controller.commerce;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commerce.ImperialRoadAsyncService;
import org.pelrirel.android.v6.mvc.service.commerce.RoadItinerariesAsyncService;
import org.pelrirel.android.v6.mvc.view.commerce.ImperialRoadScreen;

public final class RoadController extends ViewControllerBase<ImperialRoadScreen> {
    /**
     * Must be set before loadTab(0), because its value is read when that call runs.
     */
    public int roadId;

    public RoadController() {
        super(ImperialRoadScreen.class);
    }

    @Override
    public final void loadTab(int loaderId) {
        switch (loaderId) {
            case 0:
                // Copied at call time, so a later change to roadId does not affect a request that
                // has already been sent.
                int roadId = this.roadId;
                ImperialRoadAsyncService asyncService = AsyncServiceFactory.createAsyncService(
                        ImperialRoadAsyncService.class,
                        new ServiceCallback(0));
                asyncService.load(roadId);
                break;

            case 1:
                RoadItinerariesAsyncService asyncItinerariesService = AsyncServiceFactory.createAsyncService(
                        RoadItinerariesAsyncService.class,
                        new ServiceCallback(1));
                asyncItinerariesService.loadCommercialItinerary();
                break;

			// Any id other than 0 or 1 starts no request.
			default:
				break;
        }
    }
}
