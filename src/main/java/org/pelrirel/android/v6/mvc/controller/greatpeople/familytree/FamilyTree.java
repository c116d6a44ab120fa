package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.BaseProfileController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.MarryAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.OtherSetsAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

/**
 * Controller of the court view: the court lists, the marry screen, the owner's player card and
 * invitations. Each request answers through this package's callbacks.
 */
public final class FamilyTree extends BaseProfileController {

	public final void openCourt(Bundle bundle) {
		AsyncServiceFactory.createAsyncService(OtherSetsAsyncService.class,
				new CourtPersonCallback(this, listener, bundle)).courtMembers();
	}

	public final void openOtherCourt(int userId, Bundle bundle) {
		AsyncServiceFactory.createAsyncService(OtherSetsAsyncService.class,
				new CourtPersonAltCallback(this, listener, bundle)).otherCourtMembers(userId);
	}

	public final void openMarryWith(int personId, Bundle bundle) {
		AsyncServiceFactory.createAsyncService(MarryAsyncService.class,
				new MarryPersonCallback(this, listener, bundle)).openMarry(personId);
	}

	/**
	 * The player card comes back to updateCallback with the user id.
	 */
	public final void openRankingPlayer(int userId) {
		AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
				new FamilyTreeUserCallback(this, listener, userId)).openPlayer(userId);
	}

	public final void invite(int userId) {
		AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
				new FamilyTreeCallback(this, listener)).invite(userId);
	}
}
