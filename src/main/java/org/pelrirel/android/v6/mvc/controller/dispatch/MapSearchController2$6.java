package org.pelrirel.android.v6.mvc.controller.dispatch;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersView;

/**
 * Behaves exactly like MapSearchController2$1 and opens the same MapSearchPlayersView.
 */
public final class MapSearchController2$6 extends AbstractAsyncServiceCallback {

	final MapSearchController2 controller;

	public MapSearchController2$6(MapSearchController2 controller, ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
	    // With no callback set, the result is dropped and nothing is shown.
	    if (callback != null){
	    	// Any result type other than MapSearchByFilterEntity makes this cast throw
	    	// ClassCastException.
	    	ViewRequest viewRequest = new ViewRequest(MapSearchPlayersView.class, (MapSearchByFilterEntity)result);
	    	callback.onResult(viewRequest);
	    }
	}
}
