/*
 * Builds the command center's action menu from the loaded CommandCenterEntity and starts whichever
 * action the player taps. loadItems chooses the visible items from the holding type, the army
 * position and the entity's flags. The numbers 0 to 12 passed as the third ListItem argument match
 * the case labels in onListItemClicked, where each case builds an async service with a callback
 * wrapping the DeploymentController and its listener. refreshContent fills the footer with either
 * the broken-fortress panel or the army-retreat toggle, or hides it, and may open the deployment
 * straight away. onResult reloads the entity through CommandCenterAsyncService.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.h.navigation.NavigationState;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.commandcenter.AggressorsCallback;
import org.pelrirel.android.v6.mvc.controller.commandcenter.AttackCallback;
import org.pelrirel.android.v6.mvc.controller.commandcenter.CampaignCallback;
import org.pelrirel.android.v6.mvc.controller.commandcenter.CapitulationCallback;
import org.pelrirel.android.v6.mvc.controller.commandcenter.CommandCenterLoadCallback;
import org.pelrirel.android.v6.mvc.controller.commandcenter.DeploymentController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.DisbandCallback;
import org.pelrirel.android.v6.mvc.controller.commandcenter.EspionageCallback;
import org.pelrirel.android.v6.mvc.controller.commandcenter.GeneralsInDefenseCallback;
import org.pelrirel.android.v6.mvc.controller.commandcenter.GovernorsCallback;
import org.pelrirel.android.v6.mvc.controller.commandcenter.MoveArmyCallback;
import org.pelrirel.android.v6.mvc.controller.commandcenter.RepairFortressCallback;
import org.pelrirel.android.v6.mvc.controller.commandcenter.RetreatChangeCallback;
import org.pelrirel.android.v6.mvc.controller.commandcenter.SimulatorCallback;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.service.commandcenter.CommandCenterAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.aggressors.AggressorsAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.campaign.CampaingAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.capitulation.CapitulationAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.disband.DisbandAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.movearmy.MoveArmyCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.simulator.SimulatorAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageTabAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.generalsindefense.GeneralsGovernorsAsyncService;
import org.pelrirel.android.v6.mvc.service.map.GlobalMapLoadService;
import org.pelrirel.android.v6.mvc.service.map.resourcedepots.ResourceDepotsService;
import org.pelrirel.android.v6.mvc.view.BaseListView;
import org.pelrirel.android.v6.mvc.view.build.MissingRequirementsDialog;
import org.pelrirel.android.v6.mvc.view.map.search.BarbarianFastSearchFragment;
import org.pelrirel.android.v6.mvc.view.map.search.ResourceDepotsFragment;
import org.pelrirel.android.v6.mvcfork.commandcenter.CommandCenterRepairView;
import org.pelrirel.android.v6.util.ClassNames;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

@ViewForked(CommandCenterRepairView.class)
public class CommandCenterHomeView extends BaseListView {
	/**
	 * Set in onViewsCreated from the from_town_hall param; while true, every reloadData call
	 * reloads through super instead of only hiding the loading indicator.
	 */
	private boolean cameFromTownHall;
	private RelativeLayout armyRetreatLayout;
	protected RelativeLayout brokenFortressLayout;
	/**
	 * Static, so it is shared by all instances in the process; once refreshContent sets it, the
	 * first-item highlight at location 601 is not repeated, and nothing in this class clears it.
	 */
	public static boolean hasShownIntro;

	/**
	 * Positions 1 and 6 count as moving; loadItems combines this with isPositionHome to gate the
	 * move, attack and espionage items for holding types 21 and 22.
	 */
	private boolean isMovingPosition() {
		CommandCenterEntity commandCenterEntity = (CommandCenterEntity) model;
		int position = commandCenterEntity.position;
		return position == 1 || position == 6;
	}

	private boolean isPositionHome() {
		CommandCenterEntity commandCenterEntity = (CommandCenterEntity) model;
		return commandCenterEntity.position == 0;
	}

	@Override
	public final void onListItemClicked(View view, int position, ListItem listItem) {
		super.onListItemClicked(view, position, listItem);
		// The switch keys on the item's rewardIndex, and any value without a case falls through to
		// default and does nothing.
		switch (listItem.rewardIndex) {
		case 0:
			((DeploymentController) controller).loadDeployment(null);
			break;
		case 1: {
			DeploymentController deploymentController = (DeploymentController) controller;
			AsyncServiceFactory.createAsyncService(MoveArmyCurrentAsyncService.class,
					new MoveArmyCallback(deploymentController, deploymentController.listener)).loadCurrent();
			break;
		}
		case 2: {
			DeploymentController deploymentController = (DeploymentController) controller;
			AsyncServiceFactory.createAsyncService(AggressorsAsyncService.class,
					new AggressorsCallback(deploymentController, deploymentController.listener)).loadAggressors();
			break;
		}
		case 3:
			// Without gold no attack service is started and an error dialog is shown instead.
			if (((CommandCenterEntity) model).hasGold) {
				DeploymentController deploymentController = (DeploymentController) controller;
				AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
						new AttackCallback(deploymentController, deploymentController.listener)).load();
			} else {
				ButtonDialog buttonDialog = DialogFactory.createErrorDialog(R.string.command_center_attack_error_message);
				// Closing the dialog has to re-enable the root view and set enabled back to true;
				// without this the menu would stay blocked after the click, since no service
				// callback runs on this path.
				buttonDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
					@Override
					public final void onClosed() {
						enableRootView();
						enabled = true;
					}
				});
				buttonDialog.show(getFragmentManager(), "CommandCenterAttackError");
			}
			break;
		case 4: {
			DeploymentController deploymentController = (DeploymentController) controller;
			AsyncServiceFactory.createAsyncService(EspionageTabAsyncService.class,
					new EspionageCallback(deploymentController, deploymentController.listener)).loadEspionageTab(0);
			break;
		}
		case 5: {
			DeploymentController deploymentController = (DeploymentController) controller;
			AsyncServiceFactory.createAsyncService(GeneralsGovernorsAsyncService.class,
					new GovernorsCallback(deploymentController, deploymentController.listener)).loadGovernors();
			break;
		}
		case 6: {
			DeploymentController deploymentController = (DeploymentController) controller;
			AsyncServiceFactory.createAsyncService(GeneralsGovernorsAsyncService.class,
					new GeneralsInDefenseCallback(deploymentController, deploymentController.listener)).loadGeneralsInDefense();
			break;
		}
		case 7: {
			DeploymentController deploymentController = (DeploymentController) controller;
			AsyncServiceFactory.createAsyncService(CampaingAsyncService.class,
					new CampaignCallback(deploymentController, deploymentController.listener)).openCampaign();
			break;
		}
		case 8: {
			DeploymentController deploymentController = (DeploymentController) controller;
			AsyncServiceFactory.createAsyncService(CapitulationAsyncService.class,
					new CapitulationCallback(deploymentController, deploymentController.listener)).capitulateLoad();
			break;
		}
		case 9: {
			DeploymentController deploymentController = (DeploymentController) controller;
			AsyncServiceFactory.createAsyncService(DisbandAsyncService.class,
					new DisbandCallback(deploymentController, deploymentController.listener)).load();
			break;
		}
		case 10: {
			DeploymentController deploymentController = (DeploymentController) controller;
			AsyncServiceFactory.createAsyncService(SimulatorAsyncService.class,
					new SimulatorCallback(deploymentController, deploymentController.listener)).loadSimulator();
			break;
		}
		case 11: {
			DeploymentController deploymentController = (DeploymentController) controller;
			Bundle bundle = new Bundle();
			// The same ascending order goes into the bundle handed to BarbarianFastSearchFragment
			// and into the loadFastSearch call, so the fragment and the loaded data agree.
			bundle.putString("order", "ASC");
			AsyncServiceFactory.createAsyncService(GlobalMapLoadService.class,
					new AsyncServiceCallbackForView(deploymentController.listener, BarbarianFastSearchFragment.class, bundle))
					.loadFastSearch(1, "ASC");
			break;
		}
		case 12: {
			DeploymentController deploymentController = (DeploymentController) controller;
			AsyncServiceFactory.createAsyncService(ResourceDepotsService.class,
					new AsyncServiceCallbackForView(deploymentController.listener, ResourceDepotsFragment.class))
					.loadResourceDepots(0, 0);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public final Object[] loadItems() {
		List<ListItem> list = new ArrayList<ListItem>();
		CommandCenterEntity commandCenterEntity = (CommandCenterEntity) model;
		boolean canMoveArmy = commandCenterEntity.canMoveArmy;
		int holdingType = commandCenterEntity.holdingType;
		// Holding types 21 and 22 get a short menu driven by position. Example: position 0 with
		// canMoveArmy true gives deployment, move, disband, attack, espionage; position 3 gives
		// deployment alone.
		if (holdingType == 21 || holdingType == 22) {
			list.add(new ListItem(R.string.deployment, R.drawable.img_home_deployment, 0));
			if (canMoveArmy && (isPositionHome() || isMovingPosition())) {
				list.add(new ListItem(R.string.move, R.drawable.img_home_move, 1));
			}
			// Disband is offered only at home (position 0), not while moving.
			if (isPositionHome()) {
				list.add(new ListItem(R.string.disband_army, R.drawable.img_home_disband, 9));
			}
			if (isPositionHome() || isMovingPosition()) {
				list.add(new ListItem(R.string.attack, R.drawable.img_home_attack, 3));
				list.add(new ListItem(R.string.espionage, R.drawable.img_home_espionage, 4));
			}
		} else {
			// List items for all other holdings
			list.add(new ListItem(R.string.deployment, R.drawable.img_home_deployment, 0));
			if (canMoveArmy) {
				list.add(new ListItem(R.string.move, R.drawable.img_home_move, 1));
			}
			// Holding type 4 gets only espionage and governor here on top of deployment and move;
			// the large block below is skipped for it, and capitulation is still appended at the
			// end.
			if (4 == holdingType) {
				list.add(new ListItem(R.string.espionage, R.drawable.img_home_espionage, 4));
				list.add(new ListItem(R.string.governor_here, R.drawable.img_home_governor_here, 5));
			}
			// Example for holding type 2 with hasPalace true, not in tutorial, no barbarian
			// search, campaign unavailable and canMoveArmy false: deployment, aggressors, attack,
			// espionage, simulator, governor here, general in defense, capitulation.
			if (holdingType != 4) {
				list.add(new ListItem(R.string.aggressors, R.drawable.img_home_aggressors, 2));

				list.add(new ListItem(R.string.attack, R.drawable.img_home_attack, 3));

				// Items added by a subclass land right after attack and before the barbarian and
				// espionage items, in the order the subclass appends them.
				addExtraActions(list);

				// Barbarian search, simulator and campaign are each hidden during the tutorial,
				// whatever the entity flags say.
				if (!isInTutorial && commandCenterEntity.hasBarbarianSearch) {
					list.add(new ListItem(R.string.barbarian_attack, R.drawable.img_home_barberians, 11));
				}
				list.add(new ListItem(R.string.espionage, R.drawable.img_home_espionage, 4));

				if (!isInTutorial) {
					list.add(new ListItem(R.string.simulator_title, R.drawable.img_home_simulator, 10));
				}

				if ((2 == holdingType 
								|| 1 == holdingType 
								|| 3 == holdingType)
						&& commandCenterEntity.hasPalace) {
					// Governor here is only offered when there is a palace
					list.add(new ListItem(R.string.governor_here, R.drawable.img_home_governor_here, 5));
				}
				// General in defense depends only on hasPalace, so unlike governor here it also
				// appears for holding types outside 1 to 3.
				if (commandCenterEntity.hasPalace) {
					list.add(new ListItem(R.string.general_in_defense_here, R.drawable.img_home_general_in_defense_here, 6));
				}

				boolean isCampaignAvailable = commandCenterEntity.isCampaignAvailable;
				if (!isInTutorial && isCampaignAvailable) {
					list.add(new ListItem(R.string.campaign, R.drawable.img_home_campain, 7));
				}
			}
			// Capitulation is always the last item for every holding type outside 21 and 22.
			list.add(new ListItem(R.string.capitulation, R.drawable.img_home_capitulation, 8));
		}
		// Copies into an array whose runtime type is ListItem[], although the method is declared
		// to return Object[].
		ListItem[] result = new ListItem[list.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = list.get(i);
		}
		return result;
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.command_center);
	}

	@Override
	public final int getFooterLayoutId() {
		return R.layout.footer_command_center_home;
	}

	@Override
	public final void onViewsCreated(final View view) {
		super.onViewsCreated(view);
		// params may be null, so it is checked before the flag is read.
		if (params != null && params.getBoolean("from_town_hall")) {
			cameFromTownHall = true;
		}
		armyRetreatLayout = (RelativeLayout) view.findViewById(R.id.command_center_army_retreat_layout);
		// Both panels and the footer start hidden, and refreshContent decides which of them to show.
		armyRetreatLayout.setVisibility(View.GONE);
		brokenFortressLayout = (RelativeLayout) view.findViewById(R.id.command_center_broken_fortress_layout);
		brokenFortressLayout.setVisibility(View.GONE);
		hideFooter();
	}

	@Override
	public final void refreshContent() {
		super.refreshContent();
		CommandCenterEntity commandCenterEntity = (CommandCenterEntity) model;
		// A broken fortress takes priority over holding type 5, so the retreat toggle is not shown
		// while the fortress needs repair.
		if (commandCenterEntity.isFortressBroken) {
			showFooter();
			showBrokenFortress();
		} else if (commandCenterEntity.holdingType == 5) {
			showFooter();
			armyRetreatLayout.setVisibility(View.VISIBLE);
			brokenFortressLayout.setVisibility(View.GONE);
			// The listener is attached after setChecked, so showing the saved state does not fire
			// retreatChange; attaching it first would send a request on every refresh.
			CheckBox checkBox = (CheckBox) armyRetreatLayout.findViewById(R.id.command_center_army_retreat_toggle_button);
			checkBox.setChecked(commandCenterEntity.isArmyRetreatOn);
			// Each refresh replaces the previous listener rather than adding another one.
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					DeploymentController deploymentController = (DeploymentController) controller;
					AsyncServiceFactory.createAsyncService(CommandCenterAsyncService.class,
							new RetreatChangeCallback(deploymentController, deploymentController.listener))
							.retreatChange(isChecked ? 1 : 0);
				}
			});
		} else {
			hideFooter();
		}
		// Without rights on holding types 21 and 22, open the deployment directly
		if (!commandCenterEntity.hasRights 
				&& (commandCenterEntity.holdingType == 21 
					|| commandCenterEntity.holdingType == 22)) {
			// This runs on every refreshContent call that meets the condition, and the
			// from_command_center flag is the only difference from the plain deployment item,
			// which passes a null bundle.
			Bundle bundle = new Bundle();
			bundle.putBoolean("from_command_center", true);
			((DeploymentController) controller).loadDeployment(bundle);
		}
		// Index 0 is the first menu item, which is deployment for every holding type.
		if (NavigationState.getInstance().location == 601 && !hasShownIntro) {
			highlightItemAfterLayout(0);
			hasShownIntro = true;
		}
	}

	@Override
	public final void onItemClicked(View view, int position, Object item) {
		// A tap goes through onListItemClicked, which blocks further taps through super and then starts the
		// action picked by the item's id.
		onListItemClicked(view, position, (ListItem) item);
	}

	/**
	 * Called only from loadItems and only for holding types other than 4, 21 and 22.
	 */
	protected void addExtraActions(List<ListItem> list) {
		// Hook for subclasses that offer more actions
	}

	/**
	 * Protected so a subclass can change the panel, which refreshContent shows whenever
	 * isFortressBroken is set.
	 */
	protected void showBrokenFortress() {
		armyRetreatLayout.setVisibility(View.GONE);
		brokenFortressLayout.setVisibility(View.VISIBLE);
		String s = getStringSafely(R.string.command_center_broken_castle_message);
		TextView breakdownMessage = (TextView) brokenFortressLayout.findViewById(R.id.command_center_broken_castle_message_tv);
		breakdownMessage.setText(s);
		TextView repairCostTextView = (TextView) brokenFortressLayout.findViewById(R.id.command_center_repair_cost);
		// neededStone is first turned into a string by LocaleUtil.format and then passed to
		// NumberFormatter for display.
		repairCostTextView.setText(NumberFormatter.formatNumericString(LocaleUtil.format("%s", ((CommandCenterEntity) model).neededStone)));
		Button repairButton = (Button) brokenFortressLayout.findViewById(R.id.command_center_repair_button);
		CommandCenterEntity commandCenterEntity = (CommandCenterEntity) model;
		// The button text is changed only when moveAndRepair is set; otherwise the layout's own
		// text stays.
		if (commandCenterEntity.moveAndRepair) {
			repairButton.setText(getStringSafely(R.string.command_center_move_and_repair));
		}
		// Enough stone shows the cost in the normal color and sends a repair request; otherwise
		// the cost turns red and the button opens the missing-requirements dialog.
		if (commandCenterEntity.isNeededStoneAvailable) {
			repairCostTextView.setTextColor(getResources().getColor(R.color.TextColorInDefaultBackground));
			repairButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View v) {
					// The root view is disabled before the request so further taps cannot start a
					// second repair while it is pending.
					disableRootView();
					DeploymentController deploymentController = (DeploymentController) controller;
					AsyncServiceFactory.createAsyncService(CommandCenterAsyncService.class,
							new RepairFortressCallback(deploymentController, deploymentController.listener)).repairFortress();
				}
			});
		} else {
			repairCostTextView.setTextColor(getResources().getColor(R.color.TextColorRed));
			repairButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View v) {
					disableRootView();
					Bundle bundle = new Bundle();
					// These bundle keys configure MissingRequirementsDialog to show
					// repair_fortress as its only other requirement and to know whether the
					// tutorial is running.
					bundle.putInt("layout_r_id", R.layout.dialog_build_screen_missing_requirements);
					bundle.putBoolean("has_other_requirements", true);
					bundle.putString("other_requirements_description", getResources().getString(R.string.repair_fortress));
					bundle.putBoolean("is_in_tutorial", isInTutorial);
					ButtonDialog buttonDialog = DialogFactory.createDialogOfClass(MissingRequirementsDialog.class, bundle, null);
					// The dialog tag is the simple name of the runtime class, so a subclass gets
					// its own tag.
					buttonDialog.show(getFragmentManager(), ClassNames.simpleNameOf(CommandCenterHomeView.this.getClass()));
				}
			});
		}
	}

	@Override
	public final void reloadData() {
		// Coming from the town hall always reloads; a from_town_hall param alone reloads once,
		// since the key is removed; in every other case the current model is kept and only the
		// loading indicator is hidden.
		if (cameFromTownHall) {
			super.reloadData();
		} else if (params != null && params.getBoolean("from_town_hall")) {
			params.remove("from_town_hall");
			super.reloadData();
		} else {
			hideLoadingIndicator();
		}
	}

	@Override
	public final void onResult(Bundle bundle) {
		super.onResult(bundle);
		// Taps are allowed again once a result arrives, and the entity is then loaded fresh
		// through CommandCenterLoadCallback so the menu reflects whatever the finished action
		// changed.
		enabled = true;
		DeploymentController deploymentController = (DeploymentController) controller;
		AsyncServiceFactory.createAsyncService(CommandCenterAsyncService.class,
				new CommandCenterLoadCallback(deploymentController, deploymentController.listener)).load();
	}
}
