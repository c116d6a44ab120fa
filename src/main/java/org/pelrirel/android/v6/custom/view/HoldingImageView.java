/*
 * An image button that draws one line of bold black text over its stretched image. The text
 * position and size are fractions of the padded drawing area. setText changes the text and
 * redraws. setPositionByHoldingType picks one of two fraction sets, and onDraw recomputes size and
 * position from the current canvas on every draw.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatImageButton;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HoldingImageView extends AppCompatImageButton {

    private String text;
    private Paint paint;
    private float textXFactor;
    private float textYFactor;
    private float textSizeFactor;

    public HoldingImageView(Context context) {
        super(context);
        initPaint();
    }

    public HoldingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public HoldingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        // The same paint is reused on every draw; only its size changes in onDraw.
        paint = new TextPaint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        setScaleType(ImageView.ScaleType.FIT_XY);
        setBackgroundColor(Color.TRANSPARENT);
        // Starts empty, so nothing visible is drawn until setText is called.
        text = "";
        textXFactor = 0.655f;
        textYFactor = 0.33f;
        textSizeFactor = 0.21f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float renderWidth = canvas.getWidth() - getPaddingLeft()
                - getPaddingRight();
        float renderHeight = canvas.getHeight() - getPaddingTop()
                - getPaddingBottom();
        // Example: with a 100 px drawing width and the default factors, the text is 21 px. If it
        // measures 30 px, x = 65.5 + paddingLeft − 15, which centres the text on 65.5% of the
        // width; y is the baseline at 33% of the height.
        paint.setTextSize(textSizeFactor * renderWidth);
        float textSize = paint.measureText(text);
        float xText = (renderWidth * textXFactor) + getPaddingLeft()
                - (textSize / 2);
        float yText = (renderHeight * textYFactor) + getPaddingTop();
        canvas.drawText(text, xText, yText, paint);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setText(int resId) {
        this.text = getContext().getString(resId);
        invalidate();
    }

    public void setPositionByHoldingType(int holdingType) {
        // Types 7, 8, 21 and 22 get slightly smaller text moved right and down; every other type
        // restores the initPaint defaults.
        switch (holdingType) {
        case 8:
        case 7:
        case 22:
        case 21:
            textXFactor = 0.68f;
            textYFactor = 0.34f;
            textSizeFactor = 0.19f;
            invalidate();
            return;
        default:
            textXFactor = 0.655f;
            textYFactor = 0.33f;
            textSizeFactor = 0.21f;
            invalidate();
            return;
        }
    }
}
