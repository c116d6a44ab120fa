/*
 * Drives the game's UI from the village into the mission screens and the online reward, and checks
 * both the widgets shown and the requests that the shared test server records. Each test reaches
 * the village, taps through the screens, and waits for each server method before reading views
 * that its reply fills. The two helpers scan the recorded requests: count tallies one method name,
 * and lastParams keeps the params of that method's latest request. A test that changes a reply
 * must put it into server.replies before the tap that sends that request.
 */
package org.pelrirel.android.v6.mvc.view.missions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.kingdomsonline.android.cafebazaar.R;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

/** Missions (J18): the village's mission icons open the missions dialog, then the missions screen. */
public class MissionsTest extends GameTest {

	@Test
	public void missionsFromTheVillageIcons() throws Exception {
		// The village fragment is kept so that the expected "to" word and the military post type
		// come from the app's string resources rather than being written out here.
		VillageFragment village = toVillage();
		assertTrue(device.tap("village_incoming_attacks_layout"));
		device.settle(1);
		String title = ((TextView) waitFor("mission_title", 5)).getText().toString();
		// The title must hold both the camp's name and the localized "to", and a failure prints
		// the actual title.
		assertTrue(title, title.contains("Barbarian camp") && title.contains(village.getString(R.string.to)));
		assertTrue(device.tap("mission_details_button"));
		waitForServer("62600", 10);
		// the army section's title comes first; scroll to its first mission
		((ListView) waitFor("missions_list", 5)).setSelection(1);
		device.settle(0.5);
		waitFor("Raven Hollow", 5);
		assertTrue(view(MissionsFragment.class) != null);
		waitFor(village.getString(R.string.missions_personal_mission_item_military_post_foundation_type), 5);

		// a row's tap opens its details; returning the army shows the time of the way back
		((ListView) waitFor("missions_list", 5)).setSelection(2);
		// Settling after the scroll to index 2 lets the list lay out the rows now in view, so the
		// tap by the text "Greyhold" can find its row.
		device.settle(0.5);
		assertTrue(device.tap("Greyhold"));
		waitForServer("62605", 10);
		// The details request must carry the id of the tapped row, 502 for Greyhold, which ties
		// the row in the list to the request it sends.
		assertEquals(502, lastParams("62605").get("missionId").getAsInt());
		waitFor("Mission details footer button return", 5);
		assertEquals("Greyhold", ((TextView) waitFor("mission_to_txt_v", 5)).getText().toString());
		assertTrue(device.tap("Mission details footer button return"));
		waitForServer("62501", 10);
		device.settle(1);
		String time = ((TextView) waitFor("mission_time_txt_v", 5)).getText().toString();
		// Only the hours and minutes are fixed, as "00:22:". The seconds are left open because the
		// shown time can tick between the reply and the read.
		assertTrue(time, time.startsWith("00:22:"));
	}

	/** A return that asks first (subTypes 1001 to 1005) is sent on "yes" only, not on "no". */
	@Test
	public void confirmedReturnIsSentOnYesOnly() throws Exception {
		// The stored details reply is read from disk and given subType 1002, inside the asking
		// range 1001 to 1005. It is registered before the village loads, so the later tap on
		// Greyhold gets this changed reply.
		JsonObject details = JsonParser.parseString(new String(Files.readAllBytes(
				Paths.get("stubs/server/data/62605.json")), StandardCharsets.UTF_8)).getAsJsonObject();
		details.addProperty("subType", 1002);
		server.replies.put("62605", details);
		toVillage();
		assertTrue(device.tap("village_incoming_attacks_layout"));
		device.settle(1);
		assertTrue(device.tap("mission_details_button"));
		waitForServer("62600", 10);
		((ListView) waitFor("missions_list", 5)).setSelection(2);
		device.settle(0.5);
		assertTrue(device.tap("Greyhold"));
		waitForServer("62605", 10);
		waitFor("Mission details footer button return", 5);
		assertTrue(device.tap("Mission details footer button return"));
		// "No" is tapped first, and the two seconds of settling give any wrongly sent return
		// request time to be recorded before the check below.
		assertTrue(device.tap("Ui no"));
		device.settle(2);
		assertFalse(server.methods().contains("62501"));
		// The return button must open the question again after a "no", so the same flow can then
		// be confirmed with "yes".
		assertTrue(device.tap("Mission details footer button return"));
		assertTrue(device.tap("Ui yes"));
		waitForServer("62501", 10);
	}

	/** Online rewards (J18): the village's blue chest opens its reward, and claiming it reloads the village. */
	@Test
	public void onlineRewardChestFromTheVillage() throws Exception {
		toVillage();
		assertTrue(device.tap("village_blue_casket_widget_icon"));
		waitForServer("9000", 10);
		assertEquals(1, lastParams("9000").get("onlineRewardId").getAsInt());
		waitFor("dialog_claim_button", 5);
		// The village loads are counted just before the claim, so the final check expects exactly
		// one more 67300 request, the one that follows the claim.
		int villageLoads = count("67300");
		assertTrue(device.tap("dialog_claim_button"));
		waitForServer("9001", 10);
		assertEquals(1, lastParams("9001").get("onlineRewardId").getAsInt());
		device.settle(2);
		assertEquals(villageLoads + 1, count("67300"));
	}

	/**
	 * A linear tally over every recorded method name. It returns 0 for a method never sent, for
	 * example 67300 before the village loaded.
	 */
	private int count(String method) {
		int n = 0;
		for (String m : server.methods()) {
			n += method.equals(m) ? 1 : 0;
		}
		return n;
	}

	/**
	 * Walks all recorded requests and overwrites found on each match, so the params of the latest
	 * request win. It returns null when the method was never sent, so callers wait for the method
	 * first.
	 */
	private JsonObject lastParams(String method) {
		JsonObject found = null;
		for (JsonObject request : server.requests) {
			if (method.equals(request.get("method").getAsString())) {
				found = request.getAsJsonObject("params");
			}
		}
		return found;
	}
}
