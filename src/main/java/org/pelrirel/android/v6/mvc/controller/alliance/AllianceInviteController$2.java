package org.pelrirel.android.v6.mvc.controller.alliance;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceInviteEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceInviteView;

/**
 * @noinspection unchecked
 */
public final class AllianceInviteController$2 extends AbstractAsyncServiceCallback {
    final AllianceInviteController controller;

    /**
     * Keeps the owning invite controller. The listener goes to the base callback.
     */
    public AllianceInviteController$2(AllianceInviteController allianceInviteController, Controller.ControllerListener listener) {
        super(listener);
        controller = allianceInviteController;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E e) {
        // Nothing is sent while callback is null. Otherwise the result must be an
        // AllianceInviteEntity or the cast throws.
        if (callback != null) {
            ViewRequest viewRequest = new ViewRequest(AllianceInviteView.class,
					(AllianceInviteEntity) e);
            callback.onResult(viewRequest);
        }
    }
}
