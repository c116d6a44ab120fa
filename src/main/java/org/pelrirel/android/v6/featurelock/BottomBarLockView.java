/*
 * Marks one bottom-bar menu item as locked or unlocked and routes taps on its image. When locked,
 * the icon and label are greyed, the padlock view is shown, and taps on the image or padlock open
 * the lock dialog set up by showLockDialog. When unlocked, the image gets the caller's listener
 * instead.
 */
package org.pelrirel.android.v6.featurelock;

import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.util.LevelsReward;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class BottomBarLockView extends LockStateBase {

	protected final void setupBottomBarItem(View menuItemView, final boolean locked,
											final LevelsReward levelsReward,
											final GlobalData.LockedFeatureInfo lockInfo,
											final FragmentManager fragmentManager,
											View.OnClickListener listener) {
		if (menuItemView == null) {
			return;
		}
		final ImageView imageView = (ImageView) menuItemView.findViewById(R.id.bottom_bar_menu_item_image);
		applyLockToImage(imageView, locked);

		final TextView textView = (TextView) menuItemView.findViewById(R.id.bottom_bar_menu_item_text);
		applyLockToTextView(textView, locked);

		final View layoutItem = menuItemView.findViewById(R.id.padlock_circle);
		setViewLocked(layoutItem, locked);

		// Without an image view, the styling above still applies but no click handling is
		// attached.
		if (imageView != null) {
			if (locked) {
				showLockDialog(levelsReward, lockInfo, fragmentManager,
						layoutItem,
						imageView);
				imageView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public final boolean onTouch(View v, MotionEvent event) {
						// This listener takes over press handling, so a click fires only when the
						// finger lifts inside the image's bounds, and that click reaches the
						// dialog listener set by showLockDialog.
						if (event.getAction() == MotionEvent.ACTION_UP && event.getX() > 0 &&
								event.getX() < v.getWidth() && event.getY() > 0 && event.getY() <
								v.getHeight()) {
							v.performClick();
						}
						// always consume the touch event
						return true;
					}
				});
			} else {
				imageView.setOnClickListener(listener);
			}
		}
	}
}
