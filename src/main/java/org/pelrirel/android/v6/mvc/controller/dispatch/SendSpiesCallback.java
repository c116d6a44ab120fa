/*
 * Opens SendSpiesView with the result cast to ISendSpies and a new bundle that fixes the holding
 * type.
 */
package org.pelrirel.android.v6.mvc.controller.dispatch;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;

public final class SendSpiesCallback extends AbstractAsyncServiceCallback {
	final ActionController controller;

	public SendSpiesCallback(ActionController controller, Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E entity) {
		if (callback != null) {
			Bundle bundle = new Bundle();
			// Every view opened through this callback gets 2 under "holdingType", whereas the
			// attack path reads "attack_holding_type" and defaults to 1.
			bundle.putInt("holdingType", 2);
			callback.onResult(new ViewRequest<ISendSpies>(SendSpiesView.class,
					(ISendSpies) entity, bundle));
		}
	}

}
