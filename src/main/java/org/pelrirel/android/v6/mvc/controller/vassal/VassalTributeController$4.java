package org.pelrirel.android.v6.mvc.controller.vassal;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.entity.map.vassal.VassalTributeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.annex2.AnnexScreenDispatcherView;
import org.pelrirel.android.v6.mvc.view.map.vassal.VassalTributeView;

/**
 * Chooses between re-showing the vassal tribute screen and opening the annex dispatcher, based on
 * the result's messages.
 */
public final class VassalTributeController$4 extends AbstractAsyncServiceCallback {
	final VassalTributeController controller;
	final VassalTributeEntity vassalEntity;
	final Bundle requestBundle;

	public VassalTributeController$4(
			VassalTributeController controller,
			Controller.ControllerListener listener,
			VassalTributeEntity vassalEntity,
			Bundle requestBundle) {
		super(listener);
		this.controller = controller;
		this.vassalEntity = vassalEntity;
		this.requestBundle = requestBundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (this.callback != null) {
			BaseEntity entity = (BaseEntity) result;
			// messages[0] is read only after hasMessages() returns true. Any first message type
			// other than 1 keeps the user on the tribute screen.
			if ((entity.hasMessages())
					&& (entity.messages[0].type != 1)) {
				this.vassalEntity.messages = entity.messages;
				// This branch reports through the controller's listener rather than callback.
				this.controller.listener
						.onResult(new ViewRequest(
								VassalTributeView.class,
								this.vassalEntity,
								this.requestBundle));
			} else {
				// Reached with no messages or a first message of type 1. A non-null result that is
				// not an AnnexScreenDispatcherEntity throws ClassCastException here.
				ViewRequest viewRequest = new ViewRequest(
						AnnexScreenDispatcherView.class,
						(AnnexScreenDispatcherEntity) result,
						this.requestBundle);
				this.callback.onResult(viewRequest);
			}
		}
	}
}
