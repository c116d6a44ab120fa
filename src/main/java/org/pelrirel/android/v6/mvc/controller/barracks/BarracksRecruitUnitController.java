/*
 * Handles what follows hiring a unit and reloading the recruit list for a single unit. After a
 * hire, HireCallback either moves on to the trainings list, opens the current village during one
 * tutorial step, or shows the unit view again with the server messages. The trainings step goes
 * through TrainingsCallback with the same bundle. RecruitReloadCallback finds the shown unit again
 * in the fresh groups and rebuilds its entity, and keeps the old entity when the unit is gone.
 */
package org.pelrirel.android.v6.mvc.controller.barracks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUnitEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksTrainingsAsyncService;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksRecruitUnitView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksRecruitView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksTrainingsView;

public final class BarracksRecruitUnitController extends BaseController {

    public static final class HireCallback extends AbstractAsyncServiceCallback {
        final BarracksRecruitUnitController controller;
        final BarracksRecruitUnitEntity unitEntity;
        final Bundle requestBundle;

        public HireCallback(BarracksRecruitUnitController controller, Controller.ControllerListener controllerListener, BarracksRecruitUnitEntity unitEntity, Bundle bundle) {
            super(controllerListener);
            this.controller = controller;
            this.unitEntity = unitEntity;
            this.requestBundle = bundle;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E serializable) {
            // A null result or a missing callback ends the flow silently, and no view opens.
            if (this.callback == null || serializable == null) {
                return;
            }
            BarracksRecruitEntity barracksRecruitEntity = (BarracksRecruitEntity) serializable;
            GlobalData globalData = barracksRecruitEntity.globalData;
            // The success path needs either no messages or a first message of type 1. Only the
            // first message is checked, so the type of a later message has no effect.
            if (!barracksRecruitEntity.hasMessages() || barracksRecruitEntity.messages[0].type == 1) {
                TutorialData tutorialData = barracksRecruitEntity.globalData.tutorialData;
                // When tutorial advice is present, the success path is skipped and control falls
                // to the unit view update below.
                if (!((tutorialData == null || tutorialData.advice == null) ? false : true)) {
                    TutorialData tutorialData2 = globalData != null ? globalData.tutorialData : null;
                    // Step 7 of tutorial version 2 saves the state instead of opening the trainings
                    if (tutorialData2 != null && tutorialData2.tutorialVersion == 2 && tutorialData2.stepIndex == 7) {
                        // Calling openCurrentVillage with null and returning means this step
                        // requests neither the trainings view nor the unit view.
                        this.controller.openCurrentVillage(null);
                        return;
                    }
                    // The trainings request uses a new TrainingsCallback built with the
                    // controller's listener and this callback's bundle, so the trainings view
                    // opens with the same arguments the hire request had.
                    BarracksTrainingsAsyncService barracksTrainingsAsyncService = AsyncServiceFactory.createAsyncService(BarracksTrainingsAsyncService.class, new TrainingsCallback(this.controller, this.controller.listener, this.requestBundle));
                    barracksTrainingsAsyncService.load("all");
                    return;
                }
            }
            // Messages and global data from the hire response are copied onto the stored unit
            // entity, so the view shown again displays them along with its unit.
            this.unitEntity.messages = barracksRecruitEntity.messages;
            this.unitEntity.globalData = globalData;
            ViewRequest viewRequest = new ViewRequest<>(BarracksRecruitUnitView.class, this.unitEntity, this.requestBundle);
            // The request goes to the controller's listener, not to the inherited callback checked
            // above.
            this.controller.listener.onResult(viewRequest);
        }
    }

    /**
     * Used by HireCallback to open the trainings view with the bundle it was given. It drops the
     * result when no callback is set.
     */
    static final class TrainingsCallback extends AbstractAsyncServiceCallback {
        final BarracksRecruitUnitController controller;
        final Bundle bundle;

        TrainingsCallback(BarracksRecruitUnitController controller, Controller.ControllerListener controllerListener, Bundle bundle) {
            super(controllerListener);
            this.controller = controller;
            this.bundle = bundle;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E serializable) {
            if (this.callback != null) {
                ViewRequest viewRequest = new ViewRequest<>(BarracksTrainingsView.class, (BarracksTrainingsEntity) serializable, this.bundle);
                this.callback.onResult(viewRequest);
            }
        }
    }

    /**
     * Reloads the recruit list and finds the unit whose id matches the unit of the shown entity.
     */
    public static final class RecruitReloadCallback extends AbstractAsyncServiceCallback {
        final BarracksRecruitUnitController controller;
        final BarracksRecruitUnitEntity unitEntity;
        final Bundle requestBundle;

        public RecruitReloadCallback(BarracksRecruitUnitController controller, Controller.ControllerListener controllerListener, BarracksRecruitUnitEntity unitEntity, Bundle bundle) {
            super(controllerListener);
            this.controller = controller;
            this.unitEntity = unitEntity;
            this.requestBundle = bundle;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E serializable) {
            if (this.callback != null) {
                BarracksRecruitEntity barracksRecruitEntity = (BarracksRecruitEntity) serializable;
                BarracksRecruitEntity.GroupsItem groupsItem = null;
                BarracksRecruitEntity.GroupsItem.UnitsItem unitsItem = null;
                // Linear search over groups, then their units. The first match wins, and the outer
                // break ends the scan. With group A holding u1 and u2 and group B holding u3, a
                // search for u3 checks u1 and u2, then finds u3 in B.
                for (BarracksRecruitEntity.GroupsItem groupsItem2 : barracksRecruitEntity.groups) {
                    for (BarracksRecruitEntity.GroupsItem.UnitsItem unitsItem2 : groupsItem2.units) {
                        if (unitsItem2.id.equals(this.unitEntity.unit.id)) {
                            groupsItem = groupsItem2;
                            unitsItem = unitsItem2;
                            break;
                        }
                    }
                    if (unitsItem != null) {
                        break;
                    }
                }
                // When no unit with that id remains, the old entity is shown again unchanged.
                if (unitsItem == null || groupsItem == null) {
                    ViewRequest viewRequest = new ViewRequest<>(BarracksRecruitUnitView.class, this.unitEntity, this.requestBundle);
                    this.controller.listener.onResult(viewRequest);
                    return;
                }
                BarracksRecruitUnitController barracksRecruitUnitController = this.controller;
                // The new entity is built from the fresh result, the matched unit and its group.
                // It keeps the isInTutorial flag of the old entity, so tutorial mode lasts through
                // the reload.
                ViewRequest viewRequest2 = new ViewRequest<>(BarracksRecruitUnitView.class, BarracksRecruitView.createUnitEntity(barracksRecruitEntity, unitsItem, groupsItem, this.unitEntity.isInTutorial), this.requestBundle);
                barracksRecruitUnitController.listener.onResult(viewRequest2);
            }
        }
    }
}
