/*
 * Runs once after the list's next layout pass: it unregisters itself, scrolls the list so the row
 * at the given position sits near the middle of the visible range, then asks QuestArrowHelper to
 * draw the build glow over that row's frame, sized to the frame.
 */
package org.pelrirel.android.v6.h.navigation;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ListView;

import org.pelrirel.android.v6.util.DeviceUtil;
import org.kingdomsonline.android.cafebazaar.R;

public final class BuildGlowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final QuestArrowHelper helper;
    final ListView listView;
    final int position;
    final SparseArray glows;

    public BuildGlowLayoutListener(QuestArrowHelper helper, ListView listView, int position, SparseArray glows) {
        this.helper = helper;
        this.listView = listView;
        this.position = position;
        this.glows = glows;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first keeps later layout passes from scrolling the list again; the
        // removal call is picked by platform level because the older method name is the one
        // available before Jelly Bean.
        if (DeviceUtil.isJellyBeanOrLater()) {
            listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

        QuestArrowHelper helper = this.helper;
        ListView listView = this.listView;
        int position = this.position;
        SparseArray glows = this.glows;
        // The row is looked up by using position as a child index, before setSelection moves the
        // list.
        View selectedView = listView.getChildAt(position);
        int firstPosition = listView.getFirstVisiblePosition();
        int lastPosition = listView.getLastVisiblePosition();
        // Example: first visible 0 and last visible 8 give half 4, so position 6 selects index 2;
        // Math.max keeps rows near the top at 0.
        int halfVisibleItems = (lastPosition - firstPosition) / 2;
        int index = Math.max(0, position - halfVisibleItems);
        listView.setSelection(index);

        if (selectedView != null) {
            int frameId = R.id.build_list_item_frame;
            FrameLayout buildFrame = (FrameLayout) selectedView.findViewById(frameId);
            helper.showBuildGlow(buildFrame.getWidth(), buildFrame.getHeight(), buildFrame, glows);
        }
    }
}
