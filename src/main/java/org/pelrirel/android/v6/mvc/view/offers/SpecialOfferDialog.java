/*
 * Shows a time-limited special offer: a description, a regular and a discounted diamond amount,
 * the bundled resources and units with icons, and a countdown of the time left. Views are bound in
 * onCreateView, which then calls onContentReady. That call fills the views from the entity, starts
 * the countdown, and starts BasePurchaseDialog's product query with the entity id as SKU. The
 * countdown created in onCreate dismisses the dialog when it finishes, and its timers are cleared
 * when the view is destroyed.
 */
package org.pelrirel.android.v6.mvc.view.offers;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.images.ImageLoader;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumPurchaseController;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumSpecialOfferEntity;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TimeUtil;
import org.pelrirel.android.v6.util.Unit;
import org.kingdomsonline.android.cafebazaar.R;

public class SpecialOfferDialog extends BasePurchaseDialog<PremiumSpecialOfferEntity, PremiumPurchaseController> {

	private TextView descriptionText;
	private TextView priceText2;
	private TextView diamondNormalText;
	private TextView diamondDiscountText;
	private TextView timeLeftText;
	private ResourceFlag woodFlag;
	private ResourceFlag ironFlag;
	private ResourceFlag stoneFlag;
	private ResourceFlag goldFlag;
	private ResourceFlag archersFlag;
	private ResourceFlag spiesFlag;
	private ResourceFlag wagonFlag;
	private ResourceFlag premiumFlag;
	private Button buyButton2;

	/**
	 * Pairs a resource flag's text and icon, both found inside one included flag view by fixed
	 * ids.
	 */
	final class ResourceFlag {
		TextView text;
		ImageView icon;

	}

