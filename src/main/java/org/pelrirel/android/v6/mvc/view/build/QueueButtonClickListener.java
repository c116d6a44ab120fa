/*
 * One click handler shared by the queue's reduce and boost buttons, switching on the clicked
 * view's id. Reduce asks the category's build service to reduceItem, and boost opens
 * UseItemsDialog over the owner's imperial items. Other ids do nothing.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;
import org.pelrirel.android.v6.mvc.view.inventory.UseItemsDialog;
import org.kingdomsonline.android.cafebazaar.R;

final class QueueButtonClickListener implements View.OnClickListener {
    final BaseBuildScreenView owner;

    QueueButtonClickListener(BaseBuildScreenView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reduce_button:
                BuildScreenController controller = owner.controller;
                int category = owner.getCategory();
                controller.getBuildService(category).reduceItem(category);
                break;
            case R.id.build_queue_btn_boost:
                // The owner receives the dialog's buy and boost actions, and BoostDismissListener
                // runs when the dialog closes.
                UseItemsDialog imperialItemsDialog = UseItemsDialog.newInstance(owner.model.imperialItems, owner);
                imperialItemsDialog.addCloseCallback(new BoostDismissListener(this));
                imperialItemsDialog.show(owner.getChildFragmentManager(), "UseImperialItemsDialog");
                break;
        }
    }
}
