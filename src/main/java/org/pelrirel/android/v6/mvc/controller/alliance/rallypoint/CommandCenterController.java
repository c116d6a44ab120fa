/*
 * Maps each kind of command center service result to a view request for the alliance tabs,
 * village, attack, spy castle or donate army screens. A bookmark result instead goes to the
 * controller's updateCallback. Each callback keeps the controller and listener passed to its
 * constructor, along with any ids, coordinates or bundle it needs for the view's arguments. The
 * attack and donate callbacks reuse a bundle supplied at construction, whereas the alliance and
 * spy castle callbacks build a new bundle when the result arrives.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.rallypoint;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.DialogController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.donate.DonateArmyEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.tabs.AllianceTabsView;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.donate.DonateArmyView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SpyCastleView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

/**
 * Dialog controller whose asynchronous service results are handled by its nested callback
 * classes.
 */
public final class CommandCenterController extends DialogController {

	public static final class BookmarkCallback extends
			AbstractAsyncServiceCallback {

		public BookmarkCallback(final CommandCenterController controller,
				Controller.ControllerListener callback) {
			super(callback);
			this.controller = controller;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				// Only the listener's presence is checked; the result itself goes to
				// updateCallback with no bundle.
				this.controller.updateCallback.onResult(result, null);
			}
		}

		final CommandCenterController controller;
	}

	public static final class AllianceMembersCallback extends AbstractAsyncServiceCallback {
		public AllianceMembersCallback(final CommandCenterController controller,
				Controller.ControllerListener callback, int allianceId) {
			super(callback);
			this.controller = controller;
			this.allianceId = allianceId;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				// alliance_id is always set from the constructor, even when the result carries no
				// alliance data.
				Bundle bd = new Bundle();
				bd.putInt("alliance_id", this.allianceId);
				// The name and ally flag are added only for an AllianceMembersEntity result; for
				// example, a null result yields a bundle that holds just alliance_id.
				if (result != null && result instanceof AllianceMembersEntity) {
					AllianceMembersEntity allianceMembersEntity = (AllianceMembersEntity) result;
					String allianceName = allianceMembersEntity.allianceName;
					boolean isMyAlliance = allianceMembersEntity.isMyAlliance;
					bd.putString("alliance_name", allianceName);
					bd.putBoolean("isAlly", isMyAlliance);
				}
				// The result is passed uncast, so unlike the sibling callbacks a result of any
				// type reaches AllianceTabsView without throwing.
				ViewRequest viewRequest = new ViewRequest<>(
						AllianceTabsView.class, result, bd);
				callback.onResult(viewRequest);
			}
		}

		final CommandCenterController controller;
		final int allianceId;
	}

	public static final class SwitchVillageCallback extends AbstractAsyncServiceCallback {
		public SwitchVillageCallback(final CommandCenterController controller,
				Controller.ControllerListener callback) {
			super(callback);
			this.controller = controller;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				// This request uses the constructor with no bundle, and the result must be a
				// VillageEntity or null for the cast to succeed.
				ViewRequest viewRequest = new ViewRequest<>(
						VillageFragment.class, (VillageEntity) result);
				callback.onResult(viewRequest);
			}
		}

		final CommandCenterController controller;
	}

	public static final class AttackCallback extends AbstractAsyncServiceCallback {
		public AttackCallback(final CommandCenterController controller,
				Controller.ControllerListener callback, Bundle bundle) {
			super(callback);
			this.controller = controller;
			this.bundle = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				ViewRequest viewRequest = new ViewRequest<>(
						AttackView.class, (AttackEntity) result, this.bundle);
				callback.onResult(viewRequest);
			}
		}

		final CommandCenterController controller;
		final Bundle bundle;
	}

	public static final class SpyCastleCallback extends AbstractAsyncServiceCallback {
		public SpyCastleCallback(final CommandCenterController controller,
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
				Bundle bundle = new Bundle();
				// holdingId is an int here, under the same key that the annex screen callback uses
				// for a String value.
				bundle.putInt("holdingId", holdingId);
				bundle.putInt("x", x);
				bundle.putInt("y", y);
				ViewRequest viewRequest = new ViewRequest<>(
						SpyCastleView.class, (EspionageCastleEntity) result, bundle);
				callback.onResult(viewRequest);
			}
		}

		final CommandCenterController controller;
		final int holdingId;
		final int x;
		final int y;
	}

	public static final class DonateArmyCallback extends AbstractAsyncServiceCallback {
		public DonateArmyCallback(final CommandCenterController controller,
				Controller.ControllerListener callback, Bundle bundle) {
			super(callback);
			this.controller = controller;
			this.bundle = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			// The request and its DonateArmyEntity cast are built before the listener check, so a
			// result of another type throws ClassCastException even when no listener is set.
			ViewRequest viewRequest = new ViewRequest<>(
					DonateArmyView.class, (DonateArmyEntity) result, this.bundle);
			if (callback != null) {
				callback.onResult(viewRequest);
			}
		}

		final CommandCenterController controller;
		final Bundle bundle;
	}
}
