/*
 * Holds three callback types that turn service results for the attack and spy dialogs into view
 * requests. Each takes its controller and a listener in its constructor and acts only when that
 * listener is non-null. AttackCallback and SendSpiesCallback wrap the result with a bundle fixed
 * at construction and pass the request to the listener, while BookmarkCallback hands the raw
 * result to the controller's updateCallback.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.rallypoint;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.DialogController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;

public final class AttackSpyController extends DialogController {

	public static final class BookmarkCallback extends
			AbstractAsyncServiceCallback {
	
		public BookmarkCallback(final AttackSpyController controller,
				Controller.ControllerListener callback) {
			super(callback);
			this.controller = controller;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				// Unlike the other two callbacks, this one skips the listener and sends the result
				// to the controller's updateCallback with a null bundle.
				this.controller.updateCallback.onResult(result, null);
			}
		}

		final AttackSpyController controller;
	}

	public static final class AttackCallback extends AbstractAsyncServiceCallback {
		public AttackCallback(final AttackSpyController controller,
				Controller.ControllerListener callback, Bundle bundle) {
			super(callback);
			this.bundle = bundle;
			this.controller = controller;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				// A result that is neither null nor an AttackEntity makes this cast throw
				// ClassCastException.
				ViewRequest viewRequest = new ViewRequest<>(
						AttackView.class, (AttackEntity) result, this.bundle);
				callback.onResult(viewRequest);
			}
		}

		final Bundle bundle;
		final AttackSpyController controller;
	}

	public static final class SendSpiesCallback extends AbstractAsyncServiceCallback {
		public SendSpiesCallback(final AttackSpyController controller,
				Controller.ControllerListener callback, Bundle bundle) {
			super(callback);
			this.bundle = bundle;
			this.controller = controller;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				// The cast is to the ISendSpies interface, so any result that implements it is
				// accepted.
				ViewRequest viewRequest = new ViewRequest<>(
						SendSpiesView.class, (ISendSpies) result, this.bundle);
				callback.onResult(viewRequest);
			}
		}

		final Bundle bundle;
		final AttackSpyController controller;
	}
}
