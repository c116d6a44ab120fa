/*
 * Button handler for the rules dialog. Its click method does nothing, so pressing a button changes
 * no form state; only the dismiss callback acts.
 */
package org.pelrirel.android.v6.mvc.view.settings.babysitters;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class RulesResultListener implements ButtonDialog.ButtonClickListener {
    final BabysittersInviteView outer;

    RulesResultListener(BabysittersInviteView babysittersInviteView) {
        outer = babysittersInviteView;
    }

    @Override
    public final void onButtonClick(ButtonDialog buttonDialog, Bundle bundle, int which) {
    }
}
