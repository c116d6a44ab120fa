/*
 * Builds a BarracksTrainingsEntity from a trainings JSON object. It first reads the top-level
 * diamond, instant-train and mobilization values. It then reads the "started", "completed" and
 * "pending" arrays inside "trainingGroups" into one TrainingGroups. The three element parsers map
 * the same keys into TrainingsItem. Each also turns the relative timeLeft into an absolute endTime
 * on the device's elapsed-realtime clock at the moment of parsing.
 */
package org.pelrirel.android.v6.barracks;

import android.os.SystemClock;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonDeserializationContext;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity;

public final class TrainingsDeserializer extends EntityParser
{
	@Override
	public BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context)
	{
		BarracksTrainingsEntity barracksTrainingsEntity = new BarracksTrainingsEntity();
		// All top-level reads must come before the reassignment of json below, since after it
		// every key is looked up inside trainingGroups.
		barracksTrainingsEntity.availableDiamonds = getInt(json, "availableDiamonds");
		barracksTrainingsEntity.instantAllCost = getInt(json, "instantAllCost");
		barracksTrainingsEntity.instantTrainUnitAmount = getInt(json, "instantTrainUnitAmount");
		barracksTrainingsEntity.isAvailableInstantAll = getBoolean(json, "isAvailableInstantAll");
		barracksTrainingsEntity.autoMobilizationTime = getString(json, "autoMobilizationTime");
		barracksTrainingsEntity.trainedUnitsAmount = getInt(json, "trainedUnitsAmount");
		barracksTrainingsEntity.isAvailableMobilizeAll = getBoolean(json, "isAvailableMobilizeAll");
		barracksTrainingsEntity.pendingTrainings = getInt(json, "pendingTrainings");
		// A TrainingGroups is created even when the key is absent, but it is attached to the
		// entity only inside the branch.
		BarracksTrainingsEntity.TrainingGroups trainingGroups = new BarracksTrainingsEntity.TrainingGroups();
		if(json.has("trainingGroups"))
		{
			// json now points at the nested object, and the three arrays are read from it.
			json = json.getAsJsonObject("trainingGroups");
			trainingGroups.started = getArray(json,"started", new JsonHelper.ElementParser<BarracksTrainingsEntity.TrainingsItem>() {
				@Override
				public BarracksTrainingsEntity.TrainingsItem parseElement(JsonElement element) {
					JsonObject startedItemmJson = element.getAsJsonObject();
					BarracksTrainingsEntity.TrainingsItem startedItemObj = new BarracksTrainingsEntity.TrainingsItem();
					startedItemObj.id = getInt(startedItemmJson,"id");
					startedItemObj.name = getString(startedItemmJson,"name");
					startedItemObj.type = getString(startedItemmJson,"type");
					startedItemObj.count = getInt(startedItemmJson,"count");
					// timeLeft is a count of seconds, converted to milliseconds for endTime below.
					startedItemObj.timeLeft = getInt(startedItemmJson,"timeLeft");

					// endTime is fixed when the response is parsed, on the clock that counts since
					// boot including sleep. For example, with elapsedRealtime 500000 and timeLeft
					// 90, endTime is 500000 + 90000 = 590000.
					startedItemObj.endTime = SystemClock.elapsedRealtime() + (startedItemObj.timeLeft * 1000);

					startedItemObj.autoMobilizationTime = getString(startedItemmJson,"autoMobilizationTime");
					startedItemObj.holding = getString(startedItemmJson,"holding");
					startedItemObj.holdingType = getInt(startedItemmJson,"holdingType");
					startedItemObj.holdingNumber = getInt(startedItemmJson,"holdingNumber");
					startedItemObj.instantCost = getInt(startedItemmJson,"instantCost");
					startedItemObj.canCancel = getBoolean(startedItemmJson,"canCancel");
					startedItemObj.canInstantTrain = getBoolean(startedItemmJson,"canInstantTrain");
					startedItemObj.canMobilize = getBoolean(startedItemmJson,"canMobilize");
					startedItemObj.refundWood = getInt(startedItemmJson,"refundWood");
					startedItemObj.refundIron = getInt(startedItemmJson,"refundIron");
					startedItemObj.refundPopulation = getInt(startedItemmJson,"refundPopulation");
					startedItemObj.isPending = getBoolean(startedItemmJson,"isPending");
					return startedItemObj;
				}
			});
			// Completed items get the same key mapping and endTime computation as started ones.
			trainingGroups.completed = getArray(json, "completed", new JsonHelper.ElementParser<BarracksTrainingsEntity.TrainingsItem>() {
				@Override
				public BarracksTrainingsEntity.TrainingsItem parseElement(JsonElement element) {
					JsonObject completedItemJson = element.getAsJsonObject();
					BarracksTrainingsEntity.TrainingsItem completedItemObj = new BarracksTrainingsEntity.TrainingsItem();
					completedItemObj.id = getInt(completedItemJson,"id");
					completedItemObj.name = getString(completedItemJson,"name");
					completedItemObj.type = getString(completedItemJson,"type");
					completedItemObj.count = getInt(completedItemJson,"count");
					completedItemObj.timeLeft = getInt(completedItemJson,"timeLeft");
					// The timing rule is the same as for started items: parse-time elapsedRealtime
					// plus timeLeft times 1000.
					completedItemObj.endTime = SystemClock.elapsedRealtime() + (completedItemObj.timeLeft * 1000);
					completedItemObj.autoMobilizationTime = getString(completedItemJson,"autoMobilizationTime");
					completedItemObj.holding = getString(completedItemJson,"holding");
					completedItemObj.holdingType = getInt(completedItemJson,"holdingType");
					completedItemObj.holdingNumber = getInt(completedItemJson,"holdingNumber");
					completedItemObj.instantCost = getInt(completedItemJson,"instantCost");
					completedItemObj.canCancel = getBoolean(completedItemJson,"canCancel");
					completedItemObj.canInstantTrain = getBoolean(completedItemJson,"canInstantTrain");
					completedItemObj.canMobilize = getBoolean(completedItemJson,"canMobilize");
					completedItemObj.refundWood = getInt(completedItemJson,"refundWood");
					completedItemObj.refundIron = getInt(completedItemJson,"refundIron");
					completedItemObj.refundPopulation = getInt(completedItemJson,"refundPopulation");
					completedItemObj.isPending = getBoolean(completedItemJson,"isPending");
					return completedItemObj;
				}
			});
			// Pending items are parsed identically, so all three lists hold the same item type and
			// any caller can treat them alike.
			trainingGroups.pending = getArray(json, "pending", new JsonHelper.ElementParser<BarracksTrainingsEntity.TrainingsItem>() {
				@Override
				public BarracksTrainingsEntity.TrainingsItem parseElement(JsonElement element) {
					JsonObject pendingItemJson = element.getAsJsonObject();
					BarracksTrainingsEntity.TrainingsItem pendingItemObj = new BarracksTrainingsEntity.TrainingsItem();
					pendingItemObj.id = getInt(pendingItemJson,"id");
					pendingItemObj.name = getString(pendingItemJson,"name");
					pendingItemObj.type = getString(pendingItemJson,"type");
					pendingItemObj.count = getInt(pendingItemJson,"count");
					pendingItemObj.timeLeft = getInt(pendingItemJson,"timeLeft");
					pendingItemObj.endTime = SystemClock.elapsedRealtime() + (pendingItemObj.timeLeft * 1000);
					pendingItemObj.autoMobilizationTime = getString(pendingItemJson,"autoMobilizationTime");
					pendingItemObj.holding = getString(pendingItemJson,"holding");
					pendingItemObj.holdingType = getInt(pendingItemJson,"holdingType");
					pendingItemObj.holdingNumber = getInt(pendingItemJson,"holdingNumber");
					pendingItemObj.instantCost = getInt(pendingItemJson,"instantCost");
					pendingItemObj.canCancel = getBoolean(pendingItemJson,"canCancel");
					pendingItemObj.canInstantTrain = getBoolean(pendingItemJson,"canInstantTrain");
					pendingItemObj.canMobilize = getBoolean(pendingItemJson,"canMobilize");
					pendingItemObj.refundWood = getInt(pendingItemJson,"refundWood");
					pendingItemObj.refundIron = getInt(pendingItemJson,"refundIron");
					pendingItemObj.refundPopulation = getInt(pendingItemJson,"refundPopulation");
					pendingItemObj.isPending = getBoolean(pendingItemJson,"isPending");
					return pendingItemObj;
				}
			});
			// When "trainingGroups" is missing, this line never runs and the entity's
			// trainingGroups field stays as the new entity holds it.
			barracksTrainingsEntity.trainingGroups = trainingGroups;
		}
		return barracksTrainingsEntity;
	}
}
