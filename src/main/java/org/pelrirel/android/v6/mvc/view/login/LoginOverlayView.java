/*
 * A LoginView that binds the same views as its parent, then hides the language button and clears
 * its reference to it.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.app.Activity;
import android.view.View;

public final class LoginOverlayView extends LoginView {

	protected LoginOverlayView(Activity activity) {
		super(activity);
	}

	@Override
	public final void bindViews(View originalView, boolean hoding,
			boolean popUpOpen, int color) {
		super.bindViews(originalView, hoding, popUpOpen, color);
		langButton.setVisibility(View.GONE);
		langButton = null;
	}
}
