/*
 * Claim listener for the barbarian offer dialog that asks the owning village fragment to refresh
 * its village data after each claim.
 */
package org.pelrirel.android.v6.mvc.view.village;

import org.pelrirel.android.v6.mvc.view.barbarians.BarbarianOfferDialog;

final class VillageRefreshCallback implements BarbarianOfferDialog.ClaimListener {
    final VillageFragment fragment;

    VillageRefreshCallback(VillageFragment villageFragment) {
        this.fragment = villageFragment;
    }

    @Override
    public final void onClaimed() {
        this.fragment.refreshVillageData();
    }
}
