/*
 * Builds a DiamondsDonateEntity from one JSON object. It reads the available diamond count as an
 * int and turns the "nationalTeams" array into items through NationalTeamsItemParser, which
 * receives this parser.
 */
package org.pelrirel.android.v6.f.diamonds.donate;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate.DiamondsDonateEntity;

public final class DiamondsDonateParser extends EntityParser {
    @Override
    public BaseEntity createEntity(JsonObject jsonObject, Type type,
                                   JsonDeserializationContext context) {
        DiamondsDonateEntity diamondsDonateEntity = new DiamondsDonateEntity();
        diamondsDonateEntity.availableDiamonds = getInt(jsonObject,
                "availableDiamonds");
        // getArray calls NationalTeamsItemParser.parseElement for each element of "nationalTeams"
        // and gives one item per element.
        diamondsDonateEntity.nationalTeams = getArray(jsonObject,
                "nationalTeams",
                new NationalTeamsItemParser(this));
        return diamondsDonateEntity;
    }
}
