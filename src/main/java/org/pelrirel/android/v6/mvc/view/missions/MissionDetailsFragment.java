/*
 * Shows one mission's details and lets the player act on it. refreshContent fills the views from
 * model (a MissionDetailsEntity) and the "missionType" param, starts the countdown, and then
 * builds the footer buttons from the model's flags. onClick sends each button to the controller,
 * to an async service or to a dialog. Replies come back through onResult, which patches model and
 * the views in place. The shared state is model, params and countdownTimer, and onViewReady and
 * inflateFooter must run before refreshContent, because that method uses the views, the adapter
 * and the timer they create.
 */
package org.pelrirel.android.v6.mvc.view.missions;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.res.ResourcesCompat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.activity.base.BaseActivity;
import org.pelrirel.android.v6.custom.adapter.ItemRenderer;
import org.pelrirel.android.v6.custom.adapter.RendererAdapter;
import org.pelrirel.android.v6.custom.image.RecyclableBitmapDrawable;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.missions.spy.MissionSpyCallback1;
import org.pelrirel.android.v6.mvc.controller.missions.spy.MissionSpyCallback10;
import org.pelrirel.android.v6.mvc.controller.missions.spy.MissionSpyCallback2;
import org.pelrirel.android.v6.mvc.controller.missions.spy.MissionSpyController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.InfiltrateSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionCancelEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionDetailsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.simulator.SimulatorAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionDetailsService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.build.FayeGuidanceDialog;
import org.pelrirel.android.v6.mvc.view.inventory.UseItemsDialog;
import org.pelrirel.android.v6.mvc.view.premium.DiamondsDialog;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.StringResolver;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Serves as its own click listener, countdown listener, holding callback and item-dialog listener,
 * so each result reaches this one instance and its model.
 */
