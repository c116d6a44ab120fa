/*
 * Dismiss callback for a relics dialog. When it closes, it stores a per-user preference flag and
 * then points the village map's tutorial arrow at one map element.
 */
package org.pelrirel.android.v6.mvc.view.village;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.view.crafting.RelicsClaimHelper;
import org.pelrirel.android.v6.util.Prefs;

final class VillageRelicsDialogCloseCallback implements ButtonDialog.DismissCallback {
    /**
     * Held so the close hook can reach both the fragment's village map and its preferences step.
     */
    final VillageFragment fragment;

    VillageRelicsDialogCloseCallback(VillageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClosed() {
        // Records the per-user forge navigation flag before highlighting id 156 on the village
        // map.
        Prefs.putBoolean(RelicsClaimHelper.buildUserKey("has_been_navigated_to_forge_%d"), true);
        this.fragment.villageMapView.showTutorialArrow(new Integer[]{Integer.valueOf(156)});
    }
}
