/*
 * Handles the rights dialog for a row in the babysitters list. The pressed button's code sets the
 * list view's rights value. That value is sent with the row position to the controller's
 * changeRights2.
 */
package org.pelrirel.android.v6.mvc.view.settings.babysitters;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class RightsChangeListener implements ButtonDialog.ButtonClickListener {
    final BabysittersListView.ListAdapter adapter;
    final int position;

    RightsChangeListener(BabysittersListView.ListAdapter listAdapter, int p) {
        adapter = listAdapter;
        position = p;
    }

    @Override
    public final void onButtonClick(ButtonDialog buttonDialog, Bundle bundle, int i) {
        // 111: full rights, 112: restricted rights
        switch (i) {
            // Codes other than 111 and 112 change nothing and send no request.
            case 111:
                adapter.view.rights = 1;
                adapter.controller.changeRights2(position, adapter.view.rights);
                break;
            case 112:
                adapter.view.rights = 2;
                adapter.controller.changeRights2(position, adapter.view.rights);
                break;
        }
    }
}
