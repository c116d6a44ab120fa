package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * TextView that shrinks its text, from the size set on it down to a minimum, until the text fits
 * the view's width and height.
 */
public class AutoResizeTextView extends AppCompatTextView {

	/** The size the text is drawn at when it fits, in px. */
	private float maxTextSize;
	/** The smallest size the text shrinks to, in px. */
	private float minTextSize;
	private final TextPaint measurePaint = new TextPaint();
	/** Set while resize itself changes the size, so that is not taken as the new maximum. */
	private boolean resizing;

	public AutoResizeTextView(Context context) {
		this(context, null);
	}

	public AutoResizeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		maxTextSize = getTextSize();
		minTextSize = maxTextSize;
	}

	/**
	 * In sp, like setTextSize(float).
	 */
	public void setMinTextSize(float minTextSize) {
		this.minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, minTextSize,
				getResources().getDisplayMetrics());
		requestLayout();
	}

	public void setTextSizeInSp(float size) {
		setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		if (!resizing) {
			maxTextSize = getTextSize();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		resize(right - left - getCompoundPaddingLeft() - getCompoundPaddingRight(),
				bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom());
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		requestLayout();
	}

	/**
	 * Steps down 1 px at a time from the maximum while the text is wider (one line) or taller
	 * (wrapped) than the room it has.
	 */
	private void resize(int width, int height) {
		CharSequence text = getText();
		if (width <= 0 || height <= 0 || text == null || text.length() == 0) {
			return;
		}
		float size = maxTextSize;
		while (size > minTextSize && !fits(text, size, width, height)) {
			size = Math.max(minTextSize, size - 1);
		}
		if (size != getTextSize()) {
			resizing = true;
			super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			resizing = false;
		}
	}

	private boolean fits(CharSequence text, float size, int width, int height) {
		measurePaint.set(getPaint());
		measurePaint.setTextSize(size);
		if (getMaxLines() == 1) {
			return measurePaint.measureText(text, 0, text.length()) <= width;
		}
		StaticLayout layout = new StaticLayout(text, measurePaint, width, Layout.Alignment.ALIGN_NORMAL,
				getLineSpacingMultiplier(), getLineSpacingExtra(), true);
		// getMaxLines() is -1 when no line limit is set.
		return layout.getHeight() <= height && (getMaxLines() < 0 || layout.getLineCount() <= getMaxLines());
	}
}
