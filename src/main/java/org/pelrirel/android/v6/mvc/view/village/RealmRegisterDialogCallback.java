/*
 * Button listener that, when button 111 is pressed, registers the village model's new realm id
 * through the village async service, reporting back to VillageFragment through the controller's
 * listener.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.alliance2.OverviewController;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;

final class RealmRegisterDialogCallback implements ButtonDialog.ButtonClickListener {
    final VillageFragment fragment;

    RealmRegisterDialogCallback(VillageFragment villageFragment) {
        this.fragment = villageFragment;
    }

    @Override
    public final void onButtonClick(ButtonDialog buttonDialog, Bundle bundle, int buttonId) {
        if (buttonId == 111) {
            // The fragment's model must be a VillageEntity and its controller an
            // OverviewController, or these casts throw ClassCastException.
            int newRealmId = ((VillageEntity) this.fragment.model).newRealmId;
            OverviewController overviewController = (OverviewController) this.fragment.controller;
            AsyncServiceCallbackForView callback = new AsyncServiceCallbackForView(overviewController.listener, VillageFragment.class);
            // Mode 3 and the update-on-result setting are applied before the request starts, so
            // they are in place when its response arrives.
            callback.setMode(3);
            callback.setUpdateCallbackOnResult(false);
            AsyncServiceFactory.getVillageAsyncService(callback).registerNewRealm(newRealmId);
        }
    }
}
