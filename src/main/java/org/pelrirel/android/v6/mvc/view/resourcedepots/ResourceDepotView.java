/*
 * Shows one resource depot and the actions allowed on it. refreshContent draws everything from the
 * model: the remaining deposit, the army grid and, when busynessType is 4, a gather bar driven by
 * a GatherCountDownTimer; busynessType also picks the simulator and footer buttons. onClick locks
 * the screen, then opens a dialog or starts an asynchronous request, and the helper listener
 * classes call back into the package-level methods here. onResult unlocks the screen when a result
 * arrives. The single timer is stopped when the view closes, is covered or is destroyed, and
 * before it hands off to the attack or simulator screens.
 */
package org.pelrirel.android.v6.mvc.view.resourcedepots;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.custom.image.RecyclableBitmapDrawable;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.RTLGridLayoutManager;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.resourcedepots.ResourceDepotController;
import org.pelrirel.android.v6.mvc.controller.resourcedepots.AttackCallback;
import org.pelrirel.android.v6.mvc.controller.resourcedepots.DepotUserCallback;
import org.pelrirel.android.v6.mvc.controller.ranking.SocialController;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.entity.resourcedepots.RecallResultEntity;
import org.pelrirel.android.v6.mvc.entity.resourcedepots.ResourceDepotEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.MvcView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayerDialog;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TimeUtil;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Acts as the click listener for every footer and simulator button, so onClick dispatches on the
 * clicked view's id.
 */
