/*
 * Shows a timed premium special offer. When the model arrives, it fills the resource, diamond and
 * time-left texts, starts a countdown, and asks the store's billing manager for the live price,
 * first initializing billing through BillingSetupListener if it is not ready. The price result
 * goes to PriceLoadListener, and the buy button sends a purchase intention and then starts the
 * purchase with OfferPurchaseListener. The listener classes share this fragment's package-private
 * fields. The root view is disabled on each tap and re-enabled by whichever callback ends that
 * flow.
 */
package org.pelrirel.android.v6.mvc.view.offers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.BillingManagerFactory;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumPurchaseController;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumSpecialOfferEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TimeUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class SpecialOfferView extends BaseViewFragment<PremiumSpecialOfferEntity, PremiumPurchaseController> {
	private TextView descriptionText;
	TextView priceText;
	private TextView normalDiamondsText;
	private TextView discountDiamondsText;
	private TextView timeLeftText;
	private TextView woodText;
	private TextView ironText;
	private TextView stoneText;
	private TextView goldText;
	private TextView archersText;
	private TextView spiesText;
	private TextView wagonText;
	private TextView premiumDaysText;
	private ImageView infoButton;
	private Button buyButton;

	private CountdownManager timer;
	private CountdownManager.TickListener timerListener;
	/**
	 * The same value is passed to removeTimer and as the second CountdownEntry argument, so each
	 * refresh addresses the same countdown slot.
	 */
	private static int tickInterval = 1;

	/**
	 * Created in onCreate from the store's payment provider id. BillingSetupListener,
	 * OfferPurchaseListener and onActivityResult all use it.
	 */
	BillingManager billing;

	/**
	 * Price text taken from the store's product details, written by PriceLoadListener.
	 */
	String formattedPrice;
	/**
	 * Stays true until a purchase succeeds. While true, onDestroy() disposes the billing manager.
	 */
	boolean billingPending = true;

	@Override
	public String getTitle() {
		return getString(R.string.premium_special_offer_view_title);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		baseFooterLayout = R.layout.component_footer_premium_special_offer;
		timerListener = new CountdownManager.TickListener() {
			@Override
			public void onTimerFinished(int index) {
				hideLoadingIndicator();
			}
		};
		timer = new CountdownManager(timerListener);

		// Each fragment instance gets one billing manager, chosen by the current store's payment
		// provider id. It is disposed in onDestroy unless a purchase succeeded.
		billing = BillingManagerFactory.create(ReleaseConfigurations.currentStore.paymentProviderId);
	}

	@Override
	public void onDestroyView() {
		// Clears the countdowns tied to this view's TextViews when the view is torn down. The
		// manager itself is kept and refilled by the next refreshContent.
		if (timer != null) {
			timer.clear();
		}
		super.onDestroyView();
	}

	@Override
	public void updateTitle() {
		super.updateTitle();
		// Each title update also re-enables the root view, undoing any disable left by an earlier
		// tap.
		enableRootView();
	}

	@Override
	public void onViewReady(View rootView) {
		descriptionText = (TextView) rootView.findViewById(R.id.special_offer_description);
		priceText = (TextView) rootView.findViewById(R.id.special_offer_price);
		normalDiamondsText = (TextView) rootView.findViewById(R.id.special_offer_diamond_normal_amount);
		discountDiamondsText = (TextView) rootView.findViewById(R.id.special_offer_diamond_discount_amount);
		timeLeftText = (TextView) rootView.findViewById(R.id.special_offer_time_left);
		woodText = (TextView) rootView.findViewById(R.id.special_offer_pop_up_wood);
		ironText = (TextView) rootView.findViewById(R.id.special_offer_pop_up_iron);
		stoneText = (TextView) rootView.findViewById(R.id.special_offer_pop_up_stone);
		goldText = (TextView) rootView.findViewById(R.id.special_offer_pop_up_gold);
		archersText = (TextView) rootView.findViewById(R.id.special_offer_pop_up_archers);
		spiesText = (TextView) rootView.findViewById(R.id.special_offer_pop_up_spies);
		wagonText = (TextView) rootView.findViewById(R.id.special_offer_pop_up_wagon);
		premiumDaysText = (TextView) rootView.findViewById(R.id.special_offer_pop_up_premium);

		infoButton = (ImageView) rootView.findViewById(R.id.special_offer_info);
		// Both buttons share one click listener, which tells them apart by view id.
		infoButton.setOnClickListener(clickListener);

		buyButton = (Button) rootView.findViewById(R.id.special_offer_buy_button);
		buyButton.setOnClickListener(clickListener);
	}

	@Override
	public void refreshContent() {
		// Without a model, the content stays invisible behind the loading indicator, as set at the
		// end of this method.
		if(model != null) {
			setLoadingVisible(false);
			viewContainer.setVisibility(View.VISIBLE);

			String infoPrefix = model.infoPrefix;
			descriptionText.setText(infoPrefix);

			PremiumSpecialOfferEntity.Resources resources = model.resources;
			if (resources != null) {
				int wood = resources.wood;
				woodText.setText(NumberFormatter.formatObject(wood));

				int iron = resources.iron;
				ironText.setText(NumberFormatter.formatObject(iron));

				int stone = resources.stone;
				stoneText.setText(NumberFormatter.formatObject(stone));

				int gold = resources.gold;
				goldText.setText(NumberFormatter.formatObject(gold));

				int archers = resources.archers;
				archersText.setText(NumberFormatter.formatObject(archers));

				int spies = resources.spies;
				spiesText.setText(NumberFormatter.formatObject(spies));

				int carts = resources.carts;
				wagonText.setText(NumberFormatter.formatObject(carts));

				// Premium days are shown as the raw number plus the localized day word, for
				// example 7 followed by a space and common_days.
				int premiumDays = resources.premiumDays;
				String days = getResources().getString(R.string.common_days);
				premiumDaysText.setText(premiumDays + " " + days);
			}

			String price = model.price;
			// model.price is shown first. PriceLoadListener overwrites it with the store's
			// formatted price when the details load.
			priceText.setText(price);

			int normalDiamonds = model.diamondsRegular;
			normalDiamondsText.setText(String.valueOf(normalDiamonds));

			int discountDiamonds = model.diamonds;
			discountDiamondsText.setText(String.valueOf(discountDiamonds));

			// timeLeft is in seconds, so 7200 becomes 7,200,000 ms, which is formatted with hours
			// and then counted down.
			long millis = model.timeLeft * 1000L;
			String timeLeftString = TimeUtil.formatDurationWithHours(millis, true);
			timeLeftText.setText(timeLeftString);
			// The old slot is removed before the new entry is added, so each refresh counts down
			// from the latest timeLeft.
			timer.removeTimer(tickInterval);
			timer.addTimer(new CountdownManager.CountdownEntry(millis, tickInterval, timeLeftText));

			// Loading is shown again while the store price is fetched.
			setLoadingVisible(true);
			final String productId = model.id;
			final List<String> products = Arrays.asList(productId);
			final BillingManager.ProductsListener listener = new PriceLoadListener(this, productId);
			// Both paths end in the same PriceLoadListener. When billing isn't ready, the query
			// waits until BillingSetupListener.onInitialized runs.
			if (!billing.isReady()) {
				billing.init(getActivity(), new BillingSetupListener(this, products, listener));
			} else {
				billing.queryProducts(products, true, listener);
			}
			return;
		}
		setLoadingVisible(true);
		viewContainer.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The billing manager sees activity results first, and only results it reports as
		// unhandled reach the base fragment.
		if (!billing.onActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check covers a billing manager that was never assigned. billingPending is
		// cleared only by a successful purchase.
		if (billing != null && billingPending) {
			billing.dispose(null);
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			playSound();
			// The root is disabled before dispatch. The info path re-enables it through
			// InfoDialogListener on close, the buy path through OfferPurchaseListener callbacks,
			// and any other id at once.
			disableRootView();
			int id = v.getId();
			if(id == infoButton.getId()) {
				ButtonDialog dialog = DialogFactory.createTextNoticeDialog(model.infoSuffix);
				dialog.addCloseCallback(new InfoDialogListener(SpecialOfferView.this));
				FragmentManager fm = getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				// drop a previously shown info dialog before showing a new one
				Fragment prev = fm.findFragmentByTag("DIALOG_INFO");
				if (prev != null) {
					ft.remove(prev);
				}
				dialog.show(ft, "DIALOG_INFO");
			} else if(id == buyButton.getId()) {
				if (model != null) {
					// The purchase intention is sent before the store flow starts and carries the
					// realPrice that PriceLoadListener stored on the model.
					PremiumPurchaseController.sendPurchaseIntention(model.intention, true, model.realPrice);
					String offerId = model.id;
					String intentionId = model.intentionId;
					// The offer id serves as the store product id, the same id that was queried
					// for the price.
					billing.purchase(offerId, intentionId, getActivity(), new OfferPurchaseListener(SpecialOfferView.this));
				}
			} else {
				enableRootView();
			}
		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.view_premium_special_offer;
	}

	@Override
	public boolean hasTitleBar() {
		return false;
	}
}
