package org.pelrirel.android.v6.mvc.controller.alliance;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.statistics.AllianceStatisticsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.statistics.AllianceStatisticsView;

/**
 * @noinspection unchecked
 */
public final class AllianceController$4 extends AbstractAsyncServiceCallback {
    final AllianceController controller;

    /**
     * Keeps the owning controller. The listener goes to the base callback.
     */
    public AllianceController$4(AllianceController allianceController, Controller.ControllerListener listener) {
        super(listener);
        controller = allianceController;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E e) {
        // Nothing is sent while callback is null. Otherwise the result must be an
        // AllianceStatisticsEntity or the cast throws.
        if (callback != null) {
            ViewRequest viewRequest = new ViewRequest(AllianceStatisticsView.class,
					(AllianceStatisticsEntity) e);
            callback.onResult(viewRequest);
        }
    }
}
