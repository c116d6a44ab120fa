/*
 * Supplies DonateCallback, which converts a diamond-donation service result into a ViewRequest for
 * DiamondsDonateView. The callback takes a listener, passes it to AbstractAsyncServiceCallback,
 * and forwards a request only when callback is set.
 */
package org.pelrirel.android.v6.mvc.controller.premium.diamonds.donate;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate.DiamondsDonateEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.donate.DiamondsDonateView;

/**
 * Declares no fields or methods of its own; all behaviour comes from BaseController.
 */
public final class DiamondsDonateController extends BaseController {

	public static final class DonateCallback extends AbstractAsyncServiceCallback {
		final DiamondsDonateController controller;

		 public DonateCallback(
				DiamondsDonateController controller, ControllerListener controllerListener) {
			super(controllerListener);
			this.controller = controller;
		}

		@Override
		 public <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				// The result must be a DiamondsDonateEntity, or the cast throws
				// ClassCastException. Nothing is sent when callback is null.
				ViewRequest<DiamondsDonateEntity> viewRequest = new ViewRequest<DiamondsDonateEntity>(DiamondsDonateView.class, (DiamondsDonateEntity) result);
				callback.onResult(viewRequest);
			}
		}
	}
}
