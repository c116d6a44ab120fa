package org.pelrirel.android.v6.mvc.controller.alliance;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMembersForkView;

/**
 * @noinspection unchecked
 */
public final class AllianceController$12 extends AbstractAsyncServiceCallback {
    final AllianceController controller;

    /**
     * Keeps the owning controller. The listener goes to the base callback.
     */
    public AllianceController$12(AllianceController allianceController, Controller.ControllerListener listener) {
        super(listener);
        controller = allianceController;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E e) {
        // Nothing is sent while callback is null. Otherwise the result must be an
        // AllianceMembersEntity or the cast throws a ClassCastException.
        if (callback != null) {
            ViewRequest viewRequest = new ViewRequest(AllianceMembersForkView.class,
					(AllianceMembersEntity) e);
            callback.onResult(viewRequest);
        }
    }
}
