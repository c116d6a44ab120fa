/*
 * Turns one element of the "nationalTeams" array into a NationalTeamsItem with an int id and a
 * string name, read through the static getters that DiamondsDonateParser inherits.
 */
package org.pelrirel.android.v6.f.diamonds.donate;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate.DiamondsDonateEntity;

final class NationalTeamsItemParser implements JsonHelper.ElementParser<DiamondsDonateEntity.NationalTeamsItem> {
    final DiamondsDonateParser parser;

    NationalTeamsItemParser(DiamondsDonateParser parser) {
        this.parser = parser;
    }

    @Override
    public DiamondsDonateEntity.NationalTeamsItem parseElement(JsonElement json) {
        // This parser does no null or type check, unlike the profile item parsers. An element that
        // is not a JSON object makes getAsJsonObject throw IllegalStateException, and a null
        // element throws NullPointerException.
        JsonObject jsonObject = json.getAsJsonObject();
        DiamondsDonateEntity.NationalTeamsItem nationalTeamsItem = new DiamondsDonateEntity.NationalTeamsItem();
        nationalTeamsItem.id = DiamondsDonateParser.getInt(jsonObject, "id");
        nationalTeamsItem.name = DiamondsDonateParser.getString(jsonObject, "name");
        return nationalTeamsItem;
    }
}
