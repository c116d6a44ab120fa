package org.pelrirel.android.v6.tutorial2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.dialog.base.TutorialStepDialog;

/** J26: a reply whose globalData names a tutorial step starts that step on the village, and the step is done. */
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
		// shown once; reading it does the step on the server
		int dialogs = 0;
		for (Fragment fragment : ((FragmentActivity) device.top()).getSupportFragmentManager().getFragments()) {
			dialogs += fragment instanceof TutorialStepDialog ? 1 : 0;
		}
		assertEquals(1, dialogs);
		assertTrue(device.tap("dialog_tutorial_step_ok_button"));
		waitForServer("67100", 10);
	}
}
