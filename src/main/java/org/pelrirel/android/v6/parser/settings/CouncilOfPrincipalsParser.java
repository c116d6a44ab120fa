/*
 * Builds a CouncilOfPrincipalsEntity from one flat JSON object by copying six top-level values. No
 * nested arrays or objects are read, and the type and context arguments are not used.
 */
package org.pelrirel.android.v6.parser.settings;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.settings.CouncilOfPrincipalsEntity;
import org.pelrirel.android.v6.gson.EntityParser;

public final class CouncilOfPrincipalsParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        CouncilOfPrincipalsEntity councilOfPrincipalsEntity = new CouncilOfPrincipalsEntity();

        councilOfPrincipalsEntity.isTimeShiftingPossible = getBoolean(jsonObject, "isTimeShiftingPossible");
        // The info text and the next meeting date are kept as raw strings, with no date parsing
        // here, so any formatting is left to whatever reads the entity.
        councilOfPrincipalsEntity.infoAboutFunctionality = getString(jsonObject, "infoAboutFunctionality");
        councilOfPrincipalsEntity.dateOfNextMeeting = getString(jsonObject, "dateOfNextMeeting");
        // The time left and the two diamond amounts are copied as ints with no range checks.
        councilOfPrincipalsEntity.timeLeft = getInt(jsonObject, "timeLeft");
        councilOfPrincipalsEntity.availableDiamonds = getInt(jsonObject, "availableDiamonds");
        councilOfPrincipalsEntity.councilDiamondsPrice = getInt(jsonObject, "councilDiamondsPrice");

        return councilOfPrincipalsEntity;
    }
}
