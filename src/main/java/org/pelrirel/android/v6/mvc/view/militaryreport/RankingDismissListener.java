package org.pelrirel.android.v6.mvc.view.militaryreport;

import org.pelrirel.android.v6.dialog.ButtonDialog;

/**
 * Whenever the alliance ranking dialog closes, the result view's enableRootView runs.
 */
final class RankingDismissListener implements ButtonDialog.DismissCallback {
    final MilitaryReportResultView resultView;

    RankingDismissListener(MilitaryReportResultView resultViewArg) {
        resultView = resultViewArg;
    }

    @Override
    public final void onClosed() {
        resultView.enableRootView();
    }
}
