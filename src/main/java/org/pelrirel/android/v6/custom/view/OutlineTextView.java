package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView whose text is drawn twice: first as a dark stroke (the outline), then filled in its
 * own colour on top.
 */
public class OutlineTextView extends AppCompatTextView {

	private static final int OUTLINE_COLOR = Color.BLACK;
	private float outlineWidth;
	/**
	 * Set while onDraw swaps the text colour, so that the swap does not schedule another draw.
	 */
	private boolean drawingOutline;

	public OutlineTextView(Context context) {
		super(context);
		init();
	}

	public OutlineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public OutlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		// 2 dp, e.g. 4 px at density 2.
		outlineWidth = 2 * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		ColorStateList textColors = getTextColors();
		Paint paint = getPaint();

		drawingOutline = true;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeWidth(outlineWidth);
		setTextColor(OUTLINE_COLOR);
		super.onDraw(canvas);

		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		setTextColor(textColors);
		drawingOutline = false;
		super.onDraw(canvas);
	}

	@Override
	public void invalidate() {
		if (!drawingOutline) {
			super.invalidate();
		}
	}
}
