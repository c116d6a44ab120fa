package org.pelrirel.android.v6.mvc.view.greatpeople.profile;

import android.view.View;

/**
 * Implemented by views that supply a content View through getContentView.
 */
public interface HasContentView {
	 View getContentView();
}
