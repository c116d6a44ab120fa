/*
 * Reacts to scrolling of the bottom-bar scroll view by checking where one menu item now sits on
 * screen. If the item is near or past either edge of the scroll view, the navigation helper
 * scrolls back; otherwise the fragment keeps the menu item visible.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.graphics.Rect;
import android.view.View;

import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView;

final class VillageFragment$22 implements CustomHorizontalScrollView.OnScrollChangedListener {
    final int itemId;
    final VillageFragment fragment;

    VillageFragment$22(VillageFragment fragment, int i) {
        this.fragment = fragment;
        this.itemId = i;
    }

    @Override
    public final void onScrolled(int l, int t, int oldl, int oldt) {
        View itemView = this.fragment.bottomBarMenu.findMenuItem(this.itemId);
        Rect rect = new Rect();
        itemView.getGlobalVisibleRect(rect);
        int left = rect.left;
        int itemHalfWidth = itemView.getWidth() / 2;
        // For example, a 100 px item at global left 40 with the scroll view's left at 0 gives 40 -
        // 50 <= 0, so it scrolls back.
        if (left - itemHalfWidth <= this.fragment.bottomBarScrollView.getLeft() || left + itemView.getWidth() >= this.fragment.bottomBarScrollView.getRight()) {
            this.fragment.navHelper.scrollBack();
        } else {
            VillageFragment.ensureMenuItemVisible(this.fragment);
        }
    }
}
