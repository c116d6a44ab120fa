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
import org.pelrirel.android.v6.dialog.base.TutorialRewardDialog;
import org.pelrirel.android.v6.dialog.base.TutorialStepDialog;

/** J26: a reply whose globalData names a tutorial step starts that step on the village, and the step is done. */
public class TutorialTest extends GameTest {

	@Test
	public void villageReplyWithATutorialStepShowsTheStep() throws Exception {
		toVillageInStep("\"state\": 1, \"description\": \"Welcome to Kashan\", \"summary\": \"Look at your resources\"");
		assertNotNull(waitFor("Welcome to Kashan", 5));
		// shown once; reading it does the step on the server
		assertEquals(1, shown(TutorialStepDialog.class));
		assertTrue(device.tap("dialog_tutorial_step_ok_button"));
		waitForServer("67100", 10);
	}

	/** A finished step (state 2) shows its reward once, and taking it claims the reward once. */
	@Test
	public void finishedStepShowsItsRewardOnce() throws Exception {
		toVillageInStep("\"state\": 2, \"rewardData\": [{\"type\": 1, \"amount\": 500, \"description\": \"Wood\"}]");
		waitFor("dialog_tutorial_reward_take_button", 5);
		assertEquals(1, shown(TutorialRewardDialog.class));
		assertTrue(device.tap("dialog_tutorial_reward_take_button"));
		waitForServer("67101", 10);
		device.settle(2);
		assertEquals(1, java.util.Collections.frequency(server.methods(), "67101"));
	}

	/** A reward that comes without a description still shows. */
	@Test
	public void rewardWithoutADescriptionShows() throws Exception {
		toVillageInStep("\"state\": 2, \"rewardData\": [{\"type\": 1, \"amount\": 500}]");
		waitFor("dialog_tutorial_reward_take_button", 5);
	}

	private void toVillageInStep(String step) throws Exception {
		JsonObject village = JsonParser.parseReader(new InputStreamReader(
				getClass().getResourceAsStream("/data/67300.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		village.add("globalData", JsonParser.parseString("{\"tutorial\": {\"stepName\": \"BeginTutorial\","
				+ " \"tutorialVersion\": 2, \"stepIndex\": 1, \"stepCount\": 12, " + step + "}}"));
		server.replies.put("67300", village);
		toVillage();
	}

	private int shown(Class<?> dialog) {
		int dialogs = 0;
		for (Fragment fragment : ((FragmentActivity) device.top()).getSupportFragmentManager().getFragments()) {
			dialogs += dialog.isInstance(fragment) ? 1 : 0;
		}
		return dialogs;
	}
}
