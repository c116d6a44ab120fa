/*
 * Handles the dialog asking whether to queue towers or a moat while a fortress is queued. Button
 * 111 sets reloadPending and queues the build for the stored category, kept in position. Any other
 * button re-enables the root view and ends the tap guard.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;

final class FortressConfirmListener implements ButtonDialog.ButtonClickListener {
    final int position;
    final BaseBuildScreenView owner;
    final BuildScreenEntity.ItemsItem item;

    FortressConfirmListener(BaseBuildScreenView owner, int position, BuildScreenEntity.ItemsItem item) {
        this.owner = owner;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onButtonClick(ButtonDialog dialog, Bundle arguments, int button) {
        if (button == 111) {
            owner.reloadPending = true;
            owner.onBuildQueued(position, item);
        } else {
            owner.enableRootView();
            owner.actionPending = false;
        }
    }
}
