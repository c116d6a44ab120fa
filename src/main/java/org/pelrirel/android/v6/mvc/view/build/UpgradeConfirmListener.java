/*
 * Button listener of the missing-requirements dialog: button 1001 dismisses it and loads resource
 * packs for the resource picked in the dialog.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;
import org.pelrirel.android.v6.mvcfork.resourcebar.ResourceBarView;

final class UpgradeConfirmListener implements ButtonDialog.ButtonClickListener {
    final BaseBuildScreenView owner;

    UpgradeConfirmListener(BaseBuildScreenView owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(ButtonDialog dialog, Bundle arguments, int button) {
        if (button == 1001) {
            dialog.dismiss();
            // The dialog must be a ResourceBarView here, or the cast fails.
            int imperialItemType = ((ResourceBarView) dialog).selectedResource;
            owner.controller.loadResourcePacks2(imperialItemType);
        }
    }
}
