/*
 * Receives asynchronous service results and turns each into the next UI step. Four nested
 * callbacks cast the result to the entity type they expect. Each wraps it, with a Bundle captured
 * at construction, in a ViewRequest naming the view or dialog class to show, and hands that to the
 * callback inherited from AbstractAsyncServiceCallback. The remaining callback builds no
 * ViewRequest and passes the raw result to the outer controller's updateCallback instead. Every
 * callback is built with the controller and a ControllerListener, and the listener goes to the
 * base class.
 */
package org.pelrirel.android.v6.mvc.controller.found;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.DialogController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundCommersialPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundMilitaryPointEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.annex2.AnnexScreenDispatcherView;
import org.pelrirel.android.v6.mvc.view.map.found.colony.FoundAnnexDispatcherView;
import org.pelrirel.android.v6.mvc.view.map.foundcommercialpoint.FoundCommersialPointDialog;
import org.pelrirel.android.v6.mvc.view.map.foundmilitarypoint.FoundMilitaryPointDialog;

/**
 * Map dialog controller; its nested callbacks route their service results to views or to its
 * updateCallback.
 */
public final class MapController extends DialogController {

	/**
	 * Opens the annex screen dispatcher view with an AnnexScreenDispatcherEntity result and the
	 * bundle supplied at construction.
	 */
	public static final class AnnexProvinceCallback extends AbstractAsyncServiceCallback {
	    final MapController controller;
	    /**
	     * The bundle is kept by reference and handed to the ViewRequest unchanged, so anything the
	     * caller puts in it before the result arrives reaches the view.
	     */
	    final Bundle bundle;

	    public AnnexProvinceCallback(MapController controller, Controller.ControllerListener listener, Bundle bundle) {
	        super(listener);
	        this.controller = controller;
	        this.bundle = bundle;
	    }

	    @Override
	    public final <E extends Serializable> void onServiceResult(E model) {
	        // Without an inherited callback to receive it, the result is dropped and no view is
	        // requested.
	        if (callback != null) {
	            // A non-null model of another type throws ClassCastException at this cast, while a
	            // null model passes the cast and reaches the view request as null.
	            ViewRequest vr = new ViewRequest(AnnexScreenDispatcherView.class, (AnnexScreenDispatcherEntity) model, bundle);
	            callback.onResult(vr);
	        }
	    }
	}

	/**
	 * Takes the same entity type as AnnexProvinceCallback but routes it to the found-annex dispatcher view,
	 * forwarding the bundle as given.
	 */
	public static final class FoundColonyCallback extends AbstractAsyncServiceCallback {
	    final MapController controller;
	    final Bundle bundle;

	    public FoundColonyCallback(MapController controller, Controller.ControllerListener listener, Bundle bundle) {
	        super(listener);
	        this.controller = controller;
	        this.bundle = bundle;
	    }

	    @Override
	    public final <E extends Serializable> void onServiceResult(E model) {
	        if (callback != null) {
	            // Null handling and casting match AnnexProvinceCallback; only the target view
	            // class differs.
	            ViewRequest vr = new ViewRequest(FoundAnnexDispatcherView.class, (AnnexScreenDispatcherEntity) model, bundle);
	            callback.onResult(vr);
	        }
	    }
	}

	/**
	 * Opens the commercial point dialog with a FoundCommersialPointEntity result and the bundle
	 * given at construction.
	 */
	public static final class CommercialPointCallback extends AbstractAsyncServiceCallback {
	    final MapController controller;
	    final Bundle bundle;

	    public CommercialPointCallback(MapController controller, Controller.ControllerListener listener, Bundle bundle) {
	        super(listener);
	        this.controller = controller;
	        this.bundle = bundle;
	    }

	    @Override
	    public final <E extends Serializable> void onServiceResult(E model) {
	        if (callback != null) {
	            // The cast throws ClassCastException for a non-null result of any other type.
	            ViewRequest vr = new ViewRequest(FoundCommersialPointDialog.class, (FoundCommersialPointEntity) model, bundle);
	            callback.onResult(vr);
	        }
	    }
	}

	/**
	 * Opens the military point dialog with a FoundMilitaryPointEntity result and the bundle given
	 * at construction.
	 */
	public static final class MilitaryPointCallback extends AbstractAsyncServiceCallback {
	    final MapController controller;
	    final Bundle bundle;

	    public MilitaryPointCallback(MapController controller, Controller.ControllerListener listener, Bundle bundle) {
	        super(listener);
	        this.controller = controller;
	        this.bundle = bundle;
	    }

	    @Override
	    public final <E extends Serializable> void onServiceResult(E model) {
	        if (callback != null) {
	            // As with the other dialog callbacks, a null model is let through the cast and
	            // reaches the dialog request as null.
	            ViewRequest vr = new ViewRequest(FoundMilitaryPointDialog.class, (FoundMilitaryPointEntity) model, bundle);
	            callback.onResult(vr);
	        }
	    }
	}

	/**
	 * Reports the result back through the outer controller instead of opening a view, so it
	 * carries no bundle.
	 */
	public static final class RallyPointCallback extends AbstractAsyncServiceCallback {
	    final MapController controller;

	    public RallyPointCallback(MapController controller, Controller.ControllerListener listener) {
	        super(listener);
	        this.controller = controller;
	    }

	    @Override
	    public final <E extends Serializable> void onServiceResult(E model) {
	        // Both the inherited callback and the controller's updateCallback must be set; if
	        // either is null the result is ignored.
	        if (callback != null && controller.updateCallback != null) {
	            // The model goes through uncast, with null as the second argument.
	            controller.updateCallback.onResult(model, null);
	        }
	    }
	}
}
