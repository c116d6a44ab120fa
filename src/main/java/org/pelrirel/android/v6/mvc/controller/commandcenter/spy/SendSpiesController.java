/*
 * Handles sending, retreating and infiltrating spies, and the castle and report screens around
 * them. Castle loads use a SendSpiesAsyncService whose callback casts the result to
 * EspionageCastleEntity and shows SpyCastleView. The rally report fills the caller's bundle and
 * shows SpyReportFragment. Alliance, infiltrate and retreat actions use the named callback classes
 * in this package, which send results back through this controller's updateCallback with either a
 * bundle identifying the target or no bundle.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyMission;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.SpyReportEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.report.SpyReportAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SpyCastleView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.SpyReportFragment;

public final class SendSpiesController extends BaseController {
    @Override
    public final void onSaveState(Bundle savedInstanceState) {
        createSendSpiesService().loadNextCastle();
    }

    @Override
    public final void onRestoreState(Bundle savedInstanceState) {
        createSendSpiesService().loadPreviousCastle("prev");
    }

    /**
     * Shared by the state hooks and loadEspionageAlliance. Results go to SpyCastleView without a
     * bundle, and a result that is not an EspionageCastleEntity fails the cast.
     */
    private SendSpiesAsyncService createSendSpiesService() {
        return AsyncServiceFactory.createAsyncService(
                SendSpiesAsyncService.class, new AbstractAsyncServiceCallback(
                        listener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(
                            final E result) {
                        if (callback != null) {
                            ViewRequest request = new ViewRequest<>(
                                    SpyCastleView.class,
                                    (EspionageCastleEntity) result);
                            callback.onResult(request);
                        }
                    }
                });
    }

    /**
     * Passes amount, holdingID and toCoordinateId to loadSendSpiesCastle and shows the returned
     * castle with the caller's bundle. It builds its own service because createSendSpiesService
     * cannot attach a bundle.
     */
    public final void sendSpies(int amount, int holdingID, int toCoordinateId, final Bundle bundle) {
        AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class,
                new AbstractAsyncServiceCallback(listener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(
                            final E result) {
                        if (callback != null) {
                            ViewRequest request = new ViewRequest<>(
                                    SpyCastleView.class,
                                    (EspionageCastleEntity) result, bundle);
                            callback.onResult(request);
                        }
                    }
                }).loadSendSpiesCastle(amount, holdingID, toCoordinateId);
    }

    /**
     * Writes the mission id, a true last-report flag and report type 1 into the bundle before the
     * request; first is passed to spyRallyPoint.
     */
    public final void loadSpyRallyReport (int missionId, boolean first, final Bundle bundle) {
        bundle.putInt("spy_mission_id", missionId);
        bundle.putBoolean("is_last_report", true);
        bundle.putInt("spy_report_type", 1);
        AsyncServiceFactory.createAsyncService(SpyReportAsyncService.class,
                new AbstractAsyncServiceCallback(listener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            SpyReportEntity bean = (SpyReportEntity) result;
                            // Unlike EspionageController2, this reads the holding's
                            // isGeneralAvailable flag instead of checking for a general object; a
                            // null report leaves has_general unset.
                            if (bean != null) {
                                if (bean.holding != null && bean.holding.isGeneralAvailable) {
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
        ).spyRallyPoint(missionId, first);
    }

    /**
     * Sends spies to the alliance's castle holdings (object type 22, the castle holding type);
     * the server's message comes back to the view.
     */
    public final void sendSpiesToAlliance(int allianceId, ArrayList<SendSpiesAsyncService.Holdings> holdings) {
        // The reply goes through SendSpiesCallback, which hands it to updateCallback without a
        // bundle.
        AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class,
                new SendSpiesCallback(this, listener)).sendSpiesAllianceCastle(allianceId, 22, holdings);
    }

    /**
     * Reloads the castle screen on the given holding.
     */
    public final void loadEspionageAlliance(int allianceId, int holdingId) {
        // Reuses the shared castle service, so the result opens SpyCastleView without a bundle.
        createSendSpiesService().loadSendSpiesCastle(holdingId);
    }

    public final void openAlliance(int allianceId) {
        // AllianceRankingCallback tags the ranking reply with allianceId before it reaches
        // updateCallback.
        AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                new AllianceRankingCallback(this, listener, allianceId)).openAlliance(allianceId);
    }

    public final void infiltrateSpies(SpyMission mission) {
        // Only the mission id goes to the service. The whole mission is kept in the callback so it
        // comes back in the update bundle, and a null mission throws here.
        AsyncServiceFactory.createAsyncService(EspionageAsyncService.class,
                new InfiltrateSpiesCallback(this, listener, mission)).infiltrateSpies(mission.missionId);
    }

    public final void retreatSpies(SpyMission mission) {
        // Same shape as infiltrateSpies: RetreatSpiesCallback returns the mission together with
        // the result.
        AsyncServiceFactory.createAsyncService(EspionageAsyncService.class,
                new RetreatSpiesCallback(this, listener, mission)).retreatSpies(mission.missionId);
    }
}
