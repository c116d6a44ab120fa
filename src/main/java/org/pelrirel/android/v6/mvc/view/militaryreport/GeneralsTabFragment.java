/*
 * Shows each side's general from a battle report: the name on a green or red background by
 * outcome, a portrait, battle experience, and a grid of talents followed by skills. onViewReady
 * builds the optional simulate footer, finds both side containers and their "no general" labels,
 * and creates the listener that opens MilitarySkillDialog. refreshContent then fills both sides
 * and treats a null side as having no general. The simulate button closes the view when params
 * hold simulation_battle; otherwise it loads the simulator for the report id and reports through
 * SimulatorSecondaryCallback.
 */
package org.pelrirel.android.v6.mvc.view.militaryreport;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.custom.view.GreatPeopleView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.commandcenter4.SimulatorSecondaryCallback;
import org.pelrirel.android.v6.mvc.controller.commandcenter4.SimulatorSecondaryController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.simulator.SimulatorAsyncService;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportGeneralsEntity;
import org.pelrirel.android.v6.mvc.entity.militaryreport.stats.BonusStats;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class GeneralsTabFragment
		extends
		TabFragment<MilitaryReportGeneralsEntity, SimulatorSecondaryController>
		implements View.OnClickListener {
	private ViewGroup attackerGeneral;
	private ViewGroup defenderGeneral;
	private TextView attackerNoGeneral;
	private TextView defenderNoGeneral;

	private SkillClickListener skillListener;
	/**
	 * onClick recognizes the simulate button only by comparing the clicked view's id with this
	 * value.
	 */
	private static final int SIMULATE_ACTION_ID = 3;

	@Override
	public void onViewReady(View view) {
		super.onViewReady(view);

		List<View> actions = new ArrayList<>();
		MilitaryReportFragment mrf = (MilitaryReportFragment) getParentFragment();
		// The button is offered only when the parent MilitaryReportFragment has a pending attack
		// and the tutorial is not running; a null parent counts as no pending attack.
		boolean isProPlayer = mrf != null && mrf.hasPendingAttack;
		if (isProPlayer && !isInTutorial) {
			Button simButton = new IOButton(getActivity());
			simButton.setText(R.string.simulate);
			simButton.setId(SIMULATE_ACTION_ID);
			simButton.setOnClickListener(this);
			actions.add(simButton);
		}

		if (actions.size() > 0) {
			TwoColumnsLayout buttonsLayout = new TwoColumnsLayout(getActivity());
			buttonsLayout.setViews(actions);
			setFooterView(buttonsLayout);
			showFooter();
		} else {
			hideFooter();
		}

		attackerGeneral = (ViewGroup) view
				.findViewById(R.id.attacker_general);
		defenderGeneral = (ViewGroup) view
				.findViewById(R.id.defender_general);

		// Each label is looked up inside its own side container, so the same no_general id
		// resolves to a separate view for each side.
		attackerNoGeneral = (TextView) attackerGeneral
				.findViewById(R.id.no_general);
		defenderNoGeneral = (TextView) defenderGeneral
				.findViewById(R.id.no_general);

		// The listener is shared by both sides' SkillAdapters. It shows the dialog through
		// mCallbackSafeFragmentManager under the tag "skillsDialog", and isTalent tells the dialog
		// whether the tapped entry came from the talents.
		skillListener = new SkillClickListener() {
			@Override
			public void onSkillClick(BonusStats skill, boolean isTalent) {
				
				MilitarySkillDialog.newInstance(skill, isTalent).show(
						GeneralsTabFragment.this.mCallbackSafeFragmentManager,
						"skillsDialog");
			}
		};
	}

	@Override
	public void reloadData() {
		if (params == null) {
			params = new Bundle();
		}
		// params is created if it is absent, and the open-village flag is set before
		// super.reloadData() on every reload.
		params.putBoolean("arg_open_village_on_refresh", true);
		super.reloadData();
	}

	@Override
	public void refreshContent() {

		// The "no general" label is shown when a side has no general and hidden otherwise.
		attackerNoGeneral.setVisibility(model.attacker == null ? View.VISIBLE : View.GONE);
		defenderNoGeneral.setVisibility(model.defender == null ? View.VISIBLE : View.GONE);

		// Each helper handles a null side on its own. setupName and setupGeneralView also check
		// data.general, while setupExperience and setupSkills read data.general whenever data is
		// not null.
		setupName(attackerGeneral, model.attacker, true);
		setupName(defenderGeneral, model.defender, false);
		setupGeneralView(attackerGeneral, model.attacker);
		setupGeneralView(defenderGeneral, model.defender);
		setupExperience(attackerGeneral, model.attacker);
		setupExperience(defenderGeneral, model.defender);
		setupSkills(attackerGeneral, model.attacker);
		setupSkills(defenderGeneral, model.defender);

	}

	/**
	 * A null side leaves its skill grid untouched. Otherwise the grid gets a new adapter holding
	 * the talents first, then the skills.
	 */
	private void setupSkills(ViewGroup generalViewGroup,
			MilitaryReportGeneralsEntity.GeneralData data) {
		if (data != null) {
			ExpandableHeightGridView skillGrid = (ExpandableHeightGridView) generalViewGroup
					.findViewById(R.id.skills_grid);
			skillGrid.setAdapter(new SkillAdapter(getActivity(), data.general.talents,
					data.general.skills, skillListener));
		}
	}

	/**
	 * Only the first gained-XP entry is shown, so entries valued 40 and 15 display "40". A general
	 * with no entries hides the experience group with INVISIBLE, which keeps its space; a null
	 * side uses GONE, which removes it.
	 */
	private static void setupExperience(ViewGroup generalViewGroup,
			MilitaryReportGeneralsEntity.GeneralData data) {
		if (data != null) {
			TextView exp = (TextView) generalViewGroup
					.findViewById(R.id.battle_experience);
			MilitaryReportGeneralsEntity.General.GainedXPItem[] itemsXp = data.general.gainedXP;

			if (itemsXp != null && itemsXp.length > 0) {
				exp.setText(NumberFormatter.formatObject(itemsXp[0].value));
			} else {
				((ViewGroup) generalViewGroup
						.findViewById(R.id.experience_group))
						.setVisibility(View.INVISIBLE);
			}
		} else {
			((ViewGroup) generalViewGroup.findViewById(R.id.experience_group))
					.setVisibility(View.GONE);
		}
	}

	/**
	 * A portrait is set only when the data, the general and its imgPath all exist. Otherwise an
	 * empty General is set and then cleared, so no person is shown. The view is disabled in both
	 * cases.
	 */
	private static void setupGeneralView(ViewGroup generalViewGroup,
			MilitaryReportGeneralsEntity.GeneralData data) {
		GreatPeopleView generalView = (GreatPeopleView) generalViewGroup
				.findViewById(R.id.military_report_general_view);
		if (data != null && data.general != null && data.general.imgPath != null) {
			generalView.setIsGeneral(true);
			generalView.setPerson(data.general, false);
		} else {
			MilitaryReportGeneralsEntity.General temp = new MilitaryReportGeneralsEntity.General();
			generalView.setPerson(temp, false);
			generalView.clearPerson();
		}
		generalView.setEnabled(false);
	}

	/**
	 * The name background uses the same win test as the armies tab: green for the winning side,
	 * red otherwise. A missing name shows "-".
	 */
	private void setupName(ViewGroup generalViewGroup,
			MilitaryReportGeneralsEntity.GeneralData data, boolean isAttacker) {

		TextView name = (TextView) generalViewGroup.findViewById(R.id.name);
		boolean b = isAttacker ? model.isAttackerWinner
				: !model.isAttackerWinner;
		int backgroundId = b ? R.drawable.green : R.drawable.red;
		name.setBackgroundResource(backgroundId);

		if (data != null && data.general != null && data.general.name != null) {
			name.setText(data.general.name);
		} else {
			name.setText("-");
		}
	}

	@Override
	public void onClick(View v) {
		playSound();
		if (v.getId() == SIMULATE_ACTION_ID) {
			// With simulation_battle present in params, the button only closes the view and sends
			// no request.
			if (params.containsKey("simulation_battle")) {
				closeView();
				return;
			}
			int reportId = params.getInt("military_report_id");
			AsyncServiceFactory.createAsyncService(SimulatorAsyncService.class,
					new SimulatorSecondaryCallback(controller, controller.listener)).loadSimulator(reportId);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_military_report_generals;
	}

	@Override
	public boolean isRefreshing2() {
		return false;
	}

	interface SkillClickListener {
		void onSkillClick(BonusStats skill, boolean isTalent);
	}

	/**
	 * Merges talents and skills into one BonusStats array, talents first, and keeps talentCount so
	 * that lower positions are known to be talents. For example, 2 talents and 3 skills give 5
	 * cells; positions 0 and 1 show the talent mark, and positions 2 to 4 do not.
	 */
	static final class SkillAdapter extends BaseAdapter {
		private int talentCount;
		private LayoutInflater inflater;
		private SkillClickListener listener;

		private BonusStats[] bonuses;

		public SkillAdapter(Context context,
				MilitaryReportGeneralsEntity.General.TalentsItem[] talents,
				MilitaryReportGeneralsEntity.General.SkillsItem[] skills, SkillClickListener listener) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.listener = listener;

			int bonusesCount = 0;

			if (talents != null) {
				talentCount = talents.length;

				bonusesCount += talentCount;
			}

			if (skills != null) {
				bonusesCount += skills.length;
			}

			// The array is created only for a nonzero total. When the total is zero, both inputs
			// are null or empty, so the fill loops store nothing and getCount returns 0.
			if (bonusesCount != 0) {
				bonuses = new BonusStats[bonusesCount];
			}

			int index = 0;
			if (talents != null) {
				for (MilitaryReportGeneralsEntity.General.TalentsItem talent : talents) {
					bonuses[index++] = talent;
				}
			}

			if (skills != null) {
				for (MilitaryReportGeneralsEntity.General.SkillsItem skill : skills) {
					bonuses[index++] = skill;
				}
			}
		}

		@Override
		public int getCount() {
			return bonuses == null ? 0 : bonuses.length;
		}

		@Override
		public Object getItem(int position) {
			return bonuses[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.military_report_skill_item, parent, false);
			}

			final BonusStats bonus = bonuses[position];

			ImageView talentImg = (ImageView) convertView
					.findViewById(R.id.talent_img);
			// The icon is looked up by the bonus id, formatted as a string.
			Drawable talentIcon = ImageUtil.getSkillDrawable(
					LocaleUtil.format("%s",
							bonus.getId()), true,
					parent.getContext());
			talentImg.setImageDrawable(talentIcon);

			TextView skillBonus = (TextView) convertView
					.findViewById(R.id.skill_bonus);
			skillBonus.setText(bonus.getBonus());

			ImageView talentMark = (ImageView) convertView
					.findViewById(R.id.talent_mark);
			// Works only because talents fill the first talentCount slots of bonuses.
			if (position < talentCount) {
				talentMark.setVisibility(View.VISIBLE);
			} else {
				talentMark.setVisibility(View.GONE);
			}

			TextView level = (TextView) convertView.findViewById(R.id.level);
			// The level badge appears only for a positive level and is removed with GONE
			// otherwise.
			if (bonus.getLevel() > 0) {
				level.setVisibility(View.VISIBLE);
				level.setText(String.valueOf(bonus.getLevel()));
			} else {
				level.setVisibility(View.GONE);
			}

			// isTalent is computed with the same position < talentCount test used for the talent
			// mark, so the dialog and the mark always agree.
			talentImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onSkillClick(bonus, position < talentCount);
					}
				}
			});

			return convertView;
		}
	}
}
