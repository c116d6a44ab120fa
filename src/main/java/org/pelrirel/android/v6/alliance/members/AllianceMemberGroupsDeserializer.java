/*
 * Reads a commander's group into an AllianceMemberGroupsEntity that holds the commander's name and
 * a list of the members assigned to that commander, with each member's name and userId.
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
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberGroupsEntity;

public final class AllianceMemberGroupsDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        AllianceMemberGroupsEntity entity = new AllianceMemberGroupsEntity();
        entity.commanderName = getString(json, "commanderName");
        // The JSON key is "assignedMembers", but the list is stored in the entity field members;
        // renaming either one requires keeping this mapping in step.
        entity.members = getArray(json, "assignedMembers", new JsonHelper.ElementParser<AllianceMemberGroupsEntity.AssignedMembersItem>() {
            @Override
            public AllianceMemberGroupsEntity.AssignedMembersItem parseElement(JsonElement jsonElement) {
                JsonObject obj = jsonElement.getAsJsonObject();

                AllianceMemberGroupsEntity.AssignedMembersItem dest = new AllianceMemberGroupsEntity.AssignedMembersItem();

                // Both name and userId are kept, unlike the assign-to-group view, which reads only
                // the name.
                dest.name = getString(obj, "name");
                dest.userId = getInt(obj, "userId");

                return dest;
            }
        });
        return entity;
    }
}
