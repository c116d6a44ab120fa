/*
 * Balances the disableRootView call made at the start of each click in BabysittersInviteView, so
 * the form takes input again once the rights dialog is gone.
 */
package org.pelrirel.android.v6.mvc.view.settings.babysitters;

import org.pelrirel.android.v6.dialog.ButtonDialog;

/**
 * Closing the rights dialog calls the outer view's enableRootView.
 */
final class RightsDismissListener implements ButtonDialog.DismissCallback {
    final BabysittersInviteView outer;

    RightsDismissListener(BabysittersInviteView babysittersInviteView) {
        outer = babysittersInviteView;
    }

    @Override
    public final void onClosed() {
        outer.enableRootView();
    }
}
