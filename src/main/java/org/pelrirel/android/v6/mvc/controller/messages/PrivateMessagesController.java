/*
 * Drives the private-message screens and actions. loadPrivateMessages and openConversation send
 * their results to views as ViewRequests on the callback field. sendMessage2 and the nested
 * callback classes instead hand raw results, with an optional Bundle, to updateCallback. Each
 * method creates a MessagesPrivateAsyncService with its callback and then starts one request on
 * it. The nested classes keep a reference to the controller and read its updateCallback only when
 * a result arrives. Every nested class other than InviteCallback and MilitaryReportCallback checks
 * callback but delivers to updateCallback.
 */
package org.pelrirel.android.v6.mvc.controller.messages;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateEntity;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.view.messages.PrivateConversationView;
import org.pelrirel.android.v6.mvc.view.messages.PrivateMessagesView;
import org.pelrirel.android.v6.mvc.view.militaryreport.MilitaryReportFragment;

public final class PrivateMessagesController extends BaseController {

	/**
	 * Always requests with the fixed value 1, unlike MessagesController.loadMessages, which takes
	 * its tab index from the caller.
	 */
	public void loadPrivateMessages() {
		MessagesPrivateAsyncService service = AsyncServiceFactory
				.createAsyncService(MessagesPrivateAsyncService.class,

				new AbstractAsyncServiceCallback(listener) {
					@SuppressWarnings("unchecked")
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							callback.onResult(new ViewRequest<MessagesPrivateEntity>(
									PrivateMessagesView.class,
									(MessagesPrivateEntity) result));
						}
					}
				});
		service.loadPrivate(1);
	}

	/**
	 * userId is used twice: as the thread to open and, once the result arrives, as the userId
	 * entry of a new Bundle sent with the view.
	 */
	public void openConversation(final int userId) {
		MessagesPrivateAsyncService service = AsyncServiceFactory
				.createAsyncService(MessagesPrivateAsyncService.class,
						new AbstractAsyncServiceCallback(listener) {

							@SuppressWarnings("unchecked")
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									// A fresh Bundle is built for each result, so it holds only
									// userId.
									Bundle bundle = new Bundle();
									bundle.putInt("userId", userId);
									callback.onResult(new ViewRequest<MessagesPrivateConversationEntity>(
											PrivateConversationView.class,
											(MessagesPrivateConversationEntity) result,
											bundle));
								}
							}
						});
		// The second argument is a fixed 1, the same value loadPrivateMessages passes.
		service.openPrivateMessageThread(userId, 1);
	}

	/**
	 * The result goes to updateCallback rather than into a ViewRequest, with from_send set to true.
	 */
	public void sendMessage2(final int userId, final String message) {
		// Of the update paths in this file, only this one sets from_send; the nested callbacks
		// send either a null bundle or one holding userId.
		MessagesPrivateAsyncService service = AsyncServiceFactory
				.createAsyncService(MessagesPrivateAsyncService.class,
						new AbstractAsyncServiceCallback(listener) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// The callback check only decides whether the result is sent. It
								// is delivered through updateCallback.
								if (callback != null) {
									Bundle bundle = new Bundle();
									bundle.putBoolean("from_send", true);
									updateCallback.onResult(result, bundle);
								}
							}
						});
		// message is passed on unchanged; this method does no null or empty check on it.
		service.sendMessage(userId, message);
	}

	/**
	 * Forwards the result to the controller's updateCallback with a new bundle holding userId.
	 */
	public static final class PlayerCallback extends AbstractAsyncServiceCallback {

		/**
		 * loadedEntity is stored as controller; its updateCallback is read only when the result
		 * arrives.
		 */
		public PlayerCallback(PrivateMessagesController loadedEntity,
				Controller.ControllerListener listener, int userId) {
			super(listener);
			this.controller = loadedEntity;
			this.userId = userId;
		}

		final PrivateMessagesController controller;
		final int userId;

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			// Delivery depends on callback being set, even though updateCallback receives the result.
			if (callback != null) {
				Bundle bundle = new Bundle();
				bundle.putInt("userId", userId);
				// Reads updateCallback through the controller at delivery time, so a value set
				// after construction is the one used; for example, userId 42 yields a bundle with
				// userId = 42.
				controller.updateCallback.onResult(result, bundle);
			}
		}

	}

	public static final class MilitaryReportCallback extends AbstractAsyncServiceCallback {

		/**
		 * The bundle is shared with the caller and gains has_generals_tab when the result is a
		 * MilitaryReportResultEntity.
		 */
		public MilitaryReportCallback(PrivateMessagesController controller,
				Controller.ControllerListener listener, Bundle bundle) {
			super(listener);
			this.controller = controller;
			this.bundle = bundle;
		}

		final PrivateMessagesController controller;
		final Bundle bundle;

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				// For any other result type the bundle goes out without has_generals_tab, leaving
				// whatever the caller put there; for example, a report entity with showGeneralsTab
				// false stores has_generals_tab = false.
				if (result instanceof MilitaryReportResultEntity) {
					boolean showGeneralsTab = ((MilitaryReportResultEntity) result).showGeneralsTab;
					bundle.putBoolean("has_generals_tab",
							showGeneralsTab);
				}
				// Unlike the other nested callbacks, this one opens a view through callback
				// instead of sending an update through updateCallback.
				callback.onResult(new ViewRequest<E>(
						MilitaryReportFragment.class, result, bundle));
			}
		}

	}

	/**
	 * Forwards the raw result to the controller's updateCallback with a null bundle.
	 */
	public static final class InviteCallback extends AbstractAsyncServiceCallback {

		public InviteCallback(PrivateMessagesController controller,
				Controller.ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}

		final PrivateMessagesController controller;

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			// The gate here is updateCallback itself, not callback.
			if (controller.updateCallback != null) {
				// Sent with a null bundle, so the receiver gets neither a userId nor a from_send
				// flag.
				controller.updateCallback.onResult(result, null);
			}
		}

	}

	/**
	 * Forwards the raw result to the controller's updateCallback with a null bundle.
	 */
	public static final class ConversationCallback extends AbstractAsyncServiceCallback {

		public ConversationCallback(PrivateMessagesController controller,
				Controller.ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}

		final PrivateMessagesController controller;

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			// When callback is null, the result is dropped even if updateCallback is set; when
			// callback is set, updateCallback must be non-null for this call to succeed.
			if (callback != null) {
				controller.updateCallback.onResult(result, null);
			}
		}

	}

	/**
	 * Forwards the raw result to the controller's updateCallback with a null bundle.
	 */
	public static final class ConversationDeleteCallback extends AbstractAsyncServiceCallback {

		public ConversationDeleteCallback(PrivateMessagesController controller,
				Controller.ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}

		final PrivateMessagesController controller;

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			// Same gate and delivery as ConversationCallback: nothing is sent while callback is
			// null.
			if (callback != null) {
				controller.updateCallback.onResult(result, null);
			}
		}

	}

	/**
	 * Forwards the raw result to the controller's updateCallback with a null bundle.
	 */
	public static final class IgnoreCallback extends AbstractAsyncServiceCallback {

		public IgnoreCallback(PrivateMessagesController controller,
				Controller.ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}

		final PrivateMessagesController controller;

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			// Same body as ConversationCallback, so the bundle gives updateCallback no way to tell
			// these results apart.
			if (callback != null) {
				controller.updateCallback.onResult(result, null);
			}
		}

	}

	/**
	 * Forwards the raw result to the controller's updateCallback with a null bundle.
	 */
	public static final class MarkAsReadCallback extends AbstractAsyncServiceCallback {

		public MarkAsReadCallback(PrivateMessagesController controller,
				Controller.ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}

		final PrivateMessagesController controller;

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			// Same gating as the other null-bundle callbacks; the result is forwarded uncast.
			if (callback != null) {
				controller.updateCallback.onResult(result, null);
			}
		}

	}

	/**
	 * Forwards the raw result to the controller's updateCallback with a null bundle.
	 */
	public static final class ReportCallback extends AbstractAsyncServiceCallback {

		public ReportCallback(PrivateMessagesController controller,
				Controller.ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}

		final PrivateMessagesController controller;

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			// Forwards the result uncast, whatever type the service returned.
			if (callback != null) {
				controller.updateCallback.onResult(result, null);
			}
		}

	}

	/**
	 * Forwards the raw result to the controller's updateCallback with a null bundle.
	 */
	public static final class MessagesDeleteCallback extends AbstractAsyncServiceCallback {

		public MessagesDeleteCallback(PrivateMessagesController controller,
				Controller.ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}

		final PrivateMessagesController controller;

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			// Skipped entirely while callback is null, whatever updateCallback holds.
			if (callback != null) {
				controller.updateCallback.onResult(result, null);
			}
		}

	}

	/**
	 * Forwards the raw result to the controller's updateCallback with a null bundle.
	 */
	public static final class MessagesPageCallback extends AbstractAsyncServiceCallback {

		public MessagesPageCallback(PrivateMessagesController controller,
				Controller.ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}

		final PrivateMessagesController controller;

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			// Like the other null-bundle callbacks, it needs updateCallback to be set whenever
			// callback is set.
			if (callback != null) {
				controller.updateCallback.onResult(result, null);
			}
		}

	}
}
