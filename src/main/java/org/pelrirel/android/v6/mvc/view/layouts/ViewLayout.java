package org.pelrirel.android.v6.mvc.view.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interface for fragment base layouts.
 */
public interface ViewLayout {
	/**
	 * Set up the base view layout of the {@code Fragment}.
	 * 
	 * @param layoutInflater
	 *            inflater
	 * @param viewContainer
	 *            view container
	 * @param defaultLayoutId
	 *            resource id of the default layout (of the fragment)
	 * @return the base view
	 */
	View createView(LayoutInflater layoutInflater, ViewGroup viewContainer,
			int defaultLayoutId);
	
    /**
     * Resource id of the base layout. isTabView selects the tab variant where one exists.
     * RootViewLayout returns 0.
     */
    int getLayoutId(boolean isTabView);

	/**
	 * Implementations may apply the value to a view other than the argument, or store it until
	 * their content exists.
	 */
	void applyVisibility(View view, int visibility);
}
