/*
 * Lists the offers of a SpecialOffersEntity model one row per offer, and prices and buys them
 * through a billing manager chosen by the current store. onViewsCreated creates the manager and
 * the id list. Each refreshContent then gathers every offer's discounted and full-price ids and
 * either initializes the manager through BillingSetupListener or queries products directly, and
 * BillingPricesCallback writes the prices back into the offers. bindItem draws each row from those
 * fields and wires it to click listeners that reach this view through a weak reference. onStop
 * disposes the manager unless a successful purchase has cleared billingReady.
 */
package org.pelrirel.android.v6.mvc.view.village.specialoffers;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.BillingManagerFactory;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.OutlineTextView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.alliance.purchase.PurchaseIntentionController;
import org.pelrirel.android.v6.mvc.entity.village.specialOffers.SpecialOffersEntity;
import org.pelrirel.android.v6.mvc.view.BaseAdapterView;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TimeUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class SpecialOffersView extends BaseAdapterView {
	/**
	 * Created in onViewsCreated; refreshContent, purchase and onActivityResult use it without a
	 * null check, so they must run after that.
	 */
	BillingManager billingManager;
	/**
	 * Holds two ids per offer, the discounted id followed by the full-price id, and is rebuilt on
	 * every refresh; BillingSetupListener reads it for the query that runs after setup.
	 */
	List<String> offerIds;
	/**
	 * PurchaseListener.onSuccess sets this to false; while it stays true, onStop disposes the
	 * manager.
	 */
	boolean billingReady = true;

	@Override
	public final void onStop() {
		super.onStop();
		// Disposal is skipped if the manager was never created or a purchase has just succeeded.
		if (billingManager != null && billingReady) {
			billingManager.dispose(null);
		}
	}

	@Override
	public final void bindItem(View itemView, int position, Object item) {
		final SpecialOffersEntity.OffersItem offersItem = (SpecialOffersEntity.OffersItem) item;
		final OutlineTextView diamonds = (OutlineTextView) itemView.findViewById(R.id.diamonds);
		final OutlineTextView diamondsBonus = (OutlineTextView) itemView.findViewById(R.id.diamonds_bonus);
		final RelativeLayout banner = (RelativeLayout) itemView.findViewById(R.id.banner_bgr);
		final TextView timerTextView = (TextView) itemView.findViewById(R.id.timer_text_view);
		final TextView timeValueTextView = (TextView) itemView.findViewById(R.id.total_value_diamonds);
		final ColonTextView totalValueInUsd = (ColonTextView) itemView.findViewById(R.id.total_value_diamonds_string);
		// colorType 3 gets the brown text color, and every other value gets the default text
		// color.
		if (offersItem.colorType == 3) {
			totalValueInUsd.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ViewBackgroundBrown));
		} else {
			totalValueInUsd.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.TextColorInDefaultBackground));
		}

		final IOButton buyButton = (IOButton) itemView.findViewById(R.id.buy_button);
		// The buy button appears only after BillingPricesCallback has filled in a price, so it
		// stays hidden before products load and for offers whose product was not returned.
		if (offersItem.displayPrice != null && !offersItem.displayPrice.equals("")) {
			buyButton.setVisibility(View.VISIBLE);
		} else {
			buyButton.setVisibility(View.GONE);
		}

		final GridView rewardsGrid = (GridView) itemView.findViewById(R.id.rewards_grid_view);
		// All three listeners of this row share this reference and do nothing once it has been
		// cleared.
		final WeakReference<SpecialOffersView> viewWeakReference = new WeakReference<>(this);
		rewardsGrid.setOnItemClickListener(new OfferItemClickListener(this, viewWeakReference, offersItem));

		TextView fullPrice = (TextView) itemView.findViewById(R.id.full_price_text_view);
		TextView humanReadablePrice = (TextView) itemView.findViewById(R.id.price_text_view);
		LinearLayout mainLayout = (LinearLayout) itemView.findViewById(R.id.bgr_item);
		// The row background must be a GradientDrawable or the cast fails; Color.parseColor throws
		// IllegalArgumentException on a color string it cannot parse.
		GradientDrawable mainBgr = (GradientDrawable) mainLayout.getBackground();
		mainBgr.setStroke(3, Color.parseColor(offersItem.getColorDark()));
		mainBgr.setColor(Color.parseColor(offersItem.getColorDark()));

		diamonds.setText(NumberFormatter.formatNumber(offersItem.diamonds));
		diamondsBonus.setText(NumberFormatter.formatNumber(offersItem.diamondsBonus));
		// timeLeft is in seconds, and multiplying by 1000L gives milliseconds in long arithmetic,
		// so 3600 becomes 3,600,000 without int overflow.
		timerTextView.setText(TimeUtil.formatDurationWithHours(offersItem.timeLeft * 1000L, true));
		timeValueTextView.setText(String.format("%1$s", NumberFormatter.formatObject(offersItem.totalDiamondsValue)));

		URLImageView diamondsImage = (URLImageView) itemView.findViewById(R.id.item_bgr_image);
		diamondsImage.loadImage(offersItem.imageUrl, getActivity());
		ImageView image = (ImageView) diamondsImage.findViewById(R.id.url_image_view_img);
		// The inner image must have FrameLayout params or the cast fails; its width is set to fill
		// the parent.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) image.getLayoutParams();
		params.width = FrameLayout.LayoutParams.MATCH_PARENT;
		image.setLayoutParams(params);
		banner.setBackgroundResource(IconResolver.getBannerIcon(offersItem.colorType));
		buyButton.setBackgroundResource(R.drawable.button_diamonds_selector);

		SpecialOffersEntity.OffersItemShortRewards[] rewards = offersItem.shortRewards;
		OfferRewardsAdapter adapter = new OfferRewardsAdapter(getActivity(), rewards, offersItem.colorType);
		rewardsGrid.setAdapter(adapter);
		rewardsGrid.setClickable(false);
		rewardsGrid.setFocusableInTouchMode(false);

		itemView.setOnClickListener(new OfferViewClickListener(this, viewWeakReference, offersItem));
		buyButton.setOnClickListener(new OfferBuyClickListener(this, viewWeakReference, offersItem));

		// Both texts come from fields that BillingPricesCallback fills, so they are null until
		// prices arrive.
		fullPrice.setText(offersItem.displayFullPrice);
		humanReadablePrice.setText(offersItem.displayPrice);
	}

	@Override
	public final void bindItem(Object item, long timeLeft) {
		// On each timer tick the remaining time is stored back into the offer, narrowed from long
		// to int; getRowId and isItemSelectable read this same field.
		SpecialOffersEntity.OffersItem logoutItem = (SpecialOffersEntity.OffersItem) item;
		logoutItem.timeLeft = (int) timeLeft;
	}

	@Override
	public final long getRowId(Object item) {
		SpecialOffersEntity.OffersItem logoutItem = (SpecialOffersEntity.OffersItem) item;
		// The remaining time serves as the row id, so the id changes as the timer runs.
		return logoutItem.timeLeft;
	}

	@Override
	public final boolean isItemSelectable(Object item) {
		SpecialOffersEntity.OffersItem logoutItem = (SpecialOffersEntity.OffersItem) item;
		// An offer with timeLeft at zero or below cannot be selected.
		return logoutItem.timeLeft > 0;
	}

	@Override
	public final String getTitle() {
		return getString(R.string.premium_promotion_special_offer);
	}

	@Override
	public final void onViewsCreated(View view) {
		super.onViewsCreated(view);
		offerIds = new ArrayList<>();
		billingManager = BillingManagerFactory.create(ReleaseConfigurations.currentStore.paymentProviderId);
	}

	@Override
	public final void refreshContent() {
		super.refreshContent();
		// A null model, a null offers array or an empty one all lead to showErrorDialog, which
		// closes the view when dismissed.
		if (model != null && ((SpecialOffersEntity) model).offers != null && ((SpecialOffersEntity) model).offers.length != 0) {
			if (headerView != null) {
				// The promotion header is shown only when the model has a title; getHeaderLayoutId
				// gives a header layout only in KINGDOMS builds.
				if (((SpecialOffersEntity) model).promotionTitle != null) {
					((TextView) headerView.findViewById(R.id.promotion_title)).setText(((SpecialOffersEntity) model).promotionTitle);
					((TextView) headerView.findViewById(R.id.promotion_description)).setText(((SpecialOffersEntity) model).promotionDescription);
					LinearLayout promotionHeaderLayout = (LinearLayout) headerView.findViewById(R.id.promotion_header_layout);
					promotionHeaderLayout.setVisibility(View.VISIBLE);
					headerView.setVisibility(View.VISIBLE);
				} else {
					headerView.setVisibility(View.GONE);
				}
			}
			final SpecialOffersEntity.OffersItem[] offers = ((SpecialOffersEntity) model).offers;
			// Clearing first keeps repeated refreshes from piling up ids; two offers, for example,
			// give four ids.
			offerIds.clear();
			for (SpecialOffersEntity.OffersItem offer : offers) {
				offerIds.add(offer.id);
				offerIds.add(offer.idFullPrice);
			}
			if (!offerIds.isEmpty()) {
				// Loading stays visible until a billing callback, an error dialog's close or
				// updateTitle hides it.
				setLoadingVisible(true);
				BillingPricesCallback callback = new BillingPricesCallback(this);
				// If the manager is not ready yet, the query waits for
				// BillingSetupListener.onInitialized; otherwise it runs now with the same kind of
				// callback.
				if (!billingManager.isReady()) {
					billingManager.init(getActivity(), new BillingSetupListener(this, callback));
				} else {
					billingManager.queryProducts(offerIds, true, callback);
				}
			}
		} else {
			showErrorDialog();
		}
	}

	@Override
	public final void updateTitle() {
		super.updateTitle();
		// Loading is hidden on every title update; BillingPricesCallback.onProductsLoaded never
		// hides it.
		setLoadingVisible(false);
	}

	final void openOfferDetails(SpecialOffersEntity.OffersItem offersItem) {
		// The offer goes both into the view's params under spec_offer_info and into the request as
		// its model; the controller must be a PurchaseIntentionController or the cast fails.
		params.putSerializable("spec_offer_info", offersItem);

		PurchaseIntentionController purchaseController = (PurchaseIntentionController) this.controller;
		ViewRequest request = new ViewRequest<>(OfferDetailsView.class, offersItem, params);
		purchaseController.listener.onResult(request);
	}

	final void showErrorDialog() {
		// Closing this dialog closes the whole view, whereas showTextErrorDialog only hides
		// loading.
		ButtonDialog errorDialog = DialogFactory.createErrorDialog(R.string.premium_buy_diamonds_not_available);
		errorDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
			@Override
			public void onClosed() {
				closeView();
			}
		});
		errorDialog.show(mCallbackSafeFragmentManager, "error_dialog");
	}

	void purchase(SpecialOffersEntity.OffersItem offersItem) {
		// The intention is reported with the realPrice that BillingPricesCallback stored, before
		// the store purchase flow starts for the offer's discounted id.
		PurchaseIntentionController.sendPurchaseIntention(offersItem.intention, offersItem.realPrice);
		billingManager.purchase(offersItem.id, offersItem.intentionId, getActivity(), new PurchaseListener(this));
	}

	public void showTextErrorDialog(String errorMessage) {
		ButtonDialog errorDialog = DialogFactory.createTextErrorDialog(errorMessage);
		errorDialog.addCloseCallback(new ErrorDialogListener(this));
		errorDialog.show(mCallbackSafeFragmentManager, "error_dialog");
	}

	@Override
	public final int getHeaderLayoutId() {
		// All other stores get 0 and no header layout.
		if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.KINGDOMS)) {
			return R.layout.header_special_offer;
		}
		return 0;
	}

	@Override
	public final void onExpired(Object model) {
		// An offer that expires while the view is not visible leaves the view open.
		if (isVisible()) {
			closeView();
		}
	}

	@Override
	public final Object[] loadItems() {
		return ((SpecialOffersEntity) this.model).offers;
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}

	@Override
	public final int getItemLayoutId(int viewType) {
		return R.layout.list_item_special_offer;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Pass on the activity result to the billing manager for handling
		if (!billingManager.onActivityResult(requestCode, resultCode, data)) {
			// not handled by billing, use the default handling
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
