/*
 * Ticks once a second while an army gathers at a depot, moving the view's timer text and both
 * progress bars by the amount gathered since the start, and closes the view when the time runs
 * out.
 */
package org.pelrirel.android.v6.mvc.view.resourcedepots;

import android.os.CountDownTimer;

import org.pelrirel.android.v6.util.TimeUtil;

final class GatherCountDownTimer extends CountDownTimer {
	final ResourceDepotView view;
	final long totalMillis;
	final long perSecond;
	final float collectedAmount;
	final float capacity;
	final float leftAmount;
	final float totalAmount;

	GatherCountDownTimer(ResourceDepotView view,
						 long millisInFuture, long countDownInterval, long collectedPerSecond,
						 float collectedAmount, float capacity, float leftAmount,
						 float totalAmount) {
		// The tick interval is fixed at one second; the countDownInterval argument is kept as
		// totalMillis, the starting duration against which elapsed time is counted.
		super(millisInFuture, 1000);
		this.view = view;
		totalMillis = countDownInterval;
		perSecond = collectedPerSecond;
		this.collectedAmount = collectedAmount;
		this.capacity = capacity;
		this.leftAmount = leftAmount;
		this.totalAmount = totalAmount;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		view.timerText.setText(TimeUtil.formatDurationWithHours(millisUntilFinished, true));
		// Example: totalMillis 10000 with 7000 ms left gives 3 whole seconds; at 5 per second that
		// adds 15 to the gathered amount and removes 15 from the amount left.
		long durationInSeconds = (totalMillis - millisUntilFinished) / 1000;
		long currentlyCollectedAmount = perSecond * durationInSeconds;
		float amountToBeDisplayed = collectedAmount + currentlyCollectedAmount;
		view.updateGatherProgress(capacity, amountToBeDisplayed);
		amountToBeDisplayed = leftAmount - currentlyCollectedAmount;
		view.updateRemainingProgress(totalAmount, amountToBeDisplayed);

	}

	@Override
	public void onFinish() {
		view.closeView();
	}
}
