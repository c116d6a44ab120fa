/*
 * Reads the governmentsAdditionalBonusses object, when present, into a
 * GovernmentsBonusEffectsEntity. That covers positive and negative bonus name lists, two info
 * arrays turned into bulleted text, the remaining time, available diamonds, two prices and an
 * active flag. Without that key the entity is returned with none of these fields set here.
 */
package org.pelrirel.android.v6.parsers.governments;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.governments.GovernmentsBonusEffectsEntity;

public final class GovernmentsBonusEffectsDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject object, Type type,
			JsonDeserializationContext context) {
		GovernmentsBonusEffectsEntity entity = new GovernmentsBonusEffectsEntity();
		if (object.has("governmentsAdditionalBonusses")) {
			JsonObject additionalObject = object
					.getAsJsonObject("governmentsAdditionalBonusses");

			entity.positiveBonuses = getArray(additionalObject,
					"positiveBonuses", new JsonHelper.ElementParser<String>() {

						@Override
						public String parseElement(JsonElement element) {
							// A null element becomes a null entry instead of being dereferenced.
							if (element != null) {
								return element.getAsString();
							} else {
								return null;
							}
						}

					});
			entity.negativeBonuses = getArray(additionalObject,
					"negativeBonuses", new JsonHelper.ElementParser<String>() {

						@Override
						public String parseElement(JsonElement element) {
							if (element != null) {
								return element.getAsString();
							} else {
								return null;
							}
						}

					});

			// Gson's getAsJsonArray returns null for a missing key, which buildBulletList turns
			// into an empty string.
			entity.negativeInfo = buildBulletList(additionalObject
					.getAsJsonArray("negativeInfo"));
			entity.positiveInfo = buildBulletList(additionalObject
					.getAsJsonArray("positiveInfo"));
			entity.leftTime = getLong(additionalObject, "leftTime");
			entity.availableDiamonds = getInt(additionalObject,
					"availableDiamonds");
			entity.pricePositive = getInt(additionalObject, "pricePositive");
			entity.priceNegative = getInt(additionalObject, "priceNegative");
			entity.hasActiveBonuses = getBoolean(additionalObject,
					"hasActiveBonuses");
		}

		return entity;
	}

	/**
	 * Formats each element as a bullet, a space, its text and a newline, including after the last.
	 * For example ["A","B"] gives "• A\n• B\n", while a null or empty array gives "".
	 */
	private static String buildBulletList(JsonArray jsonArray) {
		StringBuilder sb = new StringBuilder();
		if (jsonArray != null) {
			for (JsonElement elem : jsonArray) {
				sb.append('\u2022');
				sb.append(' ');
				sb.append(elem.getAsString());
				sb.append('\n');
			}
		}
		return sb.toString();
	}
}
