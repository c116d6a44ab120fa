/*
 * Loads the barracks trainings list for a given type and turns the result into a trainings view
 * request. loadTrainings goes through getTrainingsService, which gets the service from the factory
 * with an anonymous callback. That callback casts the result to a trainings entity and sends a
 * request with no bundle, or drops the result when the listener's callback is null.
 */
package org.pelrirel.android.v6.mvc.controller.barracks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksTrainingsAsyncService;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksTrainingsView;

public final class BarracksTrainingsController extends BaseController {

    public final void loadTrainings(String trainingsType) {
        getTrainingsService().load(trainingsType);
    }

    public final BarracksTrainingsAsyncService getTrainingsService() {
        return AsyncServiceFactory.createAsyncService(
            BarracksTrainingsAsyncService.class,
            new AbstractAsyncServiceCallback(listener) {
                @Override
                public <E extends Serializable> void onServiceResult(
                        E entity) {
                    if (callback != null) {
                        ViewRequest viewRequest = new ViewRequest<>(BarracksTrainingsView.class, (BarracksTrainingsEntity) entity);
                        callback.onResult(viewRequest);
                    }
                }
            });
    }
}
