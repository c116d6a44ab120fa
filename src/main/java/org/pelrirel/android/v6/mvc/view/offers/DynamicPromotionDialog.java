/*
 * Shows a promotion as a full-screen purchase dialog with a promo image loaded from the entity's
 * imageScreen, a price text and a buy button wired to BasePurchaseDialog's click handling. Binding
 * the views starts the base class's product query for the entity's SKU. A buy click first reports
 * the purchase intention through PremiumMainAsyncService.
 */
package org.pelrirel.android.v6.mvc.view.offers;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.tracking.AppLovinTracker;
import org.pelrirel.android.v6.tracking.AppsFlyerLogger;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumPurchaseController;
import org.pelrirel.android.v6.mvc.entity.village.widgets.DynamicPromotionData;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.kingdomsonline.android.cafebazaar.R;

public class DynamicPromotionDialog extends BasePurchaseDialog<DynamicPromotionData, PremiumPurchaseController> {

	private URLImageView promoImage;
	private Button buyButton;

	private TextView priceText;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
	}

	@Override
	protected final void sendPurchaseIntention() {
		String intentionId = entity.intentionId;
		// Read from the entity, where startPurchase stores it once the product details load.
		PremiumMainAsyncService.RealPrice realPrice = entity.realPrice;
		AppsFlyerLogger.logEvent("PurchaseIntentionId");
		
		if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
			AppLovinTracker.trackEvent("PurchaseIntentionId", null);
		}
		// The false flag differs from SpecialOfferDialog, whose intention call passes true.
		AsyncServiceFactory.createAsyncService(PremiumMainAsyncService.class, null).sendIntentionId(intentionId, false,
				realPrice);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.dialog_dynamic_offer, container);
		// onContentReady is called here directly, so the views are bound and the purchase query
		// started as soon as the layout is inflated.
		onContentReady(v);
		return v;
	}

	@Override
	public final void onContentReady(View view) {
		super.onContentReady(view);

		buyButton = (Button) view.findViewById(R.id.dialog_dynamic_offer_buy);
		buyButton.setOnClickListener(this);

		priceText = (TextView) view.findViewById(R.id.dialog_dynamic_offer_price);

		promoImage = (URLImageView) view.findViewById(R.id.dialog_dynamic_offer_iv);
				
		// The image is masked to the size given by these dimension resources and fit-centered
		// inside it.
		int imageWidth = getResources().getDimensionPixelSize(R.dimen.dialog_dynamic_offer_image_width);
		int imageHeight = getResources().getDimensionPixelSize(R.dimen.dialog_dynamic_offer_image_height);
		promoImage.setMaskSize(imageWidth,  imageHeight);
		promoImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		promoImage.loadImage(entity.imageScreen, getActivity());
		
		// Runs last so that priceText is already bound when the base class writes the price into
		// it.
		startPurchase(entity.productSku, entity.intentionId, priceText);
	}
}
