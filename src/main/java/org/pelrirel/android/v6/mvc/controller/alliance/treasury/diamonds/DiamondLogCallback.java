/*
 * Callback that turns a diamond log service result into a ViewRequest for TreasuryDiamondLogView
 * and passes it to the inherited callback.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryDiamondLogEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.diamondtreasury.TreasuryDiamondLogView;

public final class DiamondLogCallback extends AbstractAsyncServiceCallback {

    final AllianceDiamondsTreasuryActionsController controller;

    public DiamondLogCallback(AllianceDiamondsTreasuryActionsController controller, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // When callback is null nothing happens, so the cast below never runs.
        if (callback != null) {
            ViewRequest<AllianceDiamondTreasuryDiamondLogEntity> viewRequest =
                    new ViewRequest<>(TreasuryDiamondLogView.class, (AllianceDiamondTreasuryDiamondLogEntity) result);
            callback.onResult(viewRequest);
        }
    }
}
