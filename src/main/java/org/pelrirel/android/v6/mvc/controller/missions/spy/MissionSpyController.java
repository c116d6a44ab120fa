/*
 * Starts the service requests behind the spy and mission screens and turns each asynchronous reply
 * into either a ViewRequest handed to callback or a raw update sent to updateCallback. Most
 * methods build a service through AsyncServiceFactory with an anonymous
 * AbstractAsyncServiceCallback and then fire the request; the reply later arrives in that
 * callback's onServiceResult. Bundles built or passed in before the request are captured by the
 * callback, so every key put before the call reaches the target fragment. In each anonymous
 * callback, a reply that arrives while callback is null is ignored.
 */
package org.pelrirel.android.v6.mvc.controller.missions.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.SpyReportEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionDetailsEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.report.SpyReportAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionDetailsService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.SpyReportFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SpyCastleView;
import org.pelrirel.android.v6.mvc.view.missions.MissionDetailsFragment;
import org.pelrirel.android.v6.mvc.view.itemdialog.HotOffersView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

public final class MissionSpyController extends BaseController {

    /**
     * Writes spy_mission_id, spy_report_type and is_last_report=false into the caller's bundle
     * before requesting, then adds has_general when the reply comes; the bundle must be non-null
     * and is modified in place, and that same object is sent to SpyReportFragment.
     */
    public final void loadSpyReport(int missionId, final int missionType, final Bundle bundle) {
        bundle.putInt("spy_mission_id", missionId);
        bundle.putBoolean("is_last_report", false);
        bundle.putInt("spy_report_type", missionType);

        SpyReportAsyncService service = AsyncServiceFactory
                .createAsyncService(
                        SpyReportAsyncService.class,
                        new AbstractAsyncServiceCallback(listener) {
                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                if (callback != null) {
                                    // The cast assumes the service returns a SpyReportEntity; any
                                    // other type throws ClassCastException here.
                                    SpyReportEntity spyReportEntity = (SpyReportEntity) result;
                                    // has_general is true only when the report has both a holding
                                    // and a general; a null holding yields false instead of a
                                    // NullPointerException because of the short-circuit check.
                                    if (spyReportEntity.holding != null
                                            && spyReportEntity.holding.general != null) {
                                        bundle.putBoolean(
                                                "has_general",
                                                true);
                                    } else {
                                        bundle.putBoolean(
                                                "has_general",
                                                false);
                                    }
                                    ViewRequest request = new ViewRequest(
                                            SpyReportFragment.class,
                                            result, bundle);
                                    callback.onResult(request);
                                }
                            }
                        });
        // missionType chooses the call: 2 uses loadSpyReport, 1 spyRallyPoint, 3 spyReportNPC and
        // 4 loadSpyReportNomadCamp, each with false as the second argument. Any other value sends
        // no request, so the callback built above never fires.
        if (missionType == 2) {
            service.loadSpyReport(missionId, false);
        } else if (missionType == 1) {
            service.spyRallyPoint(missionId, false);
        } else if (missionType == 3) {
            service.spyReportNPC(missionId, false);
        } else if (missionType == 4) {
            service.loadSpyReportNomadCamp(missionId, false);
        }
    }

    /**
     * Sends the cancel through MissionDetailsService; the reply reaches updateCallback with no
     * bundle instead of opening a view.
     */
    public void cancelMission(int id, final String token, boolean isReturning) {
        MissionDetailsService service = AsyncServiceFactory.createAsyncService(
                MissionDetailsService.class, new AbstractAsyncServiceCallback(
                        listener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(
                            E result) {
                        if (callback != null) {
                            updateCallback.onResult(result, null);
                        }
                    }
                });
        service.cancelMission(id, token, isReturning);
    }

    /**
     * Loads the village through the factory's village service instead of createAsyncService; the
     * reply is cast to VillageEntity and the VillageFragment request is marked clearStack before
     * it is handed on.
     */
    @Override
    public void loadVillageView(int id, int type) {
        AbstractAsyncServiceCallback callbackWrapper = new AbstractAsyncServiceCallback(
                listener) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    ViewRequest request = new ViewRequest<>(
                            VillageFragment.class, (VillageEntity) result);
                    request.clearStack = true;
                    callback.onResult(request);
                }
            }
        };
        AsyncServiceFactory.getVillageAsyncService(callbackWrapper).load(id, type);
    }

    /**
     * isReturning picks finishNowReturingMission or finishNowMission; both share one callback,
     * which sends the result to updateCallback with a new bundle whose only key is
     * isMissionFinish=true.
     */
    public void finishNow(int id, final String token,
            final boolean isReturning) {
        MissionsPersonalService service = AsyncServiceFactory
                .createAsyncService(
                        MissionsPersonalService.class,
                        new AbstractAsyncServiceCallback(listener) {

                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                if (callback != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean(
                                            "isMissionFinish",
                                            true);
                                    updateCallback.onResult(result, bundle);
                                }
                            }
                        });
        if (isReturning) {
            service.finishNowReturingMission(id, token);
        } else {
            service.finishNowMission(id, token);
        }
    }

    /**
     * The bundle sent to either spy view holds holdingType, the token stored under the key
     * userName, and attack_from_global_map=true.
     */
    public void loadSendSpies(int id, String token, final int holdingType, int fromTown) {
        final Bundle bundle = new Bundle();
        bundle.putInt("holdingType", holdingType);
        bundle.putString("userName", token);
        bundle.putBoolean("attack_from_global_map", true);
        SendSpiesAsyncService service = AsyncServiceFactory
                .createAsyncService(SendSpiesAsyncService.class,
                        new AbstractAsyncServiceCallback(listener) {
                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                if (callback != null) {
                                    // An EspionageCastleEntity reply opens SpyCastleView; anything
                                    // else is cast to ISendSpies for SendSpiesView, so a reply of
                                    // an unrelated type throws ClassCastException.
                                    if (result instanceof EspionageCastleEntity) {
                                        ViewRequest request = new ViewRequest<EspionageCastleEntity>(
                                                SpyCastleView.class,
                                                (EspionageCastleEntity) result, bundle);
                                        callback.onResult(request);
                                    } else {
                                        ViewRequest request = new ViewRequest<ISendSpies>(
                                                SendSpiesView.class,
                                                (ISendSpies) result,bundle);
                                        callback.onResult(request);
                                    }
                                }
                            }
                        });
        // holdingType picks the loader: 1 and 2 send only id; 7, 21 and 22 send fromTown followed
        // by two zeros to the NPC, rally-point and castle loaders; 8 sends fromTown alone; any
        // other value sends both id and fromTown. For example, holdingType 8 with fromTown 5 calls
        // loadSendSpiesBarbarianCamp(5).
        switch (holdingType) {
            case 1:
            case 2:
                service.loadSendSpies(id);
                break;
            case 7:
                service.loadSendSpiesNPC(fromTown, 0, 0);
                break;
            case 8:
                service.loadSendSpiesBarbarianCamp(fromTown);
                break;
            case 21:
                service.loadSendSpiesRallyPoint(fromTown, 0, 0);
                break;
            case 22:
                service.loadSendSpiesCastle(fromTown, 0, 0);
                break;
            default:
                service.loadSendSpies(id, fromTown);
                break;
        }
    }

    /**
     * The bundle must be non-null and contain missionId; the same bundle is attached to the
     * MissionDetailsFragment request, and the reply is cast to MissionDetailsEntity.
     */
    public void loadMissionDetails(final Bundle bundle) {
        final MissionsPersonalService service = AsyncServiceFactory
                .createAsyncService(
                        MissionsPersonalService.class,
                        new AbstractAsyncServiceCallback(listener) {

                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                if (callback != null) {
                                    ViewRequest request = new ViewRequest<>(
                                            MissionDetailsFragment.class,
                                            (MissionDetailsEntity) result, bundle);
                                    callback.onResult(request);
                                }
                            }
                        });
        // containsKey is checked because Bundle.getInt returns 0 for a missing key; this way a
        // missing id throws IllegalArgumentException before any request is sent, even though the
        // service has already been built.
        if (bundle != null && bundle.containsKey("missionId")) {
            service.loadMissionDetails(bundle.getInt("missionId"));
        }else {
            throw new IllegalArgumentException("Missing param");
        }
    }

    /**
     * Works like loadMissionDetails with the same bundle rule and the same exception, but sends
     * allyId first and then the missionId read from the bundle.
     */
    public void loadAllyMissionDetails(final Bundle bundle, int allyId) {
        final MissionsPersonalService service = AsyncServiceFactory
                .createAsyncService(
                        MissionsPersonalService.class,
                        new AbstractAsyncServiceCallback(listener) {

                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                if (callback != null) {
                                    ViewRequest request = new ViewRequest<>(
                                            MissionDetailsFragment.class,
                                            (MissionDetailsEntity) result, bundle);
                                    callback.onResult(request);
                                }
                            }
                        });
        // A null bundle or one without missionId throws before any request, so the callback never
        // runs.
        if (bundle != null && bundle.containsKey("missionId")) {
            service.loadAllyMissionDetails(allyId, bundle.getInt("missionId"));
        }else {
            throw new IllegalArgumentException("Missing param");
        }
    }

    /**
     * Leaves the mapping from result to HotOffersView to AsyncServiceCallbackForView, so no bundle
     * or null check is added here.
     */
    @Override
    public void loadHotOffers2() {
        ImperialItemsAsyncService service = AsyncServiceFactory.createAsyncService(
                ImperialItemsAsyncService.class, new AsyncServiceCallbackForView(listener,
                        HotOffersView.class));
        service.loadHotOffers();
    }
}
