package org.pelrirel.android.v6.mvc.controller.annex2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundMilitaryPointEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.foundmilitarypoint.FoundMilitaryPointDialog;

/**
 * Opens FoundMilitaryPointDialog with the result and the stored bundle. The result must be a
 * FoundMilitaryPointEntity or null, or the cast throws ClassCastException. Nothing happens once
 * callback is null.
 */
public final class AnnexController$5 extends AbstractAsyncServiceCallback {
	final AnnexController controller;
	final Bundle bundle;

	public AnnexController$5(AnnexController controller,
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
					FoundMilitaryPointDialog.class,
					(FoundMilitaryPointEntity) result, this.bundle);
			this.callback.onResult(viewRequest);
		}
	}
}
