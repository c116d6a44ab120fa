/*
 * Counts down on the platform CountDownTimer with one-second ticks, writing each remaining time
 * into an optionally attached TextView and reporting the end to a FinishListener.
 */
package org.pelrirel.android.v6.timer;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.util.TimeUtil;

public final class TextCountdownTimer extends CountDownTimer {

    protected WeakReference<TextView> view;
    protected FinishListener listener;

    public TextCountdownTimer(long millis, FinishListener listener) {
        // millis is the total duration; 1000 is the tick interval in milliseconds.
        super(millis, 1000);
        this.listener = listener;
    }

    @Override
    public final void onFinish() {
        if (listener != null) {
            listener.onCountdownFinished();
        }
    }

    @Override
    public final void onTick(long remainingTime) {
        // Ticks before setView is called, or after the view is collected, update nothing.
        if (view != null && view.get() != null) {
            String duration = TimeUtil.formatDurationWithHours(remainingTime, true);
            view.get().setText(duration);
        }
    }

    public final void setView(TextView view) {
        this.view = new WeakReference<TextView>(view);
    }

    public interface FinishListener {
        void onCountdownFinished();
    }
}
