package org.pelrirel.android.v6.mvc.controller.quests;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;

public final class QuestNavigationController extends BaseController {

	/**
	 * Saves state with "skip_village_reload" set to true. Both non-message paths of the quest
	 * navigation result end here.
	 */
	final void reloadSkipVillage() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("skip_village_reload", true);
		openCurrentVillage(bundle);
	}

	/**
	 * Only onResult does anything. If the village update fails, reloadSkipVillage is never reached
	 * and no state is saved.
	 */
	Controller.ControllerListener villageReloadListener = new Controller.ControllerListener() {

		@Override
		public void onServiceCallStart() {
		}

		@Override
		public void onServiceCallFinish() {
		}

		@Override
		public void onServiceCallFailed() {
		}

		@Override
		public void onCustomCall(String s, Bundle bundle) {
		}

		@Override
		public <EE extends Serializable> void onResult(ViewRequest<EE> viewRequest) {
			reloadSkipVillage();
		}
	};
}
