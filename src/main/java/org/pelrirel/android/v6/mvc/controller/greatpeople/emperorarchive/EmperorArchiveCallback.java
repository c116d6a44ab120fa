/*
 * Wraps an emperor archive result in a view request for EmperorArchiveView and passes it to the
 * result callback inherited from AbstractAsyncServiceCallback.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.emperorarchive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.emperorarchive.EmperorArchiveEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.greatpeople.EmperorArchiveView;

public final class EmperorArchiveCallback extends AbstractAsyncServiceCallback {
    final EmperorArchive emperorArchive;

    public EmperorArchiveCallback(EmperorArchive emperorArchive, Controller.ControllerListener listener) {
        super(listener);
        this.emperorArchive = emperorArchive;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // When no result callback is set, the entity is dropped and nothing is shown.
        if (callback != null) {
            // The cast expects the archive service to deliver an EmperorArchiveEntity; any other
            // type throws ClassCastException here.
            ViewRequest<EmperorArchiveEntity> viewRequest = new ViewRequest<>(EmperorArchiveView.class, (EmperorArchiveEntity) entity);
            callback.onResult(viewRequest);
        }
    }
}
