/*
 * Fills the fields that every tutorial step shares, reading them from one JSON object into a new
 * instance of the class given to the constructor. The parsers in the step package extend it: they
 * call parseData through super to get a filled object of their own step class, cast it, and then
 * add their own keys. Both deserialize and parseData lead to the same work, so a subclass that
 * overrides parseData also changes what deserialize returns.
 */
package org.pelrirel.android.v6.parser.tutorial;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.tutorial.RewardData;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.gson.JsonHelper;

public class TutorialDataParser<TD extends TutorialData> extends JsonHelper implements JsonDeserializer {
    private static final String TAG = "TutorialDataParser";
    /**
     * The class to create for each parse; newInstance needs an accessible no-argument constructor.
     */
    private Class<TD> dataClass;

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseData(json, typeOfT, context);
    }

    public TutorialDataParser(Class<TD> dataClass) {
        this.dataClass = dataClass;
    }

    public TD parseData(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        TD data = null;
        try {
            // If newInstance fails, the exception is only logged and data stays null, so parseData
            // returns null without reading any field.
            data = this.dataClass.newInstance();
        } catch (InstantiationException e) {
            Log.e(TAG, "Could not instantiate " + this.dataClass.getCanonicalName());
        } catch (IllegalAccessException e2) {
            Log.e(TAG, "Could not instantiate " + this.dataClass.getCanonicalName());
        }
        if (data != null) {
            data.state = getInt(object, "state");
            data.tutorialVersion = getInt(object, "tutorialVersion");
            data.stepName = getString(object, "stepName");
            data.stepIndex = getInt(object, "stepIndex");
            data.stepCount = getInt(object, "stepCount");
            // The summary is not read for the BeginTutorial step in state 1
            if (!"BeginTutorial".equals(data.stepName) || data.state != 1) {
                data.summary = getString(object, "summary");
            }
            data.description = getString(object, "description");
            data.rewardData = getArrayOfType(object, "rewardData", RewardData[].class, context);
            data.advice = getString(object, "advice");
            JsonElement jsonBaloon = object.get("baloons");
            // The balloons map is set only when the "baloons" key, spelled that way, holds a JSON
            // object; a missing key or any other element type leaves balloons as the new object
            // had it.
            if (jsonBaloon != null && (jsonBaloon instanceof JsonObject)) {
                data.balloons = (Map) context.deserialize(jsonBaloon.getAsJsonObject(), new TypeToken<Map<String, String>>() {
                }.getType());
            }
        }
        return data;
    }
}
