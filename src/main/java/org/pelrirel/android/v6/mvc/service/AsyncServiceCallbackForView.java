/*
 * Turns a service result into a ViewRequest for a named view class and passes it to a
 * ControllerListener. The mode, fixed with setMode before the call starts, decides two things. It
 * decides whether start opens the view in a waiting state through onCustomCall. It also decides
 * whether the result request forces an update. By default the listener is swapped for the one
 * DispatcherActivity.unbindSoundService() returns just before the result is delivered.
 */
package org.pelrirel.android.v6.mvc.service;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;

public class AsyncServiceCallbackForView extends AbstractAsyncServiceCallback {

	/**
	 * MODE_NORMAL reports start through onCustomCall; the other two modes report it through
	 * onServiceCallStart. Only MODE_INKOGNITO_OPEN leaves forceUpdate unset on the result request.
	 */
	public static final int MODE_NORMAL = 1;
	public static final int MODE_INKOGNITO_OPEN = 2;
	public static final int MODE_INKOGNITO_UPDATE = 3;

	protected String viewClassName;
	protected Bundle params;

	private int mode;
	private boolean started = false;
	private boolean updateCallbackOnResult = true;

	public AsyncServiceCallbackForView(ControllerListener callback, Class viewClass) {
		this(callback, viewClass, null);
	}

	@SuppressWarnings("rawtypes")
	public AsyncServiceCallbackForView(ControllerListener callback, Class viewClass, Bundle params) {
		super(callback);
		if (viewClass != null) {
			// While an update is pending, a ViewForked annotation on the view class redirects to
			// the class it names; otherwise the given class's own name is used.
			if (PelriRelV6App.isPendingUpdate()) {
				ViewForked viewForked = (ViewForked) viewClass.getAnnotation(ViewForked.class);
				if (viewForked != null) {
					viewClassName = viewForked.value().getCanonicalName();
				} else {
					viewClassName = viewClass.getCanonicalName();
				}
			} else {
				viewClassName = viewClass.getCanonicalName();
			}
		}
		this.params = params;
		this.mode = MODE_NORMAL;
	}

	@Override
	public void onServiceCallStart() {
		started = true;
		if (mode == MODE_NORMAL && callback != null) {
			// Creates params when none were given, so the waiting flag has somewhere to go.
			if (params == null) {
				params = new Bundle();
			}
			params.putBoolean("waiting_for_model", true);
			callback.onCustomCall(viewClassName, params);
		} else {
			super.onServiceCallStart();
		}
	}

	@Override
	public <E extends Serializable> void onServiceResult(E serializable) {
		if (viewClassName != null) {
			ViewRequest<E> request = new ViewRequest<E>(viewClassName, serializable, params);
			if (mode != MODE_INKOGNITO_OPEN) {
				request.forceUpdate = true;
			}
			postResult(request);
		}
	}

	private final <E extends Serializable> void postResult(ViewRequest<E> request) {
		// On by default: the listener is replaced before delivery and stays replaced for every
		// later event of this callback.
		if (updateCallbackOnResult) {
			acquireCurrentCallback();
		}
		Bundle bundle = request.bundle;
		if (bundle != null) {
			bundle.putBoolean("waiting_for_model", false);
		}
		if (callback != null) {
			callback.onResult(request);
		}
	}

	protected final void acquireCurrentCallback() {
		callback = DispatcherActivity.unbindSoundService();
	}

	public AsyncServiceCallbackForView setMode(int mode) {
		// Must be called before the call starts, because onServiceCallStart has already acted on
		// the mode.
		if (started) {
			throw new IllegalStateException("Can not set the mode after the call has already been started!");
		}
		switch (mode) {
		case MODE_NORMAL:
		case MODE_INKOGNITO_OPEN:
		case MODE_INKOGNITO_UPDATE:
			this.mode = mode;
			break;
		default:
			throw new IllegalArgumentException("Trying to set a non-existing mode!");
		}
		return this;
	}

	public int getMode() {
		return mode;
	}

	public void setUpdateCallbackOnResult(boolean updateCallbackOnResult) {
		this.updateCallbackOnResult = updateCallbackOnResult;
	}
}
