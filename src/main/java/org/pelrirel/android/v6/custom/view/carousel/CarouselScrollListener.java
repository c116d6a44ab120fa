/*
 * Snaps a carousel to its nearest item once scrolling goes idle, by smooth-scrolling the remaining
 * offset along whichever axis the manager scrolls.
 */
package org.pelrirel.android.v6.custom.view.carousel;

import android.support.v7.widget.RecyclerView;

/**
 * Once a carousel stops scrolling, it glides on until the item nearest the centre is centred.
 */
public class CarouselScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(layoutManager instanceof CarouselLayoutManager)) {
            return;
        }
        // With 100 px items scrolled 230 px, item 2 is nearest and the offset is -30; once it is
        // centred the offset is 0, so no further scroll starts.
        int offset = ((CarouselLayoutManager) layoutManager).getOffsetToCenter();
        if (offset != 0) {
            if (layoutManager.canScrollHorizontally()) {
                recyclerView.smoothScrollBy(offset, 0);
            } else {
                recyclerView.smoothScrollBy(0, offset);
            }
        }
    }
}
