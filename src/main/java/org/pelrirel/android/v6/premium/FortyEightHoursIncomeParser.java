/*
 * Maps an income offer response onto FortyEightHoursIncomeEntity. The diamond balance, taken flag,
 * price and end time are read directly from the top level. The nested "income" object is built as
 * a TenHoursIncomeEntity.Resources, so this entity reuses that type's four-count resource shape.
 */
package org.pelrirel.android.v6.premium;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.FortyEightHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;

public final class FortyEightHoursIncomeParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type,
			JsonDeserializationContext context) {
		FortyEightHoursIncomeEntity e = new FortyEightHoursIncomeEntity();
		e.availableDiamonds = getInt(jsonObject, "availableDiamonds");
		e.isTaken = getBoolean(jsonObject, "isTaken");
		e.price = getInt(jsonObject, "price");
		e.income = getIncome(jsonObject);
		e.activeUntil = getString(jsonObject, "activeUntil");
		return e;
	}

	private TenHoursIncomeEntity.Resources getIncome(JsonObject jsonObject) {
		JsonObject object = getObject(jsonObject, "income");
		// When getObject gives null for "income", e.income is left null.
		return object == null ? null : getIncomeFromContent(object);
	}

	private TenHoursIncomeEntity.Resources getIncomeFromContent(JsonObject jsonObject) {
		// The shape is flat here: wood, stone, iron and gold sit directly inside "income". In
		// TenHoursIncomeParser, by contrast, "income" holds one sub-object per variant.
		TenHoursIncomeEntity.Resources r = new TenHoursIncomeEntity.Resources();
		r.wood = getInt(jsonObject, "wood");
		r.stone = getInt(jsonObject, "stone");
		r.iron = getInt(jsonObject, "iron");
		r.gold = getInt(jsonObject, "gold");
		return r;
	}
}
