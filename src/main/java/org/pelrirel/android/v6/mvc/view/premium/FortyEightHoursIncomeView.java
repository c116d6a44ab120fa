/*
 * Displays and claims the forty-eight-hour premium income. onViewReady looks up the widgets once
 * and wires the receive button. refreshContent then redraws everything from the
 * FortyEightHoursIncomeEntity model, so it must run after onViewReady. The model's isTaken flag
 * picks the message and its gravity, and it decides whether the receive button or the taken label
 * is shown. Tapping receive calls PreniumIncomeAsyncService.receiveForthyEightHoursIncome, and the
 * result is routed to an IncomeBoostController callback.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.controller.premium.IncomeBoostController;
import org.pelrirel.android.v6.mvc.entity.premium.FortyEightHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PreniumIncomeAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class FortyEightHoursIncomeView extends
		BaseViewFragment<FortyEightHoursIncomeEntity, IncomeBoostController>
		implements View.OnClickListener {
	private TextView messageText;
	private TextView diamondsOwnedText;
	private TextView priceText;
	private TextView takenText;
	private TextView woodText;
	private TextView ironText;
	private TextView stoneText;
	private TextView goldText;
	private Button receiveButton;
	private ImageView resourcesImage;
	private int messageGravity;

	/**
	 * Header and footer layouts are chosen in the constructor, before any lifecycle call runs.
	 */
	public FortyEightHoursIncomeView() {
		baseHeaderLayout = R.layout.view_premium_header;
		baseFooterLayout = R.layout.premium_income_footer;
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.premiun_forthy_eight_hour_production);
	}

	@Override
	public final boolean isScrollable() {
		return false;
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}

	@Override
	public final void onViewReady(View view) {
		diamondsOwnedText = (TextView) view
				.findViewById(R.id.premium_diamonds_owned);
		messageText = (TextView) view.findViewById(R.id.tv_message);
		// The layout's own gravity is saved here because refreshContent replaces it with CENTER
		// for a taken reward. It must be restored when the model later shows an untaken one.
		messageGravity = messageText.getGravity();
		woodText = (TextView) view.findViewById(R.id.wood_count);
		ironText = (TextView) view.findViewById(R.id.iron_count);
		stoneText = (TextView) view.findViewById(R.id.stone_count);
		goldText = (TextView) view.findViewById(R.id.gold_count);
		resourcesImage = (ImageView) view.findViewById(R.id.imageview_resources);
		takenText = (TextView) view.findViewById(R.id.tv_taken);
		priceText = (TextView) view.findViewById(R.id.tv_price);
		receiveButton = (Button) view.findViewById(R.id.btn_recieve);
		receiveButton.setBackgroundResource(R.drawable.button_default_selector_small);
		receiveButton.setOnClickListener(this);
	}

	@Override
	public final void refreshContent() {

		// The diamond count goes through NumberFormatter, as the four resource counts below do.
		int diamonds = model.availableDiamonds;
		diamondsOwnedText.setText(NumberFormatter.formatObject(diamonds));

		// A taken reward shows a fixed, centred message. Otherwise the message is filled with
		// activeUntil and the gravity from the layout is restored.
		if (model.isTaken) {
			messageText.setText(R.string.premium_forthy_eight_hours_income_recieved);
			messageText.setGravity(Gravity.CENTER);
		} else {
			String format = getStringSafely(R.string.premium_forthy_eight_hours_income_message);
			String message = LocaleUtil.format(format, model.activeUntil);
			messageText.setText(message);
			messageText.setGravity(messageGravity);
		}

		// income uses TenHoursIncomeEntity's Resources type, and each of its four counts is
		// formatted separately.
		TenHoursIncomeEntity.Resources income = model.income;

		int wood = income.wood;
		woodText.setText(NumberFormatter.formatObject(wood));

		int iron = income.iron;
		ironText.setText(NumberFormatter.formatObject(iron));

		int stone = income.stone;
		stoneText.setText(NumberFormatter.formatObject(stone));

		int gold = income.gold;
		goldText.setText(NumberFormatter.formatObject(gold));

		// The image is the same on every refresh and does not depend on the model.
		resourcesImage
				.setImageResource(R.drawable.img_premium_fourty_eight_hours_income);

		boolean taken = model.isTaken;
		// The price label is hidden in both states. Of the receive button and the taken label,
		// exactly one stays visible.
		priceText.setVisibility(View.GONE);
		if (taken) {
			receiveButton.setVisibility(View.GONE);
			takenText.setVisibility(View.VISIBLE);
		} else {
			receiveButton.setVisibility(View.VISIBLE);
			takenText.setVisibility(View.GONE);
		}
	}

	@Override
	public final int getLayoutId() {
		return R.layout.premium_income;
	}

	@Override
	public void onClick(View v) {
		// The sound plays on every click, before the id is checked.
		playSound();
		int id = v.getId();
		if (id == R.id.btn_recieve) {
			// Only the receive button sends a request. The response goes to an
			// IncomeBoostController.FortyEightHoursIncomeCallback built from this controller and its callback.
			AsyncServiceFactory.createAsyncService(
					PreniumIncomeAsyncService.class,
					new IncomeBoostController.FortyEightHoursIncomeCallback(controller, controller.listener))
					.receiveForthyEightHoursIncome();
		}
	}
}
