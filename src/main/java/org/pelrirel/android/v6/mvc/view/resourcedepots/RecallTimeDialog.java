/*
 * Shows a live countdown of a remaining time, given in seconds, that closes itself when the time
 * runs out or when it is clicked. newInstance puts the layout and button settings into the
 * arguments and keeps the time, in milliseconds, as a field. onContentReady writes the starting
 * text and registers one countdown entry, with this dialog as its tick listener. That manager
 * lives from onContentReady until onDestroyView clears it.
 */
package org.pelrirel.android.v6.mvc.view.resourcedepots;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.timer.CountdownManager.CountdownEntry;
import org.pelrirel.android.v6.timer.CountdownManager.TickListener;
import org.pelrirel.android.v6.util.TimeUtil;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Shows a countdown of the remaining time, started from the value passed to newInstance; finishing
 * or clicking both call dismissAllowingStateLoss().
 */
public class RecallTimeDialog extends ButtonDialog implements TickListener {

    private CountdownManager timer;

    private long remainingMillis;

    public static RecallTimeDialog newInstance(long remainingSeconds) {
        Bundle args = new Bundle();
        args.putInt("layout_r_id", R.layout.recall_time_dialog);
        args.putBoolean("positive_bnt", true);
        args.putInt("positive_bnt_txt_id", R.string.ok);
        args.putInt("btn_background_res", R.drawable.button_default_selector_small);
        RecallTimeDialog dialog = DialogFactory.createDialogOfClass(RecallTimeDialog.class, args, null);
        // The seconds are widened as a long before multiplying, so 90 seconds becomes 90000 ms
        // without int overflow.
        dialog.remainingMillis = remainingSeconds * 1000;
        return dialog;
    }

    @Override
    public final void onContentReady(View view) {
        super.onContentReady(view);
        if (contentView != null) {
            // halve the container's padding on every side
            contentView.setPadding(contentView.getPaddingLeft() / 2, contentView.getPaddingTop() / 2,
                    contentView.getPaddingRight() / 2, contentView.getPaddingBottom() / 2);
        }

        // setup time
        TextView time = (TextView) view.findViewById(R.id.time);
        // The start value is written here directly rather than waiting for the manager to update
        // the view.
        time.setText(TimeUtil.formatDurationWithHours(remainingMillis, true));

        timer = new CountdownManager(this);
        // The view's own id serves as the entry id, and the same TextView is handed over for the
        // manager to update.
        timer.addTimer(new CountdownEntry(remainingMillis, R.id.time, time));
    }

    @Override
    public final void onTimerFinished(int timerId) {
        // The timer id is ignored, so any finished entry closes the dialog.
        dismissAllowingStateLoss();
    }

    @Override
    public final void onDestroyView() {
        // timer stays null if onContentReady never ran, and nulling it makes a second call do
        // nothing.
        if (timer != null) {
            timer.clear();
            timer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        dismissAllowingStateLoss();
    }
}
