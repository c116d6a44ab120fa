/*
 * Compound view that inflates a medal image and a count label into itself and shows the count only
 * when it exceeds one.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.kingdomsonline.android.cafebazaar.R;

public class ImageWithNumber extends RelativeLayout {

	private ImageView medalImage;
	private TextView countText;

	/**
	 * Delegates with a default style of 0, so both constructors inflate the same layout.
	 */
	public ImageWithNumber(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ImageWithNumber(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		final LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this view makes the inflated children its own, which is what lets the
		// findViewById calls below find them.
		inflater.inflate(R.layout.profile_battels_of_the_day, this, true);
		medalImage = findViewById(R.id.battles_of_the_day_medal);
		countText = findViewById(R.id.battles_of_the_day_count);
	}

	public void setImage(final int resId) {
		medalImage.setImageResource(resId);
	}

	public void setNumber(final int number) {
		// A count of 1, 0 or a negative number hides the label; 3 shows "3".
		if (number <= 1) {
			countText.setVisibility(View.GONE);
		} else {
			countText.setText(String.valueOf(number));
			countText.setVisibility(View.VISIBLE);
		}
	}

}
