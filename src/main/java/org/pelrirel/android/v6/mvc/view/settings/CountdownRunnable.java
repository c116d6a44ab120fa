/*
 * Ticks the council countdown once a minute on the view's Handler, treating remainingMinutes as
 * seconds and showing the hours and minutes left. When the count has gone below zero it asks the
 * council service to reload and stops rescheduling.
 */
package org.pelrirel.android.v6.mvc.view.settings;

import org.pelrirel.android.v6.mvc.controller.settings2.CouncilOfPrincipalsController;
import org.pelrirel.android.v6.mvc.controller.settings2.LoadCouncilCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.CouncilOfPrincipalsAsyncService;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

final class CountdownRunnable implements Runnable {
    final CouncilOfPrincipalsView fragment;

    CountdownRunnable(CouncilOfPrincipalsView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int min = 60;
        int hours = fragment.remainingMinutes / (min * min);
        int minutes = (fragment.remainingMinutes % (min * min)) / min;
        // Only reached on the tick after the count went negative; it reloads council data and
        // drops pending posts of this task.
        if (fragment.remainingMinutes < 0) {
            CouncilOfPrincipalsController controller = fragment.controller;
            AsyncServiceFactory
                    .createAsyncService(CouncilOfPrincipalsAsyncService.class,
                            new LoadCouncilCallback(controller, controller.listener)).loadCouncil();
            fragment.handler.removeCallbacks(this);
        }
        fragment.remainingMinutes -= min; // -60 seconds
        // Java's remainder keeps the sign, so a count of -30 still gives minutes 0 and shows 00 :
        // 00, while -60 gives -1 and skips the update.
        if (minutes >= 0) {
            String time = LocaleUtil.format("%02d : %02d", hours, minutes);
            String nextMove = fragment.getString(R.string.council_next_move);
            fragment.timeLeftText.setText(nextMove + ": " + time);
        }
        if (fragment.remainingMinutes >= 0) {
            fragment.handler.postDelayed(this, 60000L);
        } else {
            // wait out the seconds left of the last minute
            int remainder = fragment.remainingMinutes + min;
            // Example: a count of 30 becomes -30 with remainder 30, so the last tick fires 30
            // seconds later; at -60 or below none is posted.
            if (remainder >= 0) {
                fragment.handler.postDelayed(this, remainder * 1000);
            }
        }
    }
}
