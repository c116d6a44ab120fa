package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.BaseProfileController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.OtherSetsAsyncService;

/**
 * Controller of the relatives view: reloads the player's own relatives or another player's.
 * The relatives callbacks in this package use it as their controller type.
 */
public final class RelativesController extends BaseProfileController {

	public final void openRelatives() {
		AsyncServiceFactory.createAsyncService(OtherSetsAsyncService.class,
				new RelativesViewCallback2(this, listener)).relatives();
	}

	public final void openOtherRelatives(int userId, Bundle bundle) {
		AsyncServiceFactory.createAsyncService(OtherSetsAsyncService.class,
				new RelativesBundleCallback(this, listener, bundle)).otherRelatives(userId);
	}
}
