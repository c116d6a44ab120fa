/*
 * Opens NewsTabsView for the alliance-reports result. It sets arg_selected_tab to 1 and hasNews to
 * false in the Bundle given at construction, then, if callback is set, sends the uncast result
 * with that bundle.
 */
package org.pelrirel.android.v6.mvc.controller.messages;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.news.NewsTabsView;

/**
 * 
 * @see NewsTabsView
 * 
 */
public final class MessagesController$5 extends AbstractAsyncServiceCallback {

	public MessagesController$5(MessagesController arg_loadedEntity,
			Controller.ControllerListener listener, Bundle arg_bundle) {
		super(listener);
		this.controller = arg_loadedEntity;
		this.bundle = arg_bundle;
	}

	final MessagesController controller;
	final Bundle bundle;
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// Written before the callback check, so the caller's bundle changes even when nothing is
		// sent.
		bundle.putInt("arg_selected_tab", 1);
		bundle.putBoolean("hasNews", false);
		if (callback != null) {
			callback.onResult(new ViewRequest<E>(
					NewsTabsView.class, result, bundle));
		}
	}
}
