/*
 * Loads the news tabs for NewsTabsView. loadTab chooses the current-news or archive load by
 * request code and runs it on a fresh NewsAsyncService whose ServiceCallback carries that same
 * code.
 */
package org.pelrirel.android.v6.mvc.controller.news;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.news.NewsAsyncService;
import org.pelrirel.android.v6.mvc.view.news.NewsTabsView;

public final class NewsListController extends ViewControllerBase<NewsTabsView> {
    public NewsListController() {
        super(NewsTabsView.class);
    }

    @Override
    public final void loadTab(final int requestCode) {
        // Any code other than 0 or 1 falls through with no service call.
        switch (requestCode) {
            case 0:
                createNewsService(0).loadCurrentNews();
                break;
            case 1:
                createNewsService(1).loadArchiveNews();
                break;
        }
    }

    private NewsAsyncService createNewsService(final int requestCode) {
        return AsyncServiceFactory.createAsyncService(NewsAsyncService.class,
                new ServiceCallback(requestCode));
    }
}
