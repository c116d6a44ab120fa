/*
 * Premium activate-and-extend screen. onViewReady creates two backing lists, each with its own
 * PremiumAdapter. refreshContent refills those lists from model.premium and model.bonus and
 * notifies the adapters, so onViewReady must run first. The adapter builds either a package row
 * with an activate or extend button or a bonus description row, depending on each item's type.
 * Tapping a package button opens a DiamondsDialog when diamonds are short, and otherwise sends
 * activateOrExtend through PremiumAsyncService. The remaining-time text is shown in days, hours,
 * minutes or seconds.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.custom.view.ExpandableHeightListView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumScreenController;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class PremiumView extends
		BaseViewFragment<PremiumActivateExtendEntity, PremiumScreenController> {

	private TextView diamondsOwnedText;
	private ImageView crownIcon;
	private ImageView centeredCrownIcon;
	private TextView expiresText;
	private TextView activeUntilText;
	private ExpandableHeightListView packagesList;
	private ExpandableHeightListView bonusesList;
	/**
	 * Backing list shared with packagesAdapter. It is cleared and refilled in place so the adapter
	 * keeps the same reference.
	 */
	private List<Serializable> packages;
	private PremiumAdapter packagesAdapter;
	private List<Serializable> bonuses;
	private PremiumAdapter bonusesAdapter;

	public PremiumView() {
		baseHeaderLayout = R.layout.view_premium_header;
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.premium);
	}

	@Override
	public final void onViewReady(View view) {
		diamondsOwnedText = (TextView) view
				.findViewById(R.id.premium_diamonds_owned);

		crownIcon = (ImageView) view.findViewById(R.id.premium_crown_iv);
		centeredCrownIcon = (ImageView) view
				.findViewById(R.id.premium_crown_centered_iv);
		expiresText = (TextView) view.findViewById(R.id.premium_expires_tv);
		activeUntilText = (TextView) view
				.findViewById(R.id.premium_activate_until_tv);

		// Initialize packages list
		packages = new ArrayList<Serializable>();
		packagesAdapter = new PremiumAdapter(packages);
		packagesList = (ExpandableHeightListView) view
				.findViewById(R.id.premium_packages_lv);
		packagesList.setAdapter(packagesAdapter);
		// Initialize bonuses list
		bonuses = new ArrayList<Serializable>();
		bonusesAdapter = new PremiumAdapter(bonuses);
		bonusesList = (ExpandableHeightListView) view
				.findViewById(R.id.premium_bonuses_lv);
		// The bonuses list is display-only: it is disabled and has no dividers.
		bonusesList.setDividerHeight(0);
		bonusesList.setEnabled(false);
		bonusesList.setAdapter(bonusesAdapter);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_premium_activate_and_extend;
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
	public final void refreshContent() {
		String formatDiamonds = NumberFormatter
				.formatObject(model.availableDiamonds);
		diamondsOwnedText.setText(formatDiamonds);

		packages.clear();
		Collections.addAll(packages, model.premium);
		packagesAdapter.notifyDataSetChanged();

		bonuses.clear();
		Collections.addAll(bonuses, model.bonus);
		bonusesAdapter.notifyDataSetChanged();

		if (model.hasPremium) {
			centeredCrownIcon.setVisibility(View.GONE);
			crownIcon.setVisibility(View.VISIBLE);

			activeUntilText.setVisibility(View.VISIBLE);
			expiresText.setVisibility(View.VISIBLE);

			int timeLeft = model.timeLeft;

			// The thresholds use strict greater-than, so exactly 86400 seconds falls through to
			// hours and shows 24 hours. 200000 seconds shows 2 days, because integer division
			// drops the remainder.
			if (timeLeft > 86400) {
				int days = (timeLeft / 86400);
				String expiresUntilPattern = getStringSafely(R.string.premium_days_left);
				String expiresUntil = LocaleUtil.format(expiresUntilPattern, days);
				expiresText.setText(expiresUntil);
			} else if (timeLeft > 3600) {
				int hours = (timeLeft / 3600);
				String expiresUntilPattern = getStringSafely(R.string.premium_hours_left);
				String expiresUntil = LocaleUtil.format(expiresUntilPattern, hours);
				expiresText.setText(expiresUntil);
			} else if (timeLeft > 60) {
				int minutes = (timeLeft / 60);
				String expiresUntilPattern = getStringSafely(R.string.premium_minutes_left);
				String expiresUntil = LocaleUtil.format(expiresUntilPattern, minutes);
				expiresText.setText(expiresUntil);
			} else {
				String expiresUntilPattern = getStringSafely(R.string.premium_seconds_left);
				String expiresUntil = LocaleUtil.format(expiresUntilPattern,
						timeLeft);
				expiresText.setText(expiresUntil);
			}

			// This local String shadows the expiresText field inside this block, and this line
			// does not change the field.
			String expiresText = getStringSafely(R.string.premium_expire_date);
			String date = LocaleUtil.format(expiresText, model.expireDate);
			activeUntilText.setText(date);
		} else {
			centeredCrownIcon.setVisibility(View.VISIBLE);
			crownIcon.setVisibility(View.GONE);
			activeUntilText.setVisibility(View.GONE);
			expiresText.setVisibility(View.GONE);
		}
	}

	/**
	 * As an inner class it reads the fragment's model and controller directly. Its constructor
	 * calls getActivity, so it must be created while the fragment is attached.
	 */
	final class PremiumAdapter extends BaseAdapter {
		private List<Serializable> items;
		private LayoutInflater inflater;

		PremiumAdapter(List<Serializable> items) {
			this.items = items;
			inflater = getActivity().getLayoutInflater();
		}

		@Override
		public final int getCount() {
			return items.size();
		}

		@Override
		public final Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return 0;
		}

		@Override
		public final View getView(final int position, View convertView,
				ViewGroup parent) {
			View row = convertView;
			// convertView is not reused: each matching item inflates a fresh row, and an item of
			// neither type returns convertView unchanged.
			if (items.get(position) instanceof PremiumActivateExtendEntity.PremiumItem) {
				row = inflater.inflate(
						R.layout.list_item_premium_activate_and_extend, null);
				// Reads model.premium by position rather than the items list. The two agree
				// because refreshContent copies model.premium into the list in the same order.
				PremiumActivateExtendEntity.PremiumItem item = model.premium[position];
				String duration = item.period;
				TextView durationText = (TextView) row
						.findViewById(R.id.premium_duration_tv);
				durationText.setText(duration);
				final int price = item.price;
				TextView costText = (TextView) row
						.findViewById(R.id.premium_cost_tv);
				costText.setText(NumberFormatter.formatObject(price));
				final String type = item.type;
				Button activateOrExtendButton = (Button) row
						.findViewById(R.id.premium_activate_or_extend_bt);
				if (model.hasPremium) {
					activateOrExtendButton.setText(R.string.premium_extend);
				} else {
					activateOrExtendButton.setText(R.string.premium_activate);
				}
				// The item type is carried on the button tag and read back as memberRank when the
				// request is sent.
				activateOrExtendButton.setTag(type);
				activateOrExtendButton.setOnClickListener(new ViewClickListener() {

					@Override
					public final void onViewClick(View v) {
						final int available = model.availableDiamonds;
						// Only a strict shortfall opens the dialog, for example 40 available
						// against a price of 50. An exact balance passes and sends the request.
						if (available < price) {
							ButtonDialog dialog = DialogFactory
									.createDialogOfClass(
											DiamondsDialog.class,
											DiamondsDialog.createBuyArgs(
													available, price),
											new ButtonDialog.ButtonClickListener() {

												@Override
												public void onButtonClick(
														ButtonDialog dialog,
														Bundle data, int buttonId) {

													// Button 111 opens the diamond purchase screen;
													// other buttons do nothing here.
													if (buttonId == 111) {
														controller.openBuyDiamonds();
													}
												}
											});
							// Closing the buy dialog, by any button, runs enableRootView.
							dialog.addCloseCallback(new ButtonDialog.DismissCallback() {

								@Override
								public void onClosed() {
									enableRootView();
								}
							});
							dialog.show(getFragmentManager(), "DIAMONDS");
							// Returning here skips the activate request for this click.
							return;
						}
						String memberRank = v.getTag().toString();
						// The response is handled by a PremiumScreenController.ActivateExtendCallback built from this
						// controller and its callback.
						AsyncServiceFactory.createAsyncService(
								PremiumAsyncService.class,
								new PremiumScreenController.ActivateExtendCallback(controller, controller.listener))
								.activateOrExtend(memberRank);
					}

				});
			} else if (items.get(position) instanceof PremiumActivateExtendEntity.BonusItem) {
				row = inflater.inflate(
						R.layout.list_item_premium_bonuses, null);
				// Same position-based lookup on model.bonus, which relies on the order in which
				// refreshContent copied it.
				String description = model.bonus[position].description;
				TextView descriptionTextView = (TextView) row
						.findViewById(R.id.premium_bonus_description_tv);
				descriptionTextView.setText(description);
			}
			return row;
		}
	}
}
