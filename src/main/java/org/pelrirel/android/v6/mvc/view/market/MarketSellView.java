/*
 * Shared sell page for one resource: the user picks an amount on the slider and a unit price, sees
 * a preview of commissions and profit, and then either publishes an offer or sells instantly to
 * the merchant. A subclass sets resourceType before onViewReady, which binds the widgets and picks
 * the resource icon. refreshContent fills the widgets once the model has loaded. Each slider move
 * or price edit then recomputes the preview through updateSellPreview, whose formula depends on
 * the model's sell type. Button clicks go to SellClickListener, which reads the slider, the price
 * field and resourceType from this class.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.market.SellListController;
import org.pelrirel.android.v6.mvc.entity.market.MarketSellEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class MarketSellView extends TabFragment<MarketSellEntity, SellListController> implements
		TextWatcher, View.OnFocusChangeListener, CustomSlider.OnSliderValueChangedListener {
	EditText pricePerUnitEdit;
	CustomSlider slider;
	LinearLayout itemsHolder;
	Button publishButton;
	Button instantButton;
	/**
	 * Set by the subclass: 1, 2 and 3 pick the wood, iron and stone icons, and any other value
	 * falls back to wood.
	 */
	int resourceType;
	/**
	 * Set by the buy confirm listener; updateTitle consumes it to send a single sell request, and
	 * refreshContent clears it.
	 */
	boolean sellPending;

	private TextView lowestPriceText;
	private TextView fixedCommissionText;
	private TextView tradeCommissionText;
	private TextView possibleProfitText;
	private TextView earningPerMarketSellText;
	private TextView youReceiveText;
	private TextView earningPerImperialSellText;
	private TextView postAmountText;
	private TextView postAmountLabel;
	private TextView rightAlignedText;
	private TextView commissionValueText;
	private TextView itemCountText;
	private URLImageView itemImage;
	private IOButton useItemButton;

	private InputMethodManager inputMethodManager;
	/**
	 * One listener serves the publish, instant and use-item buttons and branches on the view id.
	 */
	private BaseViewFragment<MarketSellEntity, SellListController>.ViewClickListener clickListener = new SellClickListener(this);
	/**
	 * Copied from the model in refreshContent; 1 selects the gold formula in updateSellPreview,
	 * and any other value selects the resource-unit formula.
	 */
	private int sellType;

	@Override
	public void onViewReady(View view) {
		slider = (CustomSlider) view.findViewById(R.id.sell_res_slider);
		slider.setInputInfoText(getStringSafely(R.string.market_sell_amount));
		slider.setOnSliderValueChangedListener(this);

		pricePerUnitEdit = (EditText) view.findViewById(R.id.price_per_unit);
		// The text is set before the watcher is added, so this initial value does not trigger a
		// preview.
		pricePerUnitEdit.setText("0");
		pricePerUnitEdit.addTextChangedListener(this);
		pricePerUnitEdit.setOnFocusChangeListener(this);

		lowestPriceText = (TextView) view.findViewById(R.id.lowest_price_per_unit);
		fixedCommissionText = (TextView) view.findViewById(R.id.fixed_comision);
		tradeCommissionText = (TextView) view.findViewById(R.id.trade_comision);
		postAmountLabel = (TextView) view.findViewById(R.id.lbl_post_amount);
		postAmountText = (TextView) view.findViewById(R.id.post_amount);
		possibleProfitText = (TextView) view.findViewById(R.id.posible_profit);
		earningPerMarketSellText = (TextView) view.findViewById(R.id.earning_per_market_sell);
		publishButton = (Button) view.findViewById(R.id.publish);
		publishButton.setOnClickListener(clickListener);

		youReceiveText = (TextView) view.findViewById(R.id.you_receive);
		earningPerImperialSellText = (TextView) view.findViewById(R.id.earning_per_imperial_sell);
		instantButton = (Button) view.findViewById(R.id.instant);
		instantButton.setOnClickListener(clickListener);
		rightAlignedText = (TextView) view.findViewById(R.id.right_aligned_text_view);
		// In right-to-left layouts the resource icon goes to the left of the max-amount text;
		// otherwise it goes to the right.
		if (LocaleUtil.rtl) {
			rightAlignedText.setCompoundDrawablesWithIntrinsicBounds(getResourceIcon(resourceType), 0, 0, 0);
			rightAlignedText.bringToFront();
		}
		else {
			rightAlignedText.setCompoundDrawablesWithIntrinsicBounds(0, 0, getResourceIcon(resourceType), 0);
		}
		rightAlignedText.setCompoundDrawablePadding(10);


		// Focus starts on the slider rather than the price field, whose focus handler would clear
		// its text and show the keyboard.
		slider.setFocusable(true);
		slider.setFocusableInTouchMode(true);
		slider.requestFocus();

		commissionValueText = view.findViewById(R.id.view_market_sell_tv_commission_value);

		// imperial items
		itemCountText = view.findViewById(R.id.item_count);
		useItemButton = view.findViewById(R.id.use_item);
		useItemButton.setOnClickListener(clickListener);
		itemImage = view.findViewById(R.id.item_img);
		itemsHolder = view.findViewById(R.id.items_holder);
	}

	/**
	 * Focusing the price field clears it, and getPrice reads the empty text as 0. Losing focus
	 * hides the keyboard. If inputMethodManager has not been set yet, it is fetched here.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (inputMethodManager == null) {
			inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		if(v.getId() == R.id.price_per_unit && hasFocus){
			pricePerUnitEdit.setText("");
			inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
		}else{
			inputMethodManager.hideSoftInputFromWindow(pricePerUnitEdit.getWindowToken(), 0);
		}
	}

	@Override
	public final void onValueChanged(int value) {
		updateSellPreview(value, getPrice());
	}

	/**
	 * Reads the trimmed price text; empty or non-numeric text, such as a lone ".", gives 0.
	 */
	final double getPrice() {
		String sPrice = pricePerUnitEdit.getText().toString().trim();
		double price;
		try {
			price = Double.parseDouble(sPrice);
		} catch (NumberFormatException e) {
			price = 0;
		}
		return price;
	}

	/**
	 * Recomputes the preview labels for an amount and a unit price. Sell type 1 takes both
	 * commissions from the gold total. The other type first takes the fee in resource units and
	 * then the trade commission from the gold value of what remains. Amount 0 resets the labels to
	 * zero.
	 */
	private void updateSellPreview(int value, double price) {
		if (value == 0) {
			// Zero is mapped to -1, so the single -1 check below covers the empty case.
			value = -1;
		}
		// Before the model arrives, no label is touched.
		if (model == null) {
			return;
		}
		double fee = model.fee;
		int tradeCommission = model.tradeCommission;
		long fixedCommission;
		long tradeComm;
		long surplus;
		if (value == -1) {
			fixedCommissionText.setText(LocaleUtil.format("%d (%d%%)", 0, Math.round(fee)));
			tradeCommissionText.setText(LocaleUtil.format("%d (%d%%)", 0, tradeCommission));
			possibleProfitText.setText("0");
			earningPerMarketSellText.setText("0");
			youReceiveText.setText("0");
			postAmountText.setText("0");
			return;
		} else if (sellType == 1) {
			// Example with amount 1000, price 2.5, fee 5 and trade commission 3: the total is
			// 2500, the fee 125 and the trade commission 75, giving a net profit of 2300, or 2.3
			// per unit.
			long totalFixedCommision = (int) (value * price);
			fixedCommission = (int) (totalFixedCommision * fee / 100);
			String fixedCommisionValue = NumberFormatter.formatObject(fixedCommission);
			setCommissionLabel(fixedCommissionText, fee, fixedCommisionValue, price);
			tradeComm = (totalFixedCommision * tradeCommission) / 100;
			String tradeCommisionValue = NumberFormatter.formatObject(tradeComm);
			setCommissionLabel(tradeCommissionText, tradeCommission, tradeCommisionValue, price);
			double netProfit = totalFixedCommision - fixedCommission - tradeComm;
			String netProfitText = NumberFormatter.formatObject((long) netProfit);
			possibleProfitText.setText(netProfitText);
			String netUnitProfitText = NumberFormatter.formatObject(netProfit / value);
			earningPerMarketSellText.setText(netUnitProfitText);
		} else {
			// Example with amount 1000, fee 5, price 2.5 and trade commission 3: 50 units go to
			// the fee, and the 950 left are worth 2375 gold. The trade commission is 71 after
			// integer division, so the net profit is 2304, and the per-unit figure is 2304/950.
			long merchantCommission = (long) (value * fee / 100);
			surplus = value - merchantCommission;
			// When no units remain, these labels keep their previous values, and the per-unit
			// division never runs with a zero divisor.
			if (surplus != 0) {
				long expectedSurplus = (long) (surplus * price);
				String totalMerchantCommision = NumberFormatter.formatObject(merchantCommission);
				fixedCommissionText.setText(LocaleUtil.format("-%s (%d%%)", totalMerchantCommision, Math.round(fee)));
				if (merchantCommission > 0) {
					fixedCommissionText.setText(LocaleUtil.format("-%s (%d%%)", totalMerchantCommision, Math.round(fee)));
				} else {
					fixedCommissionText.setText(LocaleUtil.format("%s (%d%%)", totalMerchantCommision, Math.round(fee)));
				}
				tradeComm = (tradeCommission * expectedSurplus) / 100;
				String tradeCommissionValue = NumberFormatter.formatObject(tradeComm);
				setCommissionLabel(tradeCommissionText, tradeCommission, tradeCommissionValue, price);
				long netProfit = expectedSurplus - tradeComm;
				String netProfitText = NumberFormatter.formatObject(netProfit);
				possibleProfitText.setText(netProfitText);
				String netUnitProfitText = NumberFormatter.formatObject((double) netProfit / surplus);
				earningPerMarketSellText.setText(netUnitProfitText);
				String imperialSurplusText = NumberFormatter.formatObject(surplus);
				postAmountText.setText(imperialSurplusText);
			}
		}
		// Runs for both sell types: the merchant payout is the amount times the resource's
		// merchant price, truncated to a whole number.
		MarketSellEntity.Resource resource = model.resource;
		if (resource != null) {
			String youReceiveText = NumberFormatter.formatObject((long) (resource.imperialMerchantPrice * value));
			this.youReceiveText.setText(youReceiveText);
		}
	}

	/**
	 * Adds a minus sign only when the price is positive and rounds the rate to a whole percent;
	 * for example, value "75" at rate 3 becomes "-75 (3%)".
	 */
	private static void setCommissionLabel(TextView label, double comissionRate, String comissionValue, double price) {

		if(price > 0)
			label.setText(LocaleUtil.format("-%s (%d%%)", comissionValue, Math.round(comissionRate)));
		else
			label.setText(LocaleUtil.format("%s (%d%%)", comissionValue, Math.round(comissionRate)));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		double price = getPrice();
		// the price per unit is capped at 20
		if (price > 20) {
			price = 20;
			// Rewriting the text re-enters this watcher, which then reads 20 and skips the cap.
			pricePerUnitEdit.setText("20.0");
		}

		updateSellPreview(slider.getValue(), price);

		// limit the price to two integer digits and one decimal
		pricePerUnitEdit.setFilters(new InputFilter[]{new DecimalInputFilter()});
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * Tests the text the field would hold after the insertion. On a match the insertion
	 * is kept; otherwise an empty string replaces it.
	 */
	final class DecimalInputFilter implements InputFilter {
		Pattern decimalPattern;

		public DecimalInputFilter() {
			// The pattern is compiled once per filter, but a new filter is installed on every text
			// change.
			decimalPattern = Pattern.compile("[0-9]{0,2}+((\\.[0-9]{0,1})?)||(\\.)?");
		}

		@Override
		public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

			// dstart to dend is the range being replaced in the current text, and start to end is
			// the span being inserted.
			String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
					+ dest.subSequence(dend, dest.length());
			Matcher matcher = decimalPattern.matcher(result);
			if (!matcher.matches()) {
				return "";
			} else {
				return source.toString();
			}
		}
	}

	/**
	 * Fills the page from a freshly loaded model; model and the widgets bound in onViewReady must
	 * both be set. It resets the price to 0, shows both action buttons and clears sellPending.
	 */
	@Override
	public final void refreshContent() {
		// Focus handling uses this manager.
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		fixedCommissionText.setCompoundDrawablePadding(10);
		postAmountText.setCompoundDrawablePadding(10);

		// Type 1 hides the post amount and marks the fee with gold. Type 2 shows the post amount
		// and marks it and the fee with the resource icon. Any other type leaves both as they
		// were.
		sellType = model.sellType;
		if (sellType == 1) {
			postAmountLabel.setVisibility(View.GONE);
			postAmountText.setVisibility(View.GONE);
			if (LocaleUtil.rtl) {
				fixedCommissionText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_gold, 0, 0, 0);
			} else {
				fixedCommissionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_gold, 0);
			}
		} else if (sellType == 2) {
			postAmountLabel.setVisibility(View.VISIBLE);
			postAmountText.setVisibility(View.VISIBLE);
			if (LocaleUtil.rtl) {
				postAmountText.setCompoundDrawablesWithIntrinsicBounds(getResourceIcon(resourceType), 0, 0, 0);
				fixedCommissionText.setCompoundDrawablesWithIntrinsicBounds(getResourceIcon(resourceType), 0, 0, 0);
			} else {
				postAmountText.setCompoundDrawablesWithIntrinsicBounds(0, 0, getResourceIcon(resourceType), 0);
				fixedCommissionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, getResourceIcon(resourceType), 0);
			}
		}

		// When offers can be posted, model.resource is read without a check and must be present;
		// otherwise the slider maximum and the shown maximum are both 0.
		if (model.canPostOffer) {
			MarketSellEntity.Resource resource = model.resource;
			int value = resource.maxAmount;
			slider.setMaxValue(value);
			rightAlignedText.setText(NumberFormatter.formatObject(value));

			lowestPriceText.setText(String.valueOf(resource.lowestPrice));

			fixedCommissionText.setText(LocaleUtil.format("%d(%d)", 0, Math.round(model.fee)));
			tradeCommissionText.setText(LocaleUtil.format("%d(%d)", 0, Math.round(model.tradeCommission)));
			possibleProfitText.setText("0");
			earningPerMarketSellText.setText("0");
			youReceiveText.setText("0");
			postAmountText.setText("0");

			String price = String.valueOf(resource.imperialMerchantPrice);
			earningPerImperialSellText.setText(price);

			commissionValueText.setText(String.valueOf(model.merchantDiamondsPrice));
		} else {
			int value = 0;
			slider.setMaxValue(value);
			rightAlignedText.setText("0");
		}
		// Setting the text fires onTextChanged, which refreshes the preview with price 0 and the
		// current slider value.
		pricePerUnitEdit.setText("0");
		publishButton.setVisibility(View.VISIBLE);
		instantButton.setVisibility(View.VISIBLE);
		sellPending = false;

		// imperial items
		if (model.imperialItems != null && model.imperialItems.length > 0) {
			itemsHolder.setVisibility(View.VISIBLE);
			itemCountText.setText("1");
			// Only the first imperial item is shown, with its image resized to the dp40 dimension
			// in both directions.
			int size = getResources().getDimensionPixelSize(R.dimen.dp40);
			itemImage.loadImageResized(
					model.imperialItems[0].image, size, size, getContext());
		} else {
			itemsHolder.setVisibility(View.GONE);
		}
	}

	/**
	 * Sends the pending sell request at most once, because the flag is cleared before the call.
	 */
	@Override
	public final void updateTitle() {
		super.updateTitle();
		if (sellPending) {
			sellPending = false;
			controller.getMarketService().sell(resourceType);
		}
	}

	@Override
	public final void onConnectionRestored() {
		super.onConnectionRestored();

		// After a reconnect, buttons that a click had hidden are shown again, and the items holder
		// reappears only when the model has imperial items.
		if (publishButton.getVisibility() == View.GONE) {
			publishButton.setVisibility(View.VISIBLE);
		}
		if (instantButton.getVisibility() == View.GONE) {
			instantButton.setVisibility(View.VISIBLE);
		}
		if (model.imperialItems != null && model.imperialItems.length > 0) {
			itemsHolder.setVisibility(View.VISIBLE);
		}

	}

	private static int getResourceIcon(int type) {
		switch (type) {
			case 1:
				return R.drawable.img_res_wood;
			case 2:
				return R.drawable.img_res_iron;
			case 3:
				return R.drawable.img_res_stone;
			default:
				return R.drawable.img_res_wood;
		}
	}

	@Override
	public final boolean isRefreshing2() {
		return true;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_market_sell;
	}

}
