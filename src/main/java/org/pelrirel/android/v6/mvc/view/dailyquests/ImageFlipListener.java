/*
 * Second half of an image card flip: when the first turn ends, the view shows the stored bitmap
 * and turns back 180 degrees, shrinking to 0.65 scale after 90 ms.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.widget.ImageView;

final class ImageFlipListener extends AnimatorListenerAdapter {

	private final DailyQuestListener.CardFlipper owner;
	private final ImageView imageView;
	private final Bitmap bitmap;

	ImageFlipListener(DailyQuestListener.CardFlipper flipper, ImageView view, Bitmap bitmap) {
		this.owner = flipper;
		this.imageView = view;
		this.bitmap = bitmap;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		super.onAnimationEnd(animator);
		imageView.setImageBitmap(bitmap);
		// The listener is cleared first, so this handler does not fire again when the return turn
		// ends.
		imageView.animate().setListener(null).rotationBy(-180).scaleX(0.65f).scaleY(0.65f).setDuration(250).setStartDelay(90);
	}
}
