/*
 * Wraps the fragment layout in a new IORelativeLayout holder, which becomes the view the caller
 * receives.
 */
package org.pelrirel.android.v6.mvc.view.layouts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.pelrirel.android.v6.custom.view.group.IORelativeLayout;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Layout that wraps the inflated content in an {@link IORelativeLayout}
 * holder with the {@code view_root} id.
 */
public final class RootViewLayout implements ViewLayout {
	private final Context context;

	public RootViewLayout(Context context) {
		this.context = context;
	}

	@Override
	public final View createView(LayoutInflater layoutInflater,
			ViewGroup viewContainer, int defaultLayoutId) {
		ViewGroup holder = new IORelativeLayout(context);
		// The fixed id lets the holder be found later by view_root regardless of the inflated
		// content.
		holder.setId(R.id.view_root);
		layoutInflater.inflate(defaultLayoutId, holder, true);
		return holder;
	}

	@Override
	public final int getLayoutId(boolean isTabView) {
		// Supplies no base layout of its own; the result is always 0.
		return 0;
	}

	@Override
	public final void applyVisibility(View view, int visibility) {
		view.setVisibility(visibility);
	}
}
