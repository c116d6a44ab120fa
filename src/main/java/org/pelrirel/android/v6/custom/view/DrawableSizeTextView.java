/*
 * A text view that shows optional left and right compound drawables, read from attributes and
 * scaled to a set pixel width and height. applyDrawables runs from each constructor:
 * readAttributes fills the id and size fields, then each side is either loaded as-is or redrawn
 * into a scaled bitmap. The size fields are shared by both sides and by the public setters.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import org.pelrirel.android.v6.StyleableAttrs;

public class DrawableSizeTextView extends AppCompatTextView {

	public DrawableSizeTextView(Context context) {
		super(context);
		applyDrawables(context, null);
	}

	public DrawableSizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyDrawables(context, attrs);
	}

	public DrawableSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyDrawables(context, attrs);
	}
	
	/**
	 * -1 means no drawable on that side.
	 */
	private int leftDrawableId = -1, rightDrawableId = -1;
	/**
	 * Width 0 keeps the intrinsic size; height 0 with a width set is derived from the drawable's
	 * aspect ratio.
	 */
	private int drawableWidth, drawableHeight;
	
	private void applyDrawables(Context context, AttributeSet attrs) {
		if (context == null) {
			return;
		}
		// Without attributes the fields keep their defaults, so both sides end up empty.
		readAttributes(context, attrs);
		Drawable leftDrawable = null;
		Drawable rightDrawable = null;
		if (leftDrawableId != -1) {
			if (drawableWidth != 0) {
				Drawable actualDrawable = ContextCompat.getDrawable(context, leftDrawableId);
				if (actualDrawable != null) {
					if (drawableHeight == 0) {
						// Example: a 40×20 drawable with width 60 gives ratio 0.5 and height 30.
						// The result is stored in the field, so the right side reuses it.
						final float ratio = (float) actualDrawable.getMinimumHeight() / (float) actualDrawable.getMinimumWidth();
						drawableHeight = (int) (ratio * drawableWidth);
					}
					// Scaling needs a BitmapDrawable; other drawable types fail this cast.
					final Bitmap actualBitmap = ((BitmapDrawable) actualDrawable).getBitmap();
					leftDrawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(actualBitmap, drawableWidth, drawableHeight, true));
				}
			} else {
				leftDrawable = ContextCompat.getDrawable(context, leftDrawableId);
			}
		}
		if (rightDrawableId != -1) {
			if (drawableWidth != 0) {
				Drawable actualDrawable = ContextCompat.getDrawable(context, rightDrawableId);
				if (actualDrawable != null) {
					if (drawableHeight == 0) {
						final float ratio = (float) actualDrawable.getMinimumHeight() / (float) actualDrawable.getMinimumWidth();
						drawableHeight = (int) (ratio * drawableWidth);
					}
					final Bitmap actualBitmap = ((BitmapDrawable) actualDrawable).getBitmap();
					rightDrawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(actualBitmap, drawableWidth, drawableHeight, true));
				}
			} else {
				rightDrawable = ContextCompat.getDrawable(context, rightDrawableId);
			}
		}
		// Top and bottom slots are always cleared.
		setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);
	}
	
	private void readAttributes(Context context, AttributeSet attributes) {
		if (context == null || attributes == null) {
			return;
		}
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributes, StyleableAttrs.Attrs.DrawableSizeTextView, 0, 0);
		leftDrawableId = typedArray.getResourceId(0, -1);
		rightDrawableId = typedArray.getResourceId(1, -1);
		drawableWidth = typedArray.getDimensionPixelSize(2, 0);
		drawableHeight = typedArray.getDimensionPixelSize(3, 0);
		typedArray.recycle();
	}
	
	public void setLeftDrawable(Drawable drawable) {
		// Scales to the stored size, so both fields must be positive for createScaledBitmap; the
		// call also removes any right drawable.
		final Bitmap actualBitmap = ((BitmapDrawable) drawable).getBitmap();
		drawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(actualBitmap, drawableWidth, drawableHeight, true));
		setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}
	
	public void setRightDrawable(Drawable drawable) {
		// Mirrors setLeftDrawable; any left drawable is removed.
		final Bitmap actualBitmap = ((BitmapDrawable) drawable).getBitmap();
		drawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(actualBitmap, drawableWidth, drawableHeight, true));
		setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
	}

}
