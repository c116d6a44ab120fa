package org.pelrirel.android.v6.dialog.base;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards touches on the circle through getActivity(), moved from circle coordinates into the coordinates
 * behind the dialog window.
 */
final class ArrowTouchListener implements View.OnTouchListener {
    final TutorialArrowDialog dialog;
    final View circle;
    final float x;
    final float y;

    ArrowTouchListener(TutorialArrowDialog dialog, View circle, float x, float y) {
        this.dialog = dialog;
        this.circle = circle;
        this.x = x;
        this.y = y;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent event) {
        // Shifts the event by the circle's position plus the window offset. For example, a touch
        // at (5, 5) on a circle at (20, 30) in a window at (100, 200) becomes (125, 235). The
        // event is changed in place.
        event.offsetLocation(this.circle.getX() + this.x, this.circle.getY() + this.y);
        this.dialog.getActivity().dispatchTouchEvent(event);
        // Always consumes the touch.
        return true;
    }
}
