package org.pelrirel.android.v6.mvc.controller.messages;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.view.messages.PrivateConversationView;
import org.pelrirel.android.v6.mvc.view.messages.PrivateMessagesView;

/**
 * Controller for private messages, covering the list, one conversation and sending.
 */
public final class PrivateMessagesController extends BaseController {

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
		// The list always loads with argument 1, whatever the caller shows.
		service.loadPrivate(1);
	}

	/**
	 * The userId is used for the thread request and is also put into a new bundle under "userId"
	 * for the conversation view.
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
									Bundle bundle = new Bundle();
									bundle.putInt("userId", userId);
									callback.onResult(new ViewRequest<MessagesPrivateConversationEntity>(
											PrivateConversationView.class,
											(MessagesPrivateConversationEntity) result,
											bundle));
								}
							}
						});
		// The second argument is fixed at 1.
		service.openPrivateMessageThread(userId, 1);
	}

	/**
	 * The result goes to updateCallback rather than into a ViewRequest, with from_send set to true.
	 */
	public void sendMessage2(final int userId, final String message) {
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
		service.sendMessage(userId, message);
	}
}
