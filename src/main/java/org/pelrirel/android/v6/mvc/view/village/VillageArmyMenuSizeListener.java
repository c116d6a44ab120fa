/*
 * When a size is reported, has the village fragment show and scroll to its army menu item; the
 * reported width and height are not used.
 */
package org.pelrirel.android.v6.mvc.view.village;

import org.pelrirel.android.v6.util.ViewHolders;

final class VillageArmyMenuSizeListener implements ViewHolders.OnSizeListener {
    final VillageFragment fragment;

    VillageArmyMenuSizeListener(VillageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSize(int width, int height) {
        this.fragment.showMenuItemAndScroll(30, this.fragment.armyMenuItem);
    }
}
