/*
 * Handles a tap on the no-bonus badge of a package card. It locks the screen and shows a notice
 * that names the cheapest package that does have a bonus. purchaseInProgress keeps a second tap
 * from opening another dialog, and NoBonusDismissListener unlocks the screen.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.view.View;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;

final class NoBonusButtonListener implements View.OnClickListener {
	final PremiumBuyDiamondsView2 parent;
	final PremiumBuyDiamondsEntity.PackagesItem item;
	NoBonusButtonListener(PremiumBuyDiamondsView2 parentView, PremiumBuyDiamondsEntity.PackagesItem packageItem) {
		parent = parentView;
		item = packageItem;
	}
	@Override
	public final void onClick(View v) {
		parent.disableLayout();
		parent.disableRootView();
		if (!parent.purchaseInProgress) {
			parent.purchaseInProgress = true;
			String s = item.noBonusMessage;
			PremiumBuyDiamondsEntity.PackagesItem[] items = parent.model.packages;
			String minPrice = "";
			// Only packages with a null noBonusMessage are considered. price is parsed as a whole
			// number, so prices "499" and "199" select the displayPrice of the "199" package. A
			// price that is not a decimal integer makes Integer.valueOf throw. With no qualifying
			// package, minPrice stays "".
			int lowestPriceCents = Integer.MAX_VALUE;
			for (PremiumBuyDiamondsEntity.PackagesItem onePackage : items) {
				if (onePackage.noBonusMessage == null) {
					int currItemPriceInCents = Integer.valueOf(onePackage.price);
					if (currItemPriceInCents < lowestPriceCents) {
						minPrice = onePackage.displayPrice;
						lowestPriceCents = currItemPriceInCents;
					}
				}
			}
			// noBonusMessage is used as the format string, with the minimum price text as its one
			// argument.
			ButtonDialog dialog = DialogFactory.createTextNoticeDialog(String.format(s, minPrice));
			dialog.addCloseCallback(new NoBonusDismissListener(parent));
			dialog.show(parent.getFragmentManager(), "PremiumBuyDiamondsView");
		} else {
			parent.enableLayout();
		}
	}
}
