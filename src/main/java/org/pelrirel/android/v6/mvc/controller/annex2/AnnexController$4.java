package org.pelrirel.android.v6.mvc.controller.annex2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundCommersialPointEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.foundcommercialpoint.FoundCommersialPointDialog;

/**
 * Opens FoundCommersialPointDialog with the result and the stored bundle. The result must be a
 * FoundCommersialPointEntity or null, or the cast throws ClassCastException. Nothing happens once
 * callback is null.
 */
public final class AnnexController$4 extends AbstractAsyncServiceCallback {
	final AnnexController controller;
	final Bundle bundle;

	public AnnexController$4(AnnexController controller,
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
					FoundCommersialPointDialog.class,
					(FoundCommersialPointEntity) result, this.bundle);
			this.callback.onResult(viewRequest);
		}
	}
}
