/*
 * Builds an AttackStep2Entity from a JSON object. The object holds a name, points, honor and a
 * marriage flag, a holdings array and an optional attackInfo object. Holdings are parsed by an
 * anonymous ElementParser into items with id, typeId and name. attackInfo is copied field by field
 * only when present, and the entity is flagged as set once every step has run.
 */
package org.pelrirel.android.v6.parser.commandcenter.attack;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackStep2Entity;

public final class AttackStep2Deserializer extends EntityParser {

	@Override
	public BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		AttackStep2Entity entity = new AttackStep2Entity();

		entity.name = getString(jsonObject, "name");
		entity.points = getInt(jsonObject, "points");
		entity.honor = getInt(jsonObject, "honor");
		entity.hasDynastyMarriage = getBoolean(jsonObject, "hasDynastyMarriage");

		entity.holdings = getArray(jsonObject, "holdings",
				new JsonHelper.ElementParser<AttackStep2Entity.HoldingsItem>() {

					@Override
					public AttackStep2Entity.HoldingsItem parseElement(JsonElement element) {
						JsonObject object = element.getAsJsonObject();
						AttackStep2Entity.HoldingsItem item = new AttackStep2Entity.HoldingsItem();
						// Each holding carries both its own id and a separate typeId, read as
						// independent ints.
						item.id = getInt(object, "id");
						item.typeId = getInt(object, "typeId");
						item.name = getString(object, "name");
						return item;
					}
				}) ;

		JsonObject attackInfoObjet = getObject(jsonObject, "attackInfo");
		// When getObject yields null, no AttackInfo is created and the field stays null, so
		// callers must check it before reading distance or travelTime.
		if(attackInfoObjet == null){
			entity.attackInfo = null;
		} else {
			AttackStep2Entity.AttackInfo attackInfo = new AttackStep2Entity.AttackInfo();
			attackInfo.distance = getInt(attackInfoObjet, "distance");
			attackInfo.travelTime = getInt(attackInfoObjet, "travelTime");
			// pointsRange is the only double in attackInfo; every other number in it is read as an
			// int.
			attackInfo.pointsRange = getDouble(attackInfoObjet, "pointsRange");
			attackInfo.pillageHonor = getInt(attackInfoObjet, "pillageHonor");
			attackInfo.armyMorale = getInt(attackInfoObjet, "armyMorale");
			attackInfo.inWar = getBoolean(attackInfoObjet, "inWar");
			attackInfo.attack = getInt(attackInfoObjet, "attack");
			attackInfo.isInBeginnerProtection = getBoolean(attackInfoObjet, "isInBeginnerProtection");
			entity.attackInfo = attackInfo;
		}

		// The flag is set last, after all parsing steps, so it is true on every entity this method
		// returns.
		entity.isEntitySet = true;

		return entity;
	}

}
