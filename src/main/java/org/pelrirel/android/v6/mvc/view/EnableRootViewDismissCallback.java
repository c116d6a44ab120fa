package org.pelrirel.android.v6.mvc.view;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class EnableRootViewDismissCallback implements ButtonDialog.DismissCallback {
    final BaseViewFragment outer;

    EnableRootViewDismissCallback(BaseViewFragment fragment) {
        outer = fragment;
    }

    @Override
    public final void onClosed() {
        // Passes the dialog's dismissal on to the fragment's enableRootView.
        outer.enableRootView();
    }
}
