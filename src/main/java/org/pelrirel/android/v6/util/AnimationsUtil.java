package org.pelrirel.android.v6.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import java.text.NumberFormat;
import java.text.ParseException;

public final class AnimationsUtil {
	/**
	 * Public and mutable; animateWidth reads shortDuration at call time.
	 */
	public static int shortDuration = 300;
	public static int mediumDuration = 450;
	public static int longDuration = 600;

	/**
	 * Moves, scales and fades the view so that the side given by the type
	 * lands on the target point.
	 */
	public static void animateMoveTo(View animatedView, MoveToType type, float scaleX,
			float scaleY, float targetX, float targetY, float endAlpha, long duration, Interpolator interpolator,
			long startDelay, Animator.AnimatorListener listener) {
		final int offsetX, offsetY;

		// Target coordinates are truncated to whole pixels.
		offsetX = (int) targetX;
		offsetY = (int) targetY;

		final Rect myRect = new Rect(animatedView.getLeft(), animatedView.getTop(),
				animatedView.getRight(), animatedView.getBottom());
		// A zero-size rect at the target point, so its edges and centre all equal that point.
		final Rect targetRect = new Rect(offsetX, offsetY, offsetX, offsetY);
		// Computed from the unscaled layout bounds; any current translation or scale is ignored.
		// Example: a view at (100,50)-(200,150) with MATCH_BOTTOM_CENTER and target (300,400) is
		// moved to x 250, y 300. Its bottom centre then sits at (300,400).
		final Pair<Float, Float> offset = MoveToType.offsetFor(myRect, targetRect, type);

		animatedView.animate().setInterpolator(interpolator).
		setStartDelay(startDelay).
		setDuration(duration).
		setListener(listener).
		scaleX(scaleX).
		scaleY(scaleY).
		x(offset.first).
		y(offset.second).alpha(endAlpha);
	}

	/**
	 * This enum type defines how a view can be drawn in relation to another
	 * view. <br/>
	 * <br/>
	 * E.g. The {@code MATCH_BOTTOM_CENTER} represents the case in which you
	 * want to draw a view so that it's center matches that of another view's
	 * bottom. <br/>
	 */

	public enum MoveToType {
		/**
		 * The animated side is the center.
		 */
		MATCH_CENTER,
		/**
		 * The animated side is the bottom center.
		 */
		MATCH_BOTTOM_CENTER,
		/**
		 * The animated side is the top center.
		 */
		MATCH_TOP_CENTER,
		/**
		 * The animated side is right on its center y.
		 */
		MATCH_RIGHT_CENTER,
		/**
		 * The animated side is left on its center y.
		 */
		MATCH_LEFT_CENTER,
		/**
		 * The animated side is top left.
		 */
		MATCH_TOP_LEFT,
		/**
		 * The animated side is top right.
		 */
		MATCH_TOP_RIGHT,
		/**
		 * The animated side is bottom left.
		 */
		MATCH_BOTTOM_LEFT,
		/**
		 * The animated side is bottom right.
		 */
		MATCH_BOTTOM_RIGHT;

		/**
		 * Returns the absolute left/top to move to, not a translation.
		 */
		static Pair<Float, Float> offsetFor(Rect myRect, Rect targetRect, MoveToType propType) {
			float offsetX = myRect.left;
			float offsetY = myRect.top;

			float translationX;
			float translationY;
			switch (propType) {
			case MATCH_BOTTOM_CENTER:
				translationX = targetRect.exactCenterX() - myRect.exactCenterX();
				translationY = targetRect.bottom - myRect.bottom;
				break;
			case MATCH_TOP_CENTER:
				translationX = targetRect.exactCenterX() - myRect.exactCenterX();
				translationY = targetRect.top - myRect.top;
				break;
			case MATCH_RIGHT_CENTER:
				translationX = targetRect.right - myRect.right;
				translationY = targetRect.exactCenterY() - myRect.exactCenterY();
				break;
			case MATCH_LEFT_CENTER:
				translationX = targetRect.left - myRect.left;
				translationY = targetRect.exactCenterY() - myRect.exactCenterY();
				break;
			case MATCH_TOP_LEFT:
				translationX = targetRect.left - myRect.left;
				translationY = targetRect.top - myRect.top;
				break;
			case MATCH_TOP_RIGHT:
				translationX = targetRect.right - myRect.right;
				translationY = targetRect.top - myRect.top;
				break;
			case MATCH_BOTTOM_LEFT:
				translationX = targetRect.left - myRect.left;
				translationY = targetRect.bottom - myRect.bottom;
				break;
			case MATCH_BOTTOM_RIGHT:
				translationX = targetRect.right - myRect.right;
				translationY = targetRect.bottom - myRect.bottom;
				break;
			case MATCH_CENTER:
			default:
				translationX = targetRect.exactCenterX() - myRect.exactCenterX();
				translationY = targetRect.exactCenterY() - myRect.exactCenterY();
			}
			offsetX += translationX;
			offsetY += translationY;

			return Pair.create(offsetX, offsetY);
		}
	}

