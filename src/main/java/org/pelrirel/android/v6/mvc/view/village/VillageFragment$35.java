package org.pelrirel.android.v6.mvc.view.village;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class VillageFragment$35 implements ButtonDialog.DismissCallback {
    final VillageFragment fragment;

    VillageFragment$35(VillageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClosed() {
        // Runs on any close of the dialog. The selection is cleared before the bottom bar is
        // refreshed.
        this.fragment.clearSelection();
        this.fragment.refreshBottomBar();
    }
}
