package org.pelrirel.android.v6.mvc.controller.alliance;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryActionsTabEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.diamondtreasury.DiamondsTreasuryView;

/**
 * @noinspection unchecked
 */
public final class AllianceController$10 extends AbstractAsyncServiceCallback {
    final AllianceController controller;

    public AllianceController$10(AllianceController allianceController, Controller.ControllerListener listener) {
        super(listener);
        controller = allianceController;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E e) {
        // Without a callback the result is dropped before any cast happens.
        if (callback != null) {
            Bundle bundle = new Bundle();
            // A result of any other type makes this cast throw.
            AllianceDiamondTreasuryActionsTabEntity entity = (AllianceDiamondTreasuryActionsTabEntity) e;
            // The key is "hasRights", and the view's reader must use the same key.
            bundle.putBoolean("hasRights", entity.hasRights);
            ViewRequest viewRequest = new ViewRequest(DiamondsTreasuryView.class, e, bundle);
            callback.onResult(viewRequest);
        }
    }
}
