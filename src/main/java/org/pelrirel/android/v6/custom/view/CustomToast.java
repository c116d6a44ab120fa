/*
 * Shows toasts built from the custom_toast layout, anchored top-centre and pushed down by the dp20
 * dimension, with an optional duration or leading icon. Each overload returns early for a null
 * context or a throttled call, then inflates a fresh view, sets the text, shows the toast and
 * calls markShown. When throttleToasts is true, canShow and markShown share the static
 * lastToastTime so that at most one toast appears per five seconds. Later calls inside that window
 * are dropped, not queued.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.pelrirel.android.v6.util.DeviceUtil;
import org.pelrirel.android.v6.util.DeviceUtil2;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public final class CustomToast {
	/**
	 * Elapsed-realtime moment after which the next toast may show; it starts at 0, so the first
	 * toast is not held back.
	 */
	private static long lastToastTime;
	/**
	 * Fixed at class load from two device checks; when false, lastToastTime is neither read nor
	 * written.
	 */
	private static final boolean throttleToasts = DeviceUtil.isToastLimitedDevice()
			&& DeviceUtil2.isToastLimitActive();

	/**
	 * Resolves the string resource and hands it to the CharSequence overload, which applies the
	 * null and throttle checks.
	 */
	public static void show(Context context, int stringResId) {
		show(context, context.getResources().getText(stringResId));
	}

	public static void show(Context context, CharSequence msg) {
		if (context == null || !canShow()) {
			return;
		}
		final Toast t = new Toast(context);
		View view = LayoutInflater.from(context).inflate(
				R.layout.custom_toast, null);
		TextView textView = (TextView) view.findViewById(R.id.toast_text);
		textView.setText(msg);
		t.setView(view);
		Resources resources = context.getResources();
		// Offsets the toast down from the top edge by the dp20 dimension, truncated from float to
		// whole pixels.
		t.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
				(int) resources.getDimension(R.dimen.dp20));
		t.setDuration(Toast.LENGTH_LONG);
		t.show();
		markShown();
	}

	/**
	 * Same as the resource overload above, but the caller's duration is passed through, e.g.
	 * Toast.LENGTH_SHORT.
	 */
	public static void show(Context context, int stringResId, int duration) {
		show(context, context.getResources().getText(stringResId), duration);
	}

	public static void show(Context context, CharSequence msg, int duration) {
		if (context == null || !canShow()) {
			return;
		}
		final Toast t = new Toast(context);
		View view = LayoutInflater.from(context).inflate(
				R.layout.custom_toast, null);
		TextView textView = (TextView) view.findViewById(R.id.toast_text);
		textView.setText(msg);
		// Clears any compound drawables the layout's text view may carry so this variant shows
		// text only; one call passes Drawable nulls and the other passes zero resource ids.
		textView.setCompoundDrawables(null, null, null, null);
		textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		t.setView(view);
		Resources resources = context.getResources();
		t.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
				(int) resources.getDimension(R.dimen.dp20));
		t.setDuration(duration);
		t.show();
		markShown();
	}

	/**
	 * A String argument binds here rather than to the CharSequence overload, so string literals
	 * take this path.
	 */
	public static void show(Context context, String msg) {
		if (context == null || !canShow()) {
			return;
		}
		final Toast t = new Toast(context);
		View view = LayoutInflater.from(context).inflate(
				R.layout.custom_toast, null);
		TextView textView = (TextView) view.findViewById(R.id.toast_text);
		textView.setText(msg);
		t.setView(view);
		Resources resources = context.getResources();
		t.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
				(int) resources.getDimension(R.dimen.dp20)
						+ DisplayUtils.dpToPx(0f, context));
		t.setDuration(Toast.LENGTH_LONG);
		t.show();
		markShown();
	}

	public static void show(Context context, String msg, int drawableResId) {
		if (context == null || !canShow()) {
			return;
		}
		final Toast t = new Toast(context);
		View view = LayoutInflater.from(context).inflate(
				R.layout.custom_toast, null);
		TextView textView = (TextView) view.findViewById(R.id.toast_text);
		// Zero means no icon; otherwise the icon sits before the text, on the right in
		// right-to-left locales and on the left otherwise.
		if (drawableResId != 0) {
			if (LocaleUtil.rtl) {
				textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						drawableResId, 0);
			} else {
				textView.setCompoundDrawablesWithIntrinsicBounds(
						drawableResId, 0, 0, 0);
			}
		}
		textView.setText(msg);
		t.setView(view);
		Resources resources = context.getResources();
		t.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
				(int) resources.getDimension(R.dimen.dp20)
						+ DisplayUtils.dpToPx(0f, context));
		t.setDuration(Toast.LENGTH_LONG);
		t.show();
		markShown();
	}

	private static boolean canShow() {
		// Example with throttling on: a toast at 10,000 ms sets lastToastTime to 15,000, so a call
		// at 14,000 is dropped and one at 15,001 shows.
		return !throttleToasts || SystemClock.elapsedRealtime() > lastToastTime;
	}

	private static void markShown() {
		if (throttleToasts) {
			// Only toasts that were actually shown push the window forward, because dropped calls
			// return before reaching here.
			lastToastTime = SystemClock.elapsedRealtime() + 5000;
		}
	}
}
