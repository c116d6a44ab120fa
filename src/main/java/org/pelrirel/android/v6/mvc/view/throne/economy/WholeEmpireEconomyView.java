/*
 * Fills the shared economy view with whole-empire figures. onViewReady relabels the second
 * raw-resource row and sets all twelve gold labels. refreshContent copies the entity's efficiency,
 * happiness and per-resource numbers into the base class's fields and value arrays, then builds
 * the rows. fillValues formats each figure into the slot matching its label index and appends " %"
 * to percentages, so the base view shows those without number formatting.
 */
package org.pelrirel.android.v6.mvc.view.throne.economy;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.throne.economy.ThroneHallHoldingController;
import org.pelrirel.android.v6.mvc.entity.thronehall.economy.ThroneHallEconomyWholeEmpireEntity;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class WholeEmpireEconomyView extends
        ThroneHallEconomyView<ThroneHallEconomyWholeEmpireEntity, ThroneHallHoldingController> {

    @SuppressWarnings("ConstantConditions")
    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
        resourceLabels[1] = getStringSafely(R.string.special_resource);
        // The index order here must match the slots fillValues writes for gold, from available at
        // 0 to total income at 11.
        goldLabels[0] = getStringSafely(R.string.available);
        goldLabels[1] = getStringSafely(R.string.depot_station_transport_capacity);
        goldLabels[2] = getStringSafely(R.string.special_trade_resource);
        goldLabels[3] = getStringSafely(R.string.governor_trade_bonus);
        goldLabels[4] = getStringSafely(R.string.taxes_income);
        goldLabels[5] = getStringSafely(R.string.trade_income);
        goldLabels[6] = getStringSafely(R.string.aliance_tax);
        goldLabels[7] = getStringSafely(R.string.loan_payment);
        goldLabels[8] = getStringSafely(R.string.emperor_upkeep_bonus);
        goldLabels[9] = getStringSafely(R.string.units_upkeep);
        goldLabels[10] = getStringSafely(R.string.mission_upkeep);
        goldLabels[11] = getStringSafely(R.string.total_income);
    }

    @Override
    public final void refreshContent() {
        // Order matters here. The efficiency row is appended first, so it sits above every section
        // that addSections adds at the end. The happiness fields must also be set before
        // addSections reads them for the population section.
        hasHappiness = true;
        super.addRelocationEfficiency(model.efficiency);
        // If current is fractional, the cast drops the fraction, so 74.9 becomes 74 and gets the
        // second happiness icon rather than the first.
        happinessCurrent = (int) model.happinessInfo.current;
        happinessMax = model.happinessInfo.max;
        ThroneHallEconomyWholeEmpireEntity.Resources resources = model.resources;
        fillValues(resources.wood, woodValues);
        fillValues(resources.iron, ironValues);
        fillValues(resources.stone, stoneValues);
        fillValues(resources.gold, goldValues);
        fillValues(model.population, populationValues);

        addSections();
    }

    /**
     * Dispatches on the runtime type. An object of none of these types, including null, leaves the
     * array unchanged.
     */
    private static void fillValues(Object object, String[] values) {
        if (object instanceof ThroneHallEconomyWholeEmpireEntity.Resources.Wood) {
            ThroneHallEconomyWholeEmpireEntity.Resources.Wood wood = (ThroneHallEconomyWholeEmpireEntity.Resources.Wood) object;
            // Slot 2 (bonuses) is never written for wood, iron or stone, so it stays null and the
            // base view drops that row. A zero percentage formats as "0 %" and is dropped as well.
            values[0] = LocaleUtil.format("%d", wood.available);
            values[1] = LocaleUtil.format("%d %%", wood.specialResourceBonus);
            values[3] = LocaleUtil.format("%d %%", wood.allianceTax);
            values[4] = LocaleUtil.format("%d", wood.totalIncome);
        } else if (object instanceof ThroneHallEconomyWholeEmpireEntity.Resources.Iron) {
            ThroneHallEconomyWholeEmpireEntity.Resources.Iron iron = (ThroneHallEconomyWholeEmpireEntity.Resources.Iron) object;
            values[0] = LocaleUtil.format("%d", iron.available);
            values[1] = LocaleUtil.format("%d %%", iron.specialResourceBonus);
            values[3] = LocaleUtil.format("%d %%", iron.allianceTax);
            values[4] = LocaleUtil.format("%d", iron.totalIncome);
        } else if (object instanceof ThroneHallEconomyWholeEmpireEntity.Resources.Stone) {
            ThroneHallEconomyWholeEmpireEntity.Resources.Stone stone = (ThroneHallEconomyWholeEmpireEntity.Resources.Stone) object;
            values[0] = LocaleUtil.format("%d", stone.available);
            values[1] = LocaleUtil.format("%d %%", stone.specialResourceBonus);
            values[3] = LocaleUtil.format("%d %%", stone.allianceTax);
            values[4] = LocaleUtil.format("%d", stone.totalIncome);
        } else if (object instanceof ThroneHallEconomyWholeEmpireEntity.Resources.Gold) {
            ThroneHallEconomyWholeEmpireEntity.Resources.Gold gold = (ThroneHallEconomyWholeEmpireEntity.Resources.Gold) object;
            // The twelve gold slots map one-to-one onto goldLabels. Entries ending in " %" bypass
            // number formatting in the base view.
            values[0] = LocaleUtil.format("%d", gold.available);
            values[1] = LocaleUtil.format("%d", gold.capacity);
            values[2] = LocaleUtil.format("%d %%", gold.additional.specialResourceGold);
            values[3] = LocaleUtil.format("%d %%", gold.additional.specialResourceForTrade);
            values[4] = LocaleUtil.format("%d", gold.taxIncome);
            values[5] = LocaleUtil.format("%d", gold.additional.tradeIncome);
            values[6] = LocaleUtil.format("%d %%", gold.additional.allianceTax);
            values[7] = LocaleUtil.format("%d", gold.additional.loanPayment);
            values[8] = LocaleUtil.format("%d %%", gold.additional.militaryEconomistSkill);
            values[9] = LocaleUtil.format("%d", gold.additional.armyUpkeep);
            values[10] = LocaleUtil.format("%d", gold.additional.armyOnMissionUpkeep);
            values[11] = LocaleUtil.format("%d", gold.totalIncome);
        } else if (object instanceof ThroneHallEconomyWholeEmpireEntity.Population) {
            ThroneHallEconomyWholeEmpireEntity.Population population = (ThroneHallEconomyWholeEmpireEntity.Population) object;
            // Population values are shown even when zero, since the base view filters only
            // non-population rows.
            values[0] = LocaleUtil.format("%d", population.count);
            values[1] = LocaleUtil.format("%d", population.growth);
            values[2] = LocaleUtil.format("%d", population.lostFromFarms);
            values[3] = LocaleUtil.format("%d", population.limit);
        }
    }

    @Override
    public final boolean isRefreshing2() {
        return false;
    }
}
