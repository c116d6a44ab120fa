/*
 * Routes espionage service results either back into the controller or on to the spy castle screen.
 * OpenAllianceCallback passes the result and a bundle holding the alliance id to the controller's
 * updateCallback. SpyCastleCallback packs the holding id and coordinates into a bundle for a
 * SpyCastleView request that it sends to the listener.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.rallypoint;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SpyCastleView;

/**
 * Extends BaseController rather than DialogController; its espionage callbacks are the nested
 * classes.
 */
public final class EspionageController extends BaseController {

	public static final class OpenAllianceCallback extends AbstractAsyncServiceCallback {
		public OpenAllianceCallback(final EspionageController controller,
				Controller.ControllerListener callback, int allianceId) {
			super(callback);
			this.controller = controller;
			this.allianceId = allianceId;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			// This handler has no listener check and calls updateCallback for every result, so the
			// controller and its updateCallback must be non-null.
			Bundle bd;
			bd = new Bundle();
			// The key here is allianceId, not the alliance_id key used by the command center
			// alliance callback.
			bd.putInt("allianceId", allianceId);
			controller.updateCallback.onResult(result, bd);
		}

		final EspionageController controller;
		final int allianceId;
	}

	public static final class SpyCastleCallback extends AbstractAsyncServiceCallback {
		public SpyCastleCallback(final EspionageController controller,
				Controller.ControllerListener callback, int holdingId, int x, int y) {
			super(callback);
			this.controller = controller;
			this.holdingId = holdingId;
			this.x = x;
			this.y = y;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				// These are the same int keys that the command center espionage callback uses, so both
				// fill the SpyCastleView bundle in the same way.
				Bundle bundle = new Bundle();
				bundle.putInt("holdingId", holdingId);
				bundle.putInt("x", x);
				bundle.putInt("y", y);
				// A result that is neither null nor an EspionageCastleEntity makes this cast throw
				// ClassCastException.
				ViewRequest viewRequest = new ViewRequest<>(SpyCastleView.class,
						(EspionageCastleEntity) result, bundle);
				callback.onResult(viewRequest);
			}
		}

		final EspionageController controller;
		final int holdingId;
		final int x;
		final int y;
	}
}
