/*
 * Drives the scouting screens. Each method builds a fresh async service whose callback wraps the
 * result in a ViewRequest and passes it to the inherited listener. Espionage scouting and the
 * scouting tab both open EspionageView2, while map scouting opens MapSearchTabsView on tab index
 * 2. The save and restore hooks start loadNext and loadPrevious requests instead of touching the
 * bundle.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageScoutingAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageTabAsyncService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabScoutingService;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView2;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchTabsView;

public class ScoutingController extends BaseController {
    @Override
    public final void onSaveState(Bundle savedInstanceState) {
        createScoutingService().loadNext();
    }

    @Override
    public final void onRestoreState(Bundle savedInstanceState) {
        createScoutingService().loadPrevious("prev");
    }

    /**
     * Public so other code can issue its own scouting requests; any result is shown in
     * EspionageView2 without a bundle.
     */
    public final EspionageScoutingAsyncService createScoutingService() {
        return AsyncServiceFactory.createAsyncService(EspionageScoutingAsyncService.class,
                new AbstractAsyncServiceCallback(listener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(final E result) {
                        if (callback != null) {
                            ViewRequest request = new ViewRequest<>(EspionageView2.class, result);
                            callback.onResult(request);
                        }
                    }
                });
    }

    /**
     * Uses the tab service rather than the scouting service, but routes the result to the same
     * EspionageView2 request.
     */
    public final void loadScoutingTab2() {
        AsyncServiceFactory.createAsyncService(EspionageTabAsyncService.class, new AbstractAsyncServiceCallback(listener) {
            @Override
            public <E extends Serializable> void onServiceResult(final E result) {
                if (callback != null) {
                    ViewRequest request = new ViewRequest<>(EspionageView2.class, result);
                    callback.onResult(request);
                }
            }
        }).loadScoutingTab();
    }

    public void loadMapScouting() {
        AsyncServiceFactory.createAsyncService(MapSearchTabScoutingService.class,
                new AbstractAsyncServiceCallback(listener) {
            @Override
            public <E extends Serializable> void onServiceResult(final E result) {
                if (callback != null) {
                    // Tab index 2 goes under arg_selected_tab so MapSearchTabsView opens on that
                    // tab; a new bundle is made for each result.
                    Bundle bundle = new Bundle();
                    bundle.putInt("arg_selected_tab", 2);
                    ViewRequest request = new ViewRequest<>(MapSearchTabsView.class, result, bundle);
                    callback.onResult(request);
                }
            }
        }).mapScouting();
    }
}
