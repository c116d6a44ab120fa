/*
 * Re-enables the council screen's root view when the hours picker dialog closes, whichever way it
 * is closed.
 */
package org.pelrirel.android.v6.mvc.view.settings;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class DialogDismissListener implements ButtonDialog.DismissCallback {
    final CouncilOfPrincipalsView fragment;

    DialogDismissListener(CouncilOfPrincipalsView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClosed() {
        fragment.enableRootView();
    }
}
