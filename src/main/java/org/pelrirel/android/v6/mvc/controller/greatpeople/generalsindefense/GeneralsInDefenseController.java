package org.pelrirel.android.v6.mvc.controller.greatpeople.generalsindefense;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.BaseProfileController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.generalsindefense.GeneralsGovernorsAsyncService;

/**
 * Controller of the governors and generals-in-defence lists: reloads them with the given
 * arguments. The generals-in-defense callbacks use it as their controller type.
 */
public final class GeneralsInDefenseController extends BaseProfileController {

	public final void loadGovernors(Bundle bundle) {
		AsyncServiceFactory.createAsyncService(GeneralsGovernorsAsyncService.class,
				new GovernorsCallback(this, listener, bundle)).loadGovernors();
	}

	public final void loadGeneralsInDefense(Bundle bundle) {
		AsyncServiceFactory.createAsyncService(GeneralsGovernorsAsyncService.class,
				new GeneralsInDefenseCallback(this, listener, bundle)).loadGeneralsInDefense();
	}
}
