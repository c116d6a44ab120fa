/*
 * Maps the "generals" array of a JSON object to GeneralsItem entries inside a new
 * AttackGeneralEntity; no other top-level key is read. An anonymous ElementParser copies each
 * general's governor, image, level and status fields. Every element must be a JSON object, since
 * getAsJsonObject is applied to each one.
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
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity;

public final class AttackGeneralDeserializer extends EntityParser {

	@Override
	public BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		AttackGeneralEntity entity = new AttackGeneralEntity();

		entity.generals = getArray(jsonObject, "generals",
				new JsonHelper.ElementParser<AttackGeneralEntity.GeneralsItem>() {

					@Override
					public AttackGeneralEntity.GeneralsItem parseElement(JsonElement element) {
						JsonObject object = element.getAsJsonObject();
						AttackGeneralEntity.GeneralsItem item = new AttackGeneralEntity.GeneralsItem();
						item.isGovernor = getBoolean(object, "isGovernor");
						// governorInAttackLosses is read as a string, not as a number or flag, so
						// the value is kept as text.
						item.governorInAttackLosses = getString(object,
								"governorInAttackLosses");
						item.id = getInt(object, "id");
						// The key "img" fills imgPath, the same mapping AttackDeserializer uses
						// for its top general.
						item.imgPath = getString(object, "img");
						item.isBaby = getBoolean(object, "isBaby");
						item.level = getInt(object, "level");
						item.isEmperor = getBoolean(object, "isEmperor");
						item.isHeir = getBoolean(object, "isHeir");
						item.isExiled = getBoolean(object, "isExiled");

						return item;
					}
				}) ;

		return entity;
	}

}
