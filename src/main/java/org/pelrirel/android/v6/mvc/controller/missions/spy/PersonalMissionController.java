/*
 * Drives the mission list screens and the actions taken from them. List loads for personal, ally
 * and alliance missions use anonymous callbacks that open MissionsFragment with the caller's
 * bundle. Detail loads go through PersonalMissionCallback7 and 8, which open
 * MissionDetailsFragment. Cancel, finish, friend invites, player cards and item purchases send
 * their raw results to updateCallback, most through PersonalMissionCallback classes that receive
 * this controller.
 */
package org.pelrirel.android.v6.mvc.controller.missions.spy;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionDetailsService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.missions.MissionsFragment;
import org.pelrirel.android.v6.mvc.view.itemdialog.HotOffersView;

public final class PersonalMissionController extends BaseController {

	/**
	 * The caller's bundle is captured and sent with the MissionsFragment request; the result is
	 * passed uncast, so the fragment gets whatever type the service returns.
	 */
	public void loadPersonalMissions(final Bundle bundle) {
		MissionsPersonalService service = AsyncServiceFactory
				.createAsyncService(MissionsPersonalService.class,
						new AbstractAsyncServiceCallback(listener) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewRequest request = new ViewRequest<>(
											MissionsFragment.class, result,bundle);
									callback.onResult(request);
								}
							}
						});
		service.loadPersonalMissions();
	} 
	
	/**
	 * Same flow as loadPersonalMissions, but asks the service for the missions of allyId.
	 */
	public void loadAllyMissions(final Bundle bundle, int allyId) {
		MissionsPersonalService service = AsyncServiceFactory
				.createAsyncService(MissionsPersonalService.class,
						new AbstractAsyncServiceCallback(listener) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewRequest request = new ViewRequest<>(
											MissionsFragment.class, result,bundle);
									callback.onResult(request);
								}
							}
						});
		service.loadAllyMissions(allyId);
	}

	/**
	 * Same flow as loadPersonalMissions, for the alliance mission list.
	 */
	public void loadAllianceMissions(final Bundle bundle) {
		MissionsPersonalService service = AsyncServiceFactory
				.createAsyncService(MissionsPersonalService.class,
						new AbstractAsyncServiceCallback(listener) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewRequest request = new ViewRequest<>(
											MissionsFragment.class, result,bundle);
									callback.onResult(request);
								}
							}
						});
		service.loadAllianceMissions();
	}

    /**
     * Unlike MissionSpyController.finishNow, this writes isMissionFinish=true into the caller's
     * bundle, which must be non-null and is modified in place, and then sends it with the result
     * to updateCallback.
     */
    public void finishNow(int id, final String token,
            final boolean isReturning, final Bundle bundle) {
        MissionsPersonalService service = AsyncServiceFactory
                .createAsyncService(
                        MissionsPersonalService.class,
                        new AbstractAsyncServiceCallback(listener) {

                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                if (callback != null) {
                                    bundle.putBoolean("isMissionFinish", true);
                                    updateCallback.onResult(result, bundle);
                                }
                            }
                        });
        // isReturning selects finishNowReturingMission or finishNowMission; both share the
        // callback above.
        if (isReturning) {
            service.finishNowReturingMission(id, token);
        } else {
            service.finishNowMission(id, token);
        }
    }
    
    @Override
    public void loadHotOffers2() {
		ImperialItemsAsyncService service = AsyncServiceFactory
				.createAsyncService(ImperialItemsAsyncService.class,
						new AsyncServiceCallbackForView(listener,
								HotOffersView.class));
		service.loadHotOffers();
	}

	/**
	 * The player's card comes back to the tab through updateCallback, with userId in the bundle.
	 */
	public void openPlayerDialog(Integer playerId) {
		// playerId is unboxed for PersonalMissionCallback9's int parameter, so a null playerId
		// throws NullPointerException before any request is sent.
		AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
				new PersonalMissionCallback9(this, listener, playerId)).openPlayer(playerId);
	}

	public void cancelMission(int missionId, String token, boolean isReturning) {
		// The reply reaches updateCallback with no bundle via PersonalMissionCallback2, and only
		// while callback is set.
		AsyncServiceFactory.createAsyncService(MissionDetailsService.class,
				new PersonalMissionCallback2(this, listener)).cancelMission(missionId, token, isReturning);
	}

	/**
	 * Opens MissionDetailsFragment; the mission id, tab and type are put in params.
	 */
	public void loadMissionDetails(Bundle params, int missionsType, int missionId, String missionTab) {
		// If params is null, PersonalMissionCallback7 sends no request, so nothing opens;
		// missionsType is passed as the callback's last constructor argument.
		AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
				new PersonalMissionCallback7(this, listener, params, missionId, missionTab, missionsType))
				.loadMissionDetails(missionId);
	}

	public void loadAllyMissionDetails(Bundle params, int missionsType, int userId, int missionId,
			String missionTab) {
		// PersonalMissionCallback8 writes into params without a null check, so params must be
		// non-null; userId goes both to the service call and into the bundle.
		AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
				new PersonalMissionCallback8(this, listener, params, missionId, missionTab, missionsType, userId))
				.loadAllyMissionDetails(userId, missionId);
	}

	public void addFriend(int userId) {
		// Sends the invite through ProfileAsyncService; the reply reaches updateCallback with no
		// bundle.
		AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
				new PersonalMissionCallback6(this, listener)).invite(userId);
	}

	/**
	 * Buys the item and uses it on the mission; the result goes back to the tab.
	 */
	public void boostAndBuy(int itemType, int quantity, ArrayList<Integer> allowedToBoost) {
		// fastBuy always receives 1 between itemType and quantity, and allowedToBoost is passed as
		// given; PersonalMissionCallback10 forwards the reply without checking callback.
		AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
				new PersonalMissionCallback10(this, listener)).fastBuy(itemType, 1, quantity, allowedToBoost);
	}

}
