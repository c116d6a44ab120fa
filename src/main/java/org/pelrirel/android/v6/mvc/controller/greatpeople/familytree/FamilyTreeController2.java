package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.BaseProfileController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

/**
 * Controller of the pending court and pending marriage views. The family tree callbacks in this
 * package use it as their controller type.
 */
public final class FamilyTreeController2 extends BaseProfileController {

	/**
	 * The player card comes back to updateCallback with the user id.
	 */
	public final void openRankingPlayer(int userId) {
		AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
				new FamilyTreeUserCallback2(this, listener, userId)).openPlayer(userId);
	}

	public final void invite(int userId) {
		AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
				new FamilyTreeUpdateCallback(this, listener)).invite(userId);
	}
}
