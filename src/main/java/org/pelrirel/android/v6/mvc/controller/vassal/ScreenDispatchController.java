/*
 * Starts the actions offered from the vassal map dialog and routes each answer to a screen. Each
 * public method gets a service through AsyncServiceFactory and hands it a new nested callback.
 * That callback captures this controller, the listener field and any data the answer will need,
 * and then the request is fired. When the service answers, onServiceResult packs the result and a
 * Bundle into a ViewRequest for a fixed view and passes it to the inherited callback.
 * BookmarkCallback is the exception: it sends the raw result to the controller's updateCallback.
 * The controller declares no fields, and each request carries its own bundle or ids.
 */
package org.pelrirel.android.v6.mvc.controller.vassal;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.DialogController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.entity.map.vassal.VassalTributeEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.vassal.VassalTributeAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.tabs.AllianceTabsView;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;
import org.pelrirel.android.v6.mvc.view.map.vassal.VassalTributeView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesNewMessageView;
import org.pelrirel.android.v6.mvc.view.messages.PrivateConversationView;
import org.pelrirel.android.v6.mvc.view.profile.ProfileView;

/**
 * The vassal map dialog's actions; each answer goes through one of its nested
 * callbacks.
 */
public final class ScreenDispatchController extends DialogController {

	/**
	 * The caller's bundle is not read here; it travels inside the callback and reaches
	 * VassalTributeView with the loaded entity.
	 */
	public final void loadVassalTribute(int vassalId, Bundle bundle) {
		AsyncServiceFactory.createAsyncService(VassalTributeAsyncService.class,
				new VassalTributeCallback(this, listener, bundle)).load(vassalId);
	}

	/**
	 * allianceId is used twice: as the service argument, and stored in the callback so it can go
	 * into the view bundle even when the result carries no alliance data.
	 */
	public final void loadAllianceMembers(int allianceId) {
		AsyncServiceFactory.createAsyncService(AllianceMembersAsyncService.class,
				new AllianceMembersCallback(this, listener, allianceId)).loadMembers(allianceId);
	}

	/**
	 * Uses the terrain service rather than createAsyncService; the answer updates through
	 * updateCallback instead of opening a view.
	 */
	public final void addBookmark(String holdingId, int x, int y) {
		AsyncServiceFactory.getTerrainService(new BookmarkCallback(this, listener))
				.addBookmark(holdingId, x, y);
	}

