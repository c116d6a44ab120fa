/*
 * Maps a barbarian camp JSON object onto a BarbarianCampEntity. Flat scalar keys are copied to
 * fields, and the optional availableActions object is unpacked into a nested AvailableActions
 * holder. Several keys differ from the fields they fill, such as levelNC going to level and typeNC
 * going to type, so renaming a field or a key has to keep that mapping.
 */
package org.pelrirel.android.v6.f.ac.alliancepossessions;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.BarbarianCampEntity;

public final class BarbarianCampParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(final JsonObject json, final Type typeOfT,
                                         final JsonDeserializationContext context) {
        final BarbarianCampEntity barbarianCampEntity = new BarbarianCampEntity();

        barbarianCampEntity.id = getInt(json, "id");
        barbarianCampEntity.nomadCampId = getString(json, "nomadCampId");
        barbarianCampEntity.nomadCampTypeName = getString(json, "nomadCampTypeName");
        // The JSON key here is levelNC, and it is read as a string, not as an integer level.
        barbarianCampEntity.level = getString(json, "levelNC");
        barbarianCampEntity.distance = getInt(json, "distance");
        final JsonObject availableActionsObject = getObject(json, "availableActions");
        // availableActions stays null when getObject returns null, so users of the entity must
        // null-check it. The if below guards the field writes for the same reason, because writing
        // into a null holder would throw NullPointerException.
        barbarianCampEntity.availableActions = availableActionsObject == null ? null
                : new BarbarianCampEntity.AvailableActions();
        if (availableActionsObject != null) {
            barbarianCampEntity.availableActions.canAnnex = getBoolean(availableActionsObject, "canAnnex");
            barbarianCampEntity.availableActions.canTurnIntoVassal = getBoolean(availableActionsObject, "canTurnIntoVassal");
            barbarianCampEntity.availableActions.canAttack = getBoolean(availableActionsObject, "canAttack");
            barbarianCampEntity.availableActions.canSpy = getBoolean(availableActionsObject, "canSpy");
            barbarianCampEntity.availableActions.canAddBookmark = getBoolean(availableActionsObject, "canAddBookmark");
        }
        barbarianCampEntity.y = getInt(json, "y");
        barbarianCampEntity.x = getInt(json, "x");
        // The camp type comes from the key typeNC and is stored as a string.
        barbarianCampEntity.type = getString(json, "typeNC");
        barbarianCampEntity.totalArmyCount = getInt(json, "totalArmyCount");

        return barbarianCampEntity;
    }
}
