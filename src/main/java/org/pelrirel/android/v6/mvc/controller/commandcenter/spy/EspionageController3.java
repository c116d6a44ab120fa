/*
 * Starts espionage requests and routes their results. Every request builds a fresh async service
 * through AsyncServiceFactory with its own callback, then makes one service call chosen by an
 * integer type code. Screen results, such as the send-spies screen and spy reports, go to the
 * inherited callback as a ViewRequest with a Bundle. Action results, such as sending, infiltrating
 * or retreating spies, inviting, or opening a player or alliance, go to updateCallback, mostly
 * with a Bundle of identifiers. The controller keeps no state of its own beyond what
 * BaseController provides.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyAlliance;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyUser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyMission;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.SpyReportEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.report.SpyReportAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.SpyReportFragment;

public final class EspionageController3 extends BaseController {

	/**
	 * Reads holdingType and loads the next holding of that kind, shown in SendSpiesView with
	 * savedState as its bundle. Bundle.getInt returns 0 for a missing key, so a bundle without
	 * holdingType takes the default province branch.
	 */
	@Override
	public final void onSaveState(Bundle savedState) {
		SendSpiesAsyncService service = createSpiesService(savedState);
		int holdingType = savedState
				.getInt("holdingType");
		switch (holdingType) {
		case 21:
			service.loadNextRallyPoint();
			break;
		case 22:
			service.loadNextCastle();
			break;
		// Here 7 and 8 share the NPC call, whereas sendSpies sends 8 to the barbarian-camp call.
		case 8:
		case 7:
			service.loadNextNPC();
			break;
		default:
			service.loadNextProvince();
			break;
		}
	}

	/**
	 * Mirrors onSaveState with the same holdingType mapping, but loads the previous holding,
	 * always passing "prev", and uses restoredState as the bundle.
	 */
	@Override
	public final void onRestoreState(Bundle restoredState) {
		SendSpiesAsyncService service = createSpiesService(restoredState);
		int holdingType = restoredState
				.getInt("holdingType");
		switch (holdingType) {
		case 21:
			service.loadPreviousRallyPoint("prev");
			break;
		case 22:
			service.loadPreviousCastle("prev");
			break;
		case 8:
		case 7:
			service.loadPreviousNPC("prev");
			break;
		default:
			service.loadPreviousProvince("prev");
			break;
		}
	}

	/**
	 * Used by both state methods and by loadEspionageDialog. The callback casts the result to
	 * ISendSpies and sends it to SendSpiesView with the given bundle. That bundle is captured by
	 * reference, so later changes to it show up in the view request.
	 */
	private SendSpiesAsyncService createSpiesService(final Bundle bundle) {
		return AsyncServiceFactory.createAsyncService(
				SendSpiesAsyncService.class, new AbstractAsyncServiceCallback(
						listener) {

					@Override
					public final <E extends Serializable> void onServiceResult(
							E entity) {
						if (callback != null) {
							ISendSpies spiesEntity = (ISendSpies) entity;
							ViewRequest request = new ViewRequest<ISendSpies>(
									SendSpiesView.class, spiesEntity, bundle);
							callback.onResult(request);
						}
					}
				});
	}

	/**
	 * Loads the send-spies screen; the service call depends on the holding
	 * type (1 and 2 use the request type only, 7 NPC, 8 barbarian camp,
	 * 21 rally point, 22 castle, otherwise request type and holding id).
	 */
	public final void sendSpies(int requestType, final int holdingType,
			final int holdingId, final Bundle bundle) {
		SendSpiesAsyncService service = AsyncServiceFactory
				.createAsyncService(SendSpiesAsyncService.class,
						new AbstractAsyncServiceCallback(listener) {
							@Override
							public final <E extends Serializable> void onServiceResult(
									E entity) {
								if (callback != null) {
									ViewRequest request = new ViewRequest<Serializable>(
											SendSpiesView.class,
											(ISendSpies) entity, bundle);
									callback.onResult(request);
								}
							}
						});
		// holdingId is ignored for types 1 and 2, and the rally point, castle and NPC calls get
		// two extra zero arguments. For example, holdingType 21 with holdingId 42 calls
		// loadSendSpiesRallyPoint(42, 0, 0).
		switch (holdingType) {
		case 1:
		case 2:
			service.loadSendSpies(requestType);
			break;
		case 21:
			service.loadSendSpiesRallyPoint(holdingId, 0, 0);
			break;
		case 8:
			service.loadSendSpiesBarbarianCamp(holdingId);
			break;
		case 22:
			service.loadSendSpiesCastle(holdingId, 0, 0);
			break;
		case 7:
			service.loadSendSpiesNPC(holdingId, 0, 0);
			break;
		default:
			service.loadSendSpies(requestType, holdingId);
			break;
		}
	}

	/**
	 * Sends the selected spies to the target; the reply goes to updateCallback. Target types (as
	 * HoldingTypes.getHoldingCategory): 1 alliance rally point, 2 player provinces, 3 NPC and 4
	 * barbarian camp, the last two with the first holding only. Anything else, or a null user or
	 * alliance where one is needed, sends no request and gives updateCallback a null result.
	 */
	public final void sendSpies(int targetType, SpyUser user, SpyAlliance alliance,
			ArrayList<SendSpiesAsyncService.Holdings> holdings) {
		SendSpiesAsyncService service = AsyncServiceFactory.createAsyncService(
				SendSpiesAsyncService.class, new SimpleCallback(this, listener));
		if (targetType == 1 && alliance != null) {
			// Passes 21, the code that selects the rally-point calls elsewhere in this class,
			// together with the alliance id.
			service.sendSpiesAllianceRallyPoint(alliance.id, 21, holdings);
		} else if (targetType == 2 && user != null) {
			service.sendSpiesProvince(user.id, holdings);
		} else if (targetType == 3) {
			// Types 3 and 4 read only the first entry. An empty holdings list throws
			// IndexOutOfBoundsException, and a null one throws NullPointerException, before any
			// request is sent.
			service.sendSpiesNPC(holdings.get(0).getId(), holdings.get(0).getSpyCount());
		} else if (targetType == 4) {
			service.sendSpiesBarbarianCamp(holdings.get(0).getId(), holdings.get(0).getSpyCount());
		} else {
			updateCallback.onResult(null, null);
		}
	}

	/**
	 * Loads the send-spies screen of the same target again (after spies were sent), by the
	 * target type of sendSpies and the holding id.
	 */
	public final void loadEspionageDialog(int targetType, SpyUser user, SpyAlliance alliance,
			int holdingId) {
		// Uses a fresh empty Bundle, so the screen opened here carries no extras from the caller.
		// The alliance parameter is never read in this method.
		SendSpiesAsyncService service = createSpiesService(new Bundle());
		if (targetType == 1) {
			service.loadSendSpiesRallyPoint(holdingId);
		} else if (targetType == 3) {
			service.loadSendSpiesNPC(holdingId);
		} else if (targetType == 4) {
			service.loadSendSpiesBarbarianCamp(holdingId);
		} else if (user != null) {
			// Type 2 and every unlisted type end here and need a user. For example, type 5 with
			// user id 7 and holding 3 calls loadSendSpies(7, 3).
			service.loadSendSpies(user.id, holdingId);
		} else {
			updateCallback.onResult(null, null);
		}
	}

	/**
	 * Delegates with hasNext false, so the bundle gets is_last_report set to false.
	 */
	public final void openSpyReport(int reportId, int type, Bundle bundle) {
		loadSpyReport(reportId, false, type, bundle);
	}

	/**
	 * Writes the report id, hasNext and type into the caller's bundle before the request. The
	 * bundle must therefore be non-null, and the caller sees these keys afterwards. The same
	 * bundle object later goes to SpyReportFragment.
	 */
	public final void loadSpyReport(int reportId, boolean hasNext, int type,
			final Bundle bundle) {
		bundle.putInt("spy_mission_id", reportId);
		bundle.putBoolean("is_last_report", hasNext);
		bundle.putInt("spy_report_type", type);
		SpyReportAsyncService service = AsyncServiceFactory
				.createAsyncService(SpyReportAsyncService.class,
						new AbstractAsyncServiceCallback(listener) {
							@Override
							public final <E extends Serializable> void onServiceResult(
									E entity) {
								if (callback != null) {
									SpyReportEntity reportEntity = (SpyReportEntity) entity;
									// has_general is written only for a non-null entity: true when
									// the report's holding exists and isGeneralAvailable is set,
									// false otherwise. A null entity still goes to the view.
									if (reportEntity != null) {
										if (reportEntity.holding != null
												&& reportEntity.holding.isGeneralAvailable) {
											bundle.putBoolean(
													"has_general", true);
										} else {
											bundle.putBoolean(
													"has_general", false);
										}
									}
									ViewRequest request = new ViewRequest<Serializable>(
											SpyReportFragment.class, entity,
											bundle);
									callback.onResult(request);
								}
							}
						});
		// Types outside 1 to 4 start no request, so no callback fires and the view gets nothing.
		if (type == 1) {
			service.spyRallyPoint(reportId, hasNext);
		} else if (type == 2) {
			service.loadSpyReport(reportId, hasNext);
		} else if (type == 3) {
			service.spyReportNPC(reportId, hasNext);
		} else if (type == 4) {
			service.loadSpyReportNomadCamp(reportId, hasNext);
		}
	}

	/**
	 * The player's card comes back to the view with userId in the bundle.
	 */
	public final void openPlayer(int userId) {
		AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
				new UserIdCallback(this, listener, userId)).openPlayer(userId);
	}

	/**
	 * Like openPlayer, but AllianceIdCallback puts allianceId in the bundle.
	 */
	public final void openAlliance(int allianceId) {
		AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
				new AllianceIdCallback(this, listener, allianceId)).openAlliance(allianceId);
	}

	/**
	 * The result comes back to the view with the mission under SpyMission's simple name.
	 */
	public final void infiltrateSpies(SpyMission mission) {
		AsyncServiceFactory.createAsyncService(EspionageAsyncService.class,
				new SpyMissionCallback(this, listener, mission)).infiltrateSpies(mission.missionId);
	}

	/**
	 * Same flow as infiltrateSpies: the mission comes back in the bundle under SpyMission's simple
	 * name.
	 */
	public final void retreatSpies(SpyMission mission) {
		AsyncServiceFactory.createAsyncService(EspionageAsyncService.class,
				new SpyMissionCallback(this, listener, mission)).retreatSpies(mission.missionId);
	}

	/**
	 * SimpleCallback gives the reply to updateCallback without a bundle.
	 */
	public final void invite(int userId) {
		AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
				new SimpleCallback(this, listener)).invite(userId);
	}
}
