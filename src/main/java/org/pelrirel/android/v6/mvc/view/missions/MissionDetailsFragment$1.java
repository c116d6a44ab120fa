package org.pelrirel.android.v6.mvc.view.missions;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Warning dialog listener: only R.id.repair_btn closes the dialog and opens the use-item dialog;
 * other buttons do nothing.
 */
final class MissionDetailsFragment$1
        implements ButtonDialog.ButtonClickListener {
    final MissionDetailsFragment fragment;

    MissionDetailsFragment$1(final MissionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onButtonClick(final ButtonDialog buttonDialog, final Bundle bundle, final int n) {
        if (n == R.id.repair_btn) {
            buttonDialog.dismiss();
            fragment.showUseItemDialog();
        }
    }
}
