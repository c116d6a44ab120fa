/*
 * Loads build screen categories and routes two other kinds of reply to their views. loadCategory
 * makes a new build screen service and calls load on it. That service's callback finds the page
 * class for the category once, when the callback is created. Each reply is shown on that page,
 * with the caller's bundle as its arguments. AllConstructionsCallback and TownHallCallback each
 * cast the reply to one entity type and send it to a fixed view.
 */
package org.pelrirel.android.v6.mvc.controller.build;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.build.TownHallAllConstructionsEntity;
import org.pelrirel.android.v6.mvc.entity.build.TownHallHomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.build.BuildScreenAsyncService;
import org.pelrirel.android.v6.mvc.view.build.AllConstructionsView;
import org.pelrirel.android.v6.mvc.view.build.TownHallFragment;

public final class BuildScreenLoadController extends BaseController {

    public final void loadCategory(int categoryId, final Bundle passedArgs) {
        BuildScreenAsyncService service = AsyncServiceFactory.createAsyncService(
                BuildScreenAsyncService.class,
                new AbstractAsyncServiceCallback(listener) {
                    // Resolved through BuildScreenController, so a category without a page, such
                    // as 7, leaves this field null.
                    final Class viewClass = BuildScreenController
                            .getViewClassForCategory(categoryId);

                    @Override
                    public final <E extends Serializable> void onServiceResult(E entity) {
                        if (callback != null) {
                            ViewRequest request = new ViewRequest(
                                    viewClass, (BuildScreenEntity) entity, passedArgs);
                            callback.onResult(request);
                        }
                    }
                });
        service.load(categoryId);
    }

    public static final class AllConstructionsCallback extends AbstractAsyncServiceCallback {
        final BuildScreenLoadController controller;

        public AllConstructionsCallback(BuildScreenLoadController buildScreenLoadController, Controller.ControllerListener controllerListener) {
            super(controllerListener);
            this.controller = buildScreenLoadController;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E e) {
            // The reply is cast to TownHallAllConstructionsEntity and opens AllConstructionsView.
            this.callback.onResult(new ViewRequest(AllConstructionsView.class, (TownHallAllConstructionsEntity) e));
        }
    }

    public static final class TownHallCallback extends AbstractAsyncServiceCallback {
        final BuildScreenLoadController controller;

        public TownHallCallback(BuildScreenLoadController buildScreenLoadController, Controller.ControllerListener controllerListener) {
            super(controllerListener);
            this.controller = buildScreenLoadController;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E e) {
            if (this.callback != null) {
                // The reply must be a TownHallHomeEntity and opens TownHallFragment; nothing is
                // sent when the callback is null.
                ViewRequest viewRequest = new ViewRequest(TownHallFragment.class, (TownHallHomeEntity) e);
                this.callback.onResult(viewRequest);
            }
        }
    }
}
