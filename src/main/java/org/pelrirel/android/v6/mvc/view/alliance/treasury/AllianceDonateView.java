/*
 * Lets the current user donate gold, wood, iron and stone to the alliance treasury using four
 * sliders, with the treasury totals shown above them. refreshContent reads the
 * AllianceTreasuryDonateTabEntity model. If the alliance is under attack, it shows only a warning
 * and hides the footer. Otherwise it sets each slider's maximum to the user's available amount and
 * stores the donation limit. Each slider's change listener calls rebalanceSliders, which lowers
 * the moved slider so that the four together stay within that limit. The footer's donate button
 * sends the four slider values through AllianceTreasuryAsyncService and flags the sliders to be
 * zeroed on the next refresh.
 */
package org.pelrirel.android.v6.mvc.view.alliance.treasury;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.view.LongCustomSlider;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.AllianceTreasuryController;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.TreasuryTabsCallback;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryDonateTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.AllianceTreasuryAsyncService;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class AllianceDonateView extends TabFragment<AllianceTreasuryDonateTabEntity, AllianceTreasuryController> {

	private TextView goldCountText;
	private TextView woodCountText;
	private TextView stoneCountText;
	private TextView ironCountText;
	private TextView goldValueText;
	private TextView woodValueText;
	private TextView ironValueText;
	private TextView stoneValueText;
	/**
	 * Each slider's own text_view child, held in the matching *ValueText field, shows the amount
	 * available for that resource, set in refreshContent.
	 */
	LongCustomSlider goldSlider;
	LongCustomSlider woodSlider;
	LongCustomSlider ironSlider;
	LongCustomSlider stoneSlider;
	/**
	 * Largest combined donation across all four sliders, copied from the model on each refresh
	 * that is not under attack. It is 0 before the first such refresh.
	 */
	long donationLimit;
	/**
	 * Set by the donate click and consumed by the next refreshContent, which zeroes all four
	 * sliders once and clears the flag.
	 */
	boolean resetRequested;

	private TextView underAttackMessage;
	private ViewGroup donateContainer;

	private TextView playerNameText;
	private TextView playerPercentText;

	/**
	 * Gates the change listeners. It is false while code moves sliders itself, so refreshContent
	 * and setSliderValue do not re-enter rebalanceSliders through their own setValue calls.
	 */
	boolean slidersEnabled;

	{
		// Footer layout used by the base class. inflateFooter expects it to contain
		// footer_single_button.
		baseFooterLayout = R.layout.item_button_footer;
	}

	private ViewClickListener donateClickListener = new ViewClickListener() {
		@Override
		public final void onViewClick(View v) {
			long goldAmount = goldSlider.getValue();
			long woodAmount = woodSlider.getValue();
			long ironAmount = ironSlider.getValue();
			long stoneAmount = stoneSlider.getValue();
			// An all-zero selection is rejected with a message: no request is sent and
			// resetRequested stays unchanged.
			if (goldAmount == 0 && woodAmount == 0
					&& ironAmount == 0 && stoneAmount == 0) {
				showMessage(getString(R.string.alliance_treasury_donate_tab_nothing_selected));
				return;
			}

			// Set before the request, so the next refreshContent zeroes the sliders. The flag does
			// not depend on the request's outcome.
			resetRequested = true;
			AllianceTreasuryController.Resource resource = new AllianceTreasuryController.Resource(
					goldAmount, woodAmount, ironAmount, stoneAmount);
			AsyncServiceFactory
					.createAsyncService(
							AllianceTreasuryAsyncService.class,
							new TreasuryTabsCallback(controller,
									controller.listener))
					.donate(resource);
		}
	};

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);

		goldCountText = (TextView) view.findViewById(R.id.gold_count);
		woodCountText = (TextView) view.findViewById(R.id.wood_count);
		stoneCountText = (TextView) view.findViewById(R.id.stone_count);
		ironCountText = (TextView) view.findViewById(R.id.iron_count);

		goldSlider = (LongCustomSlider) view.findViewById(R.id.alliance_donate_gold_slider);
		goldValueText = (TextView) goldSlider.findViewById(R.id.text_view);
		// Each listener passes its slider's index to rebalanceSliders and does nothing while
		// slidersEnabled is false.
		goldSlider.setOnSliderValueChangedListener(new LongCustomSlider.OnSliderValueChangedListener() {
			@Override
			public final void onValueChanged() {
				if (slidersEnabled) {
					rebalanceSliders(1);
				}
			}
		});

		woodSlider = (LongCustomSlider) view.findViewById(R.id.alliance_donate_wood_slider);
		woodValueText = (TextView) woodSlider.findViewById(R.id.text_view);
		woodSlider.setOnSliderValueChangedListener(new LongCustomSlider.OnSliderValueChangedListener() {
			@Override
			public final void onValueChanged() {
				if (slidersEnabled) {
					rebalanceSliders(4);
				}
			}
		});

		ironSlider = (LongCustomSlider) view.findViewById(R.id.alliance_donate_iron_slider);
		ironValueText = (TextView) ironSlider.findViewById(R.id.text_view);
		ironSlider.setOnSliderValueChangedListener(new LongCustomSlider.OnSliderValueChangedListener() {
			@Override
			public final void onValueChanged() {
				if (slidersEnabled) {
					rebalanceSliders(2);
				}
			}
		});

		stoneSlider = (LongCustomSlider) view.findViewById(R.id.alliance_donate_stone_slider);
		stoneValueText = (TextView) stoneSlider.findViewById(R.id.text_view);
		stoneSlider.setOnSliderValueChangedListener(new LongCustomSlider.OnSliderValueChangedListener() {
			@Override
			public final void onValueChanged() {
				if (slidersEnabled) {
					rebalanceSliders(3);
				}
			}
		});

		// refreshContent alternates the under-attack message and the donate container, so after a
		// refresh only one of them is visible.
		underAttackMessage = (TextView) view.findViewById(R.id.alliance_donate_under_attack_msg);
		donateContainer = (ViewGroup) view.findViewById(R.id.alliance_donate_container);
		playerNameText = (TextView) view.findViewById(R.id.alliance_donate_player_name);
		playerPercentText = (TextView) view.findViewById(R.id.alliance_donate_player_percent);
	}

	/**
	 * value is the sum of the other three sliders, and the slider is set to whatever remains of
	 * donationLimit, never below 0. With a limit of 1000 and the others at 300, 200 and 100, the
	 * result is 400; if the others total 1200, it is 0. slidersEnabled is off during setValue and
	 * always ends up true.
	 */
	private void setSliderValue(LongCustomSlider slider, long value) {
		slidersEnabled = false;
		long newValue = donationLimit - value;
		newValue = newValue >= 0 ? newValue : 0;
		slider.setValue(newValue);
		slidersEnabled = true;
	}

	@Override
	public final void refreshContent() {
		// Listeners are muted for the whole refresh so that the resets and new maxima below do not
		// trigger rebalancing.
		slidersEnabled = false;

		AllianceTreasuryDonateTabEntity.AllianceResources allianceResources = model.allianceResources;

		showAmount(allianceResources.wood, woodCountText);
		showAmount(allianceResources.stone, stoneCountText);
		showAmount(allianceResources.iron, ironCountText);
		showAmount(allianceResources.gold, goldCountText);

		// The early return skips the last line, so slidersEnabled stays false and the sliders
		// ignore changes until a refresh where the alliance is not under attack. The donation
		// limit and slider maxima also keep their previous values.
		if (model.isUnderAttack) {
			underAttackMessage.setVisibility(View.VISIBLE);
			donateContainer.setVisibility(View.GONE);
			hideFooter();
			return;
		} else {
			showFooter();
			underAttackMessage.setVisibility(View.GONE);
			donateContainer.setVisibility(View.VISIBLE);

			donationLimit = model.donationLimit;
			playerNameText.setText(model.userName);
			playerPercentText.setText(model.donationPercentage);

			// The sliders are zeroed before the new maxima below are applied.
			if (resetRequested) {
				resetRequested = false;
				goldSlider.setValue(0L);
				woodSlider.setValue(0L);
				ironSlider.setValue(0L);
				stoneSlider.setValue(0L);
			}

			AllianceTreasuryDonateTabEntity.AvailableResources availableResources = model.availableResources;

			// Only gold is clamped here: a negative gold amount is shown and used as 0, so its
			// slider ends up disabled.
			long goldAmount = availableResources.gold;
			if (goldAmount < 0) {
				goldAmount = 0;
			}
			ViewUtils.setTextFromObject(goldAmount, goldValueText);
			goldSlider.setMaxValue(goldAmount);
			// A slider with nothing available (a maximum of 0) is disabled, and the same rule
			// applies to the three sliders below.
			goldSlider.setEnabledSeekBar(goldAmount > 0);

			long woodAmount = availableResources.wood;
			ViewUtils.setTextFromObject(woodAmount, woodValueText);
			woodSlider.setMaxValue(woodAmount);
			woodSlider.setEnabledSeekBar(woodAmount > 0);

			long ironAmount = availableResources.iron;
			ViewUtils.setTextFromObject(ironAmount, ironValueText);
			ironSlider.setMaxValue(ironAmount);
			ironSlider.setEnabledSeekBar(ironAmount > 0);

			long stoneAmount = availableResources.stone;
			ViewUtils.setTextFromObject(stoneAmount, stoneValueText);
			stoneSlider.setMaxValue(stoneAmount);
			stoneSlider.setEnabledSeekBar(stoneAmount > 0);
		}

		// Reached only on the path where the alliance is not under attack.
		slidersEnabled = true;
	}

	@Override
	public final void inflateFooter(LayoutInflater inflater, ViewGroup footerParent) {
		super.inflateFooter(inflater, footerParent);

		// footer_single_button comes from the baseFooterLayout set in the initializer, and the
		// donate click is attached here rather than in onViewReady.
		Button donateButton = (Button) footerParent.findViewById(R.id.footer_single_button);
		donateButton.setText(getString(R.string.alliance_treasury_donate_tab_donate_btn));
		donateButton.setOnClickListener(donateClickListener);
	}

	private static void showAmount(long amount, TextView textView) {
		String formattedAmount = NumberFormatter.formatNumber(amount);
		textView.setText(formattedAmount);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_alliance_treasury_donate_tab;
	}

	@Override
	public final boolean isRefreshing2() {
		return false;
	}

	/**
	 * Lowers the changed slider (1 gold, 2 iron, 3 stone, 4 wood) so that the
	 * sum of all sliders does not exceed the donation limit.
	 */
	private void rebalanceSliders(int changedSliderIndex) {
		// Sum of all four sliders after the move. Nothing changes while it stays within
		// donationLimit.
		long total = goldSlider.getValue() + 0 + ironSlider.getValue()
				+ stoneSlider.getValue() + woodSlider.getValue();
		if (total > donationLimit) {
			// The moved slider is set to donationLimit minus the other three. For example, with a
			// limit of 1000 and iron 300, stone 200 and wood 100, dragging gold to 600 makes the
			// total 1200, so gold drops to 400. The other sliders never change, and an unknown
			// index changes nothing.
			switch (changedSliderIndex) {
			case 1:
				long gold = ironSlider.getValue() + stoneSlider.getValue()
						+ woodSlider.getValue();
				setSliderValue(goldSlider, gold);
				break;
			case 2:
				long iron = goldSlider.getValue() + stoneSlider.getValue()
						+ woodSlider.getValue();
				setSliderValue(ironSlider, iron);
				break;
			case 3:
				long stone = goldSlider.getValue() + woodSlider.getValue()
						+ ironSlider.getValue();
				setSliderValue(stoneSlider, stone);
				break;
			case 4:
				long wood = goldSlider.getValue() + stoneSlider.getValue()
						+ ironSlider.getValue();
				setSliderValue(woodSlider, wood);
				break;
			}
		}

	}
}
