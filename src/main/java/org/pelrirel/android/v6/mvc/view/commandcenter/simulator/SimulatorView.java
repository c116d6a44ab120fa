/*
 * Drives a battle simulator tab that shows two sides, each with a name, avatar, unit list,
 * parameters and a general's skills, and turns them into a battle request. Per-side lists live in
 * fields that are created on first use and chosen by the isUserAttacker and sidesSwapped flags,
 * while refreshContent fills the header from the shared model. A siege or field button builds a
 * SideInfo for each side from those lists and passes both to the controller. Results return
 * through onResult, which shows a player dialog or the saved simulations. Tapping a simulation
 * loads its report, and a returned report id reloads the simulator.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.animation.Animator;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.commandcenter.simulator.SimulatorController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.simulator.MilitaryReportCallback;
import org.pelrirel.android.v6.mvc.controller.commandcenter.simulator.SimulatorTabsCallback;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.ranking.SocialController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulationEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.simulator.SimulatorAsyncService;
import org.pelrirel.android.v6.mvc.service.militaryreport.MilitaryReportResultAsyncService;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ParametersModel;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.SkillsModel;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.UnitModel;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayerDialog;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Acts as its own click, list-item and controller callback listener. The "attacker" list fields
 * hold the lists picked when isUserAttacker and sidesSwapped differ, and the "defender" fields
 * hold the lists picked when they are equal.
 */
public abstract class SimulatorView extends TabFragment<SimulatorEntity, SimulatorController> implements View.OnClickListener, AdapterView.OnItemClickListener, HoldingController.Callback {
	/**
	 * Toggled by the switch-side button. Every side getter reads it, and so do buildParameters and
	 * getSideNumber, so flipping it exchanges which stored data appears in the attacker and
	 * defender slots.
	 */
	protected boolean sidesSwapped;
	/**
	 * Recomputed on every refreshContent by comparing the model attacker's user id with the
	 * signed-in user's id. The list, general and skill getters use it to pick their field, and
	 * restore copies it onto a saved view.
	 */
	protected boolean isUserAttacker;
	protected ImageView attackerAvatar;
	protected ImageView defenderAvatar;
	protected Button attackerNameButton;
	protected Button defenderNameButton;
	protected ImageButton addAttackerButton;
	protected ImageButton addDefenderButton;
	protected ImageButton switchSideButton;
	protected ImageButton attackerActionsButton;
	protected ImageButton defenderActionsButton;
	protected RecyclerView attackerList;
	protected RecyclerView defenderList;
	protected ImageButton handleButton;
	protected RelativeLayout accountsInfoLayout;	
	protected TextView attackerPillageText;
	protected TextView defenderPillageText;
	protected TextView attackerGoldText;
	protected TextView defenderGoldText;
	protected TextView attackerCarryText;
	protected TextView defenderCarryText;
	/**
	 * Created on first use by getSideUnits or getOtherUnits, so a read through those getters never
	 * returns null.
	 */
	protected List<UnitModel> attackerUnits;
	protected List<UnitModel> defenderUnits;
	protected List<ParametersModel> attackerParameters;
	protected List<ParametersModel> defenderParameters;	
	protected SimulatorEntity.GeneralInfo attackerGeneral;
	protected SimulatorEntity.GeneralInfo defenderGeneral;
	protected List<SkillsModel> attackerSkills;
	protected List<SkillsModel> defenderSkills;
	/**
	 * Cache of the model's general skills keyed by skill id. getGeneralSkills builds it once.
	 */
	protected HashMap<String, SimulatorEntity.GeneralSkill> generalSkills;
	/**
	 * Pixel size of the dp70 dimension. loadAvatar resizes every avatar to a square of this size.
	 */
	private int avatarSize;
	/**
	 * Per-side floors for parameter values: buildParameters raises both the value and the minimum
	 * of any id found here. The field is null until set or until buildParameters first needs it.
	 */
	protected HashMap<String, Integer> attackerParamOverrides;
	protected HashMap<String, Integer> defenderParamOverrides;
	/**
	 * Battle type codes passed to the controller. The simulations list shows type 1 as siege and
	 * type 2 as field battle.
	 */
	protected final int BATTLE_TYPE_SIEGE = 1;
	protected final int BATTLE_TYPE_FIELD = 2;
	private ImageButton simulationsButton;
	private FrameLayout simulationsHolder;
	private ListView simulationsList;	
	private Button siegeBattleButton;
	private Button fieldBattleButton;

	/**
	 * Looks up every control and registers this fragment as their click listener. It must run
	 * before refreshContent, which writes into these views. The siege, field and simulations
	 * controls are looked up only after the footer layout is set and shown.
	 */
	@Override
	public void onViewReady(View view) {
		super.onViewReady(view);
		// Registered so the controller can call back into refreshContent.
		controller.updateCallback = this;
		
		attackerNameButton = (Button) view.findViewById(R.id.attacker_name);
		attackerNameButton.setOnClickListener(this);
		
		defenderNameButton = (Button) view.findViewById(R.id.defender_name);
		defenderNameButton.setOnClickListener(this);
		
		addAttackerButton = (ImageButton) view.findViewById(R.id.add_attacker_item);
		addAttackerButton.setOnClickListener(this);
		
		addDefenderButton = (ImageButton) view.findViewById(R.id.add_defender_item);
		addDefenderButton.setOnClickListener(this);
		
		attackerList = (RecyclerView) view.findViewById(R.id.attacker_list);
		// Each unit list gets its own vertical LinearLayoutManager instance.
		attackerList.setLayoutManager(new LinearLayoutManager(getContext()));
		
		defenderList = (RecyclerView) view.findViewById(R.id.defender_list);
		defenderList.setLayoutManager(new LinearLayoutManager(getContext()));
		
		handleButton = (ImageButton) view.findViewById(R.id.handle);
		handleButton.setOnClickListener(this);
		
		accountsInfoLayout = (RelativeLayout) view.findViewById(R.id.accounts_main_info);
		
		attackerPillageText = (TextView) view.findViewById(R.id.attacker_pillage_strenght);
		defenderPillageText = (TextView) view.findViewById(R.id.defender_pillage_strenght);
		
		attackerGoldText = (TextView) view.findViewById(R.id.attacker_gold_capacity);
		defenderGoldText = (TextView) view.findViewById(R.id.defender_gold_capacity);
		
		attackerCarryText = (TextView) view.findViewById(R.id.attacker_carring_capacity);
		defenderCarryText = (TextView) view.findViewById(R.id.defender_carring_capacity);
		
		attackerAvatar = (ImageView) view.findViewById(R.id.attacker_avatar);
		defenderAvatar = (ImageView) view.findViewById(R.id.defender_avatar);
		avatarSize = getResources().getDimensionPixelSize(R.dimen.dp70);
		
		switchSideButton = (ImageButton) view.findViewById(R.id.switch_side);
		switchSideButton.setOnClickListener(this);
		
		attackerActionsButton = (ImageButton) view.findViewById(R.id.attacker_actions);
		attackerActionsButton.setOnClickListener(this);
		
		defenderActionsButton = (ImageButton) view.findViewById(R.id.defender_actions);
		defenderActionsButton.setOnClickListener(this);
		
		setContentLayout(R.layout.simulator_footer);
		showFooter();
		
		siegeBattleButton = (Button) view.findViewById(R.id.siege_battle_btn);
		siegeBattleButton.setOnClickListener(this);

		fieldBattleButton = (Button) view.findViewById(R.id.field_battle_btn);
		fieldBattleButton.setOnClickListener(this);
		
		simulationsButton = (ImageButton) view.findViewById(R.id.simulations_btn);
		simulationsButton.setOnClickListener(this);
		
		simulationsHolder = (FrameLayout) view.findViewById(R.id.simulations_holder);
		simulationsList = (ListView) view.findViewById(R.id.simulations_list);
		TextView emptyView = (TextView) view.findViewById(R.id.empty_view);
		// The ListView shows this empty view whenever the adapter count is 0, which includes a
		// null simulations array.
		simulationsList.setEmptyView(emptyView);
		simulationsList.setOnItemClickListener(this);
	}
	
