package org.pelrirel.android.v6.mvc.controller.messages2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemCategoryEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAsyncService;

/**
 * Shows a page of category messages. If a non-last page holds fewer than five items, it fetches
 * the next page and shows that one instead.
 */
public final class SystemMessagesController$2 extends AbstractAsyncServiceCallback {
    final SystemMessagesController controller;
    /**
     * This is a one-element array, so the increment below is also seen by whoever holds the same
     * array.
     */
    final int[] page;
    final int categoryId;

    public SystemMessagesController$2(SystemMessagesController controller, Controller.ControllerListener callback, int[] page, int categoryId) {
        super(callback);
        this.controller = controller;
        this.page = page;
        this.categoryId = categoryId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // A null entity shows nothing and fetches nothing.
        if (entity != null) {
            MessagesSystemCategoryEntity presult = (MessagesSystemCategoryEntity) entity;

            boolean isLast = presult.isLast;
            // Missing items count as zero, which forces a fetch unless the page is the last.
            int itemsCount = presult.items != null ? presult.items.length : 0;

            // Example: a page with 3 items and isLast false fetches page[0] + 1. A page with 5 or
            // more items, or the last page, is shown as it is.
            if (isLast || itemsCount >= 5) {
                SystemMessagesController.showCategoryMessages(controller, categoryId, entity);
            } else {
                // A short page that is not the last one: request the next page instead
                ++page[0];

                // The follow-up page is shown whatever its size, so one call fetches at most one
                // extra page.
                AsyncServiceFactory
                    .createAsyncService(MessagesSystemAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {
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
