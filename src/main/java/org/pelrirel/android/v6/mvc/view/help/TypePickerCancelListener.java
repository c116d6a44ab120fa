package org.pelrirel.android.v6.mvc.view.help;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class TypePickerCancelListener implements ButtonDialog.DismissCallback {
    final AskQuestionView owner;

    TypePickerCancelListener(AskQuestionView askQuestionView) {
        owner = askQuestionView;
    }

    /**
     * Registered with addCloseCallback, so every close of the picker ends in the owner's
     * enableRootView.
     */
    public void onClosed() {
        owner.enableRootView();
    }
}
