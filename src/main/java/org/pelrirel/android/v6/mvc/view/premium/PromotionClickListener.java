/*
 * Opens the promotion details dialog when the compact-layout promo banner is tapped. The dialog
 * gets the special-offer title, the promotion description, the background image URL and timeLeft.
 * No close callback is added and the screen is not locked.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.view.View;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.kingdomsonline.android.cafebazaar.R;

final class PromotionClickListener implements View.OnClickListener {
	final PremiumBuyDiamondsView2 parent;
	final PremiumHomeEntity.PromotionBonusData promotionBonusData;
	PromotionClickListener(PremiumBuyDiamondsView2 parentView, PremiumHomeEntity.PromotionBonusData data) {
		parent = parentView;
		promotionBonusData = data;
	}
	@Override
	public final void onClick(View v) {
		ButtonDialog dialog = DialogFactory.createDialogOfClass(
				PremiumBonusDialog.class,
				PremiumBonusDialog.createArguments(
						parent.getString(R.string.premium_promotion_special_offer),
						promotionBonusData.description,
						promotionBonusData.backgroundImageUrl,
						promotionBonusData.timeLeft),
				null);
		dialog.show(parent.mCallbackSafeFragmentManager, "PREMIUM_PROMOTION");
	}
}
