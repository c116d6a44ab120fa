/*
 * Wraps a block-list service result in a request for BlockListItemView, together with the bundle
 * fixed at construction. It delivers the request to the listener passed to the superclass.
 */
package org.pelrirel.android.v6.mvc.controller.settings2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.settings.blocklist.BlockListEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.blocklist.BlockListItemView;

public final class BlockListLoader extends AbstractAsyncServiceCallback {
    final SettingsController controller;
    final Bundle bundle;

    public BlockListLoader(SettingsController controller,
            ControllerListener callback, Bundle bundle) {
        super(callback);
        this.controller = controller;
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {

        // No request is created when the listener is null, so the result is lost rather than held
        // for later.
        if (this.callback != null) {
            // A result that is not a BlockListEntity fails this cast with ClassCastException,
            // while null passes through unchanged.
            ViewRequest viewRequest = new ViewRequest<>(
                    BlockListItemView.class, (BlockListEntity) result,
                    this.bundle);
            this.callback.onResult(viewRequest);
        }
    }
}
