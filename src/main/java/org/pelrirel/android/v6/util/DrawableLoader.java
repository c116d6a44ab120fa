package org.pelrirel.android.v6.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images from URLs into places other than image views.
 */
public final class DrawableLoader {

	/**
	 * Picasso holds a Target only weakly, so each text view keeps its pending target here until
	 * the view itself is gone.
	 */
	private static final Map<TextView, Target> pendingTargets = new WeakHashMap<>();

	private DrawableLoader() {
	}

	/**
	 * Loads the image at imageUrl and shows it beside the text of textView, scaled to the given
	 * dimension resources. Other compound drawables of the view are kept.
	 */
	public static void loadCompoundDrawable(Context context, final TextView textView, String imageUrl,
											final CompoundDrawablePosition position, int widthRes, int heightRes) {
		if (context == null || textView == null || imageUrl == null || imageUrl.isEmpty()) {
			return;
		}
		final int width = context.getResources().getDimensionPixelSize(widthRes);
		final int height = context.getResources().getDimensionPixelSize(heightRes);
		Target target = new Target() {
			@Override
			public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
				if (pendingTargets.get(textView) != this) {
					return;
				}
				pendingTargets.remove(textView);
				Drawable drawable = new BitmapDrawable(textView.getResources(), bitmap);
				drawable.setBounds(0, 0, width, height);
				Drawable[] drawables = textView.getCompoundDrawables();
				if (position == CompoundDrawablePosition.LEFT) {
					textView.setCompoundDrawables(drawable, drawables[1], drawables[2], drawables[3]);
				} else {
					textView.setCompoundDrawables(drawables[0], drawables[1], drawable, drawables[3]);
				}
			}

			@Override
			public void onBitmapFailed(Drawable errorDrawable) {
				if (pendingTargets.get(textView) == this) {
					pendingTargets.remove(textView);
				}
			}

			@Override
			public void onPrepareLoad(Drawable placeHolderDrawable) {
			}
		};
		pendingTargets.put(textView, target);
		Picasso.with(context).load(imageUrl).resize(width, height).into(target);
	}

	/**
	 * Picasso target that saves the loaded image to the device's picture gallery under the given
	 * title and description.
	 */
	public static class MediaSaveTarget implements Target {

		private final Context context;
		private final String title;
		private final String description;

		public MediaSaveTarget(Context context, String title, String description) {
			this.context = context;
			this.title = title;
			this.description = description;
		}

		@Override
		public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
			onDownloadSuccess(bitmap, from);
		}

		@Override
		public final void onBitmapFailed(Drawable errorDrawable) {
			onDownloadFailed(errorDrawable);
		}

		@Override
		public final void onPrepareLoad(Drawable placeHolderDrawable) {
			onPrepareDownload(placeHolderDrawable);
		}

		public void onPrepareDownload(Drawable placeHolderDrawable) {
		}

		public void onDownloadSuccess(Bitmap bitmap, Picasso.LoadedFrom from) {
			if (context == null || bitmap == null) {
				return;
			}
			try {
				MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, description);
			} catch (Exception e) {
				Log.e(ClassNames.simpleNameOf(DrawableLoader.class), "Could not save image", e);
			}
		}

		public void onDownloadFailed(Drawable errorDrawable) {
		}
	}
}
