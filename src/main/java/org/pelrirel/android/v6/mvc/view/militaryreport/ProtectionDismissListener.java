package org.pelrirel.android.v6.mvc.view.militaryreport;

import org.pelrirel.android.v6.dialog.ButtonDialog;

/**
 * Whenever the protection dialog closes, the result view's enableRootView runs.
 */
final class ProtectionDismissListener implements ButtonDialog.DismissCallback {
    final MilitaryReportResultView resultView;

    ProtectionDismissListener(MilitaryReportResultView baseResultView) {
        resultView = baseResultView;
    }

    @Override
    public final void onClosed() {
        resultView.enableRootView();
    }
}