public class ResourceDepotView extends
		BaseViewFragment<ResourceDepotEntity, ResourceDepotController>
		implements View.OnClickListener, HoldingController.Callback {

	private ProgressBar remainingProgressBar;
	private TextView remainingPercent;
	private ImageView depotImage;
	private ImageView remainingRewardImage;
	private TextView remainingRewardsAmount;
	private TextView gatherTitle;
	private ProgressBar gatherProgressBar;
	private TextView gatherPercent;
	private ImageView gatherRewardImage;
	private TextView gatherRewardsAmount;
	private View timerGroup;
	/**
	 * Package-private so GatherCountDownTimer can write the remaining time on each tick.
	 */
	TextView timerText;
	private View gatherProgress;
	private TextView unitCapAmount;
	private RecyclerView armyRecycler;
	private ArmyAdapter armyAdapter;
	private TextView footerText;
	private IOButton boostButton;
	private IOButton commonButton;
	private IOButton recallButton;
	/**
	 * Holds at most one running gather timer and is null when none runs; cancelTimer and
	 * refreshContent keep it that way.
	 */
	private CountDownTimer countDownTimer;
	private View simulatorGroup;
	private IOButton simAttackerButton;
	private IOButton simDefenderButton;

	@Override
	public int getLayoutId() {
		return R.layout.view_depot_preview;
	}

	@Override
	public boolean isScrollable() {
		return false;
	}

	@Override
	public String getTitle() {
		return "";
	}

	/**
	 * Registers this view as the controller's updateCallback and caches the widgets. The remaining
	 * and gather sections reuse one progress layout, so their children are looked up inside each
	 * section by the same ids. Both bars get a maximum of 100, so the percent values set later map
	 * straight onto them.
	 */
	@Override
	public void onViewReady(View view) {
		controller.updateCallback = this;
		View mainContent = view;
		View remaining = mainContent.findViewById(R.id.remaining_progress);

		remainingProgressBar = (ProgressBar) remaining
				.findViewById(R.id.progress_bar);
		remainingProgressBar.setMax(100);
		remainingPercent = (TextView) remaining
				.findViewById(R.id.progress_percent);
		remainingRewardImage = (ImageView) remaining
				.findViewById(R.id.image_current_reward);
		remainingRewardsAmount = (TextView) remaining
				.findViewById(R.id.rewards_amount_info);
		gatherTitle = (TextView) mainContent.findViewById(R.id.gather_title);
		gatherProgress = mainContent.findViewById(R.id.gather_progress);
		gatherProgressBar = (ProgressBar) gatherProgress
				.findViewById(R.id.progress_bar);
		// Only the gather bar gets the red drawable, which sets it apart from the remaining bar.
		gatherProgressBar.setProgressDrawable(ContextCompat.getDrawable(
				getContext(), R.drawable.progress_drawable_red));
		gatherProgressBar.setMax(100);
		gatherPercent = (TextView) gatherProgress
				.findViewById(R.id.progress_percent);
		gatherRewardImage = (ImageView) gatherProgress
				.findViewById(R.id.image_current_reward);
		gatherRewardsAmount = (TextView) gatherProgress
				.findViewById(R.id.rewards_amount_info);
		timerGroup = gatherProgress.findViewById(R.id.timer_group);
		timerText = (TextView) gatherProgress.findViewById(R.id.timer);
		depotImage = (ImageView) mainContent.findViewById(R.id.depot_img);
		unitCapAmount = (TextView) mainContent.findViewById(R.id.unit_cap_amount);
		armyRecycler = (RecyclerView) mainContent.findViewById(R.id.recycler);
		armyRecycler.setNestedScrollingEnabled(false);
		// Four columns, matching the four placeholder cells ArmyAdapter reports when there is no
		// army.
		int col_number =4;
		RTLGridLayoutManager layoutManager = new RTLGridLayoutManager(this.getContext(), col_number, 1, false);
		armyRecycler.setLayoutManager(layoutManager);
		armyAdapter = new ArmyAdapter();
		armyRecycler.setAdapter(armyAdapter);
		simulatorGroup = mainContent.findViewById(R.id.simulator_group);
		simAttackerButton = (IOButton) mainContent
				.findViewById(R.id.sim_attacker);
		simAttackerButton.setOnClickListener(this);
		simDefenderButton = (IOButton) mainContent
				.findViewById(R.id.sim_defender);
		simDefenderButton.setOnClickListener(this);
		// baseViewFooter is used here only for layout parameters; the footer is attached at the
		// end of this method, after its buttons are wired.
		View footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.resource_depot_footer, baseViewFooter, false);
		ViewUtils.setMargins(baseViewFooter.findViewById(R.id.footer_top_divider), 0, 0, 0, 0);
		footerText = (TextView) footerView.findViewById(R.id.footer_text);
		footerText.setOnClickListener(this);
		boostButton = (IOButton) footerView.findViewById(R.id.boost_button);
		boostButton.setOnClickListener(this);
		commonButton = (IOButton) footerView.findViewById(R.id.common_button);
		commonButton.setOnClickListener(this);
		recallButton = (IOButton) footerView.findViewById(R.id.recall_button);
		recallButton.setOnClickListener(this);
		baseViewFooter.addView(footerView);
	}

	/**
	 * Every click first locks the screen. Branches that return leave it locked, waiting for an
	 * asynchronous result that onResult unlocks. Branches that break, which open a dialog or hide
	 * the footer, unlock it at the end. A dialog's own listener locks the screen again if it sends
	 * a request.
	 */
	@Override
	public void onClick(View view) {
		disableRootView();
		setLoadingVisible(true);
		int id = view.getId();
		switch (id) {
		case R.id.boost_button:
			ResourceDepotBoostDialog dialog = ResourceDepotBoostDialog
					.newInstance("boost",
							model.boostPrice, new BoostBuyListener(this));
			dialog.show(getFragmentManager(), "ResourceDepotBoostDialog");
			break;
		// Asks for the profile of the alliance member named in the footer; the
		// RankingPlayersDialogEntity that comes back is opened as a player dialog in onResult.
		case R.id.footer_text:
			ResourceDepotController myController = controller;
			int id1 = model.allianceUserId;
			RankingAsyncService asyncService = AsyncServiceFactory.createAsyncService(
					RankingAsyncService.class,
					new DepotUserCallback(myController, myController.listener, id1));
			asyncService.openPlayer(id1);
			return;
		case R.id.common_button:
			// Busyness 1 and 2 send the player to the attack setup, 4 opens the fortify price
			// dialog, and any other value hides the footer.
			int busyness = model.busynessType;
			if (busyness == 1
					|| busyness == 2) {
				// The timer is stopped before leaving for another screen, so its ticks no longer
				// touch these views.
				cancelTimer();
				ResourceDepotController myController2 = controller;
				int id2 = model.campId;
				long max = model.maxArmyAmount;
				Bundle bundle = new Bundle();
				bundle.putString("attack_target_id", String.valueOf(id2));
				bundle.putInt("attack_holding_type", 10);
				bundle.putBoolean("attack_from_global_map", true);
				bundle.putBoolean("turn_into_vassal_attack_annex",
						true);
				bundle.putInt("attack_type", 12);
				bundle.putLong("max_army_count", max);
				bundle.putInt("resource_depot_status", busyness);
				AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
						new AttackCallback(myController2, myController2.listener,
								bundle)).load();
				return;
			} else if (busyness == 4) {
				ResourceDepotBoostDialog dialog2 = ResourceDepotBoostDialog
						.newInstance(
								"fortify",
								model.fortifyPrice, new FortifyBuyListener(this));
				dialog2.show(getFragmentManager(), "ResourceDepotBoostDialog");
				break;
			}
			hideFooter();
			break;
		// Recall needs confirmation; RecallClickListener sends the request only when the
		// confirming button is pressed.
		case R.id.recall_button:
			ButtonDialog dialog1 = DialogFactory
					.createConfirmationDialog(R.string.recall_confirmation,
							new RecallClickListener(this));
			dialog1.show(getFragmentManager(), "confirmDialog");
			break;
		case R.id.sim_attacker:
			cancelTimer();
			controller.loadSimulatorForDepot(model.campId, true);
			return;
		case R.id.sim_defender:
			cancelTimer();
			controller.loadSimulatorForDepot(model.campId, false);
			return;
		}
		// Also reached for an id that no case handles, so a click that did nothing never leaves
		// the screen locked.
		enableRootView();
		setLoadingVisible(false);
	}

	/**
	 * Shows the share of the deposit still left. A non-positive amount is shown as 0 and stops the
	 * timer, since nothing is left to gather. The percent is truncated: 333.9 of 1000 gives 33%.
	 */
	void updateRemainingProgress(float totalAmount, float inDepotAmount) {
		if (inDepotAmount <= 0f) {
			cancelTimer();
			inDepotAmount = 0f;
		}
		int percent = (int) ((inDepotAmount / totalAmount) * 100);
		remainingProgressBar.setProgress(percent);
		remainingPercent.setText(LocaleUtil.format("%d%%", percent));
		CharSequence amountInfo;
		// In right-to-left layouts the two numbers are swapped, so the text reads amount then
		// total in that direction.
		if (LocaleUtil.rtl) {
			amountInfo = LocaleUtil.format("%s/ %s", NumberFormatter.formatNumber((long)totalAmount),
					NumberFormatter.formatNumber((long)inDepotAmount));
		} else {
			amountInfo = LocaleUtil.format("%s/ %s",
					NumberFormatter.formatNumber((long) inDepotAmount),
					NumberFormatter.formatNumber((long) totalAmount));
		}
		remainingRewardsAmount.setText(amountInfo);
	}

	/**
	 * Shows how full the army's cargo is. Once the gathered amount passes the capacity, the timer
	 * stops and the capacity is raised to that amount, so the bar holds at 100%: capacity 500 with
	 * 520 gathered shows 100% and 520/ 520.
	 */
	void updateGatherProgress(float capacity, float currentAmount) {
		if (capacity < currentAmount) {
			cancelTimer();
			capacity = currentAmount;
		}
		int percent = (int) ((currentAmount / capacity) * 100);
		gatherProgressBar.setProgress(percent);
		gatherPercent.setText(LocaleUtil.format("%d%%", percent));
		String amountInfo = LocaleUtil.rtl ?
				String.format("%s/ %s",
						NumberFormatter.formatNumber((long) capacity),
						NumberFormatter.formatNumber((long) currentAmount))
				: String.format("%s/ %s",
						NumberFormatter.formatNumber((long) currentAmount),
						NumberFormatter.formatNumber((long) capacity));

		gatherRewardsAmount.setText(amountInfo);
	}

	/**
	 * Picks the resource icon: type 1 is wood, 2 is stone, and any other value is iron.
	 */
	private void setHoardImage(ImageView imageView) {
		int resType = model.resType;
		int image = R.drawable.hoard_iron;
		if (resType == 1) {
			image = R.drawable.hoard_wood;
		} else if (resType == 2) {
			image = R.drawable.hoard_stone;
		}
		imageView.setImageResource(image);
	}

	/**
	 * Handles results from the asynchronous requests started here. A plain request result only
	 * shows its messages. A recall result shows its messages and, on success, stops the timer,
	 * disables recall and opens a RecallTimeDialog with the seconds to recall; closing that dialog
	 * closes this view. A player entity opens the player dialog. Whatever the result, even null,
	 * the screen is unlocked at the end.
	 */
	@Override
	public <E extends Serializable, C extends Controller> void onResult(
			Object result, Bundle forwardBundle) {
		if (result != null) {
			if (result instanceof RequestResultEntity) {
				RequestResultEntity requestResultEntity = (RequestResultEntity) result;
				showEntityMessages(requestResultEntity);
			} else if (result instanceof RecallResultEntity) {
				RecallResultEntity entity = (RecallResultEntity) result;
				showEntityMessages(entity);
				if (entity.success) {
					long seconds = entity.secondsToRecall;
					cancelTimer();
					recallButton.setEnabled(false);
					RecallTimeDialog recallDialog = RecallTimeDialog.newInstance(seconds);
					recallDialog.addCloseCallback(new RecallDismissCallback(this));
					recallDialog.show(mCallbackSafeFragmentManager, "RecallDialog");
				}
			} else if (result instanceof RankingPlayersDialogEntity) {
				// Open User
				RankingPlayersDialogEntity entity = (RankingPlayersDialogEntity) result;
				SocialController controller = (SocialController) ControllerFactory
						.createDialogController(RankingPlayerDialog.class);
				// The player dialog reports to the hosting activity, so that activity has to
				// implement ControllerListener or this cast fails.
				controller.listener = (ControllerListener) getActivity();
				RankingPlayerDialog dialog = DialogFactory
						.createConfiguredEntityDialog(
								RankingPlayerDialog.class, entity, controller,
								forwardBundle, null);
				dialog.show(this.mCallbackSafeFragmentManager, "playerDialog");
				enableRootView();
				setLoadingVisible(false);
			}
		}
		enableRootView();
		setLoadingVisible(false);
	}

	/**
	 * Can be called any number of times: a null timer is skipped, and the field is cleared
	 * afterwards so a later call does nothing.
	 */
	private void cancelTimer() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		countDownTimer = null;
	}

	/**
	 * Stops the timer first so no tick updates the views of a closed screen;
	 * GatherCountDownTimer.onFinish also ends up here.
	 */
	@Override
	public void closeView() {
		cancelTimer();
		super.closeView();
	}

	/**
	 * Another view is about to cover this one, so gather ticks stop.
	 */
	@Override
	public void beforeCoveredBy(String key, MvcView.ActionCallback callback) {
		cancelTimer();
		super.beforeCoveredBy(key, callback);
	}

	/**
	 * Reloads the depot for the current camp id, with the screen locked and loading shown.
	 */
	@Override
	public void onResult(Bundle bundle) {
		super.onResult(bundle);
		disableRootView();
		setLoadingVisible(true);
		controller.openResourceDepot2(model.campId, null);
	}

	/**
	 * Depot picture and icons follow resType, while the sections, simulator buttons and footer
	 * follow busynessType.
	 */
	@Override
	public void refreshContent() {
		viewTitle.setText(model.name);
		int resType = model.resType;
		int depot = R.drawable.iron_deposit_img;
		if (resType == 1) {
			depot = R.drawable.lumber_camp_img;
		} else if (resType == 2) {
			depot = R.drawable.stone_deposit_img;
		}
		depotImage.setImageResource(depot);

		setHoardImage(remainingRewardImage);
		float totalAmount = model.totalAmount;
		float inDepotAmount = model.totalLeftAmount;

		updateRemainingProgress(totalAmount, inDepotAmount);

		// Any earlier timer is dropped before a new one may start, so two timers never drive the
		// same views.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}

		if (model.busynessType == 4) {
			gatherTitle.setVisibility(View.VISIBLE);
			gatherProgress.setVisibility(View.VISIBLE);
			setHoardImage(gatherRewardImage);
			// The cargo can fill no further than what the deposit still holds plus what is already
			// gathered: cargo 800, 300 left and 200 gathered give a capacity of 500.
			float capacity = Math.min(model.armyCargoCapacity,
					model.totalLeftAmount + model.collected);
			float currentAmount = model.collected;
			float leftAmount = model.totalLeftAmount;
			totalAmount = model.totalAmount;
			updateGatherProgress(capacity, currentAmount);

			long collectedPerSecond = model.collectedPerSecond;
			// Milliseconds until the cargo is full: (500 - 200) / 5 per second * 1000 = 60000. The
			// division is done in float, so a rate of 0 gives an infinite quotient that the cast
			// turns into Long.MAX_VALUE.
			long untilFullCapacity = (long) (((capacity - currentAmount) / (float) collectedPerSecond) * 1000);
			// The countdown runs only when more than a second remains; otherwise the timer row is
			// hidden and the bar stays as drawn.
			if (untilFullCapacity > 1000) {
				timerGroup.setVisibility(View.VISIBLE);
				timerText.setText(TimeUtil.formatDurationWithHours(untilFullCapacity, true));
				// untilFullCapacity is passed twice: once as the run time and once as the starting
				// total against which the timer measures elapsed time.
				countDownTimer = new GatherCountDownTimer(this,
						untilFullCapacity, untilFullCapacity,
						collectedPerSecond, currentAmount, capacity,
						leftAmount, totalAmount);
				countDownTimer.start();
			} else {
				timerGroup.setVisibility(View.GONE);
			}
		} else {
			gatherTitle.setVisibility(View.GONE);
			gatherProgress.setVisibility(View.GONE);
		}

		String armyInfo = LocaleUtil.rtl ?
				LocaleUtil.format("%s / %s",
						NumberFormatter.formatObject(model.maxArmyAmount),
						NumberFormatter.formatObject(model.armyAmount))
				: LocaleUtil.format("%s / %s",
						NumberFormatter.formatObject(model.armyAmount),
						NumberFormatter.formatObject(model.maxArmyAmount));
		unitCapAmount.setText(armyInfo);

		// The adapter reads the model's list directly; a null or empty list shows four empty
		// cells.
		armyAdapter.items = model.army;
		armyAdapter.notifyDataSetChanged();

		// Busyness 2 offers the attacker simulation, 4 the defender simulation, and any other
		// value no simulator.
		int busyness = model.busynessType;
		if (busyness == 2) {
			simAttackerButton.setVisibility(View.VISIBLE);
			simDefenderButton.setVisibility(View.GONE);
			simulatorGroup.setVisibility(View.VISIBLE);
		} else if (busyness == 4) {
			simAttackerButton.setVisibility(View.GONE);
			simDefenderButton.setVisibility(View.VISIBLE);
			simulatorGroup.setVisibility(View.VISIBLE);
		} else {
			simulatorGroup.setVisibility(View.GONE);
		}

		busyness = model.busynessType;
		showFooter();
		if (busyness == 1) {
			footerText.setVisibility(View.GONE);
			boostButton.setVisibility(View.GONE);
			commonButton.setVisibility(View.VISIBLE);
			commonButton.setText(R.string.action_gather);
			recallButton.setVisibility(View.GONE);
		} else if (busyness == 2) {
			footerText.setVisibility(View.GONE);
			boostButton.setVisibility(View.GONE);
			commonButton.setVisibility(View.VISIBLE);
			commonButton.setText(R.string.attack);
			recallButton.setVisibility(View.GONE);
		} else if (busyness == 3) {
			// The member's name is coloured and underlined inside the sentence to mark the footer
			// text as the clickable link to that player's profile; the spans cover the first place
			// the name occurs in the formatted string.
			if (model.allianceUserName != null
					&& !model.allianceUserName.equals("")) {
				footerText.setVisibility(View.VISIBLE);
				String allianceMemberInDepot = getString(
						R.string.alliance_member_in_depot,
						model.allianceUserName);
				int start = allianceMemberInDepot
						.indexOf(model.allianceUserName);
				int end = start + model.allianceUserName.length();
				SpannableStringBuilder builder = new SpannableStringBuilder();
				builder.append(allianceMemberInDepot);
				builder.setSpan(new ForegroundColorSpan(getResources().getColor(
						R.color.ClickablePlayerColor)), start, end,
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				builder.setSpan(new UnderlineSpan(), start, end,
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				footerText.setText(builder);
			} else {
				footerText.setVisibility(View.GONE);
			}
			boostButton.setVisibility(View.GONE);
			commonButton.setVisibility(View.GONE);
			recallButton.setVisibility(View.GONE);
		} else if (busyness == 4) {
			footerText.setVisibility(View.GONE);
			boostButton.setVisibility(View.VISIBLE);
			// Boost and fortify are enabled only when their own flag is set and recall is also
			// still allowed.
			boostButton.setEnabled(model.canUseBoost && model.canRecall);
			commonButton.setVisibility(View.VISIBLE);
			commonButton.setText(R.string.action_fortify);
			commonButton.setEnabled(model.canUseFortify && model.canRecall);
			recallButton.setVisibility(View.VISIBLE);
			recallButton.setEnabled(model.canRecall);
		} else {
			hideFooter();
		}
	}

	@Override
	public boolean hasTitleBar() {
		return false;
	}

	@Override
	public void onDestroyView() {
		// Stops the ticks before the views are torn down.
		cancelTimer();
		super.onDestroyView();
	}

	/**
	 * Fills the army grid; with no items it reports four cells, so the grid still shows one row of
	 * empty slots.
	 */
	final class ArmyAdapter extends RecyclerView.Adapter<ArmyViewHolder> {

		ArrayList<ResourceDepotEntity.ArmyItem> items;
		@Override
		public int getItemCount() {
			if(items==null || items.size()==0){
				return 4;
			}
			return items.size();
		}

		@Override
		public ArmyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
			View view = layoutInflater.inflate(R.layout.resource_depot_army_item, parent, false);
			return new ArmyViewHolder(view);
		}

		@Override
		public void onBindViewHolder(ArmyViewHolder holder, int position) {
			// Only the placeholder case reaches a position past the list, and it shows an
			// empty-slot image and a count of 0.
			if(items == null || position >= items.size()){
				holder.unitImage.setImageResource(R.drawable.no_army_bgr);
				holder.unitCount.setText("0");
				return;
			}
			ResourceDepotEntity.ArmyItem item = items.get(position);
			String type = item.type;
			// The unit picture is looked up by the item's type string and wrapped in a
			// RecyclableBitmapDrawable.
			Bitmap unitImage = ImageUtil.getUnitBitmap(holder.itemView.getContext(), type, false);
			holder.unitImage.setImageDrawable(new RecyclableBitmapDrawable(holder.itemView.getContext().getResources(), unitImage));
			String formattedCount = NumberFormatter.formatObject(item.count);
			holder.unitCount.setText(formattedCount);
		}
	}

	final static class ArmyViewHolder extends RecyclerView.ViewHolder {
		private ImageView unitImage;
		private TextView unitCount;

		public ArmyViewHolder(View itemView) {
			super(itemView);

			unitImage = (ImageView) itemView.findViewById(R.id.unit_image);
			unitCount = (TextView) itemView.findViewById(R.id.unit_count);
		}
	}
}
