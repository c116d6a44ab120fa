package org.pelrirel.android.v6.mvc.controller.build;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Merges imperial items into a build entity that is already loaded, then reopens that category's
 * view.
 */
public final class BuildScreenController$4 extends AbstractAsyncServiceCallback {
    final BuildScreenController this$0;
    final BuildScreenEntity val$buildEntity;
    final int val$category;

    public BuildScreenController$4(BuildScreenController buildScreenController, Controller.ControllerListener controllerListener, BuildScreenEntity buildScreenEntity, int i) {
        super(controllerListener);
        this.this$0 = buildScreenController;
        this.val$buildEntity = buildScreenEntity;
        this.val$category = i;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        if (this.callback != null) {
            ImperialItemsBaseEntity imperialItemsBaseEntity = (ImperialItemsBaseEntity) e;
            // Only messages, items and diamonds come from the reply. The rest of the build entity
            // stays as loaded, so the page keeps its data.
            this.val$buildEntity.messages = imperialItemsBaseEntity.messages;
            this.val$buildEntity.imperialItems = imperialItemsBaseEntity.imperialItems;
            this.val$buildEntity.availableDiamonds = imperialItemsBaseEntity.availableDiamonds;
            // The view class is looked up from the captured category, so unmapped ids give null
            // here too.
            this.callback.onResult(new ViewRequest(BuildScreenController.getViewClassForCategory(this.val$category), this.val$buildEntity));
        }
    }
}
