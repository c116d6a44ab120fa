/*
 * Base for controllers bound to one tab fragment class, which is swapped for its ViewForked target
 * while an update is pending. Each subclass implements loadTab. ServiceCallback routes a service
 * result, with its view action, to resultCallback, and sends lifecycle events to the outer
 * listener.
 */
package org.pelrirel.android.v6.mvc.controller;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;

public abstract class ViewControllerBase<V extends BaseTabFragment> extends BaseController {
	protected Class<V> viewClass;
	protected Bundle arguments;

	public abstract void loadTab(int viewAction);

	public ViewControllerBase(Class<V> viewClass) {
		// The annotation is read only with an update pending; a class without ViewForked keeps
		// itself, and the cast is unchecked.
		if (PelriRelV6App.isPendingUpdate()) {
			ViewForked viewForked = viewClass.getAnnotation(ViewForked.class);
			if (viewForked != null) {
				this.viewClass = (Class<V>) viewForked.value();
			} else {
				this.viewClass = viewClass;
			}
		} else {
			this.viewClass = viewClass;
		}
	}

	public final void setArguments(Bundle arguments2) {
		this.arguments = arguments2;
	}

	public final Bundle getArguments() {
		return arguments;
	}

	public final class ServiceCallback implements AsyncService.AsyncServiceCallback {
		private int viewAction;

		public ServiceCallback(int viewAction) {
			this.viewAction = viewAction;
		}

		@Override
		public <E extends Serializable> void onServiceResult(E result) {
			// A null resultCallback silently drops the result, whereas the start, finish and
			// failure events need listener to be set.
			if (resultCallback != null) {
				resultCallback.onResult(viewAction, result);
			}
		}

		@Override
		public final void onServiceCallStart() {
			listener.onServiceCallStart();
		}

		@Override
		public final void onServiceCallFinish() {
			listener.onServiceCallFinish();
		}

		@Override
		public final void onServiceCallFailed() {
			listener.onServiceCallFailed();
		}
	}

	public ResultCallback2 resultCallback;

	public interface ResultCallback2 {
		void onResult(int viewAction, Serializable result);
	}
}
