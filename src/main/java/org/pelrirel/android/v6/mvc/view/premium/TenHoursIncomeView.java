/*
 * Shows a paid ten-hour production boost: the user picks a resource mix with a radio group, the
 * four resource amounts animate to that mix's values, and a receive button either opens a
 * not-enough-diamonds dialog or sends the chosen resource type to an async income service.
 * onViewReady must run before refreshContent, because it binds every view that refreshContent
 * writes to. The radio listener sets resourceType and selectedResources together, and
 * refreshContent falls back to the model's default mix while no choice has been made. Each click
 * disables the root view, and the dialog's close callback enables it again.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.premium.IncomeBoostController;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PreniumIncomeAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class TenHoursIncomeView extends
		BaseViewFragment<TenHoursIncomeEntity, IncomeBoostController> implements
		View.OnClickListener {

	/**
	 * Length in milliseconds of each count animation; the Integer is unboxed to long when passed
	 * to ValueAnimator.setDuration.
	 */
	private static final Integer ANIMATION_DURATION = 800;
	private TextView messageView;
	private TextView priceView;
	private TextView takenView;
	private TextView woodCountView;
	private TextView ironCountView;
	private TextView stoneCountView;
	private TextView goldCountView;
	private TextView diamondsOwnedView;
	private Button receiveButton;
	/**
	 * Key sent to receiveTenHoursIncome; it starts as "default" to match the default mix that
	 * refreshContent shows before any radio choice.
	 */
	private String resourceType;
	/**
	 * Mix whose amounts are displayed; null until the first radio change or the first refresh,
	 * which fills it from the default mix.
	 */
	private TenHoursIncomeEntity.Resources selectedResources;

	public TenHoursIncomeView() {
		baseHeaderLayout = R.layout.view_premium_header;
		baseFooterLayout = R.layout.premium_income_footer;
	}

	@Override
	public final void onViewReady(View parent) {
		diamondsOwnedView = (TextView) parent
				.findViewById(R.id.premium_diamonds_owned);
		messageView = (TextView) parent.findViewById(R.id.tv_message);
		woodCountView = (TextView) parent.findViewById(R.id.wood_count);
		ironCountView = (TextView) parent.findViewById(R.id.iron_count);
		stoneCountView = (TextView) parent.findViewById(R.id.stone_count);
		goldCountView = (TextView) parent.findViewById(R.id.gold_count);
		resourceType = "default";
		RadioGroup group = (RadioGroup) parent
				.findViewById(R.id.resources_radio_group);
		group.setVisibility(View.VISIBLE);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Changes are ignored until a model with income data exists; an id outside the
				// four cases keeps the previous selection but still triggers a refresh.
				if (model != null && model.income != null) {
					switch (checkedId) {
					case R.id.radio_hire_default:
						resourceType = "default";
						selectedResources = model.income.defaultObj;
						break;
					case R.id.radio_hire_wood:
						resourceType = "wood";
						selectedResources = model.income.woodObj;
						break;
					case R.id.radio_hire_iron:
						resourceType = "iron";
						selectedResources = model.income.ironObj;
						break;
					case R.id.radio_hire_stone:
						resourceType = "stone";
						selectedResources = model.income.stoneObj;
						break;
					}
					refreshContent();
				}
			}
		});

		takenView = (TextView) parent.findViewById(R.id.tv_taken);
		priceView = (TextView) parent.findViewById(R.id.tv_price);
		receiveButton = (Button) parent.findViewById(R.id.btn_recieve);
		receiveButton.setBackgroundResource(R.drawable.button_diamonds_selector);
		receiveButton.setOnClickListener(this);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.premium_income;
	}

	@Override
	public final void refreshContent() {
		int availableDiamonds = model.availableDiamonds;
		diamondsOwnedView.setText(NumberFormatter.formatObject(availableDiamonds));
		String msg = getStringSafely(R.string.premium_ten_hour_income_message);
		messageView.setText(msg);
		// Lazy fallback so that a first refresh without any radio change shows the default mix.
		if (selectedResources == null) {
			selectedResources = model.income.defaultObj;
		}
		TenHoursIncomeEntity.Resources resources = selectedResources;
		// Each count animates from the number currently shown in its label to the new amount, so
		// switching mixes rolls the figures instead of jumping.
		int wood = resources.wood;
		animateValue(woodCountView, wood);
		int iron = resources.iron;
		animateValue(ironCountView, iron);
		int stone = resources.stone;
		animateValue(stoneCountView, stone);
		int gold = resources.gold;
		animateValue(goldCountView, gold);
		// A taken boost hides the price and button and shows the taken label; otherwise the price
		// is formatted and the button shown, so only one of the two states is visible.
		if (model.isTaken) {
			priceView.setVisibility(View.GONE);
			receiveButton.setVisibility(View.GONE);
			takenView.setVisibility(View.VISIBLE);
		} else {
			priceView.setVisibility(View.VISIBLE);
			int price = model.price;
			priceView.setText(NumberFormatter.formatObject(price));
			receiveButton.setVisibility(View.VISIBLE);
			takenView.setVisibility(View.GONE);
		}
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.premium_ten_hour_production);
	}

	@Override
	public void onClick(final View v) {
		// Input is blocked before any check runs; in the dialog branch the dialog's close callback
		// enables it again.
		disableRootView();
		if (v.getId() == R.id.btn_recieve && model != null) {
			boolean isTaken = model.isTaken;
			int availableDiamonds = model.availableDiamonds;
			int price = model.price;
			// Only an untaken boost the user cannot afford opens the dialog, e.g. 40 diamonds
			// against a price of 50; equal amounts such as 50 against 50 go straight to the
			// request.
			if (!isTaken && availableDiamonds < price) {
				Class dialogClass = DiamondsDialog.class;
				int dialogPrice = model.price;
				ButtonDialog dialog = DialogFactory.createDialogOfClass(dialogClass,
						DiamondsDialog.createBuyArgs(model.availableDiamonds,
								dialogPrice), new ButtonDialog.ButtonClickListener() {
							@Override
							public void onButtonClick(ButtonDialog buttonDialog, Bundle args, int buttonId) {
								// Button 111 hands off to the controller's diamond purchase flow
								// and 112 only dismisses; any other id does nothing.
								switch (buttonId) {
									case 111 : {
										controller.openBuyDiamonds();
									}
									break;
									case 112 : {
										buttonDialog.dismiss();
									}
									break;
								}
							}
						});
				dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
					@Override
					public void onClosed() {
						enableRootView();
					}
				});
				String orderDialogTag = "not_enough_diamonds";
				dialog.show(getFragmentManager(), orderDialogTag);
			} else {
				// The request carries the current resourceType string, and its result goes to a
				// TenHoursIncomeCallback built from the controller and its listener.
				IncomeBoostController controller = this.controller;
				String res = resourceType;
				Class<PreniumIncomeAsyncService> asyncServiceClass = PreniumIncomeAsyncService.class;
				PreniumIncomeAsyncService service = AsyncServiceFactory
						.createAsyncService(asyncServiceClass,
								new IncomeBoostController.TenHoursIncomeCallback(controller, controller.listener));
				service.receiveTenHoursIncome(res);
			}
		}
	}

	// For animating amount label.
	private void animateValue(TextView view, int newValue) {

		// The start value is parsed back from the label, so the label must hold digits with
		// optional spaces; spaces are stripped, e.g. "1 200" becomes 1200, and an empty label is
		// first set to "0" and treated as 0.
		String currentValueStr = view.getText().toString();
		int currentValue;
		if (currentValueStr.isEmpty()) {
			view.setText("0");
			currentValue = 0;
		} else {
			currentValueStr = currentValueStr.replaceAll(" ", "");
			currentValue = Integer.parseInt(currentValueStr);
		}
		// No animator is created when the shown value already equals the target.
		if (currentValue == newValue) {
			return;
		}
		ValueAnimator valueAnimator = new ValueAnimator();
		valueAnimator.setObjectValues(currentValue, newValue);
		valueAnimator
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						Integer animatedValue = (Integer) animation
								.getAnimatedValue();
						view.setText(NumberFormatter.formatObject(animatedValue));
					}
				});
		valueAnimator.setEvaluator(new TypeEvaluator() {
			@Override
			public Object evaluate(float fraction, Object startValue,
					Object endValue) {
				// Linear interpolation rounded to a whole number: from 100 to 300 at fraction 0.25
				// gives 100 + 200 × 0.25 = 150. Math.round on a float returns int, which boxes to
				// the Integer that the update listener casts.
				return Math.round((Integer) startValue
						+ ((Integer) endValue - (Integer) startValue) * fraction);
			}
		});
		valueAnimator.setDuration(ANIMATION_DURATION);
		valueAnimator.start();
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}
}
