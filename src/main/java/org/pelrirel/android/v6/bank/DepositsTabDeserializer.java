/*
 * Turns a bank deposits tab JSON object into a BankDepositsTabEntity. It copies three flags and
 * the deposit limit by key. It then hands the "deposits" array to getArray with an anonymous
 * element parser that builds one DepositsItem per element. Every lookup and conversion goes
 * through helpers inherited from EntityParser, and the Gson type and context arguments are not
 * used.
 */
package org.pelrirel.android.v6.bank;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonDeserializationContext;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.bank.BankDepositsTabEntity;

public final class DepositsTabDeserializer extends EntityParser
{
	@Override
	public BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context)
	{
		BankDepositsTabEntity bankDepositsTabEntity = new BankDepositsTabEntity();
		bankDepositsTabEntity.isBankingResearched = getBoolean(json, "isBankingResearched");
		bankDepositsTabEntity.isDepositAvailable = getBoolean(json, "isDepositAvailable");
		bankDepositsTabEntity.isGoldNegative = getBoolean(json, "isGoldNegative");
		bankDepositsTabEntity.depositAmountLimit = getInt(json, "depositAmountLimit");
		bankDepositsTabEntity.deposits = getArray(json, "deposits", new JsonHelper.ElementParser<BankDepositsTabEntity.DepositsItem>()
		{
			@Override
			public BankDepositsTabEntity.DepositsItem parseElement(JsonElement element)
			{
				// Each array element must be a JSON object, because Gson's getAsJsonObject throws
				// IllegalStateException for any other element kind and that aborts the whole
				// parse.
				JsonObject asJsonObject = element.getAsJsonObject();
				BankDepositsTabEntity.DepositsItem depositsItem = new BankDepositsTabEntity.DepositsItem();
				depositsItem.id = getInt(asJsonObject, "id");
				depositsItem.type = getString(asJsonObject, "type");
				depositsItem.dateTaken = getString(asJsonObject, "dateTaken");
				depositsItem.goldDeposited = getInt(asJsonObject, "goldDeposited");
				depositsItem.goldToCollect = getInt(asJsonObject, "goldToCollect");
				depositsItem.interest = getString(asJsonObject, "interest");
				// timeLeft is the only item value read as a long; id and both gold amounts are
				// read as int, and interest is kept as a string.
				depositsItem.timeLeft = getLong(asJsonObject, "timeLeft");
				depositsItem.isReady = getBoolean(asJsonObject, "isReady");
				return depositsItem;
			}
		});
		return bankDepositsTabEntity;
	}
}
