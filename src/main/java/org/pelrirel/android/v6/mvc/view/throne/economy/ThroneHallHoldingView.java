/*
 * Builds the economy statistics for the current holding. refreshContent copies the model's
 * resources and population into the parent's value arrays and clears statisticsLayout. It then
 * adds title, basic and label rows for terrain, the special resource, governor skill bonuses,
 * colony protection and the boxed bonus. onViewReady fills the gold labels and creates the
 * CountdownManager that startCountdown uses, so it has to run before a countdown starts. A single
 * timer with id 1 shows the time left until the colony becomes indestructible, and both onCovered
 * and onDestroyView clear it.
 */
package org.pelrirel.android.v6.mvc.view.throne.economy;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.controller.throne.economy.ThroneHallHoldingController;
import org.pelrirel.android.v6.mvc.entity.thronehall.economy.ThroneHallEconomyCurrentHoldingEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.economy.ThroneHallEconomyCurrentHoldingEntity.Population;
import org.pelrirel.android.v6.mvc.entity.thronehall.economy.ThroneHallEconomyCurrentHoldingEntity.Resources.Gold;
import org.pelrirel.android.v6.mvc.entity.thronehall.economy.ThroneHallEconomyCurrentHoldingEntity.Resources.Iron;
import org.pelrirel.android.v6.mvc.entity.thronehall.economy.ThroneHallEconomyCurrentHoldingEntity.Resources.Stone;
import org.pelrirel.android.v6.mvc.entity.thronehall.economy.ThroneHallEconomyCurrentHoldingEntity.Resources.Wood;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.timer.CountdownManager.CountdownEntry;
import org.pelrirel.android.v6.timer.CountdownManager.TickListener;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class ThroneHallHoldingView
        extends ThroneHallEconomyView<ThroneHallEconomyCurrentHoldingEntity, ThroneHallHoldingController>
        implements TickListener {

    /**
     * Gold slots beyond the first five. onViewReady uses the same index for each label and
     * fillResources for each value, so every label stays next to its value.
     */
    private static int specialTradeIndex = 5;
    private static int masterTradeIndex = 6;
    private static int allianceTaxIndex = 7;
    private static int emperorUpkeepIndex = 8;
    private static int unitsUpkeepIndex = 9;
    private static int missionUpkeepIndex = 10;
    /**
     * Copied from the model on each refresh; the colony-protection block is built only when it is
     * true.
     */
    private boolean inColony;

    /**
     * Created in onViewReady and null before then.
     */
    private CountdownManager countdown;

    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
        goldLabels[0] = getStringSafely(R.string.available);
        goldLabels[1] = getStringSafely(R.string.depot_station_transport_capacity);
        goldLabels[2] = getStringSafely(R.string.tax_bonuses);
        goldLabels[4] = getStringSafely(R.string.income_from_taxes);
        // Index 3 holds trade potential and index 4 tax income, which matches what fillResources
        // writes to those gold slots.
        goldLabels[3] = getStringSafely(R.string.trade_potential);
        goldLabels[specialTradeIndex] = getStringSafely(R.string.special_trade_resource);
        goldLabels[masterTradeIndex] = getStringSafely(R.string.governor_trade_bonus);
        goldLabels[allianceTaxIndex] = getStringSafely(R.string.aliance_tax);
        goldLabels[emperorUpkeepIndex] = getStringSafely(R.string.emperor_upkeep_bonus);

        goldLabels[unitsUpkeepIndex] = getStringSafely(R.string.units_upkeep_here);
        goldLabels[missionUpkeepIndex] = getStringSafely(R.string.mission_upkeep_here);

        countdown = new CountdownManager(this);
        countdown.scheduleTick();
    }

    @Override
    public final void refreshContent() {

        inColony = model.inColony;

        // Every row is removed first, so each refresh rebuilds the list rather than adding to it.
        statisticsLayout.removeAllViews();

        addRelocationEfficiency(model.efficiency);

        happinessCurrent = (int) model.happinessInfo.current;
        happinessMax = model.happinessInfo.max;

        // fillResources picks its fields by the runtime type of the object passed in, so a null or
        // an unexpected type leaves that array unchanged.
        fillResources(model.resources.wood, woodValues);
        fillResources(model.resources.iron, ironValues);
        fillResources(model.resources.stone, stoneValues);
        fillResources(model.resources.gold, goldValues);
        fillResources(model.population, populationValues);

        // The value arrays are all filled before addSections is called.
        addSections();

        String terrainTxt = String.format("%s %s", model.terrainType, getStringSafely(R.string.terrain));
        View terrain = createTitleRow(terrainTxt, 0);
        statisticsLayout.addView(terrain);

        ThroneHallEconomyCurrentHoldingEntity.TerrainModifiersItem[] terrainArray = model.terrainModifiers;
        // The terrain title is always added; each modifier then adds a row that is green when
        // positive and red otherwise, and a null or empty array adds no rows.
        if (terrainArray != null && terrainArray.length != 0) {
            View terrainRow;
            for (int i = 0; i < terrainArray.length; i++) {
                terrainRow = createBasicRow(terrainArray[i].label, terrainArray[i].value);
                setBonusColor(terrainRow, terrainArray[i].isPositive);
                statisticsLayout.addView(terrainRow);
            }
        }

        String specBonuse = model.specialResName;
        String info = model.specialResBonus;
        // The special resource title appears only for a non-null, non-empty name, and the bonus
        // line under it only when the bonus text is also non-empty.
        if (specBonuse != null && !specBonuse.equals("")) {
            View specBonuseTitle = createTitleRow(specBonuse, 0);
            if (specBonuseTitle != null) {
                statisticsLayout.addView(specBonuseTitle);
                if (info != null && !info.equals("")) {
                    String infoTxt = String.format("- %s", info);
                    View labelView = createLabelView(infoTxt);
                    statisticsLayout.addView(labelView);
                }
            }
        }

        ThroneHallEconomyCurrentHoldingEntity.HoldingSkillBonusesItem[] bonusArray = model.holdingSkillBonuses;
        if (bonusArray != null && bonusArray.length != 0) {
            String gBonuseTxt = getStringSafely(R.string.governor_skill_bonuses);
            gBonuseTxt = gBonuseTxt.replace(":", "");
            View gBonuseTitle = createTitleRow(gBonuseTxt, 0);
            View govBonuseRow;

            statisticsLayout.addView(gBonuseTitle);
            for (int i = 0; i < bonusArray.length; i++) {
                govBonuseRow = createBasicRow(bonusArray[i].label, bonusArray[i].value);
                // Governor skill bonus rows are always colored green.
                setBonusColor(govBonuseRow, true);
                statisticsLayout.addView(govBonuseRow);
            }
        }
        View indestructibleColony = null, informationTitle = null;

        if (inColony) {
            boolean isIndestructibleColony = model.isIndestructibleColony;
            int indestructibleColonyIn = model.indestructibleColonyIn;

            // Three cases show a row. With no protection and 0 seconds, the build-fortress text is
            // shown. With protection and 0 or fewer seconds, the colony is shown as
            // indestructible. With no protection and time left, a countdown is shown. Any other
            // mix, such as protection with time still left, sets no row, so neither the row nor
            // the Information title is added.
            if (!isIndestructibleColony && indestructibleColonyIn == 0) {
                String indestructibleText = getStringSafely(R.string.build_fortress_8);
                indestructibleColony = createLabelView(indestructibleText);
            } else if (isIndestructibleColony && indestructibleColonyIn <= 0) {
                String colonyIsIndestructible = getStringSafely(R.string.colony_is_indestructible);
                indestructibleColony = createLabelView(colonyIsIndestructible);
            } else if (!isIndestructibleColony && indestructibleColonyIn > 0) {
                String indestructibleInTxt = getStringSafely(R.string.indestructible_colony_in);
                indestructibleColony = inflater.inflate(R.layout.basic_row_in_economy_statistic, null);
                final TextView basicRowText = (TextView) indestructibleColony.findViewById(R.id.text_in_basic_row);
                basicRowText.setText(String.valueOf(indestructibleInTxt));
                final TextView basicRowForDays = (TextView) indestructibleColony.findViewById(R.id.text_view_for_days);
                final TextView basicRowText1 = (TextView) indestructibleColony.findViewById(R.id.amount_in_basic_row);

                // seconds per day
                if (indestructibleColonyIn > 86400) {
                    int countDays = indestructibleColonyIn / 86400;
                    String daysText;
                    // One day uses the singular label; two or more use the plural.
                    if (countDays > 1) {
                        daysText = getStringSafely(R.string.alliance_casle_days);
                    } else {
                        daysText = getStringSafely(R.string.alliance_casle_day);
                    }
                    String concatDays = String.format("%d %s", countDays, daysText);
                    basicRowForDays.setText(concatDays);
                    basicRowForDays.setVisibility(View.VISIBLE);

                    startCountdown(indestructibleColonyIn - (countDays * 86400), basicRowText1);
                } else {
                    startCountdown(indestructibleColonyIn, basicRowText1);
                    basicRowForDays.setVisibility(View.GONE);
                }
            }
            if (indestructibleColony != null) {
                String informationTxt = getString(R.string.information);
                // informationTitle stays set so the boxed bonus section below reuses it instead of
                // adding a second Information title.
                informationTitle = createTitleRow(informationTxt, 0);
                statisticsLayout.addView(informationTitle);
                statisticsLayout.addView(indestructibleColony);
            }
        }

        boolean boxedBonus = model.hasBoxedBonus;
        if (boxedBonus) {
            if (informationTitle == null) {
                String informationTxt = getString(R.string.information);
                informationTitle = createTitleRow(informationTxt, 0);
                statisticsLayout.addView(informationTitle);
            }
            String boxedBonuseText = model.boxedBonusValue;
            View boxedBonuse = createLabelView(boxedBonuseText);
            statisticsLayout.addView(boxedBonuse);
        }
    }

    /**
     * Writes formatted strings into fixed slots of valueArray, with "%%" adding a literal percent
     * sign. Gold writes up to index 10 and population only 0 to 3, so each array must be long
     * enough for its resource. A wood production bonus of 15 puts 15, a space and a percent sign,
     * in LocaleUtil's number format, into slot 2.
     */
    private static void fillResources(Object resource, String[] valueArray) {
        if (resource instanceof Wood) {
            Wood wood = (Wood) resource;
            valueArray[0] = LocaleUtil.format("%d", wood.available);
            valueArray[1] = LocaleUtil.format("%d", wood.capacity);
            valueArray[2] = LocaleUtil.format("%d %%", wood.productionBonus);
            valueArray[3] = LocaleUtil.format("%d %%", wood.allianceTax);
            valueArray[4] = LocaleUtil.format("%d", wood.totalIncome);
        } else if (resource instanceof Iron) {
            Iron iron = (Iron) resource;
            valueArray[0] = LocaleUtil.format("%d", iron.available);
            valueArray[1] = LocaleUtil.format("%d", iron.capacity);
            valueArray[2] = LocaleUtil.format("%d %%", iron.productionBonus);
            valueArray[3] = LocaleUtil.format("%d %%", iron.allianceTax);
            valueArray[4] = LocaleUtil.format("%d", iron.totalIncome);
        } else if (resource instanceof Stone) {
            Stone stone = (Stone) resource;
            valueArray[0] = LocaleUtil.format("%d", stone.available);
            valueArray[1] = LocaleUtil.format("%d", stone.capacity);
            valueArray[2] = LocaleUtil.format("%d %%", stone.productionBonus);
            valueArray[3] = LocaleUtil.format("%d %%", stone.allianceTax);
            valueArray[4] = LocaleUtil.format("%d", stone.totalIncome);
        } else if (resource instanceof Gold) {
            Gold gold = (Gold) resource;
            valueArray[0] = LocaleUtil.format("%d", gold.available);
            valueArray[1] = LocaleUtil.format("%d", gold.capacity);
            valueArray[2] = LocaleUtil.format("%d %%", gold.additional.taxCollectorSkill);
            valueArray[4] = LocaleUtil.format("%d", gold.taxIncome);
            valueArray[3] = LocaleUtil.format("%d", gold.additional.tradePotential);
            valueArray[specialTradeIndex] = LocaleUtil.format("%d %%", gold.additional.specialResourceForTrade);
            valueArray[masterTradeIndex] = LocaleUtil.format("%d %%", gold.additional.masterOfTradeSkill);
            valueArray[allianceTaxIndex] = LocaleUtil.format("%d %%", gold.additional.allianceTax);
            valueArray[emperorUpkeepIndex] = LocaleUtil.format("%d %%", gold.additional.militaryEconomistSkill);
            valueArray[unitsUpkeepIndex] = LocaleUtil.format("%d", gold.additional.armyUpkeep);
            valueArray[missionUpkeepIndex] = LocaleUtil.format("%d", gold.additional.armyOnMissionUpkeep);
        } else if (resource instanceof Population) {
            Population population = (Population) resource;
            valueArray[0] = LocaleUtil.format("%d", population.count);
            valueArray[1] = LocaleUtil.format("%d", population.growth);
            valueArray[2] = LocaleUtil.format("%d", population.lostFromFarms);
            valueArray[3] = LocaleUtil.format("%d", population.limit);
        }
    }

    private void setBonusColor(View bonuseView, boolean positive) {
        // Only the amount text of the row is recolored; the label keeps its color.
        TextView amountInRow = (TextView) bonuseView.findViewById(R.id.amount_in_basic_row);
        amountInRow.setTextColor(positive ?
                getResources().getColor(R.color.TextColorGreen) :
                getResources().getColor(R.color.TextColorRed));
    }

    private void startCountdown(int seconds, TextView view) {
        // Timer 1 is removed before the new one is added, so a refresh replaces the countdown
        // rather than running two on the same text view; seconds become milliseconds, so 27200
        // becomes 27200000.
        countdown.removeTimer(1);
        CountdownEntry entry = new CountdownEntry(seconds * 1000, 1, view);
        countdown.addTimer(entry);
    }

    @Override
    public final void onTimerFinished(int position) {
    }

    @Override
    public final void onCovered() {
        super.onCovered();
        // countdown is null if the view is covered before onViewReady. clear() stops any
        // running timer.
        if (countdown != null) {
            countdown.clear();
        }
    }

    @Override
    public final void onDestroyView() {
        // The next view gets a new manager in onViewReady, so this one stops with its view.
        if (countdown != null) {
            countdown.clear();
        }
        super.onDestroyView();
    }
}
