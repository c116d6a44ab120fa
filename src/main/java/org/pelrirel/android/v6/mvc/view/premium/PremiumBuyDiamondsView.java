/*
 * Presents the diamond packs from the server model as a scrolling card list and drives their
 * in-app purchase through a store billing manager. onCreate builds the billing manager for the
 * configured payment provider. onViewReady looks up the header views and installs the card
 * adapter. refreshContent then asks the store about every pack id, starting billing first when it
 * is not ready. When product details arrive, each known pack gets its store prices, packs the
 * store does not know are dropped, the promotion header is laid out and the adapter redraws. Taps
 * on a card or its buy button lock the root view, and the resulting bonus dialog or purchase
 * callbacks unlock it, show errors, release billing or close the screen.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.tracking.AppLovinTracker;
import org.pelrirel.android.v6.tracking.AppsFlyerLogger;
import org.pelrirel.android.v6.billing.AbstractBillingManager;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.BillingManagerFactory;
import org.pelrirel.android.v6.billing.ProductDetails;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.OutlineTextView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumPurchaseController;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.SpecialBonusDialog;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Fragment for the diamond shop, also registered as the countdown listener for the promotion timer
 * started in updateHeader.
 */
public class PremiumBuyDiamondsView extends BaseViewFragment<PremiumBuyDiamondsEntity, PremiumPurchaseController>
        implements CountdownManager.TickListener {

    @Override
    public boolean isScrollable() {
        // Phones scroll the whole view, while tablets do not scroll and instead get an extra top
        // margin on the promotion header in onViewReady.
        return !DisplayUtils.isTablet(getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.buy_diamonds_view;
    }

    @Override
    public boolean hasTitleBar() {
        // Because this returns false, onViewReady hides the title diamond button instead of
        // turning it into a back button.
        return false;
    }

    /**
     * Created once per fragment in onCreate and used by product queries, purchases and activity
     * results. It is released through dispose when the view is hidden, or when a purchase is
     * cancelled or fails.
     */
    private BillingManager billingManager;
    /**
     * Set when a card tap starts the bonus-dialog flow. It is cleared when that dialog closes, or
     * at once when no dialog is needed, so a second tap in the meantime is ignored.
     */
    private boolean purchaseInProgress;
    // Cleared once a purchase succeeds, so the billing manager is not released on pause
    private boolean canPurchase = true;
    /**
     * Rebuilt on every refreshContent call. Ids that the store returns no details for are
     * removed once the product query answers.
     */
    private List<String> pendingPackageIds;

    /**
     * Promotion header views, looked up in onViewReady inside the included header layout and
     * filled in by updateHeader; they are null until onViewReady has run.
     */
    OutlineTextView promotionDiamondsPercent;
    TextView promotionTimer;
    View promotionHeader;
    ImageView promotionSideDiamonds;
    ImageView promotionBackground;
    ImageView promotionCircle;
    ImageView promotionChestIcon;
    TextView promotionTitle;
    ImageView promotionInfoButton;
    /**
     * Shown only when the model carries colony bonus text; its margins change when there is no
     * promotion header.
     */
    TextView colonyBonusText;
    /**
     * Gets an extra top margin in updateHeader when neither the promotion header nor the colony
     * bonus is shown.
     */
    TextView buyDiamondsInfoText;

    /**
     * Holds the pack array that onProductsLoaded filters. It is created in onViewReady, so
     * refreshContent has to run after the view is ready.
     */
    private DiamondPackAdapter packsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One list per fragment that refreshContent clears and refills rather than replaces, so
        // the query and the removals in onProductsLoaded work on the same instance.
        pendingPackageIds = new ArrayList<>();
        // The payment provider comes from the store this build is configured for.
        billingManager = BillingManagerFactory.create(ReleaseConfigurations.currentStore.paymentProviderId);
    }

    @Override
    public void onViewReady(View view) {
        // The title button is inherited from the base fragment and may be null for this layout.
        if (titleDiamondButton != null) {
            boolean backButtonVisible = hasTitleBar();
            if (backButtonVisible) {
                titleDiamondButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As a back button it reloads the data rather than closing the view.
                        reloadData();
                    }
                });
                titleDiamondButton.setImageResource(R.drawable.button_navigation_back_selector);
                // Mirrors the back arrow horizontally in right-to-left locales so it points toward
                // the start edge.
                if (LocaleUtil.rtl) {
                    titleDiamondButton.setScaleX(-1);
                }
                titleDiamondButton.setVisibility(View.VISIBLE);
            } else {
                titleDiamondButton.setVisibility(View.INVISIBLE);
            }
        }
        buyDiamondsInfoText = (TextView) view.findViewById(R.id.buy_diamonds_info_text);
        colonyBonusText = (TextView) view.findViewById(R.id.promotion_header_colony_bonus);

        // Cards are listed vertically; the adapter starts with no packs and shows nothing until
        // product details arrive.
        RecyclerView packs = (RecyclerView) view.findViewById(R.id.diamond_packs);
        packs.setLayoutManager(new LinearLayoutManager(getActivity()));
        LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        packsAdapter = new DiamondPackAdapter(inflater);
        packs.setAdapter(packsAdapter);

        promotionHeader = view.findViewById(R.id.promotion_header_include);

        // On tablets the promotion header is pushed down by a 30dp top margin; the cast requires
        // the header to sit in a LinearLayout.
        if (DisplayUtils.isTablet(getActivity())) {
            LinearLayout.LayoutParams promoHeaderParams = (LinearLayout.LayoutParams) promotionHeader.getLayoutParams();
            promoHeaderParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp30), 0, 0);
            promotionHeader.setLayoutParams(promoHeaderParams);
        }

        // Header children are looked up inside the included header view, so their ids resolve
        // against that subtree only.
        promotionTitle = (TextView) promotionHeader.findViewById(R.id.promotion_header_title);
        promotionBackground = (ImageView) promotionHeader.findViewById(R.id.promotion_header_background);
        promotionCircle = (ImageView) promotionHeader.findViewById(R.id.promotion_header_circle);
        promotionSideDiamonds = (ImageView) promotionHeader.findViewById(R.id.promotion_header_side_diamonds);
        promotionDiamondsPercent = (OutlineTextView) promotionHeader.findViewById(R.id.promotion_header_diamonds_percent);
        promotionChestIcon = (ImageView) promotionHeader.findViewById(R.id.promotion_header_chest_icon);
        // These two views are filled by showChestAmount and showChestPercent.
        chestMultiplierText = (TextView) promotionHeader.findViewById(R.id.promotion_header_chest_multipl_bgr);
        chestPercentText = (TextView) promotionHeader.findViewById(R.id.promotion_header_chest_percent);
        promotionTimer = (TextView) promotionHeader.findViewById(R.id.promotion_header_timer);
        promotionInfoButton = (ImageView) promotionHeader.findViewById(R.id.promotion_header_info_btn);
    }

    @Override
    public void refreshContent() {
        // With no model, no package array or an empty one there is nothing to sell, so the
        // not-available dialog is shown, and closing it closes the view.
        if (model != null && model.packages != null &&
                model.packages.length != 0) {
            PremiumBuyDiamondsEntity.PackagesItem[] packs = model.packages;
            // The id list is rebuilt from the model on every refresh, one entry per pack in model
            // order, so ids dropped by an earlier store answer are asked for again.
            pendingPackageIds.clear();
            for (PremiumBuyDiamondsEntity.PackagesItem pack : packs) {
                pendingPackageIds.add(pack.id);
            }
            if (pendingPackageIds.isEmpty()) {
                return;
            }

            // The loading indicator is hidden again on a successful answer, a cancel or a failure.
            setLoadingVisible(true);
            // One listener is built per refresh and is used by whichever query path runs below.
            final BillingManager.ProductsListener productsListener = new BillingManager.ProductsListener() {
                @Override
                public void onProductsLoaded(Map<String, ProductDetails> detailsMap) {
                    try {
                        // The header is laid out only once product details are back, together with
                        // the list.
                        updateHeader(PremiumBuyDiamondsView.this);
                        PremiumBuyDiamondsEntity.PackagesItem[] packs = model.packages;
                        // The list is copied into an ArrayList because the fixed-size list from
                        // Arrays.asList cannot have elements removed. The loop walks the original
                        // array, so removals do not disturb iteration.
                        List<PremiumBuyDiamondsEntity.PackagesItem> packsList = new ArrayList<>(Arrays.asList(packs));
                        for (PremiumBuyDiamondsEntity.PackagesItem pack : packs) {
                            if (pack == null) {
                                continue;
                            }
                            String id = pack.id;
                            // Example: with packs A and B and a details map holding only A, A gets
                            // its prices, while B is removed from both the id list and the
                            // displayed list, leaving one card.
                            ProductDetails details = detailsMap.get(id);
                            if (details != null) {
                                pack.displayPrice = details.getType();
                                // The real price is derived from the store details by the billing
                                // helper and is later sent with the purchase intention in
                                // purchaseItem.
                                pack.realPrice = AbstractBillingManager.getRealPrice(details);
                            } else {
                                pendingPackageIds.remove(id);
                                packsList.remove(pack);
                            }
                        }
                        // The adapter gets a new array, so model.packages still holds every pack,
                        // including dropped ones; showSpecialBonusDialog scans that full array.
                        packs = packsList.toArray(new PremiumBuyDiamondsEntity.PackagesItem[0]);
                        packsAdapter.packs = packs;
                        packsAdapter.notifyDataSetChanged();
                        setLoadingVisible(false);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    // The error dialog shows the store's message and unlocks the root view when
                    // closed.
                    showErrorDialog(PremiumBuyDiamondsView.this, errorMessage);
                }

                @Override
                public void onCancel() {
                    setLoadingVisible(false);
                }

                @Override
                public void onFailure(String reason) {
                    setLoadingVisible(false);
                }
            };

            // Billing must be ready before querying. Otherwise init runs first, and its success
            // callback makes the same query with the same id list and listener.
            if (!billingManager.isReady()) {
                billingManager.init(getActivity(), new BillingManager.InitListener() {
                    @Override
                    public void onInitialized() {
                        try {
                            billingManager.queryProducts(pendingPackageIds, true, productsListener);
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onInitFailed() {
                        // If billing cannot start, the not-available dialog closes the whole view
                        // when dismissed.
                        showNotAvailableError();
                    }
                });
            } else {
                billingManager.queryProducts(pendingPackageIds, true, productsListener);
            }
        } else {
            showNotAvailableError();
        }
    }

    private TextView chestMultiplierText;
    private TextView chestPercentText;

    /**
     * The chest icon is always shown. The multiplier label becomes INVISIBLE rather than GONE when
     * there is no amount, so the header keeps its layout.
     */
    private void showChestAmount(PremiumHomeEntity.PromotionBonusData promotionBonusData) {
        promotionChestIcon.setVisibility(View.VISIBLE);
        if (promotionBonusData.chestAmount != null) {
            chestMultiplierText.setText(promotionBonusData.chestAmount);
            chestMultiplierText.setVisibility(View.VISIBLE);
        } else {
            chestMultiplierText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The same rule applies to the chest percent: INVISIBLE keeps its space reserved when the text
     * is null.
     */
    private void showChestPercent(PremiumHomeEntity.PromotionBonusData promotionBonusData) {
        if (promotionBonusData.chestPercent != null) {
            chestPercentText.setText(promotionBonusData.chestPercent);
            chestPercentText.setVisibility(View.VISIBLE);
        } else {
            chestPercentText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Results go to the billing manager first; only results it reports as not handled reach
        // the base fragment.
        boolean handled = false;
        if (billingManager != null) {
            handled = billingManager.onActivityResult(requestCode, resultCode, data);
        }
        if (!handled) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onViewHidden() {
        super.onViewHidden();
        // Billing is released when the view is hidden, unless a purchase already succeeded and
        // cleared canPurchase.
        if (billingManager != null && canPurchase) {
            billingManager.dispose(null);
        }
    }

    /**
     * Used when there are no packs or billing fails to start; the close callback closes this view
     * as well.
     */
    void showNotAvailableError() {
        ButtonDialog errorDialog = DialogFactory.createErrorDialog(R.string.premium_buy_diamonds_not_available);
        errorDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
            @Override
            public void onClosed() {
                closeView();
            }
        });
        errorDialog.show(mCallbackSafeFragmentManager, "error_dialog");
    }

    @Override
    public String getTitle() {
        return getStringSafely(R.string.premium_buy_diamonds_title);
    }

    @Override
    public void onTimerFinished(final int retryId) {
        // When the promotion countdown reaches zero, the controller opens the buy-diamonds screen
        // again; the retry id is not used.
        controller.openBuyDiamonds();
    }

    @Override
    public boolean isHiddenWhenCovered() {
        return false;
    }

    /**
     * Starts a store purchase for one pack. The purchase intention is sent first, with the
     * limited-offer flag and the real price set in onProductsLoaded. Billing then runs with the
     * pack id and the client intention id. bindPurchaseButton has locked the root view twice
     * before this is called.
     */
    static void purchaseItem(final PremiumBuyDiamondsView fragment, final PremiumBuyDiamondsEntity.PackagesItem pack) {
        final String packageId = pack.id;
        final String intention = pack.intention;
        final String clientIntentionId = pack.intentionId;
        PremiumPurchaseController.sendPurchaseIntention(intention, pack.isLimitedOffer, pack.realPrice);
        fragment.billingManager.purchase(packageId, clientIntentionId, fragment.getActivity(), new BillingManager.PurchaseListener() {
            @Override
            public void onSuccess() {
                // Clearing canPurchase keeps onViewHidden from disposing the billing manager as
                // the view closes after a successful purchase.
                fragment.canPurchase = false;
                AppsFlyerLogger.logEvent("PurchaseSuccess");
                // The second tracking event is sent only when the build targets that one store
                // configuration.
                if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
                    AppLovinTracker.trackEvent("PurchaseSuccess", null);
                }
                fragment.closeView();
            }

            @Override
            public void onCancel2() {
                // The two unlock calls match the two lock calls made on the buy-button tap.
                fragment.enableRootView();
                fragment.enableRootView();
            }

            @Override
            public void onError(String errorMessage) {
                showErrorDialog(fragment, errorMessage);
            }

            @Override
            public void onCancel() {
                // Cancellation and failure both release the billing manager.
                fragment.billingManager.dispose(null);
            }

            @Override
            public void onFailure(String reason) {
                fragment.billingManager.dispose(null);
            }
        });
    }

    /**
     * Handles a tap on a card body. Packs with bonus resources open a bonus dialog, packs with a
     * no-bonus message open a text notice, and any other pack just unlocks the root view. The
     * purchaseInProgress check stops a second tap from opening another dialog before the first one
     * closes.
     */
    static void showSpecialBonusDialog(final PremiumBuyDiamondsView fragment, final PremiumBuyDiamondsEntity.PackagesItem pack) {
        if (fragment.purchaseInProgress) {
            return;
        }
        fragment.purchaseInProgress = true;
        if (pack.withBonusResources) {
            Bundle args;
            int type = pack.categoryId;
            String infoPrefix = pack.infoPrefix;
            String infoSuffix = pack.infoSuffix;
            boolean isBestOffer = pack.isBestOffer;
            int chestAmountMod = pack.chestAmountMod;
            String chestHourMod = pack.chestHourMod;
            PremiumBuyDiamondsEntity.PackagesItem.Resources resources = pack.resources;
            int wood = resources.wood;
            int iron = resources.iron;
            int stone = resources.stone;
            int gold = resources.gold;
            int premiumDays = resources.premiumDays;
            // Limited offers also pass troop counts and the time left to the limited-offer variant
            // of the dialog, while other packs pass the best-offer flag instead.
            if (pack.isLimitedOffer) {
                int archers = resources.archers;
                int spies = resources.spies;
                int carts = resources.carts;

                int timeLeft = pack.timeLeft;
                args = SpecialBonusDialog.newLimitedOfferInstance(type, infoPrefix, infoSuffix, wood,
                        iron, stone, gold, archers, spies, carts, premiumDays, timeLeft, chestAmountMod, chestHourMod);
            } else {
                args = SpecialBonusDialog.newInstance(type, infoPrefix, infoSuffix, wood,
                        iron, stone, gold, isBestOffer, chestAmountMod, chestHourMod);
            }
            ButtonDialog dialog = DialogFactory.createDialogOfClass(SpecialBonusDialog.class, args, null);
            dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                @Override
                public void onClosed() {
                    // Closing the dialog undoes the two locks taken on the card tap and allows the
                    // next tap.
                    fragment.enableRootView();
                    fragment.enableRootView();
                    fragment.purchaseInProgress = false;
                }
            });
            dialog.show(fragment.getFragmentManager(), "specialBonusDialog");
            return;
        }

        // The notice text is a format string whose placeholder receives the display price of the
        // cheapest pack that has no no-bonus message of its own.
        if(pack.noBonusMessage != null) {
            String message = pack.noBonusMessage;
            PremiumBuyDiamondsEntity.PackagesItem[] packages = fragment.model.packages;
            int lowestPrice = Integer.MAX_VALUE;
            String lowestPriceString = "";
            // Example: among message-free packs priced "499" and "199", the 199 pack wins and its
            // display price fills the placeholder. Each price must parse as an integer, or
            // Integer.valueOf throws NumberFormatException. If no pack qualifies,
            // lowestPriceString keeps its initial value.
            for(PremiumBuyDiamondsEntity.PackagesItem current : packages) {
                if(current.noBonusMessage == null) {
                    int currentPrice = Integer.valueOf(current.price);
                    if(currentPrice < lowestPrice) {
                        lowestPrice = currentPrice;
                        lowestPriceString = current.displayPrice;
                    }
                }
            }
            message = String.format(message, lowestPriceString);
            final ButtonDialog dialog = DialogFactory.createTextNoticeDialog(message);
            dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                @Override
                public void onClosed() {
                    fragment.enableRootView();
                    fragment.enableRootView();

                    fragment.purchaseInProgress = false;
                }
            });
            dialog.show(fragment.getFragmentManager(), "PremiumBuyDiamondsCompactView");
        } else {
            // With neither bonus resources nor a message, both locks are released at once and no
            // dialog appears.
            fragment.enableRootView();
            fragment.enableRootView();
            fragment.purchaseInProgress = false;
        }
    }

    /**
     * Shows the message in a text error dialog and unlocks the root view once when it closes.
     */
    static void showErrorDialog(final PremiumBuyDiamondsView fragment, String errorString) {
        ButtonDialog dialog = DialogFactory.createTextErrorDialog(errorString);
        dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
            @Override
            public void onClosed() {
                fragment.enableRootView();
            }
        });
        dialog.show(fragment.mCallbackSafeFragmentManager, "error_dialog");
    }

    /**
     * Lays out the promotion header from the model in one of three arrangements, or hides it and
     * adjusts margins when there is no promotion data. It runs from onProductsLoaded, after the
     * views from onViewReady exist.
     */
    static void updateHeader(PremiumBuyDiamondsView fragment) {
        // The colony bonus line does not depend on the promotion data and is GONE when there is no
        // text.
        if (fragment.model.colonyBonus != null) {
            fragment.colonyBonusText.setVisibility(View.VISIBLE);
            fragment.colonyBonusText.setText(fragment.model.colonyBonus);
        } else {
            fragment.colonyBonusText.setVisibility(View.GONE);
        }
        final PremiumHomeEntity.PromotionBonusData promotionBonusData = fragment.model.promotionBonusData;
        if (promotionBonusData != null) {

            fragment.promotionHeader.setVisibility(View.VISIBLE);
            if (promotionBonusData.title != null) {
                fragment.promotionTitle.setText(promotionBonusData.title);
            }

            // The background is loaded at the header's fixed pixel size in ALPHA_8, a
            // one-byte-per-pixel alpha-only config.
            int width = fragment.getResources().getDimensionPixelSize(R.dimen.promo_header_background_width);
            int height = fragment.getResources().getDimensionPixelSize(R.dimen.dp110);
            Picasso.with(fragment.getContext())
                    .load(promotionBonusData.backgroundImageUrl)
                    .config(Bitmap.Config.ALPHA_8)
                    .resize(width, height)
                    .into(fragment.promotionBackground, null);

            // Example: a timeLeft of 90 seconds becomes 90000 ms, and the cast to long before
            // multiplying keeps large second counts from overflowing int. When timeLeft is zero or
            // negative, no timer is started and the timer view keeps its layout visibility.
            if (promotionBonusData.timeLeft > 0) {
                long millis = ((long) promotionBonusData.timeLeft) * 1000;
                CountdownManager.CountdownEntry countdownEntry = new CountdownManager.CountdownEntry(millis, 0, fragment.promotionTimer);
                // The entry uses id 0 and this fragment as listener. Any timer under id 0 is
                // removed before the new entry is added.
                CountdownManager manager = new CountdownManager(fragment);
                manager.removeTimer(0);
                manager.addTimer(countdownEntry);
                fragment.promotionTimer.setVisibility(View.VISIBLE);
            }

            if (promotionBonusData.description != null) {
                // The info button opens a notice with the description only when one is present;
                // otherwise its click handler and visibility are left as they were.
                fragment.promotionInfoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogFactory.createTitledMessageDialog(DialogScreen.DialogType.NOTICE, fragment.getString(R.string.profile_tab_desctioption),
                                promotionBonusData.description, null).show(fragment.mCallbackSafeFragmentManager, "info");
                    }
                });
                fragment.promotionInfoButton.setVisibility(View.VISIBLE);
            }
            if (promotionBonusData.diamondsPercent != null
                    && hasPromotionBonus(promotionBonusData)) {
                // Diamonds percent together with a chest bonus
                fragment.promotionCircle.setVisibility(View.GONE);

                // The percent text is anchored to the right of the side diamonds icon, and the
                // chest amount and percent are filled in. Returning skips the other two layouts.
                fragment.promotionSideDiamonds.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams percentTextParams = (RelativeLayout.LayoutParams) fragment.promotionDiamondsPercent.getLayoutParams();
                percentTextParams.addRule(RelativeLayout.RIGHT_OF, R.id.promotion_header_side_diamonds);
                fragment.promotionDiamondsPercent.setLayoutParams(percentTextParams);

                fragment.promotionDiamondsPercent.setText(promotionBonusData.diamondsPercent);
                fragment.promotionDiamondsPercent.setVisibility(View.VISIBLE);
                fragment.showChestAmount(promotionBonusData);
                fragment.showChestPercent(promotionBonusData);
                return;
            }
            if (promotionBonusData.diamondsPercent == null
                    && hasPromotionBonus(promotionBonusData)) {
                // Chest bonus only, chest icon centered horizontally
                fragment.promotionDiamondsPercent.setVisibility(View.GONE);
                fragment.promotionSideDiamonds.setVisibility(View.GONE);
                // Reached only when there is a chest bonus but no percent text; the circle is
                // shown behind the horizontally centered chest icon.
                fragment.promotionCircle.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams chestIconParams = (RelativeLayout.LayoutParams) fragment.promotionChestIcon.getLayoutParams();
                chestIconParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                fragment.promotionChestIcon.setLayoutParams(chestIconParams);

                fragment.promotionChestIcon.setVisibility(View.VISIBLE);
                fragment.showChestAmount(promotionBonusData);
                fragment.showChestPercent(promotionBonusData);
                return;
            }
            // Diamonds percent only
            fragment.promotionChestIcon.setVisibility(View.GONE);
            // Reached when hasPromotionBonus is false, so neither chest amount nor chest percent
            // is set and the chest icon is hidden.
            fragment.promotionCircle.setVisibility(View.VISIBLE);

            // Center the diamond percentage, offset by top padding
            fragment.promotionDiamondsPercent.setText(promotionBonusData.diamondsPercent);
            RelativeLayout.LayoutParams mdpTextParams = (RelativeLayout.LayoutParams) fragment.promotionDiamondsPercent.getLayoutParams();
            mdpTextParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            fragment.promotionDiamondsPercent.setLayoutParams(mdpTextParams);
            // The 22dp top padding here and the 35dp bottom padding on the icon below push the two
            // centered views apart vertically, with the text lower and the icon higher.
            int textStrokeOffset = fragment.getResources().getDimensionPixelSize(R.dimen.dp22);
            fragment.promotionDiamondsPercent.setPadding(0, textStrokeOffset, 0, 0);
            fragment.promotionDiamondsPercent.setVisibility(View.VISIBLE);

            // Center the diamond icon, offset by bottom padding
            RelativeLayout.LayoutParams diamondParams = (RelativeLayout.LayoutParams) fragment.promotionSideDiamonds.getLayoutParams();
            diamondParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            fragment.promotionSideDiamonds.setLayoutParams(diamondParams);
            int diamondOffset = fragment.getResources().getDimensionPixelSize(R.dimen.dp35);
            fragment.promotionSideDiamonds.setPadding(0, 0, 0, diamondOffset);
            fragment.promotionSideDiamonds.setVisibility(View.VISIBLE);

        } else {
            // Without promotion data the header is hidden, and the colony bonus gets 25dp margins
            // on the start, top and end sides.
            fragment.promotionHeader.setVisibility(View.GONE);

            LinearLayout.LayoutParams promoBonusParams = (LinearLayout.LayoutParams) fragment.colonyBonusText.getLayoutParams();
            int dp25 = fragment.colonyBonusText.getContext().getResources().getDimensionPixelSize(R.dimen.dp25);
            promoBonusParams.setMargins(dp25, dp25, dp25, 0);
            fragment.colonyBonusText.setLayoutParams(promoBonusParams);

            // When neither the promotion header nor the colony bonus shows, the info text gets a
            // 22dp top margin instead.
            if (fragment.model.colonyBonus == null) {
                LinearLayout.LayoutParams infoTextParams = (LinearLayout.LayoutParams) fragment.buyDiamondsInfoText.getLayoutParams();
                infoTextParams.setMargins(0, fragment.buyDiamondsInfoText.getContext().getResources().getDimensionPixelSize(R.dimen.dp22), 0, 0);
                fragment.buyDiamondsInfoText.setLayoutParams(infoTextParams);
            }
        }
    }

    /**
     * A chest bonus exists when either the chest percent or the chest amount is set.
     */
    static boolean hasPromotionBonus(PremiumHomeEntity.PromotionBonusData promotionBonusData) {
        return promotionBonusData.chestPercent != null || promotionBonusData.chestAmount != null;
    }

    static void bindDiamondsAmount(PremiumBuyDiamondsEntity.PackagesItem pack, DiamondPackViewHolder holder) {
        // Diamonds amount
        int amount = pack.diamonds;

        // Counts longer than six digits use text size 24 instead of 26: 1234567 has seven digits
        // and gets 24, while 999999 gets 26.
        if (String.valueOf(amount).length() > 6) {
            holder.diamondsAmountText.setTextSize(24);
        }else {
            holder.diamondsAmountText.setTextSize(26);
        }
        holder.diamondsAmountText.setText(NumberFormatter.formatObject(amount));
        // Chest icon by category
        ImageView chestIcon = holder.chestIcon;
        int color = pack.categoryId;
        int resId = 0;
        // Category ids 1 to 5 each pick a chest drawable; any other id leaves resId at 0.
        switch (color) {
            case 1:
                resId = R.drawable.close_common;
                break;
            case 2:
                resId = R.drawable.close_rare;
                break;
            case 3:
                resId = R.drawable.close_uncommon;
                break;
            case 4:
                resId = R.drawable.close_epic;
                break;
            case 5:
                resId = R.drawable.close_legendary;
                break;
        }
        chestIcon.setImageResource(resId);
    }

    /**
     * Example: a chest amount modifier of 3 shows "x3", while 1 or less hides the label but keeps
     * its space. The hour modifier text is shown as given, or hidden when null.
     */
    static void bindChestInfo(PremiumBuyDiamondsEntity.PackagesItem pack, DiamondPackViewHolder holder) {
        int multiplier = pack.chestAmountMod;
        if (multiplier > 1) {
            holder.multiplierText.setVisibility(View.VISIBLE);
            String multiplierText = "x" + String.valueOf(multiplier);
            holder.multiplierText.setText(multiplierText);
        } else {
            holder.multiplierText.setVisibility(View.INVISIBLE);
        }
        if (pack.chestHourMod != null) {
            holder.chestPercentText.setVisibility(View.VISIBLE);
            holder.chestPercentText.setText(pack.chestHourMod);
        } else {
            holder.chestPercentText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Wires both click targets of a card and picks its styling. The buy button locks the root view
     * twice and goes straight to purchaseItem. A tap on the card body locks it twice and goes to
     * showSpecialBonusDialog.
     */
    static void bindPurchaseButton(final PremiumBuyDiamondsView fragment, final PremiumBuyDiamondsEntity.PackagesItem pack,
                                   DiamondPackViewHolder holder) {
        holder.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.disableRootView();
                fragment.disableRootView();
                purchaseItem(fragment, pack);
            }
        });
        boolean mostPopular = pack.isMostPopular;
        boolean bestOffer = pack.isBestOffer;
        // Best offer takes precedence when a pack is flagged as both best offer and most popular.
        if (bestOffer) {
            holder.itemLayout.setBackgroundResource(R.drawable.compact_card_blue_bgr);
            holder.buyButton.setBackgroundResource(R.drawable.button_best_offer_selector);
            holder.badgeText.setVisibility(View.VISIBLE);
            holder.badgeText.setBackgroundResource(R.drawable.img_premium_band_orange);
            holder.badgeText.setText(fragment.getStringSafely(R.string.premium_buy_diamonds_best_offer));
        } else if (mostPopular) {
            holder.badgeText.setVisibility(View.VISIBLE);
            holder.badgeText.setBackgroundResource(R.drawable.img_premium_band_blue);
            holder.badgeText.setText(fragment.getStringSafely(R.string.premium_buy_diamonds_most_popular));
        } else {
            holder.itemLayout.setBackgroundResource(R.drawable.compact_card_bgr);
            holder.buyButton.setBackgroundResource(R.drawable.button_diamonds_selector);
            holder.badgeText.setVisibility(View.INVISIBLE);
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.disableRootView();
                fragment.disableRootView();
                showSpecialBonusDialog(fragment, pack);
            }
        });
    }

    static void bindRegularDiamonds(PremiumBuyDiamondsEntity.PackagesItem pack, DiamondPackViewHolder holder) {
        // Regular amount, shown only when positive
        int diamondsRegular = pack.diamondsRegular;
        // INVISIBLE rather than GONE keeps the card layout fixed when the regular count is zero or
        // negative.
        if (diamondsRegular > 0) {
            holder.strikedPriceText.setText(NumberFormatter.formatObject(diamondsRegular));
            holder.strikedPriceText.setVisibility(View.VISIBLE);
        } else {
            holder.strikedPriceText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The label background color comes from the pack category and is set even when the label ends
     * up hidden. Example: a bonus of 15 gives "+15% " followed by the localized bonus word.
     */
    static void bindBonusPercent(PremiumBuyDiamondsView fragment, PremiumBuyDiamondsEntity.PackagesItem pack, DiamondPackViewHolder holder) {
        // Progressive bonus
        int bgColor = IconResolver.getColor(pack.categoryId);
        holder.progressiveBonusText.setBackgroundColor(bgColor);

        int bonusPercent = pack.bonusPercent;
        if (bonusPercent > 0) {
            holder.progressiveBonusText.setVisibility(View.VISIBLE);
            String text = "+" + bonusPercent + "% " + fragment.getStringSafely(R.string.premium_buy_diamonds_bonus);
            holder.progressiveBonusText.setText(text);
        } else {
            holder.progressiveBonusText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Adapter over the filtered pack array set by onProductsLoaded. It is an inner class, so
     * binding can pass the enclosing fragment to the static bind helpers.
     */
    final class DiamondPackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        LayoutInflater inflater;
        PremiumBuyDiamondsEntity.PackagesItem[] packs;

        DiamondPackAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.list_item_diamond_pack_compact, parent, false);
            return new DiamondPackViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PremiumBuyDiamondsEntity.PackagesItem pack = null;
            if (packs != null && position >= 0 && position < packs.length) {
                pack = packs[position];
            }
            DiamondPackViewHolder viewHolder = (DiamondPackViewHolder) holder;
            // Binding order: amount and chest icon, chest labels, click handlers and badge, price,
            // regular amount, bonus label. The price text is left unchanged when no display price
            // is set.
            bindDiamondsAmount(pack, viewHolder);
            bindChestInfo(pack, viewHolder);
            bindPurchaseButton(PremiumBuyDiamondsView.this, pack, viewHolder);
            if (pack.displayPrice != null) {
                viewHolder.priceText.setText(pack.displayPrice);
            }
            bindRegularDiamonds(pack, viewHolder);
            bindBonusPercent(PremiumBuyDiamondsView.this, pack, viewHolder);
        }

        @Override
        public int getItemCount() {
            // Reports zero items until the first product answer assigns packs.
            if (packs != null) {
                return packs.length;
            }
            return 0;
        }
    }

    /**
     * Caches a card's child views once per inflated row, so rebinding a recycled row skips the
     * lookups.
     */
    static final class DiamondPackViewHolder extends RecyclerView.ViewHolder {
        OutlineTextView diamondsAmountText;
        ImageView chestIcon;
        OutlineTextView multiplierText;
        OutlineTextView chestPercentText;
        TextView progressiveBonusText;
        IOButton buyButton;
        RelativeLayout itemLayout;
        TextView badgeText;
        TextView priceText;
        TextView strikedPriceText;

        DiamondPackViewHolder(View itemView) {
            super(itemView);
            diamondsAmountText = (OutlineTextView) itemView.findViewById(R.id.item_diamonds_amount);
            chestIcon = (ImageView) itemView.findViewById(R.id.item_diamonds_chest);
            multiplierText = (OutlineTextView) itemView.findViewById(R.id.item_diamonds_multiplier);
            chestPercentText = (OutlineTextView) itemView.findViewById(R.id.item_diamonds_chest_percent);
            buyButton = (IOButton) itemView.findViewById(R.id.item_diamonds_buy_btn);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_diamonds_layout);
            badgeText = (TextView) itemView.findViewById(R.id.item_diamonds_badge);
            priceText = (TextView) itemView.findViewById(R.id.item_diamonds_price);
            strikedPriceText = (TextView) itemView.findViewById(R.id.item_diamonds_stroked);
            progressiveBonusText = (TextView) itemView.findViewById(R.id.item_diamonds_progressive_bonus);
        }
    }
}
