/*
 * Handles the buy button of a package card after locking the screen. Most packages go straight to
 * the store billing flow, after reporting the purchase intention. Operator-billed packages on the
 * KINGDOMS store instead open the operator number dialog, whose state is shared with the parent
 * through lastPackageId, actelDataSent and actelDialog.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumPurchaseController;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.util.ClassNames;
import org.kingdomsonline.android.cafebazaar.R;

final class PackageBuyClickListener implements View.OnClickListener {
	final PremiumBuyDiamondsView2 parent;
	final PremiumBuyDiamondsEntity.PackagesItem item;
	PackageBuyClickListener(PremiumBuyDiamondsView2 parentView, PremiumBuyDiamondsEntity.PackagesItem packageItem) {
		parent = parentView;
		item = packageItem;
	}
	@Override
	public final void onClick(View v) {
		parent.disableLayout();
		parent.disableRootView();
		if (!ReleaseConfigurations.currentStore
				.equals(ReleaseConfigurations.Store.KINGDOMS)
				|| !PremiumBuyDiamondsView2.requiresActelPayment(item)) {
			String packageId = item.id;
			String intention = item.intention;
			String intentionId = item.intentionId;
			// The intention is reported before billing starts. PurchaseCallback then handles the
			// outcome of the purchase.
			PremiumPurchaseController.sendPurchaseIntention(intention, item.isLimitedOffer, item.realPrice);
			parent.billing.purchase(packageId, intentionId, parent.getActivity(), new PurchaseCallback(parent));
		} else {
			// On the first operator-billed click, the clicked package becomes the tracked package.
			if (parent.lastPackageId == null) {
				parent.lastPackageId = item.id;
			}
			Bundle bundle = new Bundle();
			bundle.putInt("layout_r_id_scrollable", R.layout.actel_input_dialog);
			bundle.putInt("title_txt_id", R.string.actel_number_dialog_title);
			bundle.putBoolean("positive_bnt", true);
			bundle.putInt("positive_bnt_txt_id", R.string.confirm_email_send);
			// This check runs before the reset below, so it uses the flag from the earlier
			// attempt. Reopening the same package after its data was accepted opens the dialog in
			// state 2.
			if (parent.actelDataSent && item.id.equals(parent.lastPackageId)) {
				bundle.putInt("actel_sent_data_state", 2);
			}
			// Switching packages restarts the flow. For example, after sending data for package A,
			// clicking package B sets lastPackageId to B and clears actelDataSent.
			if (!item.id.equals(parent.lastPackageId)) {
				parent.lastPackageId = item.id;
				parent.actelDataSent = false;
			}
			parent.actelDialog = DialogFactory.createDialogOfClass(
					ActelPinDialog.class, bundle, new ActelInputResultListener(this));
			parent.actelDialog.addCloseCallback(new ActelInputDismissListener(this));
			parent.actelDialog.show(parent.mCallbackSafeFragmentManager, ClassNames.simpleNameOf(getClass()));
		}
	}
}
