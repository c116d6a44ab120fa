package org.pelrirel.android.v6.mvc.controller.build;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryActionsTabEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.diamondtreasury.DiamondsTreasuryView;

/**
 * Opens DiamondsTreasuryView. The entity's hasRights flag is also put in the bundle under
 * "hasRights" for the view.
 */
public final class BuildScreenController$2 extends AbstractAsyncServiceCallback {
    final BuildScreenController this$0;

    public BuildScreenController$2(BuildScreenController buildScreenController, Controller.ControllerListener controllerListener) {
        super(controllerListener);
        this.this$0 = buildScreenController;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        if (this.callback != null) {
            Bundle bundle = new Bundle();
            // The cast throws if the result is not an AllianceDiamondTreasuryActionsTabEntity.
            bundle.putBoolean("hasRights", ((AllianceDiamondTreasuryActionsTabEntity) e).hasRights);
            ViewRequest viewRequest = new ViewRequest(DiamondsTreasuryView.class, e, bundle);
            this.callback.onResult(viewRequest);
        }
    }
}
