/*
 * Converts one page of battle JSON into a ThroneHallBattlesEntity. It copies the isLastPage flag
 * and maps each battles element to a BattlesItem holding ids, both side names, a date and the
 * winner flag. A non-object element makes getAsJsonObject throw.
 */
package org.pelrirel.android.v6.f.thronehall.battles;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper.ElementParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.battles.ThroneHallBattlesEntity;

public final class ThroneHallBattlesParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
		ThroneHallBattlesEntity model = new ThroneHallBattlesEntity();
		model.isLastPage = getBoolean(json, "isLastPage");
		model.battles = getArray(json, "battles", new ElementParser<ThroneHallBattlesEntity.BattlesItem>() {
			@Override
			public final ThroneHallBattlesEntity.BattlesItem parseElement(JsonElement jsonElement) {
				JsonObject j_m = jsonElement.getAsJsonObject();
				ThroneHallBattlesEntity.BattlesItem item = new ThroneHallBattlesEntity.BattlesItem();
				// id and reportId are separate int fields; the parser does not relate them.
				item.id = getInt(j_m, "id");
				item.attacker = getString(j_m, "attacker");
				item.defender = getString(j_m, "defender");
				// date stays an unparsed string, so formatting and ordering are left to whoever
				// reads the entity.
				item.date = getString(j_m, "date");
				item.reportId = getInt(j_m, "reportId");
				item.isAttackerWinner = getBoolean(j_m, "isAttackerWinner");
				return item;
			}
		});
		return model;
	}
}
