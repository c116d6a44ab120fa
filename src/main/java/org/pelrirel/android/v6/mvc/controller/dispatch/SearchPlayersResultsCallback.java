/*
 * Opens SearchPlayersResultsView with the result cast to MapSearchPlayersEntity and no bundle.
 * That is a players-only type, unlike the combined entity SearchPlayersCallback uses.
 */
package org.pelrirel.android.v6.mvc.controller.dispatch;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.search.SearchPlayersResultsView;

public final class SearchPlayersResultsCallback extends AbstractAsyncServiceCallback {
    final ActionController controller;

    public SearchPlayersResultsCallback(ActionController controller, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // The view request is built only when callback is set; otherwise the result is dropped.
        if (callback != null) {
            callback.onResult(new ViewRequest<MapSearchPlayersEntity>(
                    SearchPlayersResultsView.class,
                    (MapSearchPlayersEntity) entity));
        }
    }
}
