/*
 * Displays the diamond vault: the available, bought, earned and timed totals, an info message, and
 * a list of expiring diamond groups that each count down their remaining time. refreshContent
 * rebuilds that list from the model, first clearing the shared CountdownManager and the
 * position-keyed map of time labels, so only the current groups are timed. When any timer
 * finishes, all timers are cleared and the vault is loaded again through PremiumAsyncService with
 * a VaultCallback. onDestroyView clears the timers and the label map before the base teardown.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.controller.premium.VaultController;
import org.pelrirel.android.v6.mvc.entity.premium.VaultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TimeUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class VaultView extends
		BaseViewFragment<VaultEntity, VaultController> implements
		CountdownManager.TickListener {

	private TextView totalDiamondsView;
	private TextView purchasedAmountView;
	private TextView earnedAmountView;
	private TextView expiringAmountView;
	private View timedDividerView;
	private LinearLayout timedDiamondsGroup;
	private TextView totalExpiringView;
	private TextView timedMessageView;

	/**
	 * Created lazily for the first expiring group and reused across refreshes; this view is passed
	 * in as its TickListener, which is how onTimerFinished is reached.
	 */
	private CountdownManager timedCountdown;
	// Contains the time TextViews from timedDiamondsGroup.
	private SparseArray<TextView> timedTimeViews;

	@Override
	public final void onViewReady(View parent) {
		totalDiamondsView = (TextView) parent.findViewById(R.id.total_diamonds);
		purchasedAmountView = (TextView) parent
				.findViewById(R.id.purchased_amount);
		earnedAmountView = (TextView) parent.findViewById(R.id.earned_amount);
		expiringAmountView = (TextView) parent
				.findViewById(R.id.expiring_amount);
		timedDividerView = parent.findViewById(R.id.divider_timed);
		timedDiamondsGroup = (LinearLayout) parent
				.findViewById(R.id.timed_diamonds_group);
		totalExpiringView = (TextView) parent.findViewById(R.id.total_expiring);
		timedMessageView = (TextView) parent
				.findViewById(com.samsung.android.sdk.iap.lib.R.id.message);
		// The map is created here, so refreshContent must not run before onViewReady.
		timedTimeViews = new SparseArray<TextView>();
	}

	@Override
	public final String getTitle() {
		return getString(R.string.diamonds_vault_title);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.vault_layout;
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}

	@Override
	public final void refreshContent() {

		VaultEntity.DiamondsInfo diamonds = model.diamonds;
		int available = diamonds.available;
		totalDiamondsView.setText(NumberFormatter.formatObject(available));
		int bought = diamonds.bought;
		purchasedAmountView.setText(NumberFormatter.formatObject(bought));
		int earned = diamonds.earned;
		earnedAmountView.setText(NumberFormatter.formatObject(earned));
		int timed = diamonds.timed;
		expiringAmountView.setText(NumberFormatter.formatObject(timed));
		timedMessageView.setText(model.timedInfo);

		/*
		 * Setup the timed (expiring) diamonds info and its visibility in the
		 * UI.
		 */
		VaultEntity.TimedDiamond[] timedGroups = model.timedGroups;
		// The expiring section is shown only for a non-null, non-empty array; otherwise the
		// divider, the group and the total are hidden.
		if (timedGroups != null && timedGroups.length > 0) {
			// Old item rows are removed so that repeated refreshes do not stack duplicate rows.
			timedDiamondsGroup.removeAllViews();
			LayoutInflater inflater = (LayoutInflater) getActivity()
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			int totalExpiringAmount = 0;
			int itemPosition = 0;
			// Cancel all previous timers.
			if (timedCountdown != null) {
				timedCountdown.clear();
			}

			timedTimeViews.clear();

			for (VaultEntity.TimedDiamond timedDiamond : model.timedGroups) {
				// Amounts are summed for the total label, e.g. groups of 5 and 7 diamonds show 12.
				totalExpiringAmount += timedDiamond.diamonds;
				View itemView = inflater.inflate(R.layout.vault_timed_item,
						timedDiamondsGroup, false);

				// Create a timer for this item.
				TextView time = (TextView) itemView
						.findViewById(R.id.time_left);
				// Timer ids are the item positions 0, 1, 2 and so on, matching the keys in
				// timedTimeViews, so removeTimer drops any timer already using that id before the
				// new one is added.
				timedTimeViews.put(itemPosition, time);
				if (timedCountdown == null) {
					timedCountdown = new CountdownManager(this);
					timedCountdown.useLongFormat = true;
				}

				timedCountdown.removeTimer(itemPosition);

				// The remaining time is multiplied by 1000 for both the first label text and the
				// countdown entry, e.g. 90 becomes 90000; the label is filled now so it is not
				// empty before the first tick.
				String timeLeft = TimeUtil.formatDurationWithHours(
						timedDiamond.timeLeft * 1000, true);

				time.setText(timeLeft);

				CountdownManager.CountdownEntry timer = new CountdownManager.CountdownEntry(
						timedDiamond.timeLeft * 1000,
						itemPosition, time);

				timedCountdown.addTimer(timer);

				TextView amount = (TextView) itemView
						.findViewById(R.id.diamonds_count);
				amount.setText(NumberFormatter
						.formatObject(timedDiamond.diamonds));
				timedDiamondsGroup.addView(itemView);

				itemPosition++;
			}

			timedDividerView.setVisibility(View.VISIBLE);
			timedDiamondsGroup.setVisibility(View.VISIBLE);
			totalExpiringView.setText(NumberFormatter
					.formatObject(totalExpiringAmount));
			totalExpiringView.setVisibility(View.VISIBLE);
		} else {
			timedDividerView.setVisibility(View.GONE);
			timedDiamondsGroup.setVisibility(View.GONE);
			totalExpiringView.setVisibility(View.GONE);
		}

	}

	@Override
	public final void onDestroyView() {
		if (timedCountdown != null) {
			timedCountdown.clear();
		}
		if (timedTimeViews != null) {
			timedTimeViews.clear();
		}
		super.onDestroyView();
	}

	@Override
	public final void onTimerFinished(int timerId) {
		// A single group expiring stops every timer and reloads the whole vault.
		if (timedCountdown != null) {
			timedCountdown.clear();
		}
		Class<PremiumAsyncService> asyncServiceClass = PremiumAsyncService.class;
		VaultController controller = this.controller;
		PremiumAsyncService premiumAsyncService = AsyncServiceFactory
				.createAsyncService(asyncServiceClass,
						new VaultController.VaultCallback(controller, controller.listener));

		premiumAsyncService.loadVault();
	}
}