	/**
	 * Used both as the key passed to removeTimer and as the second argument of the countdown
	 * entry.
	 */
	private static int tickInterval = 1;
	private CountdownManager countdown;
	private CountdownManager.TickListener countdownListener;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.dialog_special_offer, container);

		descriptionText = (TextView) v.findViewById(R.id.special_offer_description);
		priceText2 = (TextView) v.findViewById(R.id.special_offer_price);
		diamondNormalText = (TextView) v.findViewById(R.id.special_offer_diamond_normal_amount);
		diamondDiscountText = (TextView) v.findViewById(R.id.special_offer_diamond_discount_amount);
		timeLeftText = (TextView) v.findViewById(R.id.special_offer_time_left);
		woodFlag = findResourceFlag(v, R.id.special_offer_pop_up_wood);
		ironFlag = findResourceFlag(v, R.id.special_offer_pop_up_iron);
		stoneFlag = findResourceFlag(v, R.id.special_offer_pop_up_stone);
		goldFlag = findResourceFlag(v, R.id.special_offer_pop_up_gold);
		archersFlag = findResourceFlag(v, R.id.special_offer_pop_up_archers);
		spiesFlag = findResourceFlag(v, R.id.special_offer_pop_up_spies);
		wagonFlag = findResourceFlag(v, R.id.special_offer_pop_up_wagon);
		premiumFlag = findResourceFlag(v, R.id.special_offer_pop_up_premium);
		buyButton2 = (Button) v.findViewById(R.id.special_offer_buy_button);
		buyButton2.setOnClickListener(this);

		ImageButton specialOfferClose = (ImageButton) v.findViewById(R.id.close_ib);
		// the layout may have no close button
		if (specialOfferClose != null) {
			specialOfferClose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		
		// Fills the views right after binding, since every field that onContentReady uses is set
		// above.
		onContentReady(v);
		return v;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the countdown ends, the loading indicator is hidden and dismiss() is called.
		countdownListener = new CountdownManager.TickListener() {
			@Override
            public void onTimerFinished(int id) {
				setLoadingVisible(false);
				dismiss();
			}

		};
		// Created in onCreate, which runs before onCreateView, so onContentReady can add its
		// timer.
		countdown = new CountdownManager(countdownListener);
		setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Light_NoTitleBar_Fullscreen);

	}

	/**
	 * countdown is null if onCreate() never ran. Timers are cleared before super.onDestroyView().
	 */
	@Override
	public final void onDestroyView() {
		if (countdown != null) {
			countdown.clear();
		}
		super.onDestroyView();
	}

	@Override
	protected final void sendPurchaseIntention() {
		// A static controller call with the intention, true, and the real price that startPurchase
		// stored on the entity.
		PremiumPurchaseController.sendPurchaseIntention(entity.intention, true, entity.realPrice);
	}

	private SpecialOfferDialog.ResourceFlag findResourceFlag(View parent, int resourceId) {
		// The flag container must exist in the layout, since its text and icon children are looked
		// up inside it without a null check.
		View flagParent = parent.findViewById(resourceId);
		ResourceFlag flag = new ResourceFlag();
		flag.text = (TextView) flagParent.findViewById(R.id.resource_flag_tv);
		flag.icon = (ImageView) flagParent.findViewById(R.id.resource_flag_iv);
		return flag;
	}

	@Override
	public final void onContentReady(View view) {
		super.onContentReady(view);
		// With no entity, the layout's defaults stay, no countdown is added and no purchase query
		// starts.
		if (entity == null) {
			return;
		}
		String description = entity.infoPrefix;
		descriptionText.setText(description);
		showResources(entity.resources);
		int regularPrice = entity.diamondsRegular;
		diamondNormalText.setText(NumberFormatter.formatObject(regularPrice));
		int discountPrice = entity.diamonds;
		diamondDiscountText.setText(NumberFormatter.formatObject(discountPrice));
		long seconds = entity.timeLeft;
		// Seconds become milliseconds, so 3,600 seconds gives 3,600,000 ms, which is both
		// formatted for the label and handed to the countdown.
		long timeLeft = seconds * 1000L;
		String timeFormatted = TimeUtil.formatDurationWithHours(timeLeft, true);
		timeLeftText.setText(timeFormatted);
		// Any timer already registered under tickInterval is removed before the new entry is
		// added.
		countdown.removeTimer(tickInterval);
		countdown.addTimer(new CountdownManager.CountdownEntry(timeLeft, tickInterval, timeLeftText));
		// The entity id serves as the product SKU, and the loaded price fills priceText2.
		startPurchase(entity.id, entity.intentionId, priceText2);
		// For Cafe Bazaar the loading indicator is hidden right away instead of waiting for a
		// query callback.
		if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
			setLoadingVisible(false);
		}
	}

	private void showResources(PremiumSpecialOfferEntity.Resources resources) {
		// Without resources, the flags keep whatever the layout shows, including their icons.
		if (resources == null) {
			return;
		}
		int wood = resources.wood;
		woodFlag.text.setText(NumberFormatter.formatObject(wood));
		int iron = resources.iron;
		ironFlag.text.setText(NumberFormatter.formatObject(iron));
		int stone = resources.stone;
		stoneFlag.text.setText(NumberFormatter.formatObject(stone));
		int gold = resources.gold;
		goldFlag.text.setText(NumberFormatter.formatObject(gold));

		int archers = resources.archers;
		archersFlag.text.setText(NumberFormatter.formatObject(archers));
		int spies = resources.spies;
		spiesFlag.text.setText(NumberFormatter.formatObject(spies));
		int carts = resources.carts;
		wagonFlag.text.setText(NumberFormatter.formatObject(carts));
		int premiumDays = resources.premiumDays;
		String daysString = getResources().getString(R.string.common_days);
		// Premium days are shown as the count, a space and the common_days string, so 7 becomes "7
		// " followed by that word.
		premiumFlag.text.setText(premiumDays + " " + daysString);
		goldFlag.icon.setImageResource(R.drawable.resource_flag_gold);
		ironFlag.icon.setImageResource(R.drawable.resource_flag_iron);
		stoneFlag.icon.setImageResource(R.drawable.resource_flag_stone);
		woodFlag.icon.setImageResource(R.drawable.resource_flag_wood);
		premiumFlag.icon.setImageResource(R.drawable.img_premium);
		// Unit icons come from loaded image files rather than drawables, via setUnitIcon.
		setUnitIcon(archersFlag, Unit.LIGHT_ARCHER);
		setUnitIcon(spiesFlag, Unit.LIGHT_SPY);
		setUnitIcon(wagonFlag, Unit.LIGHT_CART);
	}

	private static void setUnitIcon(ResourceFlag flag, Unit unitCode) {
		// The lowercased unit code is handed to ImageLoader together with a path pattern, and the
		// returned bitmap is set on the flag icon unchanged.
		Bitmap bitmap = ImageLoader.loadImage(unitCode.code.toLowerCase(), "units/%simg_i%s.png", false);
		flag.icon.setImageBitmap(bitmap);
	}
}
