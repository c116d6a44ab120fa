/*
 * Handles the reply to PersonProfileController.assassinateEmperor. A MessageEntity carrying a
 * blocking message goes to the controller's updateCallback. Any other MessageEntity starts a fresh
 * family-tree load whose result opens FamilyTreeEmperorView with closeEmperorView set. Results of
 * another type, or arriving with no callback attached, are dropped.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.profile;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.FamilyTreeEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.familytree.FamilyTreeEmperorView;

public final class FamilyTreeMessageCallback extends AbstractAsyncServiceCallback {
    final PersonProfileController controller;

    public FamilyTreeMessageCallback(PersonProfileController controller2, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller2;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null && (result instanceof MessageEntity)) {
            MessageEntity messageEntity = (MessageEntity) result;
            // On a blocking message, the message is handed to the controller's updateCallback and
            // the tree reload below is skipped.
            if (BaseViewFragment.hasBlockingMessage(messageEntity)) {
                this.controller.updateCallback.onResult(messageEntity, null);
                return;
            }
            // Final so the anonymous callback can capture it; the flag travels inside the
            // ViewRequest to FamilyTreeEmperorView.
            final Bundle bundle = new Bundle();
            bundle.putBoolean("closeEmperorView", true);
            AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class, new AbstractAsyncServiceCallback(this.controller.listener) {
                @Override
                public final <E extends Serializable> void onServiceResult(E result) {
                    // This is the anonymous object's own inherited callback, not the outer one's.
                    // The result is cast to FamilyTreeEntity, so loadFamilyTree must deliver one
                    // or the cast fails.
                    if (this.callback != null) {
                        this.callback.onResult(new ViewRequest(FamilyTreeEmperorView.class, (FamilyTreeEntity) result, bundle));
                    }
                }
            }).loadFamilyTree();
        }
    }
}
