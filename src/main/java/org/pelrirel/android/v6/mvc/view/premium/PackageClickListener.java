/*
 * Handles a tap on a package icon. If the package has bonus resources, it shows a bonus details
 * dialog. If it has a no-bonus message, it shows a notice naming the cheapest bonus package.
 * purchaseInProgress is set while either dialog is open, and each dialog's dismiss listener clears
 * it and unlocks the screen.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.SpecialBonusDialog;

final class PackageClickListener implements View.OnClickListener {
	final PremiumBuyDiamondsView2 parent;
	final PremiumBuyDiamondsEntity.PackagesItem item;
	PackageClickListener(PremiumBuyDiamondsView2 parentView, PremiumBuyDiamondsEntity.PackagesItem packageItem) {
		parent = parentView;
		item = packageItem;
	}
	@Override
	public final void onClick(View v) {
		parent.disableLayout();
		parent.disableRootView();
		if (!parent.purchaseInProgress) {
			parent.purchaseInProgress = true;
			// Packages with bonus resources require resources to be non-null. Their fields fill
			// the dialog arguments.
			if (item.withBonusResources) {
				int iconId = item.categoryId;
				String title = item.infoPrefix;
				String subtitle = item.infoSuffix;
				boolean bestOffer = item.isBestOffer;
				int hourModAmmount = item.chestAmountMod;
				String hourModText = item.chestHourMod;
				PremiumBuyDiamondsEntity.PackagesItem.Resources resources = item.resources;
				int wood = resources.wood;
				int iron = resources.iron;
				int stone = resources.stone;
				int gold = resources.gold;
				Bundle parameters;
				// The limited-offer variant also passes archers, spies, carts, premium days and
				// the offer's timeLeft, and drops the best-offer flag.
				if (!item.isLimitedOffer) {
					parameters = SpecialBonusDialog.newInstance(iconId, title, subtitle,
							wood, iron, stone, gold, bestOffer, hourModAmmount, hourModText);
				} else {
					parameters = SpecialBonusDialog.newLimitedOfferInstance(iconId, title, subtitle,
							wood, iron, stone, gold,
							resources.archers, resources.spies, resources.carts,
							resources.premiumDays, item.timeLeft,
							hourModAmmount, hourModText);
				}
				ButtonDialog specialBonusDialog = DialogFactory.createDialogOfClass(
						SpecialBonusDialog.class, parameters, null);
				specialBonusDialog.addCloseCallback(new SpecialBonusDismissListener(parent));
				specialBonusDialog.show(parent.getFragmentManager(), "specialBonusDialog");
			} else if (item.noBonusMessage != null) {
				String s = item.noBonusMessage;
				PremiumBuyDiamondsEntity.PackagesItem[] items = parent.model.packages;
				String minPrice = "";
				// Among packages without a no-bonus message, the one with the lowest parsed price
				// supplies the price text. Prices "299" and "99" pick the "99" package's
				// displayPrice. If none qualify, the text is "".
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
				ButtonDialog noBonusDialog = DialogFactory.createTextNoticeDialog(
						String.format(s, minPrice));
				noBonusDialog.addCloseCallback(new NoBonusDismissListener(parent));
				noBonusDialog.show(parent.getFragmentManager(), "PremiumBuyDiamondsView");
			} else {
				// A package with neither bonus data nor a message opens nothing, so the screen is
				// unlocked straight away.
				parent.enableRootView();
				parent.enableLayout();
			}
		}
	}
}
