/*
 * Holiday protection screen built on PremiumItemView. It fills the base fields iconRes, isFree,
 * diamonds and infoMessage before calling the matching super methods, which read them. It then
 * sets the activate button and price text from canActivate. Activation goes through
 * controller.activateHoliday2, behind a confirmation dialog when OtherSettingsView has
 * confirmations enabled.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumHolidayController;
import org.pelrirel.android.v6.mvc.entity.premium.HolidayProtectionEntity;
import org.pelrirel.android.v6.mvc.view.settings.OtherSettingsView;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class HolidayProtectionView extends
		PremiumItemView<HolidayProtectionEntity, PremiumHolidayController>
		implements View.OnClickListener {

	@Override
	public final void onViewReady(View view) {
		// These must be set before super.onViewReady, which reads iconRes for the image and isFree
		// to leave the diamond icon off the price.
		iconRes = R.drawable.avatar_holiday_mode;
		isFree = true;
		super.onViewReady(view);
	}

	@Override
	public final void refreshContent() {
		diamonds = model.availableDiamonds;
		infoMessage = LocaleUtil.format(
				getStringSafely(R.string.premium_holiday_protection_info),
				model.activeUntil);
		super.refreshContent();

		// Runs after super.refreshContent so these texts replace the base price text. When
		// activation is not possible, the price slot shows the activeUntil value instead.
		if (model.canActivate) {
			activateButton.setVisibility(View.VISIBLE);
			priceText.setText(getStringSafely(R.string.premium_free));
		} else {
			activateButton.setVisibility(View.GONE);
			String activeUntil = model.activeUntil;
			priceText.setText(activeUntil);
		}
	}

	@Override
	public void onClick(View v) {
		playSound();
		if (OtherSettingsView.isConfirmationsEnabled()) {
			ButtonDialog dialog = DialogFactory
					.createConfirmationDialog(
							R.string.premium_holiday_protection_dialog,
							new ButtonDialog.ButtonClickListener() {

								@Override
								public void onButtonClick(ButtonDialog dialog,
										Bundle data, int buttonId) {
									switch (buttonId) {
									// 111 starts activation without dismissing the dialog here,
									// 112 dismisses it, and any other id is ignored.
									case 111:
										controller.activateHoliday2();
										break;
									case 112:
										dialog.dismiss();
										break;
									default:
										break;
									}
								}
							});
			dialog.show(getFragmentManager(), "HOLIDAY_PROTECTION");

		} else {
			controller.activateHoliday2();
		}
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.premium_holiday_protection);
	}
}
