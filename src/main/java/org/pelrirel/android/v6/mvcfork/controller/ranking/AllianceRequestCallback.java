/*
 * Handles the reply to an alliance join request. On success it chains a second request that loads
 * the alliance home and shows it in AllianceHomeView through the controller's listener. Otherwise
 * the RequestResultEntity goes to the dialog's JoinCallback.
 */
package org.pelrirel.android.v6.mvcfork.controller.ranking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.AllianceHomeAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceHomeView;
import org.pelrirel.android.v6.mvcfork.allianceranking.RankingAllianceDialog.JoinCallback;

public final class AllianceRequestCallback extends AbstractAsyncServiceCallback {
    final AllianceRequestController controller;
    /**
     * May be null; in that case a refused request is dropped silently.
     */
    final JoinCallback joinCallback;

    public AllianceRequestCallback(AllianceRequestController allianceRequestController, Controller.ControllerListener controllerListener, JoinCallback joinCallback2) {
        super(controllerListener);
        controller = allianceRequestController;
        joinCallback = joinCallback2;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        if (callback != null) {
            RequestResultEntity requestResultEntity = (RequestResultEntity) e;
            // On success the join callback is never called; only the home load runs.
            if (requestResultEntity.success) {
                AsyncServiceFactory.createAsyncService(AllianceHomeAsyncService.class,
                        new AsyncServiceCallbackForView(controller.listener, AllianceHomeView.class)).loadAlliance();
                return;
            }
            // Because of the return above, this branch runs only when success is false.
            if (joinCallback != null) {
                joinCallback.onResult(requestResultEntity);
            }
        }
    }
}
