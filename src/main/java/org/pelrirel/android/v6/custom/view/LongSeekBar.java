/*
 * Extends the seek bar to long ranges while keeping the platform's int progress underneath. Caps
 * up to Integer.MAX_VALUE map one to one; larger caps use an int range of Integer.MAX_VALUE and a
 * float factor applied on every read and write. The listener adapter converts callbacks with the
 * same factor.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class LongSeekBar extends AppCompatSeekBar {

	private float progressScale;
	private boolean useIntRange;

	public LongSeekBar(Context context) {
		super(context);
	}

	public LongSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LongSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Example: a max of 4294967296 gives progressScale 2.0; setProgressLong(1001) then stores 500
	 * and getProgressLong returns 1000, so large ranges lose precision. Until this runs,
	 * useIntRange is false and progressScale is 0, so call it before any progress access.
	 */
	public synchronized void setMaxLong(long max) {
		if (max > Integer.MAX_VALUE) {
			useIntRange = false;
			progressScale = max / (float) Integer.MAX_VALUE;
			super.setMax(Integer.MAX_VALUE);
		} else {
			useIntRange = true;
			super.setMax((int) max);
		}
	}

	public synchronized void setProgressLong(long progress) {
		if (useIntRange) {
			super.setProgress((int) progress);
		} else {
			super.setProgress((int) (progress / progressScale));
		}
	}

	public synchronized long getProgressLong() {
		if (useIntRange) {
			return super.getProgress();
		} else {
			return (long) (super.getProgress() * progressScale);
		}
	}

	/**
	 * Replaces any listener set through setOnSeekBarChangeListener; stop-tracking events are
	 * dropped.
	 */
	public void setOnLongSeekBarChangeListener(
			final LongSeekBarChangeListener listener) {
		super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if (listener != null) {
					if (useIntRange) {
						listener.onProgressChanged2((LongSeekBar) seekBar, progress, fromUser);
					} else {
						listener.onProgressChanged2((LongSeekBar) seekBar, (long) (progress * progressScale), fromUser);
					}
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				if (listener != null) {
					listener.onStartTrackingTouch2((LongSeekBar) seekBar);
				}
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

		});
	}

	public interface LongSeekBarChangeListener {

		void onProgressChanged2(LongSeekBar seekBar, long progress, boolean fromUser);

		void onStartTrackingTouch2(LongSeekBar seekBar);
	}
}
