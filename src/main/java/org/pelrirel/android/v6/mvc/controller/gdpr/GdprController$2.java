package org.pelrirel.android.v6.mvc.controller.gdpr;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.gdpr.PrivacyEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.privacy.PrivacyView;

/**
 * Wraps the result for PrivacyView. Any type other than PrivacyEntity throws ClassCastException.
 */
public final class GdprController$2 extends AbstractAsyncServiceCallback {
    final GdprController controller;

    public GdprController$2(final GdprController controller, final ControllerListener controllerListener) {
        super(controllerListener);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(final E result) {
        // Without a callback the result is discarded.
        if (callback != null) {
            final ViewRequest<PrivacyEntity> viewRequest = new ViewRequest(PrivacyView.class, (PrivacyEntity) result);
            callback.onResult(viewRequest);
        }
    }
}
