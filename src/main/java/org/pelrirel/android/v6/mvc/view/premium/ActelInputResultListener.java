/*
 * Handles the confirm button of the operator number dialog by reading the entered value and
 * sending it through the controller. The first send includes the zip code. A later send, made once
 * a PIN was reported sent or the data was already accepted, finishes the flow.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.os.Bundle;
import android.widget.Toast;

import org.pelrirel.android.v6.custom.view.CustomToast;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.kingdomsonline.android.cafebazaar.R;

final class ActelInputResultListener implements ButtonDialog.ButtonClickListener {
	final PackageBuyClickListener clickListener;
	ActelInputResultListener(PackageBuyClickListener listener) {
		clickListener = listener;
	}
	@Override
	public final void onButtonClick(ButtonDialog dialog, Bundle result, int buttonId) {
		PremiumBuyDiamondsView2 parentView = clickListener.parent;
		PremiumBuyDiamondsEntity.PackagesItem item = clickListener.item;
		// Both keys default to "", so a missing value is handled the same way as an empty one and
		// shows the toast below.
		String value = result.getString("actel_entered_by_user", "");
		String zipCode = result.getString("zip_code", "");
		if (value != null && !value.equals("")) {
			// Once the dialog reports that a PIN was sent, this entry counts as the second step,
			// even before onResult sets actelDataSent.
			if (parentView.actelDialog != null && parentView.actelDialog.pinSent) {
				parentView.actelDataSent = true;
			}
			// Second step: the value is sent unchanged with true, and the dialog closes and
			// re-enables the screen.
			if (parentView.actelDataSent) {
				parentView.controller.sendActelData(value, true, item.intentionId, item.intention);
				dialog.dismiss();
				parentView.enableRootView();
				parentView.enableLayout();
				return;
			}
			// First step: the zip code is prepended, so zip "12" and value "345" are sent as
			// "12345". The dialog stays open for the next entry.
			value = zipCode + value;
			parentView.controller.sendActelData(value, false, item.intentionId, item.intention);
		} else {
			CustomToast.show(parentView.getActivity(), R.string.actel_input_no_value, Toast.LENGTH_LONG);
		}
	}
}