	/**
	 * Scaled offset of the given bottom side; (0, 0) for the other types.
	 */
	public static Pair<Float, Float> computeOffset(MoveToType type, float offsetX,
			float offsetY, int myWidth, int myHeight,
			float scaleX, float scaleY,
			float pivotXFactor, float pivotYFactor) {
		// Example for MATCH_BOTTOM_CENTER with offsetY 0, height 100, pivotYFactor 1 and scaleY
		// 0.5: offsetY becomes 50, then 25. The passed offsets are ignored for other types.
		switch (type) {
		case MATCH_BOTTOM_CENTER:
			offsetY += myHeight * pivotYFactor / 2.0f;
			break;
		case MATCH_BOTTOM_LEFT:
			offsetX -= myWidth * pivotXFactor / 2.0f;
			offsetY += myHeight * pivotYFactor / 2.0f;
			break;
		case MATCH_BOTTOM_RIGHT:
			offsetX += myWidth * pivotXFactor / 2.0f;
			offsetY += myHeight * pivotYFactor / 2.0f;
			break;
		default:
			return Pair.create(0.0f, 0.0f);
		}
		offsetX *= scaleX;
		offsetY *= scaleY;

		return Pair.create(offsetX, offsetY);
	}

	public static Animator pulse(View view) {
		return pulse(view, false, 0);
	}

	public static Animator pulse(final View view, final boolean loop, int delay) {
		int transOffset = 6;
		// (2 × 6) / 0.13 is about 92.3, truncated to 92 ms, so each rotate half lasts 46 ms.
		int duration = (int) ((2 * transOffset) / 0.13f);
		int wobbleRepeatCount = 9;

		ObjectAnimator rotateInAnimator = ObjectAnimator.ofFloat(view, "rotation", 0, transOffset);
		rotateInAnimator.setDuration(duration/2);

		ObjectAnimator rotateOutAnimator = ObjectAnimator.ofFloat(view, "rotation", -transOffset, 0);
		rotateOutAnimator.setDuration(duration / 2);

		ObjectAnimator wobbleAnimator = ObjectAnimator.ofFloat(view, "rotation", transOffset, -transOffset);
		wobbleAnimator.setDuration(duration);
		// Nine repeats give ten 92 ms swings. The whole pulse is 400 + 1012 + 300 = 1712 ms, plus
		// the delay.
		wobbleAnimator.setRepeatCount(wobbleRepeatCount);
		wobbleAnimator.setRepeatMode(ValueAnimator.REVERSE);
		wobbleAnimator.setInterpolator(new LinearInterpolator());
		final AnimatorSet wobbleSet = new AnimatorSet();
		wobbleSet.playSequentially(rotateInAnimator, wobbleAnimator, rotateOutAnimator);

		float pulseScale = 1.15f;

		ObjectAnimator widenXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1, pulseScale);
		widenXAnimator.setDuration(400);

