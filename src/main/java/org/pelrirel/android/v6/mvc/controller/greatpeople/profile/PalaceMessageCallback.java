/*
 * Handles the reply to PersonProfileController.makeHeir. A MessageEntity with a blocking message
 * is passed to the controller's updateCallback. Any other MessageEntity reopens the family tree
 * through showFamilyTree with fromPalace set to true. Other result types, or a missing callback,
 * are ignored.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.profile;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;

public final class PalaceMessageCallback extends AbstractAsyncServiceCallback {
    final PersonProfileController controller;

    public PalaceMessageCallback(PersonProfileController controller2, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller2;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null && (result instanceof MessageEntity)) {
            MessageEntity messageEntity = (MessageEntity) result;
            // Returning here skips the family-tree reload below, so only the message is reported.
            if (BaseViewFragment.hasBlockingMessage(messageEntity)) {
                this.controller.updateCallback.onResult(messageEntity, null);
                return;
            }
            // showFamilyTree passes this bundle unchanged into the FamilyTreeEmperorView request.
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromPalace", true);
            this.controller.showFamilyTree(bundle);
        }
    }
}
