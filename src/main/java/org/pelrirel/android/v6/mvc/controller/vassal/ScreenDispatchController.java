package org.pelrirel.android.v6.mvc.controller.vassal;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.controller.DialogController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.vassal.VassalTributeAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

/**
 * The vassal map dialog's actions; each answer goes through one of the ScreenDispatchController$
 * callbacks.
 */
public final class ScreenDispatchController extends DialogController {

	public final void loadVassalTribute(int vassalId, Bundle bundle) {
		AsyncServiceFactory.createAsyncService(VassalTributeAsyncService.class,
				new ScreenDispatchController$1(this, listener, bundle)).load(vassalId);
	}

	public final void loadAllianceMembers(int allianceId) {
		AsyncServiceFactory.createAsyncService(AllianceMembersAsyncService.class,
				new ScreenDispatchController$2(this, listener, allianceId)).loadMembers(allianceId);
	}

	public final void addBookmark(String holdingId, int x, int y) {
		AsyncServiceFactory.getTerrainService(new ScreenDispatchController$3(this, listener))
				.addBookmark(holdingId, x, y);
	}

	public final void loadOtherProfile(String userName, int userId) {
		AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
				new ScreenDispatchController$4(this, listener, userName, userId)).loadOtherProfile(userId);
	}

	public final void loadAttackDialog(String holdingId, int attackType) {
		Bundle bundle = new Bundle();
		bundle.putString("attack_target_id", holdingId);
		bundle.putInt("attack_type", attackType);
		bundle.putBoolean("attack_from_global_map", true);
		AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
				new ScreenDispatchController$5(this, listener, bundle)).load();
	}

	/**
	 * The vassal is spied on as holding type 6, with the vassal id as the selected holding.
	 */
	public final void sendSpies(int userId, int vassalId) {
		Bundle bundle = new Bundle();
		bundle.putInt("holdingType", 6);
		bundle.putBoolean("attack_from_global_map", true);
		AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class,
				new ScreenDispatchController$6(this, listener, bundle)).loadSendSpies(userId, vassalId);
	}

	public final void openMessageScreen(int userId, String userName) {
		AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class,
				new ScreenDispatchController$7(this, listener, userId, userName)).openPrivateMessageThread(userId, 1);
	}
}