	/**
	 * Only userId is sent to the service; userName is kept in the callback and becomes the profile
	 * screen's title.
	 */
	public final void loadOtherProfile(String userName, int userId) {
		AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
				new OtherProfileCallback(this, listener, userName, userId)).loadOtherProfile(userId);
	}

	/**
	 * The bundle keys are what AttackView receives alongside the AttackEntity;
	 * attack_from_global_map is always true from here, as in sendSpies.
	 */
	public final void loadAttackDialog(String holdingId, int attackType) {
		Bundle bundle = new Bundle();
		bundle.putString("attack_target_id", holdingId);
		bundle.putInt("attack_type", attackType);
		bundle.putBoolean("attack_from_global_map", true);
		AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
				new AttackDialogCallback(this, listener, bundle)).load();
	}

	/**
	 * The vassal is spied on as holding type 6, with the vassal id as the selected holding.
	 */
	public final void sendSpies(int userId, int vassalId) {
		// Unlike loadAttackDialog, no target id goes into the bundle; userId and vassalId go
		// straight to loadSendSpies.
		Bundle bundle = new Bundle();
		bundle.putInt("holdingType", 6);
		bundle.putBoolean("attack_from_global_map", true);
		AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class,
				new SendSpiesCallback(this, listener, bundle)).loadSendSpies(userId, vassalId);
	}

	public final void openMessageScreen(int userId, String userName) {
		// The callback keeps userId and userName so either messaging screen can be opened with
		// them.
		AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class,
				new MessageScreenCallback(this, listener, userId, userName)).openPrivateMessageThread(userId, 1);
	}

	public static final class VassalTributeCallback extends AbstractAsyncServiceCallback {
		final ScreenDispatchController controller;
		final Bundle bundle;

		public VassalTributeCallback(ScreenDispatchController controller,
				Controller.ControllerListener listener,
				Bundle bundle) {
			super(listener);
			this.controller = controller;
			this.bundle = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (this.callback != null) {
				// The result must be a VassalTributeEntity or null; any other type throws
				// ClassCastException at the cast.
				ViewRequest viewRequest = new ViewRequest(
						VassalTributeView.class,
						(VassalTributeEntity) result, this.bundle);
				this.callback.onResult(viewRequest);
			}
		}
	}

	public static final class AllianceMembersCallback extends AbstractAsyncServiceCallback {
		final ScreenDispatchController controller;
		final int allianceId;

		public AllianceMembersCallback(ScreenDispatchController controller, Controller.ControllerListener listener, int allianceId) {
			super(listener);
			this.controller = controller;
			this.allianceId = allianceId;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (this.callback != null) {
				// alliance_id is always set, so AllianceTabsView gets the id even when the result
				// is null or of another type.
				Bundle bundle = new Bundle();
				bundle.putInt("alliance_id", this.allianceId);
				// The name and ally flag are added only for an AllianceMembersEntity; the result
				// itself is passed on uncast either way.
				if ((result != null) && ((result instanceof AllianceMembersEntity))) {
					AllianceMembersEntity entity = (AllianceMembersEntity) result;
					bundle.putString("alliance_name",entity.allianceName);
					bundle.putBoolean("isAlly",entity.isMyAlliance);
				}
				ViewRequest viewRequest = new ViewRequest(
						AllianceTabsView.class,
						result, bundle);
				this.callback.onResult(viewRequest);
			}
		}
	}

	/**
	 * Sends the bookmark answer unchanged to the controller's updateCallback, with null as the
	 * second argument; no view is opened.
	 */
	public static final class BookmarkCallback extends AbstractAsyncServiceCallback {
		final ScreenDispatchController controller;

		public BookmarkCallback(
				ScreenDispatchController controller,
				Controller.ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (this.callback != null)
				this.controller.updateCallback.onResult(result, null);
		}
	}

	public static final class OtherProfileCallback extends AbstractAsyncServiceCallback {
		final ScreenDispatchController controller;
		final String title;
		final int userId;

		public OtherProfileCallback(
				ScreenDispatchController controller,
				Controller.ControllerListener listener,
				String title, int userId) {
			super(listener);
			this.controller = controller;
			this.title = title;
			this.userId = userId;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			// The bundle and request are built before the null check and are simply discarded when
			// callback is null.
			Bundle bundle = new Bundle();
			bundle.putString("title", this.title);
			bundle.putInt("userId", this.userId);
			// The result is not cast, so ProfileView receives whatever the profile service
			// returned.
			ViewRequest viewRequest = new ViewRequest(ProfileView.class,
					result, bundle);
			if (this.callback != null) {
				this.callback.onResult(viewRequest);
			}
		}
	}

	public static final class AttackDialogCallback extends AbstractAsyncServiceCallback {
		final ScreenDispatchController controller;
		final Bundle bundle;

		public AttackDialogCallback(
				ScreenDispatchController controller,
				Controller.ControllerListener listener,
				Bundle bundle) {
			super(listener);
			this.controller = controller;
			this.bundle = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (this.callback != null) {
				// The result must be an AttackEntity or null; the bundle made in loadAttackDialog
				// carries the target id, attack type and global-map flag.
				ViewRequest viewRequest = new ViewRequest(AttackView.class,
						(AttackEntity) result, this.bundle);
				this.callback.onResult(viewRequest);
			}
		}
	}

	public static final class SendSpiesCallback extends AbstractAsyncServiceCallback {
		final ScreenDispatchController controller;
		final Bundle bundle;

		public SendSpiesCallback(
				ScreenDispatchController controller,
				Controller.ControllerListener listener,
				Bundle bundle) {
			super(listener);
			this.controller = controller;
			this.bundle = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (this.callback != null) {
				// The cast is to the ISendSpies interface, so any implementing result type is
				// accepted.
				ViewRequest viewRequest = new ViewRequest(
						SendSpiesView.class, (ISendSpies) result,
						this.bundle);
				this.callback.onResult(viewRequest);
			}
		}
	}

	public static final class MessageScreenCallback extends AbstractAsyncServiceCallback {
		final ScreenDispatchController controller;
		final int userId;
		final String userName;

		public MessageScreenCallback(ScreenDispatchController controller, Controller.ControllerListener listener, int userId, String userName) {
			super(listener);
			this.controller = controller;
			this.userId = userId;
			this.userName = userName;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (this.callback != null) {
				Bundle bundle = new Bundle();
				bundle.putInt("userId", this.userId);
				bundle.putString("userName", this.userName);
				MessagesPrivateConversationEntity entity = (MessagesPrivateConversationEntity) result;
				// A null items list opens MessagesNewMessageView with the raw result; otherwise
				// PrivateConversationView shows the entity. Both get the same userId and userName
				// bundle.
				if (entity.items == null) {
					ViewRequest newMessageRequest = new ViewRequest(
							MessagesNewMessageView.class,
							result,
							bundle);
					this.callback.onResult(newMessageRequest);
				} else {
					ViewRequest conversationRequest = new ViewRequest(
							PrivateConversationView.class,
							entity, bundle);
					this.callback.onResult(conversationRequest);
				}
			}
		}
	}
}
