/*
 * Shows an image cut to the shape of a mask bitmap. The image is stretched into the mask's area
 * minus four insets, then the mask is drawn over it with DST_IN, so pixels survive only where the
 * mask is opaque, and the result replaces the drawable. The mask can come from an XML attribute at
 * construction or from a setMaskBitmap call. setScaleTypeForReal stops masking from resetting the
 * scale type to CENTER.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import org.pelrirel.android.v6.StyleableAttrs;
import org.pelrirel.android.v6.custom.image.RecyclableBitmapDrawable;
import org.kingdomsonline.android.cafebazaar.R;

public class MaskImage extends AppCompatImageView {
	private int insetLeft;
	private int insetTop;
	private int insetRight;
	private int insetBottom;
	private boolean scaleTypeLocked;

	public MaskImage(Context context) {
		super(context);
		applyAttributes(context, null);
	}

	public MaskImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyAttributes(context, attrs);
	}

	public MaskImage(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyAttributes(context, attrs);
	}

	/**
	 * Runs after the super constructor has applied the source drawable, and masks only when that
	 * drawable is a BitmapDrawable and the mask decodes; a missing attribute reads as 0 and is
	 * skipped.
	 */
	private void applyAttributes(Context context, AttributeSet attrs) {
		if (attrs == null) {
			return;
		}
		TypedArray styledAttributes = context.obtainStyledAttributes(attrs,
				StyleableAttrs.Attrs.MaskImage, 0, 0);
		try {
			int maskId = styledAttributes.getResourceId(0, 0);
			if (maskId != 0) {
				Bitmap maskBitmap = BitmapFactory.decodeResource(getResources(), maskId);
				Bitmap imageBitmap = null;
				if (getDrawable() instanceof BitmapDrawable) {
					imageBitmap = ((BitmapDrawable) getDrawable()).getBitmap();
				}
				if (maskBitmap != null && imageBitmap != null) {
					setMaskBitmap(imageBitmap, maskBitmap, maskId);
				}
			}
		} finally {
			styledAttributes.recycle();
		}
	}

	public void setScaleTypeForReal(ScaleType scaleType) {
		setScaleType(scaleType);
		scaleTypeLocked = true;
	}

	/**
	 * Does nothing without Resources, and shows the image unmasked when the mask is null or
	 * recycled. The output has the mask's size: a 100x120 mask with insets 10,20,10,5 draws the
	 * image stretched into (10,20)-(90,115), an 80x95 area, before masking.
	 */
	public final void setMaskBitmap(Bitmap imageBitmap, Bitmap maskBitmap, int maskId) {
		Resources resources = getResources();
		if (resources == null) {
			return;
		}
		if (maskBitmap == null || maskBitmap.isRecycled()) {
			setImageDrawable(new RecyclableBitmapDrawable(resources, imageBitmap));
			return;
		}
		applyDefaultInsets(maskId);
		// Needs an alpha channel so that DST_IN can leave pixels transparent outside the mask.
		Bitmap temp = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas tempCanvas = new Canvas(temp);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		Rect src = new Rect(0, 0, imageBitmap.getWidth(), imageBitmap.getHeight());
		Rect dest = new Rect(insetLeft, insetTop, maskBitmap.getWidth() - insetRight, maskBitmap.getHeight() - insetBottom);
		tempCanvas.drawBitmap(imageBitmap, src, dest, null);
		// Drawn second with DST_IN: keeps the image already on the canvas, scaled by the mask's
		// alpha.
		tempCanvas.drawBitmap(maskBitmap, 0f, 0f, p);
		p.setXfermode(null);
		setImageDrawable(new RecyclableBitmapDrawable(resources, temp));
		// CENTER shows the result at its own pixel size unless a caller locked the scale type.
		if (!scaleTypeLocked) {
			setScaleType(ScaleType.CENTER);
		}
	}

	/**
	 * Fills profile-frame insets from dimension resources only when all four are zero, so insets
	 * set earlier through setInsets take precedence.
	 */
	private void applyDefaultInsets(int maskId) {
		if (maskId == R.drawable.img_frame_mask_profile && insetLeft == 0 && insetTop == 0 && insetRight == 0 && insetBottom == 0) {
			setInsets(getResources().getDimensionPixelSize(R.dimen.dp13), getResources().getDimensionPixelSize(R.dimen.dp18),
					getResources().getDimensionPixelSize(R.dimen.dp13), getResources().getDimensionPixelSize(R.dimen.dp7));
		}
	}

	/**
	 * Insets take effect on the next setMaskBitmap call and do not redraw the current image.
	 */
	public final void setInsets(int left, int top, int right, int bottom) {
		this.insetLeft = left;
		this.insetTop = top;
		this.insetRight = right;
		this.insetBottom = bottom;
	}
}
