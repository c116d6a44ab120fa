/*
 * Reacts to the date picker dialog's buttons. Only the select button counts, and only when the
 * bundle carries a "picked_date" string. It then shows the warrior view's loading state, locks the
 * view and asks the battles-of-the-day service for that date's ranking, with a controller callback
 * taking the answer.
 */
package org.pelrirel.android.v6.mvc.view.warriorday;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.politics.battlesoftheday.BattlesOfTheDayController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.politics.battlesoftheday.PoliticsBattlesOfTheDayAsyncService;
import org.kingdomsonline.android.cafebazaar.R;

final class DatePickedListener implements ButtonDialog.ButtonClickListener {

    private final WarriorOfTheDayView view;

    DatePickedListener(WarriorOfTheDayView view) {
        this.view = view;
    }

    @Override
    public void onButtonClick(ButtonDialog dialog, Bundle bundle, int buttonId) {
        if (buttonId == R.id.select_btn) {
            String selectedDate = bundle.getString(
                    "picked_date", null);
            if (selectedDate != null) {
                // Loading and the locked root are set before the request, so the view stays
                // blocked while the ranking for the new date loads.
                view.setLoadingVisible(true);
                view.disableRootView();
                AsyncServiceFactory.createAsyncService(
                        PoliticsBattlesOfTheDayAsyncService.class,
                        new BattlesOfTheDayController.WarriorOfTheDayCallback(view.controller,
                                view.controller.listener)).showWarriorOfTheDay(selectedDate);
            }
        }
    }
}
