/*
 * Shows an in-app purchase offer for a premium entity and runs the store purchase through a
 * BillingManager chosen from the current store configuration. A subclass binds its views and then
 * calls startPurchase. That call records the product SKU and intention id, initializes billing if
 * needed, and queries the product. The product's getType() string then fills the given price view,
 * and its real price is stored on the entity. Tapping the bound button sends the subclass's
 * purchase intention and starts the purchase with the recorded SKU and intention id. Billing
 * errors open an error dialog, and activity results go to the billing manager first.
 */
package org.pelrirel.android.v6.mvc.view.offers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.billing.AbstractBillingManager;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.BillingManagerFactory;
import org.pelrirel.android.v6.billing.ProductDetails;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.tracking.AppLovinTracker;
import org.pelrirel.android.v6.tracking.AppsFlyerLogger;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumPurchaseController;
import org.pelrirel.android.v6.mvc.entity.premium.IRealPriceProvider;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class BasePurchaseDialog<E extends IRealPriceProvider, C extends PremiumPurchaseController>
        extends EntityDialog<E, C> implements View.OnClickListener {

    /**
     * Set by startPurchase and read by onClick, so a click before startPurchase passes null to
     * purchase().
     */
    private String productSku;
    private String intentionId;

    /**
     * Cleared only when a purchase succeeds; while it stays true, onDestroy() disposes billingService.
     */
    boolean billingActive = true;

    /**
     * Created in onCreate for the current store's payment provider; onDestroy is the only method
     * here that checks it for null before use.
     */
    BillingManager billingService;
    /**
     * Holds the text last written to the price view, after the Cafe Bazaar rewrite.
     */
    private String formattedPrice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        billingService = BillingManagerFactory.create(ReleaseConfigurations.currentStore.paymentProviderId);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // after a successful purchase the billing manager is not disposed here
        if (billingService != null && billingActive) {
            billingService.dispose(null);
        }
    }

    /**
     * Called by onClick before the billing purchase starts; subclasses send the intention along
     * with the real price that startPurchase stored on the entity.
     */
    protected abstract void sendPurchaseIntention();

    @Override
    public void onClick(View v) {
        super.onClick(v);
        soundFx.playSound();
        sendPurchaseIntention();
        // Only onSuccess clears billingActive and dismisses; failure and cancel dispose the
        // billing manager at once but leave the dialog open, and an error shows an error dialog.
        billingService.purchase(productSku, intentionId, getActivity(), new BillingManager.PurchaseListener() {
            @Override
            public void onSuccess() {
                // Cleared before dismiss() so that onDestroy skips dispose().
                billingActive = false;
                AppsFlyerLogger.logEvent("PurchaseSuccess");

                // The AppLovin event is sent only for the GAME_OF_EMPERORS store, while AppsFlyer
                // logs for every store.
                if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
                    AppLovinTracker.trackEvent("PurchaseSuccess", null);
                }
                dismiss();
            }

            @Override
            public void onFailure(String message) {
                billingService.dispose(null);
            }

            @Override
            public void onError(String message) {
                showErrorDialog(DialogFactory.createTextErrorDialog(message));
            }

            @Override
            public void onCancel() {
                billingService.dispose(null);
            }

            @Override
            public void onCancel2() {
            }
        });
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing manager sees the result first; the fragment's default handling runs only
        // when it returns false.
        if (!billingService.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Must run before the buy button is clicked, since it records the SKU and intention id that
     * onClick passes to purchase(). The loading indicator shown here is hidden by the query's
     * cancel or failure callbacks or by showErrorDialog.
     */
    protected final void startPurchase(String productSku, String intentionId, final TextView priceView) {
        this.productSku = productSku;
        this.intentionId = intentionId;
        setLoadingVisible(true);
        // A single-element list, so the result map is looked up by that one SKU.
        final List<String> productIds = Arrays.asList(new String[]{this.productSku});
        final BillingManager.ProductsListener productsListener = new BillingManager.ProductsListener() {
            @Override
            public void onProductsLoaded(Map<String, ProductDetails> result) {
                ProductDetails productDetails = result.get(BasePurchaseDialog.this.productSku);
                // If the store returns no details for the SKU, the price view and the entity's
                // real price stay unchanged.
                if (productDetails != null) {
                    formattedPrice = productDetails.getType();
                    if (ReleaseConfigurations.currentStore == ReleaseConfigurations.Store.CAFE_BAZAAR) {
                        // For Cafe Bazaar, ",000 " is shortened, so "25,000 X" becomes "25K X".
                        formattedPrice = formattedPrice.replace(",000 ", "K ");
                    }
                    priceView.setText(formattedPrice);
                    PremiumMainAsyncService.RealPrice realPrice = AbstractBillingManager.getRealPrice(productDetails);
                    // The entity keeps this real price, which sendPurchaseIntention later reads.
                    entity.setRealPrice(realPrice);
                }
            }

            @Override
            public void onError(String message) {
                ButtonDialog dialog = DialogFactory.createTextErrorDialog(message);
                showErrorDialog(dialog);
            }

            @Override
            public void onCancel() {
                setLoadingVisible(false);
            }

            @Override
            public void onFailure(String message) {
                setLoadingVisible(false);
            }
        };
        // Products are queried only once billing is ready, so an unready manager is initialized
        // first and runs the query from its onInitialized callback.
        if (!billingService.isReady()) {
            billingService.init(getActivity(), new BillingManager.InitListener() {
                @Override
                public void onInitialized() {
                    billingService.queryProducts(productIds, true, productsListener);
                }

                @Override
                public void onInitFailed() {
                    // Closing this error dialog calls dismiss().
                    ButtonDialog dialog = DialogFactory.createErrorDialog(R.string.premium_buy_diamonds_not_available);
                    dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                        @Override
                        public void onClosed() {
                            dismiss();
                        }
                    });
                    showErrorDialog(dialog);
                }
            });
        } else {
            billingService.queryProducts(productIds, true, productsListener);
        }
    }

    protected final void showErrorDialog(DialogFragment dialog) {
        // Hides the loading indicator before showing the dialog under the "error_dialog" tag, so
        // each caller's error also ends the loading state.
        setLoadingVisible(false);
        dialog.show(getFragmentManager(), "error_dialog");
    }

    @Override
    public final Bundle notifyCloseCallbacks() {
        // Returns the dialog's settings: the special-offer layout id, no frame, and the flag that
        // keeps the dialog across onPause.
        Bundle bundle = new Bundle();
        bundle.putInt("layout_r_id", R.layout.dialog_special_offer);
        bundle.putBoolean("no_frame", true);
        bundle.putBoolean("dont_dismiss_onpause", true);
        return bundle;
    }
}
