/*
 * Builds a member's economy summary into an AllianceMemberEconomyEntity by mixing flat top-level
 * numbers with four optional nested objects: current resources, hourly income, happiness and tax.
 * Each nested object is fetched with getObject, and its holder is created only when that result is
 * non-null; otherwise the matching entity field stays null. Callers must therefore null-check
 * currentResources, incomePerHour, happiness and tax, while the flat ints are set on every call.
 */
package org.pelrirel.android.v6.alliance.members;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberEconomyEntity;

public final class AllianceMemberEconomyDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        AllianceMemberEconomyEntity entity = new AllianceMemberEconomyEntity();
        entity.totalIncome = getInt(json, "totalIncome");
        entity.populationLostFromFarms = getInt(json, "populationLostFromFarms");
        entity.userName = getString(json, "userName");

        // The same four resource keys are read here and in the hourly income block below, but into
        // two different nested types, so a new resource has to be added in both places.
        JsonObject currentResourcesObj = getObject(json, "currentResources");
        AllianceMemberEconomyEntity.CurrentResources currentResources = null;
        if (currentResourcesObj != null) {
            currentResources = new AllianceMemberEconomyEntity.CurrentResources();
            currentResources.wood = getInt(currentResourcesObj, "wood");
            currentResources.iron = getInt(currentResourcesObj, "iron");
            currentResources.stone = getInt(currentResourcesObj, "stone");
            currentResources.gold = getInt(currentResourcesObj, "gold");
        }
        entity.currentResources = currentResources;

        // A missing income object leaves incomePerHour null even when currentResources was filled,
        // because each block is checked on its own.
        JsonObject incomePerHourObj = getObject(json, "incomePerHour");
        AllianceMemberEconomyEntity.IncomePerHour incomePerHour = null;
        if (incomePerHourObj != null) {
            incomePerHour = new AllianceMemberEconomyEntity.IncomePerHour();
            incomePerHour.wood = getInt(incomePerHourObj, "wood");
            incomePerHour.iron = getInt(incomePerHourObj, "iron");
            incomePerHour.stone = getInt(incomePerHourObj, "stone");
            incomePerHour.gold = getInt(incomePerHourObj, "gold");
        }
        entity.incomePerHour = incomePerHour;

        entity.empireUpkeep = getInt(json, "empireUpkeep");
        entity.freePopulation = getInt(json, "freePopulation");
        entity.workers = getInt(json, "workers");
        entity.homelessPopulation = getInt(json, "homelessPopulation");
        entity.population = getInt(json, "population");
        entity.populationLimit = getInt(json, "populationLimit");
        entity.populationGrowth = getInt(json, "populationGrowth");

        // happiness.current is read as a double while maximum is an int, so the current value can
        // be fractional, for example 42.5 out of 100.
        JsonObject happinessObj = getObject(json, "happiness");
        AllianceMemberEconomyEntity.Happiness happiness = null;
        if (happinessObj != null) {
            happiness = new AllianceMemberEconomyEntity.Happiness();
            happiness.current = getDouble(happinessObj, "current");
            happiness.maximum = getInt(happinessObj, "maximum");
        }
        entity.happiness = happiness;

        // The tax block keeps both a display name and an int value, read from the same nested
        // object.
        JsonObject taxObj = getObject(json, "tax");
        AllianceMemberEconomyEntity.Tax tax = null;
        if (taxObj != null) {
            tax = new AllianceMemberEconomyEntity.Tax();
            tax.name = getString(taxObj, "name");
            tax.value = getInt(taxObj, "value");
        }
        entity.tax = tax;
        // These last three ints come from the top-level object again, after all the nested blocks.
        entity.collectability = getInt(json, "collectability");
        entity.universityLevel = getInt(json, "universityLevel");
        entity.architectureLevel = getInt(json, "architectureLevel");
        return entity;
    }
}
