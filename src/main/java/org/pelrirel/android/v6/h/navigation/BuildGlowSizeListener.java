package org.pelrirel.android.v6.h.navigation;

import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ScrollView;

import org.pelrirel.android.v6.util.ViewHolders;

/**
 * Shows the build glow once the size of the target container is known,
 * scrolling the container into view first if needed.
 */
public final class BuildGlowSizeListener implements ViewHolders.OnSizeListener {

    /** The navigation helper handling the glow animation. */
    final QuestArrowHelper helper;
    /** The container to place the glow animation into. */
    final ViewGroup container;
    /** The scroll view holding the container. */
    final ScrollView scrollView;
    /** The cache where the glow animation player is put. */
    final SparseArray glows;

    /**
     * Creates a new listener.
     *
     * @param helper     the {@link QuestArrowHelper} managing the build glow
     * @param container  the container to show the glow in
     * @param scrollView the scroll view holding the container
     * @param glows      the shared glow animation cache
     */
    public BuildGlowSizeListener(QuestArrowHelper helper,
                                 ViewGroup container,
                                 ScrollView scrollView,
                                 SparseArray glows) {
        this.helper = helper;
        this.container = container;
        this.scrollView = scrollView;
        this.glows = glows;
    }

    /**
     * Receives the container's size. If the container is not fully visible,
     * scrolls {@link #scrollView} to it before showing the glow.
     *
     * @param w the width in pixels
     * @param h the height in pixels
     */
    @Override
    public void onSize(int w, int h) {
        // Scrolling is requested before the glow starts, so the container is brought into view
        // first. The glow is sized from the reported w and h.
        if (!ViewHolders.isViewFullyVisible(container, scrollView)) {
            scrollView.requestChildFocus(container, container);
        }
        // showBuildGlow ignores repeat calls once a glow has been shown, so further size callbacks
        // add nothing.
        helper.showBuildGlow(w, h, container, glows);
    }
}
