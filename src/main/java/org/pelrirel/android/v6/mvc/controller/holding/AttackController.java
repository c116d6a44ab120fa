/*
 * Turns async service results for attack screens into requests for the listener. Each nested
 * callback acts only when the inherited callback is set. AttackCallback and ScoutingAttackCallback
 * wrap the result in a ViewRequest naming AttackView or ScoutingAttackFragment. BookmarkCallback
 * instead hands the raw result to the owning controller's updateCallback.
 */
package org.pelrirel.android.v6.mvc.controller.holding;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.DialogController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.worldboss.ScoutingAttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.worldboss.ScoutingAttackFragment;

/**
 * Declares no fields or methods of its own. Its nested attack callbacks keep a reference to it.
 */
public final class AttackController extends DialogController {

	public static final class AttackCallback extends AbstractAsyncServiceCallback {
		final AttackController attackController;
		final Bundle bundle;

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			// The result is cast without a null check, so a null result passes the cast and
			// reaches AttackView as a null entity, and a result of another type throws
			// ClassCastException.
			if (callback != null) {
				ViewRequest<AttackEntity> request = new ViewRequest<AttackEntity>(
						AttackView.class, (AttackEntity) result, bundle);
				callback.onResult(request);

			}
		}

		public AttackCallback(
				final AttackController attackController,
				org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener cListener,
				final Bundle bundle) {
			super(cListener);
			this.attackController = attackController;
			this.bundle = bundle;
		}
	}

	public static final class BookmarkCallback extends AbstractAsyncServiceCallback {

		final AttackController attackController;
	
		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			// The check is on callback, yet the result goes to updateCallback, raw and with a null
			// bundle, so no view request is built for bookmarks.
			if (callback != null) {
				attackController.updateCallback.onResult(result, null);
			}
		}
	
		public BookmarkCallback(
				final AttackController attackController,
				org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener controllerlistener) {
			super(controllerlistener);
			this.attackController = attackController;
		}
	}

	public static final class ScoutingAttackCallback extends AbstractAsyncServiceCallback {

		final AttackController attackController;
	
		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				// Unlike AttackCallback, no bundle is attached, so the fragment gets only the
				// entity.
				ViewRequest<ScoutingAttackEntity> request =
						new ViewRequest<ScoutingAttackEntity>(ScoutingAttackFragment.class,
								(ScoutingAttackEntity) result);
				callback.onResult(request);
			}
		}

		public ScoutingAttackCallback(
				final AttackController attackController,
				org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener controllerlistener) {
			super(controllerlistener);
			this.attackController = attackController;
		}

	}
}
