package org.pelrirel.android.v6.mvc.controller.barracks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUnitEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksRecruitUnitView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksRecruitView;

public final class BarracksRecruitUnitController$3 extends AbstractAsyncServiceCallback {
    final BarracksRecruitUnitController controller;
    final BarracksRecruitUnitEntity unitEntity;
    final Bundle requestBundle;

    public BarracksRecruitUnitController$3(BarracksRecruitUnitController controller, Controller.ControllerListener controllerListener, BarracksRecruitUnitEntity unitEntity, Bundle bundle) {
        super(controllerListener);
        this.controller = controller;
        this.unitEntity = unitEntity;
        this.requestBundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E serializable) {
        // The refreshed recruit data is searched for the unit whose id matches the one shown. The
        // first match in group order wins.
        if (this.callback != null) {
            BarracksRecruitEntity barracksRecruitEntity = (BarracksRecruitEntity) serializable;
            BarracksRecruitEntity.GroupsItem groupsItem = null;
            BarracksRecruitEntity.GroupsItem.UnitsItem unitsItem = null;
            for (BarracksRecruitEntity.GroupsItem groupsItem2 : barracksRecruitEntity.groups) {
                for (BarracksRecruitEntity.GroupsItem.UnitsItem unitsItem2 : groupsItem2.units) {
                    if (unitsItem2.id.equals(this.unitEntity.unit.id)) {
                        groupsItem = groupsItem2;
                        unitsItem = unitsItem2;
                        break;
                    }
                }
                // The inner break only leaves the unit loop. This check also stops the group loop
                // once a match is found.
                if (unitsItem != null) {
                    break;
                }
            }
            // If the unit is no longer listed, the old unit entity is shown unchanged.
            if (unitsItem == null || groupsItem == null) {
                ViewRequest viewRequest = new ViewRequest<>(BarracksRecruitUnitView.class, this.unitEntity, this.requestBundle);
                this.controller.listener.onResult(viewRequest);
                return;
            }
            BarracksRecruitUnitController barracksRecruitUnitController = this.controller;
            // Otherwise a new unit entity is built from the fresh group and unit, keeping the old
            // isInTutorial flag.
            ViewRequest viewRequest2 = new ViewRequest<>(BarracksRecruitUnitView.class, BarracksRecruitView.createUnitEntity(barracksRecruitEntity, unitsItem, groupsItem, this.unitEntity.isInTutorial), this.requestBundle);
            barracksRecruitUnitController.listener.onResult(viewRequest2);
        }
    }
}
