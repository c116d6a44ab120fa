package org.pelrirel.android.v6.mvc.view.settings.babysitters;

import org.pelrirel.android.v6.dialog.ButtonDialog;

/**
 * Closing the invite error dialog calls the outer view's enableRootView.
 */
final class InviteErrorDismissListener implements ButtonDialog.DismissCallback {
    final BabysittersInviteView outer;

    InviteErrorDismissListener(BabysittersInviteView babysittersInviteView) {
        outer = babysittersInviteView;
    }

    @Override
    public final void onClosed() {
        outer.enableRootView();
    }
}
