/*
 * Adapter base whose items count down while the list is active. The constructor posts an
 * ExpiryChecker, and each run takes one interval off every expiring item's remaining seconds,
 * reports items that reach zero to the listener, redraws, and posts itself again. Once a run finds
 * no item with time left, it sets active to false and stops posting.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.content.Context;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public abstract class ExpiringItemList<T> extends RendererAdapter<T> {

    public Handler handler;
    public boolean active;
    /**
     * Held weakly, so the caller must keep its own reference to the listener, or expiry callbacks
     * stop once the listener is garbage-collected.
     */
    private WeakReference<ExpiringItemList.ExpiryListener<T>> listenerRef;

    public ExpiringItemList(Context context, ItemRenderer<T> itemRenderer, T[] itemList, ExpiringItemList.ExpiryListener<T> expiryListener) {
        this(context, itemRenderer, itemList, TimeUnit.SECONDS, expiryListener);
    }

    private ExpiringItemList(Context context, ItemRenderer<T> itemRenderer, T[] itemList, TimeUnit timeUnit, ExpiringItemList.ExpiryListener<T> expiryListener) {
        super(context, itemRenderer, itemList);
        // new Handler() binds to the constructing thread's Looper, so the adapter must be built on
        // a thread with a Looper, normally the UI thread.
        this.handler = new Handler();
        this.active = true;
        // This is one unit of timeUnit in milliseconds; with SECONDS it is 1000, which is both the
        // step taken off each item per run and the delay between runs.
        long interval = TimeUnit.MILLISECONDS.convert(1L, timeUnit);
        this.handler.postDelayed(new ExpiryChecker<>(this, interval), interval);
        this.listenerRef = new WeakReference<>(expiryListener);
    }

    protected abstract boolean isExpiring(T item);

    protected abstract long getRemainingTime(T item);

    protected abstract void setRemainingTime(T item, long seconds);

    public interface ExpiryListener<T> {
        void onExpired(T item);
    }

    static final class ExpiryChecker<T> implements Runnable {
        /**
         * Weak so that a queued post does not keep a discarded adapter alive; once the adapter is
         * collected, run does nothing and the loop ends.
         */
        private WeakReference<ExpiringItemList<T>> owner;
        private long intervalMs;

        private ExpiryChecker(ExpiringItemList<T> owner, long intervalMs) {
            this.owner = new WeakReference<>(owner);
            this.intervalMs = intervalMs;
        }

        @Override
        public final void run() {
            if (this.owner != null) {
                ExpiringItemList<T> list = this.owner.get();
                if (list != null) {
                    if (list.active) {
                        boolean remove = false;
                        if (list.items != null) {
                            T[] items = list.items;
                            int count = items.length;

                            for (int index = 0; index < count; ++index) {
                                T item = items[index];
                                if (list.isExpiring(item)) {
                                    long lifetime = list.getRemainingTime(item);
                                    // Remaining time is stored in seconds, worked on in
                                    // milliseconds and truncated back: 5 s becomes 5000 ms, minus
                                    // 1000 leaves 4000, which is stored as 4.
                                    long remaining = TimeUnit.MILLISECONDS.convert(lifetime, TimeUnit.SECONDS);
                                    if (remaining > 0L) {
                                        long left = remaining - this.intervalMs;
                                        // An item with 1 s left reaches 0 here and is stored as 0.
                                        // It is reported only once, because later runs skip items
                                        // whose time is not positive.
                                        if (left <= 0L) {
                                            list.setRemainingTime(item, 0L);
                                            if (list.listenerRef != null) {
                                                ExpiringItemList.ExpiryListener<T> listener = list.listenerRef.get();
                                                if (listener != null) {
                                                    listener.onExpired(item);
                                                }
                                            }
                                        } else {
                                            list.setRemainingTime(item, TimeUnit.SECONDS.convert(left, TimeUnit.MILLISECONDS));
                                        }
                                        remove = true;
                                    }
                                }
                            }
                        }

                        if (remove) {
                            list.notifyDataSetChanged();
                            list.handler.postDelayed(this, this.intervalMs);
                        } else {
                            list.active = false;
                            list.handler.removeCallbacks(this);
                        }

                    } else {
                        list.handler.removeCallbacks(this);
                    }
                }
            }
        }
    }
}
