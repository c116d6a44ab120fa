/*
 * Undoes the disableRootView call made when the rules button was clicked, so the invite form takes
 * input again after the rules dialog.
 */
package org.pelrirel.android.v6.mvc.view.settings.babysitters;

import org.pelrirel.android.v6.dialog.ButtonDialog;

/**
 * Closing the rules dialog calls the outer view's enableRootView.
 */
final class RulesDismissListener implements ButtonDialog.DismissCallback {
    final BabysittersInviteView outer;

    RulesDismissListener(BabysittersInviteView babysittersInviteView) {
        outer = babysittersInviteView;
    }

    @Override
    public final void onClosed() {
        outer.enableRootView();
    }
}
