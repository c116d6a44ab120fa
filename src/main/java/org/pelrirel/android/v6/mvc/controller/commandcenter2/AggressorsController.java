package org.pelrirel.android.v6.mvc.controller.commandcenter2;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.aggressors.AggressorsAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.aggressors.AggressorsFragment;

/**
 * The aggressors list's actions; the callbacks reach its inherited updateCallback through their
 * controller field.
 */
public final class AggressorsController extends BaseController {

	public void loadViewData() {
		AsyncServiceFactory.createAsyncService(AggressorsAsyncService.class,
				new AsyncServiceCallbackForView(listener, AggressorsFragment.class)).loadAggressors();
	}

	/**
	 * The player's card comes back to the list with userId in the bundle.
	 */
	public void openPlayer(Integer userId) {
		AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
				new AggressorsController$4(this, listener, userId)).openPlayer(userId);
	}

	/**
	 * Opens SendSpiesView on the aggressor's castle.
	 */
	public void showSpyDialog(int userId) {
		AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class,
				new AggressorsController$1(this, listener)).loadSendSpies(userId);
	}

	/**
	 * Opens AttackView with the aggressor as target.
	 */
	public void launchAttack(String targetId) {
		AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
				new AggressorsController$2(this, listener, targetId)).load();
	}

	public void inviteToAlliance(int userId) {
		AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
				new AggressorsController$5(this, listener)).invite(userId);
	}
}
