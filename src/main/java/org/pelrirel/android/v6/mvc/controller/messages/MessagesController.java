/*
 * Starts the message-area screens. Each public method gets an async service from
 * AsyncServiceFactory together with a callback built on the inherited listener, then calls one
 * load method on that service as its last step. When the result comes back, the callback casts or
 * inspects it and pairs it with a view class, and sometimes a Bundle, in a ViewRequest. It then
 * passes that request to the callback field, skipping delivery when the field is null. The methods
 * keep no state of their own; any value a callback needs is captured from a final parameter.
 */
package org.pelrirel.android.v6.mvc.controller.messages;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemEntity;
import org.pelrirel.android.v6.mvc.entity.messages.tribuneAnnouncements.TribuneAnnouncementsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.polls.AlliancePollsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.AllianceReportsAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.AnnouncementsAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.notebook.NotebookAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.TribuneAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.polls.AlliancePollsTabsView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;
import org.pelrirel.android.v6.mvc.view.messages.PrivateMessagesView;
import org.pelrirel.android.v6.mvc.view.messages.notebook.NotebookView;
import org.pelrirel.android.v6.mvc.view.messages.notebook.NotebookView2;
import org.pelrirel.android.v6.mvc.view.messagesystem.SystemMessagesView;
import org.pelrirel.android.v6.mvc.view.messages.tribune.AnnouncementsView;
import org.pelrirel.android.v6.mvc.view.messages.tribune.TribuneView;
import org.pelrirel.android.v6.mvc.view.news.NewsTabsView;

public final class MessagesController extends BaseController {

	/**
	 * tabIndex is handed untouched to loadPrivate; this method does no range check on it.
	 */
	public void loadMessages(final int tabIndex) {
		MessagesPrivateAsyncService service = AsyncServiceFactory
				.createAsyncService(MessagesPrivateAsyncService.class,
						new AbstractAsyncServiceCallback(listener) {

							@SuppressWarnings("unchecked")
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// With no callback set, the result is dropped; a result that is
								// not a MessagesPrivateEntity fails the cast below with
								// ClassCastException.
								if (callback != null) {
									ViewRequest<MessagesPrivateEntity> viewRequest = new ViewRequest<MessagesPrivateEntity>(
											PrivateMessagesView.class,
											(MessagesPrivateEntity) result);
									callback.onResult(viewRequest);
								}
							}

						});
		service.loadPrivate(tabIndex);
	}

	public void loadSystemMessages(final int tabIndex) {
		MessagesSystemAsyncService service = AsyncServiceFactory
				.createAsyncService(MessagesSystemAsyncService.class,
						new AbstractAsyncServiceCallback(listener) {

							@SuppressWarnings("unchecked")
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// With no callback set, the system-messages result is dropped.
								if (callback != null) {
									ViewRequest<MessagesSystemEntity> viewRequest = new ViewRequest<MessagesSystemEntity>(
											SystemMessagesView.class,
											(MessagesSystemEntity) result);
									callback.onResult(viewRequest);
								}

							}
						});
		service.loadSystem();
	}

	/**
	 * The callback captures this same Bundle object, not a snapshot, and hands it to the
	 * ViewRequest together with the result.
	 */
	public void loadMessagesHome(final Bundle bundle) {
		MessagesAsyncService service = AsyncServiceFactory
				.createAsyncService(MessagesAsyncService.class,
						new AbstractAsyncServiceCallback(listener) {

							@SuppressWarnings("unchecked")
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewRequest<MessagesHomeViewEntity> viewRequest = new ViewRequest<MessagesHomeViewEntity>(
											MessagesHomeView.class,
											(MessagesHomeViewEntity) result,
											bundle);
									callback.onResult(viewRequest);
								}

							}
						});
		// loadHome takes no argument; the bundle reaches the view only through the callback.
		service.loadHome();
	}

	/**
	 * globalData is used only when the notebook list comes back without items; it is then set on a
	 * new NotebookEntity whose other fields keep their defaults.
	 */
	public void loadNotebook(final GlobalData globalData) {
		NotebookAsyncService service = AsyncServiceFactory
				.createAsyncService(NotebookAsyncService.class,
						new AbstractAsyncServiceCallback(listener) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								NotebookListEntity entity = (NotebookListEntity) result;
								// Only a null items field picks NotebookView2; a non-null but
								// empty one goes to NotebookView with the list entity.
								if (entity.items == null && callback != null) {
									NotebookEntity notebookEntity = new NotebookEntity();
									notebookEntity.globalData = globalData;
									callback.onResult(new ViewRequest<BaseEntity>(
											NotebookView2.class, notebookEntity));
								} else if (callback != null) {
									callback.onResult(new ViewRequest<BaseEntity>(
											NotebookView.class, entity));
								}
							}
						});
		// Starts the request; which of the two notebook views opens is decided only when its
		// result arrives.
		service.loadLatest();
	}

	public void loadAllianceReports(final Bundle bundle) {
		AllianceReportsAsyncService service = AsyncServiceFactory
				.createAsyncService(AllianceReportsAsyncService.class,
						new AbstractAsyncServiceCallback(listener) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// These puts change the caller's bundle itself, before the
								// callback check, so they happen even when nothing is delivered;
								// for example, a bundle passed in empty ends up holding
								// arg_selected_tab 1 and hasNews false.
								bundle.putInt("arg_selected_tab", 1);
								bundle.putBoolean("hasNews", false);
								if (callback != null) {
									// The result is not cast, so the ViewRequest carries whatever
									// type the service returned.
									callback.onResult(new ViewRequest<E>(
											NewsTabsView.class, result, bundle));
								}
							}
						});
		service.loadAllianceReports();
	}

	/**
	 * Differs from loadAnnouncements only in the service it calls and the target view; both cast
	 * the result to TribuneAnnouncementsEntity.
	 */
	public void loadTribune() {
		TribuneAsyncService service = AsyncServiceFactory
				.createAsyncService(TribuneAsyncService.class,
						new AbstractAsyncServiceCallback(listener) {
							@SuppressWarnings("unchecked")
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									callback.onResult(new ViewRequest<TribuneAnnouncementsEntity>(
											TribuneView.class,
											(TribuneAnnouncementsEntity) result));
								}

							}
						});
		service.loadTribune();
	}

	public void loadAnnouncements() {
		AnnouncementsAsyncService service = AsyncServiceFactory
				.createAsyncService(AnnouncementsAsyncService.class,
						new AbstractAsyncServiceCallback(listener) {

							@SuppressWarnings("unchecked")
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									callback.onResult(new ViewRequest<TribuneAnnouncementsEntity>(
											AnnouncementsView.class,
											(TribuneAnnouncementsEntity) result));
								}

							}
						});
		service.loadAnnouncements();
	}

	/**
	 * Opens the alliance polls with the current polls.
	 */
	public void loadPollsList() {
		AlliancePollsCurrentAsyncService service = AsyncServiceFactory
				.createAsyncService(AlliancePollsCurrentAsyncService.class,
						new AbstractAsyncServiceCallback(listener) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									// No cast: the result reaches AlliancePollsTabsView as
									// whatever type the service produced.
									callback.onResult(new ViewRequest<E>(
											AlliancePollsTabsView.class, result));
								}
							}
						});
		service.loadCurrentPolls();
	}

}
