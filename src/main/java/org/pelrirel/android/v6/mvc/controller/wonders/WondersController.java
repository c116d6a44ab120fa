/*
 * Drives the wonder screens. showWonder loads wonder rankings and marks which wonder was asked for
 * before the standard view callback shows RankingWondersView. ActivateCallback and BuildCallback
 * both take a WondersListEntity result, stamp the requested id onto it and hand a WonderDetailView
 * request to the inherited callback.
 */
package org.pelrirel.android.v6.mvc.controller.wonders;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingWondersEntity;
import org.pelrirel.android.v6.mvc.entity.wonders.WondersListEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.ranking.RankingWondersView;
import org.pelrirel.android.v6.mvc.view.wonders.WonderDetailView;

public final class WondersController extends BaseController {
    /**
     * The id is sent to loadWonders and also captured by the anonymous callback, so the same value
     * ends up in selectedWonderId.
     */
    public final void showWonder(final int id) {
        AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new AsyncServiceCallbackForView(
                listener, RankingWondersView.class) {
            @Override
            public final <E extends Serializable> void onServiceResult(E result) {
                RankingWondersEntity rankingWondersEntity = (RankingWondersEntity) result;
                // This is set before super.onServiceResult so the view receives the entity with
                // the selection already in place. The entity object itself is changed, not copied.
                rankingWondersEntity.selectedWonderId = id;
                super.onServiceResult(result);
            }
        }).loadWonders(id);
    }

    /**
     * Keeps the wonder id from the request so the detail view can open on that wonder once the
     * service answers.
     */
    public static final class ActivateCallback extends AbstractAsyncServiceCallback {

        public ActivateCallback(WondersController wondersController, Controller.ControllerListener controllerListener, int id) {
            super(controllerListener);
            this.controller = wondersController;
            this.id = id;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E result) {
            WondersListEntity entity = (WondersListEntity) result;
            // This overwrites whatever selectedWonder the service filled in with the id this
            // callback was built with.
            entity.selectedWonder = this.id;
            ViewRequest<?> request = new ViewRequest<>(WonderDetailView.class, entity);
            callback.onResult(request);
        }

        final WondersController controller;
        final int id;
    }

    /**
     * Same behavior as ActivateCallback: the result is tagged with the requested wonder id, then
     * WonderDetailView is shown.
     */
    public static final class BuildCallback extends AbstractAsyncServiceCallback {

        public BuildCallback(WondersController wondersController, Controller.ControllerListener controllerListener, int id) {
            super(controllerListener);
            this.controller = wondersController;
            this.id = id;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E result) {
            WondersListEntity entity = (WondersListEntity) result;
            entity.selectedWonder = this.id;
            ViewRequest<?> request = new ViewRequest<>(WonderDetailView.class, entity);
            callback.onResult(request);
        }

        final WondersController controller;
        final int id;
    }
}
