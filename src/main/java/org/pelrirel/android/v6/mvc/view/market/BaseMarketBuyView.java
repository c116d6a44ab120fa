/*
 * Buy tab for one market resource: a header with the player's gold, the cheapest and average
 * price, an order field and a buy button, above a list of up to five offers. refreshContent fills
 * the header from the MarketBuyEntity model and sums all offer amounts into the order limit. Every
 * edit of the order field runs afterTextChanged, which clamps the amount and prices it by taking
 * from the offers in array order, then writes the average and the total into the header. The buy
 * click checks the minimum, the gold and the market cover, then sends a ResourceBuy with that
 * total through the controller's market service.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.market.BuyListController;
import org.pelrirel.android.v6.mvc.entity.market.MarketBuyEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.base.TabPage;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class BaseMarketBuyView extends TabPage implements TextWatcher,
        View.OnFocusChangeListener
{
    private InputMethodManager inputMethodManager;
    /**
     * Full offer array from the model, stored by loadItems; afterTextChanged prices orders across
     * all of it, and the amount click reads its first entry.
     */
    MarketBuyEntity.OffersItem[] offers;
    EditText orderInput;
    /**
     * Set by each subclass to 1, 2 or 3 before super.onViewsCreated; bindItem picks the row icon
     * from it and the buy click sends it as the ResourceBuy type.
     */
    int tabType;
    Button buyButton;
    private TextView yourGold;
    private TextView cheapestPrice;
    private TextView averagePrice;
    TextView willPay;
    /**
     * Shared by the buy button and the amount view of the first offer row; it branches on the
     * clicked view's id.
     */
    private BaseViewFragment<MarketBuyEntity, BuyListController>.ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public final void onViewClick(View view) {
            switch (view.getId()) {
                case R.id.buy:
                    // The button stays hidden while the click is handled; each rejection below
                    // shows it again, and after a sent purchase refreshContent or
                    // onConnectionRestored brings it back.
                    buyButton.setVisibility(View.GONE);
                    if (BaseMarketBuyView.this.getAmount() < 100) {
                        BaseMarketBuyView.this
                                .showErrorDialog(BaseMarketBuyView.this
                                        .getString(R.string.market_buy_min_error));
                        buyButton.setVisibility(View.VISIBLE);
                        return;
                    }
                    long playerGold = ((MarketBuyEntity) model).availableGold;
                    if (playerGold <= 0) {
                        BaseMarketBuyView.this
                                .showErrorDialog(BaseMarketBuyView.this
                                        .getString(R.string.market_buy_minus_gold));
                        buyButton.setVisibility(View.VISIBLE);
                        return;
                    }
                    // The total is read back from the text that afterTextChanged last wrote into
                    // willPay, with spaces removed so Long.valueOf can parse it.
                    long shouldPay = Long.valueOf(willPay.getText()
                            .toString().replace(" ", ""));
                    if (shouldPay > playerGold) {
                        BaseMarketBuyView.this
                                .showErrorDialog(BaseMarketBuyView.this
                                        .getString(R.string.market_buy_not_enogh_gold));
                        buyButton.setVisibility(View.VISIBLE);
                        return;
                    }
                    // Checked after the gold tests, so a player short of both gold and market
                    // stock sees a gold error.
                    if (notEnoughInMarket) {
                        BaseMarketBuyView.this
                                .showErrorDialog(BaseMarketBuyView.this
                                        .getString(R.string.market_buy_not_enogh_in_market));
                        buyButton.setVisibility(View.VISIBLE);
                        return;
                    }
                    ResourceBuy resource = new ResourceBuy();
                    resource.amount = getAmount();
                    resource.type = tabType;
                    resource.goldPrice = shouldPay;
                    ((BuyListController) controller).getMarketService()
                            .purchase(resource);
                    break;
                case R.id.amount:
                    // Only the first list row gets this listener in bindItem, so offers[0] is the
                    // top row; writing its amount into the field runs afterTextChanged.
                    String topAmountValue = String
                            .valueOf(offers[0].amount);
                    orderInput.setText(topAmountValue);
                    enableRootView();
                    break;
            }
        }
    };
    /**
     * Cleared in onViewsCreated, where the root takes the focus instead of the order field. No
     * base class focuses a field by itself, so nothing else reads it.
     */
    boolean autoFocus;
    /**
     * True when afterTextChanged ran out of offers before covering the order; it blocks the
     * purchase.
     */
    boolean notEnoughInMarket;
    /**
     * Sum of every offer's amount, saturating at Long.MAX_VALUE; afterTextChanged clamps the order
     * to it.
     */
    private long offeredAmount;

    @Override
    public void onViewsCreated(View view) {
        super.onViewsCreated(view);
        inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        autoFocus = false;
        // The root takes focus so the order field is not focused at start, which would empty it
        // and open the keyboard through onFocusChange.
        viewRoot.setFocusable(true);
        viewRoot.setFocusableInTouchMode(true);
        viewRoot.requestFocus();
    }

    @Override
    public final void refreshContent() {
        super.refreshContent();
        // Setting "0" fires afterTextChanged, which resets the average and total labels to 0.
        orderInput.setText("0");
        orderInput.setMaxEms(17);
        MarketBuyEntity.Resource offers = ((MarketBuyEntity) model)
                .resource;
        long gold = ((MarketBuyEntity) model).availableGold;
        double cheapest = 0;
        if (offers != null) {
            cheapest = offers.lowestPrice;
            // Only the underline depends on resource data; the click listener below is attached
            // either way.
            yourGold.setPaintFlags(yourGold.getPaintFlags()
                    | Paint.UNDERLINE_TEXT_FLAG);
        }
        buyButton.setVisibility(View.VISIBLE);
        cheapestPrice.setText(String.valueOf(cheapest));
        yourGold.setText(NumberFormatter.formatObject(gold));
        // Tapping the gold amount fills the field with the model's maxToBuy; afterTextChanged then
        // clamps it to offeredAmount.
        yourGold.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                hideKeyboard();
                long maxToBuy = ((MarketBuyEntity) model).maxToBuy;
                orderInput.setText(String.valueOf(maxToBuy));
            }
        });
        MarketBuyEntity.OffersItem[] offersItems = ((MarketBuyEntity) model).offers;
        // With no offers the field and button are disabled and the clamp limit is 0.
        if (offersItems == null || offersItems.length == 0) {
            orderInput.setEnabled(false);
            buyButton.setEnabled(false);
            offeredAmount = 0;
        } else {
            orderInput.setEnabled(true);
            buyButton.setEnabled(true);
            int length = offersItems.length;
            offeredAmount = 0;
            for (int i = 0; i < length; i++) {
                MarketBuyEntity.OffersItem offer = offersItems[i];
                // Adds only while room remains, otherwise saturates. Example: offeredAmount =
                // Long.MAX_VALUE - 5 and an offer of 5 leave a difference of 5, which is not
                // greater, so the sum becomes Long.MAX_VALUE, the same as the exact total.
                if (Long.MAX_VALUE - offeredAmount > offer.amount) {
                    offeredAmount += offer.amount;
                } else {
                    offeredAmount = Long.MAX_VALUE;
                }
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus on the order field empties it, and afterTextChanged returns early on empty text,
        // so the labels keep their last values until a digit is typed.
        if (v.getId() == R.id.order && hasFocus) {
            orderInput.setText("");
            inputMethodManager.showSoftInput(v,
                    InputMethodManager.SHOW_IMPLICIT);
        } else {
            inputMethodManager.hideSoftInputFromWindow(
                    orderInput.getWindowToken(), 0);
        }
    }

    @Override
    public final void showErrorDialog(String message) {
        // Closing the error runs enableRootView.
        ButtonDialog dialog = DialogFactory.createTextErrorDialog(message);
        dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
            @Override
            public final void onClosed() {
                enableRootView();
            }
        });
        dialog.show(getFragmentManager(), "error_dialog");
    }

    @Override
    public void afterTextChanged(Editable s) {
        String input = s.toString();
        if (input == null || input.equals("")) {
            return;
        }
        long amount = Long.parseLong(input);
        // Leading zeros are stripped, so "007" becomes "7". Each setText here re-enters
        // afterTextChanged with the new text before this call goes on.
        if (input.startsWith("0") && input.length() > 1) {
            orderInput.setText(String.valueOf(amount));
        }
        // Example: typing 5000 with 3000 on offer sets the field to "3000".
        if (amount > offeredAmount) {
            orderInput.setText(String.valueOf(offeredAmount));
        }
        // Re-read, since the setText calls above may have changed the field.
        amount = getAmount();
        long left = amount;
        long totalSum = 0;
        int i = 0;
        // Take from the offers in order until the ordered amount is covered.
        while (left > 0) {
            // A missing array, or running past its end, marks the order as not covered and ends
            // the loop; offers priced so far stay in totalSum.
            if (offers != null && i < offers.length) {
                long offeredAmount = offers[i].amount;
                double price = offers[i].price;
                long chunk;
                // Example: offers of 100 at 2.5 and 300 at 3.0 with an order of 250 give a first
                // chunk of 100 costing 250 and a second of 150 costing 450, so totalSum is 700 and
                // the average is 700 / 250 = 2 after integer division.
                if (left > offeredAmount) {
                    chunk = offeredAmount;
                    left -= offeredAmount;
                } else {
                    chunk = left;
                    left = 0;
                }
                // Each chunk's cost is cut to a whole number before it is added.
                totalSum += (long) (chunk * price);
                i += 1;
                // Reset for each offer used; for an amount of 0 the loop never runs and the flag
                // keeps its previous value.
                notEnoughInMarket = false;
            } else {
                notEnoughInMarket = true;
                left = 0;
            }
        }
        // An amount of 0 leaves totalSum at 0, so dividing by -1 instead of 0 gives an average of
        // 0.
        long average = totalSum / (amount == 0 ? -1 : amount);
        averagePrice.setText(String.valueOf(average));
        willPay
                .setText(NumberFormatter.formatObject(totalSum));
        int length = orderInput.getText().toString().length();
        // Puts the cursor after the last digit, since the text may have been replaced above.
        orderInput.setSelection(length, length);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Empty text counts as 0, so an emptied field fails the minimum-100 check on buy.
     */
    final long getAmount() {
        String amountString = orderInput.getText().toString();
        if (amountString.equals("")) {
            amountString = "0";
        }
        return Long.valueOf(amountString);
    }

    @Override
    public final void onConnectionRestored() {
        super.onConnectionRestored();
        if (buyButton.getVisibility() == View.GONE) {
            buyButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void bindItem(View view, int position, Object item) {
        MarketBuyEntity.OffersItem offers = (MarketBuyEntity.OffersItem) item;
        TextView amount = (TextView) view.findViewById(R.id.amount);
        int resourceId;
        // The icon sits to the right of the amount; any tabType outside 1 to 3 falls back to the
        // wood image.
        switch (tabType) {
            case 1:
                resourceId = R.drawable.img_res_wood;
                break;
            case 2:
                resourceId = R.drawable.img_res_iron;
                break;
            case 3:
                resourceId = R.drawable.img_res_stone;
                break;
            default:
                resourceId = R.drawable.img_res_wood;
        }
        amount.setCompoundDrawablesWithIntrinsicBounds(0, 0, resourceId, 0);
        amount.setCompoundDrawablePadding(10);
        amount.setText(
                NumberFormatter.formatObject(offers.amount));
        // Only the first row is bold, underlined and clickable; its click fills the order field
        // with that offer's amount.
        if (position == 0) {
            amount.setTypeface(null, Typeface.BOLD);
            amount.setPaintFlags(amount.getPaintFlags()
                    | Paint.UNDERLINE_TEXT_FLAG);
            amount.setOnClickListener(clickListener);
        }
        TextView offer = (TextView) view.findViewById(R.id.offer);
        offer.setText(String.valueOf(offers.price));
    }

    @Override
    public final void onHeaderCreated(View view) {
        // refreshContent and the listeners use the views found here, so this must have run before
        // them.
        yourGold = (TextView) view.findViewById(R.id.your_gold);
        cheapestPrice = (TextView) view.findViewById(R.id.cheepest_price);
        averagePrice = (TextView) view.findViewById(R.id.avarage_price);
        averagePrice.setText("0");
        willPay = (TextView) view.findViewById(R.id.will_pay);
        willPay.setText("0");
        orderInput = (EditText) view.findViewById(R.id.order);
        orderInput.setOnFocusChangeListener(this);
        orderInput.addTextChangedListener(this);
        buyButton = (Button) view.findViewById(R.id.buy);
        buyButton.setOnClickListener(clickListener);
    }

    @Override
    public final Object[] loadItems() {
        // The field keeps the whole array for pricing, while the list shows at most the first
        // five; with 8 offers, 5 rows are shown but an order can draw on all 8. A null array is
        // returned as null.
        offers = ((MarketBuyEntity) model).offers;
        if (offers != null) {
            int amount = offers.length > 5 ? 5 : offers.length;
            MarketBuyEntity.OffersItem[] items = new MarketBuyEntity.OffersItem[amount];
            for (int i = 0; i < items.length; i++) {
                items[i] = offers[i];
            }
            return items;
        }
        return ((MarketBuyEntity) model).offers;
    }

    @Override
    public final int getHeaderLayoutId() {
        return R.layout.header_market_buy;
    }

    @Override
    public final int getItemLayoutId(int position) {
        return R.layout.item_market_buy;
    }

    @Override
    public final boolean isHiddenWhenCovered() {
        return true;
    }
}
