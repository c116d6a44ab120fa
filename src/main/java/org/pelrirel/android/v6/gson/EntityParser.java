/*
 * Base Gson deserializer for server responses wrapped in an envelope. parseResponse lets the
 * subclass's createEntity build the entity from "data" and then adds the top-level "apiVersion",
 * "id" and "method". It fills messages and global data from "data" and reads the error from the
 * top level. Parsed level data and blocked features are also pushed to PelriRelV6App as app-wide
 * state.
 */
package org.pelrirel.android.v6.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.levels.LevelData;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.util.TutorialArrows;

public abstract class EntityParser<E extends BaseEntity> extends JsonHelper implements JsonDeserializer {

	@Override
	public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		return parseResponse(json, typeOfT, context);
	}

	/**
	 * A response without "data" gets an empty entity and no envelope fields, but its "error" is
	 * still read.
	 */
	public final E parseResponse(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		// json must be an object; Gson's getAsJsonObject throws IllegalStateException otherwise.
		JsonObject jsonObject = json.getAsJsonObject();
		E entity;
		JsonElement data = jsonObject.get("data");
		if (data != null) {
			JsonObject dataJsonObject = data.getAsJsonObject();
			entity = createEntity(dataJsonObject, typeOfT, context);
			entity.apiVersion = getString(jsonObject, "apiVersion");
			entity.responseId = getString(jsonObject, "id");
			entity.method = getString(jsonObject, "method");
			// Messages come from inside "data", not the top level, and stay null when the key is
			// missing or not an array.
			entity.messages = getArrayOfType(dataJsonObject, "messages", Message[].class, context);

			JsonElement globalDataElement = dataJsonObject.get("globalData");
			GlobalData globalData = null;
			// A missing or non-object globalData leaves entity.globalData null.
			if (globalDataElement != null && globalDataElement instanceof JsonObject) {
				JsonObject globalDataJsonObject = globalDataElement.getAsJsonObject();
				globalData = context.deserialize(globalDataJsonObject, GlobalData.class);
				globalData.musicGroup = getString(globalDataJsonObject, "musicGroup");
				LevelData levelData = null;

				JsonElement tutorialElement = globalDataJsonObject.get("tutorial");
				// A "tutorial" key that is not an object sets tutorialData to null; when it is an
				// object, its "stepName" picks the TutorialData subclass to deserialize into.
				if (tutorialElement != null) {
					TutorialData tutorialData = null;
					if (tutorialElement instanceof JsonObject) {
						JsonObject tutorialJsonObject = tutorialElement.getAsJsonObject();
						String stepName = getString(tutorialJsonObject, "stepName");
						Class<? extends TutorialData> tutorialClass = TutorialArrows.getTutorialClass(stepName);
						tutorialData = context.deserialize(tutorialJsonObject, tutorialClass);
					}
					globalData.tutorialData = tutorialData;
				}
				JsonElement levelElement = globalDataJsonObject.get("ioLevelUp");
				// Likewise a non-object "ioLevelUp" clears levelData, but only a parsed object
				// replaces the app-wide level data.
				if (levelElement != null) {
					if (levelElement instanceof JsonObject) {
						JsonObject levelJsonObject = levelElement.getAsJsonObject();
						levelData = context.deserialize(levelElement, LevelData.class);
						levelData.level = getInt(levelJsonObject, "level");
						levelData.featuresList = getArray(levelJsonObject, "featureList", new FeatureParser(this));
					}
					globalData.levelData = levelData;
					if (levelData != null) {
						PelriRelV6App.setLevelData(levelData);
					}
				}

				// When "blockedFeatures" is absent or not an object, parseMap returns null. The
				// field then keeps what context.deserialize gave it, and the app-wide lock map is
				// left unchanged.
				final JsonElement blockedFeatures = globalDataJsonObject.get("blockedFeatures");
				Map<String, GlobalData.LockedFeatureInfo> lockedFeaturesMap = parseMap(blockedFeatures,
						new LockedFeatureInfoParser(this));
				if (lockedFeaturesMap != null) {
					globalData.lockedFeatures = lockedFeaturesMap;
					PelriRelV6App.setLockedFeatures(lockedFeaturesMap);
				}
			}
			entity.globalData = globalData;
		} else {
			// Without "data", an empty entity of the subclass's type argument, or of the type asked
			// for when the subclass extends the raw EntityParser, is made by reflection. That class
			// needs a public no-argument constructor.
			Type superclass = getClass().getGenericSuperclass();
			// For example, ConfirmationMessageParser extends EntityParser raw, so its generic
			// superclass is a plain Class and typeOfT is instantiated instead.
			Class<?> superClazz = (Class<?>) (superclass instanceof ParameterizedType
					? ((ParameterizedType) superclass).getActualTypeArguments()[0] : typeOfT);
			try {
				entity = (E) superClazz.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
				entity = null;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				entity = null;
			}
		}
		JsonElement error = jsonObject.get("error");
		if (error != null) {
			entity.error = context.deserialize(error.getAsJsonObject(),
					org.pelrirel.android.v6.mvc.entity.Error.class);
		}
		return entity;
	}

	protected abstract E createEntity(JsonObject json, Type type,
									  JsonDeserializationContext context);
}
