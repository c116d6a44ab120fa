package org.pelrirel.android.v6.mvc.view.village;

import org.pelrirel.android.v6.mvc.view.claim.ClaimView;

final class VillageRefreshCallback implements ClaimView.ClaimListener {
    final VillageFragment fragment;

    VillageRefreshCallback(VillageFragment villageFragment) {
        this.fragment = villageFragment;
    }

    @Override
    public final void onClaimed() {
        this.fragment.refreshVillageData();
    }
}
