/*
 * Footer strip that shows up to three espionage level counts (own, emperor and alliance) joined by
 * plus signs in reading order. Constructors inflate the layout and style the strip once. Each
 * setLevels call then shows, hides and formats each count and attaches a hint toast to it.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class SpyFooterLevelsView extends LinearLayout {

	private TextView allianceLevelsView;
	private TextView emperorLevelsView;
	private TextView ownLevelsView;

	public SpyFooterLevelsView(Context context) {
		super(context);
		setupViews(context);
	}

	public SpyFooterLevelsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupViews(context);
	}

	public SpyFooterLevelsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setupViews(context);
	}

	@TargetApi(21)
	public SpyFooterLevelsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		setupViews(context);
	}

	/**
	 * Inflating with attach set to true makes this view the parent, so the findViewById lookups
	 * that follow find the child text views. Every constructor runs this, so the three fields are
	 * set before setLevels.
	 */
	private void setupViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.spy_footer_levels, this, true);
		ownLevelsView = (TextView) findViewById(R.id.espionage_own_levels);
		allianceLevelsView = (TextView) findViewById(R.id.espionage_alliance_levels);
		emperorLevelsView = (TextView) findViewById(R.id.espionage_emperors_levels);
		setBackgroundResource(R.drawable.tittle_dark_bgr);

		int vPadding = getResources().getDimensionPixelSize(R.dimen.dp5);
		int hPadding = getResources().getDimensionPixelSize(R.dimen.dp7);
		setPadding(hPadding, vPadding, hPadding, vPadding);
		setClipToPadding(false);
		setClipChildren(false);
		// In right-to-left locales the counts are right-aligned; otherwise the layout's default
		// gravity stays.
		if (LocaleUtil.rtl) {
			setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		}
	}

	/**
	 * The whole strip is GONE only when all three are exactly 0. With (-1, 0, 0) the strip stays
	 * visible, but every text is hidden because no count is positive.
	 */
	public final void setLevels(int ownLevels, int emperorLevels, int allianceLevels) {
		if (ownLevels == 0 && emperorLevels == 0 && allianceLevels == 0) {
			setVisibility(GONE);
			return;
		}
		setVisibility(VISIBLE);
		// The plus sign goes after the number, or before it in right-to-left locales, and is used
		// only when a later count is shown. For example, (3, 0, 2) gives own "3 +", emperor hidden
		// and alliance "2".
		String separator = LocaleUtil.rtl ? "+ %d" : "%d +";
		if (ownLevels > 0) {
			ownLevelsView.setVisibility(VISIBLE);
			String format = "%d";
			if (allianceLevels > 0 || emperorLevels > 0) {
				format = separator;
			}
			ownLevelsView.setText(LocaleUtil.format(format, ownLevels));
			// A new listener is set on each call, replacing the previous one; tapping shows the
			// matching hint as a toast.
			ownLevelsView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ViewUtils.showToast(R.string.hint_own_espionage_level, v);
				}
			});
		} else {
			ownLevelsView.setVisibility(GONE);
		}
		if (emperorLevels > 0) {
			emperorLevelsView.setVisibility(VISIBLE);
			String format = "%d";
			if (allianceLevels > 0) {
				format = separator;
			}
			emperorLevelsView.setText(LocaleUtil.format(format, emperorLevels));
			emperorLevelsView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ViewUtils.showToast(R.string.hint_emperor_espionage_level, v);
				}
			});
		} else {
			emperorLevelsView.setVisibility(GONE);
		}
		if (allianceLevels > 0) {
			allianceLevelsView.setVisibility(VISIBLE);
			allianceLevelsView.setText(LocaleUtil.format("%d", allianceLevels));
			allianceLevelsView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ViewUtils.showToast(R.string.hint_alliance_espionage_level, v);
				}
			});
		} else {
			allianceLevelsView.setVisibility(GONE);
		}
	}
}
