/*
 * Stores the rights chosen in the invite form's dialog on the outer view's rights field. It then
 * refreshes the label that shows the rights.
 */
package org.pelrirel.android.v6.mvc.view.settings.babysitters;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class RightsSelectionListener implements ButtonDialog.ButtonClickListener {
    final BabysittersInviteView outer;

    RightsSelectionListener(BabysittersInviteView babysittersInviteView) {
        outer = babysittersInviteView;
    }

    @Override
    public final void onButtonClick(ButtonDialog buttonDialog, Bundle bundle, int i) {
        // 111: positive button (full rights), 112: negative button (restricted rights)
        switch (i) {
            case 111:
                outer.rights = 1;
                break;
            case 112:
                outer.rights = 2;
                break;
        }
        // This runs for every code, unknown ones included. The label is redrawn even when rights
        // keeps its earlier value.
        outer.updateRightsButton();
    }
}
