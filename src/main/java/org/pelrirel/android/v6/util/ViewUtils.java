/*
 * Static helpers for views: recursively enabling or disabling widgets, converting bracket markup
 * to HTML spans and turning URL spans into click callbacks, styling text views as links, mapping
 * alliance-relation degrees and nomad camp and barbarian types to strings, colors and drawables,
 * measuring text, adjusting layout params and margins, fading views, running one-shot layout and
 * pre-draw callbacks, and showing a small popup above an anchor. The methods share no state; each
 * works only on the views and context passed in.
 */
package org.pelrirel.android.v6.util;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Layout.Alignment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.URLSpan;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.custom.observer.GlobalLayoutListenerRegistrar;
import org.kingdomsonline.android.cafebazaar.R;

public final class ViewUtils {
	/**
	 * Sentinel for setMargins meaning keep the current margin on that side; because it is
	 * Integer.MAX_VALUE, a margin of exactly that size cannot be set through setMargins.
	 */
	public static int UNSET_MARGIN = Integer.MAX_VALUE;

	/**
	 * Recurses into nested ViewGroups and disables only leaf views; the groups themselves keep
	 * their own enabled state. enableChildren mirrors this, so it re-enables every leaf, including
	 * ones that were disabled before the call.
	 */
	public static void disableChildren(ViewGroup viewGroup) {
		int childCount = viewGroup.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = viewGroup.getChildAt(i);
			if (child instanceof ViewGroup) {
				disableChildren((ViewGroup) child);
			} else {
				child.setEnabled(false);
			}
		}
	}

	public static void enableChildren(ViewGroup viewGroup) {
		int childCount = viewGroup.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = viewGroup.getChildAt(i);
			if (child instanceof ViewGroup) {
				enableChildren((ViewGroup) child);
			} else {
				child.setEnabled(true);
			}
		}
	}

	public static void setTextColorFromResources(Resources res, TextView view,
												 int colorId) {
		// noinspection deprecation
		view.setTextColor(res.getColor(colorId));
	}

	/**
	 * The object is turned into display text by NumberFormatter.formatObject before it is set.
	 */
	public static void setTextFromObject(Object object, TextView textView) {
		textView.setText(NumberFormatter.formatObject(object));
	}

	/**
	 * This method uses regexp to find out if the string contains markup in
	 * square brackets: [tag]some text[/tag]. Such markup is converted to html
	 * tags before the string is parsed as html.
	 *
	 * @param message the text to use
	 * @return the {@code message} as a {@link Spanned}
	 */
	public static Spanned toSpannedHtml(String message) {
		// Conversion happens only when some [tag] is followed by at least one character and then a
		// [/tag]; (?s) lets the match span newlines. Every square bracket then becomes an angle
		// bracket, so [color=#ff0000]hi[/color] becomes <font color=#ff0000>hi</font> and
		// [battleRep=42]x[/battleRep] becomes <a href=42>x</a>. Brackets in plain text are
		// converted too once the pattern matches.
		if (message.matches("(?s)(.*(\\[.*\\]).+(\\[/.*\\]).*)+")) {
			message = message.replaceAll("\\[", "<");
			message = message.replaceAll("\\]", ">");
			message = message.replaceAll("<color=", "<font color=");
			message = message.replaceAll("</color>", "</font>");
			// replace matches the text literally, and like replaceAll it replaces every
			// occurrence.
			message = message.replace("<battleRep=", "<a href=");
			message = message.replace("</battleRep>", "</a>");
		}
		return Html.fromHtml(message);
	}

	/**
	 * Adds a 1.25x RelativeSizeSpan over the URL span's range with the same flags and leaves the
	 * URL span in place, so text at 16sp shows at 20sp.
	 */
	public static void enlargeSpan(SpannableStringBuilder ssb, URLSpan span) {
		int start = ssb.getSpanStart(span);
		int end = ssb.getSpanEnd(span);
		int flags = ssb.getSpanFlags(span);
		RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.25f);
		ssb.setSpan(sizeSpan, start, end, flags);
	}

	public static void replaceWithClickableSpan(SpannableStringBuilder ssb,
												URLSpan oldSpan, final OnUrlClickListener listener) {
		// The listener is held weakly, so the span does not keep it alive; once it is collected,
		// clicks do nothing.
		final WeakReference<OnUrlClickListener> listenerRef = new WeakReference<OnUrlClickListener>(
				listener);
		final URLSpan span = oldSpan;
		// Range and flags are read before the old span is removed, because a detached span no
		// longer reports its start and end.
		int start = ssb.getSpanStart(oldSpan);
		int end = ssb.getSpanEnd(oldSpan);
		int flags = ssb.getSpanFlags(oldSpan);
		ClickableSpan clickableLinkSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				if (listenerRef.get() != null)
					listenerRef.get().onUrlClick(span);
			}
		};
		// The clickable span is added before the URLSpan is removed so the same text range stays
		// covered; the click hands back the original URLSpan, letting the listener read its URL.
		ssb.setSpan(clickableLinkSpan, start, end, flags);
		ssb.removeSpan(oldSpan);
	}

	/**
	 * An useful method for making url's and/or other clickable links in
	 * TextViews.
	 */
	public static void setClickableLinks(TextView textView, CharSequence text,
										 OnUrlClickListener listener) {
		// Copies the text into a builder so spans can be replaced. Every URLSpan in the text is
		// swapped, and LinkMovementMethod is needed for ClickableSpan clicks to reach onClick.
		final SpannableStringBuilder span = new SpannableStringBuilder(text);
		URLSpan[] spans = span.getSpans(0, text.length(), URLSpan.class);
		for (URLSpan oldSpan : spans) {
			replaceWithClickableSpan(span, oldSpan, listener);
		}
		textView.setText(span);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Uses the short wording, which only changes degree 4: war instead of approaching war.
	 */
	public static String getAllianceRelationName(int degree, Context context) {
		return getAllianceRelationText(degree, context, true);
	}

	public static String getAllianceRelationText(int degree, Context context,
												 boolean shorter) {
		// Degrees 0 to 4 run from federation to war; any other degree returns null, so callers
		// must handle a missing text.
		switch (degree) {
			case 0:
				return context.getString(R.string.alliance_relations_federation);
			case 1:
				return context
						.getString(R.string.alliance_relations_non_aggressions_pact);
			case 2:
				return context.getString(R.string.alliance_relations_neutral);
			case 3:
				return context.getString(R.string.alliance_relations_hostile);
			case 4:
				if (shorter) {
					return context.getString(R.string.alliance_relations_war);
				} else {
					return context
							.getString(R.string.alliance_relations_approaching_war);
				}
		}
		return null;
	}

	@SuppressWarnings("deprecation")
	public static int getAllianceRelationColor(int degree, Context context) {
		// Same degree scale as getAllianceRelationText; an unknown degree returns 0, which as an
		// ARGB value is fully transparent.
		switch (degree) {
			case 0:
				return context.getResources().getColor(
						R.color.TextColorInfluenceFederation);
			case 1:
				return context.getResources().getColor(
						R.color.TextColorInfluenceNonAggresive);
			case 2:
				return context.getResources().getColor(
						R.color.TextColorInfluenceNeutral);
			case 3:
				return context.getResources().getColor(
						R.color.TextColorInfluenceHostile);
			case 4:
				return context.getResources().getColor(
						R.color.TextColorInfluenceWar);
		}
		return 0;
	}

	/**
	 * Turns the text view into a link: bold, underlined through the paint flag, clickable with the
	 * given listener and in the login link color.
	 */
	public static void makeLinkStyle(Context context, TextView textView,
									 View.OnClickListener listener) {
		Typeface typeface = textView.getTypeface();
		textView.setTypeface(typeface, Typeface.BOLD);
		textView.setClickable(true);
		textView.setOnClickListener(listener);
		int flagFieldValue = textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG;
		textView.setPaintFlags(flagFieldValue);
		textView.setTextColor(context.getResources().getColor(
				R.color.TextColorNewLogin));
	}

	public static void removeLinkStyle(TextView textView) {
		textView.setTypeface(textView.getTypeface(), Typeface.NORMAL);
		// XOR with 0xFFFFFFFF is the bitwise complement of the underline bit, so the AND clears
		// only that flag and keeps the others. The text color and clickable flag stay as they were
		// set.
		int flagFieldValue = textView.getPaintFlags()
				& (Paint.UNDERLINE_TEXT_FLAG ^ 0xFFFFFFFF);
		textView.setPaintFlags(flagFieldValue);
		textView.setOnClickListener(null);
	}

	/**
	 * Same link styling as makeLinkStyle, but colored by whether the target is a player or an
	 * alliance; makeClickableWhite uses white instead.
	 */
	public static void makeClickableColored(Context context, TextView textView,
											View.OnClickListener listener, boolean isPlayer) {
		Typeface typeface = textView.getTypeface();
		textView.setTypeface(typeface, Typeface.BOLD);
		textView.setClickable(true);
		textView.setOnClickListener(listener);
		int flagFieldValue = textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG;
		textView.setPaintFlags(flagFieldValue);
		if (isPlayer) {
			textView.setTextColor(ContextCompat
					.getColor(context, R.color.ClickablePlayerColor));
		} else {
			textView.setTextColor(ContextCompat
					.getColor(context, R.color.ClickableAllianceColor));
		}
	}

	public static void makeClickableWhite(Context context, TextView textView,
										  View.OnClickListener listener) {
		Typeface typeface = textView.getTypeface();
		textView.setTypeface(typeface, Typeface.BOLD);
		textView.setClickable(true);
		textView.setOnClickListener(listener);
		int flagFieldValue = textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG;
		textView.setPaintFlags(flagFieldValue);
		textView.setTextColor(ContextCompat
				.getColor(context, R.color.TextColorWhite));
	}

	public static String getNomadCampName(int campType, Context context) {
		switch (campType) {
			case 1:
				return context.getResources().getString(
						R.string.nomad_camp_conquerors);
			case 2:
				return context.getResources().getString(
						R.string.nomad_camp_destroyers);
			case 3:
				return context.getResources().getString(
						R.string.nomad_camp_slave_traders);
			case 4:
				return context.getResources().getString(
						R.string.nomad_camp_exclusive);
		}
		return context.getResources().getString(// default is conquerors
				R.string.nomad_camp_conquerors);
	}

	/**
	 * Camp types 1 to 4 have their own color; any other type gets the default text color.
	 */
	public static int getNomadCampColor(int campType, Context context) {
		switch (campType) {
			case 1:
				return ContextCompat
						.getColor(context, R.color.NOMAD_CAMP_CONQUERORS);
			case 2:
				return ContextCompat
						.getColor(context, R.color.NOMAD_CAMP_DESTROYERS);
			case 3:
				return ContextCompat
						.getColor(context, R.color.NOMAD_CAMP_SLAVE_OWNERS);
			case 4:
				return ContextCompat
						.getColor(context, R.color.NOMAD_CAMP_EXCLUSIVE);
		}
		// default
		return ContextCompat
						.getColor(context, R.color.TextColorInDefaultBackground);
	}

	/**
	 * Dimmed variant: the camp color with its alpha scaled by 0.8.
	 */
	public static int getNomadCampDimmedColor(int campType, Context context) {
		return applyAlpha(getNomadCampColor(campType, context));
	}

	/**
	 * Here only types 1 to 3 map to camp colors; type 4 and every other value take the default
	 * text color, and the result is dimmed by applyAlpha.
	 */
	public static int getNomadCampBackgroundColor(int campType, Context context) {
		int color;
		switch (campType) {
			case 1:
				color = ContextCompat
						.getColor(context, R.color.NOMAD_CAMP_CONQUERORS);
				break;
			case 2:
				color = ContextCompat
						.getColor(context, R.color.NOMAD_CAMP_EXCLUSIVE);
				break;
			case 3:
				color = ContextCompat
						.getColor(context, R.color.NOMAD_CAMP_DESTROYERS);
				break;
			default:
				color = ContextCompat
						.getColor(context, R.color.TextColorInDefaultBackground);
				break;
		}
		return applyAlpha(color);
	}

	private static int applyAlpha(int color) {
		// Keeps red, green and blue and scales alpha by 0.8, rounded: an opaque color with alpha
		// 255 becomes 204, and alpha 100 becomes 80.
		return Color.argb(Math.round(Color.alpha(color) * 0.8f), Color.red(color),
				Color.green(color), Color.blue(color));
	}

	public static Pair<Integer, Integer> measureText(TextView textView, String text,
													 Integer width) {
		// A null or non-positive width gives an unlimited wrap width, so lines break only at
		// newlines.
		int availableWidth = width != null && width > 0 ? width : Integer.MAX_VALUE;
		StaticLayout layout = new StaticLayout(text, textView.getPaint(),
				availableWidth, Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
		float textWidth = 0;
		// The width is the widest line, not the layout width, rounded half up: lines of 40.3 and
		// 72.6 pixels give 73. The height is that of the whole layout.
		for (int i = 0; i < layout.getLineCount(); ++i) {
			textWidth = Math.max(textWidth, layout.getLineWidth(i));
		}
		return Pair.create((int) (textWidth + 0.5f), layout.getHeight());
	}

	/**
	 * Null views are ignored; a view without layout params gets new ones holding the size, which
	 * setLayoutParams then attaches.
	 */
	public static void setLayoutSize(View view, int width, int height) {
		if (view != null) {
			LayoutParams layoutParams = view.getLayoutParams();
			if (layoutParams == null) {
				layoutParams = new LayoutParams(width, height);
			}
			layoutParams.height = height;
			layoutParams.width = width;
			view.setLayoutParams(layoutParams);
		}
	}

	public static Bitmap createBitmapFromView(View view) {
		// Draws the view at its current size into an RGB_565 bitmap, which has no alpha channel. A
		// view not yet laid out has zero size, and Bitmap.createBitmap rejects a zero width or
		// height with IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.RGB_565);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static void animateAlpha(View view, float alpha, int startDelay,
									Animator.AnimatorListener listener) {
		// Skips null views and views already at the target alpha. The duration scales with the
		// distance to travel, 200 ms for a full fade: going from 0.25 to 1 takes 150 ms.
		if (view == null || view.getAlpha() == alpha) {
			return;
		}
		int duration = (int) (Math.abs(alpha - view.getAlpha()) * 200);
		view.animate().alpha(alpha).setDuration(duration).setStartDelay(startDelay)
				.setListener(listener);
	}

	public static void runOnGlobalLayout(final View view,
										 final OnGlobalLayoutListener listener) {
		// Registers a one-shot global layout callback through the registrar. On the first layout
		// pass it unregisters itself before calling the listener, so the listener runs once.
		final GlobalLayoutListenerRegistrar registrar = new GlobalLayoutListenerRegistrar(
				view.getViewTreeObserver());
		registrar.addListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The ViewTreeObserver captured at registration can stop being alive; removal then
				// goes through a new registrar built on the view's current observer.
				GlobalLayoutListenerRegistrar liveRegistrar = registrar.observer
						.isAlive() ?
						registrar :
						new GlobalLayoutListenerRegistrar(view.getViewTreeObserver());

				liveRegistrar.removeListener(this);
				listener.onGlobalLayout();
			}
		});
	}

	/**
	 * Same one-shot pattern for pre-draw. The listener's return value is passed back, so returning
	 * false cancels the current draw.
	 */
	public static void runOnPreDraw(final View view, final OnPreDrawListener listener) {
		final ViewTreeObserver observer = view.getViewTreeObserver();
		observer.addOnPreDrawListener(new OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if (observer.isAlive()) {
					observer.removeOnPreDrawListener(this);
				} else {
					view.getViewTreeObserver().removeOnPreDrawListener(this);
				}

				return listener.onPreDraw();
			}
		});
	}

	/**
	 * Only views whose layout params are MarginLayoutParams are changed. Any side given as
	 * UNSET_MARGIN keeps its present value: setMargins(v, UNSET_MARGIN, 8, UNSET_MARGIN,
	 * UNSET_MARGIN) changes just the top margin to 8.
	 */
	public static void setMargins(View view, int left, int top, int right, int bottom) {
		if (view == null
				|| !(view.getLayoutParams() instanceof MarginLayoutParams)) {
			return;
		}
		MarginLayoutParams mvp = (MarginLayoutParams) view
				.getLayoutParams();
		if (left == UNSET_MARGIN) {
			left = mvp.leftMargin;
		}
		if (top == UNSET_MARGIN) {
			top = mvp.topMargin;
		}
		if (right == UNSET_MARGIN) {
			right = mvp.rightMargin;
		}
		if (bottom == UNSET_MARGIN) {
			bottom = mvp.bottomMargin;
		}
		mvp.setMargins(left, top, right, bottom);
		// Setting the params again makes the view apply the new margins on its next layout.
		view.setLayoutParams(mvp);
	}

	/**
	 * Interface to be used as a listener for the urls clicks.
	 */
	public interface OnUrlClickListener {
		void onUrlClick(URLSpan urlSpan);
	}

	/**
	 * Null is ignored. Turning off focus in both touch and non-touch modes, and clicking, stops
	 * the user from entering the field, while code can still set its text.
	 */
	public static void setEditable(EditText editText, boolean editable) {
		if (editText == null) {
			return;
		}

		editText.setFocusable(editable);
		editText.setFocusableInTouchMode(editable);
		editText.setClickable(editable);
	}

	/**
	 * Shows the string as a small popup above the anchor. The text view is measured first so its
	 * size is known before the offsets are computed.
	 */
	public static void showToast(int resId, View anchor) {
		Context context = anchor.getContext();
		if (context == null) {
			return;
		}

		TextView textView = new TextView(context);
		textView.setText(resId);
		int padding = context.getResources()
				.getDimensionPixelOffset(R.dimen.dp5);
		textView.setPadding(padding, padding, padding, padding);
		textView.measure(WRAP_CONTENT, WRAP_CONTENT);
		int popupWidth = textView.getMeasuredWidth();
		int popupHeight = textView.getMeasuredHeight();

		PopupWindow popupWindow = new PopupWindow(textView, WRAP_CONTENT,
				WRAP_CONTENT);
		Drawable drawable = ContextCompat.getDrawable(context, R.drawable.toast_shape);
		popupWindow.setBackgroundDrawable(drawable);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setClippingEnabled(false);
		// showAsDropDown places the popup below the anchor, so shifting up by the anchor's height
		// plus the popup's height puts it just above. An anchor 200 wide and a popup 120 wide give
		// offsetX 40, which centers it. With clipping off, the popup may extend past the screen
		// edge.
		int offsetX = anchor.getWidth() / 2 - popupWidth / 2;
		int offsetY = -anchor.getHeight() - popupHeight;
		popupWindow.showAsDropDown(anchor, offsetX, offsetY);
	}

	/**
	 * Hidden views use GONE, so they take no layout space.
	 */
	public static void setVisible(View view, boolean visible) {
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Returns a color resource id, not a resolved color: green for positive, red for negative and
	 * black for zero.
	 */
	public static int getBalanceColorRes(int balance) {
		if (balance > 0) {
			return R.color.TextColorGreen;
		} else if (balance < 0) {
			return R.color.TextColorRed;
		} else {
			return R.color.TextColorBlack;
		}
	}

	/**
	 * Unknown types show the same image as type 2.
	 */
	public static int getBarbarianImageRes(int type) {
		switch (type) {
			case 1:
				return R.drawable.img_barbarians_raiders;
			case 2:
				return R.drawable.img_barbarians_attackers;
			case 3:
				return R.drawable.img_barbarians_indigenous;
			case 4:
				return R.drawable.img_barbarians_locals;
			default:
				return R.drawable.img_barbarians_attackers;
		}
	}
}
