/*
 * Handles the reply to PersonProfileController.cancelMarriage, which arrives as a PendingEntity
 * rather than a MessageEntity. A blocking message is forwarded as the original result to the
 * controller's updateCallback. Otherwise the family tree reopens via showFamilyTree with
 * fromPalace true. Other result types, or a missing callback, are ignored.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.profile;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.PendingEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;

public final class PendingMessageCallback extends AbstractAsyncServiceCallback {
    final PersonProfileController controller;

    public PendingMessageCallback(PersonProfileController controller2, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller2;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null && (result instanceof PendingEntity)) {
            PendingEntity entity = (PendingEntity) result;
            // A blocking message skips the tree reload; the uncast result is what updateCallback
            // receives.
            if (BaseViewFragment.hasBlockingMessage(entity)) {
                this.controller.updateCallback.onResult(result, null);
                return;
            }
            // The fromPalace flag is carried by showFamilyTree into the FamilyTreeEmperorView
            // request.
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromPalace", true);
            this.controller.showFamilyTree(bundle);
        }
    }
}
