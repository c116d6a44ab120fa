package org.pelrirel.android.v6.mvc.controller.alliance.polls;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsSinglePollLoadEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.polls.AlliancePollsSinglePollView;

public final class AlliancePollsController$4 extends AbstractAsyncServiceCallback {

    final AlliancePollsController controller;

    public AlliancePollsController$4(AlliancePollsController controller,
            Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    /**
     * Opens AlliancePollsSinglePollView with the loaded poll. A result that is not an
     * AlliancePollsSinglePollLoadEntity fails the cast with ClassCastException before anything is
     * shown.
     */
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        ViewRequest viewRequest = new ViewRequest<>(
                AlliancePollsSinglePollView.class, (AlliancePollsSinglePollLoadEntity) result);
        if (callback != null) {
            callback.onResult(viewRequest);
        }
    }
}
