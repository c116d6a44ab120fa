/*
 * Resolves images for simulator parameters through static helpers with no shared state. It can
 * return a unit bitmap from ImageUtil enlarged by half, or a skill bitmap from ImageUtil in its
 * enabled or disabled form. It also looks up a fixed table that maps parameter id strings to
 * drawable resource ids.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import org.pelrirel.android.v6.util.ImageUtil;
import org.kingdomsonline.android.cafebazaar.R;

public final class ParameterImages {

	/**
	 * Returns null when ImageUtil finds no bitmap; otherwise returns a filtered copy scaled by 1.5
	 * on each side and truncated to int, so 40x30 becomes 60x45 and 41x30 becomes 61x45 (61.5 cut
	 * to 61).
	 */
	public static Bitmap loadScaledBitmap(Context context, String id) {
		Bitmap bitmap = ImageUtil.getUnitBitmap(context, id, false);
		if (bitmap != null) {
			int width = (int) (1.5 * bitmap.getWidth());
			int height = (int) (1.5 * bitmap.getHeight());
			bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
		}

		return bitmap;
	}

	public static Bitmap loadBitmap(Context context, String id, boolean isEnabled) {
		// The drawable is cast to BitmapDrawable, so a drawable of any other type throws
		// ClassCastException here instead of yielding a bitmap.
		return ((BitmapDrawable) ImageUtil.getSkillDrawable(id, isEnabled, context)).getBitmap();
	}

	/**
	 * Ids not listed fall through the switch and return 0, which is never a valid resource id, so
	 * 0 means no icon is known; a null id throws NullPointerException from the string switch.
	 */
	public static int getParameterIconRes(String id) {
		int resId = 0;
		switch (id) {
			case "terrain":
				resId = R.drawable.parameter_terrain;
				break;
			case "attackPenalty":
				resId = R.drawable.parameter_attack_penalty;
				break;
			case "265":
				resId = R.drawable.parameter_siege_upgrade;
				break;
			case "premium":
				resId = R.drawable.parameter_premium;
				break;
			case "capital":
				resId = R.drawable.parameter_capital;
				break;
			case "morale":
				resId = R.drawable.parameter_morale;
				break;
			case "formation":
				resId = R.drawable.parameter_formation;
				break;
			case "fortressBroken":
				resId = R.drawable.parameter_fortress_broken;
				break;
			case "27":
				resId = R.drawable.parameter_27;
				break;
			case "bonus_27":
				resId = R.drawable.parameter_bonus_27;
				break;
			case "28":
				resId = R.drawable.parameter_28;
				break;
			case "bonus_28":
				resId = R.drawable.parameter_bonus_28;
				break;
			case "29":
				resId = R.drawable.parameter_29;
				break;
			case "bonus_29":
				resId = R.drawable.parameter_bonus_29;
				break;
			case "30":
				resId = R.drawable.parameter_30;
				break;
			case "bonus_30":
				resId = R.drawable.parameter_bonus_30;
				break;
			case "33":
				resId = R.drawable.parameter_33;
				break;
			case "251":
				resId = R.drawable.parameter_251;
				break;
			case "252":
				resId = R.drawable.parameter_252;
				break;
			case "253":
				resId = R.drawable.parameter_253;
				break;
			case "254":
				resId = R.drawable.parameter_254;
				break;
			case "257":
				resId = R.drawable.parameter_257;
				break;
			case "260":
				resId = R.drawable.parameter_260;
				break;
		}
		return resId;
	}
}
