/*
 * Close callback for the item dialog opened by ClaimAllClickListener; it hides the prize tab's
 * loading state that the click turned on.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class DialogDismissListener implements ButtonDialog.DismissCallback {
    final DailyQuestsPrizesTabView tabView;

    DialogDismissListener(DailyQuestsPrizesTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public final void onClosed() {
        tabView.setLoadingVisible(false);
    }
}
