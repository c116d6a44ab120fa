package org.pelrirel.android.v6.util;

import android.graphics.Rect;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

import java.lang.ref.WeakReference;

/**
 * Static utility class that contains helper methods that help dealing with view holders.
 * A view holder wraps a view in order to save it's children for future use.
 */
public class ViewHolders {

    /**
     * Retrieves a child with given id from the parent's given view.
     * This method does 2 things :
     * Firstly it gets or creates a {@link SparseArray} that holds pairs of ids and views.
     * Secondly it uses the findViewById method of the view to get the requested child and puts it in the array.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T getChildView(View view, int childId) {
        if (view == null) {
            Log.e(ClassNames.simpleNameOf(ViewHolders.class),
                    "Method: getChildWithHolderPattern -> Parameter view is null!");

            return null;
        }

        // The view's tag is taken over as the cache. A tag of any other type makes this cast
        // throw.
        SparseArray<View> map = (SparseArray<View>) view.getTag();
        if (map == null) {
            map = new SparseArray<>();
            view.setTag(map);
        }

        View child = map.get(childId);
        if (child == null) {
            child = view.findViewById(childId);
            if (child == null) {
                Log.e(ClassNames.simpleNameOf(ViewHolders.class),
                        "Method: getChildWithHolderPattern -> Could not find a view with id: " + childId);
            }

            // Misses are stored as null too. SparseArray.get then returns null again, so a missing
            // id is searched on every call.
            map.put(childId, child);
        }

        return (T) child;
    }

    /**
     * Invokes the listener's {@link OnSizeListener#onSize(int, int)} method when view's size gets determined.
     */
    public static void onSizeReady(View view, final OnSizeListener listener) {
        if (view == null) {
            return;
        }

        // A size counts as ready when either dimension is non-zero. A view that stays 0x0 never
        // fires the listener, and the observer listener stays registered.
        if (view.getWidth() == 0 && view.getHeight() == 0) {
            ViewTreeObserver vto = view.getViewTreeObserver();
            if (vto != null) {
                final WeakReference<View> weakView = new WeakReference<>(view);

                vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        View view = weakView != null ? weakView.get() : null;
                        if (view != null && (view.getWidth() != 0 || view.getHeight() != 0)) {
                            if (listener != null) {
                                listener.onSize(view.getWidth(), view.getHeight());
                            }

                            // The removal method was renamed in API 16; older versions need the
                            // deprecated name.
                            if (DeviceUtil.isJellyBeanOrHigher()) {
                                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        }
                    }
                });
            }
        } else {
            // No null check happens on this path, so the listener must not be null.
            listener.onSize(view.getWidth(), view.getHeight());
        }
    }

    /**
     * Same as {@link #onSizeReady(View, OnSizeListener)}, but the listener is only weakly referenced
     * while waiting for the layout.
     */
    public static void onSizeReadyWeak(View view, OnSizeListener listener) {
        if (view == null) {
            return;
        }

        if (view.getWidth() == 0 && view.getHeight() == 0) {
            ViewTreeObserver vto = view.getViewTreeObserver();
            if (vto != null) {
                final WeakReference<View> weakView = new WeakReference<View>(view);
                // The caller must keep a strong reference to the listener. Otherwise it can be
                // collected and the callback silently dropped.
                final WeakReference<OnSizeListener> weakListener = new WeakReference<OnSizeListener>(listener);
                vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        View view = weakView != null ? weakView.get() : null;
                        if (view != null && (view.getWidth() != 0 || view.getHeight() != 0)) {
                            if (weakListener != null) {
                                OnSizeListener listener = weakListener.get();
                                if (listener != null) {
                                    listener.onSize(view.getWidth(), view.getHeight());
                                }
                            }
                            if (DeviceUtil.isJellyBeanOrHigher()) {
                                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        }
                    }
                });
            }
        } else {
            listener.onSize(view.getWidth(), view.getHeight());
        }
    }

    public static boolean isViewFullyVisible(View view, View container) {
        Rect rect = new Rect();
        container.getHitRect(rect);
        // getLocalVisibleRect overwrites rect. Only the vertical extent is compared, so horizontal
        // clipping is not detected.
        boolean isVisible = view.getLocalVisibleRect(rect);
        return isVisible && rect.height() >= view.getHeight();
    }

    /**
     * A listener which can be used with the
     * {@link ViewHolders#onSizeReady(View, OnSizeListener) onSizeReady} method.
     */
    public interface OnSizeListener {
        void onSize(int width, int height);
    }
}
