package org.pelrirel.android.v6.mvc.controller.news;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.news.NewsAsyncService;

/**
 * News requests; their service callbacks are the NewsController$N classes.
 */
public final class NewsController extends BaseController {

	/**
	 * Reopens the news tabs with the current news.
	 */
	public void loadCurrentNews() {
		AsyncServiceFactory.createAsyncService(NewsAsyncService.class,
				new NewsController$2(this, listener)).loadCurrentNews();
	}

	/**
	 * The answer goes to the update callback (the current news list).
	 */
	public void markAsReadNews() {
		AsyncServiceFactory.createAsyncService(NewsAsyncService.class,
				new NewsController$1(this, listener)).markAsReadNews();
	}

	/**
	 * Opens one archived news item in NewsArchiveView.
	 */
	public void openArchiveNews(int newsId) {
		AsyncServiceFactory.createAsyncService(NewsAsyncService.class,
				new NewsController$3(this, listener)).openArchiveNews(newsId);
	}
}
