/*
 * Shows a player level as a badge number beside a progress bar with a "progress / max" caption,
 * all three views coming from the progressbar_levels layout. Each constructor inflates that layout
 * into this view and looks the three children up by id, so the setters find them ready.
 */
package org.pelrirel.android.v6.custom.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class PlayerLevelProgressBar extends FrameLayout {
	private TextView levelBadge;
	private ProgressBar progressBar;
	private TextView levelText;

	public PlayerLevelProgressBar(Context context) {
		super(context);
		inflateLayout(context);
	}

	public PlayerLevelProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateLayout(context);
	}

	public PlayerLevelProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public PlayerLevelProgressBar(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		inflateLayout(context);
	}

	private void inflateLayout(Context context) {
		inflate(context, R.layout.progressbar_levels, this);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		levelBadge = (TextView) findViewById(R.id.progress_level_badge);
		levelText = (TextView) findViewById(R.id.progress_level_text);
	}

	public final void setProgressWithText(final int progress, final int max) {
		// A missing bar or caption makes the call a no-op instead of a null dereference.
		if (progressBar == null || levelText == null) {
			return;
		}

		// Max is set before progress so the new progress is not clamped against the old max.
		progressBar.setMax(max);
		progressBar.setProgress(progress);
		
		// Both numbers go through NumberFormatter, so the caption is formatted progress, a slash,
		// then formatted max.
		String text = NumberFormatter.formatNumber(progress) + " / " + NumberFormatter.formatNumber(max);
		levelText.setText(text);
	}

	public void setLevel(int level) {
		if (levelBadge == null) {
			return;
		}
		levelBadge.setText(String.valueOf(level));
	}
}
