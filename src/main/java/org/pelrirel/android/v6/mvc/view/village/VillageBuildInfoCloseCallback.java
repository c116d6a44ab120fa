/*
 * When a dialog it is registered on closes, clears the village fragment's selection first and then
 * redraws the bottom bar.
 */
package org.pelrirel.android.v6.mvc.view.village;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class VillageBuildInfoCloseCallback implements ButtonDialog.DismissCallback {
    final VillageFragment fragment;

    VillageBuildInfoCloseCallback(VillageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClosed() {
        this.fragment.clearSelection();
        this.fragment.refreshBottomBar();
    }
}
