package org.pelrirel.android.v6.mvc.view.build;

import org.pelrirel.android.v6.dialog.ButtonDialog;

/**
 * After the boost dialog closes, the screen is refreshed first and then enableRootView runs.
 */
final class BoostDismissListener implements ButtonDialog.DismissCallback {
    final QueueButtonClickListener outer;

    BoostDismissListener(QueueButtonClickListener queueButtonClickListener) {
        outer = queueButtonClickListener;
    }

    @Override
    public void onClosed() {
        outer.owner.hideLoadingIndicator();
        outer.owner.enableRootView();
    }
}
