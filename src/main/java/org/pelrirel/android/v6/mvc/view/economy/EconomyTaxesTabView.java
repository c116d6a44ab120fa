/*
 * Shows one row per holding with a six-position tax slider and footer shortcuts for setting taxes.
 * refreshContent builds the rows from model.holdings, along with a parallel holdings array of
 * TaxesHolding that records each holding's chosen tax level. The slider listeners update that
 * array and the running totalGoldPerHour, and the footer buttons send either the array or a preset
 * rate to the controller. Tax levels are 1-based: level n sits at slider position n-1 and applies
 * happiness change taxSteps[n-1].
 */
package org.pelrirel.android.v6.mvc.view.economy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.economy.EconomyTaxesController;
import org.pelrirel.android.v6.mvc.entity.economy.EconomyTaxesEntity;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class EconomyTaxesTabView extends TabFragment<EconomyTaxesEntity, EconomyTaxesController> implements
		View.OnClickListener {

	/**
	 * Happiness change per tax level, indexed by level minus one. Level 1 adds 5 and level 6
	 * subtracts 75.
	 */
	public static final int[] taxSteps = { 5, -10, -20, -30, -50, -75 };
	private static final int maxTaxIndex = taxSteps.length - 1;
	TextView goldPerHourText;
	private LinearLayout scrollViewHolder;
	private LinearLayout footerMainLayout;
	private TwoColumnsLayout shortcutsLayout;
	/**
	 * Running gold total: updateTotalGold recomputes it from the model, and slider moves adjust it
	 * by difference.
	 */
	int totalGoldPerHour;
	/**
	 * Parallel to model.holdings by index, and rebuilt on every refreshContent.
	 */
	TaxesHolding[] holdings;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseFooterLayout = R.layout.footer_economy_taxes;
	}

	/**
	 * Exactly one of the main footer and the shortcuts panel is visible after each call.
	 */
	private void setFooterVisible(boolean visible) {
		if (visible) {
			footerMainLayout.setVisibility(View.VISIBLE);
			shortcutsLayout.setVisibility(View.GONE);
		} else {
			footerMainLayout.setVisibility(View.GONE);
			shortcutsLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		scrollViewHolder = (LinearLayout) view.findViewById(R.id.scroll_view_holder);
		footerMainLayout = (LinearLayout) view.findViewById(R.id.economy_footer_main_layout);
		shortcutsLayout = (TwoColumnsLayout) view.findViewById(R.id.economy_footer_shortcuts_layout);
		goldPerHourText = (TextView) view.findViewById(R.id.economy_footer_gold_per_hour);

		Button btn = (Button) view.findViewById(R.id.economy_shortcuts_btn);
		btn.setOnClickListener(this);
		btn = (Button) view.findViewById(R.id.economy_set_tax_btn);
		btn.setOnClickListener(this);
		btn = (Button) view.findViewById(R.id.economy_minimum_btn);
		btn.setOnClickListener(this);
		btn = (Button) view.findViewById(R.id.economy_maximum_btn);
		btn.setOnClickListener(this);
		btn = (Button) view.findViewById(R.id.economy_happy_btn);
		btn.setOnClickListener(this);
		btn = (Button) view.findViewById(R.id.economy_cancel_btn);
		btn.setOnClickListener(this);

		// updateTotalGold reads model.holdings, so it only runs once a model exists.
		if (goldPerHourText != null && model != null) {
			updateTotalGold();
		}
	}

	@Override
	public final void refreshContent() {
		// Assumes holdings is non-null, since its length is read at once.
		final EconomyTaxesEntity.HoldingsItem[] holdingItems = model.holdings;
		holdings = new TaxesHolding[holdingItems.length];
		scrollViewHolder.removeAllViews();

		for (int i = 0; i < holdingItems.length; ++i) {

			View item = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_economy_taxes, null);
			// The last row hides its divider.
			if (i == holdingItems.length - 1) {
				item.findViewById(R.id.economy_tax_item_divider).setVisibility(View.GONE);
			}

			EconomyTaxesEntity.HoldingsItem holdingItem = holdingItems[i];
			TextView txt = (TextView) item.findViewById(R.id.economy_province);
			int type = holdingItem.type;
			int number = holdingItem.number;
			String text;
			// Types 1 and 2 are labelled as provinces and type 3 as a colony; any other type gets
			// an empty label.
			switch (type) {
			case 1:
			case 2:
				text = String.format(getString(R.string.economy_province), number);
				break;
			case 3:
				text = String.format(getString(R.string.economy_colony), number);
				break;
			default:
				text = "";
				break;
			}
			txt.setText(text);

			holdingItem = holdingItems[i];
			txt = (TextView) item.findViewById(R.id.economy_happiness);
			int happiness = holdingItem.currentHappiness;
			int maxHappiness = holdingItem.maxHappiness;
			text = String.format(getString(R.string.economy_current_happiness), happiness, maxHappiness);
			txt.setText(text);
			int imageRes;
			// Picks the icon by band: 75 and up gives icon 1, 50-74 icon 2, 25-49 icon 3, and
			// anything lower icon 4. For example, 60 selects icon 2.
			if (happiness >= 75) {
				imageRes = R.drawable.img_res_happiness_1;
			} else if (happiness >= 50) {
				imageRes = R.drawable.img_res_happiness_2;
			} else if (happiness >= 25) {
				imageRes = R.drawable.img_res_happiness_3;
			} else {
				imageRes = R.drawable.img_res_happiness_4;
			}
			// In right-to-left locales the icon moves to the start side.
			if (!LocaleUtil.rtl) {
				txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, imageRes, 0);
			} else {
				txt.setCompoundDrawablesWithIntrinsicBounds(imageRes, 0, 0, 0);
			}

			holdingItem = holdingItems[i];
			txt = (TextView) item.findViewById(R.id.economy_gold_per_hour);
			setGoldPerHourText(txt, holdingItem, holdingItem.currentTaxValue);

			holdingItem = holdingItems[i];
			final TextView happinessValue = (TextView) item.findViewById(R.id.economy_taxes_happiness_24h);
			updateHappinessText(happinessValue, holdingItem, holdingItem.currentTaxValue);

			holdingItem = holdingItems[i];
			final TextView goldText = txt;
			final EconomyTaxesEntity.HoldingsItem sliderItem = holdingItem;
			final CustomSlider slider = (CustomSlider) item.findViewById(R.id.economy_slider);
			ViewGroup upperContainer = (ViewGroup) slider.findViewById(R.id.upperContainer);
			upperContainer.setVisibility(View.GONE);
			slider.setMaxValue(maxTaxIndex);
			int currentTaxValue = holdingItem.currentTaxValue;
			// The slider is 0-based, so level 3 sits at position 2. The tag keeps the last 1-based
			// level so the listener can subtract that level's gold. Both are set before any
			// listener is attached, so placing the initial position leaves the total untouched.
			slider.setValue(currentTaxValue - 1);
			slider.setTag(currentTaxValue);
			final int index = i;
			// Holdings with a positive provinceState cannot be changed. The lock icon explains
			// why, and root view input is enabled again when the notice closes.
			if (holdingItem.provinceState > 0) {
				slider.setEnabled(false);
				ImageView lockIcon = (ImageView) item.findViewById(R.id.economy_locked_province_info);
				lockIcon.setVisibility(View.VISIBLE);
				lockIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ButtonDialog dialog = DialogFactory.createNoticeDialog(R.string.locked_province_notice);
						dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
							@Override
							public final void onClosed() {
								enableRootView();
							}
						});
						dialog.show(getFragmentManager(), getTitle());
					}
				});
			} else {
				slider.setEnabled(true);
				slider.setOnSliderValueChangedListener(new CustomSlider.OnSliderValueChangedListener() {
					@Override
					public final void onValueChanged(int value) {
						// Converts the slider position back to a tax level. Moving from level 3 to
						// level 4 with coefficient 10 takes 30 off the total and adds 40.
						++value;
						int prevValue = (Integer) slider.getTag();
						double goldCoef = sliderItem.goldCoefficient;
						totalGoldPerHour = totalGoldPerHour - calculateGold(prevValue, goldCoef);
						totalGoldPerHour = totalGoldPerHour + calculateGold(value, goldCoef);
						goldPerHourText.setText(NumberFormatter.formatObject(totalGoldPerHour));
						setGoldPerHourText(goldText, sliderItem, value);
						updateHappinessText(happinessValue, sliderItem, value);
						// holdings[index] is filled later in this loop iteration, which is before
						// any user drag can fire this listener.
						holdings[index].tax = value;
						slider.setTag(value);
					}
				});
			}

			scrollViewHolder.addView(item);

			holdings[i] = new TaxesHolding();
			holdings[i].holdingId = holdingItems[i].id;
			holdings[i].tax = holdingItems[i].currentTaxValue;
		}
		// Resets the total from the model's current tax values, which discards any earlier slider
		// changes.
		updateTotalGold();
	}

	@Override
	public void onClick(View v) {
		playSound();
		final int id = v.getId();
		switch (id) {
		case R.id.economy_minimum_btn:
			setFooterVisible(true);
			// Codes 1 and 2 passed to setTaxRate correspond to the minimum and maximum buttons.
			controller.setTaxRate(1);
			break;
		// For each holding, picks the highest level from 6 down to 2 whose step plus
		// happinessBalance is not negative, and falls back to level 1. With a balance of 25: level
		// 6 gives -50, 5 gives -25, 4 gives -5, and 3 gives 5, so level 3 is chosen.
		case R.id.economy_happy_btn:
			EconomyTaxesEntity.HoldingsItem[] holdingItems = model.holdings;
			for (int i = 0; i < holdingItems.length; i++) {
				int happiness = holdingItems[i].happinessBalance;
				// Relies on holdings having been built by refreshContent from the same
				// model.holdings.
				TaxesHolding holding = holdings[i];
				int value = 1;
				for (int j = maxTaxIndex; j > 0; j--) {
					int tax = taxSteps[j] + happiness;
					if (tax >= 0) {
						value = j + 1;
						break;
					}
				}
				holding.tax = value;
			}
			setFooterVisible(true);
			controller.setTaxes(holdings);
			break;
		case R.id.economy_maximum_btn:
			setFooterVisible(true);
			controller.setTaxRate(2);
			break;
		case R.id.economy_cancel_btn:
			setFooterVisible(true);
			break;
		case R.id.economy_shortcuts_btn:
			setFooterVisible(false);
			break;
		case R.id.economy_set_tax_btn:
			// Input stays disabled while the slider choices are sent.
			disableRootView();
			controller.setTaxes(holdings);
			break;
		}
	}

	private void updateTotalGold() {
		totalGoldPerHour = 0;
		EconomyTaxesEntity.HoldingsItem[] holdingItems = model.holdings;
		for (int i = 0; i < holdingItems.length; i++) {
			int taxValue = holdingItems[i].currentTaxValue;
			double goldCoef = holdingItems[i].goldCoefficient;
			totalGoldPerHour += calculateGold(taxValue, goldCoef);
		}
		goldPerHourText.setText(NumberFormatter.formatObject(totalGoldPerHour));
	}

	/**
	 * taxValue must be between 1 and 6 or taxSteps is indexed out of range. For example, a balance
	 * of 12 at level 3 gives -8, shown in red.
	 */
	private void updateHappinessText(final TextView happinessValue, final EconomyTaxesEntity.HoldingsItem sliderItem,
			int taxValue) {
		int index = taxValue - 1;
		int happinessIncrease = sliderItem.happinessBalance + taxSteps[index];
		happinessValue.setText(String.valueOf(happinessIncrease));
		if (happinessIncrease == 0) {
			happinessValue.setTextColor(getResources().getColor(R.color.TextColorInDefaultBackground));
		} else if (happinessIncrease >= 0) {
			happinessValue.setText(String.format("+%d", happinessIncrease));
			happinessValue.setTextColor(getResources().getColor(R.color.TextColorGreen));
		} else {
			happinessValue.setTextColor(getResources().getColor(R.color.TextColorRed));
		}
	}

	@Override
	public final boolean isRefreshing2() {
		return false;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.scroll_view;
	}

	/**
	 * Level 1 or lower yields no gold. Higher levels truncate level times coefficient, so level 4
	 * with coefficient 2.6 gives 10.
	 */
	private static int calculateGold(int taxValue, double coefficient) {
		if (taxValue <= 1) {
			return 0;
		}
		return (int) (taxValue * coefficient);
	}

	static void setGoldPerHourText(TextView txt, EconomyTaxesEntity.HoldingsItem item, int taxValue) {
		txt.setText(NumberFormatter.formatObject(calculateGold(taxValue, item.goldCoefficient)));
	}

	/**
	 * Pairs a holding id with its chosen 1-based tax level for controller.setTaxes.
	 */
	public class TaxesHolding implements Serializable {
		private static final long serialVersionUID = 7136845135366674364L;

		int holdingId;
		int tax;
	}
}
