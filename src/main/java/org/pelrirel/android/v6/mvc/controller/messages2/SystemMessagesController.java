/*
 * Turns system-message service results into view requests or update notifications. On the category
 * path, a result that is neither the last page nor holds at least 5 items triggers one more fetch
 * of the next page. Whatever that fetch returns is shown through showCategoryMessages. The page
 * counter lives in a caller-supplied one-element array, so the caller sees the increment. Category
 * screens report to the controller's listener, while the top-level list reports to the callback's
 * own listener.
 */
package org.pelrirel.android.v6.mvc.controller.messages2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemCategoryEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAsyncService;
import org.pelrirel.android.v6.mvc.view.messagesystem.SystemMessagesCategoryView;
import org.pelrirel.android.v6.mvc.view.messagesystem.SystemMessagesView;

public final class SystemMessagesController extends BaseController {

    /**
     * Used by both the first-page path and the follow-up path, so the view gets the same request
     * either way. That request is a SystemMessagesCategoryView with the entity cast to
     * MessagesSystemCategoryEntity and the category id under "categoryId", and it goes to
     * controller.listener.
     */
    static void showCategoryMessages(SystemMessagesController controller, int categoryId, Serializable entity) {
        Bundle bundle = new Bundle();
        bundle.putInt("categoryId", categoryId);
        ViewRequest viewRequest = new ViewRequest<>(SystemMessagesCategoryView.class, (MessagesSystemCategoryEntity) entity, bundle);
        controller.listener.onResult(viewRequest);
    }

    public static final class MarkAsReadCallback extends AbstractAsyncServiceCallback {
        final SystemMessagesController controller;

        public MarkAsReadCallback(SystemMessagesController controller, Controller.ControllerListener callback) {
            super(callback);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E entity) {
            // A null listener skips the update, and the listener itself is never called.
            if (callback != null) {
                controller.updateCallback.onResult(entity, null);
            }
        }
    }

    public static final class CategoryMessagesCallback extends AbstractAsyncServiceCallback {
        final SystemMessagesController controller;
        /**
         * One-element array used as a mutable page number that is shared with whoever created the
         * callback.
         */
        final int[] page;
        final int categoryId;

        public CategoryMessagesCallback(SystemMessagesController controller, Controller.ControllerListener callback, int[] page, int categoryId) {
            super(callback);
            this.controller = controller;
            this.page = page;
            this.categoryId = categoryId;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E entity) {
            if (entity != null) {
                MessagesSystemCategoryEntity presult = (MessagesSystemCategoryEntity) entity;

                boolean isLast = presult.isLast;
                int itemsCount = presult.items != null ? presult.items.length : 0;

                // Example: page[0] is 1 and a result has 3 items with isLast false, so page[0]
                // becomes 2 and page 2 is requested. With 5 or more items, or with isLast true,
                // the result is shown at once. A null items array counts as 0 items.
                if (isLast || itemsCount >= 5) {
                    SystemMessagesController.showCategoryMessages(controller, categoryId, entity);
                } else {
                    // A short page that is not the last one: request the next page instead
                    ++page[0];

                    AsyncServiceFactory
                        .createAsyncService(MessagesSystemAsyncService.class,
                            new AbstractAsyncServiceCallback(callback) {
                                // Shows the follow-up page without checking its size again, so
                                // each short result causes at most one extra request.
                                @Override
                                public final <E extends Serializable> void onServiceResult(E entity) {
                                    if (callback != null) {
                                        SystemMessagesController.showCategoryMessages(controller, categoryId, entity);
                                    }
                                }
                            })
                        .openSystemCategoryMessages(categoryId, page[0]);

                }

            }

        }

    }

    public static final class SystemMessagesCallback extends AbstractAsyncServiceCallback {
        final SystemMessagesController controller;

        public SystemMessagesCallback(SystemMessagesController controller, Controller.ControllerListener callback) {
            super(callback);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E entity) {
            if (this.callback != null) {
                ViewRequest viewRequest = new ViewRequest<>(SystemMessagesView.class, (MessagesSystemEntity) entity);
                this.callback.onResult(viewRequest);
            }
        }
    }
}
