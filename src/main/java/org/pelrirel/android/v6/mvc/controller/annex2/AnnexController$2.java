package org.pelrirel.android.v6.mvc.controller.annex2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.annex2.AnnexScreenDispatcherView;

/**
 * Opens AnnexScreenDispatcherView with the result and the bundle given at construction. A non-null
 * result of any other type makes the cast throw ClassCastException. Nothing happens once callback
 * is null.
 */
public final class AnnexController$2 extends AbstractAsyncServiceCallback {
	final AnnexController controller;
	final Bundle bundle;

	public AnnexController$2(AnnexController controller,
			Controller.ControllerListener listener,
			Bundle bundle) {
		super(listener);
		this.controller = controller;
		this.bundle = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (this.callback != null) {
			ViewRequest viewRequest = new ViewRequest(
					AnnexScreenDispatcherView.class,
					(AnnexScreenDispatcherEntity) result, this.bundle);
			this.callback.onResult(viewRequest);
		}
	}
}
