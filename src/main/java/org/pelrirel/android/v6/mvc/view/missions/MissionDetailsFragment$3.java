package org.pelrirel.android.v6.mvc.view.missions;

import org.pelrirel.android.v6.dialog.ButtonDialog;

/**
 * Close callback of the not-enough-diamonds dialog; it calls enableRootView on the fragment.
 */
final class MissionDetailsFragment$3
        implements ButtonDialog.DismissCallback {
    final MissionDetailsFragment this$0;

    MissionDetailsFragment$3(MissionDetailsFragment fragment) {
        this$0 = fragment;
    }

    @Override
    public final void onClosed() {
        this$0.enableRootView();
    }
}
