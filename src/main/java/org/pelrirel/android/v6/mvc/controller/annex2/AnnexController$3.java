package org.pelrirel.android.v6.mvc.controller.annex2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.found.colony.FoundAnnexDispatcherView;

/**
 * Uses the same AnnexScreenDispatcherEntity cast as AnnexController$2, but opens
 * FoundAnnexDispatcherView. Any other non-null result type throws ClassCastException. Nothing
 * happens once callback is null.
 */
public final class AnnexController$3 extends AbstractAsyncServiceCallback {
	final AnnexController controller;
	final Bundle bundle;

	public AnnexController$3(AnnexController controller,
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
					FoundAnnexDispatcherView.class,
					(AnnexScreenDispatcherEntity) result, this.bundle);
			this.callback.onResult(viewRequest);
		}
	}
}
