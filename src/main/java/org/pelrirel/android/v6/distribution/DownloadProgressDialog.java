/*
 * Shows a download's percentage and an estimate of the time left. updateProgress stores the count
 * in the volatile downloadedBytes and updates the bar and the text. A Timer started in
 * onCreateView reads that field once a second on its own thread. It smooths the per-second rate
 * with an exponential moving average and posts the time-left text to the UI thread. The estimate
 * stops when it reaches zero, or in onDestroyView through stopMonitoring. newInstance sets
 * totalBytes directly rather than through fragment arguments.
 */
package org.pelrirel.android.v6.distribution;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.util.PercentUtil;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Displays download progress (percentage) reported by an ObbDownloadTask
 * instance.
 * 
 * 
 */
public final class DownloadProgressDialog extends DialogScreen {

	public static DownloadProgressDialog newInstance(long totalBytes) {
		DownloadProgressDialog dialog = new DownloadProgressDialog();
		dialog.totalBytes = totalBytes;
		return dialog;
	}

	private ProgressBar progressBar;

	private TextView percentText;
	TextView timeLeftText;
	PercentUtil.Params speedEstimator;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.simple_download_dialog, container,
				false);
		progressBar = (ProgressBar) v
				.findViewById(R.id.dialog_download_progress_bar);

		percentText = (TextView) v
				.findViewById(R.id.dialog_download_progress_percent);

		timeLeftText = (TextView) v
				.findViewById(R.id.dialog_download_progress_timeLeft);

		speedEstimator = new PercentUtil.Params();
		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {
			private int tickCount = 0;
			private long lastDownloaded = 0;
			private long bytesPerTick = 0;
			String timeLeftFormat = getString(R.string.asset_download_time_remaining);

			@Override
			public void run() {
				// Ticks before the first progress report do nothing and don't count.
				if (downloadedBytes <= 0) {
					return;
				}
				// After the fourth counted tick the smoothing fraction drops to 0.01, so later
				// estimates follow speed changes slowly.
				if (tickCount == 4) {
					speedEstimator.fraction = 0.01f;
				}
				tickCount++;
				long remainingBytes = totalBytes - downloadedBytes;
				// Ticks are one second apart, so this difference is the amount downloaded in the
				// last second.
				bytesPerTick = downloadedBytes - lastDownloaded;
				lastDownloaded = downloadedBytes;
				// Exponential moving average of the download speed
				double smoothedSpeed = bytesPerTick;
				if (speedEstimator.limit == null) {
					speedEstimator.limit = smoothedSpeed;
				} else {
					// new = old + fraction * (sample - old); with old 1000, sample 2000 and
					// fraction 0.01 this gives 1010.
					smoothedSpeed = speedEstimator.limit
							+ speedEstimator.fraction * (smoothedSpeed - speedEstimator.limit);
					speedEstimator.limit = smoothedSpeed;
				}
				long speed = (long) smoothedSpeed;
				long remainingSeconds;
				if (speed > 0) {
					remainingSeconds = remainingBytes / speed;
				} else {
					remainingSeconds = 0;
				}
				// A speed of 0 also lands here. cancel() stops only this TimerTask, and the Timer
				// itself is cancelled later by stopMonitoring.
				if (remainingSeconds <= 0) {
					cancel();
					return;
				}
				// Views are touched only on the UI thread, and the update is skipped when getActivity()
				// returns null.
				if (getActivity() != null) {
					final long secondsLeft = remainingSeconds;
					getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (timeLeftText != null) {
										String text = String.format(
														timeLeftFormat,
														DownloadHelper.formatTimeRemaining(secondsLeft * 1000));
										timeLeftText.setText(text);
									}
								}
							});
				}
			}
		}, 1000, 1000);
		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getDialog() != null) {
			// Keeps a tap outside the dialog from dismissing it.
			getDialog().setCanceledOnTouchOutside(false);
		}
	}

	@Override
	public void onDestroyView() {
		// Stops the timer before the views go away.
		stopMonitoring();
		super.onDestroyView();
	}


	public void updateProgress(int downloaded) {
		downloadedBytes = downloaded;
		// totalBytes must be non-zero, or this division throws. For downloaded 250 and totalBytes
		// 1000 the percent is 25.
		int percent = (int) (downloaded * 100 / totalBytes);

		if (progressBar != null) {
			progressBar.setMax(100);
			progressBar.setProgress(percent);
		}

		if (percentText != null) {
			percentText.setText(String.format("%s%%", percent));
		}
	}

	/**
	 * Stops the remaining-time estimate; the timer is not restarted.
	 */
	public void stopMonitoring() {
		if (timer != null) {
			timer.cancel();
		}
	}

	long totalBytes = 0;
	/**
	 * Volatile because updateProgress writes it and the timer thread reads it.
	 */
	volatile long downloadedBytes = 0;
	private Timer timer;
}
