/*
 * Wraps the donate-army load result into a request for the donate view, with the bundle
 * RallyPointController.donate built holding the distance and holdingId. The cast to
 * DonateArmyEntity lets null through and throws for any other type. The request goes to the
 * inherited callback on every result.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.rallypoint;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.donate.DonateArmyEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.donate.DonateArmyView;

public final class DonateArmyViewCallback extends AbstractAsyncServiceCallback {

	final RallyPointController controller;
	final Bundle bundle;

	public DonateArmyViewCallback(RallyPointController controller, Controller.ControllerListener listener, Bundle bundle) {
		super(listener);
		this.controller = controller;
		this.bundle = bundle;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E entity) {
		ViewRequest viewRequest = new ViewRequest(DonateArmyView.class, (DonateArmyEntity) entity, bundle);
		callback.onResult(viewRequest);
	}
}
