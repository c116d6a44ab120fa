/*
 * Starts the actions offered on the aggressors list, each by creating one async service with a
 * callback built for that action. Results for the list, spies and attacks become ViewRequests for
 * AggressorsFragment, SendSpiesView and AttackView. Player and invite results go to the inherited
 * updateCallback instead. The attack callback's bundle carries from_aggressors and the target id
 * as a string. AttackController.startAttackStep2 uses these two keys to accept a bundle without a
 * type key and to parse the id as an int.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.aggressors.AggressorsAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterHomeView;
import org.pelrirel.android.v6.mvc.view.commandcenter.aggressors.AggressorsFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;

/**
 * The aggressors list's actions; the callbacks reach its inherited updateCallback through their
 * controller field.
 */
public final class AggressorsController extends BaseController {

	/**
	 * Loads the aggressor list. The generic view callback delivers the result to
	 * AggressorsFragment.
	 */
	public void loadViewData() {
		AsyncServiceFactory.createAsyncService(AggressorsAsyncService.class,
				new AsyncServiceCallbackForView(listener, AggressorsFragment.class)).loadAggressors();
	}

	/**
	 * The player's card comes back to the list with userId in the bundle.
	 */
	public void openPlayer(Integer userId) {
		// userId must not be null, because it is unboxed for PlayerCallback's int parameter before
		// the request starts.
		AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
				new PlayerCallback(this, listener, userId)).openPlayer(userId);
	}

	/**
	 * Opens SendSpiesView on the aggressor's castle.
	 */
	public void showSpyDialog(int userId) {
		AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class,
				new SendSpiesCallback(this, listener)).loadSendSpies(userId);
	}

	/**
	 * Opens AttackView with the aggressor as target.
	 */
	public void launchAttack(String targetId) {
		// load takes no target. The target id reaches the view only through the bundle that the
		// callback builds.
		AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
				new AttackCallback(this, listener, targetId)).load();
	}

	public void inviteToAlliance(int userId) {
		// The invite result is passed on with a null bundle, so the receiver gets no extra
		// arguments.
		AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
				new InviteCallback(this, listener)).invite(userId);
	}

	public static final class SendSpiesCallback extends AbstractAsyncServiceCallback {
		final AggressorsController controller;

		public SendSpiesCallback(AggressorsController controller,
				Controller.ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E serializable) {
			if (callback != null) {
				Bundle bundle = new Bundle();
				// holdingType is fixed at 2 for every spy dialog opened from this list.
				bundle.putInt("holdingType", 2);
				ViewRequest request = new ViewRequest<>(
						SendSpiesView.class, (ISendSpies) serializable, bundle);
				callback.onResult(request);
			}
		}
	}

	public static final class AttackCallback extends AbstractAsyncServiceCallback {
		final AggressorsController controller;
		final String targetId;

		public AttackCallback(AggressorsController controller,
				Controller.ControllerListener listener, String targetId) {
			super(listener);
			this.controller = controller;
			this.targetId = targetId;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E serializable) {
			if (callback != null) {
				Bundle bundle = new Bundle();
				// With from_aggressors set, a later step 2 request parses attack_target_id as an
				// int, so a non-numeric targetId makes that step fail. go_to_aggressors is also
				// set for the view.
				bundle.putBoolean("attack_from_global_map", false);
				bundle.putBoolean("from_aggressors", true);
				bundle.putString("attack_target_id", targetId);
				bundle.putBoolean("go_to_aggressors", true);
				ViewRequest request = new ViewRequest<>(
						AttackView.class, (AttackEntity) serializable, bundle);
				callback.onResult(request);
			}
		}
	}

	public static final class CommandCenterHomeCallback extends AbstractAsyncServiceCallback {
		final AggressorsController controller;

		public CommandCenterHomeCallback(AggressorsController controller,
				Controller.ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E serializable) {
			if (callback != null) {
				ViewRequest request = new ViewRequest<>(
						CommandCenterHomeView.class, (CommandCenterEntity) serializable);
				callback.onResult(request);
			}
		}
	}

	public static final class PlayerCallback extends AbstractAsyncServiceCallback {
		final AggressorsController controller;
		final int userId;

		public PlayerCallback(AggressorsController controller,
				Controller.ControllerListener listener, int userId) {
			super(listener);
			this.controller = controller;
			this.userId = userId;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E serializable) {
			// Each result gets a fresh bundle that carries only the userId saved at construction.
			// Unlike the view callbacks, it is forwarded even when no view callback is attached.
			Bundle bundle = new Bundle();
			bundle.putInt("userId", userId);
			controller.updateCallback.onResult(serializable, bundle);
		}
	}

	public static final class InviteCallback extends AbstractAsyncServiceCallback {
		final AggressorsController controller;

		public InviteCallback(AggressorsController controller,
				Controller.ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E serializable) {
			controller.updateCallback.onResult(serializable, null);
		}
	}
}
