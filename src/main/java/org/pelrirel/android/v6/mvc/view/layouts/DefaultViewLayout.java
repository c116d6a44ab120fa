/*
 * Chooses the base layout resource for a fragment from the premium and scrollable flags and
 * inflates the fragment layout straight into the given container.
 */
package org.pelrirel.android.v6.mvc.view.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.kingdomsonline.android.cafebazaar.R;

public final class DefaultViewLayout implements ViewLayout {
    private boolean scrollable;
    private boolean premium;

    public DefaultViewLayout(boolean premium, boolean scrollable) {
        this.scrollable = scrollable;
        this.premium = premium;
    }

    @Override
    public final View createView(LayoutInflater layoutInflater,
            ViewGroup viewContainer, int defaultLayoutId) {
        // With attachToRoot true, inflate returns the container itself, not the inflated layout's
        // root.
        View view = layoutInflater.inflate(defaultLayoutId, viewContainer,
                true);
        return view;
    }

    @Override
    public final int getLayoutId(boolean isTabView) {
        // Premium wins over scrollable and ignores isTabView; for example, premium true and
        // scrollable false gives view_base_premium. Otherwise the two flags pick one of four
        // layouts.
        if (premium) {
            return R.layout.view_base_premium;
        } else if (scrollable) {
            if (isTabView) {
                return R.layout.view_base_default_tabview;
            } else {
                return R.layout.view_base_default;
            }
        } else {
            if (isTabView) {
                return R.layout.view_base_default_non_scrollable_tabview;
            } else {
                return R.layout.view_base_default_non_scrollable;
            }
        }

    }

    @Override
    public final void applyVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }
}
