package org.pelrirel.android.v6.mvc.controller.vassal;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.profile.ProfileView;

public final class ScreenDispatchController$4 extends AbstractAsyncServiceCallback {
	final ScreenDispatchController controller;
	final String title;
	final int userId;

	public ScreenDispatchController$4(
			ScreenDispatchController controller,
			Controller.ControllerListener listener,
			String title, int userId) {
		super(listener);
		this.controller = controller;
		this.title = title;
		this.userId = userId;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// A fresh bundle carries the title and userId given at construction. The result is passed
		// uncast, so any Serializable reaches ProfileView.
		Bundle bundle = new Bundle();
		bundle.putString("title", this.title);
		bundle.putInt("userId", this.userId);
		ViewRequest viewRequest = new ViewRequest(ProfileView.class,
				result, bundle);
		if (this.callback != null) {
			this.callback.onResult(viewRequest);
		}
	}
}
