/*
 * Callback that casts a service result to CouncilOfPrincipalsEntity and delivers it in a
 * ViewRequest addressed to CouncilOfPrincipalsView. MoveCouncilCallback performs the same steps
 * with the same types.
 */
package org.pelrirel.android.v6.mvc.controller.settings2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.settings.CouncilOfPrincipalsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.settings.CouncilOfPrincipalsView;

public final class LoadCouncilCallback extends AbstractAsyncServiceCallback {

    final CouncilOfPrincipalsController controller;

    public LoadCouncilCallback(CouncilOfPrincipalsController controller, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // With no registered callback the result is dropped and the cast is skipped.
        if (callback != null) {
            ViewRequest<CouncilOfPrincipalsEntity> request =
                    new ViewRequest<>(CouncilOfPrincipalsView.class, (CouncilOfPrincipalsEntity) result);
            callback.onResult(request);
        }
    }
}
