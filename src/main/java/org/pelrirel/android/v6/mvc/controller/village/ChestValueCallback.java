/*
 * Turns the service result into a ViewRequest for InviteFriendsView with no bundle, carrying the
 * result as a SettingsEntity, and passes it to the inherited callback.
 */
package org.pelrirel.android.v6.mvc.controller.village;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.alliance2.OverviewController;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.settings.InviteFriendsView;

/**
 * Opens the invite friends view with the chest value the common service returns (the village's
 * add-friend widget).
 */
public final class ChestValueCallback extends AbstractAsyncServiceCallback {

    final OverviewController controller;

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // With no callback set, the result is dropped.
        if (callback != null) {
            // The raw ViewRequest takes the cast result. A result that is not a SettingsEntity
            // throws ClassCastException, while null passes through.
            ViewRequest viewRequest = new ViewRequest(InviteFriendsView.class, (SettingsEntity) result);
            callback.onResult(viewRequest);
        }
    }

    public ChestValueCallback(OverviewController controller, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }
}
