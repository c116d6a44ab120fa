/*
 * Runs keyed countdowns on one shared one-second tick and writes each remaining time into the
 * timer's TextView. addTimer starts the loop when it is idle. Each run of the tick runnable
 * measures every entry against SystemClock.elapsedRealtime and sends TickHandler one message per
 * entry. TickHandler then updates the text and remainingTimes, or, once time is up, may report the
 * finish and drops the timer. remainingTimes lets a timer re-added under the same key resume from
 * its last shown value, and the loop stops reposting once running is false.
 */
package org.pelrirel.android.v6.timer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.util.TimeUtil;

public final class CountdownManager {
    /**
     * When true, ticks use formatDurationWithHours; when false, the shorter format is used and its
     * colons blink.
     */
    public boolean useLongFormat;
    public boolean running;
    public SparseArray<CountdownEntry> timers;
    /**
     * Last remaining milliseconds delivered per key, reused by addTimer to resume a re-added
     * timer.
     */
    public SparseArray<Long> remainingTimes;
    Handler handler;
    WeakReference<TickListener> listener;
    /**
     * Flipped on every tick; in the short format a true value swaps colons for spaces.
     */
    boolean blinkState;

    public interface TickListener {
        void onTimerFinished(int timerKey);
    }

    public static final class CountdownEntry {
		public WeakReference<TextView> view;
		public long endTime;
		boolean active;
		int key;

		public CountdownEntry(long endTime, int key, TextView view) {
			this.key = key;
			this.view = new WeakReference<TextView>(view);
			this.active = true;
			resetEndTime(endTime);
		}

        /**
         * Takes a duration, not a clock value, and turns it into an absolute deadline: 60000 at
         * elapsed 1000000 gives 1060000.
         */
        public final void resetEndTime(long endTime) {
            this.endTime = SystemClock.elapsedRealtime() + endTime;
        }

        public final TextView getView() {
            return view == null ? null : view.get();
        }
	}

    public CountdownManager(TickListener listener) {
        blinkState = false;
        useLongFormat = true;
        this.listener = new WeakReference<TickListener>(listener);
        this.running = false;
        this.timers = new SparseArray<CountdownEntry>();
        this.remainingTimes = new SparseArray<Long>();
        handler = new TickHandler(this);
    }

    public final void addTimer(CountdownEntry entry) {
        int key = entry.key;
        Long remaining = remainingTimes.get(key);
        // A stored value wins over the entry's own duration: if key 3 last reported 42000 ms, the
        // new entry ends 42000 ms from now.
        if (remaining != null) {
            entry.resetEndTime(remaining);
        }
        timers.put(key, entry);//entry overwrites only its own timer
        if (!running) {
            running = true;
            // Drops any pending tick runnable and queued messages before starting, so an earlier
            // loop cannot run alongside the new one.
            handler.removeCallbacksAndMessages(null);
            scheduleTick();
        }
    }

    /**
     * Marks every active entry showing this view as inactive. The entry keeps counting and its
     * remaining time is still recorded, but its text is no longer set and its finish no longer
     * reaches the listener.
     */
    public final void detachView(TextView view) {
        for (int i = 0; i < timers.size(); i++) {
            int key = timers.keyAt(i);
            CountdownEntry timer = timers.get(key);
            if (timer != null && timer.active) {
                TextView textView = timer.getView();
                if (textView != null && textView.equals(view)) {
                    timer.active = false;
                }
            }
        }
    }

    public final void removeTimer(int key) {
        timers.remove(key);
        remainingTimes.remove(key);
    }

    public final void clear() {
        timers.clear();
        remainingTimes.clear();
        running = false;

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Applies tick messages on the handler's thread and holds the manager weakly, ignoring
     * messages once the manager is gone. A what of 1 carries millisLeft for a running timer; any
     * other value means the timer ran out.
     */
    static final class TickHandler extends Handler {
        private WeakReference<CountdownManager> manager;

		TickHandler(CountdownManager manager) {
			this.manager = new WeakReference<CountdownManager>(manager);
		}

		@Override
		public final void handleMessage(Message msg) {
			CountdownManager manager = this.manager != null ? this.manager.get() : null;
            if(manager != null) {
				final int key = msg.getData().getInt("key");
				if (msg.what == 1) {
					long tick = msg.getData().getLong("millisLeft");

					CountdownEntry entry = manager.timers.get(key);
					if (entry != null) {
						TextView view = entry.getView();
						if (view != null && entry.active) {
							String formatDuration;
							if (manager.useLongFormat) {
								formatDuration = TimeUtil.formatDurationWithHours(tick, true);
							} else {
								formatDuration = TimeUtil.formatDuration(tick, true);
								formatDuration = manager.blinkState ? formatDuration.replace(":", " ") : formatDuration;
							}
							view.setText(formatDuration);
						}
						// Recorded even when the view is gone or inactive, so a later addTimer for
						// this key resumes from here.
						manager.remainingTimes.put(key, tick);
					}
				} else {
					final CountdownEntry entry = manager.timers.get(key);
					if (entry != null) {
						if (manager.listener != null) {
							if (manager.listener.get() != null) {
								View view = entry.getView();
								boolean hasFocus = false;
								if (view != null) {
									Context context = view.getContext();
									if(context instanceof Activity) {
										hasFocus = ((Activity) context).hasWindowFocus();
									}
								}

								// The listener is called only if the entry's view belongs to an
								// Activity that has window focus; either way the timer is removed
								// below.
								if (hasFocus && entry.active) {
									manager.listener.get().onTimerFinished(key);
								}
							}
						}
						manager.timers.remove(key);
						manager.remainingTimes.remove(key);
					}
					// running is cleared only here, after a finish, and the tick runnable then
					// stops reposting.
					if (manager.timers.size() == 0) {
						manager.running = false;
					}
				}
			}
        }
    }

    public final void scheduleTick() {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                long now = SystemClock.elapsedRealtime();
                for (int i = 0; i < timers.size(); i++) {
                    int key = timers.keyAt(i);
                    CountdownEntry entry = timers.get(key);

                    if (entry != null) {
                        Message msg = Message.obtain();
                        // A remaining time of exactly 0 counts as finished and sends what 2.
                        long remaining = entry.endTime - now;
                        Bundle data = new Bundle();
                        data.putInt("key", entry.key);
                        if (remaining > 0) {
                            msg.what = 1;
                            data.putLong("millisLeft", remaining);
                        } else {
                            msg.what = 2;
                        }
                        msg.setData(data);
                        handler.sendMessage(msg);
                    }
                }
                blinkState = !blinkState;
                if (running) {
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    public final void notifyFinished() {
        if (listener != null && listener.get() != null) {
            listener.get().onTimerFinished(0);
        }
    }

}