		ObjectAnimator widenYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1, pulseScale);
		widenYAnimator.setDuration(400);

		AnimatorSet widenSet = new AnimatorSet();
		widenSet.playTogether(widenXAnimator, widenYAnimator);

		ObjectAnimator lowerXAnimator = ObjectAnimator.ofFloat(view, "scaleX", pulseScale, 1);
		lowerXAnimator.setDuration(300);

		ObjectAnimator lowerYAnimator = ObjectAnimator.ofFloat(view, "scaleY", pulseScale, 1);
		lowerYAnimator.setDuration(300);

		AnimatorSet lowerSet = new AnimatorSet();
		lowerSet.playTogether(lowerXAnimator, lowerYAnimator);

		AnimatorSet cheers = new AnimatorSet();
		// The delay is set on the set itself, so a looping pulse waits again before every restart.
		cheers.setStartDelay(delay);
		cheers.playSequentially(widenSet, wobbleSet, lowerSet);

		if (loop) {
			cheers.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					// Restarts from the end callback, so a looping pulse repeats until its
					// listener is removed.
					animation.start();
				}
			});
		}

		return cheers;
	}

	public static void animateText(final TextView tv, final long endValue, int duration,
			Interpolator interpolator, NumberFormat format) {
		animateTextFromCurrent(tv, endValue, duration, interpolator, format, null);
	}

	public static void animateTextFromCurrent(final TextView tv, final long endValue,
			int duration, Interpolator interpolator, NumberFormat format,
			Animator.AnimatorListener onEndAction) {
		if (tv == null) {
			return;
		}

		// Empty or unparseable text starts the count at 0.
		final String strFrom = tv.getText().toString();
		long fromValue = 0;
		if (strFrom != null && strFrom.length() > 0) {
			try {
				fromValue = (format != null ? format.parse(strFrom) : Long.valueOf(strFrom)).longValue();
			} catch (ParseException | NumberFormatException e) {
				e.printStackTrace();
			}
		}

		// A fixed 100 ms start delay applies.
		animateValue(tv, fromValue, endValue, duration, 100, interpolator, format, onEndAction);
	}

	public static void animateValue(final TextView tv, final long fromValue, final float endValue,
			final int duration, final int startDelay, final Interpolator interpolator,
			final NumberFormat format, Animator.AnimatorListener onEndAction) {
		if (tv == null) {
			return;
		}

		// Values pass through float. Magnitudes above 16 777 216 are rounded to the nearest
		// representable float, and each frame is truncated toward zero.
		final ValueAnimator vAnim = ValueAnimator.ofFloat((float) fromValue, endValue);
		vAnim.setDuration(duration);
		vAnim.setInterpolator(interpolator);
		vAnim.setStartDelay(startDelay);
		vAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				String strValue;
				long animatedValue = ((Float) valueAnimator.getAnimatedValue()).longValue();
				// Without a format, plain digits are shown.
				if (format == null) {
					strValue = String.valueOf(animatedValue);
				} else {
					strValue = format.format(animatedValue);
				}
				tv.setText(strValue);
			}
		});
		if (onEndAction != null) {
			vAnim.addListener(onEndAction);
		}
		vAnim.start();
	}

	/**
	 * Animates a view's layoutWidth from its measured width through V1 to V2.
	 * The animation is only performed once measured so as to avoid, for
	 * example, animating from 0 if the view hasn't been laid out yet.
	 * 
	 * @param v
	 *            the view to animate the width of.
	 * @param v1
	 *            the intermediate width.
	 * @param v2
	 *            the end width.
	 */
	public static void animateWidthOnLayout(final View v, final int v1, final int v2) {
		if (v == null) {
			return;
		}
		if (v.getMeasuredWidth() > 0) {
			animateWidth(v, v1, v2);
		} else {
			ViewUtils.runOnGlobalLayout(v, new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					animateWidth(v, v1, v2);
				}
			});
		}
	}

	private static void animateWidth(final View v, final int v1, final int v2) {
		// Three keyframes: the current width goes to v1 and then to v2, all within shortDuration.
		// Example: 200 goes to 400 and then to 0 over 300 ms.
		final ValueAnimator slideAnimator = ValueAnimator.ofInt(v.getMeasuredWidth(), v1, v2);
		slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				int value = (Integer) valueAnimator.getAnimatedValue();
				ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
				layoutParams.width = value;
				// Setting the params again is what makes the new width take effect through a
				// relayout.
				v.setLayoutParams(layoutParams);
			}
		});
		slideAnimator.setDuration(shortDuration);
		slideAnimator.start();
	}
}
