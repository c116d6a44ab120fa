package org.pelrirel.android.v6.mvc.controller.dispatch;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchIndependentCitiesView;

/**
 * Callback that opens MapSearchIndependentCitiesView and also passes the caller's bundle on to it.
 */
public final class MapSearchController2$4 extends AbstractAsyncServiceCallback {

	final MapSearchController2 controller;
	final Bundle bundle;

	public MapSearchController2$4(MapSearchController2 controller, ControllerListener listener, Bundle bundle) {
		super(listener);
		this.controller = controller;
		// The bundle is kept as given and is read only when the result arrives.
		this.bundle = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null){
		    // The bundle goes into the view request unchanged. A cast mismatch throws
		    // ClassCastException.
		    ViewRequest viewRequest = new ViewRequest(MapSearchIndependentCitiesView.class, (MapSearchByFilterEntity)result, bundle);
		    callback.onResult(viewRequest);
		}
	}
}
