/*
 * Base for view fragments that open dialogs over themselves, move their own views out of the way
 * while a dialog is up, and drive on-screen countdowns. Dialogs are created once per tag and kept
 * in a map. Showing one first runs exitViews on the views from getHidingViewIds and then shows it;
 * closing it runs onResult, which calls enterAll, onUiHidden and onDialogClosed. Countdowns share
 * one lazily created CountdownManager whose finish callback looks up the TextView and listener by
 * timer id.
 */
package org.pelrirel.android.v6.mvc.view;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.ClassNames;
import org.pelrirel.android.v6.util.TimeUtil;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class BaseDialogView<E extends Serializable, C extends Controller> extends BaseViewFragment<E, C> {
    /**
     * Created in onCreate, so addDataListener, removeDataListener and notifyDataListeners must not
     * run before it.
     */
    private List<DataListener> dataListeners;
    /**
     * Shared by every dialog of this view; its onClosed calls onResult with the fragment's params,
     * which leads on to refreshDialogs.
     */
    private ButtonDialog.DismissCallback dialogCloseListener;
    /**
     * Keyed by tag; createDialog replaces any dialog already stored under the same tag.
     */
    private Map<String, ButtonDialog> dialogs = new HashMap<>();

    private CountdownManager.TickListener countdownListener;
    private CountdownManager countdownTimer;
    /**
     * Both maps are keyed by the timer id given to startCountdown and are read by the tick
     * listener when that timer finishes.
     */
    private final Map<Integer, TextView> countdownViews = new HashMap<>();
    private final Map<Integer, CountdownListener> countdownFinishListeners = new HashMap<>();

    /**
     * Runs when the hiding helper's enter ends, or directly from refreshDialogs when enterAll
     * returns false.
     */
    private UIHidingHelper.EndCallback hidingCallback = new UIHidingHelper.EndCallback() {
        @Override
        public void onEnd() {
            onUiHidden();
        }
    };

    protected abstract void onUiHidden();

    public UIHidingHelper hidingHelper = new UIHidingHelper();

    protected abstract Integer[] getHidingViewIds();

    public BaseDialogView() {
        dialogCloseListener = new ButtonDialog.DismissCallback() {

            @Override
            public void onClosed() {
                onResult(params);
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataListeners = new LinkedList<>();
    }

    public final void addDataListener(DataListener listener) {
        if (listener != null) {
            dataListeners.add(listener);
        }
    }

    public final void removeDataListener(DataListener listener) {
        if (listener != null) {
            dataListeners.remove(listener);
        }
    }

    public final void notifyDataListeners(BaseViewFragment<? extends Serializable, ? extends Controller> data) {
        // The listener list must not be changed from inside onDataChanged, since the LinkedList
        // iterator would then throw ConcurrentModificationException.
        for (DataListener dataListener : dataListeners) {
            dataListener.onDataChanged(data);
        }
    }

    protected final ButtonDialog getDialog(String tag) {
        // Returns null for a tag that createDialog never stored, which makes showDialog return
        // false.
        return dialogs.get(tag);
    }

    protected final boolean showDialog(String tag, final Bundle params) {
        final ButtonDialog dialog = dialogs.get(tag);

        return showDialogInstance(dialog, tag, params);
    }

    protected final boolean showDialogInstance(final ButtonDialog dialog, final String tag, final Bundle params) {
        // Returns false and does nothing when there is no dialog, it is already showing, its
        // stopped flag is set, or getChildFragmentManager().findFragmentByTag(tag) is non-null.
        if (dialog == null || dialog.isShowing() || dialog.stopped) {
            return false;
        }

        if (getChildFragmentManager().findFragmentByTag(tag) != null) {
            return false;
        }

        // Set before the show is scheduled, so a second call for this dialog is rejected by the
        // stopped check above.
        dialog.stopped = true;
        // Makes closing this dialog run onResult; beforeCoveredBy takes the listener off again and
        // this line puts it back on the next show.
        dialog.addCloseCallback(dialogCloseListener);
        if (params != null) {
            dialog.setArguments(params);
        }
        // Showing is deferred until the hiding views have finished their exit.
        UIHidingHelper.EndCallback showCallback = new UIHidingHelper.EndCallback() {
            @Override
            public void onEnd() {
                try {
                    // show can throw IllegalStateException; it is logged under the class's simple
                    // name rather than propagated.
                    dialog.show(getChildFragmentManager(), tag);
                } catch (IllegalStateException e) {
                    Log.e(ClassNames.simpleNameOf(BaseDialogView.this.getClass()), e.getMessage());
                }
            }
        };

        // When exitViews returns false, the callback is run directly here, so the dialog is shown
        // either way.
        if (!hidingHelper.exitViews(showCallback, getHidingViewIds())) {
            showCallback.onEnd();
        }
        // true means the show was started or scheduled, not that the dialog has appeared.
        return true;
    }

    protected final <M extends Serializable> EntityDialog<M, ? extends Controller> createDialog(
            Class dialogClass, String tag, E dialogData) {
        EntityDialog<M, ? extends Controller> dialog = DialogFactory.createConfiguredEntityDialog(
                dialogClass, dialogData, controller, null, null);

        dialog.addCloseCallback(dialogCloseListener);

        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TransparentDialog);

        dialogs.put(tag, dialog);
        return dialog;
    }

    @Override
    public void onResult(final Bundle callerParams) {
        super.onResult(callerParams);

        // Every onResult, including the one a closing dialog triggers, re-enters the hidden views
        // and calls onDialogClosed.
        refreshDialogs();
    }

    protected void refreshDialogs() {
        // When enterAll returns false, hidingCallback is run directly, so onUiHidden fires in both
        // cases; onDialogClosed is called right after, possibly before an animated enter ends.
        if(!hidingHelper.enterAll(hidingCallback)){
            hidingCallback.onEnd();
        }
        onDialogClosed();
    }

    /**
     * Called when a dialog of this view has closed and its views are coming back.
     */
    protected void onDialogClosed() {
    }

    @Override
    public void beforeCoveredBy(String title, MvcView.ActionCallback action) {
        // Each showing dialog loses dialogCloseListener before it is dismissed, so this forced
        // dismissal cannot reach onResult and the hidden views are left as they are.
        for (Map.Entry<String, ButtonDialog> entry : dialogs.entrySet()) {
            ButtonDialog dialog = entry.getValue();
            if(dialog.isShowing()){
                dialog.removeCloseCallback(dialogCloseListener);
                dialog.dismiss();
            }
        }
    }

    protected static void setImageAlphaCompat(ImageView imageView, int alpha) {
        // ImageView.setImageAlpha exists from API 16; earlier versions fall back to the deprecated
        // setAlpha(int).
        if(Build.VERSION.SDK_INT > 15 ) {
            imageView.setImageAlpha(alpha);
        } else {
            imageView.setAlpha(alpha);
        }
    }

    protected final void addPressEffect(final ImageView imageView) {
        // add a press event handler to fade the img when pressed
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageView view = (ImageView) v;
                // Every event is consumed by returning true, so the view's normal click handling
                // never sees it and performClick below is the only way a click fires.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        setImageAlphaCompat(view, 215);
                        view.setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);

                        break;

                    case MotionEvent.ACTION_MOVE:
                        // The bounds are strict: with a width of 100, an x of 0 or 100 counts as
                        // outside, so the fade is removed.
                        if (event.getX() > 0 && event.getX() < v.getWidth()
                                && event.getY() > 0 && event.getY() < v.getHeight()) {
                            setImageAlphaCompat(view, 215);
                            view.setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
                        } else {
                            setImageAlphaCompat(view, 255);
                            view.clearColorFilter();
                        }

                        break;

                    case MotionEvent.ACTION_UP:
                        setImageAlphaCompat(view, 255);
                        view.clearColorFilter();

                        // A release only clicks when it lands inside the view, so dragging off and
                        // letting go cancels the tap.
                        if (event.getX() > 0 && event.getX() < v.getWidth()
                                && event.getY() > 0 && event.getY() < v.getHeight()) {

                            v.performClick();
                        }
                        break;

                    default:
                        setImageAlphaCompat(view, 255);
                        view.clearColorFilter();
                        break;
                }
                return true;
            }
        });
    }

    protected final void startCountdown(final long duration, final int timerId, final TextView view,
                                        final CountdownListener listener) {
        if (duration > 0) {
            // duration is in seconds; 90 becomes 90000 ms, which is what the formatter and the
            // timer entry take.
            final long totalDuration = duration * 1000;
            view.setText(TimeUtil.formatDurationWithHours(totalDuration, true));

            if (countdownTimer == null) {
                countdownListener = new CountdownManager.TickListener() {
                    @Override
                    public void onTimerFinished(int timerId) {
                        TextView finishedView = countdownViews.get(timerId);
                        CountdownListener finishedListener = countdownFinishListeners.get(timerId);
                        if (finishedView != null) {
                            finishedView.setVisibility(View.GONE);
                        }
                        if (finishedListener != null) {
                            finishedListener.onFinished();
                        }
                    }
                };
                countdownTimer = new CountdownManager(countdownListener);
            }

            // Any timer already under this id is removed before the new one is added, and the view
            // and listener stored for the id are overwritten.
            countdownTimer.removeTimer(timerId);
            countdownViews.put(timerId, view);
            countdownFinishListeners.put(timerId, listener);
            countdownTimer.addTimer(new CountdownManager.CountdownEntry(totalDuration, timerId, view));
        } else {
            view.setText("-:-");
        }
    }

    @Override
    public void onDestroy() {
        // Timers are cleared before the base teardown; the manager exists only if startCountdown
        // ever ran with a positive duration.
        if (countdownTimer != null) {
            countdownTimer.clear();
        }
        super.onDestroy();
    }

    public interface CountdownListener {
        void onFinished();
    }

    public interface DataListener {
        void onDataChanged(BaseViewFragment<? extends Serializable, ? extends Controller> data);
    }
}
