package org.pelrirel.android.v6.mvc.controller.news;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.news.NewsTabsView;

/**
 * Wraps the result in a request for NewsTabsView and adds a hasNews flag as an extra.
 */
public final class NewsController$2 extends AbstractAsyncServiceCallback {
    final NewsController controller;
    /**
     * Final and assigned only in the constructor, so the hasNews extra is always false.
     */
    final boolean hasNews;

    public NewsController$2(NewsController controller, ControllerListener listener) {
        super(listener);
        this.controller = controller;
        hasNews = false;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // A new Bundle is made for each result, so no extras carry over from earlier results.
            Bundle extras = new Bundle();
            extras.putBoolean("hasNews", hasNews);
            ViewRequest request = new ViewRequest<>(NewsTabsView.class, result, extras);
            callback.onResult(request);
        }
    }
}
