/*
 * Turns a depot-station transport object into a DepotStationTransportEntity. It reads the sender's
 * state flags, then the list of holdings with each one's capacity and optional wood, iron and
 * stone stock, then the per-resource send flags. A holding without nested resources gets a null
 * Resources object rather than zero amounts.
 */
package org.pelrirel.android.v6.f.depotstation;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.depotstation.DepotStationTransportEntity;

public final class DepotStationTransportMapper extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext context) {
        DepotStationTransportEntity dste = new DepotStationTransportEntity();
        JsonObject jsonObject = object;

        dste.allDepotStationsBusy = getBoolean(jsonObject, "allDepotStationsBusy");
        dste.isInAlliance = getBoolean(jsonObject, "isInAlliance");
        dste.isFromCapital = getBoolean(jsonObject, "isFromCapital");
        dste.isFromDistantHolding = getBoolean(jsonObject, "isFromDistantHolding");
        dste.holdings = getArray(jsonObject, "holdings", new JsonHelper.ElementParser<DepotStationTransportEntity.HoldingsItem>() {
            @Override
            public DepotStationTransportEntity.HoldingsItem parseElement(JsonElement element) {
                // Like the alliance-member parser, this one casts each element to an object with
                // no null check, so a non-object element makes getAsJsonObject throw
                // IllegalStateException.
                JsonObject jo = element.getAsJsonObject();
                DepotStationTransportEntity.HoldingsItem item = new DepotStationTransportEntity.HoldingsItem();
                item.id = getInt(jo, "id");
                item.name = getString(jo, "name");
                // Holding capacity and each resource amount are read as longs, while the holding
                // id is an int.
                item.capacity = getLong(jo, "capacity");
                JsonObject resources = getObject(jo, "resources");
                DepotStationTransportEntity.HoldingsItem.Resources r;
                if (resources == null) {
                    r = null;
                } else {
                    r = new DepotStationTransportEntity.HoldingsItem.Resources();
                    r.wood = getLong(resources, "wood");
                    r.iron = getLong(resources, "iron");
                    r.stone = getLong(resources, "stone");
                }
                item.resources = r;
                return item;
            }
        });
        dste.hasWoodToSend = getBoolean(jsonObject, "hasWoodToSend");
        dste.hasIronToSend = getBoolean(jsonObject, "hasIronToSend");
        dste.hasStoneToSend = getBoolean(jsonObject, "hasStoneToSend");
        // hasAnyResourceToSend is read from its own key, not derived from the three flags above,
        // so it can differ from them if the server sends values that do not agree.
        dste.hasAnyResourceToSend = getBoolean(jsonObject, "hasAnyResourceToSend");

        return dste;
    }
}
