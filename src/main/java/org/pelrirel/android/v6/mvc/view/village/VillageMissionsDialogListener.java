/*
 * Relays change notices from the missions dialog to the village fragment. Each onChanged call
 * hands the given page straight to the fragment's notifyDataListeners. The listener keeps no state
 * of its own and does no filtering.
 */
package org.pelrirel.android.v6.mvc.view.village;

import java.io.Serializable;

import org.pelrirel.android.v6.dialog.MissionsDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;

final class VillageMissionsDialogListener implements MissionsDialog.Listener {
    final VillageFragment fragment;

    VillageMissionsDialogListener(VillageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(BaseViewFragment<? extends Serializable, ? extends Controller> bPage) {
        // Passes the laid-out missions view on to the fragment's data listeners.
        this.fragment.notifyDataListeners(bPage);
    }
}
