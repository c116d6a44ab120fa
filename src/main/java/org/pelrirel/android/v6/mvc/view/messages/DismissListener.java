package org.pelrirel.android.v6.mvc.view.messages;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class DismissListener implements ButtonDialog.DismissCallback {
    final PrivateConversationView owner;

    DismissListener(PrivateConversationView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClosed() {
        // Closing the player dialog calls enableRootView on the owning view.
        owner.enableRootView();
    }
}
