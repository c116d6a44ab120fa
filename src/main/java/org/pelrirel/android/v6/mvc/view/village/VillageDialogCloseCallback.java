/*
 * On dialog close, redraws the village fragment's bottom bar and then clears its selection, which
 * is the reverse of VillageBuildInfoCloseCallback's order.
 */
package org.pelrirel.android.v6.mvc.view.village;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class VillageDialogCloseCallback implements ButtonDialog.DismissCallback {
    final VillageFragment fragment;

    VillageDialogCloseCallback(VillageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClosed() {
        this.fragment.refreshBottomBar();
        this.fragment.clearSelection();
    }
}
