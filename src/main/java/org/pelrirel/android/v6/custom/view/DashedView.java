/*
 * Draws one dashed vertical line down the horizontal centre of the view in a color taken from
 * resources; every constructor builds the same paint.
 */
package org.pelrirel.android.v6.custom.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import org.kingdomsonline.android.cafebazaar.R;

public class DashedView extends View {

	private Paint paint;

	public DashedView(Context context) {
		super(context);
		initPaint();
	}

	public DashedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public DashedView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public DashedView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initPaint();
	}

	private void initPaint() {
		// The view is drawn on a software layer, set up before the paint is created.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(getContext().getResources().getColor(R.color.TextColorInDefaultBackground));
		// Dashes of 30 pixels with 15-pixel gaps, starting at phase 0, stroked 3 pixels wide.
		paint.setPathEffect(new DashPathEffect(new float[] { 30, 15 }, 0));
		paint.setStrokeWidth(3);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Integer division puts the line at the floor of half the width; e.g. width 7 gives x 3.
		canvas.drawLine(canvas.getWidth() / 2, 0, canvas.getWidth() / 2, canvas.getHeight(), paint);
	}
}