public class MissionDetailsFragment extends
		BaseViewFragment<MissionDetailsEntity, MissionSpyController> implements
		View.OnClickListener, CountdownManager.TickListener, HoldingController.Callback,
		UseItemsDialog.ItemActionListener {
	private ImageView missionImage;
	private TextView fromText, toText;
	private TextView typeText;
	private TextView unitCountText;
	private TextView timeText;
	private TextView moraleText;
	private View moraleLabel;
	private TextView diamondCostText;
	private View resourcesGroup;
	private TextView cargoText;
	private View cargoLabel;
	private GridView armyGrid;
	/**
	 * Holds at most one entry of type 1, because startTimer removes that type before it adds a new
	 * one; the use-item check reads the same entry.
	 */
	private CountdownManager countdownTimer;

	/**
	 * Set on each refreshContent; the value 3 forces isOwnMission, hides the diamonds row and
	 * every footer button, and makes refreshMission call loadAllyMissionDetails.
	 */
	private int missionType;

	private ArmyGridAdapter armyAdapter;
	private TwoColumnsLayout footerButtons;
	private TextView returningLabel;
	private View diamondsLayout;
	private URLImageView itemImage;
	private IOButton useItemButton;
	private View itemLayout;
	private View armyTitle;

	/**
	 * Notified when the mission's countdown finishes
	 */
	public MissionsBaseFragment.MissionsCallback detailsListener;

	public MissionDetailsFragment() {
		// The base class inflates this footer layout; inflateFooter then looks up its views.
		baseFooterLayout = R.layout.component_mission_details_footer;
	}

	@Override
	public String getTitle() {
		return getStringSafely(R.string.mission_details_title);
	}

	@Override
	public void onViewReady(View view) {
		// Every lookup here must finish before refreshContent, which writes to these fields
		// without null checks.
		missionImage = view.findViewById(R.id.mission_image_view);
		fromText = view.findViewById(R.id.mission_from_txt_v);
		toText = view.findViewById(R.id.mission_to_txt_v);
		typeText = view.findViewById(R.id.mission_type_txt_v);
		unitCountText = view.findViewById(R.id.mission_count_txt_v);
		timeText = view.findViewById(R.id.mission_time_txt_v);
		moraleText = view.findViewById(R.id.mission_morale_txt_v);
		moraleLabel = view.findViewById(R.id.mission_morale_lbl_txt_v);
		cargoText = view.findViewById(R.id.mission_cargo_txt_v);
		cargoLabel = view.findViewById(R.id.mission_cargo_lbl_txt_v);
		diamondCostText = view.findViewById(R.id.mission_diamonds_now_cost);
		resourcesGroup = view.findViewById(R.id.res_group);
		armyGrid = view.findViewById(R.id.army_grid_view);
		diamondsLayout = view.findViewById(R.id.missions_diamonds_layout);
		itemImage = view.findViewById(R.id.item_image);
		useItemButton = view.findViewById(R.id.use_item);
		useItemButton.setOnClickListener(this);
		itemLayout = view.findViewById(R.id.missions_item_layout);
		armyTitle = view.findViewById(R.id.army_title);
		armyAdapter = new ArmyGridAdapter();
		// Registers this fragment as the controller's updateCallback. The CountdownManager reports
		// ticks and its finish back to this fragment.
		controller.updateCallback = this;
		countdownTimer = new CountdownManager(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void refreshContent() {
		// Fails fast if "missionType" is missing, rather than rendering with a default of 0.
		if (!params.containsKey("missionType")) {
			throw new IllegalArgumentException("Missing param");
		}
		missionType = params.getInt("missionType");
		// Runs before the icon is chosen, so the icon already reflects the forced own-mission
		// flag.
		if (missionType == 3) {
			model.isOwnMission = true;
		}
		setMissionImage(IconResolver.getMissionIcon(model.direction,
				model.type, model.subType, false, model.isHoldingDestroyed,
				model.isOwnMission));

		String from = model.from;
		fromText.setText(from);

		String to = model.to;
		toText.setText(to);

		String typeLabel = getStringSafely(StringResolver.getMissionTypeName(
				model.type, model.subType));
		typeText.setText(typeLabel);

		String unitCountString = NumberFormatter.formatObject(model.unitCount);
		unitCountText.setText(unitCountString);
		// The population icon appears only for direction 0 or 1 when type is 2, or type is 1 with
		// subType 1001 or 3001; for example, type 1 with subType 1002 gets no icon.
		if (model.direction == 0
				|| model.direction == 1) {
			if (model.type == 1) {
				if (model.subType == 1001 || model.subType == 3001) {
					showPopulationIcon();
				}
			} else if (model.type == 2) {
				showPopulationIcon();
			}
		}

		String timeLeft = model.timeLeft;
		// timeLeft holds seconds as text, so "90" starts a 90000 ms countdown; a non-numeric value
		// makes parseInt throw, and null leaves any running timer untouched.
		if (timeLeft != null) {
			startTimer(Integer.valueOf(Integer.parseInt(timeLeft)));
		}

		int cargoCapacity = model.cargoCapacity;
		// Zero means there is no cargo, so both the value and its label are removed from the
		// layout; morale below follows the same rule.
		if (cargoCapacity != 0) {
			String cargoString = NumberFormatter.formatNumber(cargoCapacity);
			cargoText.setText(cargoString);
			cargoText.setVisibility(View.VISIBLE);
			cargoLabel.setVisibility(View.VISIBLE);
		} else {
			cargoText.setVisibility(View.GONE);
			cargoLabel.setVisibility(View.GONE);
		}

		int armyMorale = model.armyMorale;
		if (armyMorale != 0) {
			String moraleString = String.valueOf(armyMorale);
			moraleText.setText(moraleString);
			moraleLabel.setVisibility(View.VISIBLE);
			moraleText.setVisibility(View.VISIBLE);
		} else {
			moraleLabel.setVisibility(View.GONE);
			moraleText.setVisibility(View.GONE);
		}

		// The row shows only if a fast end or a fast return is possible and missionType is not 3.
		// canFastEnd takes priority, and the return price is used only for direction 1. A price of
		// 0 hides the cost and switches the button to the small default background.
		if (!(model.canFastEnd || model.canFastReturn)
				|| missionType == 3) {
			diamondsLayout.setVisibility(View.GONE);
		} else {
			diamondsLayout.setVisibility(View.VISIBLE);
			Button button = diamondsLayout
					.findViewById(R.id.mission_details_button_now);
			// Handled by the mission_details_button_now case in onClick.
			button.setOnClickListener(this);

			if (model.canFastEnd) {
				int diamondPrice = model.diamondPrice;
				if (diamondPrice != 0) {
					diamondCostText.setText(NumberFormatter
							.formatObject(diamondPrice));
					diamondCostText.setVisibility(View.VISIBLE);
				} else {
					diamondCostText.setVisibility(View.GONE);
					button.setBackgroundResource(R.drawable.button_default_selector_small);
				}

			} else if (model.direction == 1
					&& model.canFastReturn) {
				int diamondPriceReturn = model.diamondPriceReturn;
				if (diamondPriceReturn != 0) {
					diamondCostText.setText(NumberFormatter
							.formatObject(diamondPriceReturn));
					diamondCostText.setVisibility(View.VISIBLE);
				} else {
					diamondCostText.setVisibility(View.GONE);
					button.setBackgroundResource(R.drawable.button_default_selector_small);
				}
			}
		}

		MissionDetailsEntity.LootedResources lootedResources = model.lootedResources;
		if (lootedResources == null) {
			resourcesGroup.setVisibility(View.GONE);
		} else {
			setResourceCount(R.id.wood_count, lootedResources.wood);
			setResourceCount(R.id.stone_count, lootedResources.stone);
			setResourceCount(R.id.iron_count, lootedResources.iron);
			setResourceCount(R.id.gold_count, lootedResources.gold);
			resourcesGroup.setVisibility(View.VISIBLE);
		}

		// Only the first item sets the preview image; showUseItemDialog passes the whole array on.
		if (model.ioItems != null && model.ioItems.length > 0) {
			ImperialItem item = model.ioItems[0];
			int imageSize = getResources().getDimensionPixelSize(R.dimen.dp40);
			itemImage.loadImageResized(item.image, imageSize, imageSize, getContext());
			itemLayout.setVisibility(View.VISIBLE);
		} else {
			itemLayout.setVisibility(View.GONE);
		}

		// A fresh RendererAdapter is built each refresh around the same stateless renderer, so a
		// changed army array is picked up.
		RendererAdapter armyRendererAdapter = new RendererAdapter<>(getActivity(),
				armyAdapter, model.army);
		armyGrid.setAdapter(armyRendererAdapter);
		// INVISIBLE rather than GONE keeps the title's space in the layout when there is no army.
		if (model.army == null || model.army.length == 0) {
			armyTitle.setVisibility(View.INVISIBLE);
		} else {
			armyTitle.setVisibility(View.VISIBLE);
		}
		// Called last because the footer depends on direction, the flags and missionType set
		// above.
		updateFooter();
	}

	private void setResourceCount(int id, int count) {
		TextView textView = resourcesGroup.findViewById(id);
		textView.setText(NumberFormatter.formatNumber(count));
	}

	private void setMissionImage(int resId) {
		missionImage.setImageResource(resId);
	}

	/**
	 * Takes seconds and converts them to milliseconds. Any existing type-1 entry is removed first,
	 * so a restart replaces the countdown instead of adding a second one.
	 */
	private void startTimer(int time) {
		countdownTimer.removeTimer(1);
		CountdownManager.CountdownEntry entry = new CountdownManager.CountdownEntry(
				time * 1000, 1, timeText);
		countdownTimer.addTimer(entry);
	}

	private void showPopulationIcon() {
		Drawable icon = ResourcesCompat.getDrawable(getResources(), R.drawable.img_res_population, null);
		unitCountText.setCompoundDrawablesWithIntrinsicBounds(null, null, icon,
				null);
		// The padding is in pixels, as setCompoundDrawablePadding expects.
		unitCountText.setCompoundDrawablePadding(10);
	}

	@Override
	public void inflateFooter(LayoutInflater inflater, ViewGroup container) {
		// The super call inflates baseFooterLayout into container, so these lookups must come
		// after it.
		super.inflateFooter(inflater, container);
		footerButtons = container
				.findViewById(R.id.mission_details_footer_buttons);
		returningLabel = container.findViewById(R.id.returning_lbl);
	}

	/**
	 * A returning mission shows its label in place of the buttons, but the footer stays shown.
	 * Otherwise the buttons are rebuilt; setViews runs even with an empty list to clear old
	 * buttons, and then the whole footer is hidden.
	 */
	private void updateFooter() {
		List<Button> buttons = new LinkedList<>();

		if (isReturning()) {
			returningLabel.setVisibility(View.VISIBLE);
			footerButtons.setVisibility(View.GONE);
		} else {
			returningLabel.setVisibility(View.GONE);
			footerButtons.setVisibility(View.VISIBLE);
			addFooterButtons(buttons);
			footerButtons.setViews(buttons);
			if (buttons.isEmpty()) {
				hideFooter();
				return;
			}
		}

		showFooter();
	}

	/**
	 * Adds the buttons in the order spy, return, go to location and simulate. Their ids (20, 37,
	 * 19 and 42) are the values onClick switches on. Return and simulate are left out in the
	 * tutorial.
	 */
	private void addFooterButtons(List<Button> buttons) {
		if (missionType == 3) {
			return;
		}

		if (model.canSpy) {
			Button button = new IOButton(getActivity());
			button.setId(20);
			button.setText(getStringSafely(R.string.mission_details_footer_button_spy));
			button.setOnClickListener(this);
			buttons.add(button);
		}

		if (model.canReturn && !isInTutorial) {
			Button button = new IOButton(getActivity());
			button.setId(37);
			button.setText(getStringSafely(R.string.mission_details_footer_button_return));
			button.setOnClickListener(this);
			buttons.add(button);
		}

		if (canGoToLocation()) {
			Button button = new IOButton(getActivity());
			button.setId(19);
			button.setText(getStringSafely(R.string.mission_details_footer_button_go_to_location));
			button.setOnClickListener(this);
			buttons.add(button);
		}

		if (model.canSimulate && !isInTutorial) {
			Button button = new IOButton(getActivity());
			button.setId(42);
			button.setText(getStringSafely(R.string.simulate));
			button.setOnClickListener(this);
			buttons.add(button);
		}
	}

	/**
	 * Needs a nonzero holdingId; subTypes 3 and 4 never get the button.
	 */
	private boolean canGoToLocation() {
		return (model.holdingId != 0)
				&& model.subType != 3
				&& model.subType != 4;
	}

	/**
	 * onResult sets direction to 1 after a cancel, which makes this true and turns the footer into
	 * the returning label.
	 */
	private boolean isReturning() {
		return model.isHoldingDestroyed
				|| model.direction == 1;
	}

	@Override
	public void onClick(View v) {
		// The sound plays for every click, including ids that no case handles.
		playSound();
		switch (v.getId()) {
		// Spying on a type-1 mission is refused while the app's view mode is 21 or 22. A nonzero
		// spyMissionId starts infiltration, whose InfiltrateSpiesEntity result is handled in
		// onResult; a zero id goes straight to the enemy profile.
		case 20:
			if (params == null || !params.containsKey("missionType")) {
				throw new IllegalArgumentException("Parameter not set");
			}
			int type = params.getInt("missionType");
			if (type == 1) {
				int viewMode = PelriRelV6App.getViewMode();
				if (viewMode == 22
						|| viewMode == 21) {
					showMessage(getStringSafely(R.string.missions_details_cannot_spy_from_alliance_msg));
					return;
				}
			}
			int spyMissionId = model.spyMissionId;
			if (spyMissionId != 0) {
				MissionDetailsService service = AsyncServiceFactory
						.createAsyncService(MissionDetailsService.class,
								new MissionSpyCallback1(controller, controller.listener));
				service.infiltrateSpies(spyMissionId);
			} else {
				openEnemyProfile();
			}
			break;
		case 37:
			// SubTypes 1001 to 1005 go through a confirm dialog instead of returning at once.
			// onDialogConfirmed below calls returnMission.
			if (model.subType >= 1001
					&& model.subType <= 1005) {
				showConfirmationDialog(getStringSafely(R.string.missin_details_return_mission_confirm_msg),
						null);
			} else {
				returnMission();
			}
			break;
		// Holding types 21 and 22 open the village view in mode 2, and all others in mode 1; for
		// example, holdingType 22 gives loadVillageView(holdingId, 2).
		case 19:
			int holdingType = model.holdingType;
			int viewMode2 = 1;
			if (holdingType != 0
					&& (holdingType == 22 || holdingType == 21)) {
				viewMode2 = 2;
			}
			controller.loadVillageView(model.holdingId, viewMode2);
			break;
		// The remaining time is the type-1 entry's endTime minus elapsedRealtime, or 0 if there is
		// no entry. Anything up to 60000 ms, including no timer at all, shows the warning first:
		// 45 s left warns, while 5 min opens the item dialog directly. A null or empty
		// boosterWarning falls back to the string resource.
		case R.id.use_item:
			long actualDuration = 0;
			if (countdownTimer != null) {
				CountdownManager.CountdownEntry timerForType = countdownTimer.timers.get(1, null);
				if (timerForType != null) {
					actualDuration = timerForType.endTime - SystemClock.elapsedRealtime();
				}
			}
			if (actualDuration <= DateUtils.MINUTE_IN_MILLIS) {
				String warning = model.boosterWarning;
				if (warning == null || warning.equals("")) {
					warning = getString(R.string.use_item_boots_warning);
				}
				ButtonDialog buttonDialog = FayeGuidanceDialog
						.newInstance(warning, getString(R.string.ok), 0, new RepairWarningListener(this));
				buttonDialog.show(getChildFragmentManager(), "dialog");
				
			} else {
				showUseItemDialog();
			}
			break;
		case 42:
			// A missing id defaults to -1, so simulation is skipped unless a positive missionId
			// was passed.
			int attackId = params.getInt("missionId", -1);
			if (model.canSimulate && attackId > 0) {
				SimulatorAsyncService simulatorService = AsyncServiceFactory
						.createAsyncService(SimulatorAsyncService.class,
								new MissionSpyCallback10(controller, controller.listener));
				simulatorService.loadSimulatorWithAttackId(attackId);
			}
			break;
		case R.id.mission_details_button_now:
			// Both params are needed for finishNow below, so a missing one throws before any
			// diamonds are checked.
			if (params == null || !params.containsKey("missionId")
					|| !params.containsKey("missionTab")) {
				throw new IllegalArgumentException("Parameter not set");
			}
			// Direction 1 charges the return price. For example, a price of 50 with 30 available
			// opens the buy dialog, and closing that dialog calls enableRootView.
			int diamonds = model.direction == 1 ? model.diamondPriceReturn
					: model.diamondPrice;
			int availableDiamonds = model.availableDiamonds;
			if (diamonds > availableDiamonds) {
				ButtonDialog dialog = DialogFactory.createDialogOfClass(
						DiamondsDialog.class,
						DiamondsDialog.createBuyArgs(availableDiamonds,
								diamonds),
						new BuyDiamondsListener(this));

				dialog.addCloseCallback(new DiamondsDialogCloseCallback(this));
				dialog.show(getFragmentManager(), "not_enough_diamonds");
			} else {
				int id = params.getInt("missionId");
				String tab = params.getString("missionTab");
				// The boolean tells finishNow whether this is a return (direction 1), matching the
				// price chosen above.
				if (model.direction == 1) {
					controller.finishNow(id, tab, true);
				} else {

					controller.finishNow(id, tab, false);
				}
			}
			break;
		}
	}

	/**
	 * The tag "UseImperialItemsDialog" is how onResult and onItemBuy find this dialog again;
	 * canBuy is set on it before it is shown.
	 */
	void showUseItemDialog() {
		UseItemsDialog itemsDialog = UseItemsDialog
				.newInstance(model.ioItems, MissionDetailsFragment.this);
		itemsDialog.canBuy = true;
		itemsDialog.show(getChildFragmentManager(), "UseImperialItemsDialog");
	}

	/**
	 * Returns the mission when the player confirms (the base class reports the positive button
	 * here), without checking which dialog.
	 */
	@Override
	public void onDialogConfirmed(ButtonDialog dialog) {
		super.onDialogConfirmed(dialog);
		returnMission();
	}

	@Override
	public <E extends Serializable, C extends Controller> void onResult(Object result, Bundle bundle) {
		hideLoadingIndicator();
		BaseEntity entity = (BaseEntity) result;
		showEntityMessages(entity);
		if (BaseViewFragment.hasMessageOfType(entity, new int[]{3, 5, 6, 7, 9})) {
			return;
		}
		if (result instanceof MissionCancelEntity) {
			// A cancel reply restarts the countdown with its int seconds, switches the icon, hides
			// the diamonds row and sets direction to 1, so updateFooter shows the returning label.
			startTimer(((MissionCancelEntity) result).timeLeft);
			setMissionImage(R.drawable.img_missions_13);
			diamondsLayout.setVisibility(View.GONE);
			model.direction = 1;
			updateFooter();
		} else if (result instanceof InfiltrateSpiesEntity) {
			if (((InfiltrateSpiesEntity) result).isSuccessfull) {
				int missionId = model.spyMissionId;
				// The report mode follows the holding type: 7 maps to 3, 8 maps to 4, 21 and 22
				// map to 1, and anything else maps to 2. A failed infiltration opens the enemy
				// profile instead.
				switch (model.enemyHoldingType) {
				case 7:
					controller.loadSpyReport(missionId, 3, new Bundle());
					break;
				case 8:
					controller.loadSpyReport(missionId, 4, new Bundle());
					break;
				case 21:
				case 22:
					controller.loadSpyReport(missionId, 1, new Bundle());
					break;
				default:
					controller.loadSpyReport(missionId, 2, new Bundle());
					break;
				}
			} else {
				openEnemyProfile();
			}
		} else if (bundle != null && bundle.getBoolean("isMissionFinish")) {
			// reloadData also clears the countdown, so the finished mission's timer is dropped.
			reloadData();
		} else if (result instanceof ImperialItemsBaseEntity) {
			ImperialItemsBaseEntity itemsEntity = (ImperialItemsBaseEntity) result;
			// The reply's error, messages and balance are copied into model so that model.hasError
			// and later buys reflect this response. The dialog is updated only if it is still
			// attached under its tag; on success, model.ioItems is replaced too, so later boosts
			// and buys use the new list.
			model.error = itemsEntity.error;
			model.messages = itemsEntity.messages;
			model.availableDiamonds = itemsEntity.availableDiamonds;

			Fragment uUserDialog = getChildFragmentManager().findFragmentByTag("UseImperialItemsDialog");
			if (uUserDialog != null) {
				UseItemsDialog itemsDialog = (UseItemsDialog) uUserDialog;
				if (!model.hasError()) {
					itemsDialog.setItems(itemsEntity.imperialItems);
					model.ioItems = itemsEntity.imperialItems;
				} else {
					itemsDialog.showNoItems();
				}
			}
		}
	}

	private void openEnemyProfile() {
		controller.loadSendSpies(model.userId,
				model.userName,
				model.enemyHoldingType, model.enemyHoldingId);
	}

	/**
	 * Needs both params and throws without them; types 2 and 6 pass true to cancelMission, and all
	 * other types pass false.
	 */
	private void returnMission() {
		if (params == null || !params.containsKey("missionId")
				|| !params.containsKey("missionTab")) {
			throw new IllegalArgumentException("Parameter not set");
		}
		int missionId = params.getInt("missionId");
		String tab = params.getString("missionTab");
		switch (model.type) {
		case 2:
		case 6:
			controller.cancelMission(
					missionId, tab, true);
			break;
		default:
			controller.cancelMission(
					missionId, tab, false);
			break;
		}
	}

	@Override
	public void reloadData() {
		// Drops every countdown entry after the base reload, so the old countdown stops.
		super.reloadData();
		countdownTimer.clear();
	}

	/**
	 * Runs when the countdown finishes and notifies detailsListener. It reloads only when
	 * isAdded() and isVisible() hold and the activity is a BaseActivity with canCommitFragments set. A returning mission
	 * reloads fully; otherwise only its details reload.
	 */
	@Override
	public void onTimerFinished(int type) {
		if (detailsListener != null) {
			detailsListener.onCompleted();
		}
		if (isAdded() && isVisible()) {
			FragmentActivity activity = getActivity();
			if (activity != null && activity instanceof BaseActivity && ((BaseActivity) activity).canCommitFragments) {
				if (isReturning()) {
					reloadData();
					return;
				}
				refreshMission();
			}
		}
	}

	/**
	 * Mode 3 also needs "userId" and throws without it; all other modes reload from params alone.
	 */
	private void refreshMission() {
		if (missionType == 3) {
			if (params == null || !params.containsKey("userId")) {
				throw new IllegalArgumentException("Missing param");
			}
			int userId = params.getInt("userId");
			controller.loadAllyMissionDetails(params, userId);
		} else {
			controller.loadMissionDetails(params);
		}
	}

	@Override
	public boolean isHiddenWhenCovered() {
		return false;
	}

	@Override
	public void onDestroy() {
		// The null check covers a destroy that happens before onViewReady has created the timer.
		if (countdownTimer != null) {
			countdownTimer.clear();
		}
		super.onDestroy();
	}

	@Override
	public void onItemBoost(ImperialItem item) {
		// Does nothing without params. A missing missionId reads as 0 and is sent as text inside
		// OldParams. The callback is built for this fragment class with params, and its mode is
		// set to 2.
		if (params != null) {
			int missionId = params.getInt("missionId");
			MissionSpyController controller = this.controller;
			String missionIdText = String.valueOf(missionId);
			Class<MissionDetailsService> cls = MissionDetailsService.class;
			AsyncServiceCallbackForView cb = new AsyncServiceCallbackForView(controller.listener, MissionDetailsFragment.class, params);
			AsyncServiceFactory.createAsyncService(cls, cb.setMode(2))
					.useItem(item, true, new MissionsPersonalService.OldParams(missionIdText));
		}
	}

	@Override
	public void onItemBuy(ImperialItem item) {
		// The buy goes ahead only if the balance covers the cost; it sends the item's type and
		// quantity with the type ids of every current ioItem. For example, a balance of 40 against
		// a cost of 50 clears the dialog's items and opens the not-enough-diamonds dialog.
		int balance = model.availableDiamonds;
		if (balance >= item.diamondsCost) {
			ArrayList<Integer> ids = new ArrayList<>();
			for (ImperialItem boosterItem : model.ioItems) {
				ids.add(boosterItem.type);
			}
			
			MissionSpyController controller = this.controller;
            AsyncServiceFactory.createAsyncService(
                    ImperialItemsAsyncService.class,
                    new MissionSpyCallback2(controller, controller.listener))
                    .fastBuy(item.type, 1, item.itemQuantity, ids);
		} else {
			Fragment uUserDialog = getChildFragmentManager().findFragmentByTag("UseImperialItemsDialog");
			if (uUserDialog != null) {
				UseItemsDialog itemsDialog = (UseItemsDialog) uUserDialog;
				itemsDialog.showNoItems();
			}
			showNotEnoughDiamondsDialog(balance, item.diamondsCost);
		}
	}

	@Override
	public void onCloseRequested() {
		controller.loadHotOffers2();
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_mission_details;
	}

	@Override
	public void onResult(Bundle data) {
		// After the base handling, the mission details are fetched again so the view matches the
		// result.
		super.onResult(data);
		refreshMission();
	}

	/**
	 * Renders one army cell per ArmyItem, reusing convertView when the grid offers one. Each call
	 * still fetches the unit bitmap through ImageUtil and wraps it in a new
	 * RecyclableBitmapDrawable; item must be an ArmyItem, or the cast throws.
	 */
	static final class ArmyGridAdapter implements ItemRenderer {
		@SuppressLint("NewApi")
		@Override
		public View render(LayoutInflater layoutInflater, int position,
						   Object item, View convertView, ViewGroup parent) {
			MissionDetailsEntity.ArmyItem armyItem = (MissionDetailsEntity.ArmyItem) item;
			if (convertView == null) {
				convertView = layoutInflater.inflate(
						R.layout.component_mission_details_army_grid_item, null);
			}

			ImageView image = convertView.findViewById(R.id.imageViewIcon);
			Bitmap unitBitmap = ImageUtil.getUnitBitmap(
					convertView.getContext(), armyItem.type, false);
			image.setImageDrawable(new RecyclableBitmapDrawable(convertView
					.getContext().getResources(), unitBitmap));

			((TextView) convertView.findViewById(R.id.textViewCount))
					.setText(NumberFormatter.formatObject(armyItem.count));
			return convertView;
		}
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}

	/**
	 * Only repair_btn reacts: it dismisses the warning and then opens the item dialog; any other
	 * button leaves the warning open.
	 */
	static final class RepairWarningListener
	        implements ButtonDialog.ButtonClickListener {
	    final MissionDetailsFragment fragment;

	    RepairWarningListener(final MissionDetailsFragment fragment) {
	        this.fragment = fragment;
	    }

	    @Override
	    public final void onButtonClick(final ButtonDialog buttonDialog, final Bundle bundle, final int n) {
	        if (n == R.id.repair_btn) {
	            buttonDialog.dismiss();
	            fragment.showUseItemDialog();
	        }
	    }
	}

	static final class BuyDiamondsListener
	        implements ButtonDialog.ButtonClickListener {
	    final MissionDetailsFragment fragment;

	    BuyDiamondsListener(MissionDetailsFragment fragment) {
	        this.fragment = fragment;
	    }

	    @Override
	    public final void onButtonClick(ButtonDialog dialog, Bundle args, int buttonId) {
	        // Only button 111 opens the diamond shop; other buttons of the dialog do nothing here.
	        if (buttonId == 111) {
	            fragment.controller.openBuyDiamonds();
	        }
	    }
	}

	/**
	 * Close callback of the not-enough-diamonds dialog; it calls enableRootView on the fragment.
	 */
	static final class DiamondsDialogCloseCallback
	        implements ButtonDialog.DismissCallback {
	    final MissionDetailsFragment fragment;

	    DiamondsDialogCloseCallback(MissionDetailsFragment fragment) {
	        this.fragment = fragment;
	    }

	    @Override
	    public final void onClosed() {
	        fragment.enableRootView();
	    }
	}
}
