/*
 * Draws a circular magnifier over a bitmap of the wheel: a gold circle and, on top of it, a
 * slightly smaller circle filled by a BitmapShader of the wheel bitmap, scaled around the wheel
 * centre held in RotaryWheelSelector.center. Its size is set on global layout to twice the height
 * of the vertical sector image. On the first draw after creation, and after each time it is
 * hidden, a 400 ms overshoot animation grows the radius from 0 to half the sector height and the
 * scale from 1 to 1.6. Nothing draws until setWheelBitmap supplies a bitmap.
 */
package org.pelrirel.android.v6.custom.view.wheeloffortune;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;

import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class WheelPrizeMagnifier extends View {
	private float radius = 0;
	/**
	 * Starts true, so the first draw runs the grow-in animation.
	 */
	private boolean animationPending = true;
	private Bitmap wheelBitmap;
	private Shader shader;
	private Paint bitmapPaint;
	private Matrix shaderMatrix;
	private final Paint borderPaint;
	private float scale = 1;
	private ValueAnimator animator;
	private boolean bitmapChanged;
	/**
	 * When set, the next draw applies the current scale to the shader matrix.
	 */
	private boolean matrixDirty = true;
	private final int magnifierMarginTop;
	private final int wheelMarginTop;
	private final int sectorHeight;

	public WheelPrizeMagnifier(Context context) {
		this(context, null);
	}

	public WheelPrizeMagnifier(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelPrizeMagnifier(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		magnifierMarginTop = context.getResources().getDimensionPixelOffset(
				R.dimen.wheel_of_fortune_wheel_magnifier_margin_top);
		wheelMarginTop = context.getResources().getDimensionPixelOffset(R.dimen.wheel_of_fortune_wheel_margin_top);
		// The cast needs this resource to be a plain bitmap; its pixel height sets both the view
		// size and the final radius.
		sectorHeight = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.wheel_of_fortune_sector_vertical))
				.getBitmap().getHeight();

		// The size is applied from a global-layout callback because getLayoutParams returns null
		// until the view has a parent.
		ViewUtils.runOnGlobalLayout(this, new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// Example: a 120 px sector gives a 240x240 view and a final radius of 60 px.
				int magnifierSize = sectorHeight * 2;
				getLayoutParams().height = magnifierSize;
				getLayoutParams().width = magnifierSize;
				setLayoutParams(getLayoutParams());
			}
		});

		bitmapPaint = new Paint();
		shaderMatrix = new Matrix();

		// Create the magnifier border paint
		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.FILL);
		borderPaint.setColor(getResources().getColor(R.color.ViewBorderGold));
	}

	public void setWheelBitmap(Bitmap wheelBitmap) {
		this.wheelBitmap = wheelBitmap;
		bitmapChanged = true;
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Hiding the view re-arms the animation, so showing it again replays the grow-in.
		if (visibility == View.INVISIBLE || visibility == View.GONE) {
			animationPending = true;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		if (wheelBitmap == null)
			return;

		if (bitmapChanged) {
			// CLAMP repeats the edge pixels wherever the scaled circle reaches past the bitmap.
			shader = new BitmapShader(wheelBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			bitmapPaint.setShader(shader);
			shaderMatrix.reset();
			shader.setLocalMatrix(shaderMatrix);
			matrixDirty = true;
		}
		if (animationPending) {
			animationPending = false;
			radius = 0;
			scale = 1;
			matrixDirty = true;

			// Both values are animated together, so the radius and the zoom grow in step.
			animator = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofFloat("scale", 1, 1.6f),
					PropertyValuesHolder.ofFloat("radius", 0, sectorHeight / 2f));
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					scale = (Float) animation.getAnimatedValue("scale");
					radius = (Float) animation.getAnimatedValue("radius");
					invalidate();
				}
			});
			animator.setInterpolator(new OvershootInterpolator());
			animator.setDuration(400).start();
		}

		if (matrixDirty) {
			// The pivot is the wheel centre shifted down by the magnifier's top margin.
			shaderMatrix.postScale(scale, scale, RotaryWheelSelector.center.x, RotaryWheelSelector.center.y
					+ magnifierMarginTop);
			shader.setLocalMatrix(shaderMatrix);

			// Matrix updates stop once the scale reaches 1.6, unless a bitmap change or a new
			// animation marks the matrix dirty again.
			if (scale >= 1.6f) {
				matrixDirty = false;
			}
		}

		// The border circle is 2.5% larger and drawn first, so only a thin ring of it shows: at
		// radius 60 it is 61.5 px, a 1.5 px ring.
		canvas.drawCircle(RotaryWheelSelector.center.x, RotaryWheelSelector.center.y + wheelMarginTop, radius * 1.025f,
				borderPaint);

		canvas.drawCircle(RotaryWheelSelector.center.x, RotaryWheelSelector.center.y + wheelMarginTop, radius,
				bitmapPaint);
	}
}
