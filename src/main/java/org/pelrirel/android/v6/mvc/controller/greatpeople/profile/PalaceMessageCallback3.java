/*
 * Handles the reply to PersonProfileController.exileFromCourt. A MessageEntity with a blocking
 * message is forwarded to the controller's updateCallback. Any other MessageEntity makes the
 * controller reload the family tree with fromPalace set to true. Non-message results, or a missing
 * callback, produce nothing.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.profile;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;

public final class PalaceMessageCallback3 extends AbstractAsyncServiceCallback {
    final PersonProfileController controller;

    public PalaceMessageCallback3(PersonProfileController controller2, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller2;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null && (result instanceof MessageEntity)) {
            MessageEntity messageEntity = (MessageEntity) result;
            // Returning early keeps showFamilyTree from running when the reply carries a blocking
            // message.
            if (BaseViewFragment.hasBlockingMessage(messageEntity)) {
                this.controller.updateCallback.onResult(messageEntity, null);
                return;
            }
            // This bundle becomes the arguments of the FamilyTreeEmperorView request built in
            // showFamilyTree.
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromPalace", true);
            this.controller.showFamilyTree(bundle);
        }
    }
}
