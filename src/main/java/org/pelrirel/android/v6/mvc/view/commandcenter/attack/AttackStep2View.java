/*
 * Drives the second attack screen: it shows the figures for a chosen target, lets the user pick
 * the target player or alliance and one of the target's holdings, and sends the chosen attack
 * through AttackStep2AsyncService. Loaded data reaches onResult, which hands it to onDataLoaded
 * and then requests alliance or personal missions. refreshContent fills the labels from the model
 * and calls updateHoldings to sync the holding selection and the location field. Every button and
 * tappable field shares one click listener that branches on the view's tag. The shared params
 * bundle carries both the flags this screen reads and the attack settings it writes before
 * sending, and each attack tap passes through at most one confirmation dialog before the request
 * goes out.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.attack;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.ButtonDialog.ButtonClickListener;
import org.pelrirel.android.v6.dialog.ButtonDialog.DismissCallback;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.attack.AttackController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackStep2Entity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackStep2AsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.mapsearch.SearchAlliancesView;
import org.pelrirel.android.v6.mvc.view.mapsearch.SearchPlayersView;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.TimeUtil;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Implements HoldingController.Callback so the controller can call back through updateCallback,
 * which onViewReady points at this view.
 */
public class AttackStep2View extends BaseViewFragment<AttackStep2Entity, AttackController> implements
		HoldingController.Callback {
	/**
	 * Tag values read back by the click listener; an attack value is also stored as attack_type in
	 * params and passed to sendAttack, while 10 and 11 only open the player search and the holding
	 * picker.
	 */
	private static final int ACTION_PILLAGE = 0;
	private static final int ACTION_FORTRESS_SIEGE = 1;
	private static final int ACTION_FIELD_BATTLE = 2;
	private static final int ACTION_FORTRESS_ASSAULT = 3;
	private static final int ACTION_DEFENDING = 4;
	private static final int ACTION_CHOOSE_PLAYER = 10;
	private static final int ACTION_CHOOSE_PROVINCE = 11;

	private EditText playerNameField;
	private EditText locationField;
	private TextView pointsRangeValue;
	private TextView distanceValue;
	private TextView pillageHonorValue;
	private TextView travelTimeValue;
	private TextView honorValue;
	private TextView inWarValue;
	private TextView armyMoraleValue;
	private TextView attackValue;
	private Button fortressSiegeButton;
	private Button fieldBattleButton;
	private Button pillageButton;
	private LinearLayout pillageLayout;
	/**
	 * Same array as model.holdings, taken in updateHoldings; null until holdings arrive, and
	 * always indexed with selectedHoldingIndex.
	 */
	AttackStep2Entity.HoldingsItem[] holdings;
	/**
	 * Index into holdings of the target location; reset to 0 in onViewReady, then changed by the
	 * picker or by matching attack_target_id in updateHoldings.
	 */
	int selectedHoldingIndex;
	/**
	 * Id of the holding at selectedHoldingIndex, refreshed by updateHoldings and sent as
	 * selected_province_for_attack.
	 */
	int selectedProvinceId;
	private LinearLayout pillageHonorAttackLayout;
	private LinearLayout honorDistanceLayout;
	private TextView playerLabel;
	/**
	 * Read from attack_from_global_map in refreshContent; keeps its last value when that key is
	 * absent.
	 */
	private boolean fromGlobalMap;
	private LinearLayout pillageHonorLayout;
	/**
	 * Set once the user chooses a holding in the picker, so later updateHoldings calls stop
	 * overriding that choice with attack_target_id.
	 */
	boolean holdingPicked;
	/**
	 * True when the app's view mode is 21 or 22; switches the player field to alliance search and
	 * the missions request to alliance missions.
	 */
	boolean isSpecialWorld;
	/**
	 * Both holding flags mirror attack_holding_type as of the last refreshContent; sending an
	 * attack rewrites that key, so afterwards they follow the selected holding.
	 */
	private boolean isHolding22;
	private boolean isHolding21;
	/**
	 * Tag of the last tapped view; the dialog paths copy it into actionType because a later tap
	 * could change it before the user confirms.
	 */
	int currentAction;

	/**
	 * Only chooses the footer layout; views are bound later in onViewReady.
	 */
	public AttackStep2View() {
		baseFooterLayout = R.layout.footer_attack_step_2;
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle inState) {
		// The indicator is hidden for any result, including ones that are not an
		// AttackStep2Entity, which are otherwise ignored.
		hideLoadingIndicator();
		if (result instanceof AttackStep2Entity) {
			AttackStep2Entity attackStep2Entity = ((AttackStep2Entity) result);
			onDataLoaded(attackStep2Entity);
			// Responses carrying a message of type 3, 5, 6, 7 or 9 stop here, so no missions are
			// requested for them.
			if (hasMessageOfType(attackStep2Entity, new int[] { 3, 5, 6, 7, 9 }))
				return;
			// params may be null on this path, so a bundle is created before the alliance flag is
			// stored in it.
			if (params == null)
				params = new Bundle();
			// The callback built below receives params, so hasAlliance travels with the missions
			// request.
			boolean hasAllianceData = PelriRelV6App.isInAlliance();
			params.putBoolean("hasAlliance", hasAllianceData);
			// isSpecialWorld holds the value computed by the last refreshContent call, not one
			// read from this result.
			if (isSpecialWorld) {
				MissionsPersonalService service = AsyncServiceFactory
						.createAsyncService(MissionsPersonalService.class,
								controller
										.getControllerCallback(MissionsPersonalService.class,
												params));
				// Alliance missions for view modes 21 and 22.
				service.loadAllianceMissions();
			} else {
				MissionsPersonalService service = AsyncServiceFactory
						.createAsyncService(MissionsPersonalService.class,
								controller
										.getControllerCallback(MissionsPersonalService.class,
												params));
				// Personal missions for every other view mode.
				service.loadPersonalMissions();
			}
		}
	}

	@Override
	public final int getLayoutId() {
		// Main content layout; the footer comes from the constructor.
		return R.layout.view_attack_step_2;
	}

	@Override
	public final void onViewReady(View rootView) {
		// Registers this view as the controller's update callback before any data arrives.
		controller.updateCallback = this;
		fortressSiegeButton = (Button) rootView
				.findViewById(R.id.attack_fortress_siege);
		// Each button's tag is its action constant, which the shared listener reads back to decide
		// what to do.
		fortressSiegeButton.setTag(ACTION_FORTRESS_SIEGE);
		fortressSiegeButton.setOnClickListener(clickListener);

		fieldBattleButton = (Button) rootView
				.findViewById(R.id.attack_field_battle);
		fieldBattleButton.setTag(ACTION_FIELD_BATTLE);
		fieldBattleButton.setOnClickListener(clickListener);

		pillageButton = (Button) rootView
				.findViewById(R.id.attack_pillage_button);
		pillageButton.setTag(ACTION_PILLAGE);
		pillageButton.setOnClickListener(clickListener);
		pillageLayout = (LinearLayout) rootView
				.findViewById(R.id.attack_pillage_layout);

		playerNameField = (EditText) rootView
				.findViewById(R.id.attack_player_name_et);
		// The player field opens a search screen on tap instead of taking typed input.
		playerNameField.setTag(ACTION_CHOOSE_PLAYER);
		playerNameField.setOnClickListener(clickListener);
		// The location field is not wired here; updateHoldings gives it the picker tag and
		// listener once holdings are known.
		locationField = (EditText) rootView
				.findViewById(R.id.attack_player_location_et);
		pointsRangeValue = (TextView) rootView
				.findViewById(R.id.attack_points_range_value_tv);
		distanceValue = (TextView) rootView
				.findViewById(R.id.attack_distance_value_tv);
		pillageHonorValue = (TextView) rootView
				.findViewById(R.id.attack_pillage_honor_value_tv);
		travelTimeValue = (TextView) rootView
				.findViewById(R.id.attack_travel_time_value_tv);
		honorValue = (TextView) rootView
				.findViewById(R.id.attack_honor_value_tv);
		inWarValue = (TextView) rootView
				.findViewById(R.id.attack_in_war_value_tv);
		armyMoraleValue = (TextView) rootView
				.findViewById(R.id.attack_army_morale_value_tv);
		attackValue = (TextView) rootView
				.findViewById(R.id.attack_attack_value_tv);
		// Starts each new view at the first holding until updateHoldings or the picker selects
		// another.
		selectedHoldingIndex = 0;
		pillageHonorAttackLayout = (LinearLayout) rootView
				.findViewById(R.id.attack_pillage_honor_attack_layout);
		playerLabel = (TextView) rootView.findViewById(R.id.attack_2_player_tv);
		honorDistanceLayout = (LinearLayout) rootView
				.findViewById(R.id.attack_honor_distance_layout);

		pillageHonorLayout = (LinearLayout) rootView
				.findViewById(R.id.attack_pillage_honor_layout);

	}

	@Override
	public final void refreshContent() {
		// params must be non-null here; both holding flags are recomputed on every refresh from
		// attack_holding_type.
		if (params.containsKey("attack_holding_type")
				&& params.getInt("attack_holding_type") == 22) {
			isHolding22 = true;
		} else {
			isHolding22 = false;
		}
		if (params.containsKey("attack_holding_type")
				&& params.getInt("attack_holding_type") == 21) {
			isHolding21 = true;
		} else {
			isHolding21 = false;
		}
		isSpecialWorld = (PelriRelV6App.getViewMode() == 22 || PelriRelV6App
				.getViewMode() == 21);

		// When the key is missing, fromGlobalMap keeps whatever an earlier refresh set.
		if (params.containsKey("attack_from_global_map")) {
			fromGlobalMap = params.getBoolean("attack_from_global_map");
		}

		// These sections are hidden even before data arrives, and the player label reads alliance
		// in these modes.
		if (isHolding22 || isHolding21 || isSpecialWorld) {
			honorDistanceLayout.setVisibility(View.GONE);
			pillageLayout.setVisibility(View.GONE);
			pillageHonorAttackLayout.setVisibility(View.GONE);
			// The label text changes only in these modes and is not switched back here for
			// ordinary ones.
			String allianceString = getStringSafely(R.string.alliance);
			playerLabel.setText(allianceString);
		}

		// Nothing below runs until the model holds an entity.
		if (model.isEntitySet) {
			AttackStep2Entity.AttackInfo attackInfo = model.attackInfo;
			// Clearing isEntitySet makes later attack taps show the player not set error instead
			// of reading missing attack info.
			if (attackInfo == null) {
				model.isEntitySet = false;
				return;
			}
			// A first message of type 3 is treated the same as missing attack info.
			if (model.messages != null
					&& model.messages.length > 0
					&& model.messages[0].type == 3) {
				model.isEntitySet = false;
				return;
			}
			String distanceString = LocaleUtil.format("%s",
					attackInfo.distance);
			distanceValue.setText(distanceString);
			// travelTime is scaled by 1000 before formatting as milliseconds, so 90 becomes 90000.
			String timeString = TimeUtil.formatMillisString(LocaleUtil.format(
					"%s", (attackInfo.travelTime) * 1000L));
			travelTimeValue.setText(timeString);
			// Shown as a multiplier, for example 3 becomes x3.
			String pointsString = LocaleUtil.format("x%s",
					attackInfo.pointsRange);
			pointsRangeValue.setText(pointsString);
			String pillageHonorString = LocaleUtil.format("%s",
					attackInfo.pillageHonor);
			pillageHonorValue.setText(pillageHonorString);
			String moraleString = LocaleUtil.format("%s", attackInfo.armyMorale);
			armyMoraleValue.setText(moraleString);
			String inWarString;
			// The in-war flag is shown as the localized yes or no string.
			if (attackInfo.inWar) {
				inWarString = getStringSafely(R.string.yes);
			} else {
				inWarString = getStringSafely(R.string.no);
			}
			inWarValue.setText(inWarString);
			// The attack percentage, e.g. 75 shown as 75%, is set only for ordinary holdings; for
			// types 21 and 22 the label keeps its previous text.
			if (!isHolding22 && !isHolding21) {
				String attackString = LocaleUtil.format("%s%%",
						attackInfo.attack);
				attackValue.setText(attackString);
			}
			String holdingHonorString = LocaleUtil.format("%s",
					model.honor);
			// model.honor shown here is the same value the attack taps use as the base of
			// honorToChange.
			honorValue.setText(holdingHonorString);

			String holdingNameString = "";
			// Targets reached from the global map, espionage or aggressors take their name from
			// the model; otherwise the name comes from PLAYER_NAME, and with neither the field is
			// cleared.
			if ((fromGlobalMap) || params.containsKey("from_espionage")
					|| params.containsKey("from_aggressors")) {
				holdingNameString = model.name;
			} else {
				if (params != null && params.containsKey("PLAYER_NAME")) {
					holdingNameString = params.getString("PLAYER_NAME");
				}
			}
			playerNameField.setText(holdingNameString);
			// Runs before the locking below because updateHoldings re-enables the location field
			// and sets its listener; locking afterwards keeps it locked.
			updateHoldings();
			// Only ordinary targets in a normal world show the honor, distance and pillage
			// sections.
			if (!isHolding22 && !isHolding21 && !isSpecialWorld) {
				honorDistanceLayout.setVisibility(View.VISIBLE);
				pillageHonorAttackLayout.setVisibility(View.VISIBLE);
				pillageLayout.setVisibility(View.VISIBLE);
			} else {
				pillageHonorAttackLayout.setVisibility(View.GONE);
				honorDistanceLayout.setVisibility(View.GONE);
				pillageLayout.setVisibility(View.GONE);
				// Spy report targets keep their player fixed.
				if (params.containsKey("from_spy_report")) {
					disableEditText(playerNameField);
				}
				// Holding types 21 and 22 in a normal world always lock the player, and type 21
				// also locks the location.
				if (!isSpecialWorld) {
					disableEditText(playerNameField);
					if (isHolding21) {
						disableEditText(locationField);
					}
				}
				// From the global map the player is fixed, and so is the location unless the
				// holding type is 22.
				if (fromGlobalMap) {
					if (!isHolding22) {
						disableEditText(locationField);
					}
					disableEditText(playerNameField);
				}
				// With zero or one holding there is nothing to pick, so the location is locked.
				if (holdings != null && holdings.length <= 1) {
					disableEditText(locationField);
				}
			}
			// Holding type 7 locks both fields in every mode.
			if (params.containsKey("attack_holding_type")
					&& params.getInt("attack_holding_type") == 7) {

				disableEditText(locationField);
				disableEditText(playerNameField);
			}
			// Uses the selected holding's own typeId, not attack_holding_type: type 5 hides the
			// pillage sections and type 4 also hides field battle. Runs after the block above, so
			// it can hide the pillageLayout just shown.
			if (holdings != null && holdings[selectedHoldingIndex] != null) {

				int type = holdings[selectedHoldingIndex].typeId;
				fieldBattleButton.setVisibility(View.VISIBLE);
				pillageHonorLayout.setVisibility(View.VISIBLE);
				if (type == 5 || type == 4) {
					pillageLayout.setVisibility(View.GONE);
					pillageHonorLayout.setVisibility(View.GONE);
					if (type == 4) {
						fieldBattleButton.setVisibility(View.GONE);
					}
				}
			}
			// Attack holding types 3, 4 and 5 also lock the location.
			if (params.containsKey("attack_holding_type")) {
				int attackType = params.getInt("attack_holding_type");
				if (attackType == 3 || attackType == 5 || attackType == 4) {
					disableEditText(locationField);
				}
			}
			// For holding type 22, a model without a name hides the field battle button.
			if (isHolding22 && (model.name == null)) {
				fieldBattleButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Locks a field fully: disabled, not clickable and with no listener, so a tap no longer opens
	 * the search or the picker; updateHoldings sets the location listener again on its next run.
	 */
	private static void disableEditText(EditText editText) {
		editText.setEnabled(false);
		editText.setClickable(false);
		editText.setOnClickListener(null);
	}

	@Override
	public final void reloadData() {
		// getBoolean gives false when the key is absent, so only targets from neither the global
		// map nor a spy report reload through AttackAsyncService; the rest fall back to the base
		// reload.
		if (!this.params.getBoolean("attack_from_global_map")
				&& !this.params.containsKey("from_spy_report")) {
			// The flag is stored in params, which the callback receives along with the load.
			this.params.putBoolean("from_attack_step_2", true);
			AttackAsyncService loadService = AsyncServiceFactory
					.createAsyncService(AttackAsyncService.class,
							controller.getControllerCallback(
									AttackAsyncService.class, this.params));
			loadService.load();
		} else {
			super.reloadData();
		}
	}

	private View.OnClickListener clickListener = new ViewClickListener() {

		@Override
		public void onViewClick(View v) {
			// Input stays blocked until a dialog closes or a direct attack has been dispatched.
			disableRootView();
			// Tags are set as int constants, so the cast holds for every view wired to this
			// listener.
			currentAction = (Integer) v.getTag();
			switch (currentAction) {
			case ACTION_PILLAGE:
			case ACTION_FORTRESS_SIEGE:
			case ACTION_FIELD_BATTLE:
			case ACTION_FORTRESS_ASSAULT:
			case ACTION_DEFENDING:
				// Without an entity there is no attack info to check, so an error dialog is shown
				// and closing it unblocks input.
				if (!model.isEntitySet) {
					ButtonDialog errorDialog = DialogFactory
							.createErrorDialog(R.string.attack_error_player_not_set);
					errorDialog.addCloseCallback(new DismissCallback() {

						@Override
						public void onClosed() {
							enableRootView();
						}
					});
					// Return keeps the attack from going further while the error is shown.
					errorDialog.show(getFragmentManager(), "AttackStep2View");
					return;
				}
				// Honor change to warn about: model.honor, plus the pillage honor for a pillage;
				// e.g. honor 2 with pillage honor -5 gives -3, which triggers a warning below.
				int honorToChange = model.honor;
				if (currentAction == ACTION_PILLAGE) {
					honorToChange += model.attackInfo.pillageHonor;
				}
				// Copied to a final local so the dialog listeners send the action that was tapped.
				final int actionType = currentAction;
				// A missing key reads as false, so the siege warning appears.
				boolean hasMoreThan50CavOrArch = params
						.getBoolean("army_more_than_cavalry_archers");
				// Only one dialog is shown per tap, chosen in this order: siege warning, dynasty
				// marriage, beginner protection with honor loss, beginner protection, honor loss;
				// if none applies the attack is sent directly.
				if (currentAction == ACTION_FORTRESS_SIEGE
						&& !hasMoreThan50CavOrArch) {
					String message = getStringSafely(R.string.attack_confirmation_fortress_siege);
					ButtonDialog textConfirmationDialog = DialogFactory
							.createTextConfirmationDialog(message, new ButtonClickListener() {

								@Override
								public void onButtonClick(
										ButtonDialog dialog, Bundle extraData,
										int whichButton) {
									// 111 sends the attack; 112 only dismisses the dialog, and the
									// close callback then unblocks input.
									switch (whichButton) {
									case 111:
										AttackController controller = AttackStep2View.this.controller;
										Bundle params = AttackStep2View.this.params;
										// Writes the current selection into the shared params;
										// attack_holding_type is overwritten with the selected
										// holding's type, which the next refreshContent reads.
										params.putInt(
												"selected_province_for_attack",
												AttackStep2View.this.selectedProvinceId);
										params.putInt("attack_type", actionType);
										params.putInt(
												"attack_holding_type",
												AttackStep2View.this.holdings[AttackStep2View.this.selectedHoldingIndex].typeId);
										params.putBoolean(
												"from_attack_step_2", true);
										// The general, formation and unit arrays are not written
										// by this view and must already be in params; if any key
										// is missing, nothing is sent.
										if ((!params
												.containsKey("attack_general_id")
												|| !params
														.containsKey("selected_province_for_attack")
												|| !params
														.containsKey("selected_formation_id")
												|| !params
														.containsKey("selected_units_army_type")
												|| !params
														.containsKey("selected_units_army_count") || !params
												.containsKey("attack_type"))) {
											return;
										}

										int provinceId = params
												.getInt("selected_province_for_attack");
										int attackHoldingType = params
												.getInt("attack_holding_type");
										int attackType = params
												.getInt("attack_type");
										int attackGeneralId = params
												.getInt("attack_general_id");
										int formationId = params
												.getInt("selected_formation_id");
										String[] unitArmyType = params
												.getStringArray("selected_units_army_type");
										int[] unitArmyCount = params
												.getIntArray("selected_units_army_count");
										// getIntArray returns null when the key is absent, and
										// that null is passed on to sendAttack.
										int[] imperialItemsUsed = params
												.getIntArray("bundle_key_imperial_items");

										// Types and counts are paired by index, so arrays of
										// different length send nothing; e.g. two types with
										// counts 10 and 5 give two armies.
										AttackerArmy[] armies = new AttackerArmy[unitArmyCount.length];
										if (unitArmyType.length != unitArmyCount.length)
											return;
										for (int i = 0; i < armies.length; i++) {
											int count = unitArmyCount[i];
											String type = unitArmyType[i];
											armies[i] = new AttackerArmy();
											armies[i].count = count;
											armies[i].type = type;
										}
										// The controller callback receives params, including
										// from_attack_step_2, with the send result.
										AttackStep2AsyncService service = AsyncServiceFactory
												.createAsyncService(
														AttackStep2AsyncService.class,
														controller.getControllerCallback(
																AttackStep2AsyncService.class,
																params));
										service.sendAttack(provinceId,
												attackHoldingType, attackType,
												attackGeneralId, formationId,
												armies, imperialItemsUsed);
										// The dialog is left for the caller's flow to close; input
										// is unblocked by the close callback.
										break;
									case 112:
										dialog.dismiss();
										break;
									}
								}
							});
					// Closing the dialog either way unblocks input.
					textConfirmationDialog
							.addCloseCallback(new DismissCallback() {

								@Override
								public void onClosed() {
									enableRootView();
								}
							});
					textConfirmationDialog.show(getFragmentManager(),
							"AttackStep2View");
					return;
				}
				// A dynasty marriage asks before breaking the peace, ahead of any beginner
				// protection or honor warning.
				if (model.hasDynastyMarriage) {

					String message = getStringSafely(R.string.attack_break_peace_message);
					ButtonDialog confirmDialog = DialogFactory
							.createTextConfirmationDialog(message, new ButtonClickListener() {

								@Override
								public void onButtonClick(
										ButtonDialog dialog, Bundle extraData,
										int whichButton) {
									// Confirm and cancel are handled as in the siege dialog.
									switch (whichButton) {
									case 111:
										AttackController controller = AttackStep2View.this.controller;
										Bundle params = AttackStep2View.this.params;
										params.putInt(
												"selected_province_for_attack",
												AttackStep2View.this.selectedProvinceId);
										params.putInt("attack_type", actionType);
										params.putInt(
												"attack_holding_type",
												AttackStep2View.this.holdings[AttackStep2View.this.selectedHoldingIndex].typeId);
										params.putBoolean(
												"from_attack_step_2", true);
										// Confirming does nothing if a required attack key is
										// absent.
										if ((!params
												.containsKey("attack_general_id")
												|| !params
														.containsKey("selected_province_for_attack")
												|| !params
														.containsKey("selected_formation_id")
												|| !params
														.containsKey("selected_units_army_type")
												|| !params
														.containsKey("selected_units_army_count") || !params
												.containsKey("attack_type"))) {
											return;
										}

										int provinceId = params
												.getInt("selected_province_for_attack");
										int attackHoldingType = params
												.getInt("attack_holding_type");
										int attackType = params
												.getInt("attack_type");
										int attackGeneralId = params
												.getInt("attack_general_id");
										int formationId = params
												.getInt("selected_formation_id");
										String[] unitArmyType = params
												.getStringArray("selected_units_army_type");
										int[] unitArmyCount = params
												.getIntArray("selected_units_army_count");
										int[] imperialItemsUsed = params
												.getIntArray("bundle_key_imperial_items");

										// Mismatched unit array lengths abort the send here too.
										AttackerArmy[] armies = new AttackerArmy[unitArmyCount.length];
										if (unitArmyType.length != unitArmyCount.length)
											return;
										for (int i = 0; i < armies.length; i++) {
											int count = unitArmyCount[i];
											String type = unitArmyType[i];
											armies[i] = new AttackerArmy();
											armies[i].count = count;
											armies[i].type = type;
										}
										AttackStep2AsyncService service = AsyncServiceFactory
												.createAsyncService(
														AttackStep2AsyncService.class,
														controller.getControllerCallback(
																AttackStep2AsyncService.class,
																params));
										service.sendAttack(provinceId,
												attackHoldingType, attackType,
												attackGeneralId, formationId,
												armies, imperialItemsUsed);
										break;
									case 112:
										dialog.dismiss();
										break;
									}
								}
							});
					confirmDialog.addCloseCallback(new DismissCallback() {

						@Override
						public void onClosed() {
							enableRootView();
						}
					});
					// Shown under the same tag as the other dialogs of this view.
					confirmDialog.show(getFragmentManager(), "AttackStep2View");
					return;
				}
				// Beginner protection combined with an honor loss formats the loss into the
				// message, e.g. -3.
				if (model.attackInfo.isInBeginnerProtection
						&& honorToChange < 0) {
					String finalHonorString = LocaleUtil.format(
							getStringSafely(R.string.attack_confirmation_msg_begginer_protection_honor),
							honorToChange);
					ButtonDialog confirmationDialog = DialogFactory
							.createTextConfirmationDialog(finalHonorString,
									new ButtonClickListener() {

										@Override
										public void onButtonClick(
												ButtonDialog dialog,
												Bundle extraData,
												int buttonId) {
											// Confirming stores province, action and holding type
											// in params before the send.
											switch (buttonId) {
											case 111:
												AttackController controller = AttackStep2View.this.controller;
												Bundle params = AttackStep2View.this.params;
												params.putInt(
														"selected_province_for_attack",
														AttackStep2View.this.selectedProvinceId);
												params.putInt("attack_type",
														actionType);
												params.putInt(
														"attack_holding_type",
														AttackStep2View.this.holdings[AttackStep2View.this.selectedHoldingIndex].typeId);
												params.putBoolean(
														"from_attack_step_2",
														true);
												if ((!params
														.containsKey("attack_general_id")
														|| !params
																.containsKey("selected_province_for_attack")
														|| !params
																.containsKey("selected_formation_id")
														|| !params
																.containsKey("selected_units_army_type")
														|| !params
																.containsKey("selected_units_army_count") || !params
														.containsKey("attack_type"))) {
													// Missing attack keys leave this confirm without
													// effect.
													return;
												}

												int provinceId = params
														.getInt("selected_province_for_attack");
												int attackHoldingType = params
														.getInt("attack_holding_type");
												int attackType = params
														.getInt("attack_type");
												int attackGeneralId = params
														.getInt("attack_general_id");
												int formationId = params
														.getInt("selected_formation_id");
												String[] unitArmyType = params
														.getStringArray("selected_units_army_type");
												int[] unitArmyCount = params
														.getIntArray("selected_units_army_count");
												int[] imperialItemsUsed = params
														.getIntArray("bundle_key_imperial_items");

												AttackerArmy[] armies = new AttackerArmy[unitArmyCount.length];
												if (unitArmyType.length != unitArmyCount.length)
													return;
												for (int i = 0; i < armies.length; i++) {
													int count = unitArmyCount[i];
													String type = unitArmyType[i];
													armies[i] = new AttackerArmy();
													armies[i].count = count;
													armies[i].type = type;
												}
												AttackStep2AsyncService service = AsyncServiceFactory
														.createAsyncService(
																AttackStep2AsyncService.class,
																controller.getControllerCallback(
																		AttackStep2AsyncService.class,
																		params));
												service.sendAttack(
														provinceId,
														attackHoldingType,
														attackType,
														attackGeneralId,
														formationId, armies,
														imperialItemsUsed);
												break;
											case 112:
												dialog.dismiss();
												break;
											}
										}
									});
					confirmationDialog
							.addCloseCallback(new DismissCallback() {

								@Override
								public void onClosed() {
									enableRootView();

								}
							});
					// Only this dialog appears for the tap; the later checks are skipped.
					confirmationDialog.show(getFragmentManager(),
							"AttackStep2View");
					return;
				}
				// Beginner protection with no honor loss gets a plain warning without a number.
				if (model.attackInfo.isInBeginnerProtection) {
					String message = getStringSafely(R.string.attack_confirmation_msg_begginer_protection);
					ButtonDialog confirmationDialog = DialogFactory
							.createTextConfirmationDialog(message,
									new ButtonClickListener() {

										@Override
										public void onButtonClick(
												ButtonDialog dialog,
												Bundle extraData,
												int buttonId) {
											switch (buttonId) {
											case 111:
												AttackController controller = AttackStep2View.this.controller;
												Bundle params = AttackStep2View.this.params;
												params.putInt(
														"selected_province_for_attack",
														AttackStep2View.this.selectedProvinceId);
												params.putInt("attack_type",
														actionType);
												params.putInt(
														"attack_holding_type",
														AttackStep2View.this.holdings[AttackStep2View.this.selectedHoldingIndex].typeId);
												params.putBoolean(
														"from_attack_step_2",
														true);
												if ((!params
														.containsKey("attack_general_id")
														|| !params
																.containsKey("selected_province_for_attack")
														|| !params
																.containsKey("selected_formation_id")
														|| !params
																.containsKey("selected_units_army_type")
														|| !params
																.containsKey("selected_units_army_count") || !params
														.containsKey("attack_type"))) {
													return;
												}

												int provinceId = params
														.getInt("selected_province_for_attack");
												int attackHoldingType = params
														.getInt("attack_holding_type");
												int attackType = params
														.getInt("attack_type");
												int attackGeneralId = params
														.getInt("attack_general_id");
												int formationId = params
														.getInt("selected_formation_id");
												String[] unitArmyType = params
														.getStringArray("selected_units_army_type");
												int[] unitArmyCount = params
														.getIntArray("selected_units_army_count");
												int[] imperialItemsUsed = params
														.getIntArray("bundle_key_imperial_items");

												AttackerArmy[] armies = new AttackerArmy[unitArmyCount.length];
												if (unitArmyType.length != unitArmyCount.length)
													return;
												for (int i = 0; i < armies.length; i++) {
													int count = unitArmyCount[i];
													String type = unitArmyType[i];
													armies[i] = new AttackerArmy();
													armies[i].count = count;
													armies[i].type = type;
												}
												AttackStep2AsyncService service = AsyncServiceFactory
														.createAsyncService(
																AttackStep2AsyncService.class,
																controller.getControllerCallback(
																		AttackStep2AsyncService.class,
																		params));
												service.sendAttack(
														provinceId,
														attackHoldingType,
														attackType,
														attackGeneralId,
														formationId, armies,
														imperialItemsUsed);
												break;
											case 112:
												dialog.dismiss();
												break;
											}
										}
									});
					confirmationDialog
							.addCloseCallback(new DismissCallback() {

								@Override
								public void onClosed() {
									enableRootView();

								}
							});
					confirmationDialog.show(getFragmentManager(),
							"AttackStep2View");
					return;
				}

				// Reached only outside beginner protection; a negative honor change is formatted
				// into the warning.
				if (honorToChange < 0) {
					String finalMsg = LocaleUtil.format(
							getStringSafely(R.string.attack_lose_honor_confirmation_message),
							honorToChange);
					ButtonDialog messageDialog = DialogFactory
							.createTextConfirmationDialog(finalMsg,
									new ButtonClickListener() {

										@Override
										public void onButtonClick(
												ButtonDialog dialog,
												Bundle extraData,
												int buttonId) {
											switch (buttonId) {
											case 111:
												AttackController controller = AttackStep2View.this.controller;
												Bundle params = AttackStep2View.this.params;
												params.putInt(
														"selected_province_for_attack",
														AttackStep2View.this.selectedProvinceId);
												params.putInt("attack_type",
														actionType);
												params.putInt(
														"attack_holding_type",
														AttackStep2View.this.holdings[AttackStep2View.this.selectedHoldingIndex].typeId);
												params.putBoolean(
														"from_attack_step_2",
														true);
												if ((!params
														.containsKey("attack_general_id")
														|| !params
																.containsKey("selected_province_for_attack")
														|| !params
																.containsKey("selected_formation_id")
														|| !params
																.containsKey("selected_units_army_type")
														|| !params
																.containsKey("selected_units_army_count") || !params
														.containsKey("attack_type"))) {
													return;
												}

												int provinceId = params
														.getInt("selected_province_for_attack");
												int attackHoldingType = params
														.getInt("attack_holding_type");
												int attackType = params
														.getInt("attack_type");
												int attackGeneralId = params
														.getInt("attack_general_id");
												int formationId = params
														.getInt("selected_formation_id");
												String[] unitArmyType = params
														.getStringArray("selected_units_army_type");
												int[] unitArmyCount = params
														.getIntArray("selected_units_army_count");
												int[] imperialItemsUsed = params
														.getIntArray("bundle_key_imperial_items");

												AttackerArmy[] armies = new AttackerArmy[unitArmyCount.length];
												if (unitArmyType.length != unitArmyCount.length)
													return;
												for (int i = 0; i < armies.length; i++) {
													int count = unitArmyCount[i];
													String type = unitArmyType[i];
													armies[i] = new AttackerArmy();
													armies[i].count = count;
													armies[i].type = type;
												}
												AttackStep2AsyncService service = AsyncServiceFactory
														.createAsyncService(
																AttackStep2AsyncService.class,
																controller.getControllerCallback(
																		AttackStep2AsyncService.class,
																		params));
												service.sendAttack(
														provinceId,
														attackHoldingType,
														attackType,
														attackGeneralId,
														formationId, armies,
														imperialItemsUsed);
												break;
											case 112:
												dialog.dismiss();
												break;
											}
										}
									});
					messageDialog.addCloseCallback(new DismissCallback() {

						@Override
						public void onClosed() {
							enableRootView();

						}
					});
					// Return prevents the direct send below while the warning is open.
					messageDialog.show(getFragmentManager(), "AttackStep2View");
					return;
				}

				// No warning applies, so the attack is sent at once with currentAction, which
				// cannot change before this line.
				AttackController controller = AttackStep2View.this.controller;
				Bundle params = AttackStep2View.this.params;
				params.putInt("selected_province_for_attack",
						AttackStep2View.this.selectedProvinceId);
				params.putInt("attack_type", AttackStep2View.this.currentAction);
				params.putInt(
						"attack_holding_type",
						AttackStep2View.this.holdings[AttackStep2View.this.selectedHoldingIndex].typeId);
				params.putBoolean("from_attack_step_2", true);
				// Same required keys as in the dialogs; when one is missing or the arrays differ
				// in length, nothing is sent but input is still unblocked below.
				if (params.containsKey("attack_general_id")
						&& params
								.containsKey("selected_province_for_attack")
						&& params.containsKey("selected_formation_id")
						&& params.containsKey("selected_units_army_type")
						&& params.containsKey("selected_units_army_count") && params
						.containsKey("attack_type")) {

					int provinceId = params.getInt("selected_province_for_attack");
					int attackHoldingType = params.getInt("attack_holding_type");
					int attackType = params.getInt("attack_type");
					int attackGeneralId = params.getInt("attack_general_id");
					int formationId = params.getInt("selected_formation_id");
					String[] unitArmyType = params
							.getStringArray("selected_units_army_type");
					int[] unitArmyCount = params
							.getIntArray("selected_units_army_count");
					int[] imperialItemsUsed = params
							.getIntArray("bundle_key_imperial_items");

					AttackerArmy[] armies = new AttackerArmy[unitArmyCount.length];
					if (unitArmyType.length == unitArmyCount.length) {
						for (int i = 0; i < armies.length; i++) {
							int count = unitArmyCount[i];
							String type = unitArmyType[i];
							armies[i] = new AttackerArmy();
							armies[i].count = count;
							armies[i].type = type;
						}
						AttackStep2AsyncService service = AsyncServiceFactory
								.createAsyncService(
										AttackStep2AsyncService.class,
										controller.getControllerCallback(
												AttackStep2AsyncService.class,
												params));
						service.sendAttack(provinceId, attackHoldingType,
								attackType, attackGeneralId, formationId, armies,
								imperialItemsUsed);
					}
				}
				// The send is asynchronous, so input is unblocked right after dispatch.
				enableRootView();
				break;
			case ACTION_CHOOSE_PLAYER:
				// In a special world the target is an alliance, so the alliance search opens;
				// otherwise the player search. Both requests carry this view's own params bundle.
				if (isSpecialWorld) {
					AttackController searchController = AttackStep2View.this.controller;
					Bundle searchParams = AttackStep2View.this.params;
					searchParams.putInt("search_alliances_from", 2);
					ViewRequest<Serializable> request = new ViewRequest<Serializable>(
							SearchAlliancesView.class, null, searchParams);
					// The marker value 2 is written into the shared params that go with the
					// request.
					searchController.listener.onResult(request);
				} else {
					AttackController controller1 = AttackStep2View.this.controller;
					Bundle params1 = AttackStep2View.this.params;
					params1.putInt("arg_from", 6);
					ViewRequest<Serializable> request = new ViewRequest<Serializable>(
							SearchPlayersView.class, null, params1);
					// The marker value 6 goes into the same shared params bundle.
					controller1.listener.onResult(request);
				}
				break;
			case ACTION_CHOOSE_PROVINCE:
				// Picker entries show each holding's name and carry its index as value, so the
				// result maps straight back to selectedHoldingIndex.
				final PickerDialogValue[] dialogValues = new PickerDialogValue[holdings.length];
				for (int n = 0; n < dialogValues.length; n++) {
					String text = holdings[n].name;
					dialogValues[n] = new PickerDialogValue(text, n);
				}
				ButtonDialog dialog = DialogFactory
						.createPickerDialogByResource(
								R.string.attack_select_province_dialog,
								R.string.set, dialogValues,
								selectedHoldingIndex,
								new ButtonClickListener() {
									@Override
									public void onButtonClick(
											ButtonDialog dialog,
											Bundle extraData, int whichButton) {
										// The chosen index is applied whatever button was pressed;
										// holdingPicked stops updateHoldings from restoring the
										// target id, and refreshContent redraws with the new
										// holding's type.
										PickerDialogValue result = extraData
												.getParcelable("result");
										selectedHoldingIndex = result.value;
										holdingPicked = true;
										updateHoldings();
										refreshContent();
									}
								});
				dialog.addCloseCallback(new DismissCallback() {

					@Override
					public void onClosed() {
						enableRootView();

					}
				});
				// Closing the picker unblocks input through the callback above.
				dialog.show(getFragmentManager(), "AttackStep2View");
				break;
			}
		}
	};

	final void updateHoldings() {
		// With no holdings in the model, the selection and the location field are left unchanged.
		if (model.holdings != null) {
			holdings = model.holdings;
			boolean fromSpy = params.getBoolean("from_spy_report");
			// getBoolean reads false when from_spy_report is absent.
			if (fromGlobalMap || fromSpy) {
				// Until the user picks, a target from the global map or a spy report selects the
				// holding whose id matches attack_target_id.
				if (!holdingPicked) {
					String cityId = params.getString("attack_target_id");
					// Characters other than digits and dots are stripped before parsing, e.g. h42
					// becomes 42; with no matching holding the index stays as it was.
					int cityIdInt = Integer.parseInt(cityId.replaceAll(
							"[^\\d.]", ""));
					for (int n = 0; n < holdings.length; n++) {
						if (cityIdInt == holdings[n].id) {
							selectedHoldingIndex = n;
							break;
						}
					}
				}
			}
			// From here the field text and selectedProvinceId follow selectedHoldingIndex.
			String locationString = holdings[selectedHoldingIndex].name;
			selectedProvinceId = holdings[selectedHoldingIndex].id;
			locationField.setText(locationString);
			// Re-enables the location field on each run; refreshContent locks it again afterwards
			// where needed.
			locationField.setEnabled(true);
			locationField.setTag(ACTION_CHOOSE_PROVINCE);

			locationField.setOnClickListener(clickListener);
		}
	}

	@Override
	public final boolean hasTitleBar() {
		// The screen draws no title bar; getTitle still supplies the attack title string.
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.attack);
	}
}
