/*
 * Callback that casts a service result to AllianceDiamondTreasuryTotalEntity and delivers it in a
 * ViewRequest addressed to TreasuryTotalView.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.diamondtreasury.TreasuryTotalView;

public final class TotalCallback extends AbstractAsyncServiceCallback {

    final AllianceDiamondsTreasuryActionsController controller;

    public TotalCallback(AllianceDiamondsTreasuryActionsController controller, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // With no registered callback the result is ignored and the cast never runs.
        if (callback != null) {
            ViewRequest<AllianceDiamondTreasuryTotalEntity> viewRequest =
                    new ViewRequest<>(TreasuryTotalView.class, (AllianceDiamondTreasuryTotalEntity) result);
            callback.onResult(viewRequest);
        }
    }
}
