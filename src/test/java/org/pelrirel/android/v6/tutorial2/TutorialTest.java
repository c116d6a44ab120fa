package org.pelrirel.android.v6.tutorial2;

import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.pelrirel.android.v6.GameTest;

/** J26: a reply whose globalData names a tutorial step starts that step on the village. */
public class TutorialTest extends GameTest {

	@Test
	public void villageReplyWithATutorialStepShowsTheStep() throws Exception {
		JsonObject village = JsonParser.parseReader(new InputStreamReader(
				getClass().getResourceAsStream("/data/67300.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		village.add("globalData", JsonParser.parseString("{\"tutorial\": {\"stepName\": \"BeginTutorial\","
				+ " \"tutorialVersion\": 2, \"stepIndex\": 1, \"stepCount\": 12, \"state\": 1,"
				+ " \"description\": \"Welcome to Kashan\", \"summary\": \"Look at your resources\"}}"));
		server.replies.put("67300", village);
		toVillage();
		assertNotNull(waitFor("Welcome to Kashan", 5));
	}
}
