package org.pelrirel.android.v6.mvc.view.village;

import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView;

final class VillageFragment$20$2 implements CustomHorizontalScrollView.OnScrollChangedListener {
    final VillageFragment$20 hintTask;

    VillageFragment$20$2(VillageFragment$20 hintTask) {
        this.hintTask = hintTask;
    }

    @Override
    public final void onScrolled(int l, int t, int oldl, int oldt) {
        // Nothing to move once the popup has been dismissed and nulled.
        if (this.hintTask.fragment.popupWindow != null) {
            int[] pos = new int[2];
            this.hintTask.fragment.headerView.getLocationInWindow(pos);
            // Uses the same formula as the first show: 20 px left of the header and 0.2 of its
            // height above its top. Size is unchanged.
            this.hintTask.fragment.popupWindow.update(pos[0] - 20, pos[1] + ((int) (((double) this.hintTask.fragment.headerView.getHeight()) * -1.2d)) + this.hintTask.fragment.headerView.getHeight(), this.hintTask.fragment.popupWindow.getWidth(), this.hintTask.fragment.popupWindow.getHeight());
        }
    }
}
