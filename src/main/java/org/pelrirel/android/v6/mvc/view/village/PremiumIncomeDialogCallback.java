/*
 * Button listener on a village dialog that, for button id 111 only, loads the forty-eight-hour
 * premium income and hands the result, through the fragment controller's listener, to
 * FortyEightHoursIncomeView.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.alliance2.OverviewController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PreniumIncomeAsyncService;
import org.pelrirel.android.v6.mvc.view.premium.FortyEightHoursIncomeView;

final class PremiumIncomeDialogCallback implements ButtonDialog.ButtonClickListener {
    final VillageFragment fragment;

    PremiumIncomeDialogCallback(VillageFragment villageFragment) {
        this.fragment = villageFragment;
    }

    @Override
    public final void onButtonClick(ButtonDialog buttonDialog, Bundle bundle, int i) {
        // Any other button id returns without starting a request.
        if (i == 111) {
            Class cls = PreniumIncomeAsyncService.class;
            OverviewController overviewController = (OverviewController) this.fragment.controller;
            // Because cls is a raw Class, the factory's return value is cast to
            // PreniumIncomeAsyncService before loadForthyEightHoursIncome is called.
            PreniumIncomeAsyncService preniumIncomeAsyncService = (PreniumIncomeAsyncService) AsyncServiceFactory.createAsyncService(cls, new AsyncServiceCallbackForView(overviewController.listener, FortyEightHoursIncomeView.class));
            preniumIncomeAsyncService.loadForthyEightHoursIncome();
        }
    }
}
