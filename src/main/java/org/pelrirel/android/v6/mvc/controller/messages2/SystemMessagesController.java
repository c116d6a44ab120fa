package org.pelrirel.android.v6.mvc.controller.messages2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemCategoryEntity;
import org.pelrirel.android.v6.mvc.view.messagesystem.SystemMessagesCategoryView;

public final class SystemMessagesController extends BaseController {

    /**
     * Opens SystemMessagesCategoryView with the category ID in the bundle under "categoryId". It
     * goes through the controller's listener, not a callback's. The entity must be a
     * MessagesSystemCategoryEntity.
     */
    static void showCategoryMessages(SystemMessagesController controller, int categoryId, Serializable entity) {
        Bundle bundle = new Bundle();
        bundle.putInt("categoryId", categoryId);
        ViewRequest viewRequest = new ViewRequest<>(SystemMessagesCategoryView.class, (MessagesSystemCategoryEntity) entity, bundle);
        controller.listener.onResult(viewRequest);
    }
}
