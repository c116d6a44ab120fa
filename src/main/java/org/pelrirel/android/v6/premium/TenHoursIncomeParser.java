/*
 * Maps an income offer response onto TenHoursIncomeEntity. The nested "income" object is read as
 * up to four sub-objects, keyed "default", "wood", "iron" and "stone". getPrimitive returns null
 * for a missing sub-object and otherwise builds a Resources with wood, stone, iron and gold
 * counts. Data flows from createEntity to getIncome and getIncomeFromContent, then through
 * getPrimitive and getResourcesFromContent once per key.
 */
package org.pelrirel.android.v6.premium;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;

public final class TenHoursIncomeParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type,
			JsonDeserializationContext context) {
		TenHoursIncomeEntity entity = new TenHoursIncomeEntity();
		entity.availableDiamonds = getInt(jsonObject, "availableDiamonds");
		entity.isTaken = getBoolean(jsonObject, "isTaken");
		entity.price = getInt(jsonObject, "price");
		entity.income = getIncome(jsonObject);
		entity.activeUntil = getString(jsonObject, "activeUntil");
		return entity;
	}

	private TenHoursIncomeEntity.Resources getPrimitive(JsonObject jsonObject, String name) {
		JsonObject object = getObject(jsonObject, name);
		return object == null ? null : getResourcesFromContent(object);
	}

	private TenHoursIncomeEntity.Income getIncome(JsonObject jsonObject) {
		JsonObject object = getObject(jsonObject, "income");
		return object == null ? null : getIncomeFromContent(object);
	}

	private TenHoursIncomeEntity.Income getIncomeFromContent(JsonObject jsonObject) {
		TenHoursIncomeEntity.Income i =	new TenHoursIncomeEntity.Income();
		// For "income": {"default":{...},"wood":{...}}, defaultObj and woodObj get filled while
		// ironObj and stoneObj stay null.
		i.defaultObj = getPrimitive(jsonObject, "default");
		i.woodObj = getPrimitive(jsonObject, "wood");
		i.ironObj = getPrimitive(jsonObject, "iron");
		i.stoneObj = getPrimitive(jsonObject, "stone");
		return i;
	}

	/**
	 * These are the keys of the four counts read inside each income variant.
	 */
	private static final String PROP_WOOD = "wood";
	private static final String PROP_STONE = "stone";
	private static final String PROP_IRON = "iron";
	private static final String PROP_GOLD = "gold";

	private TenHoursIncomeEntity.Resources getResourcesFromContent(JsonObject jsonObject) {
		TenHoursIncomeEntity.Resources r = new TenHoursIncomeEntity.Resources();
		r.wood = getInt(jsonObject, PROP_WOOD);
		r.stone = getInt(jsonObject, PROP_STONE);
		r.iron = getInt(jsonObject, PROP_IRON);
		r.gold = getInt(jsonObject, PROP_GOLD);
		return r;
	}
}
