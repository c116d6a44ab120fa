/*
 * Sends a service result, uncast, to MapSearchTabsView as a ViewRequest typed by the entity's own
 * type, with no bundle; it holds a MapSearchController2 rather than an ActionController.
 */
package org.pelrirel.android.v6.mvc.controller.dispatch;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchTabsView;

public final class MapSearchTabsCallback extends AbstractAsyncServiceCallback {
    final MapSearchController2 controller;

    public MapSearchTabsCallback(MapSearchController2 controller, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // No request is made when callback is null.
        if (callback != null) {
            callback.onResult(new ViewRequest<E>(MapSearchTabsView.class,
                    entity));
        }
    }
}
