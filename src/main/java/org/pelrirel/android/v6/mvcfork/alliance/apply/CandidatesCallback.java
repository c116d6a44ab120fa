package org.pelrirel.android.v6.mvcfork.alliance.apply;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.CandidatesEntity;
import org.pelrirel.android.v6.mvcfork.alliance.application.CandidatesFragment;

public final class CandidatesCallback extends AbstractAsyncServiceCallback {
    final AllianceMembersController controller;

    public CandidatesCallback(AllianceMembersController controller, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E serializable) {
        // This checks the callback inherited from AbstractAsyncServiceCallback, not the
        // controller's updateCallback. The result must be a CandidatesEntity or the cast throws.
        // Without a callback it is dropped uncast.
        if (callback != null) {
            ViewRequest viewRequest = new ViewRequest<>(CandidatesFragment.class, (CandidatesEntity) serializable);
            callback.onResult(viewRequest);
        }
    }
}
