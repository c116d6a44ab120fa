/*
 * Starts bookmark edits on BookmarksAsyncService: delete, change the shared flag, or rename. Each
 * edit has its own callback that routes the reply to BookmarksView. Every method returns as soon
 * as the request is sent, and the result arrives later through the callback, which is built on
 * this controller's listener.
 */
package org.pelrirel.android.v6.mvc.controller.bookmarks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.bookmarks.BookmarksAsyncService;
import org.pelrirel.android.v6.mvc.view.map.bookmarks.BookmarksView;

public final class DeleteBookmarksController extends BaseController {
	
	/**
	 * bookmarkIds goes to the service as one string, and its format is not checked here. The
	 * anonymous callback sends a BookmarksView request only when callback is set.
	 */
	public final void deleteBookmarks(final String bookmarkIds) {
		AsyncServiceFactory.createAsyncService(BookmarksAsyncService.class, new AbstractAsyncServiceCallback(listener) {
			@Override
			public final <E extends Serializable> void onServiceResult(E t) {
				if (callback != null) {
					ViewRequest<E> viewRequest = new ViewRequest<E>(
							BookmarksView.class, t);
					callback.onResult(viewRequest);
				}
			}
		}).loadDeletePersonalBookmarks(bookmarkIds);
	}

	/**
	 * Shares or unshares one bookmark with the alliance; the reply is shown in BookmarksView.
	 */
	public final void loadPersonalSharedBookmarks(String bookmarkId, boolean isShared) {
		// The callback gets this controller and its listener, and the request is sent as soon as
		// the service is created.
		AsyncServiceFactory.createAsyncService(BookmarksAsyncService.class,
				new DeleteBookmarksCallback(this, listener)).loadPersonalSharedBookmarks(bookmarkId, isShared);
	}

	/**
	 * Renames one bookmark; the reply is shown in BookmarksView.
	 */
	public final void loadRenamePersonalBookmarks(String bookmarkId, String name) {
		// Same flow as the share request, but a separate callback class carries the reply.
		AsyncServiceFactory.createAsyncService(BookmarksAsyncService.class,
				new DeleteBookmarksCallback2(this, listener)).loadRenamePersonalBookmarks(bookmarkId, name);
	}
}
