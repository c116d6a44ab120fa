/*
 * Shows the gradual big festival screen, paid in diamonds, by wiring the shared festival base view
 * to the gradual calls of the festival service and controller. Each province row gets a
 * subscription checkbox. Ticking it opens a FestivalConfirmDialog and subscribes only after
 * confirmation, while unticking unsubscribes at once; both paths then refresh the adapter. The
 * row's values reach the click handler through a SubscriptionTag stored on the checkbox.
 */
package org.pelrirel.android.v6.mvc.view.festivals;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.festivals.FestivalController;
import org.pelrirel.android.v6.mvc.entity.festivals.FestivalsEntity;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class BigGradualFestivalView extends FestivalBaseView {

	@Override
	public void onViewReady(View view) {
		// These fields are assigned before super.onViewReady so the base view already has them
		// when it runs.
		title = getString(R.string.big_gradual_festival);
		currencyDrawable = R.drawable.img_res_diamonds;
		instant = false;
		super.onViewReady(view);
	}

	@Override
	protected void startSingle(int festivalId, int provinceId) {
		((FestivalController) controller).createFestivalsService()
				.startBigGradualSingle(festivalId, provinceId);
	}

	@Override
	protected void startAll() {
		super.startAll();
		((FestivalController) controller).createFestivalsService()
				.startAllBigGradual();
	}

	@Override
	public void bindItem(View view, int resource, Object object) {
		super.bindItem(view, resource, object);
		FestivalsEntity.ProvincesItem item = (FestivalsEntity.ProvincesItem) object;
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.subscribed);
		checkBox.setVisibility(View.VISIBLE);
		checkBox.setChecked(item.isSubscribed);
		// The tag is rebuilt on every bind, so a recycled row view always carries the values of
		// the item it currently shows.
		SubscriptionTag tag = new SubscriptionTag();
		tag.provinceId = item.id;
		tag.bonusHappiness = item.bonusHappiness;
		tag.price = item.price;
		checkBox.setTag(tag);
		checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound();
				SubscriptionTag tag = (SubscriptionTag) v.getTag();
				int provinceId = tag.provinceId;
				CheckBox subscribeBox = (CheckBox) v;
				if (subscribeBox.isChecked()) {
					// The click has already ticked the box; it is unticked again so it does not
					// stay ticked while the dialog is open or after the offer is declined.
					subscribeBox.setChecked(false);
					String message = getString(R.string.subscribe_message);
					double b = tag.bonusHappiness;
					// Rounds bonusHappiness / 24 to two decimals; b is a double here, so the
					// division is not integer division. Example: 50 gives 50/24 = 2.0833, then
					// 208.33 + 0.5 floors to 208, giving 2.08.
					b = Math.floor((b / 24 * 100) + .5) / 100;
					message = LocaleUtil.format(message, b, tag.price);
					ButtonDialog cf = DialogFactory
							.createDialogOfClass(FestivalConfirmDialog.class,
									FestivalConfirmDialog.buildArgs(message,
											provinceId), new ButtonDialog.ButtonClickListener() {

										@Override
										public void onButtonClick(ButtonDialog dialog, Bundle args, int buttonId) {
											// Only button id 111 subscribes; any other button
											// closes the dialog without subscribing.
											if (buttonId == 111) {
												// Reads the province id back from the dialog's
												// bundle under the same "province_id" key that
												// FestivalConfirmDialog writes.
												int provinceId = args.getInt("province_id");
												((FestivalController) controller).createFestivalsService()
														.subscribeBigGradual(provinceId);
												refreshAdapter();
											}
										}
									});
					cf.addCloseCallback(new ButtonDialog.DismissCallback() {

						@Override
						public void onClosed() {
							// Runs whenever the dialog closes, whichever button was pressed.
							enableRootView();
						}
					});
					cf.show(getFragmentManager(), "confirmation_subscribe");
				} else {
					((FestivalController) controller).createFestivalsService()
							.unSubscribeBigGradual(provinceId);
					refreshAdapter();
				}
			}

		});
	}

	@Override
	protected void startAllOnServer() {
		((FestivalController) controller).startBigGradual();
	}

	@Override
	public void onExpired(Object resultObject) {
		// Restarts only while the fragment is attached and visible, so an expiry arriving off
		// screen triggers no request.
		if (isVisible() && isAdded()) {
			((FestivalController) controller).startBigGradual();
		}
	}

	/**
	 * Holds one row's province id, happiness bonus and price on its checkbox, read back in onClick
	 * through getTag.
	 */
	final class SubscriptionTag {
		int provinceId;
		int bonusHappiness;
		int price;
	}
}
