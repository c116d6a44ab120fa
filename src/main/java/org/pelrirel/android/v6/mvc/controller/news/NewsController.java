/*
 * Starts news requests on a NewsAsyncService built by AsyncServiceFactory, and handles each answer
 * in a nested callback that holds this controller and its inherited listener. Answers that refresh
 * the current screen go to the controller's updateCallback. Answers that open a screen are wrapped
 * in a ViewRequest and passed to the callback's own callback field. All three handlers do nothing
 * while that field is null.
 */
package org.pelrirel.android.v6.mvc.controller.news;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.news.NewsAsyncService;
import org.pelrirel.android.v6.mvc.view.news.NewsArchiveView;
import org.pelrirel.android.v6.mvc.view.news.NewsTabsView;

/**
 * News requests; their service callbacks are the classes nested in it.
 */
public final class NewsController extends BaseController {

	/**
	 * Reopens the news tabs with the current news.
	 */
	public void loadCurrentNews() {
		// A new service and a new callback are built on every call, and the callback keeps this
		// controller so the later answer can reach it.
		AsyncServiceFactory.createAsyncService(NewsAsyncService.class,
				new CurrentNewsCallback(this, listener)).loadCurrentNews();
	}

	/**
	 * The answer goes to the update callback (the current news list).
	 */
	public void markAsReadNews() {
		AsyncServiceFactory.createAsyncService(NewsAsyncService.class,
				new MarkAsReadCallback(this, listener)).markAsReadNews();
	}

	/**
	 * Opens one archived news item in NewsArchiveView.
	 */
	public void openArchiveNews(int newsId) {
		AsyncServiceFactory.createAsyncService(NewsAsyncService.class,
				new ArchiveNewsCallback(this, listener)).openArchiveNews(newsId);
	}

	public static final class MarkAsReadCallback extends AbstractAsyncServiceCallback {
	    final NewsController controller;

	    public MarkAsReadCallback(NewsController controller, ControllerListener listener) {
	        super(listener);
	        this.controller = controller;
	    }

	    @Override
	    public final <E extends Serializable> void onServiceResult(E result) {
	        if (callback != null) {
	            // The null check is on this callback's own callback field, but the result is sent
	            // to the controller's updateCallback with no extras.
	            controller.updateCallback.onResult(result, null);
	        }
	    }
	}

	public static final class CurrentNewsCallback extends AbstractAsyncServiceCallback {
	    final NewsController controller;
	    /**
	     * Assigned only in the constructor, and only to false, so every NewsTabsView request from
	     * this callback carries hasNews set to false.
	     */
	    final boolean hasNews;

	    public CurrentNewsCallback(NewsController controller, ControllerListener listener) {
	        super(listener);
	        this.controller = controller;
	        hasNews = false;
	    }

	    @Override
	    public final <E extends Serializable> void onServiceResult(E result) {
	        if (callback != null) {
	            Bundle extras = new Bundle();
	            extras.putBoolean("hasNews", hasNews);
	            ViewRequest request = new ViewRequest<>(NewsTabsView.class, result, extras);
	            callback.onResult(request);
	        }
	    }
	}

	public static final class ArchiveNewsCallback extends AbstractAsyncServiceCallback {
	    final NewsController controller;

	    public ArchiveNewsCallback(NewsController controller, ControllerListener listener) {
	        super(listener);
	        this.controller = controller;
	    }

	    @Override
	    public final <E extends Serializable> void onServiceResult(E result) {
	        if (callback != null) {
	            // The cast throws ClassCastException if the service answers with anything other
	            // than a NewsArchiveEntity; a null result passes the cast.
	            ViewRequest request = new ViewRequest<>(NewsArchiveView.class, (NewsArchiveEntity) result);
	            callback.onResult(request);
	        }
	    }
	}
}
