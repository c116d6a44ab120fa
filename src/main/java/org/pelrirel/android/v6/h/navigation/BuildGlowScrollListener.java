/*
 * Watches list scrolling until the row at the given adapter position has a child view, then,
 * unless QuestArrowHelper already reports the glow shown, asks it to draw the build glow over that
 * row's frame half a second later.
 */
package org.pelrirel.android.v6.h.navigation;

import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import org.kingdomsonline.android.cafebazaar.R;

public final class BuildGlowScrollListener implements AbsListView.OnScrollListener {
    final QuestArrowHelper helper;
    final int position;
    final SparseArray glows;

    public BuildGlowScrollListener(QuestArrowHelper helper, int position, SparseArray glows) {
        this.helper = helper;
        this.position = position;
        this.glows = glows;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Turns the adapter position into a child index, e.g. position 7 with first visible 5 is
        // child 2; a row that is off screen gives null.
        View selectedView = view.getChildAt(position - firstVisibleItem);
        if (selectedView != null && !helper.glowShown) {
            final FrameLayout container = (FrameLayout) selectedView.findViewById(R.id.build_list_item_frame);
            // Every qualifying scroll event posts another delayed run, but showBuildGlow skips
            // every call after the first one that sets glowShown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    helper.showBuildGlow(container.getWidth(), container.getHeight(), container, glows);
                }
            }, 500L);
        }
    }
}
