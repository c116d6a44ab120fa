/*
 * Frame layout holding a progress bar and a MaskImage, and acting as its own Picasso Target.
 * loadImage or loadImageResized starts a request, and the Target callbacks hide the progress bar
 * and hand the bitmap to MaskImage, together with the mask bitmap and id read from XML attributes.
 * setBitmap and setImageResourceId fill the image directly without Picasso, and setFailedImage
 * chooses what onBitmapFailed shows.
 */
package org.pelrirel.android.v6.custom.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import org.pelrirel.android.v6.StyleableAttrs;
import org.pelrirel.android.v6.custom.view.MaskImage;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * This wrapper loads an image (with custom layout) asynchronously.
 * 
 */

public class URLImageView extends FrameLayout implements Target {

	private ProgressBar progressBar;
	public MaskImage maskImage;

	private Bitmap defaultBitmap;
	private int maskResId;
	private int failedImageRes;

	public URLImageView(final Context context) {
		super(context);
		init(context, null);
	}

	public URLImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public URLImageView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public URLImageView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs);
	}

	/**
	 * Every constructor runs this. It inflates the child views into this layout, and when
	 * attribute 0 of the MaskImage styleable names a resource, it keeps that id and its decoded
	 * bitmap; otherwise maskResId stays 0 and defaultBitmap stays null.
	 */
	private void init(Context context, final AttributeSet attrs) {
		final View inflatedView = View.inflate(context, R.layout.component_url_image_view, this);
		progressBar = (ProgressBar) inflatedView.findViewById(R.id.url_image_view_progress);
		maskImage = (MaskImage) inflatedView.findViewById(R.id.url_image_view_img);

		if (attrs != null) {
			final TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableAttrs.Attrs.MaskImage, 0, 0);
			int maskResId = attributes.getResourceId(0, 0);

			if (maskResId != 0) {
				this.maskResId = maskResId;
				defaultBitmap = BitmapFactory.decodeResource(getResources(), maskResId);

			}

			attributes.recycle();
		}
	}

	/**
	 * Loads a image asynchronously using Picasso.
	 * 
	 * @param imageURL
	 *            The link to the image.
	 * @param ctx
	 */
	public final void loadImage(final String imageURL, final Context ctx) {
		loadImageResized(imageURL, -1, -1, ctx);
	}

	public final void loadImageResized(final String imageURL, int width, int height, final Context ctx) {
		try {
			// Requests ALPHA_8 decoding, which stores only an alpha value per pixel.
			RequestCreator creator = Picasso.with(ctx).load(imageURL).config(Bitmap.Config.ALPHA_8);
			// Resizing and centre-cropping happen only when both sizes are positive; loadImage
			// passes -1 and -1 to keep the original size.
			if (width > 0 && height > 0) {
				creator.resize(width, height).centerCrop().into(this);
			} else {
				creator.into(this);
			}
		} catch (IllegalStateException e) {
			// Picasso throws this type, for example when into is called off the main thread; the
			// trace is printed and the load is dropped.
			e.printStackTrace();
		}
	}

	public final void setMaskSize(int width, int height) {
		// Fixes the image to the given size, centred in the frame, and stretches the bitmap to
		// fill it.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
		maskImage.setLayoutParams(params);
		maskImage.setScaleType(ImageView.ScaleType.FIT_XY);
		maskImage.setBackgroundColor(Color.TRANSPARENT);
	}

	public void setScaleType(ImageView.ScaleType scaleType) {
		if (maskImage == null) {
			return;
		}
		maskImage.setScaleType(scaleType);
	}
	
	public void setScaleTypeForReal(ImageView.ScaleType scaleType) {
		if (maskImage == null) {
			return;
		}
		maskImage.setScaleTypeForReal(scaleType);
	}

	@Override
	public final void onPrepareLoad(final Drawable placeHolderDrawable) {

	}

	@Override
	public final void onBitmapFailed(Drawable errorDrawable) {
		// With no failure image set, only the image is hidden, and the progress bar keeps its
		// current visibility.
		if (failedImageRes == 0) {
			maskImage.setVisibility(View.GONE);
		} else {
			progressBar.setVisibility(View.GONE);
			maskImage.setImageResource(failedImageRes);
			maskImage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
		// A recycled bitmap cannot be drawn, so the result is ignored and the progress bar stays
		// up.
		if (bitmap.isRecycled() || maskImage == null || progressBar == null) {
			return;
		}
		progressBar.setVisibility(View.GONE);
		maskImage.setMaskBitmap(bitmap, defaultBitmap, maskResId);
		maskImage.setBackgroundColor(Color.TRANSPARENT);
		maskImage.setVisibility(View.VISIBLE);
	}

	public void setImageResourceId(int imageResourceId) {
		progressBar.setVisibility(View.GONE);
		maskImage.setImageResource(imageResourceId);
		maskImage.setBackgroundColor(Color.TRANSPARENT);
		maskImage.setVisibility(View.VISIBLE);		
	}

	public void setBitmap(Bitmap bitmap) {
		progressBar.setVisibility(View.GONE);
		maskImage.setMaskBitmap(bitmap, defaultBitmap, maskResId);
		maskImage.setBackgroundColor(Color.TRANSPARENT);
		maskImage.setVisibility(View.VISIBLE);
	}

	public void setFailedImage(int res) {
		// Read only when a load fails, so it must be set before that happens; 0 means the image is
		// hidden.
		failedImageRes = res;
	}
}
