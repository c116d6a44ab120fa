/*
 * Takes the stored profile reply and adds an ioLevelUp global block to it. It serves the result
 * for method 64300, opens the profile and checks that the dialog shows the level and the feature.
 * After OK, no LevelUpDialog fragment may remain.
 */
package org.pelrirel.android.v6.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import device.Device;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.mvc.view.profile.ProfileTest;

/** J32: a level-up in the global data of any reply shows the level-up dialog once. */
public class LevelUpTest extends GameTest {

	@Test
	public void levelUpInAReplyShowsTheDialogOnce() throws Exception {
		// The fixture is loaded from the test classpath, so the reply matches the normal profile
		// answer apart from the added block.
		JsonObject profile = JsonParser.parseReader(new InputStreamReader(
				GameTest.class.getResourceAsStream("/data/64300.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		profile.add("globalData", JsonParser.parseString("{\"ioLevelUp\": {\"level\": 6, \"featureList\": "
				+ "[{\"id\": \"1\", \"title\": \"Second building queue\", \"description\": \"Build two at once\"}]}}"));
		// Overrides the server's answer for this method only in this test, since startProgram
		// clears the replies before each test.
		server.replies.put("64300", profile);
		toVillage();
		// Opening the profile is what sends the 64300 request that carries the level-up.
		assertTrue(ProfileTest.menu("Menu item profile").performClick());
		waitForServer("64300", 10);
		waitFor("level_up_btn_ok", 5);
		assertEquals("6", ((TextView) Device.find("level_number_value")).getText().toString());
		assertNotNull(Device.find("Second building queue"));
		assertTrue(device.tap("level_up_btn_ok"));
		device.settle(1);
		// A second dialog for the same level-up would still be found under the tag after the first
		// was dismissed.
		assertNull("one dialog for one level-up (the profile's tab and its host both show it)", levelUpDialog());
	}

	private Object levelUpDialog() {
		// Tag under which the test expects the level-up dialog to be added.
		return ((FragmentActivity) device.top()).getSupportFragmentManager().findFragmentByTag("LevelUpDialog");
	}
}
