package org.pelrirel.android.v6.mvc.controller.alliance.rallypoint;

import java.io.Serializable;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.controller.DialogController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.donate.DonateArmyAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.GlobalMapLoadService;
import org.pelrirel.android.v6.mvc.service.map.alliance.possessions.RallyPointsService;

/**
 * Dialog controller for rally point actions. Results go to the controller's updateCallback and the
 * dialog.
 */
public final class RallyPointController extends DialogController {

	/**
	 * Sends the destroy request. A result is passed on only when it is non-null and updateCallback
	 * is set. The dialog then receives a null result; otherwise neither is notified.
	 */
	public final void destroyRallyPoint(String gameRallypoint) {
		RallyPointsService service = AsyncServiceFactory.createAsyncService(
				RallyPointsService.class,
				new AbstractAsyncServiceCallback(listener) {

					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						if (updateCallback != null && entity != null) {
							updateCallback.onResult(entity, null);
							dialog.onResult(null);
						}
					}
				}
		);
		service.destroy(gameRallypoint);
	}

	public final void addBookmark(String holdingId, int x, int y) {
		AsyncServiceFactory.getTerrainService(new RallyPointResultCallback(this, listener))
				.addBookmark(holdingId, x, y);
	}

	/**
	 * A rally point is attacked as holding type 21, targeting the raw holding id.
	 */
	public final void attack(String holdingId) {
		Bundle bundle = new Bundle();
		bundle.putInt("attack_holding_type", 21);
		bundle.putString("attack_target_id", holdingId);
		bundle.putBoolean("attack_from_global_map", true);
		AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
				new AttackViewCallback(this, listener, bundle)).load();
	}

	public final void spy(int holdingId, int x, int y) {
		Bundle bundle = new Bundle();
		bundle.putInt("holdingType", 21);
		bundle.putInt("holdingId", holdingId);
		AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class,
				new SendSpiesViewCallback(this, listener, bundle)).loadSendSpiesRallyPoint(holdingId, x, y);
	}

	/**
	 * Switches to the rally point as an alliance possession (type 2, as for castles).
	 */
	public final void goThere(String holdingId) {
		AsyncServiceFactory.createAsyncService(GlobalMapLoadService.class,
				new VillageViewCallback(this, listener)).switchToVillage(holdingId, 2);
	}

	public final void donate(String holdingId, int distance) {
		Bundle bundle = new Bundle();
		bundle.putInt("distance", distance);
		bundle.putString("holdingId", holdingId);
		AsyncServiceFactory.createAsyncService(DonateArmyAsyncService.class,
				new DonateArmyViewCallback(this, listener, bundle)).load(holdingId);
	}

	public final void loadAlliancePreview(int allianceId) {
		AsyncServiceFactory.createAsyncService(AllianceMembersAsyncService.class,
				new AllianceTabsCallback(this, listener, allianceId)).loadMembers(allianceId);
	}
}
