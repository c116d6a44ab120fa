/*
 * Builds a TempleHistoryEntity from the current step and two arrays. rewardHistory entries keep
 * their type and amount as strings. Each unlockedChestTypes entry records opened and total counts,
 * a name, and an image number that is shifted to zero-based before it is stored. Each array
 * element must be a JSON object, or getAsJsonObject throws.
 */
package org.pelrirel.android.v6.f.temple;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper.ElementParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.temple.TempleHistoryEntity;

public final class TempleHistoryParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
		TempleHistoryEntity model = new TempleHistoryEntity();
		model.currentStep = getInt(json, "currentStep");
		model.rewardHistory = getArray(json, "rewardHistory",
				new ElementParser<TempleHistoryEntity.RewardHistoryItem>() {
					@Override
					public final TempleHistoryEntity.RewardHistoryItem parseElement(JsonElement jsonElement) {
						JsonObject j_m = jsonElement.getAsJsonObject();
						TempleHistoryEntity.RewardHistoryItem item = new TempleHistoryEntity.RewardHistoryItem();
						item.type = getString(j_m, "type");
						// amount is kept as text, matching WonOption.amount in the chests parser.
						item.amount = getString(j_m, "amount");
						return item;
					}
				});
		model.unlockedChestTypes = getArray(json, "unlockedChestTypes", new ElementParser<TempleHistoryEntity.UnlockedChestTypesItem>() {
			@Override
			public final TempleHistoryEntity.UnlockedChestTypesItem parseElement(JsonElement jsonElement) {
				JsonObject j_m = jsonElement.getAsJsonObject();
				TempleHistoryEntity.UnlockedChestTypesItem item = new TempleHistoryEntity.UnlockedChestTypesItem();
				item.openedCount = getInt(j_m, "openedCount");
				item.totalCount = getInt(j_m, "totalCount");
				// 1 based to 0 based index
				item.image = getInt(j_m, "image") - 1;
				item.name = getString(j_m, "name");
				return item;
			}
		});
		return model;
	}
}
