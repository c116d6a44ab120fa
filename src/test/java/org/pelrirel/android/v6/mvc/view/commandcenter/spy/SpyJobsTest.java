package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.kingdomsonline.android.cafebazaar.R;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterTest;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.SpyReportFragment;
import org.pelrirel.village.platform.IOListener;

/**
 * J16: sending spies and the spy reports, from the espionage list of the command center (building
 * 82, tapped through the village's own entry IOListener.onBuildingTap, as the 3-D village would).
 */
public class SpyJobsTest extends GameTest {

	/** The espionage list (55201), then the button of Baron Odo's row. */
	private void tapBaronOdo(int button) throws Exception {
		((IOListener) toVillage()).onBuildingTap(82);
		waitForServer("53600", 10);
		waitFor("Deployment", 10);
		assertTrue(CommandCenterTest.tapRow(device, "Espionage"));
		waitForServer("55201", 10);
		assertTrue(CommandCenterTest.findRow(device, "Baron Odo").findViewById(button).performClick());
		device.settle(1);
	}

	/** Baron Odo's holdings (55002), all chosen: their missions show. */
	private void openMissions() throws Exception {
		tapBaronOdo(R.id.espionage_spy_btn);
		waitForServer("55002", 10);
		assertTrue(device.tap("select_item"));
		waitFor("missions_recycler", 5);
	}

	/** A past mission's Send opens the send screen (6023); 4 spies to each holding go out (6019). */
	@Test
	public void sendSpies() throws Exception {
		openMissions();
		assertTrue(device.tap("send"));
		waitForServer("6023", 10);
		assertTrue(device.tap("select_item"));
		device.command("type numberInput 4");
		assertTrue(device.tap("select"));
		assertTrue(device.tap("send"));
		waitForServer("6019", 10);
		JsonObject sent = lastParams("6019");
		assertEquals(7, sent.get("playerId").getAsInt());
		JsonArray holdings = sent.getAsJsonArray("holdings");
		assertEquals(2, holdings.size());
		assertEquals(4, holdings.get(0).getAsJsonObject().get("spyCount").getAsInt());
		// the send screen of the same player is loaded again
		device.settle(1);
		assertEquals(70, lastParams("6023").get("holdingId").getAsInt());
	}

	/** An infiltrated mission's Spy opens its report (6036); its spy and retreat buttons send the mission. */
	@Test
	public void spyReportAndItsButtons() throws Exception {
		openMissions();
		assertTrue(device.tap("spy_infiltrate"));
		waitForServer("6036", 10);
		assertEquals(801, lastParams("6036").get("missionId").getAsInt());
		waitFor("Stonebridge", 5);
		assertNotNull(view(SpyReportFragment.class));
		assertTrue(device.tap("spy_report_spy_button"));
		waitForServer("6057", 10);
		device.settle(1);
		assertEquals("the report is loaded again", 2, count("6036"));
		assertTrue(device.tap("spy_report_retreat_button"));
		waitForServer("6041", 10);
		assertEquals(801, lastParams("6041").get("missionId").getAsInt());
		device.settle(1);
		assertEquals("back to the missions, loaded again", 2, count("55002"));
	}

	/** A report without a holding (6036) opens as a player's report, with its spy button. */
	@Test
	public void spyReportWithoutHolding() throws Exception {
		server.replies.put("6036", JsonParser.parseString("{\"level\":3,\"missionId\":801,\"userId\":7,"
				+ "\"userName\":\"Baron Odo\",\"allianceId\":3,\"spyReportId\":9001,\"reportDate\":\"today\"}"));
		openMissions();
		assertTrue(device.tap("spy_infiltrate"));
		waitForServer("6036", 10);
		device.settle(2);
		assertNotNull(view(SpyReportFragment.class));
		assertNotNull(waitFor("spy_report_spy_button", 5));
	}

	/** Infiltrating the capital from the list (55010) opens that mission's report. */
	@Test
	public void infiltrateFromTheList() throws Exception {
		tapBaronOdo(R.id.espionage_infiltrate_btn);
		waitForServer("55010", 10);
		assertEquals(801, lastParams("55010").get("missionId").getAsInt());
		waitForServer("6036", 10);
		waitFor("Stonebridge", 5);
	}

	private int count(String method) {
		int count = 0;
		for (String sent : server.methods()) {
			count += sent.equals(method) ? 1 : 0;
		}
		return count;
	}

	private JsonObject lastParams(String method) {
		return server.requests.get(server.methods().lastIndexOf(method)).getAsJsonObject("params");
	}
}
