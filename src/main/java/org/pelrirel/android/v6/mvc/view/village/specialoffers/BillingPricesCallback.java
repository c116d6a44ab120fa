/*
 * Fills in the prices shown for each special offer once the billing manager returns product
 * details, writing them straight into the offers of the owning view's SpecialOffersEntity model.
 * For each offer, the discounted product's string becomes displayPrice and realPrice. The full
 * price is either that amount times the offer's multiplier, laid out per store, or the string of a
 * separately queried full-price product. A billing error opens a text error dialog, and a cancel
 * or failure hides the loading indicator.
 */
package org.pelrirel.android.v6.mvc.view.village.specialoffers;

import java.math.BigDecimal;
import java.util.Map;

import org.pelrirel.android.v6.billing.AbstractBillingManager;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.ProductDetails;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.entity.village.specialOffers.SpecialOffersEntity;

final class BillingPricesCallback extends BillingManager.ProductsListener {
	final SpecialOffersView owner;

	BillingPricesCallback(SpecialOffersView owner) {
		this.owner = owner;
	}

	@Override
	public void onProductsLoaded(Map<String, ProductDetails> products) {
		// The offers are updated in place, so bindItem later reads the prices written here; the
		// cast assumes the owner's model is a SpecialOffersEntity.
		for (SpecialOffersEntity.OffersItem offersItem : ((SpecialOffersEntity) owner.model).offers) {
			if (offersItem == null) continue;
			final String productId = offersItem.id;
			final String fullPriceProductId = offersItem.idFullPrice;
			// refreshContent queried both ids together, and either lookup can come back null when
			// the store returned no such product.
			final ProductDetails productDetails = products.get(productId);
			final ProductDetails fullPriceProductDetails = products.get(fullPriceProductId);
			if (productDetails != null) {
				// The getType string is used as the shown price and is split again below to build
				// the full price.
				offersItem.displayPrice = productDetails.getType();
				offersItem.realPrice = AbstractBillingManager.getRealPrice(productDetails);
			}
			String fullPrice;
			// A multiplied full price needs both a positive multiplier and the discounted product;
			// otherwise the full-price product is used instead.
			if (offersItem.multiplier > 0 && productDetails != null) {
				String[] infoParts = productDetails.getType().split("\\s+");
				String valueString;
				String currency;
				// A single token is taken as the bare amount with no currency.
				if (infoParts.length < 2) {
					valueString = infoParts[0];
					currency = "";
				} else {
					// Cafe Bazaar prices have the amount first and the currency second
					if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.CAFE_BAZAAR) ||
							ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAMGOS_CAFE_BAZAAR)) {
						valueString = infoParts[0];
					} else {
						valueString = infoParts[1];
					}
					if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.CAFE_BAZAAR) ||
							ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAMGOS_CAFE_BAZAAR)) {
						currency = infoParts[1];
					} else {
						currency = infoParts[0];
					}
				}

				// Arabic thousands separators are removed before parsing; any other non-numeric
				// character left in the token makes the BigDecimal constructor throw
				// NumberFormatException.
				BigDecimal val = new BigDecimal(valueString.replaceAll("٬", ""));
				if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.CAFE_BAZAAR) ||
						ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAMGOS_CAFE_BAZAAR)) {
					// show the full price with localized digits
					fullPrice = val.multiply(new BigDecimal(offersItem.multiplier)) + " " +  currency;
					// Amount comes first here, and each ASCII digit is replaced one at a time with
					// a localized glyph; multiply keeps the amount's scale, so 1500 times 2
					// becomes 3000 before the digits are swapped.
					fullPrice = fullPrice.replace("1", "١");
					fullPrice = fullPrice.replace("2", "٢");
					fullPrice = fullPrice.replace("3", "٣");
					fullPrice = fullPrice.replace("4", "٤");
					fullPrice = fullPrice.replace("5", "٥");
					fullPrice = fullPrice.replace("6", "٦");
					fullPrice = fullPrice.replace("7", "٧");
					fullPrice = fullPrice.replace("8", "٨");
					fullPrice = fullPrice.replace("9", "٩");
					fullPrice = fullPrice.replace("0", "٠");
					fullPrice = fullPrice.replace("1", "۱");
					fullPrice = fullPrice.replace("2", "۲");
					fullPrice = fullPrice.replace("3", "۳");
					fullPrice = fullPrice.replace("4", "۴");
					fullPrice = fullPrice.replace("5", "۵");
					fullPrice = fullPrice.replace("6", "۶");
					fullPrice = fullPrice.replace("7", "۷");
					fullPrice = fullPrice.replace("8", "۸");
					fullPrice = fullPrice.replace("9", "۹");
					fullPrice = fullPrice.replace("0", "۰");
				} else {
					// Currency comes first here: "USD 4.99" with multiplier 3 splits into "USD"
					// and "4.99" and gives "USD 14.97".
					fullPrice = currency + " " +  val.multiply(new BigDecimal(offersItem.multiplier));
				}
				offersItem.displayFullPrice = fullPrice;
			} else if (fullPriceProductDetails != null) {
				offersItem.displayFullPrice = fullPriceProductDetails.getType();
			}
		}
	}

	@Override
	public void onError(String errorMessage) {
		// The dialog's close callback hides the loading indicator.
		owner.showTextErrorDialog(errorMessage);
	}

	@Override
	public void onCancel() {
		owner.setLoadingVisible(false);
	}

	@Override
	public void onFailure(String failureMessage) {
		owner.setLoadingVisible(false);
	}
}
