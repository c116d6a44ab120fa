package org.pelrirel.android.v6.mvcfork.alliance.apply;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.CandidatesEntity;
import org.pelrirel.android.v6.mvcfork.alliance.application.CandidatesFragment;

public final class CandidatesCallback2 extends AbstractAsyncServiceCallback {
    final AllianceMembersController controller;

    public CandidatesCallback2(AllianceMembersController controller, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E serializable) {
        // This checks the inherited callback, not the controller's updateCallback. A
        // non-CandidatesEntity result makes the cast throw. With no callback the result is
        // discarded before casting.
        if (callback != null) {
            ViewRequest viewRequest = new ViewRequest<>(CandidatesFragment.class, (CandidatesEntity) serializable);
            callback.onResult(viewRequest);
        }
    }
}
