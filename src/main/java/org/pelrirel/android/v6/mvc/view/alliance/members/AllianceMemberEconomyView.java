/*
 * Shows one alliance member's economy: stock and hourly income of wood, iron, stone and gold,
 * upkeep, population figures, happiness, tax, collection efficiency, building levels and total
 * income. onViewReady looks up every TextView once, and refreshContent reads the
 * AllianceMemberEconomyEntity model and writes formatted values into those views. The generic
 * parameters fix the model type and the AllianceMembersTrainingController type, and the view has
 * no title bar.
 */
package org.pelrirel.android.v6.mvc.view.alliance.members;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.controller.alliance.members2.AllianceMembersTrainingController;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberEconomyEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberEconomyEntity.CurrentResources;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberEconomyEntity.Happiness;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberEconomyEntity.IncomePerHour;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class AllianceMemberEconomyView extends BaseViewFragment<AllianceMemberEconomyEntity, AllianceMembersTrainingController> {

	private TextView userNameView;
	private TextView woodView;
	private TextView ironView;
	private TextView stoneView;
	private TextView goldView;
	private TextView incomeWoodView;
	private TextView incomeIronView;
	private TextView incomeStoneView;
	private TextView incomeGoldView;
	private TextView upkeepView;
	private TextView idleVillagersView;
	private TextView workersView;
	private TextView homelessPopulationView;
	private TextView wholePopulationView;
	private TextView populationLimitView;
	private TextView populationGrowthView;
	private TextView happinessView;
	private TextView taxView;
	private TextView efficiencyView;
	private TextView universityLevelView;
	private TextView architectureLevelView;
	private TextView incomeView;
	private TextView lostFromFarmsView;

	@Override
	public final int getLayoutId() {
		return R.layout.view_alliance_member_economy;
	}

	@Override
	public final void onViewReady(View view) {
		// Every lookup must happen before refreshContent, which writes to these fields without
		// null checks.
		userNameView = (TextView) view.findViewById(R.id.members_user_name);
		woodView = (TextView) view.findViewById(R.id.current_wood);
		ironView = (TextView) view.findViewById(R.id.current_iron);
		stoneView = (TextView) view.findViewById(R.id.current_stone);
		goldView = (TextView) view.findViewById(R.id.current_gold);
		incomeWoodView = (TextView) view.findViewById(R.id.income_wood);
		incomeIronView = (TextView) view.findViewById(R.id.income_iron);
		incomeStoneView = (TextView) view.findViewById(R.id.income_stone);
		incomeGoldView = (TextView) view.findViewById(R.id.income_gold);
		upkeepView = (TextView) view.findViewById(R.id.empire_upkeep);
		idleVillagersView = (TextView) view.findViewById(R.id.idle_villagers);
		workersView = (TextView) view.findViewById(R.id.members_workers);
		homelessPopulationView = (TextView) view.findViewById(R.id.members_homeless_population);
		wholePopulationView = (TextView) view.findViewById(R.id.members_whole_population);
		populationLimitView = (TextView) view.findViewById(R.id.members_population_limit);
		populationGrowthView = (TextView) view.findViewById(R.id.members_population_growth);
		happinessView = (TextView) view.findViewById(R.id.members_current_happyness);
		taxView = (TextView) view.findViewById(R.id.members_tax);
		efficiencyView = (TextView) view.findViewById(R.id.members_efficiency);
		universityLevelView = (TextView) view.findViewById(R.id.university_level);
		architectureLevelView = (TextView) view.findViewById(R.id.arhitecture_level);
		incomeView = (TextView) view.findViewById(R.id.empire_income);
		lostFromFarmsView = (TextView) view.findViewById(R.id.members_population_lost_from_farms);
	}

	@Override
	public final void refreshContent() {
		userNameView.setText(model.userName);
		// currentResources, incomePerHour, happiness and tax are dereferenced without checks, so
		// the model must carry all of them or refreshContent throws NullPointerException.
		CurrentResources currentResources = model.currentResources;
		int wood = currentResources.wood;
		// Each resource count passes through NumberFormatter.formatObject before display; the four
		// stock values and the four hourly incomes follow the same steps.
		String woodRes = NumberFormatter.formatObject(wood);
		woodView.setText(woodRes);
		int iron = currentResources.iron;
		String ironRes = NumberFormatter.formatObject(iron);
		ironView.setText(ironRes);
		int stone = currentResources.stone;
		String stoneRes = NumberFormatter.formatObject(stone);
		stoneView.setText(stoneRes);
		int gold = currentResources.gold;
		String goldRes = NumberFormatter.formatObject(gold);
		goldView.setText(goldRes);
		IncomePerHour incomePerHour = model.incomePerHour;
		int incomeWood = incomePerHour.wood;
		String incomeWoodRes = NumberFormatter.formatObject(incomeWood);
		incomeWoodView.setText(incomeWoodRes);
		int incomeIron = incomePerHour.iron;
		String incomeIronRes = NumberFormatter.formatObject(incomeIron);
		incomeIronView.setText(incomeIronRes);
		int incomeStone = incomePerHour.stone;
		String incomeStoneRes = NumberFormatter.formatObject(incomeStone);
		incomeStoneView.setText(incomeStoneRes);
		int incomeGold = incomePerHour.gold;
		String incomeGoldRes = NumberFormatter.formatObject(incomeGold);
		incomeGoldView.setText(incomeGoldRes);
		int empireUpkeep = model.empireUpkeep;
		String empireUpkeepRes = NumberFormatter.formatObject(empireUpkeep);
		// The formatted upkeep gets a leading minus sign, so it reads as a deduction from income.
		upkeepView.setText(LocaleUtil.format("-%s", empireUpkeepRes));
		// The model's freePopulation is what the idle-villagers view shows.
		int freePopulation = model.freePopulation;
		String freePopulationRes = NumberFormatter.formatObject(freePopulation);
		idleVillagersView.setText(freePopulationRes);
		int workers = model.workers;
		String workersRes = NumberFormatter.formatObject(workers);
		workersView.setText(workersRes);
		int homelessPopulation = model.homelessPopulation;
		String homelessPopulationRes = NumberFormatter.formatObject(homelessPopulation);
		homelessPopulationView.setText(homelessPopulationRes);
		int population = model.population;
		String populationRes = NumberFormatter.formatObject(population);
		wholePopulationView.setText(populationRes);
		int populationLimit = model.populationLimit;
		String populationLimitRes = NumberFormatter.formatObject(populationLimit);
		populationLimitView.setText(populationLimitRes);
		int populationGrowth = model.populationGrowth;
		String populationGrowthRes = NumberFormatter.formatObject(populationGrowth);
		populationGrowthView.setText(populationGrowthRes);
		Happiness happiness = model.happiness;
		double current = happiness.current;
		int maximum = happiness.maximum;
		// A whole-number happiness is printed without a fraction: 75.0 with maximum 100 shows
		// "75/100", while 75.5 shows "75.5/100" via %s.
		if (current == ((long) current)) {
			happinessView.setText(LocaleUtil.format("%d/%s", (long) current, maximum));
		} else {
			happinessView.setText(LocaleUtil.format("%s/%s", current, maximum));
		}
		// Passed through %s, so a null tax name would be shown as the text "null".
		String taxName = model.tax.name;
		taxView.setText(String.format("%s", taxName));
		taxView.setText(String.format("%s", taxName));
		int collectability = model.collectability;
		// %% writes a literal percent sign: a collectability of 85 shows "85%".
		efficiencyView.setText(String.format("%d%%", collectability));
		int universityLevel = model.universityLevel;
		// Building levels are shown as plain String.valueOf digits, without NumberFormatter.
		universityLevelView.setText(String.valueOf(universityLevel));
		int architectureLevel = model.architectureLevel;
		architectureLevelView.setText(String.valueOf(architectureLevel));
		int totalIncome = model.totalIncome;
		String incomeRes = NumberFormatter.formatObject(totalIncome);
		incomeView.setText(incomeRes);
		int populationLostFromFarms = model.populationLostFromFarms;
		String lostFromFarmsRes = NumberFormatter.formatObject(populationLostFromFarms);
		lostFromFarmsView.setText(lostFromFarmsRes);
		// Only a negative value changes the colour, to red; a zero or positive value leaves the
		// current text colour as it is.
		if (populationLostFromFarms < 0) {
			lostFromFarmsView.setTextColor(getResources().getColor(R.color.TextColorRed));
		}
	}

	@Override
	public final boolean isHiddenWhenCovered() {
		// Returns false, so this view is not hidden when another view covers it.
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.alliance_members_economy_title);
	}

	@Override
	protected boolean hasTitleBar() {
		// Returns false, so no title bar is shown for this view.
		return false;
	}
}
