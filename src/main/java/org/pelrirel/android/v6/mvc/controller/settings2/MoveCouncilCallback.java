/*
 * Callback that casts a service result to CouncilOfPrincipalsEntity and delivers it in a
 * ViewRequest addressed to CouncilOfPrincipalsView. It runs exactly the same steps as
 * LoadCouncilCallback.
 */
package org.pelrirel.android.v6.mvc.controller.settings2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.settings.CouncilOfPrincipalsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.settings.CouncilOfPrincipalsView;

public final class MoveCouncilCallback extends AbstractAsyncServiceCallback {

    final CouncilOfPrincipalsController controller;

    public MoveCouncilCallback(CouncilOfPrincipalsController controller, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Results that arrive while no callback is registered are discarded before the cast.
        if (callback != null) {
            ViewRequest<CouncilOfPrincipalsEntity> request =
                    new ViewRequest<>(CouncilOfPrincipalsView.class, (CouncilOfPrincipalsEntity) result);
            callback.onResult(request);
        }
    }
}
