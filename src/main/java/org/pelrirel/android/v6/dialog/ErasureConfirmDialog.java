/*
 * Yes/no confirmation that shows a countdown in its erasure timer view and, when the countdown
 * ends, marks itself expired and dismisses itself. The deadline is kept in the arguments on the
 * elapsedRealtime clock, which wall-clock changes do not affect, and each view creation counts
 * down from it.
 */
package org.pelrirel.android.v6.dialog;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.pelrirel.android.v6.timer.CountdownManager;
import org.kingdomsonline.android.cafebazaar.R;

public final class ErasureConfirmDialog extends ButtonDialog implements CountdownManager.TickListener {

	public boolean expired;
	private long duration;
	private CountdownManager countdownTimer;

	/**
	 * expirationMillis is kept in a field, and its deadline on the elapsedRealtime clock in args, so
	 * a recreated dialog counts down only the time that is left.
	 */
	public static ErasureConfirmDialog newInstance(long expirationMillis) {
		ErasureConfirmDialog dialog = new ErasureConfirmDialog();

		Bundle args = new Bundle();
		args.putInt("layout_r_id_scrollable", R.layout.erasure_request_confirm_dialog);
		args.putInt("title_txt_id", R.string.dialog_title_notice);
		args.putBoolean("positive_bnt", true);
		args.putInt("positive_bnt_txt_id", R.string.yes);
		args.putBoolean("negative_bnt", true);
		args.putInt("negative_btn_txt_id", R.string.no);
		args.putLong("expiration_deadline", SystemClock.elapsedRealtime() + expirationMillis);
		dialog.setArguments(args);

		dialog.duration = expirationMillis;

		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Remaining time is recomputed from the deadline; for example a 60000 ms dialog made at
		// 1000000 has deadline 1060000, so a view built at 1015000 counts down 45000 ms.
		duration = getArguments().getLong("expiration_deadline") - SystemClock.elapsedRealtime();

		TextView timer = (TextView) view.findViewById(R.id.erasure_timer);

		countdownTimer = new CountdownManager(this);
		// Timer id 0 is the only timer used, and onTimerFinished ignores the id.
		countdownTimer.removeTimer(0);
		countdownTimer.addTimer(new CountdownManager.CountdownEntry(duration, 0, timer));

		return view;
	}

	@Override
	public void onTimerFinished(int id) {
		// Set nowhere else, so it marks a dismissal caused by the timer running out.
		expired = true;

		if (getDialog() != null) {
			getDialog().dismiss();
		}
	}

	// Stops the countdown timers before delegating to the superclass.
	@Override
	public void onDestroy() {
		if (countdownTimer != null) {
			countdownTimer.clear();
		}

		super.onDestroy();
	}
}
