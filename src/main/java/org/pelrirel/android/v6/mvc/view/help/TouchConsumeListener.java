package org.pelrirel.android.v6.mvc.view.help;

import android.view.MotionEvent;
import android.view.View;

/** Swallows all touches so the rating bar stays read-only. */
final class TouchConsumeListener implements View.OnTouchListener {
    final TicketDetailView owner;

    TouchConsumeListener(TicketDetailView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Returning true marks the touch as handled, so the RatingBar never receives it.
        return true;
    }
}
