/*
 * Turns a depot-station gold transfer object into a DepotStationGoldTransferEntity. It reads the
 * overall gold amounts and capacity, a list of alliance members to choose from, and the currently
 * selected member with the amounts computed for them. The selected member is optional and becomes
 * null when absent.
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
import org.pelrirel.android.v6.mvc.entity.depotstation.DepotStationGoldTransferEntity;

public final class DepotStationGoldTransferMapper extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext context) {
        DepotStationGoldTransferEntity dsgte = new DepotStationGoldTransferEntity();
        JsonObject jsonObject = object;
        // The gold totals and the wagon count are read as longs, while capacity and gold are read
        // as ints.
        dsgte.goldToReceive = getLong(jsonObject, "goldToReceive");
        dsgte.goldToSend = getLong(jsonObject, "goldToSend");
        dsgte.supplyWagonCount = getLong(jsonObject, "supplyWagonCount");
        dsgte.capacity = getInt(jsonObject, "capacity");
        dsgte.gold = getInt(jsonObject, "gold");
        dsgte.allianceMembers = getArray(jsonObject, "allianceMembers",
                new JsonHelper.ElementParser<DepotStationGoldTransferEntity.AllianceMembersItem>() {
                    @Override
                    public DepotStationGoldTransferEntity.AllianceMembersItem parseElement(JsonElement element) {
                        // Elements are cast with getAsJsonObject and no null check, so a
                        // non-object element makes it throw IllegalStateException.
                        JsonObject jo = element.getAsJsonObject();
                        DepotStationGoldTransferEntity.AllianceMembersItem item
                                = new DepotStationGoldTransferEntity.AllianceMembersItem();
                        item.id = getInt(jo, "id");
                        item.name = getString(jo, "name");
                        return item;
                    }
                });
        // The selected member carries its own goldToReceive, tax and goldToArrive, separate from
        // the top-level amounts. Its time is kept as the raw string and is not parsed.
        JsonObject selectedMember = getObject(jsonObject, "selectedMember");
        DepotStationGoldTransferEntity.SelectedMember sm;
        if (selectedMember == null)
            sm = null;
        else {
            sm = new DepotStationGoldTransferEntity.SelectedMember();
            sm.id = getInt(selectedMember, "id");
            sm.name = getString(selectedMember, "name");
            sm.goldToReceive = getLong(selectedMember, "goldToReceive");
            sm.tax = getLong(selectedMember, "tax");
            sm.goldToArrive = getLong(selectedMember, "goldToArrive");
            sm.time = getString(selectedMember, "time");
        }
        dsgte.selectedMember = sm;
        return dsgte;
    }
}
