package org.pelrirel.android.v6.mvc.view.village;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.controller.alliance2.OverviewController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.common.CommonAsyncService;
import org.pelrirel.android.v6.mvc.view.rate.RateOurGameDialog;

final class VillageRateGameListener implements RateOurGameDialog.Listener {
    final VillageFragment fragment;

    VillageRateGameListener(VillageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean goToGp) {
        // unlockScreenKey travels in the bundle given to the callback, not to the service. The
        // service receives only 1 when goToGp is true and 0 otherwise.
        OverviewController controller = (OverviewController) this.fragment.controller;
        Bundle bundle = new Bundle();
        bundle.putBoolean(VillageFragment.unlockScreenKey, true);
        AsyncServiceFactory.createAsyncService(CommonAsyncService.class, new OverviewController.RatingCallback(controller, controller.listener, bundle))
                .sendGoogleRateAccepted(goToGp ? 1 : 0);
    }
}