	/**
	 * Rebuilds the header from the model: it decides whether the signed-in user is the model's
	 * attacker, fills the names and avatars of the two visible slots and rebuilds the simulations
	 * adapter. Call it again after sidesSwapped changes or the model is replaced.
	 */
	@Override
	public void refreshContent() {
		isUserAttacker = model.attacker.userId == UserSingleton.getInstance().userId;
		
		SimulatorEntity.SideInfo attacker = getSideInfo(isUserAttacker, sidesSwapped);
		
		String attackerName = attacker.userName;
		attackerNameButton.setText(attackerName);
		
		// A positive id marks a real player, shown with the clickable colour plus an underline.
		// Otherwise the white colour is set and only the underline bit is cleared with an AND-NOT
		// mask, so the other paint flags stay as they were.
		if (attacker.userId > 0) {
			attackerNameButton.setTextColor(getResources().getColor(R.color.ClickablePlayerColor));
			attackerNameButton.setPaintFlags(attackerNameButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		} else {
			attackerNameButton.setTextColor(getResources().getColor(R.color.TextColorWhite));
			attackerNameButton.setPaintFlags(attackerNameButton.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
		}
		
		SimulatorEntity.SideInfo defender = getOtherSideInfo(isUserAttacker, sidesSwapped);
		
		String defenderName = defender.userName;
		defenderNameButton.setText(defenderName);
		
		if (defender.userId > 0) {
			defenderNameButton.setTextColor(getResources().getColor(R.color.ClickablePlayerColor));
			defenderNameButton.setPaintFlags(defenderNameButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		} else {
			defenderNameButton.setTextColor(getResources().getColor(R.color.TextColorWhite));
			defenderNameButton.setPaintFlags(defenderNameButton.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
		}
		
		// These are the same two SideInfo objects as above, fetched again for their avatar URLs.
		String avatarImg = getSideInfo(isUserAttacker, sidesSwapped).avatarUrl;
		loadAvatar(attackerAvatar, avatarImg);
		avatarImg = getOtherSideInfo(isUserAttacker, sidesSwapped).avatarUrl;
		loadAvatar(defenderAvatar, avatarImg);
		
		// A new adapter is created on every refresh so the list shows model.simulations as it is
		// now.
		updateSimulationsList();
	}

	/**
	 * Sums pillage, gold and carrying capacity over one visible slot's units and writes the totals
	 * to that slot's three text views. The attacker slot counts only field units; the defender
	 * slot adds garrison units. Example: pillageStrength 1.5 with count 3 gives 4.5, shown as 5
	 * after Math.ceil. Gold and capacity are truncated per unit before summing, so goldEquivalent
	 * 2.5 with count 3 adds 7.
	 */
	protected final void updateSideStats(boolean isAttacker) {
		long totalGold = 0;
		double totalPillage = 0d;
		long totalCapacity = 0;
		
		List<UnitModel> units = getUnitModels(isAttacker);
		
		for (UnitModel unit : units) {
			int count = isAttacker ? unit.fieldCount : unit.fieldCount + unit.garrisonCount;
			
			double pillageValue = unit.pillageStrength * count;
			totalPillage += pillageValue;
			totalGold += (long) (unit.goldEquivalent * count);
			totalCapacity += (long) (unit.carryingCapacity * count);
		}
		
		TextView pillageText = (isAttacker) ? attackerPillageText : defenderPillageText;
		TextView goldText = (isAttacker) ? attackerGoldText : defenderGoldText;
		TextView carryText = (isAttacker) ? attackerCarryText : defenderCarryText;

		pillageText.setText(NumberFormatter.formatNumber((long) Math.ceil(totalPillage)));
		goldText.setText(NumberFormatter.formatNumber(totalGold));
		carryText.setText(NumberFormatter.formatNumber(totalCapacity));		
	}
	
	/**
	 * Maps the visible attacker or defender slot to its stored list through getSideUnits or
	 * getOtherUnits. The list is created empty on first use.
	 */
	protected final List<UnitModel> getUnitModels(boolean isAttacker) {
		List<UnitModel> units;

		if (isAttacker) {
			units = getSideUnits(isUserAttacker, sidesSwapped);
		} else {
			units = getOtherUnits(isUserAttacker, sidesSwapped);
		}
		
		return units;
	}
	
	/**
	 * disableRootView runs before every click is handled. enableRootView runs only for cases that break;
	 * the battle cases, and name cases that open a profile, return early and skip it.
	 */
	@Override
	public void onClick(View view) {
		disableRootView();
		
		// Every other control collapses an open simulations panel before its own action runs. The
		// toggle and the battle buttons leave the panel as it is.
		if (!(view.getId() == R.id.simulations_btn ||
			view.getId() == R.id.siege_battle_btn ||
			view.getId() == R.id.field_battle_btn)) {
		
			closeSimulationsList();
		}
		
		switch (view.getId()) {
			case R.id.attacker_name:
				int attackerId = getSideInfo(isUserAttacker, sidesSwapped).userId;
				
				// Only ids above 0 open a profile. The same rule decides the underline style in
				// refreshContent.
				if (attackerId > 0) {
					controller.openRankingPlayer(attackerId);
					return;
				}
				break;
			case R.id.defender_name:
				int defenderId = getOtherSideInfo(isUserAttacker, sidesSwapped).userId;
				
				if (defenderId > 0) {
					controller.openRankingPlayer(defenderId);
					return;
				}
				break;
			case R.id.switch_side:
				// Flipping the flag swaps which model side and which stored lists belong to each
				// slot, and refreshContent then redraws the names and avatars.
				sidesSwapped = !sidesSwapped;
				refreshContent();
				break;
			case R.id.handle:
				// GONE means collapsed, so a press expands the layout; any other visibility
				// collapses it.
				boolean isExpand = accountsInfoLayout.getVisibility() == View.GONE;

				if (isExpand) {
					View v = accountsInfoLayout;
					// The target height is measured from the content before the view is shown. The
					// view then starts at height 0, and HeightEvaluator grows it to that height
					// over 200 ms.
					v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					int targetHeight = v.getMeasuredHeight();
	
					v.getLayoutParams().height = 0;
					v.setVisibility(View.VISIBLE);
	
					ValueAnimator heightAnimator = ValueAnimator.ofObject(new HeightEvaluator(v), 0, targetHeight);
					heightAnimator.setDuration(200);
					heightAnimator.start();
					handleButton.setImageResource(R.drawable.simulator_close_handle);
				} else {
					collapseView(accountsInfoLayout, 200);
					
					handleButton.setImageResource(R.drawable.simulator_open_handle);
				}
				
				break;
			case R.id.simulations_btn:
				// The panel opens to the fixed dp300 height, not a measured one. Closing starts
				// from its current measured height and takes 300 ms.
				boolean isOpen = (simulationsHolder.getVisibility() != View.GONE);
				
				if (isOpen) {
					collapseView(simulationsHolder, 300);
					simulationsButton.setImageResource(R.drawable.selector_simulator_open);
				} else {
					Resources res = getContext().getResources();
					
					expandView(simulationsHolder, res.getDimensionPixelSize(R.dimen.dp300));
					simulationsButton.setImageResource(R.drawable.selector_simulator_close);
				}
				
				break;
			case R.id.siege_battle_btn:
				// enableRootView is left to onResult, which ends with it for any result type.
				startBattle(BATTLE_TYPE_SIEGE);
				return;
			case R.id.field_battle_btn:
				startBattle(BATTLE_TYPE_FIELD);
				return;
		}		

		enableRootView();
	}
	
	/**
	 * Collapses the panel over 200 ms and resets the toggle icon, but only if the panel is not
	 * already GONE, so calling it on a closed panel does nothing.
	 */
	private void closeSimulationsList() {
		boolean isClosed = (simulationsHolder.getVisibility() == View.GONE);
		
		if (!isClosed) {
			collapseView(simulationsHolder, 200);			
			simulationsButton.setImageResource(R.drawable.selector_simulator_open);
		}
	}

	/**
	 * Returns the attacker skill list when isUserAttacker and sidesSwapped differ, otherwise the
	 * defender list, and creates it empty on first use. getOtherSkills uses the opposite test, so
	 * for the same flags the two methods always return different lists.
	 */
	protected final List<SkillsModel> getSkillsForSide(boolean isUserAttacker, boolean sidesSwapped) {
		if ((isUserAttacker && !sidesSwapped) || (!isUserAttacker && sidesSwapped)) {
			if (attackerSkills == null) {
				attackerSkills = new ArrayList<>();
			}
			
			return attackerSkills;
		} else {
			if (defenderSkills == null) {
				defenderSkills = new ArrayList<>();
			}
			
			return defenderSkills;
		}
	}
	
	protected final List<SkillsModel> getOtherSkills(boolean isUserAttacker, boolean sidesSwapped) {
		if ((!isUserAttacker && !sidesSwapped) || (isUserAttacker && sidesSwapped)) {
			if (attackerSkills == null) {
				attackerSkills = new ArrayList<>();
			}
			
			return attackerSkills;
		} else {
			if (defenderSkills == null) {
				defenderSkills = new ArrayList<>();
			}
			
			return defenderSkills;
		}
	}
	
	/**
	 * Stores the general for the visible attacker slot under the same flag test as
	 * getSkillsForSide, so getGeneralInfo with the same flags reads it back.
	 */
	protected final void setAttackerGeneral(SimulatorEntity.GeneralInfo general) {
		if ((isUserAttacker && !sidesSwapped) || (!isUserAttacker && sidesSwapped)) {
			attackerGeneral = general;
		} else {
			defenderGeneral = general;
		}
	}
	
	/**
	 * Mirror of setAttackerGeneral for the defender slot. For the same flags the two methods write
	 * to different fields.
	 */
	protected final void setDefenderGeneral(SimulatorEntity.GeneralInfo general) {
		if ((!isUserAttacker && !sidesSwapped) || (isUserAttacker && sidesSwapped)) {
			attackerGeneral = general;
		} else {
			defenderGeneral = general;
		}
	}
	
	/**
	 * Stores a general for one visible slot and rebuilds that slot's skill list from it. A null
	 * general is stored as null but leaves the skill list unchanged, because fillSkills returns
	 * early.
	 */
	protected void applyGeneralInfo(SimulatorEntity.GeneralInfo generalInfo, boolean isAttacker) {
		if (isAttacker) {
			setAttackerGeneral(generalInfo);				
			fillSkills(getSkillsForSide(isUserAttacker, sidesSwapped), generalInfo);				
		} else {
			setDefenderGeneral(generalInfo);
			fillSkills(getOtherSkills(isUserAttacker, sidesSwapped), generalInfo);
		}
	}
	
	/**
	 * Replaces the list's contents with one SkillsModel per id that appears in the general's
	 * skills or talents and is known to getGeneralSkills; unknown ids are dropped. A skill and a
	 * talent with the same id merge into one model. Example: skills {a:2} and talents {a:t, b:u},
	 * with a and b both known, give two models: a with level 2 and talent t, and b with no level
	 * and talent u.
	 */
	private void fillSkills(List<SkillsModel> skills, SimulatorEntity.GeneralInfo generalInfo) {
		if (generalInfo == null) {
			return;
		}
		
		// The list is cleared only after the null check, so a null general keeps the old entries.
		skills.clear();
		
		HashMap<String, SkillsModel> map = new HashMap<>();
		HashMap<String, SimulatorEntity.GeneralSkill> validSkills = getGeneralSkills();
		
		HashMap<String, String> skillsMap = generalInfo.skills;
		
		if (skillsMap != null) {
			Iterator<Map.Entry<String, String>> it = skillsMap.entrySet().iterator();
			
			while (it.hasNext()) {
				Map.Entry<String, String> pairs = it.next();
				String skillId = pairs.getKey();
				
				if (validSkills.containsKey(skillId)) {
					String level = pairs.getValue();
					SkillsModel model = new SkillsModel(validSkills.get(skillId), level, null);
					map.put(skillId, model);
				}
			}
		}
		
		HashMap<String, String> talentsMap = generalInfo.talents;
		
		if (talentsMap != null) {
			Iterator<Map.Entry<String, String>> it = talentsMap.entrySet().iterator();
			
			while (it.hasNext()) {
				Map.Entry<String, String> pairs = it.next();
				String talentId = pairs.getKey();
				
				if (validSkills.containsKey(talentId)) {
					String selectedTalent = pairs.getValue();
					SkillsModel skillModel = map.get(talentId);
					
					if (skillModel == null) {
						// talent is present but no selected skill
						skillModel = new SkillsModel(getGeneralSkills().get(talentId), null, selectedTalent);
						map.put(talentId, skillModel);
					} else {
						skillModel.selectedTalentInfo = selectedTalent;
					}
				}
			}
		}
		
		// Entries come out in HashMap iteration order, so the order of the resulting list is
		// unspecified.
		Iterator<Map.Entry<String, SkillsModel>> modelsIt = map.entrySet().iterator();
		
		while (modelsIt.hasNext()) {
			Map.Entry<String, SkillsModel> pairs = modelsIt.next();
			skills.add(pairs.getValue());
		}
	}
	
	/**
	 * Builds the id-to-skill map from model.parameters.generalSkills on the first call only. Later
	 * calls return the same map even if the model has changed. On that first call,
	 * model.parameters and its generalSkills array must be present.
	 */
	protected final HashMap<String, SimulatorEntity.GeneralSkill> getGeneralSkills() {
		if (generalSkills == null) {
			generalSkills = new HashMap<>();
			SimulatorEntity.GeneralSkill[] skillsArr = model.parameters.generalSkills;
			
			for (SimulatorEntity.GeneralSkill skill : skillsArr) {
				generalSkills.put(skill.id, skill);
			}
		}
		
		return generalSkills;
	}
	
	/**
	 * Returns the stored general for the slot chosen by the same flag test as getSkillsForSide, or
	 * null if none has been applied yet. buildGeneralInfo treats that null as the signal to seed
	 * the general from the model.
	 */
	protected final SimulatorEntity.GeneralInfo getGeneralInfo(boolean isUserAttacker, boolean sidesSwapped) {
		if ((isUserAttacker && !sidesSwapped) || (!isUserAttacker && sidesSwapped)) {
			if (attackerGeneral == null) {
				return null;
			}
			
			return attackerGeneral;
		} else {
			if (defenderGeneral == null) {
				return null;
			}
			
			return defenderGeneral;
		}
	}
	
	protected final SimulatorEntity.GeneralInfo getOtherGeneralInfo(boolean isUserAttacker, boolean sidesSwapped) {
		if ((!isUserAttacker && !sidesSwapped) || (isUserAttacker && sidesSwapped)) {
			if (attackerGeneral == null) {
				return null;
			}
			
			return attackerGeneral;
		} else {
			if (defenderGeneral == null) {
				return null;
			}
			
			return defenderGeneral;
		}
	}
	
	/**
	 * Chooses between the model's two SideInfo objects by sidesSwapped alone: the defender when
	 * swapped, the attacker otherwise. Both branches of the isUserAttacker test return the same
	 * object, so that flag has no effect here.
	 */
	protected final SimulatorEntity.SideInfo getSideInfo(boolean isUserAttacker, boolean sidesSwapped) {
		if (isUserAttacker) {
			if (sidesSwapped) {
				return model.defender;
			} else {
				return model.attacker;
			}
		} else {
			if (sidesSwapped) {
				return model.defender;
			} else {
				return model.attacker;
			}
		}
	}
	
	/**
	 * Always returns the model side that getSideInfo does not return for the same sidesSwapped.
	 */
	protected final SimulatorEntity.SideInfo getOtherSideInfo(boolean isUserAttacker, boolean sidesSwapped) {
		if (isUserAttacker) {
			if (sidesSwapped) {
				return model.attacker;
			} else {
				return model.defender;
			}
		} else {
			if (sidesSwapped) {
				return model.attacker;
			} else {
				return model.defender;
			}
		}
	}
			
	/**
	 * Uses the same select-and-create-on-first-use pattern as getSkillsForSide, applied to unit
	 * lists. getOtherUnits returns the other list for the same flags.
	 */
	protected final List<UnitModel> getSideUnits(boolean isUserAttacker, boolean sidesSwapped) {
		if ((isUserAttacker && !sidesSwapped) || (!isUserAttacker && sidesSwapped)) {
			if (attackerUnits == null) {
				attackerUnits = new ArrayList<>();
			}
			
			return attackerUnits;
		} else {
			if (defenderUnits == null) {
				defenderUnits = new ArrayList<>();
			}
			
			return defenderUnits;
		}
	}
	
	protected final List<UnitModel> getOtherUnits(boolean isUserAttacker, boolean sidesSwapped) {
		if ((!isUserAttacker && !sidesSwapped) || (isUserAttacker && sidesSwapped)) {
			if (attackerUnits == null) {
				attackerUnits = new ArrayList<>();
			}
			
			return attackerUnits;
		} else {
			if (defenderUnits == null) {
				defenderUnits = new ArrayList<>();
			}
			
			return defenderUnits;
		}
	}
	
	/**
	 * Uses the same pattern for parameter lists. For identical flags, getOtherParameters always
	 * returns the other list.
	 */
	protected final List<ParametersModel> getSideParameters(boolean isUserAttacker, boolean sidesSwapped) {
		if ((isUserAttacker && !sidesSwapped) || (!isUserAttacker && sidesSwapped)) {
			if (attackerParameters == null) {
				attackerParameters = new ArrayList<>();
			}
			
			return attackerParameters;
		} else {
			if (defenderParameters == null) {
				defenderParameters = new ArrayList<>();
			}
			
			return defenderParameters;
		}
	}
	
	protected final List<ParametersModel> getOtherParameters(boolean isUserAttacker, boolean sidesSwapped) {
		if ((!isUserAttacker && !sidesSwapped) || (isUserAttacker && sidesSwapped)) {
			if (attackerParameters == null) {
				attackerParameters = new ArrayList<>();
			}
			
			return attackerParameters;
		} else {
			if (defenderParameters == null) {
				defenderParameters = new ArrayList<>();
			}
			
			return defenderParameters;
		}
	}
	
	/**
	 * A ranking entity opens a RankingPlayerDialog with a newly created dialog controller whose
	 * listener is the hosting activity. A SimulationEntity either shows its messages or replaces
	 * the model's simulations and opens the panel.
	 */
	@Override
	public <E extends Serializable, C extends Controller> void onResult(
			Object data, Bundle params) {
		notifyPageChanged();
		hideLoadingIndicator();

		// notifyPageChanged and hideLoadingIndicator run for any result type, before the type checks.
		if (data instanceof RankingPlayersDialogEntity) {
			RankingPlayersDialogEntity e = (RankingPlayersDialogEntity) data;
			Class<RankingPlayerDialog> clazz = RankingPlayerDialog.class;
			BaseController c = (SocialController) ControllerFactory.createDialogController(clazz);
			// The cast requires the hosting activity to implement Controller.ControllerListener;
			// if it does not, a ClassCastException is thrown.
			c.listener = (Controller.ControllerListener) getActivity();
			DialogFactory.createConfiguredEntityDialog(clazz, e, c, params, null).show(getFragmentManager(), "playerDialog");
		} else if (data instanceof SimulationEntity) {
			SimulationEntity e = (SimulationEntity) data;
			
			// Errors or messages take priority, and the simulations list is not touched when
			// either is present.
			if (e.hasError() || e.hasMessages()) {
				showEntityMessages(e);
			} else {
				model.simulations = e.simulations; 
				updateSimulationsList();
				
				// The panel is only ever opened here, never closed. A result that arrives while
				// the panel is open leaves it open with the new adapter.
				boolean isClosed = (simulationsHolder.getVisibility() == View.GONE);
				
				if (isClosed) {
					Resources res = getContext().getResources();
					expandView(simulationsHolder, res.getDimensionPixelSize(R.dimen.dp300));
					simulationsButton.setImageResource(R.drawable.selector_simulator_close);
				}
			}
		}

		// Runs for every result, which re-enables the view after the onClick paths that returned
		// early.
		enableRootView();
	}
	
	/**
	 * model.simulations may be null, in which case the adapter reports 0 items.
	 */
	private void updateSimulationsList() {
		SimulationListAdapter adapter = new SimulationListAdapter(getContext(), model.simulations);
		simulationsList.setAdapter(adapter);
	}

	/**
	 * Shows the view at height 0 and animates it up to the given pixel height over 300 ms. The
	 * final height is the one passed in, not one measured from content.
	 */
	private static void expandView(final View v, final int targetHeight) {
		v.getLayoutParams().height = 0;
		v.setVisibility(View.VISIBLE);

		ValueAnimator heightAnimator = ValueAnimator.ofObject(
				new HeightEvaluator(v), 0, targetHeight);
		heightAnimator.setDuration(300);
		heightAnimator.start();
	}
	
	/**
	 * Animates from the view's current measured height down to 0 over the given duration. The view
	 * is set to GONE only in onAnimationEnd, so it stays VISIBLE with a shrinking height until the
	 * animation ends.
	 */
	protected final void collapseView(final View v, long duration) {
		int initialHeight = v.getMeasuredHeight();
        ValueAnimator heightAnimator = ValueAnimator.ofObject(new HeightEvaluator(v), initialHeight, 0);      
        heightAnimator.setDuration(duration);
        
        heightAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {				
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				v.setVisibility(View.GONE);
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});

        heightAnimator.start();
	}

	/**
	 * Uses the evaluator as a per-frame hook: each interpolated integer is written into the view's
	 * layout height, and setLayoutParams makes the layout update. Because the height changes as a
	 * side effect, the animator needs no update listener. Example: start 0, end 300 and fraction
	 * 0.5 yield 150 px.
	 */
	protected static final class HeightEvaluator extends IntEvaluator {
	    private View v;
	 
	    public HeightEvaluator(View v) {
	        this.v = v;
	    }
	 
	    @Override
	    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
	        int intEval = super.evaluate(fraction, startValue, endValue);
	        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
	        layoutParams.height = intEval;
	        v.setLayoutParams(layoutParams);
	 
	        return intEval;
	    }
	}

	/**
	 * Closes the panel, then requests the report of the tapped simulation through
	 * MilitaryReportResultAsyncService. The bundle carries the simulation id as military_report_id
	 * and marks the report as a simulation battle for the callback.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		closeSimulationsList();
		
		// The adapter is the SimulationListAdapter set by updateSimulationsList, so getItem
		// returns the Simulation at that array index.
		SimulatorEntity.Simulation simulation = (SimulatorEntity.Simulation) simulationsList.getAdapter().getItem(position);
		SimulatorController simulatorController = this.controller;
		int simulationId = simulation.id;
		Bundle bundle = new Bundle();
		bundle.putInt("military_report_id", simulationId);
		bundle.putBoolean("simulation_battle", true);
		AsyncServiceFactory.createAsyncService(MilitaryReportResultAsyncService.class,
				new MilitaryReportCallback(simulatorController, simulatorController.listener, bundle)).loadSimulationReport(simulationId, 1);
	}
	
	/**
	 * Read-only adapter over the simulations array. It keeps the array given at construction, and
	 * updateSimulationsList replaces the whole adapter rather than updating it.
	 */
	static final class SimulationListAdapter extends BaseAdapter {
		private SimulatorEntity.Simulation[] simulations;
		private LayoutInflater inflater;

		public SimulationListAdapter(Context context, SimulatorEntity.Simulation[] simulations) {
			this.simulations = simulations;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// A null array means there are no simulations, and the ListView then shows its empty
			// view.
			if (simulations == null) {
				return 0;
			}
			
			return simulations.length;
		}

		@Override
		public Object getItem(int position) {
			return simulations[position];
		}

		@Override
		public long getItemId(int position) {
			// Every item reports id 0, so items are identified by position instead, as onItemClick
			// does.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {		
			// A row is inflated only when no recycled view is offered. Because recycled rows keep
			// their old text, every text view is set on each call, including the blank battle
			// type.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.simulator_simulation_item, parent, false);
			}
					
			SimulatorEntity.Simulation simulation = (SimulatorEntity.Simulation) getItem(position);
		
			TextView date = (TextView) convertView.findViewById(R.id.date_text);
			date.setText(simulation.date);
			
			TextView battleType = (TextView) convertView.findViewById(R.id.battle_type);
			
			// The type codes match BATTLE_TYPE_SIEGE (1) and BATTLE_TYPE_FIELD (2); any other
			// value shows an empty label.
			if (simulation.type == 2) {
				battleType.setText(R.string.field_battle);
			} else if (simulation.type == 1) {
				battleType.setText(R.string.siege);
			} else {
				battleType.setText("");
			}

			TextView winner = (TextView) convertView.findViewById(R.id.winner);
			
			if (simulation.isAttackerWinner) {
				winner.setText(R.string.simulator_attacker_wins);
			} else {
				winner.setText(R.string.simulator_defender_wins);
			}
			
			TextView attackerGeAmount = (TextView) convertView.findViewById(R.id.attacker_ge_amount);
			// The GE amounts are turned into strings first and then formatted by
			// NumberFormatter.formatNumericString.
			attackerGeAmount.setText(NumberFormatter.formatNumericString(String.valueOf(simulation.attackerGE)));
			
			TextView defenderGeAmount = (TextView) convertView.findViewById(R.id.defender_ge_amount);
			defenderGeAmount.setText(NumberFormatter.formatNumericString(String.valueOf(simulation.defenderGE)));
			
			return convertView;
		}
	}
	
	/**
	 * A null or empty URL shows the default avatar. Otherwise escaped slashes are unescaped, so
	 * a\/b becomes a/b, and Picasso loads the image resized to avatarSize by avatarSize into the
	 * target.
	 */
	private void loadAvatar(ImageView target, String picltureUrl) {
		String correctUrl;
		
		if (picltureUrl != null && !picltureUrl.equals("")) {
			correctUrl = picltureUrl.replace("\\/", "/");
			Picasso
				.with(getActivity())
				.load(correctUrl)
				.config(Bitmap.Config.ALPHA_8)
				.resize(avatarSize, avatarSize)
				.into(target, null);
		} else {
			target.setImageResource(R.drawable.img_avatar_personal_small);			
		}
	}
	
	/**
	 * Numbers the visible slots: the attacker slot is 1 and the defender slot is 2, and the two
	 * exchange when sides are swapped. isUserAttacker is not consulted.
	 */
	protected final int getSideNumber(boolean isAttacker) {
		if (isAttacker) {
			if (!sidesSwapped) {
				return 1;
			} else {
				return 2;
			}
		} else {
			if (!sidesSwapped) {
				return 2;
			} else {
				return 1;
			}
		}
	}

	/**
	 * Replaces the floor map for the stored attacker side. buildParameters reads it on its next
	 * call, so set it before rebuilding the parameter lists.
	 */
	public final void setAttackerParamOverrides(HashMap<String, Integer> attackerParamOverrides) {
		this.attackerParamOverrides = attackerParamOverrides;
	}
	
	public final void setDefenderParamOverrides(HashMap<String, Integer> defenderParamOverrides) {
		this.defenderParamOverrides = defenderParamOverrides;
	}
	
	/**
	 * Rebuilds one slot's parameter list. The ids are the union of that slot's own model
	 * parameters and the other slot's, with the slot's own values winning. Each id gets a value
	 * and minimum raised to the required and override floors, a maximum, its earlier selection, a
	 * display order and flags for which model side lacks it. Ids without a display name are
	 * dropped, and the list is then sorted.
	 */
	protected final void buildParameters(boolean isAttacker) {
		HashMap<String, String> baseParams = new HashMap();
		final SimulatorEntity.Requirements requirements = model.parameters.requirements;
		HashMap<String, Integer> maxReqs = requirements.max;
		HashMap<String, Integer> reqs = requirements.required;
		
		// Names come from both sides' maps. When an id appears in both, the second putAll wins, so
		// the name from the map applied second is kept.
		HashMap<String, String> baseAttacker = (isUserAttacker && !sidesSwapped) || (!isUserAttacker && sidesSwapped) ? model.parameters.attacker : model.parameters.defender;
		baseParams.putAll(baseAttacker);
		HashMap<String, String> baseDefender = (isUserAttacker && !sidesSwapped) || (!isUserAttacker && sidesSwapped) ? model.parameters.defender : model.parameters.attacker;
		baseParams.putAll(baseDefender);
		
		List<ParametersModel> params;
		
		HashMap<String, Integer> mapSource;
		HashMap<String, Integer> ownParams;
		HashMap<String, Integer> overridenParams;
		
		if (isAttacker) {
			params = getSideParameters(isUserAttacker, sidesSwapped);
			ownParams = getSideInfo(isUserAttacker, sidesSwapped).parameters;
			mapSource = getOtherSideInfo(isUserAttacker, sidesSwapped).parameters;
			
			if ((isUserAttacker && !sidesSwapped) || (!isUserAttacker && sidesSwapped)) {
				if (attackerParamOverrides == null) {
					attackerParamOverrides = new HashMap<>();
				}
				
				overridenParams = attackerParamOverrides;
			} else {
				if (defenderParamOverrides == null) {
					defenderParamOverrides = new HashMap<>();
				}
				
				overridenParams = defenderParamOverrides;
			}
		} else {
			params = getOtherParameters(isUserAttacker, sidesSwapped);
			ownParams = getOtherSideInfo(isUserAttacker, sidesSwapped).parameters;
			mapSource = getSideInfo(isUserAttacker, sidesSwapped).parameters;
			
			if ((!isUserAttacker && !sidesSwapped) || (isUserAttacker && sidesSwapped)) {
				if (attackerParamOverrides == null) {
					attackerParamOverrides = new HashMap<>();
				}
				
				overridenParams = attackerParamOverrides;
			} else {
				if (defenderParamOverrides == null) {
					defenderParamOverrides = new HashMap<>();
				}
				
				overridenParams = defenderParamOverrides;
			}
		}		
		
		// Own values are copied first; ids that only the other side has are then added with the
		// other side's value.
		HashMap<String, Integer> map = new HashMap<>();
		map.putAll(ownParams);
		Iterator<Map.Entry<String, Integer>> it = mapSource.entrySet().iterator();
		
		while (it.hasNext()) {
			Map.Entry<String, Integer> pairs = it.next();
			String key = pairs.getKey();
			
			if (!map.containsKey(key)) {
				map.put(key, pairs.getValue());
			}
		}
		
		// Selections made before this rebuild are saved by id, so the user's choices survive for
		// ids that still exist.
		HashMap<Object, Object> selectedParams = new HashMap<>();
		
		for (ParametersModel p : params) {
			selectedParams.put(p.id, p.selectedValue);
		}
		
		// The list is cleared in place, so every holder of this list sees the rebuilt entries.
		params.clear();
		it = map.entrySet().iterator();
		
		while (it.hasNext()) {
			Map.Entry<String, Integer> pairs = it.next();
			String id = pairs.getKey();
			int value = pairs.getValue();
			String name = baseParams.get(id);
			int minValue = 0;
			
			// Example: a required minimum of 2 for an id with model value 0 gives value 2 and
			// minimum 2. An override of 5 then raises both to 5, while an override of 1 changes
			// neither.
			if (reqs.containsKey(id)) {
				minValue = reqs.get(id);
				
				if (value < minValue) {
					value = minValue;
				}
			}
			
			if (overridenParams.containsKey(id)) {
				int newMin = overridenParams.get(id);
				
				if (value < newMin) {
					value = newMin;
				}
				
				if (minValue < newMin) {
					minValue = newMin;
				}
			} else if (id.equals("27")) {
				minValue = 1;
			}
			
			// A maximum of 0 is used when neither the requirement map nor the morale default
			// applies.
			int maxValue = 0;
			
			if (maxReqs.containsKey(id)) {
				maxValue = maxReqs.get(id);
			} else if (id.equals("morale")) {
				maxValue = 999;
			}
			
			// A value of -1 marks that there was no earlier selection.
			int selectedValue = -1;
			
			if (selectedParams.containsKey(id)) {
				selectedValue = (Integer) selectedParams.get(id);
			}
			
			if (name != null && !name.equals("")) {
				ParametersModel parameter = new ParametersModel();
				parameter.id = id;
				parameter.value = value;
				parameter.name = name;
				parameter.minValue = minValue;
				parameter.maxValue = maxValue;
				int orderById = 0;
				
				// These are fixed display ranks used by the sort; ids not listed keep rank 0.
				switch (id) {
					case "27":
						orderById = 9;
						break;
					case "28":
						orderById = 10;
						break;
					case "29":
						orderById = 11;
						break;
					case "30":
						orderById = 12;
						break;
					case "33":
						orderById = 13;
						break;
					case "251":
						orderById = 1;
						break;
					case "252":
						orderById = 2;
						break;
					case "253":
						orderById = 3;
						break;
					case "254":
						orderById = 4;
						break;
					case "265":
						orderById = 5;
						break;
					case "257":
						orderById = 6;
						break;
					case "260":
						orderById = 7;
						break;
					case "attackPenalty":
						orderById = 8;
						break;
					case "bonus_27":
						orderById = 14;
						break;
					case "bonus_28":
						orderById = 15;
						break;
					case "bonus_29":
						orderById = 16;
						break;
					case "bonus_30":
						orderById = 17;
						break;
					case "capital":
						orderById = 18;
						break;
					case "formation":
						orderById = 19;
						break;
					case "fortressBroken":
						orderById = 20;
						break;
					case "morale":
						orderById = 21;
						break;
					case "premium":
						orderById = 22;
						break;
					case "terrain":
						orderById = 23;
						break;
				}
				
				parameter.orderValue = orderById;
				
				parameter.selectedValue = selectedValue;
				
				// Both flags test the model's fixed attacker and defender maps, regardless of
				// sidesSwapped. Since every id comes from one of those maps, an id that only one
				// side has gets exactly one flag.
				if (!model.attacker.parameters.containsKey(id)) {
					parameter.isRightOnly = true;
				}
				
				if (!model.defender.parameters.containsKey(id)) {
					parameter.isLeftOnly = true;
				}
				
				params.add(parameter);
			}
		}
			
		// Sorting uses ParametersModel's own comparison, because HashMap iteration gives no useful
		// order.
		Collections.sort(params);
	}
	
	/**
	 * Applies bounds for one fortress level to one slot's parameter list. The attacker slot has
	 * its fortress bounds reset to -1. The defender slot takes each listed id's minimum and
	 * maximum from the requirements for that level and clamps the selected value into them.
	 */
	protected final void applyFortressLimits(boolean isAttacker, int fortressLevel) {
		List<ParametersModel> params;
		
		if (isAttacker) {
			params = getSideParameters(isUserAttacker, sidesSwapped);
		} else {
			params = getOtherParameters(isUserAttacker, sidesSwapped);
		}
		
		// Zero counts here too, and the -1 passed by buildParameterMap always lands here. If no
		// entry with id 27 exists, the level stays as passed and is then floored to 0.
		if (fortressLevel <= 0) {
			// fall back to the value of parameter "27", which indexes the per-fortress requirements
			for (ParametersModel parameter : params) {
				if (parameter.id.equals("27")) {
					fortressLevel = parameter.getSelectedOrValue();
					break;
				}
			}
			
			if (fortressLevel < 0) {
				fortressLevel = 0;
			}
		}
		
		final SimulatorEntity.Requirements requirements = model.parameters.requirements;
		// fortressLevel indexes both arrays directly, so it must be within their bounds.
		HashMap<String, Integer> maxMap = requirements.maxByFortess[fortressLevel].levelRequirements;
		HashMap<String, Integer> reqMap = requirements.requiredByFortess[fortressLevel].levelRequirements;
		
		for (ParametersModel parameter : params) {
			if (isAttacker) {
				parameter.maxValueByFortress = -1;
				parameter.minValueByFortress = -1;
			} else {
				String id = parameter.id;
				
				if (reqMap.containsKey(id)) {
					int min = reqMap.get(id);
					parameter.minValueByFortress = min;
					
					// Example: a minimum of 3 with a selected-or-current value of 1 sets
					// selectedValue to 3, while the stored value itself stays unchanged.
					if (parameter.getSelectedOrValue() < min) {
						parameter.selectedValue = min;
					}
				}
				
				if (maxMap.containsKey(id)) {
					int max = maxMap.get(id);
					parameter.maxValueByFortress = max;
					
					if (parameter.getSelectedOrValue() > max) {
						parameter.selectedValue = max;
					}
				}				
			}
		}
	}
	
	/**
	 * Assigns this view's side flags and its per-side lists, generals and skills to the given
	 * SimulatorView. The same list objects are shared rather than having their contents copied.
	 * The override maps and the skill cache are not transferred.
	 */
	@Override
	public void restore(Bundle savedInstanceState, PageView<? extends Serializable, ? extends Controller> savedView) {
		super.restore(savedInstanceState, savedView);
		
		if (savedView != null && savedView instanceof SimulatorView) {
			SimulatorView simulatorView = (SimulatorView) savedView;
			
			simulatorView.sidesSwapped = sidesSwapped;
			simulatorView.isUserAttacker = isUserAttacker;
			simulatorView.attackerParameters = attackerParameters;
			simulatorView.defenderParameters = defenderParameters;
			simulatorView.attackerUnits = attackerUnits;
			simulatorView.defenderUnits = defenderUnits;
			simulatorView.attackerGeneral = attackerGeneral;
			simulatorView.defenderGeneral = defenderGeneral;
			simulatorView.attackerSkills = attackerSkills;
			simulatorView.defenderSkills = defenderSkills;
		}
	}
	
	/**
	 * Builds both sides from the current slot state and hands them to the controller with the
	 * battle type. Re-enabling the root view is left to onResult.
	 */
	private void startBattle(int battleType) {
		SimulatorEntity.SideInfo attacker = buildSideInfo(true);
		SimulatorEntity.SideInfo defender = buildSideInfo(false);

		controller.prepareBattleReport2(attacker, defender, battleType);
	}
	
	/**
	 * Assembles a new SideInfo from the slot's name, an army built from its units, the parameter
	 * values to send and the general.
	 */
	private SimulatorEntity.SideInfo buildSideInfo(boolean isAttacker) {
		SimulatorEntity.SideInfo side = new SimulatorEntity.SideInfo();
		side.userName = (isAttacker) ? getSideInfo(isUserAttacker, sidesSwapped).userName : getOtherSideInfo(isUserAttacker, sidesSwapped).userName;
		
		SimulatorEntity.ArmyInfo army = new SimulatorEntity.ArmyInfo();
		fillArmyInfo(army, isAttacker);
		side.army = army;
		side.parameters = buildParameterMap(isAttacker);
		side.general = buildGeneralInfo(isAttacker);
		
		return side;
	}
	
	/**
	 * Produces a fresh GeneralInfo for the request. If the slot has no stored general yet, it
	 * first seeds one from the model's SideInfo general, which also rebuilds the skill list.
	 * Identity fields are copied when a general exists. Skills and talents become maps from skill
	 * id to the selected level and the selected talent, keeping only non-empty values.
	 */
	private SimulatorEntity.GeneralInfo buildGeneralInfo(boolean isAttacker) {
		SimulatorEntity.GeneralInfo generalInfo = new SimulatorEntity.GeneralInfo();
		SimulatorEntity.GeneralInfo currentGeneralInfo = null;
		List<SkillsModel> skills = null;
		
		if (isAttacker) {
			currentGeneralInfo = getGeneralInfo(isUserAttacker, sidesSwapped);
			skills = getSkillsForSide(isUserAttacker, sidesSwapped);
		} else {
			currentGeneralInfo = getOtherGeneralInfo(isUserAttacker, sidesSwapped);
			skills = getOtherSkills(isUserAttacker, sidesSwapped);
		}

		if (currentGeneralInfo == null) {
			if (isAttacker) {
				applyGeneralInfo(getSideInfo(isUserAttacker, sidesSwapped).general, isAttacker);
				
				currentGeneralInfo = getGeneralInfo(isUserAttacker, sidesSwapped);
				skills = getSkillsForSide(isUserAttacker, sidesSwapped);
			} else {
				applyGeneralInfo(getOtherSideInfo(isUserAttacker, sidesSwapped).general, isAttacker);
				
				currentGeneralInfo = getOtherGeneralInfo(isUserAttacker, sidesSwapped);
				skills = getOtherSkills(isUserAttacker, sidesSwapped);
			}
		}
		
		// This is still null when the model side has no general. The request then carries only the
		// skill and talent maps, and both may be empty.
		if (currentGeneralInfo != null) {
			generalInfo.img = currentGeneralInfo.img;
			generalInfo.isHeir = currentGeneralInfo.isHeir;
			generalInfo.isEmperor = currentGeneralInfo.isEmperor;
			generalInfo.id = currentGeneralInfo.id;
			generalInfo.level = currentGeneralInfo.level;
			generalInfo.name = currentGeneralInfo.name;
		}
		
		HashMap<String, String> skillsSelected = new HashMap<>();
		HashMap<String, String> talentsSelected = new HashMap<>();
		
		if (skills != null) {
			for (SkillsModel skill : skills) {
				String skillId = skill.id;
				String skillLevel = skill.selectedLevel;
				
				if (skillLevel != null && !skillLevel.equals("")) {
					skillsSelected.put(skillId, skillLevel);
				}

				String talentSelectedId = skill.selectedTalentInfo;
				
				if (talentSelectedId != null && !talentSelectedId.equals("")) {
					talentsSelected.put(skillId, talentSelectedId);
				}
			}
		}
		
		generalInfo.skills = skillsSelected;
		generalInfo.talents = talentsSelected;
		
		return generalInfo;
	}
	
	/**
	 * Collects a map from id to selected-or-current value for one slot. An empty list is first
	 * built and then bounded with level -1, which makes applyFortressLimits read the level from
	 * parameter 27.
	 */
	private HashMap<String, Integer> buildParameterMap(boolean isAttacker) {
		HashMap<String, Integer> parametersMap = new HashMap<>();
		
		List<ParametersModel> params;
		
		if (isAttacker) {
			params = getSideParameters(isUserAttacker, sidesSwapped);
		} else {
			params = getOtherParameters(isUserAttacker, sidesSwapped);
		}
		
		if (params == null || params.size() == 0) {
			buildParameters(isAttacker);
			applyFortressLimits(isAttacker, -1);
		}
		
		// Only ids present in the model's attacker map (when isAttacker is true) or defender map
		// (otherwise) are sent, and the map is chosen without regard to sidesSwapped.
		HashMap<String, Integer> defaultParamsMap = (isAttacker) ? model.attacker.parameters : model.defender.parameters;
		
		if (params != null) {
			for (ParametersModel parameter : params) {
				if (defaultParamsMap.containsKey(parameter.id)) {
					parametersMap.put(parameter.id, parameter.getSelectedOrValue());
				}
			}
		}	
		
		return parametersMap;
	}
	
	/**
	 * Fills the army totals and one UnitsInfo per unit, in list order. Counts follow
	 * updateSideStats: field units for the attacker slot, field plus garrison for the defender
	 * slot, and only the defender's UnitsInfo carries garrisonCount. Pillage is truncated to long
	 * here, so a total of 4.5 is sent as 4 while the screen shows 5.
	 */
	private void fillArmyInfo(SimulatorEntity.ArmyInfo armyInfo, boolean isAttacker) {
		List<UnitModel> units = getUnitModels(isAttacker);
		
		SimulatorEntity.UnitsInfo[] unitsInfo = new SimulatorEntity.UnitsInfo[units.size()];
		
		long totalGold = 0;
		double totalPillage = 0d;
		long totalCapacity = 0;		
		
		for (int i = 0; i < units.size(); i++) {
			UnitModel unitModel = units.get(i);
			
			int count = isAttacker ? unitModel.fieldCount : unitModel.fieldCount + unitModel.garrisonCount;
			
			double pillageValue = unitModel.pillageStrength * count;
			totalPillage += pillageValue;
			totalGold += (long) (unitModel.goldEquivalent * count);
			totalCapacity += (long) (unitModel.carryingCapacity * count);		
			
			SimulatorEntity.UnitsInfo unit = new SimulatorEntity.UnitsInfo();
			unit.type = unitModel.type;
			
			unit.fieldCount = unitModel.fieldCount;
			if (!isAttacker) {
				unit.garrisonCount = unitModel.garrisonCount;
			}
			
			unitsInfo[i] = unit;
		}
		
		armyInfo.pillageStrength = (long) totalPillage;
		armyInfo.goldEquivalent = totalGold;
		armyInfo.carryingCapacity = totalCapacity;
		armyInfo.units = unitsInfo;
	}
	
	/**
	 * When the fragment's params carry a report_id, reloads the simulator from that simulation
	 * report. The key is removed first, so a later result does not trigger another reload. The
	 * army tab is asked to refresh and the simulations panel to collapse. From any tab other than
	 * ArmyFragment, the callback bundle also asks to change to tab 0.
	 */
	@Override
	public void onResult(Bundle params) {
		super.onResult(params);
		int militaryReportId = this.params.getInt("report_id", -1);
		
		if (militaryReportId != -1) {
			this.params.remove("report_id");
			
			ArmyFragment.requestRefresh();
			SimulatorFragment.collapseSimulations();

			boolean changeTab = !(this instanceof ArmyFragment);
			SimulatorController simulatorController = this.controller;
			Bundle bundle = new Bundle();
			
			if (changeTab) {
				bundle.putInt("arg_change_tab", 0);
			}
			
			AsyncServiceFactory.createAsyncService(SimulatorAsyncService.class,
					new SimulatorTabsCallback(simulatorController, simulatorController.listener, bundle)).loadSimulatorFromSimulationReport(militaryReportId);
		}
	}
	
	/**
	 * Always false, so this tab never reports a refresh in progress.
	 */
	@Override
	public final boolean isRefreshing2() {
		return false;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.simulator_tab_layout;
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}
}
