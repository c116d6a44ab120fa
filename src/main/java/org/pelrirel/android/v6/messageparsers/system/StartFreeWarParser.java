/*
 * Builds a StartFreeWarEntity from a JSON object with two side blocks under separate keys, reading
 * each into its own nested type with the same seven fields. The two blocks are read independently,
 * so either can be present without the other.
 */
package org.pelrirel.android.v6.messageparsers.system;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.StartFreeWarEntity;

public final class StartFreeWarParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject json, Type type,
			JsonDeserializationContext context) {
		StartFreeWarEntity entity = new StartFreeWarEntity();
		JsonObject attacker = getObject(json, "attacker");
		StartFreeWarEntity.Attacker attacker1 = null;
		// When getObject returns null the side stays null on the entity rather than being filled
		// with default values.
		if (attacker != null) {
			attacker1 = new StartFreeWarEntity.Attacker();
			attacker1.id = getInt(attacker, "id");
			attacker1.name = getString(attacker, "name");
			attacker1.members = getInt(attacker, "members");
			attacker1.points = getInt(attacker, "points");
			attacker1.militaryPoints = getInt(attacker, "militaryPoints");
			attacker1.avatarURL = getString(attacker, "avatarURL");
			attacker1.standings = getInt(attacker, "standings");
		}
		entity.attacker = attacker1;

		JsonObject defender = getObject(json, "defender");
		StartFreeWarEntity.Defender defender1 = null;
		// Mirrors the block above field for field; a field added to one side needs adding to the
		// other too.
		if (defender != null) {
			defender1 = new StartFreeWarEntity.Defender();
			defender1.id = getInt(defender, "id");
			defender1.name = getString(defender, "name");
			defender1.members = getInt(defender, "members");
			defender1.points = getInt(defender, "points");
			defender1.militaryPoints = getInt(defender, "militaryPoints");
			defender1.avatarURL = getString(defender, "avatarURL");
			defender1.standings = getInt(defender, "standings");
		}
		entity.defender = defender1;

		return entity;
	}
}
