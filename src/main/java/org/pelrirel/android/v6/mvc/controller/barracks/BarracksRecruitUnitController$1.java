package org.pelrirel.android.v6.mvc.controller.barracks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUnitEntity;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksTrainingsAsyncService;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksRecruitUnitView;

public final class BarracksRecruitUnitController$1 extends AbstractAsyncServiceCallback {
    final BarracksRecruitUnitController controller;
    final BarracksRecruitUnitEntity unitEntity;
    final Bundle requestBundle;

    public BarracksRecruitUnitController$1(BarracksRecruitUnitController controller, Controller.ControllerListener controllerListener, BarracksRecruitUnitEntity unitEntity, Bundle bundle) {
        super(controllerListener);
        this.controller = controller;
        this.unitEntity = unitEntity;
        this.requestBundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E serializable) {
        // A missing callback or a null result ends here and nothing is shown.
        if (this.callback == null || serializable == null) {
            return;
        }
        BarracksRecruitEntity barracksRecruitEntity = (BarracksRecruitEntity) serializable;
        GlobalData globalData = barracksRecruitEntity.globalData;
        // This is the success path: there are no messages, or the first message has type 1. Any
        // other first message falls through, and the unit is reshown with those messages.
        if (!barracksRecruitEntity.hasMessages() || barracksRecruitEntity.messages[0].type == 1) {
            TutorialData tutorialData = barracksRecruitEntity.globalData.tutorialData;
            // If tutorial advice is present, the unit view is reshown instead of moving on.
            if (!((tutorialData == null || tutorialData.advice == null) ? false : true)) {
                TutorialData tutorialData2 = globalData != null ? globalData.tutorialData : null;
                // Step 7 of tutorial version 2 saves the state instead of opening the trainings
                if (tutorialData2 != null && tutorialData2.tutorialVersion == 2 && tutorialData2.stepIndex == 7) {
                    this.controller.openCurrentVillage(null);
                    return;
                }
                // Otherwise all trainings are loaded and the original request bundle is passed on
                // to the trainings view.
                BarracksTrainingsAsyncService barracksTrainingsAsyncService = (BarracksTrainingsAsyncService) AsyncServiceFactory.createAsyncService(BarracksTrainingsAsyncService.class, new BarracksRecruitUnitController$2(this.controller, this.controller.listener, this.requestBundle));
                barracksTrainingsAsyncService.load("all");
                return;
            }
        }
        // The existing unit entity is reused. It takes only messages and globalData from the
        // result.
        this.unitEntity.messages = barracksRecruitEntity.messages;
        this.unitEntity.globalData = globalData;
        ViewRequest viewRequest = new ViewRequest<>(BarracksRecruitUnitView.class, this.unitEntity, this.requestBundle);
        // This goes through the controller's listener directly, not through this callback's
        // callback field.
        this.controller.listener.onResult(viewRequest);
    }
}
