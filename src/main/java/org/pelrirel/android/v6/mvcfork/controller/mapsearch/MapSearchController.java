/*
 * Starts map search requests on MapSearchOtherAsyncService and hands each raw reply to the
 * controller's updateCallback with no Bundle, so the view decides how to show it. Both methods
 * build a fresh callback for each call, bound to this controller's listener.
 */
package org.pelrirel.android.v6.mvcfork.controller.mapsearch;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchOtherAsyncService;
import org.pelrirel.android.v6.mvc.view.map.search.SearchParams;

public final class MapSearchController extends BaseController {
    /**
     * Searches by alliance name; the reply reaches updateCallback unchanged.
     */
    public final void searchPlayers(String allianceName) {
        AsyncServiceFactory.createAsyncService(
                MapSearchOtherAsyncService.class, new AbstractAsyncServiceCallback(this.listener) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E serializable) {
                        if (callback != null) {
                            // Passing null for the Bundle means no extra view arguments go with
                            // the result.
                            updateCallback.onResult(serializable, null);
                        }
                    }
                }).mapSearchPlayersView(allianceName);
    }

    /**
     * Passes the integer and the SearchParams array straight to searchIndependent; this controller
     * neither checks nor copies them.
     */
    public final void searchIndependent2(int i, SearchParams[] searchParamsArr) {
        AsyncServiceFactory.createAsyncService(
                MapSearchOtherAsyncService.class, new AbstractAsyncServiceCallback(this.listener) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E serializable) {
                        if (callback != null) {
                            updateCallback.onResult(serializable, null);
                        }
                    }
                }).searchIndependent(i, searchParamsArr);
    }
}
