/*
 * Renders one battle report from a MilitaryReportResultEntity and runs the actions it offers. The
 * report shows the outcome text and image, looted resources, player panels and stats for both
 * sides, an optional chest, footer buttons and a share button. onViewReady binds every view field,
 * and it must run before refreshContent, which reads those fields without null checks. Footer
 * buttons go through onClick to the protection, capitulation or simulation flows, which start
 * async services whose callbacks carry the controller and its listener. onResult handles returned
 * entities: ranking entities open a player or alliance dialog, and any other entity reloads the
 * report when params hold military_report_id.
 */
package org.pelrirel.android.v6.mvc.view.militaryreport;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.commandcenter4.CapitulationController;
import org.pelrirel.android.v6.mvc.controller.ranking.AllianceMembersController;
import org.pelrirel.android.v6.mvc.controller.ranking.SocialController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.militaryreport.BattleParticipant;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportResultEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.capitulation.CapitulationAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.simulator.SimulatorAsyncService;
import org.pelrirel.android.v6.mvc.service.militaryreport.MilitaryReportResultAsyncService;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceRankingDialog;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayerDialog;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * This view is the click listener for its own footer buttons and a HoldingController.Callback.
 * onViewReady makes it the controller's updateCallback.
 */
public class MilitaryReportResultView extends TabFragment<MilitaryReportResultEntity, CapitulationController> implements
		View.OnClickListener, HoldingController.Callback {

	private ImageView resultIcon;
	private TextView dateText;
	private TextView resultText;
	private ImageView resultImage;
	private TextView woodText;
	private TextView ironText;
	private TextView stoneText;
	private TextView goldText;
	private TextView populationText;
	private ViewGroup attackerPlayerData;
	private ViewGroup defenderPlayerData;
	private ViewGroup attackerStats;
	private ViewGroup defenderStats;
	private FrameLayout chestHolder;
	private ImageView chestImage;
	private ImageButton shareButton;
	/**
	 * Set by checkChestUnlock when either side is in state 8. No code here sets it back to false,
	 * so once true it stays true for later refreshes of the same instance.
	 */
	private boolean chestUnlocked;
	private LinearLayout populationGroup;

	private TextView killedPopulationText;

	/**
	 * One instance serves the name and alliance labels of both sides. It tells them apart by view
	 * id and reads the user or alliance id from the tag that fillPlayerData sets.
	 */
	private ViewClickListener playerClickListener = new PlayerClickListener(this);

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);

		controller.updateCallback = this;

		resultIcon = (ImageView) view.findViewById(R.id.battle_result_icon);
		resultText = (TextView) view.findViewById(R.id.battle_result);
		dateText = (TextView) view.findViewById(R.id.battle_date);
		resultImage = (ImageView) view.findViewById(R.id.battle_result_main_img);
		woodText = (TextView) view.findViewById(R.id.wood);
		ironText = (TextView) view.findViewById(R.id.iron);
		stoneText = (TextView) view.findViewById(R.id.stone);
		goldText = (TextView) view.findViewById(R.id.gold);
		populationText = (TextView) view.findViewById(R.id.population);
		attackerPlayerData = (ViewGroup) view.findViewById(R.id.attacker_player_data);
		defenderPlayerData = (ViewGroup) view.findViewById(R.id.defender_player_data);
		attackerStats = (ViewGroup) view.findViewById(R.id.attacker_stats);
		defenderStats = (ViewGroup) view.findViewById(R.id.defender_stats);
		chestHolder = (FrameLayout) view.findViewById(R.id.chest_holder);
		chestImage = (ImageView) view.findViewById(R.id.chest);
		shareButton = (ImageButton) view.findViewById(R.id.share_button);
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				// Checked again at tap time, apart from the visibility set in refreshContent. A
				// null model, or a null or empty link, makes the tap do nothing.
				if (model != null && model.battleReportLink != null && !model.battleReportLink.equals("")) {
					ShareDialog.newInstance(model.battleReportLink, new ButtonDialog.ButtonClickListener() {
						@Override
						public final void onButtonClick(ButtonDialog dialog, Bundle bundle, int buttonId) {
							// Only button id 111 copies the link. Any other id leaves the
							// clipboard untouched.
							if (buttonId == 111) {
								// The clipboard manager is looked up by the plain service name
								// string, and the link is stored as plain text with the label
								// battleUrl.
								ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService("clipboard");
								ClipData clip = ClipData.newPlainText("battleUrl", model.battleReportLink);
								clipboard.setPrimaryClip(clip);
							}
						}
					}).show(mCallbackSafeFragmentManager, "ShareDialog");
				}
			}
		});
		populationGroup = (LinearLayout) view.findViewById(R.id.population_group);

		killedPopulationText = (TextView) view.findViewById(R.id.killed_pop);
	}

	@Override
	public final void onRewardsClaimed() {
		// A missing bundle is created first so the flag is not lost before the superclass handles
		// the claim.
		if (params == null) {
			params = new Bundle();
		}
		params.putBoolean("arg_open_village_on_refresh", true);
		super.onRewardsClaimed();
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void refreshContent() {
		// A model carrying a message of type 3, 5, 6, 7 or 9 empties the container and returns
		// early. In that case none of the views below are updated.
		if (hasMessageOfType(model, new int[] { 3, 5, 6, 7, 9 })) {
			viewContainer.removeAllViews();
			return;
		}
		BattleParticipant attacker = model.attacker;
		BattleParticipant defender = model.defender;

		// Both sides are checked before the chest block below, which uses chestUnlocked only when
		// no closed chest is offered.
		checkChestUnlock(attacker);
		checkChestUnlock(defender);

		int attackMisssionImage = IconResolver.getAttackMissionIcon(model.battleType, model.isOutgoing);
		resultIcon.setImageResource(attackMisssionImage);
		// Text and colour come from isOutgoing and isAttackerWinner together. An attacker win
		// shows green success on an outgoing report and red defence failure on an incoming one,
		// and an attacker loss is the reverse.
		if (model.isOutgoing) {
			if (model.isAttackerWinner) {
				resultText.setText(R.string.military_report_battle_result_success);
				resultText.setTextColor(getResources().getColor(R.color.TextColorGreen));
			} else {
				resultText.setText(R.string.military_report_battle_result_fail);
				resultText.setTextColor(getResources().getColor(R.color.TextColorRed));
			}
		} else {
			if (model.isAttackerWinner) {
				resultText.setText(R.string.military_report_battle_result_defence_fail);
				resultText.setTextColor(getResources().getColor(R.color.TextColorRed));
			} else {
				resultText.setText(R.string.military_report_battle_result_defence_success);
				resultText.setTextColor(getResources().getColor(R.color.TextColorGreen));
			}
		}

		// Every space becomes a line break. A time made of two space-separated parts therefore
		// shows as two stacked lines.
		String date = model.time.replace(" ", "\n");
		dateText.setText(date);
		// The image follows isWinner rather than isAttackerWinner. Only an incoming, lost battle
		// of type pillage gets the siege image, and every other loss gets the lost image.
		if (model.isOutgoing) {
			if (model.isWinner) {
				resultImage.setImageResource(R.drawable.won_img);
			} else {
				resultImage.setImageResource(R.drawable.lost_img);
			}
		} else {
			if (model.isWinner) {
				resultImage.setImageResource(R.drawable.won_img);
			} else {
				if (model.battleType.equals("pillage")) {
					resultImage.setImageResource(R.drawable.siege_img);
				} else {
					resultImage.setImageResource(R.drawable.lost_img);
				}
			}
		}

		// Loot figures always come from the attacker side, whichever way the report points.
		MilitaryReportResultEntity.Attacker.Resources resources = model.attacker.resources;

		String wood = NumberFormatter.formatNumber(resources.wood);
		woodText.setText(wood);
		String iron = NumberFormatter.formatNumber(resources.iron);
		ironText.setText(iron);
		String stone = NumberFormatter.formatNumber(resources.stone);
		stoneText.setText(stone);
		String gold = NumberFormatter.formatNumber(resources.gold);
		goldText.setText(gold);

		// Any non-zero resources population wins. Otherwise a positive populationKilled is shown,
		// and otherwise the group is hidden. For example, population 0 with populationKilled 12
		// shows 12, and both at 0 hides the row.
		if (resources.population != 0) {
			populationGroup.setVisibility(View.VISIBLE);
			String populationDeath = NumberFormatter.formatNumber(resources.population);
			populationText.setText(populationDeath);
		} else if (model.attacker.populationKilled > 0) {
			populationGroup.setVisibility(View.VISIBLE);
			String populationDeath = NumberFormatter.formatNumber(model.attacker.populationKilled);
			populationText.setText(populationDeath);
		} else {
			populationGroup.setVisibility(View.GONE);
		}

		// Only this branch touches the killed-population label, and nothing in this method makes
		// it visible again.
		if (model.defender.nomadType == 3) {
			killedPopulationText.setVisibility(View.GONE);
		}

		fillPlayerData(attackerPlayerData, model.attacker, true);
		fillPlayerData(defenderPlayerData, model.defender, false);
		fillStats(attackerStats, model.attacker, true);
		fillStats(defenderStats, model.defender, false);

		// A closed chest that opens the inventory when tapped appears only for a positive
		// chestCategoryId on an outgoing win. Without one, an unlocked chest on an outgoing win
		// shows the open image with its top margin set to 0, and every other case hides the
		// holder.
		if (model.chestCategoryId > 0 && model.isOutgoing && model.isWinner) {
			chestHolder.setVisibility(View.VISIBLE);
			int chestImageRes = IconResolver.getClosedRarityChestIcon(model.chestCategoryId);
			chestImage.setImageResource(chestImageRes);
			chestImage.setOnClickListener(new ChestClickListener(this));
		} else {
			if (chestUnlocked && model.isOutgoing && model.isWinner) {
				chestHolder.setVisibility(View.VISIBLE);
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) chestImage.getLayoutParams();
				layoutParams.topMargin = 0;
				chestImage.setImageResource(R.drawable.img_chest_1_open);
			} else {
				chestHolder.setVisibility(View.GONE);
			}
		}

		// Buttons are collected in display order. A non-empty list goes into a two-column footer,
		// and an empty list hides the footer.
		List<Button> buttons = new ArrayList<>();

		if (model.canActivateProtection) {
			buttons.add(createButton(ButtonId.ACTIVATE_PROTECTION, R.string.military_report_protection));
		}

		if (model.canCapitulate) {
			Button btnCapitulate = createButton(ButtonId.CAPITULATE, R.string.military_report_capitulate);
			// In right-to-left locales, capitulate is put at index 0, ahead of protection if it
			// was added. In other locales it follows protection.
			if (!LocaleUtil.rtl) {
				buttons.add(btnCapitulate);
			} else {
				buttons.add(0, btnCapitulate);
			}
		}

		// no simulation when either side has state 21 or 22
		int attackerStateId = model.attacker.getStateId();
		boolean elimination = attackerStateId == 22 || attackerStateId == 21;
		if (!elimination) {
			int defenderStateId = model.defender.getStateId();
			elimination = defenderStateId == 22 || defenderStateId == 21;
		}

		// Simulate also needs the view to be outside the tutorial and the model to allow it.
		// Adding the button sets hasPendingAttack on the parent. Any parent fragment must be a
		// MilitaryReportFragment or null, or the cast throws ClassCastException.
		if (!elimination && !isInTutorial && model.canSimulate) {
			buttons.add(createButton(ButtonId.SIMULATE, R.string.simulate));
			MilitaryReportFragment mParentMilitaryReportFragment = (MilitaryReportFragment) getParentFragment();
			if (mParentMilitaryReportFragment != null) {
				mParentMilitaryReportFragment.hasPendingAttack = true;
			}
		}

		if (buttons.size() > 0) {
			TwoColumnsLayout layout = new TwoColumnsLayout(getActivity());
			layout.setViews(buttons);
			setFooterView(layout);
			showFooter();
		} else {
			hideFooter();
		}

		// Share is hidden while the parent has a pending reward. If the flag is not yet set, it is
		// copied from the parent's simulation_battle param. For example, simulation_battle true
		// hides share now and keeps the flag set for later refreshes. With no parent, share
		// depends only on the link.
		boolean disableShareButton = false;
		MilitaryReportFragment parentFragment = (MilitaryReportFragment) getParentFragment();
		if (parentFragment != null) {
			if (!parentFragment.hasPendingReward && parentFragment.params != null) {
				if (parentFragment.params.containsKey("simulation_battle")) {
					parentFragment.hasPendingReward = parentFragment.params.getBoolean("simulation_battle", false);
				}
			}
			disableShareButton = parentFragment.hasPendingReward;
		}
		if (!disableShareButton && model.battleReportLink != null && !model.battleReportLink.equals("")) {
			shareButton.setVisibility(View.VISIBLE);
		} else {
			shareButton.setVisibility(View.GONE);
		}
	}

	@SuppressWarnings("deprecation")
	private void fillStats(ViewGroup playerStats, BattleParticipant player, boolean isAttacker) {
		View colorHolder = playerStats.findViewById(R.id.color_holder);
		TextView title = (TextView) playerStats.findViewById(R.id.attack_from_to);
		TextView honor = (TextView) playerStats.findViewById(R.id.honor_amount);
		TextView points = (TextView) playerStats.findViewById(R.id.points_amount);
		TextView militaryPoints = (TextView) playerStats.findViewById(R.id.military_points_amount);
		TextView supplyTransport = (TextView) playerStats.findViewById(R.id.supply_train_amount);

		// Red by default and green for the winning side. The attacker wins when isAttackerWinner
		// is true, and the defender wins when it is false.
		int colorStaId = R.color.MilitaryReportRed;

		if (isAttacker) {
			title.setText(getString(R.string.military_report_attack_from, player.getName() == null ? "" : player.getName()));
			if (model.isAttackerWinner) {
				colorStaId = R.color.MilitaryReportGreen;
			}
		} else {
			title.setText(getString(R.string.military_report_attack_to, player.getName() == null ? "" : player.getName()));
			if (!model.isAttackerWinner) {
				colorStaId = R.color.MilitaryReportGreen;
			}
		}
		colorHolder.setBackgroundColor(getResources().getColor(colorStaId));
		honor.setText(NumberFormatter.formatObject(player.getHonor()));
		points.setText(NumberFormatter.formatObject(player.getPoints()));
		militaryPoints.setText(NumberFormatter.formatObject(player.getMilitaryPoints()));
		supplyTransport.setText(NumberFormatter.formatObject(player.getSupplyTrain()));
	}

	/**
	 * Fills one side's player panel. It sets the name and avatar, makes the name and alliance
	 * clickable when their ids allow it, shows a nomad camp label when there is no alliance, and
	 * marks the side with a winner or loser name background.
	 */
	private void fillPlayerData(ViewGroup playerData, BattleParticipant player, boolean isAttacker) {
		TextView playerType = (TextView) playerData.findViewById(R.id.player_id);
		URLImageView avatar = (URLImageView) playerData.findViewById(R.id.avatar);
		TextView title = (TextView) playerData.findViewById(R.id.name);
		View nameBackgroundColor = playerData.findViewById(R.id.name_color);
		TextView alliance = (TextView) playerData.findViewById(R.id.alliance_name);
		ViewGroup allianceGroup = (ViewGroup) playerData.findViewById(R.id.alliance_group);
		TextView nomadType = (TextView) playerData.findViewById(R.id.nomad_type);

		// A side carries one name (getName), which every branch shows.
		if (player.getName() != null && !player.getName().equals("")) {
			title.setText(player.getName());
		} else {
			if (player.getName() != null && player.getName().startsWith("NPC")) {
				title.setText(player.getName());
			} else {
				title.setText(player.getName());
			}
		}
		avatar.setScaleTypeForReal(ImageView.ScaleType.FIT_XY);
		// A non-empty nomad avatar path is read under the great-people base path and decoded at 320. A
		// failed decode is only logged and leaves the avatar unchanged. Otherwise the URL is
		// loaded as a square of military_report_avatar_size.
		if (player.getNomadAvatar() != null && !player.getNomadAvatar().equals("")) {
			try {
				Bitmap bm = ImageUtil.decodeScaledBitmap(String.format("%s%s", ImageUtil.getGreatPeopleBasePath(), player.getNomadAvatar()), 320, null,
						false);
				avatar.setBitmap(bm);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			String avatarUrl = player.getAvatarURL();
			int avatarSize = getResources().getDimensionPixelSize(R.dimen.military_report_avatar_size);
			avatar.loadImageResized(avatarUrl, avatarSize, avatarSize, getActivity());
		}

		// Only user ids above 2 make the name clickable. The id goes into the tag for
		// PlayerClickListener, and ids of 2 or less leave the name plain.
		if (player.getUserId() > 2) {
			title.setTag(player.getUserId());
			ViewUtils.makeClickableWhite(getActivity(), title, playerClickListener);
		}

		// An alliance needs a non-empty name and a non-zero id. The id goes into the tag, and
		// PlayerClickListener acts only on tags above 0.
		if (player.getAlliance() != null && !player.getAlliance().equals("") && player.getAllianceId() != 0) {
			alliance.setText(player.getAlliance());
			alliance.setTag(player.getAllianceId());
			ViewUtils.makeClickableColored(getActivity(), alliance, playerClickListener, false);
			allianceGroup.setVisibility(View.VISIBLE);
		} else {
			// With no usable alliance, a positive nomad type shows the camp name in that camp's
			// colour. The alliance group is hidden either way.
			if (player.getNomadType() > 0) {
				String nomadTypeString = ViewUtils.getNomadCampName(player.getNomadType(), getActivity());
				nomadType.setTextColor(ViewUtils.getNomadCampColor(player.getNomadType(), getActivity()));
				nomadType.setText(nomadTypeString);
				nomadType.setVisibility(View.VISIBLE);
			}
			allianceGroup.setVisibility(View.GONE);
		}

		// Uses the same winner rule as fillStats, but applies drawable backgrounds instead of
		// colour values.
		int colorId = R.drawable.red;
		if (isAttacker) {
			playerType.setText(R.string.military_report_attacker);
			if (model.isAttackerWinner) {
				colorId = R.drawable.green;
			}
		} else {
			playerType.setText(R.string.military_report_defender);
			if (!model.isAttackerWinner) {
				colorId = R.drawable.green;
			}
		}
		nameBackgroundColor.setBackgroundResource(colorId);
	}

	/**
	 * A match on either side is enough. This method can only set the flag, never clear it.
	 */
	private void checkChestUnlock(BattleParticipant player) {
		if (player.getStateId() == 8) {
			chestUnlocked = true;
		}
	}

	/**
	 * The ButtonId constant becomes the button's view id, which is what onClick switches on.
	 */
	private Button createButton(int id, int buttonText) {
		Button button = new IOButton(getActivity());
		button.setText(buttonText);
		button.setId(id);
		button.setOnClickListener(this);
		return button;
	}

	/**
	 * Only footer buttons from createButton reach this method, because the share button and chest
	 * image have their own listeners. Ids outside ButtonId do nothing.
	 */
	@Override
	public void onClick(View view) {
		hideKeyboard();
		switch (view.getId()) {
		case ButtonId.ACTIVATE_PROTECTION:
			// Protection asks for confirmation first. ProtectionConfirmListener starts the
			// request, and ProtectionDismissListener re-enables the root view whenever the dialog
			// closes.
			ButtonDialog createConfirmationDialog = DialogFactory.createConfirmationDialog(R.string.military_report_beginner_protection,
					new ProtectionConfirmListener(this));
			createConfirmationDialog.addCloseCallback(new ProtectionDismissListener(this));
			createConfirmationDialog.show(getFragmentManager(), "MilitaryReportResultView");
			break;

		case ButtonId.CAPITULATE:
			// The attacker's name fills the placeholder in the capitulation confirmation text.
			showConfirmationDialog(String.format(getString(R.string.capitulation_confirm_msg), model.attacker.name), (Bundle) null);
			break;
		case ButtonId.SIMULATE:
			// params must be non-null here. getInt gives 0 when military_report_id is absent. With
			// simulation_battle present, the id is copied to report_id and the data reloads.
			// Otherwise the simulator for the report is loaded through a
			// CapitulationSimulatorCallback.
			int reportId = params.getInt("military_report_id");
			if (params.containsKey("simulation_battle")) {
				params.putInt("report_id", reportId);
				reloadData();
			} else {
				AsyncServiceFactory.createAsyncService(SimulatorAsyncService.class,
						new org.pelrirel.android.v6.mvc.controller.commandcenter4.CapitulationSimulatorCallback(controller, controller.listener))
						.loadSimulator(reportId);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onDialogConfirmed(ButtonDialog dialog) {
		// Capitulation targets the report's attacker. The bundle given to CapitulationCallback
		// carries arg_change_tab set to 1.
		int userId = model.attacker.userId;
		Bundle bundle = new Bundle();
		bundle.putInt("arg_change_tab", 1);
		AsyncServiceFactory.createAsyncService(CapitulationAsyncService.class,
				new org.pelrirel.android.v6.mvc.controller.commandcenter4.CapitulationCallback(controller, controller.listener, bundle))
				.capitulate(userId);
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(Object entity, Bundle bundle) {
		// Hides loading, shows the entity's messages and merges the result bundle into params
		// before branching. The entity must be a BaseEntity and params must be non-null.
		setLoadingVisible(false);
		showEntityMessages((BaseEntity) entity);
		params.putAll(bundle);
		// Alliance and player entities open their dialog and stop here. Only the alliance dialog
		// calls enableRootView when closed.
		if (entity instanceof RankingAlliancesDialogEntity) {
			RankingAlliancesDialogEntity allianceEntity = (RankingAlliancesDialogEntity) entity;
			BaseController dialogController = (AllianceMembersController) ControllerFactory.createDialogController(AllianceRankingDialog.class);
			// The hosting activity must implement Controller.ControllerListener, or this cast
			// throws.
			dialogController.listener = (Controller.ControllerListener) getActivity();
			ButtonDialog dialog = DialogFactory.createConfiguredEntityDialog(AllianceRankingDialog.class, allianceEntity, dialogController, bundle, null);
			dialog.addCloseCallback(new RankingDismissListener(this));
			dialog.show(getFragmentManager(), "playerDialog");
			return;
		}
		if (entity instanceof RankingPlayersDialogEntity) {
			RankingPlayersDialogEntity playerEntity = (RankingPlayersDialogEntity) entity;
			BaseController dialogController = (SocialController) ControllerFactory.createDialogController(RankingPlayerDialog.class);
			dialogController.listener = (Controller.ControllerListener) getActivity();
			DialogFactory.createConfiguredEntityDialog(RankingPlayerDialog.class, playerEntity, dialogController, bundle, null)
					.show(getFragmentManager(), "playerDialog");
			return;
		}
		// Any other entity reloads the report when params hold its id. The reload uses a fresh
		// bundle holding only military_report_id, not the merged params.
		if (params.containsKey("military_report_id")) {
			int reportId = params.getInt("military_report_id");
			Bundle reportBundle = new Bundle();
			reportBundle.putInt("military_report_id", reportId);
			AsyncServiceFactory.createAsyncService(MilitaryReportResultAsyncService.class,
					new org.pelrirel.android.v6.mvc.controller.commandcenter4.MilitaryReportCallback(controller, controller.listener, reportBundle))
					.loadMilitaryReportResult(reportId);
		}
	}

	@Override
	public final boolean isRefreshing2() {
		return false;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_military_report_result;
	}

	/**
	 * View ids for the footer buttons, set in createButton and matched in onClick. They must stay
	 * distinct for the switch to tell the buttons apart.
	 */
	private static class ButtonId {
		public static final int ACTIVATE_PROTECTION = 1;
		public static final int CAPITULATE = 2;
		public static final int SIMULATE = 3;
	}
}
