/*
 * Moves the user to the global map at the coordinates of a player search result. The entity is
 * read as a SearchPlayersEntity, and its x and y go into a fresh bundle. A ViewRequest for
 * GlobalMapView carrying no entity is then sent with clearStack set.
 */
package org.pelrirel.android.v6.mvc.controller.dispatch;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.map.search.SearchPlayersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;

public final class GlobalMapCallback extends AbstractAsyncServiceCallback {
	final ActionController controller;

	public GlobalMapCallback(ActionController controller, Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E entity) {
        SearchPlayersEntity searchPlayersEntity = (SearchPlayersEntity) entity;
        int x = searchPlayersEntity.x;
        int y = searchPlayersEntity.y;
        // The new bundle holds only the coordinates, under "x" and "y"; for example, a result at
        // 12, 40 yields x=12 and y=40.
        Bundle bundle = new Bundle();
        bundle.putInt("x", x);
        bundle.putInt("y", y);
		ViewRequest<E> viewRequest = new ViewRequest<E>(GlobalMapView.class,
                null, bundle);
        // The flag has to be set before onResult, because the request is handed over there.
        viewRequest.clearStack = true;
		callback.onResult(viewRequest);
	}

}
