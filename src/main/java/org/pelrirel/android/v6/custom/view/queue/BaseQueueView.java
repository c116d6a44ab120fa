/*
 * Abstract queue container: the constructor inflates a layout with two item rows plus divider,
 * boost and reduce views, which callers reach through public fields. Subclasses call setupRows to
 * clear the rows and choose whether the second row shows, then add items to getFirstRow and
 * getSecondRow. A CountdownManager is stored once and handed out through getTimer for the items to
 * share.
 */
package org.pelrirel.android.v6.custom.view.queue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.SoundButton;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class BaseQueueView extends LinearLayout {
	/**
	 * Assigned at most once while non-null; see setTimer.
	 */
	private CountdownManager timer;
	public View divider;
	public IOButton boostButton;
	public URLImageView boostImage;
	public SoundButton reduceButton;

	private LinearLayout firstRow;
	private LinearLayout secondRow;

	public BaseQueueView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.build_queue_layout, this, true);
		firstRow = (LinearLayout) findViewById(R.id.first_row);
		firstRow.setVisibility(VISIBLE);
		secondRow = (LinearLayout) findViewById(R.id.second_row);
		secondRow.setVisibility(GONE);
		divider = findViewById(R.id.component_divider);
		boostButton = (IOButton) findViewById(R.id.build_queue_btn_boost);
		boostImage = (URLImageView) findViewById(R.id.boost_image);
		reduceButton = (SoundButton) findViewById(R.id.reduce_button);
	}

	/**
	 * Calls clear on the shared timer and does nothing when no timer has been set.
	 */
	public final void updateTimer() {
		if (timer != null) {
			timer.clear();
		}
	}

	public void setTimer(CountdownManager manager) {
		// Later calls are ignored once a timer is held; passing null leaves the slot open for a
		// later call.
		if (timer == null) {
			this.timer = manager;
		}
	}

	public CountdownManager getTimer() {
		return timer;
	}

	protected final void resetRows() {
		// With size 0, both rows are emptied, the first stays visible and the second is hidden.
		setupRows(0);
	}

	/**
	 * Removes every child from both rows before callers add new items. For example, queueSize 4
	 * hides the second row and 5 shows it.
	 */
	protected void setupRows(int queueSize) {
		firstRow.removeAllViews();
		firstRow.setVisibility(VISIBLE);
		secondRow.removeAllViews();
		// the second row is needed only when the first row's four slots are not enough
		secondRow.setVisibility(queueSize <= 4 ? GONE : VISIBLE);
	}

	public LinearLayout getFirstRow() {
		return firstRow;
	}

	public LinearLayout getSecondRow() {
		return secondRow;
	}
}
