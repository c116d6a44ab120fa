/*
 * Parses the group-assignment view into an AllianceMemberAssignToGroupEntity: a name plus a list
 * of commanders, each with its own list of assigned members. Parsing nests: the outer
 * ElementParser builds one CommandersItem per element of "commanders", and inside it a second
 * getArray call builds AssignedMembersItem entries from that commander's "assignedMembers" array.
 * Both levels call the inherited helpers on their own local JSON object.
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
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAssignToGroupEntity;

public final class AllianceMemberAssignToGroupDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        AllianceMemberAssignToGroupEntity entity = new AllianceMemberAssignToGroupEntity();
        entity.name = getString(json, "name");
        // Each commander element is converted on its own, so one commander's member list never
        // mixes with another's.
        entity.commanders = getArray(json, "commanders", new JsonHelper.ElementParser<AllianceMemberAssignToGroupEntity.CommandersItem>() {
            @Override
            public AllianceMemberAssignToGroupEntity.CommandersItem parseElement(JsonElement jsonElement) {
                JsonObject obj = jsonElement.getAsJsonObject();

                AllianceMemberAssignToGroupEntity.CommandersItem dest = new AllianceMemberAssignToGroupEntity.CommandersItem();

                dest.id = getInt(obj, "id");
                dest.name = getString(obj, "name");
                // The inner parser declares its own obj and dest, which shadow the outer ones, so
                // inside it these names refer to the member element and the new member item, not
                // the commander.
                dest.assignedMembers = getArray(obj, "assignedMembers", new JsonHelper.ElementParser<AllianceMemberAssignToGroupEntity.AssignedMembersItem>() {
                    @Override
                    public AllianceMemberAssignToGroupEntity.AssignedMembersItem parseElement(JsonElement jsonElement) {
                        JsonObject obj = jsonElement.getAsJsonObject();

                        AllianceMemberAssignToGroupEntity.AssignedMembersItem dest = new AllianceMemberAssignToGroupEntity.AssignedMembersItem();

                        // Only the member name is kept for each assigned member; no id is read at
                        // this level.
                        dest.name = getString(obj, "name");

                        return dest;
                    }
                });
                
                return dest;
            }
        });
        return entity;
    }
}
