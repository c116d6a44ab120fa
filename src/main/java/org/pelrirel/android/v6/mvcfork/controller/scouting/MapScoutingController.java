/*
 * Opens map scouting in MapSearchView instead of the base scouting screen. A Bundle selects tab 3,
 * the index at which MapSearchTabController starts its scouting request.
 */
package org.pelrirel.android.v6.mvcfork.controller.scouting;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.ScoutingController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabScoutingService;
import org.pelrirel.android.v6.mvcfork.mapsearch.MapSearchView;

public final class MapScoutingController extends ScoutingController {
    @Override
    public final void loadMapScouting() {
        Bundle bundle = new Bundle();
        bundle.putInt("arg_selected_tab", 3);
        // The reply and the bundle go together to the listener as a request for MapSearchView.
        AsyncServiceFactory.createAsyncService(MapSearchTabScoutingService.class,
                new AsyncServiceCallbackForView(listener, MapSearchView.class, bundle)).mapScouting();
    }
}
