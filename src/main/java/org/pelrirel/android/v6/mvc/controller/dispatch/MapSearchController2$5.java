package org.pelrirel.android.v6.mvc.controller.dispatch;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchNomadCampsView;

/**
 * Callback that opens MapSearchNomadCampsView with a filter-search result.
 */
public final class MapSearchController2$5 extends AbstractAsyncServiceCallback {

	final MapSearchController2 controller;

	public MapSearchController2$5(MapSearchController2 controller, ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
	    // With no callback set, the result is dropped and nothing is shown.
	    if (callback != null){
	    	// Any result type other than MapSearchByFilterEntity makes this cast throw
	    	// ClassCastException.
	    	ViewRequest viewRequest = new ViewRequest(MapSearchNomadCampsView.class, (MapSearchByFilterEntity)result);
	    	callback.onResult(viewRequest);
	    }
	}
}
