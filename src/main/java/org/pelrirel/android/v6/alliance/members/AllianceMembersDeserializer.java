/*
 * Parses an alliance member list into an AllianceMembersEntity that holds alliance info, active
 * members and inactive players, along with counts and join permissions. Both arrays go through the
 * shared static parseMember, which builds a MembersItem from one JSON object and records in
 * isInactivePlayer which array it came from. The "members" array is parsed with false and
 * "inactivePlayers" with true, so callers can tell the two groups apart after merging lists.
 */
package org.pelrirel.android.v6.alliance.members;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;

public final class AllianceMembersDeserializer extends EntityParser {

    /**
     * The method is static and package-private, so it can be reused by other parsers in this
     * package; the flag is copied straight into the item, not read from JSON.
     */
    static AllianceMembersEntity.MembersItem parseMember(JsonObject obj, boolean isInactivePlayer) {
        AllianceMembersEntity.MembersItem dest = new AllianceMembersEntity.MembersItem();

        // id and positionId are read as strings even though other id fields in this package are
        // ints, so the entity fields must stay String.
        dest.id = getString(obj, "id");
        dest.name = getString(obj, "name");
        dest.positionId = getString(obj, "positionId");
        dest.position = getString(obj, "position");
        dest.points = getInt(obj, "points");
        dest.militaryPoints = getInt(obj, "militaryPoints");
        dest.isOnline = getBoolean(obj, "isOnline");
        dest.honor = getInt(obj, "honor");
        dest.distance = getInt(obj, "distance");
        dest.rankLevel = getInt(obj, "rankLevel");
        dest.status = getInt(obj, "status");
        // actions is a list of integers parsed with the shared integerParser, one Integer per
        // array element.
        dest.actions = getArray(obj, "actions", JsonHelper.ElementParser.integerParser);
        dest.canJoinAllianceAgain = getBoolean(obj, "canJoinAllianceAgain");
        dest.isInactivePlayer = isInactivePlayer;
        dest.countryFlag = getString(obj, "countryFlag");
        dest.ioLevel = getInt(obj, "ioLevel");
        // When the "positionIcon" key is absent the field is set to -1 rather than whatever getInt
        // would return, so -1 marks a member without an icon; a present key is read with getInt as
        // usual.
        dest.positionIcon = obj.has("positionIcon") ? getInt(obj, "positionIcon") : -1;
        dest.governmentId = getInt(obj, "governmentId");
        dest.daysInThisPosition = getInt(obj, "daysInThisPosition");

        return dest;
    }

    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        AllianceMembersEntity entity = new AllianceMembersEntity();
        entity.allianceId = getInt(json, "allianceId");
        entity.allianceName = getString(json, "allianceName");
        entity.isMyAlliance = getBoolean(json, "isMyAlliance");
        // Active members are parsed with isInactivePlayer set to false.
        entity.members = getArray(json, "members", new JsonHelper.ElementParser<AllianceMembersEntity.MembersItem>() {
            @Override
            public AllianceMembersEntity.MembersItem parseElement(JsonElement jsonElement) {
                return AllianceMembersDeserializer.parseMember(jsonElement.getAsJsonObject(), false);
            }
        });
        // The JSON key "inactivePlayers" fills inactiveMembers, and each item is marked with
        // isInactivePlayer set to true.
        entity.inactiveMembers = getArray(json, "inactivePlayers", new JsonHelper.ElementParser<AllianceMembersEntity.MembersItem>() {
            @Override
            public AllianceMembersEntity.MembersItem parseElement(JsonElement jsonElement) {
                return AllianceMembersDeserializer.parseMember(jsonElement.getAsJsonObject(), true);
            }
        });
        // membersCount is read from the JSON as its own value and is not worked out from the
        // parsed list sizes.
        entity.membersCount = getInt(json, "membersCount");
        entity.maxMembers = getInt(json, "maxMembers");
        entity.canApplyToAlliance = getBoolean(json, "canApplyToAlliance");
        entity.canJoinAlliance = getBoolean(json, "canJoinAlliance");
        return entity;
    }
}
