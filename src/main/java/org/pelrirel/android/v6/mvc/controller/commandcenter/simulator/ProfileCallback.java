/*
 * Builds a bundle for a person's profile when a service result arrives and asks for the profile
 * tabs view with that data. The person id comes from construction, but the other four flags are
 * fixed, so every profile opened this way is marked as alive, not a baby and not pending to court.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.simulator;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.ProfileTabsView;

public final class ProfileCallback extends AbstractAsyncServiceCallback {
	final SimulatorController controller;
	final int personId;
	
	public ProfileCallback(SimulatorController controller, Controller.ControllerListener listener, int personId) {
		super(listener);
		this.controller = controller;
		this.personId = personId;
	}
	
	@Override
	public <E extends Serializable> void onServiceResult(E data) {
		if(callback != null) {
			// A new bundle per result means no key from an earlier request carries over.
			final Bundle bundle = new Bundle();
            bundle.putInt("personId", personId);
            bundle.putBoolean("isPendingToCourt", false);
            bundle.putBoolean("isBaby", false);
            bundle.putBoolean("isAlive", true);
            bundle.putBoolean("dont_go_to_top_of_screen", true);
			callback.onResult(new ViewRequest<>(ProfileTabsView.class, data, bundle));
		}
	}
}
