package org.pelrirel.android.v6.mvc.controller.messages2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.capitulation.CapitulationTabFragment;

/**
 * Opens CapitulationTabFragment with the reply entity.
 */
public final class SocialController$29 extends AbstractAsyncServiceCallback {
    final SocialController controller;
    
    public SocialController$29(final SocialController controller, final Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }
    
    @Override
    public final <E extends Serializable> void onServiceResult(final E entity) {
        if (callback != null) {
            final Bundle args = new Bundle();
            // The tab index is fixed at 1 under arg_selected_tab, so every reply handled here
            // opens on that same tab.
            args.putInt("arg_selected_tab", 1);
            final ViewRequest viewRequest = new ViewRequest<>(
					CapitulationTabFragment.class, entity, args);
            callback.onResult(viewRequest);
        }
    }
}
