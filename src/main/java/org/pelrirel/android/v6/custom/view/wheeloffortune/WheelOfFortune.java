/*
 * Builds a spinning prize wheel by stacking three horizontally centred children in this frame
 * layout: a rope image, a RotaryWheelSelector whose background is the full wheel, and a pointer
 * image that is also handed to the wheel. Most public methods forward to that wheel. While the
 * layout is disabled it swallows every touch and shows a "not ready" toast at most once per 8
 * seconds. animatePrizes reads the wheel's selected sector to fade its neighbours and prize amount
 * back in while moving the prize icon. Detaching releases the view tree and sets the wheel to
 * null, so setReward, animatePrizes and isReady check for null, while the other forwarding methods
 * need the wheel to still be set.
 */
package org.pelrirel.android.v6.custom.view.wheeloffortune;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.custom.view.CustomToast;
import org.pelrirel.android.v6.util.ImageUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class WheelOfFortune extends FrameLayout {

	/**
	 * Set in the constructor and set to null in onDetachedFromWindow.
	 */
	public RotaryWheelSelector wheel;
	/**
	 * Wall-clock time of the last "not ready" toast; it starts at 0, so the first touch while
	 * disabled always shows the toast.
	 */
	private long lastToastTime;

	public WheelOfFortune(Context context) {
		this(context, null);
	}

	public WheelOfFortune(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelOfFortune(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		FrameLayout.LayoutParams params;

		// Children are added rope, wheel, pointer, and a FrameLayout draws later children on top,
		// so the pointer always sits above the wheel.
		ImageView rope = new ImageView(context);
		wheel = new RotaryWheelSelector(context);
		ImageView pointer = new ImageView(context);

		rope.setBackgroundResource(R.drawable.wheel_of_fortune_arrow_bar);
		params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_HORIZONTAL);
		addView(rope, params);

		wheel.setBackgroundResource(R.drawable.wheel_of_fortune_full);
		wheel.setPointer(pointer);
		params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_HORIZONTAL);
		// The top margin pushes the wheel down below the rope; the pointer gets its own margin
		// further down.
		params.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.wheel_of_fortune_wheel_margin_top);
		addView(wheel, params);

		pointer.setImageResource(R.drawable.wheel_of_fortune_arrow);
		params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_HORIZONTAL);
		params.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.wheel_of_fortune_arrow_margin_top);
		addView(pointer, params);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true intercepts the touch, so the wheel never sees it while disabled;
		// returning false lets touches reach the children.
		if (!isEnabled()) {
			// Example: a toast at t=0 blocks further toasts for touches at 5000 ms; a touch at
			// 8001 ms shows it again.
			if (System.currentTimeMillis() > lastToastTime + 8000) {
				CustomToast.show(PelriRelV6App.getInstance(), R.string.wheel_msg_not_ready,
						Toast.LENGTH_SHORT);
				lastToastTime = System.currentTimeMillis();
			}

			return true;
		}

		return false;
	}

	public void setListener(RotaryWheelSelector.SpinListener listener) {
		wheel.setListener(listener);
	}

	public void setAdapter(Adapter adapter) {
		wheel.setAdapter(adapter);
	}

	public void setSector(int sector) {
		wheel.setSector(sector);
	}

	public void setReward(int reward) {
		if (wheel != null) {
			wheel.setReward(reward);
		}
	}

	public void setCenterText(String text) {
		wheel.setCenterText(text);
	}

	public final void animatePrizes(Animator.AnimatorListener listener, int delay) {
		if (wheel != null) {
			RotaryWheelSelector selector = wheel;
			// A negative selectedSector means nothing is selected: nothing animates and the
			// listener is never called.
			if (selector.selectedSector >= 0) {
				View selected = selector.getChildAt(selector.selectedSector);
				int previous;
				// Previous sector wraps around: with 8 sectors, selected 0 gives 8 and then 7
				// after the decrement, while selected 3 gives 2.
				if (selector.selectedSector == 0) {
					previous = selector.sectorCount;
				} else {
					previous = selector.selectedSector;
				}
				previous--;
				// Next sector wraps the other way: with 8 sectors, selected 7 gives 0.
				int next = selector.selectedSector == selector.sectorCount - 1 ? 0 : selector.selectedSector + 1;
				View amount = selected.findViewById(R.id.tv_wheel_prize_amount);

				// Fade the neighbouring sectors and the prize amount back in
				ViewPropertyAnimator animator = selector.getChildAt(previous).animate().alpha(1.0f);
				// The fades start 50 ms after the icon starts moving.
				long startDelay = delay + 50;
				animator.setStartDelay(startDelay).setInterpolator(new AccelerateInterpolator()).setDuration(400)
						.start();
				selector.getChildAt(next).animate().alpha(1.0f).setStartDelay(startDelay)
						.setInterpolator(new AccelerateInterpolator()).setDuration(400).start();
				// Only the prize-amount fade carries the caller's listener, so its callbacks
				// follow that 400 ms animation.
				amount.animate().alpha(1.0f).setStartDelay(startDelay).setListener(listener)
						.setInterpolator(new AccelerateInterpolator()).setDuration(400).start();

				// Move the prize icon into place and shrink it
				selected.findViewById(R.id.iv_wheel_prize_icon).animate().setStartDelay(delay).setDuration(350)
						.setListener(null).y(selector.prizeIconY).scaleX(0.65f).scaleY(0.65f).start();
			}
		}
	}

	/**
	 * With no wheel, for example after detach, the view counts as ready.
	 */
	public final boolean isReady() {
		if (wheel != null)
			return !wheel.spinning;
		return true;
	}

	public void setGrayscale(boolean grayscale) {
		// The wheel's background drawable is changed by ImageUtil, so setGrayscale does nothing
		// when there is no background.
		Drawable gradient = wheel.getBackground();
		if (gradient != null) {
			if (grayscale)
				ImageUtil.desaturate(gradient);
			else
				ImageUtil.restoreColor(gradient);
		}

	}

	@Override
	protected void onDetachedFromWindow() {
		// Children are walked before removeAllViews, while they are still attached to this layout.
		releaseViews(this);
		removeAllViews();

		// Recycle wheel resources
		wheel.setListener(null);
		wheel.setAdapter(null);
		wheel = null;

		super.onDetachedFromWindow();
	}

	/**
	 * Depth-first: each view's background has its drawable callback cleared, then each group's
	 * children are handled and removed.
	 */
	private void releaseViews(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				releaseViews(viewGroup.getChildAt(i));
			}
			viewGroup.removeAllViews();
		}
	}
}
