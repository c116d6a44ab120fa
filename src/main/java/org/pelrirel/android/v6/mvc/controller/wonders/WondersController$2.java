package org.pelrirel.android.v6.mvc.controller.wonders;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.wonders.WondersListEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.wonders.WonderDetailView;

/**
 * Same behavior as WondersController$1: the result is tagged with the requested wonder id, then
 * WonderDetailView is shown.
 */
public final class WondersController$2 extends AbstractAsyncServiceCallback {

    public WondersController$2(WondersController wondersController, Controller.ControllerListener controllerListener, int i) {
        super(controllerListener);
        this.controller = wondersController;
        this.id = i;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // A null result throws NullPointerException here, and a non-WondersListEntity result
        // throws ClassCastException.
        WondersListEntity entity = (WondersListEntity) result;
        entity.selectedWonder = this.id;
        ViewRequest<?> request = new ViewRequest<>(WonderDetailView.class, entity);
        callback.onResult(request);
    }

    final WondersController controller;
    final int id;
}
