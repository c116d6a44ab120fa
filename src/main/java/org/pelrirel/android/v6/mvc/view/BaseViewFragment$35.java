package org.pelrirel.android.v6.mvc.view;

import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.util.ViewHolders;

final class BaseViewFragment$35 implements ViewHolders.OnSizeListener {
    final BaseViewFragment fragment;
    final AnimationLayerFrameLayout layout;

    BaseViewFragment$35(BaseViewFragment fragment, AnimationLayerFrameLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public final void onSize(int w, int h) {
        // Each size report posts a new glow start on the layout, 500 ms later.
        layout.postDelayed(new BaseViewFragment$35$1(this, w, h), 500L);
    }
}
