/*
 * Receives the store's product details after refreshContent queries billing, and builds the
 * purchase screen from them. It first shows or hides the promotion header, with a countdown and,
 * in the compact layout, a repeating attention animation. It then copies product detail values
 * into each package item. Next it inflates one card per package, styles it from the package flags
 * and attaches the icon, badge and buy listeners. All cards go into the central grid. The cancel
 * and failure callbacks hide the loading indicator, and the error callback shows a dialog that
 * re-enables the layout when closed.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.billing.AbstractBillingManager;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.ProductDetails;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.OutlineTextView;
import org.pelrirel.android.v6.custom.view.StrikeThroughRedTextView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

final class BillingInventoryCallback extends BillingManager.ProductsListener {
	final PremiumBuyDiamondsView2 parent;
	BillingInventoryCallback(PremiumBuyDiamondsView2 parentView) {
		parent = parentView;
	}
	@Override
	public final void onProductsLoaded(Map<String, ProductDetails> productDetailsMap) {
		PremiumHomeEntity.PromotionBonusData promotionBonusData = parent.model.promotionBonusData;
		if (promotionBonusData != null) {
			// The handler is bound to the main looper so the animation runnable can touch views.
			// It is created once and reused on later loads.
			if (parent.handler == null) {
				parent.handler = new Handler(Looper.getMainLooper());
			}
			parent.promotionView.setVisibility(View.VISIBLE);
			// timeLeft is multiplied by 1000, so 90 becomes 90000 ms. The int product stays
			// correct only while timeLeft is at most 2147483.
			final int timeLeftInMillis = promotionBonusData.timeLeft * 1000;
			CountdownManager countdownManager = new CountdownManager(parent);
			// The promotion countdown uses timer id 0. That id is removed before the new entry
			// targeting promotionTimerText is added. The parent receives the ticks and
			// onTimerFinished.
			countdownManager.removeTimer(0);
			countdownManager.addTimer(new CountdownManager.CountdownEntry(
					timeLeftInMillis, 0, parent.promotionTimerText));
			// The fields used in this branch are bound only in the non-compact layout. In the
			// compact layout promotionBonusLayout, promotionBonusImage and promotionBonusText are
			// null, so only promotionView is used there.
			if (!parent.isCompactLayout) {
				String url = promotionBonusData.backgroundImageUrl;
				parent.promotionBonusImage.loadImage(url, parent.getActivity());
				parent.promotionBonusImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				String description = promotionBonusData.description;
				parent.promotionBonusText.setText(description);
				parent.promotionBonusLayout.setVisibility(View.VISIBLE);
			} else {
				ImageView iv_promo_watch = (ImageView) parent.promotionView
						.findViewById(R.id.iv_promo_watch);
				// A set that is still running is kept, so reloading products does not rebuild or
				// reschedule an active animation.
				if (parent.animatorSet == null || !parent.animatorSet.isRunning()) {
					parent.animatorSet = new AnimatorSet();
					ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(iv_promo_watch,
							"scaleX", 1.0f, 1.4f);
					scaleUpX.setDuration(400);
					ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(iv_promo_watch,
							"scaleY", 1.0f, 1.4f);
					scaleUpY.setDuration(400);
					AnimatorSet scaleUpAnim = new AnimatorSet();
					scaleUpAnim.playTogether(scaleUpX, scaleUpY);
					ObjectAnimator rotationFinger = ObjectAnimator.ofFloat(iv_promo_watch,
							"rotation", 0, 6);
					// Flick timing: 45 ms to tilt to 6 degrees, then 10 plays of 90 ms each
					// (repeat count 9) swinging between 6 and -6, then 45 ms back to 0. That
					// totals 990 ms.
					rotationFinger.setDuration(45);
					ObjectAnimator rotationFinger2 = ObjectAnimator.ofFloat(iv_promo_watch,
							"rotation", -6, 0);
					rotationFinger2.setDuration(45);
					ObjectAnimator rotationFingerFlick = ObjectAnimator.ofFloat(
							iv_promo_watch, "rotation", 6, -6);
					rotationFingerFlick.setDuration(90);
					rotationFingerFlick.setRepeatCount(9);
					rotationFingerFlick.setRepeatMode(ValueAnimator.REVERSE);
					rotationFingerFlick.setInterpolator(new LinearInterpolator());
					AnimatorSet flickAnimationSet = new AnimatorSet();
					flickAnimationSet.playSequentially(rotationFinger, rotationFingerFlick,
							rotationFinger2);
					ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(iv_promo_watch,
							"scaleX", 1.4f, 1.0f);
					scaleDownX.setDuration(300);
					ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(iv_promo_watch,
							"scaleY", 1.4f, 1.0f);
					scaleDownY.setDuration(300);
					AnimatorSet scaleDownAnim = new AnimatorSet();
					scaleDownAnim.playTogether(scaleDownX, scaleDownY);
					// The full sequence is 400 + 990 + 300 = 1690 ms, which fits inside the 5000
					// ms repeat interval of promotionAnimationRunnable.
					parent.animatorSet.playSequentially(scaleUpAnim, flickAnimationSet, scaleDownAnim);
					// The first run starts 2500 ms after the products load. After that the
					// runnable reposts itself.
					parent.handler.postDelayed(parent.promotionAnimationRunnable, 2500);
				}
				parent.promotionView.setOnClickListener(
						new PromotionClickListener(parent, promotionBonusData));
			}
		} else {
			parent.promotionView.setVisibility(View.GONE);
		}
		PremiumBuyDiamondsEntity.PackagesItem[] packages = parent.model.packages;
		// Items are matched to product details by id. An item with no matching entry keeps its
		// existing displayPrice and realPrice.
		for (PremiumBuyDiamondsEntity.PackagesItem item : packages) {
			if (item != null) {
				ProductDetails pd = productDetailsMap.get(item.id);
				if (pd != null) {
					item.displayPrice = pd.getType();
					item.realPrice = AbstractBillingManager.getRealPrice(pd);
				}
			}
		}
		if (packages != null) {
			List<View> upperGridViews = new ArrayList<View>();
			List<View> centralGridViews = new ArrayList<View>();
			List<View> bottomGridViews = new ArrayList<View>();
			String bestOffer;
			String mostPopular;
			String limitedOffer;
			// Cards are created in the order of model.packages, and every card is added to
			// centralGridViews.
			for (int i = 0; i < packages.length; i++) {
				PremiumBuyDiamondsEntity.PackagesItem item = packages[i];
				View view = parent.inflater.inflate(R.layout.premium_buy_diamonds_item, null);
				PremiumBuyDiamondsView2.ItemViewHolder holder = (PremiumBuyDiamondsView2.ItemViewHolder) view.getTag();
				// The holder caches the card's child views. After it is built it is stored as the
				// view tag.
				if (holder == null) {
					holder = parent.new ItemViewHolder();
					holder.regularPriceText = (StrikeThroughRedTextView) view.findViewById(R.id.diamonds_regular);
					holder.contentText = (OutlineTextView) view.findViewById(R.id.premium_buy_diamonds_package_content);
					holder.plusBonusText = (OutlineTextView) view.findViewById(R.id.premium_buy_diamonds_plus_bonus);
					holder.packageIcon = (ImageView) view.findViewById(R.id.premium_buy_diamonds_package_icon);
					holder.packageIcon.setClickable(true);
					holder.upperBonusText = (OutlineTextView) view.findViewById(R.id.additional_bonuses_upper);
					holder.bottomBonusText = (OutlineTextView) view.findViewById(R.id.additional_bonuses_bottom);
					holder.priceText = (TextView) view.findViewById(R.id.premium_buy_diamonds_package_price);
					holder.buyButton = (Button) view.findViewById(R.id.premium_buy_diamonds_buy_button);
					holder.cardContainer = (RelativeLayout) view.findViewById(R.id.premium_buy_diamonds_card_container);
					holder.bonusText = (TextView) view.findViewById(R.id.premium_buy_diamonds_bonus_text);
					holder.threeDiamondsIcon = (ImageView) view.findViewById(R.id.premium_buy_dimonds_icon_three_dimonds);
					holder.bannerText = (TextView) view.findViewById(R.id.dummy_text);
					holder.progressiveBonusText = (TextView) view.findViewById(R.id.premium_progressive_bonus);
					view.setTag(holder);
				}
				int categoryId = item.categoryId;
				// defaultBonusPercent takes priority, and bonusPercent is the fallback when it is
				// zero or negative. For example, default 0 with bonus 20 shows "+20% " followed by
				// the bonus label. If both are zero or less, the label is hidden.
				int bonusPercent = item.defaultBonusPercent;
				int color = IconResolver.getColor(categoryId);
				holder.bonusText.setBackgroundColor(color);
				if (bonusPercent <= 0) {
					bonusPercent = item.bonusPercent;
				}
				if (bonusPercent > 0) {
					String bonus = parent.getString(R.string.premium_buy_diamonds_bonus);
					holder.bonusText.setText("+" + bonusPercent + "% " + bonus);
				} else {
					holder.bonusText.setVisibility(View.INVISIBLE);
				}
				int regularValue = item.diamondsRegular;
				String regularPriceText;
				// A diamondsRegular value of 0 hides the struck-through regular amount entirely.
				if (regularValue == 0) {
					holder.regularPriceText.setVisibility(View.GONE);
				} else {
					regularPriceText = NumberFormatter.formatObject(regularValue);
					holder.regularPriceText.setText(regularPriceText);
					holder.regularPriceText.setStrokeWidth(6.0f);
					holder.regularPriceText.setVisibility(View.VISIBLE);
				}
				String contentText = NumberFormatter.formatObject(item.diamonds);
				holder.contentText.setText(contentText);
				// There are three styles. A limited offer hides the bonus texts. A regular package
				// without bonus resources hides its icons and turns the bottom text into a
				// tappable badge that opens the no-bonus notice. A regular package with bonus
				// resources hides only the plus-bonus text.
				if (!item.isLimitedOffer) {
					if (!item.withBonusResources) {
						holder.threeDiamondsIcon.setVisibility(View.INVISIBLE);
						holder.upperBonusText.setVisibility(View.INVISIBLE);
						holder.bottomBonusText.setBackgroundResource(R.drawable.img_premium_three_diamonds);
						holder.plusBonusText.setVisibility(View.INVISIBLE);
						holder.bonusText.setVisibility(View.INVISIBLE);
						holder.packageIcon.setVisibility(View.INVISIBLE);
						holder.contentText.setCompoundDrawablePadding(10);
						holder.bottomBonusText.setOnClickListener(
								new NoBonusButtonListener(parent, item));
					} else {
						holder.plusBonusText.setVisibility(View.INVISIBLE);
					}
				} else {
					holder.upperBonusText.setVisibility(View.GONE);
					holder.bottomBonusText.setVisibility(View.GONE);
					holder.plusBonusText.setVisibility(View.INVISIBLE);
					int paddingPx = parent.getResources().getDimensionPixelOffset(R.dimen.dp6);
					holder.plusBonusText.setPadding(0, 0, 0, paddingPx);
					holder.bonusText.setVisibility(View.GONE);
				}
				// This runs after the styling above, so a best offer shows the upper bonus text
				// again even if an earlier branch hid it.
				if (item.isBestOffer) {
					holder.upperBonusText.setVisibility(View.VISIBLE);
					holder.cardContainer.setBackgroundResource(R.drawable.img_premium_special_card);
				}
				int hourModAmount = item.chestAmountMod;
				String hourModText = item.chestHourMod;
				// Chest modifiers apply only to a positive category. An amount of 3 is shown as
				// "x3".
				if (categoryId > 0) {
					if (hourModAmount > 0) {
						holder.upperBonusText.setText("x".concat(String.valueOf(hourModAmount)));
					}
					if (hourModText != null) {
						holder.bottomBonusText.setText(hourModText);
					}
				}
				holder.packageIcon.setImageResource(IconResolver.getClosedRarityChestIcon(categoryId));
				holder.packageIcon.setOnClickListener(new PackageClickListener(parent, item));
				int drawable = 0;
				String bannerText = null;
				boolean shouldSetBannerText = false;
				// The banner checks run in order and each overwrites the last, so the precedence
				// is limited offer, then most popular, then best offer. A package that is both
				// best offer and most popular gets the blue most-popular band but keeps the
				// best-offer buy button.
				if (item.isBestOffer) {
					drawable = R.drawable.img_premium_band_orange;
					bestOffer = parent.getString(R.string.premium_buy_diamonds_best_offer);
					bannerText = bestOffer;
					shouldSetBannerText = true;
					holder.buyButton.setBackgroundResource(R.drawable.button_best_offer_selector);
				}
				if (item.isMostPopular) {
					drawable = R.drawable.img_premium_band_blue;
					mostPopular = parent.getString(R.string.premium_buy_diamonds_most_popular);
					bannerText = mostPopular;
					shouldSetBannerText = true;
				}
				if (item.isLimitedOffer) {
					drawable = R.drawable.img_premium_band_green;
					limitedOffer = parent.getString(R.string.premium_buy_diamonds_limited_offer);
					bannerText = limitedOffer;
					shouldSetBannerText = true;
				}
				if (shouldSetBannerText) {
					holder.bannerText.setBackgroundResource(drawable);
					holder.bannerText.setText(bannerText);
					// -1 as an ARGB colour int is opaque white.
					holder.bannerText.setTextColor(-1);
					holder.bannerText.setVisibility(View.VISIBLE);
				} else {
					holder.bannerText.setVisibility(View.INVISIBLE);
				}
				String displayPrice = item.displayPrice;
				if (ReleaseConfigurations.currentStore ==
						ReleaseConfigurations.Store.CAFE_BAZAAR) {
					// Shortens thousands in the store's price string, so a segment "25,000 "
					// becomes "25K ".
					displayPrice = displayPrice.replace(",000 ", "K ");
				}
				holder.priceText.setText(displayPrice);
				if (ReleaseConfigurations.currentStore
						.equals(ReleaseConfigurations.Store.KINGDOMS)
						&& PremiumBuyDiamondsView2.requiresActelPayment(item)) {
					item.displayPrice = item.price;
					holder.priceText.setText(item.price);
				}
				holder.buyButton.setOnClickListener(new PackageBuyClickListener(parent, item));
				centralGridViews.add(view);
			}
			PremiumBuyDiamondsView2.addViewsToGrid(parent.upperGrid, upperGridViews);
			PremiumBuyDiamondsView2.addViewsToGrid(parent.centralGrid, centralGridViews);
			PremiumBuyDiamondsView2.addViewsToGrid(parent.bottomGrid, bottomGridViews);
		}
	}
	@Override
	public final void onCancel() {
		parent.setLoadingVisible(false);
	}
	@Override
	public final void onError(String message) {
		// Closing this dialog runs ErrorDismissListener, which re-enables the layout.
		ButtonDialog errorDialog = DialogFactory.createTextErrorDialog(message);
		errorDialog.addCloseCallback(new ErrorDismissListener(parent));
		errorDialog.show(parent.mCallbackSafeFragmentManager, "error_dialog");
	}
	@Override
	public final void onFailure(String detail) {
		parent.setLoadingVisible(false);
	}
}
