/*
 * Loads one bookmarks tab for BookmarksView, which is passed to the base class as the view type.
 * Each tab sends its own service request, tagged with the tab's index.
 */
package org.pelrirel.android.v6.mvc.controller.bookmarks;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.bookmarks.BookmarksAsyncService;

public final class LoadBookmarksController extends ViewControllerBase<org.pelrirel.android.v6.mvc.view.map.bookmarks.BookmarksView> {
	
	public LoadBookmarksController() {
		super(org.pelrirel.android.v6.mvc.view.map.bookmarks.BookmarksView.class);
	}
	
	// Tab 0 shows personal bookmarks, tab 1 shared ones.
	@Override
	public final void loadTab(int i) {
		// Any index other than 0 or 1 falls through the switch and sends no request.
		switch (i) {
		case 0:
			AsyncServiceFactory.createAsyncService(BookmarksAsyncService.class, new ServiceCallback(0))
			.loadPersonalBookmarks();
			break;
		case 1:
			AsyncServiceFactory.createAsyncService(BookmarksAsyncService.class, new ServiceCallback(1))
			.loadSharedBookmarks();
			break;
		}
	}
}
