/*
 * Fragment that shows a single special offer: a header with image, title, diamond counts and a
 * countdown, a list of the offer's full rewards, and a buy button that starts a store purchase.
 * onViewsCreated drives the setup: it reads the offer from params, builds a billing manager for
 * the current store, asks it for product details (initialising it first when it is not ready) and
 * fills the header. The callback classes in this package hold a reference to the fragment and read
 * or write its package-private fields billingManager, productIds, offer and cancelOnStop. Loading
 * progress is shown during the query and the purchase, and is hidden by those callbacks or by
 * updateTitle.
 */
package org.pelrirel.android.v6.mvc.view.village.specialoffers;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.BillingManagerFactory;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.OutlineTextView;
import org.pelrirel.android.v6.mvc.controller.alliance.purchase.PurchaseIntentionController;
import org.pelrirel.android.v6.mvc.entity.village.specialOffers.SpecialOffersEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TimeUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class OfferDetailsView extends BaseListFragment {
    private IOButton buyButton;
    private ImageView diamondsBgr;
    private RelativeLayout bonusContainer;
    private OutlineTextView diamondsBonusText;
    private OutlineTextView diamondsText;
    private URLImageView bgImage;
    private TextView nameText;
    private OutlineTextView priceText;
    private TextView timerText;
    private TextView totalDiamondsText;
    /**
     * Made in onViewsCreated. onActivityResult uses it without a null check, and onStop disposes
     * it while cancelOnStop is true.
     */
    BillingManager billingManager;
    /**
     * Only created when the offer has time left, so it may stay null; onDestroyView clears it when
     * set.
     */
    private CountdownManager countdownManager;
    private CountdownManager.TickListener countdownListener;
    /**
     * Filled with offer.id and then offer.idFullPrice for the product query. BillingInitListener
     * reads it when initialisation has to run first.
     */
    List<String> productIds;
    /**
     * Deserialised from the spec_offer_info argument. ProductsLoadedCallback overwrites its
     * realPrice once store details arrive.
     */
    SpecialOffersEntity.OffersItem offer;
    /**
     * PurchaseCallback sets this to false after a successful purchase, so onStop no longer
     * disposes the billing manager.
     */
    boolean cancelOnStop = true;

    @Override
    public final int getFooterLayoutId() {
        return R.layout.list_bottom_special_offer_full_reward;
    }

    @Override
    public final int getHeaderLayoutId() {
        return R.layout.list_header_special_offers_full_reward;
    }

    @Override
    public final int getItemLayoutId(int position) {
        return R.layout.list_item_special_offer_full_reward;
    }

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.premium_promotion_special_offer);
    }

    @Override
    public final void updateTitle() {
        super.updateTitle();
        // Every title refresh also clears the loading indicator, whatever state the billing calls
        // are in.
        setLoadingVisible(false);
    }

    @Override
    public final boolean hasTitleBar() {
        return false;
    }

    @Override
    public final Object[] loadItems() {
        // offer must already have been read from params.
        return this.offer.fullRewards;
    }

    @Override
    public final void onViewsCreated(View v) {
        super.onViewsCreated(v);
        // A new list and a new billing manager are made on each view creation, replacing those
        // from any earlier view of this fragment.
        productIds = new ArrayList<>();
        billingManager = BillingManagerFactory.create(ReleaseConfigurations.currentStore.paymentProviderId);
        hideDivider();
        listView.setSelector(android.R.color.transparent);
        offer = (SpecialOffersEntity.OffersItem) params.getSerializable("spec_offer_info");
        productIds.clear();
        // Both ids are queried, but only offer.id is looked up for realPrice and used in the
        // purchase.
        productIds.add(offer.id);
        productIds.add(offer.idFullPrice);
        refreshAdapter();
        if (!productIds.isEmpty()) {
            setLoadingVisible(true);
            BillingManager.ProductsListener productsLoadedCallback = new ProductsLoadedCallback(this);
            // When the manager is not ready, BillingInitListener runs the same query after init
            // succeeds. Either path hands the result to ProductsLoadedCallback.
            if (!billingManager.isReady()) {
                billingManager.init(getActivity(), new BillingInitListener(this, productsLoadedCallback));
            } else {
                billingManager.queryProducts(productIds, true, productsLoadedCallback);
            }
        }
        bgImage = (URLImageView) v.findViewById(R.id.offer_bgr_image);
        bgImage.loadImage(offer.imageUrl, getActivity());
        // The image view inside the URLImageView is found by its inner id so that its width can be
        // changed.
        ImageView headerImage = (ImageView) bgImage.findViewById(R.id.url_image_view_img);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) headerImage.getLayoutParams();
        // The header image stretches across the full width.
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        headerImage.setLayoutParams(layoutParams);
        nameText = (TextView) v.findViewById(R.id.offer_name);
        nameText.setText(offer.title);
        diamondsBgr = (ImageView) v.findViewById(R.id.diamonds_bgr);
        diamondsBgr.setBackgroundResource(IconResolver.getBannerIcon(offer.colorType));
        diamondsText = (OutlineTextView) v.findViewById(R.id.diamonds_tv);
        diamondsText.setText(String.format("%1$s", new Object[]{NumberFormatter.formatNumber(offer.diamonds)}));
        diamondsBonusText = (OutlineTextView) v.findViewById(R.id.diamonds_bonus_text);
        diamondsBonusText.setText(String.format("+ %1$s", new Object[]{NumberFormatter.formatNumber(offer.diamondsBonus)}));
        bonusContainer = (RelativeLayout) v.findViewById(R.id.diamonds_bonus_container);
        RelativeLayout relativeLayout = bonusContainer;
        SpecialOffersEntity.OffersItem offersItem = offer;
        // Known colour types get a fixed light colour; other types keep the one already set on the offer.
        switch (offersItem.colorType) {
            case 1:
                offersItem.colorLight = "#588da8";
                break;
            case 2:
                offersItem.colorLight = "#32a308";
                break;
            case 3:
                offersItem.colorLight = "#c07209";
                break;
            case 4:
                offersItem.colorLight = "#850400";
                break;
            default:
                break;
        }
        // For an unknown colorType, colorLight must already hold a colour string that
        // Color.parseColor accepts, or this call throws.
        relativeLayout.setBackgroundColor(Color.parseColor(offersItem.colorLight));
        timerText = (TextView) v.findViewById(R.id.timer_text_view);
        int intValue = offer.timeLeft;
        if (intValue > 0) {
            // timeLeft counts seconds. Widening to long before multiplying by 1000 keeps large
            // values from overflowing int; for example, 3,000,000 s gives 3,000,000,000 ms, which
            // is above Integer.MAX_VALUE.
            long millisInFuture = ((long) intValue) * 1000;
            String formatDurationWithHours = TimeUtil.formatDurationWithHours(millisInFuture, true);
            timerText.setText(formatDurationWithHours);
            this.countdownListener = new CountdownManager.TickListener() {
                @Override
                public final void onTimerFinished(int i) {
                    // Uses the same placeholder as offers with no time left.
                    OfferDetailsView.this.timerText.setText("-:-");
                }
            };
            this.countdownManager = new CountdownManager(this.countdownListener);
            // The entry is registered under id 77 with timerText as its display; any timer already
            // under that id is removed first.
            this.countdownManager.removeTimer(77);
            this.countdownManager.addTimer(new CountdownManager.CountdownEntry(millisInFuture, 77, timerText));
        } else {
            // Zero or negative timeLeft shows the placeholder and starts no countdown, so
            // countdownManager stays null.
            timerText.setText("-:-");
        }
        buyButton = (IOButton) v.findViewById(R.id.buy_button);
        buyButton.setBackgroundResource(R.drawable.button_diamonds_selector);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Progress stays visible until a purchase callback hides it or calls closeView.
                OfferDetailsView.this.setLoadingVisible(true);
                String id = OfferDetailsView.this.offer.id;
                String intention = OfferDetailsView.this.offer.intention;
                String intentionId = OfferDetailsView.this.offer.intentionId;
                // realPrice is whatever ProductsLoadedCallback stored, or the offer's own value if
                // details never arrived. The purchase itself is keyed by offer.id together with
                // intentionId.
                PurchaseIntentionController.sendPurchaseIntention(intention, OfferDetailsView.this.offer.realPrice);
                OfferDetailsView.this.billingManager.purchase(id, intentionId, OfferDetailsView.this.getActivity(), new PurchaseCallback(OfferDetailsView.this));
            }
        });
        totalDiamondsText = (TextView) v.findViewById(R.id.total_value_diamonds);
        // totalDiamondsValue uses the same "+ " prefix as the bonus label.
        totalDiamondsText.setText(String.format("+ %1$s", new Object[]{NumberFormatter.formatNumber(offer.totalDiamondsValue)}));
        priceText = (OutlineTextView) v.findViewById(R.id.price);
        // The price label shows the offer's displayPrice, not a price from the store query.
        priceText.setText(offer.displayPrice);
    }

    @Override
    public final void onDestroyView() {
        // Null when the offer had no time left, hence the check.
        if (this.countdownManager != null) {
            this.countdownManager.clear();
        }
        super.onDestroyView();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The null check covers a stop before onViewsCreated has run. After a successful purchase
        // cancelOnStop is false and the manager is kept.
        if (billingManager != null && cancelOnStop) {
            billingManager.dispose(null);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing manager sees each result first. Only results it returns false for reach the
        // base fragment.
        if (!billingManager.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void bindItem(View view, int position, Object item) {
        // Each item is one fullRewards entry; the cast throws if an entry is not an
        // OffersItemFullRewards.
        SpecialOffersEntity.OffersItemFullRewards offersItemFullRewards = (SpecialOffersEntity.OffersItemFullRewards) item;
        URLImageView rewardImage = (URLImageView) view.findViewById(R.id.reward_image);
        TextView nameText = (TextView) view.findViewById(R.id.name);
        TextView valueText = (TextView) view.findViewById(R.id.value);
        TextView visualText = (TextView) view.findViewById(R.id.item_visual);
        // The label becomes visible only for reward items that have a quantityVisual.
        visualText.setVisibility(View.GONE);
        // Reward items carry their own image URL, name and count. Every other entry is shown by
        // its type below.
        if (SpecialOffersEntity.OffersRewardItem.class.isInstance(offersItemFullRewards)) {
            SpecialOffersEntity.OffersRewardItem offersRewardItem = (SpecialOffersEntity.OffersRewardItem) offersItemFullRewards;
            rewardImage.loadImage(offersRewardItem.image, getActivity());
            nameText.setText(offersRewardItem.name);
            // itemCount is printed as a plain integer, without NumberFormatter.
            valueText.setText(String.format("%1$s", new Object[]{Integer.valueOf(offersRewardItem.itemCount)}));
            if (offersRewardItem.quantityVisual != null) {
                visualText.setText(offersRewardItem.quantityVisual);
                visualText.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        // An unrecognised type leaves 0 as the icon resource id. getType must not return null, or
        // equals throws NullPointerException.
        int iconResId = 0;
        String type = offersItemFullRewards.getType();
        if (type.equals("wood")) {
            iconResId = R.drawable.img_reward_resource_1;
        } else if (type.equals("iron")) {
            iconResId = R.drawable.img_reward_resource_2;
        } else if (type.equals("stone")) {
            iconResId = R.drawable.img_reward_resource_3;
        } else if (type.equals("gold")) {
            iconResId = R.drawable.img_reward_resource_4;
        } else if (type.equals("premium")) {
            iconResId = R.drawable.img_premium;
        }
        rewardImage.setImageResourceId(iconResId);
        valueText.setText(offersItemFullRewards.getValue());
        type = offersItemFullRewards.getType();
        if (type.equals("premium")) {
            nameText.setText(R.string.premium);
        } else if (type.equals("wood")) {
            nameText.setText(R.string.black_market_subtab_wood);
        } else if (type.equals("iron")) {
            nameText.setText(R.string.black_market_subtab_iron);
        } else if (type.equals("stone")) {
            nameText.setText(R.string.black_market_subtab_stone);
        } else if (type.equals("gold")) {
            nameText.setText(R.string.black_market_subtab_gold);
        } else {
            // Unrecognised types show the raw type string as their name; for example, a type of
            // "food" shows "food".
            nameText.setText(type);
        }
    }
}
