/*
 * A horizontally scrolling menu of image-and-label tabs. addMenuItem inflates each tab into
 * menuItems and tags both the tab and its image with the tab id, so setMenuItemText and
 * findMenuItem can find it by tag and the click listener can read the id from the image. Each tab
 * image handles its own touches to show a pressed look. Scroll position and scroll listeners are
 * passed through to the inner CustomHorizontalScrollView.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.observer.GlobalLayoutListenerRegistrar;
import org.kingdomsonline.android.cafebazaar.R;

public class HorizontalScrollMenu extends LinearLayout {

	public LinearLayout menuItems;
	public CustomHorizontalScrollView scrollView;

	public HorizontalScrollMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		View main = LayoutInflater.from(getContext()).inflate(R.layout.component_horizontal_menu, this);
		menuItems = (LinearLayout) main.findViewById(R.id.menu_items);
		scrollView = (CustomHorizontalScrollView) main.findViewById(R.id.scroll_view);
		// The listener does nothing but unregister itself on the first layout pass.
		final GlobalLayoutListenerRegistrar registrar = new GlobalLayoutListenerRegistrar(getViewTreeObserver());
		registrar.addListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// the original observer may be dead by now, so a fresh one is used to unregister
				(registrar.observer.isAlive() ? registrar
						: new GlobalLayoutListenerRegistrar(HorizontalScrollMenu.this.getViewTreeObserver()))
						.removeListener(this);
			}
		});
	}

	public final View addMenuItem(final int stringResId, final int drawableResId, final int menuTabId,
	                              final OnClickListener onClickListener) {

		// With a null parent the item's root layout_ attributes are ignored, and addView then
		// applies the LinearLayout's default params.
		final View menuItem = LayoutInflater.from(getContext()).inflate(R.layout.bottom_bar_menu_item, null);

		final ImageView tabImage = (ImageView) menuItem.findViewById(R.id.bottom_bar_menu_item_image);
		tabImage.setImageResource(drawableResId);
		// The click listener receives the image, so this tag lets it tell which tab was tapped.
		tabImage.setTag(menuTabId);
		tabImage.setOnClickListener(onClickListener);
		// Returning true takes every event, so normal click handling never runs. The click is
		// fired here by performClick, and only when the finger lifts inside the image.
		tabImage.setOnTouchListener(new OnTouchListener() {

			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ImageView imageV = (ImageView) v;
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// setImageAlpha exists from API 16, so older versions fall back to the
						// deprecated setAlpha(int).
						if (Build.VERSION.SDK_INT > 15) {
							imageV.setImageAlpha(215);
						} else {
							imageV.setAlpha(215);
						}
						// The 123 grey in MULTIPLY mode scales each colour channel by about
						// 123/255, roughly 0.48, to darken the pressed tab.
						imageV.setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
						break;
					case MotionEvent.ACTION_UP:
						if (Build.VERSION.SDK_INT > 15) {
							imageV.setImageAlpha(255);
						} else {
							imageV.setAlpha(255);
						}
						imageV.clearColorFilter();
						if (event.getX() > 0 && event.getX() < v.getWidth()
								&& event.getY() > 0 && event.getY() < v.getHeight()) {
							v.performClick();
						}
						break;
					case MotionEvent.ACTION_MOVE:
						// Sliding off the image removes the pressed look and sliding back restores
						// it, so the look matches whether lifting would click.
						if (event.getX() > 0 && event.getX() < v.getWidth()
								&& event.getY() > 0 && event.getY() < v.getHeight()) {
							if (Build.VERSION.SDK_INT > 15) {
								imageV.setImageAlpha(215);
							} else {
								imageV.setAlpha(215);
							}
							imageV.setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
						} else {
							if (Build.VERSION.SDK_INT > 15) {
								imageV.setImageAlpha(255);
							} else {
								imageV.setAlpha(255);
							}
							imageV.clearColorFilter();
						}
						break;
					default:
						// Any other action, such as a cancel, restores the normal look without
						// clicking.
						if (Build.VERSION.SDK_INT > 15) {
							imageV.setImageAlpha(255);
						} else {
							imageV.setAlpha(255);
						}
						imageV.clearColorFilter();
						break;
				}
				return true;
			}
		});

		((TextView) menuItem.findViewById(R.id.bottom_bar_menu_item_text)).setText(stringResId);
		menuItems.addView(menuItem);
		// findViewWithTag checks a view before its children, so lookups by tab id return this item
		// rather than its image. With duplicate ids, the first item added is found.
		menuItem.setTag(menuTabId);

		return menuItem;
	}

	public final void setMenuItemText(final int stringResId, int menuTabId) {
		final View menuTab = menuItems.findViewWithTag(menuTabId);
		// An unknown tab id is ignored.
		if (menuTab != null) {
			final View textV = menuTab.findViewById(R.id.bottom_bar_menu_item_text);
			if (textV != null && textV instanceof TextView) {
				((TextView) textV).setText(stringResId);
			}
		}
	}

	public final View findMenuItem(int menuTabId) {
		return menuItems.findViewWithTag(menuTabId);
	}

	public int getScrolledX() {
		return scrollView.getScrollX();
	}

	public int getScrolledY() {
		return scrollView.getScrollY();
	}

	public final void scrollContentTo(int x, int y) {
		scrollView.scrollTo(x, y);
	}

	public final void scrollToView(final View v) {
		// Leaves one item width visible before the target. Example: left 300 and width 100 scroll
		// to x = 200.
		scrollContentTo(v.getLeft() - v.getWidth(), v.getTop());
	}

	public void setOnScrollChangedListener(CustomHorizontalScrollView.OnScrollChangedListener onScrollChangedListener) {
		scrollView.setOnScrollChangedListener(onScrollChangedListener);
	}

	public void setOnScrollChangedListenerFreeOfTutorial(CustomHorizontalScrollView.OnScrollChangedListener onScrollChangedListener) {
		scrollView.setOnScrollChangedListenerFreeOfTutorial(onScrollChangedListener);
	}
}
