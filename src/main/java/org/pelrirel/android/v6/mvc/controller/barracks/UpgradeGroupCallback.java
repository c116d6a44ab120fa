/*
 * Rebuilds the unit upgrade view for one unit from a barracks upgrade reply. It searches the
 * reply's groups for the unit whose id equals the upgrade id held in unitEntity. On a match it
 * builds a new entity from the reply, that group and that unit; otherwise it reuses the stored
 * unitEntity. In both cases a BarracksUpgradeUnitView request with the stored Bundle goes to the
 * controller's listener, not to the inherited callback, which serves only as the guard.
 */
package org.pelrirel.android.v6.mvc.controller.barracks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeUnitEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksUpgradeUnitView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksUpgradeView;

public final class UpgradeGroupCallback extends AbstractAsyncServiceCallback {

    final BarracksController controller;

    /**
     * Entity of the unit being upgraded. Its upgrade id is the search key, and the entity itself
     * is the fallback when nothing matches.
     */
    final BarracksUpgradeUnitEntity unitEntity;

    final Bundle bundle;

    public UpgradeGroupCallback(BarracksController controller,
                               final Controller.ControllerListener listener,
                               BarracksUpgradeUnitEntity unitEntity,
                               Bundle bundle) {

        super(listener);
        this.controller = controller;
        this.unitEntity = unitEntity;
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // Assumes the result is a BarracksUpgradeEntity whose groups array and units arrays
            // are non-null, because both are iterated directly.
            BarracksUpgradeEntity entity = (BarracksUpgradeEntity) result;
            BarracksUpgradeEntity.GroupsItem groupItem = null;
            BarracksUpgradeEntity.GroupsItem.UnitsItem unitItem = null;
            BarracksUpgradeEntity.GroupsItem[] groupsArray = entity.groups;
            // find the group and unit matching the upgraded unit
            escape:
            for (BarracksUpgradeEntity.GroupsItem group : groupsArray) {
                BarracksUpgradeEntity.GroupsItem.UnitsItem[] unitsArray = group.units;
                for (BarracksUpgradeEntity.GroupsItem.UnitsItem unit : unitsArray) {
                    String unitId = unit.id;
                    // The unit's id is the receiver of equals, so each unit in the reply must have
                    // a non-null id.
                    if (unitId.equals(unitEntity.upgrade.id)) {
                        groupItem = group;
                        unitItem = unit;
                        break escape;
                    }
                }
            }
            // The two values are always set together, so either one being null means no unit id
            // matched.
            if (groupItem == null || unitItem == null) {
                ViewRequest viewReq = new ViewRequest(BarracksUpgradeUnitView.class, unitEntity,
                        bundle);
                controller.listener.onResult(viewReq);
            } else {
                BarracksUpgradeUnitEntity upgradeUnitEntity = BarracksUpgradeView.createUpgradeEntity(entity,
                        unitItem, groupItem);
                ViewRequest viewReq = new ViewRequest(BarracksUpgradeUnitView.class, upgradeUnitEntity,
                        bundle);
                controller.listener.onResult(viewReq);
            }
        }
    }

}
