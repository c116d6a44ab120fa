package org.pelrirel.android.v6.mvc.controller.temple;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChestsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.temple.TempleView;

public final class TempleGiftController$5 extends AbstractAsyncServiceCallback {
    final TempleChestsEntity val$chests;
    final TempleGiftController this$0;

    public TempleGiftController$5(TempleGiftController this$0, Controller.ControllerListener listener, TempleChestsEntity templeChestsEntity) {
        super(listener);
        this.this$0 = this$0;
        this.val$chests = templeChestsEntity;
    }

    /**
     * Copies parts of the inventory answer into the chests entity given at construction. It then
     * shows that entity in TempleView instead of the raw result.
     */
    @Override
    public final <E extends Serializable> void onServiceResult(E serviceResult) {
        if (this.callback != null) {
            // The result must be an ImperialItemsBaseEntity, or a ClassCastException is thrown.
            // The three fields are replaced rather than merged, so earlier messages and items on
            // the chests entity are lost.
            ImperialItemsBaseEntity item = (ImperialItemsBaseEntity) serviceResult;
            this.val$chests.messages = item.messages;
            this.val$chests.ioItems = item.imperialItems;
            this.val$chests.availableDiamonds = item.availableDiamonds;
            this.callback.onResult(new ViewRequest<>(TempleView.class, this.val$chests));
        }
    }
}
