/*
 * Turns a bank loans tab JSON object into a BankLoansTabEntity with three parts: the "loans" array
 * of LoansItem, an optional "status" object, and an optional "newBankInfo" object holding a
 * selection index and a "newLoans" array of LoanV2. Each part is built by its own block, in that
 * order. A part that is absent leaves its entity field null rather than holding an empty object.
 * The Gson type and context arguments are not used.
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
import org.pelrirel.android.v6.mvc.entity.bank.BankLoansTabEntity;

public final class LoansTabDeserializer extends EntityParser
{
	@Override
	public BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context)
	{
		BankLoansTabEntity bankLoansTabEntity = new BankLoansTabEntity();
		bankLoansTabEntity.loans = getArray(json, "loans", new JsonHelper.ElementParser<BankLoansTabEntity.LoansItem>()
		{

			@Override
			public BankLoansTabEntity.LoansItem parseElement(JsonElement element)
			{
				// A non-object element makes Gson's getAsJsonObject throw IllegalStateException,
				// which ends the whole parse.
				JsonObject asJsonObject = element.getAsJsonObject();
				BankLoansTabEntity.LoansItem loansItem = new BankLoansTabEntity.LoansItem();
				loansItem.amount = getInt(asJsonObject, "amount");
				loansItem.amountToPayOff = getInt(asJsonObject, "amountToPayOff");
				loansItem.paymentPerHour = getInt(asJsonObject, "paymentPerHour");
				loansItem.type = getString(asJsonObject, "type");
				// The JSON key is "type_str" while the field is typeString; the status block below
				// uses the same mapping.
				loansItem.typeString = getString(asJsonObject, "type_str");
				return loansItem;
			}
		});
		// status is optional: when getObject yields null the entity gets a null status, so readers
		// must check it before use.
		JsonObject statusmJson = getObject(json, "status");
		BankLoansTabEntity.Status statusObj = null;
		if (statusmJson == null) {
			statusObj = null;
		} else {
			statusObj = new BankLoansTabEntity.Status();
			statusObj.id = getInt(statusmJson,"id");
			statusObj.startDate = getString(statusmJson,"startDate");
			statusObj.endDate = getString(statusmJson,"endDate");
			statusObj.amount = getInt(statusmJson, "amount");
			statusObj.type = getString(statusmJson, "type");
			statusObj.typeString = getString(statusmJson, "type_str");
			statusObj.paymentPerHour = getInt(statusmJson,"paymentPerHour");
			statusObj.paymentWillCostYou = getInt(statusmJson,"paymentWillCostYou");
			statusObj.period = getInt(statusmJson,"period");
		}

		bankLoansTabEntity.status = statusObj;
		// Gson's JsonObject.getAsJsonObject returns null when the key is absent, so newBankInfo
		// stays null and no LoanV2 list is built.
		JsonObject newBankInfoJSON = json.getAsJsonObject("newBankInfo");
		BankLoansTabEntity.BankInfo newBankInfo = null;
		if (newBankInfoJSON != null) {
			newBankInfo = new BankLoansTabEntity.BankInfo();
			newBankInfo.selected = getInt(newBankInfoJSON,"selected");
			newBankInfo.newLoans = getArray(newBankInfoJSON, "newLoans", new JsonHelper.ElementParser<BankLoansTabEntity.LoanV2>() {
				@Override
				public BankLoansTabEntity.LoanV2 parseElement(JsonElement element) {
					// Unlike the other element parsers in this file, this one accepts a null
					// element and returns null for it instead of throwing.
					BankLoansTabEntity.LoanV2 result = null;
					if (element != null) {
						result = new BankLoansTabEntity.LoanV2();
						JsonObject jsonObject = element.getAsJsonObject();
						result.period = getInt(jsonObject,"period");
						// LoanV2 reads amount and amountToPayOff as long and interestPercent as
						// float, while LoansItem reads its amounts as int.
						result.amount = getLong(jsonObject,"amount");
						result.interestPercent = getFloat(jsonObject,"interestPercent");
						result.amountToPayOff = getLong(jsonObject,"amountToPayOff");
						result.paymentPerHour = getInt(jsonObject,"paymentPerHour");
					}
					return result;
				}
			});
		}
		bankLoansTabEntity.newBankInfo = newBankInfo;
		return bankLoansTabEntity;
	}
}
