/*
 * Draws a line over the text after normal TextView drawing: horizontal through the middle, or
 * diagonal from bottom-left to top-right. Its color and width come from resources. Every
 * constructor calls initPaint, which also turns the strike on, and both flag setters invalidate so
 * changes show on the next draw.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import org.kingdomsonline.android.cafebazaar.R;

public class StrikeThroughRedTextView extends AppCompatTextView {

	private boolean isDiagonal, addStrike;
	private Paint paint;
	private int strokeWidthPx;

	public StrikeThroughRedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();	
	}

	public StrikeThroughRedTextView(Context context) {
		super(context);
		initPaint();
	}

	public StrikeThroughRedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaint();
	}

    private void initPaint() {
		paint = new Paint();
		paint.setColor(getResources().getColor(R.color.StrikeColorRed));
		strokeWidthPx = getResources().getDimensionPixelSize(R.dimen.dp2_5);
		paint.setStrokeWidth(strokeWidthPx);
        addStrike = true;
    }

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		 if (addStrike) {
             if (null == paint) {
                 initPaint();
             }

             if (isDiagonal) {
                 canvas.drawLine(0, this.getHeight(), this.getWidth(), 0, paint);
             } else {
                 // The line sits half a stroke below center: a 40 px tall view with a 5 px stroke
                 // draws it at y 22.5.
                 float y = (this.getHeight() / 2f) + (strokeWidthPx / 2f);
                 canvas.drawLine(0f, y, this.getWidth(), y, paint);
             }
         }
	}

	public void setAddStrike(boolean addStrike) {
        this.addStrike = addStrike;
        invalidate();
	}

	public void setIsDiagonal(boolean isDiagonal) {
		this.isDiagonal = isDiagonal;
		invalidate();
	}

	public void setStrokeWidth(float width) {
		// Only the paint changes: the horizontal offset still uses the resource width, and nothing
		// is invalidated, so the new width shows at the next redraw.
		paint.setStrokeWidth(width);
	}
}
