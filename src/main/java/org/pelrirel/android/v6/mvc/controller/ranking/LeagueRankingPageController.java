/*
 * Opens league ranking pages and holds callbacks for the actions started from them. Every result
 * goes to updateCallback. What differs is the bundle: the caller's own bundle for a page load, a
 * fresh bundle with userId or allianceId for player and alliance lookups, and null for league
 * changes, user ranking and invites.
 */
package org.pelrirel.android.v6.mvc.controller.ranking;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

public final class LeagueRankingPageController extends BaseController {

	/**
	 * The caller's bundle, which may be null, is passed through untouched; note the service takes
	 * category before pageNum, the reverse of this method's parameter order.
	 */
	public final void openLeagueRankingPage(final int pageNum, final int category, String categoryKey, final Bundle bundle) {
		AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
				new AbstractAsyncServiceCallback(listener) {
					public <E extends Serializable> void onServiceResult(E result) {
						updateCallback.onResult(result, bundle);
					}
				}).loadLeagueRankingPage(category, pageNum, categoryKey);
	}

	/**
	 * Tags the player lookup result with userId so the receiver knows whose profile was loaded.
	 */
	public static final class PlayerCallback extends AbstractAsyncServiceCallback {
		final LeagueRankingPageController controller;

		public PlayerCallback(LeagueRankingPageController controller, Controller.ControllerListener controllerListener, int userId) {
			super(controllerListener);
			this.controller = controller;
			this.userId = userId;
		}

		final int userId;

		public <E extends Serializable> void onServiceResult(E result) {
			Bundle bundle = new Bundle();
			bundle.putInt("userId", userId);

			controller.updateCallback.onResult(result, bundle);
		}
	}

	/**
	 * The league change result carries no extra data, so the bundle is null.
	 */
	public static final class ChangeLeagueCallback extends AbstractAsyncServiceCallback {
		final LeagueRankingPageController controller;

		public ChangeLeagueCallback(LeagueRankingPageController controller, Controller.ControllerListener controllerListener) {
			super(controllerListener);
			this.controller = controller;
		}

		public <E extends Serializable> void onServiceResult(E result) {
			controller.updateCallback.onResult(result, null);
		}
	}

	/**
	 * Tags the result with allianceId, matching the key used by
	 * AllianceRankingController.openAllianceProfile.
	 */
	public static final class AllianceCallback extends AbstractAsyncServiceCallback {
		final LeagueRankingPageController controller;

		public AllianceCallback(LeagueRankingPageController controller, Controller.ControllerListener controllerListener, int allianceId) {
			super(controllerListener);
			this.controller = controller;
			this.allianceId = allianceId;
		}

		final int allianceId;

		public <E extends Serializable> void onServiceResult(E result) {
			Bundle bundle = new Bundle();
			bundle.putInt("allianceId", allianceId);
			controller.updateCallback.onResult(result, bundle);
		}
	}

	/**
	 * The user ranking result is forwarded with a null bundle.
	 */
	public static final class UserRankingCallback extends AbstractAsyncServiceCallback {
		final LeagueRankingPageController controller;

		public UserRankingCallback(LeagueRankingPageController controller, Controller.ControllerListener controllerListener) {
			super(controllerListener);
			this.controller = controller;
		}

		public <E extends Serializable> void onServiceResult(E result) {
			controller.updateCallback.onResult(result, null);
		}
	}

	/**
	 * The invite result is forwarded with a null bundle.
	 */
	public static final class InviteCallback extends AbstractAsyncServiceCallback {
		final LeagueRankingPageController controller;

		public InviteCallback(LeagueRankingPageController controller, Controller.ControllerListener controllerListener) {
			super(controllerListener);
			this.controller = controller;
		}

		public <E extends Serializable> void onServiceResult(E result) {
			controller.updateCallback.onResult(result, null);
		}
	}
}
