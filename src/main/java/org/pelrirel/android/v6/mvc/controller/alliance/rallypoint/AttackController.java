/*
 * Turns asynchronous service results into view requests for the attack screen and the screens
 * reached from it. loadAttack starts an attack service whose anonymous callback hands an
 * AttackView request back to the listener. Each nested static callback takes the controller and a
 * listener in its constructor and does the same for the annex and spy screens, while
 * BookmarkCallback sends its result to the controller's updateCallback instead. Every result
 * handler here does nothing when its listener is null.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.rallypoint;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.DialogController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;
import org.pelrirel.android.v6.mvc.view.map.annex2.AnnexScreenDispatcherView;

public final class AttackController extends DialogController {

	/**
	 * Loads the
	 * {@link org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity}
	 * 
	 * @param bundle
	 *            Passed on to the attack view
	 */
	public void loadAttack(final Bundle bundle) {
		// The service is created and loaded in one expression, so the controller keeps no
		// reference to it; the result arrives later through onServiceResult.
		AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
				new AbstractAsyncServiceCallback(listener) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							// The result must be an AttackEntity or null, because any other type
							// makes this cast throw ClassCastException; the bundle passed to
							// loadAttack goes to the view unchanged.
							ViewRequest viewRequest = new ViewRequest<>(AttackView.class, (AttackEntity) result,
									bundle);
							callback.onResult(viewRequest);
						}
					}
				}).load();
	}

	public static final class BookmarkCallback extends
			AbstractAsyncServiceCallback {
		
		public BookmarkCallback(final AttackController controller,
				Controller.ControllerListener callback) {
			super(callback);
			this.controller = controller;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				// The listener is only checked here; the result itself goes to the controller's
				// updateCallback with no bundle.
				this.controller.updateCallback.onResult(result, null);
			}
		}

		final AttackController controller;
	}

	public static final class AnnexScreenCallback extends AbstractAsyncServiceCallback {
		public AnnexScreenCallback(final AttackController controller,
				Controller.ControllerListener callback, String holdingId, int x, int y) {
			super(callback);
			this.controller = controller;
			this.holdingId = holdingId;
			this.x = x;
			this.y = y;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				// The bundle is built when the result arrives, from the holding id and coordinates
				// captured in the constructor; here holdingId is stored as a String.
				Bundle bundle = new Bundle();
				bundle.putString("holdingId", holdingId);
				bundle.putInt("x", x);
				bundle.putInt("y", y);
				ViewRequest viewRequest = new ViewRequest<>(
						AnnexScreenDispatcherView.class, (AnnexScreenDispatcherEntity) result, bundle);
				callback.onResult(viewRequest);
			}
		}

		final AttackController controller;
		final String holdingId;
		final int x;
		final int y;
	}

	public static final class SendSpiesCallback extends AbstractAsyncServiceCallback {
		public SendSpiesCallback(final AttackController controller,
				Controller.ControllerListener callback, Bundle bundle) {
			super(callback);
			this.bundle = bundle;
			this.controller = controller;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				ViewRequest viewRequest = new ViewRequest<>(
						SendSpiesView.class, (ISendSpies) result, this.bundle);
				callback.onResult(viewRequest);
			}
		}

		final Bundle bundle;
		final AttackController controller;
	}
}
