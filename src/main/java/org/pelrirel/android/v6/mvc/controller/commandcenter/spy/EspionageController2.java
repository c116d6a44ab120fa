/*
 * Loads espionage data and spy reports through async services and turns each result into a
 * ViewRequest for the matching screen. Each public method builds a fresh service with an anonymous
 * callback that captures the caller's bundle, then picks the service call from a numeric type
 * code. The mass-espionage methods return the configured service instead of calling it, so the
 * caller chooses the request. The separate callback classes in this package that take this
 * controller send their results back through its updateCallback.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.IEspionageEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionageAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionagePlayerEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyAlliance;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyUser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.SpyReportEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.report.SpyReportAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.MassEspionageAllianceView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.MassEspionagePlayerView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.SpyReportFragment;

public final class EspionageController2 extends BaseController {

    /**
     * Shortcut for a report that is not the last one: passes isLastReport as false and shares the
     * caller's bundle, which gets modified.
     */
    public final void loadSpyReport(int missionId, int missionType, final Bundle bundle) {
        loadSpyReportByType(missionId, false, missionType, bundle);
    }

    /**
     * Writes the mission id, last-report flag and type into the bundle before the request starts,
     * and the callback modifies the same bundle again when the result arrives, so the caller must
     * not reuse it meanwhile. A type outside 1 to 4 creates the service but calls nothing, so the
     * listener never hears back.
     */
    public final void loadSpyReportByType(int missionId, boolean isLastReport, int missionType,
                                          final Bundle bundle) {
        bundle.putInt("spy_mission_id", missionId);
        bundle.putBoolean("is_last_report", isLastReport);
        bundle.putInt("spy_report_type", missionType);
        final SpyReportAsyncService service = AsyncServiceFactory.createAsyncService(SpyReportAsyncService.class,
                new AbstractAsyncServiceCallback(listener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // Nothing happens when no listener is attached; otherwise a request is
                        // sent even for a null report.
                        if (callback != null) {
                            SpyReportEntity bean = (SpyReportEntity) result;
                            // has_general is only written for a non-null report. For example, a
                            // report whose holding has a general sets true, and a report with no
                            // holding sets false.
                            if (bean != null) {
                                if (bean.holding != null && bean.holding.general != null) {
                                    bundle.putBoolean("has_general", true);
                                } else {
                                    bundle.putBoolean("has_general", false);
                                }
                            }
                            ViewRequest request = new ViewRequest<>(SpyReportFragment.class, result, bundle);
                            callback.onResult(request);
                        }
                    }
                }
        );
        // report types: 1 rally point, 2 player, 3 NPC, 4 nomad camp
        if (missionType == 1) {
            service.spyRallyPoint(missionId, isLastReport);
        } else if (missionType == 2) {
            service.loadSpyReport(missionId, isLastReport);
        } else if (missionType == 3) {
            service.spyReportNPC(missionId, isLastReport);
        } else if (missionType == 4) {
            service.loadSpyReportNomadCamp(missionId, isLastReport);
        }
    }

    /**
     * logMode swaps each target's load for its log variant with a true flag. Types 1, 2 and 4 also
     * need the alliance or user object, type 3 uses targetID alone, and type 4 sends both the user
     * id and targetID. Example: targetType 2 with a null user falls through to the else branch.
     */
    public final void loadEspionage(int targetType, SpyUser user, SpyAlliance alliance, int targetID,
                                    boolean logMode, final Bundle bundle) {
        EspionageAsyncService service = AsyncServiceFactory.createAsyncService(
                EspionageAsyncService.class, new AbstractAsyncServiceCallback(
                        listener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(
                            final E result) {
                        // Every espionage load must return an IEspionageEntity, or this cast
                        // fails.
                        if (callback != null) {
                            ViewRequest request = new ViewRequest<>(
                                    EspionageView.class,
                                    (IEspionageEntity) result, bundle);
                            callback.onResult(request);
                        }
                    }
                });
        // target types: 1 alliance, 2 player, 3 NPC, 4 barbarian camp
        if (targetType == 1 && alliance != null) {
            if (logMode) {
                service.loadEspionageAllianceLog(alliance.id, true);
            } else {
                service.loadEspionageAlliance(alliance.id);
            }
        } else if (targetType == 2 && user != null) {
            if (logMode) {
                service.loadEspionagePlayerLog(user.id, true);
            } else {
                service.loadEspionagePlayer(user.id);
            }
        } else if (targetType == 3) {
            if (logMode) {
                service.loadEspionageNPCLog(targetID, true);
            } else {
                service.loadEspionageNPC(targetID);
            }
        } else if (targetType == 4 && user != null) {
            if (logMode) {
                service.loadEspionageBarbarianCampLog(user.id, targetID, true);
            } else {
                service.loadEspionageBarbarianCamp(user.id, targetID);
            }
        } else {
            updateCallback.onResult(null, bundle);
        }
    }

    /**
     * Returns the service without starting a request. Whichever load the caller then invokes shows
     * its result in MassEspionagePlayerView with the captured bundle, and that result must be a
     * MassEspionagePlayerEntity.
     */
    public final EspionageAsyncService createMassEspionagePlayerService(final Bundle bundle) {
        return AsyncServiceFactory.createAsyncService(EspionageAsyncService.class,
                new AbstractAsyncServiceCallback(listener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(final E result) {
                        if (callback != null) {
                            ViewRequest request = new ViewRequest<>(MassEspionagePlayerView.class, (MassEspionagePlayerEntity) result, bundle);
                            callback.onResult(request);
                        }
                    }
                });
    }

    /**
     * Same as the player variant, but results go to MassEspionageAllianceView and must be
     * MassEspionageAllianceEntity.
     */
    public final EspionageAsyncService createMassEspionageAllianceService(final Bundle bundle) {
        return AsyncServiceFactory.createAsyncService(EspionageAsyncService.class,
                new AbstractAsyncServiceCallback(listener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(final E result) {
                        if (callback != null) {
                            ViewRequest request = new ViewRequest<>(MassEspionageAllianceView.class,
                                    (MassEspionageAllianceEntity) result, bundle);
                            callback.onResult(request);
                        }
                    }
                });
    }
}
