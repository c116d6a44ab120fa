package org.pelrirel.android.v6.mvc.view.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.InputStreamReader;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import device.Device;

import org.junit.Test;
import org.kingdomsonline.android.cafebazaar.R;
import org.pelrirel.android.v6.GameTest;
import org.robolectric.RuntimeEnvironment;

/**
 * J6: building and research from the village. The 3-D village has no OpenGL here, so the device
 * does the 3-D view's part of the building's tap (its `building` command); the university
 * (building 7) opens its build screen.
 */
public class BuildTest extends GameTest {

	private void openUniversity() throws Exception {
		toVillage();
		assertTrue(device.building(7));
		waitForServer("53200", 10);
		assertEquals(1, params("53200").get("buildId").getAsInt());
		waitFor("[3] Farms", 10);
		assertNotNull(view(UniversityPage.class));
	}

	@Test
	public void universityUpgradeGoesToTheServer() throws Exception {
		openUniversity();
		assertTrue(tapInRow("[3] Farms", "constructButton"));
		waitForServer("53204", 10);
		JsonObject build = params("53204");
		assertEquals(1, build.get("category").getAsInt());
		assertEquals(1, build.get("typeId").getAsInt());
		waitFor("[4] Farms", 5);
	}

	/** The queue's "Now" glows in the activity's animation layer and shows the finished item. */
	@Test
	public void queueNowFinishesTheItem() throws Exception {
		openUniversity();
		assertTrue(device.tap("Now"));
		waitForServer("53202", 10);
		assertEquals(11, params("53202").get("typeId").getAsInt());
		waitFor("[4] Sawmill", 5);
	}

	/**
	 * The first in queue (the slot with "Now", wherever the RTL layout puts it) opens its options:
	 * Start switches the Sawmill with the Depot, then the Depot, now first, is cancelled.
	 */
	@Test
	public void queueOptionsStartAndCancelTheFirstItem() throws Exception {
		openUniversity();
		String icon = "build_screen_queue_imageview_building_icon";
		assertTrue(tapInRow("Now", icon));
		assertTrue(device.tap(RuntimeEnvironment.getApplication().getString(R.string.start_research)));
		waitForServer("53201", 10);
		assertEquals(11, params("53201").get("type").getAsInt());
		device.settle(1);
		assertEquals("7", ((TextView) Device.find("build_screen_queue_textview_diamonds")).getText().toString());

		assertTrue(tapInRow("Now", icon));
		assertTrue(device.tap(RuntimeEnvironment.getApplication().getString(R.string.cancel_research)));
		assertTrue(device.tap(RuntimeEnvironment.getApplication().getString(R.string.ui_yes)));
		waitForServer("53205", 10);
		assertEquals(13, params("53205").get("typeId").getAsInt());
		device.settle(1);
		assertEquals("5", ((TextView) Device.find("build_screen_queue_textview_diamonds")).getText().toString());
	}

	@Test
	public void notEnoughResourcesShowsWhatIsMissing() throws Exception {
		JsonObject data = storedData("53200");
		// the farms cost 9000 wood, 2000 are at hand
		data.getAsJsonArray("items").get(0).getAsJsonObject().addProperty("wood", 9000);
		server.replies.put("53200", data);
		openUniversity();
		assertTrue(tapInRow("[3] Farms", "constructButton"));
		device.settle(1);
		waitFor("missing_req_layout", 5);
		assertFalse(server.methods().contains("53204"));
	}

	@Test
	public void fullQueueBlocksTheBuild() throws Exception {
		JsonObject data = storedData("53200");
		JsonObject queued = data.getAsJsonArray("queue").get(0).getAsJsonObject();
		// the queue holds four
		while (data.getAsJsonArray("queue").size() < 4) {
			data.getAsJsonArray("queue").add(queued.deepCopy());
		}
		server.replies.put("53200", data);
		openUniversity();
		assertTrue(tapInRow("[3] Farms", "constructButton"));
		waitFor(RuntimeEnvironment.getApplication().getString(R.string.full_queue), 5);
		assertFalse(server.methods().contains("53204"));
	}

	/** A reply without the available resources (which the reply may leave out) still shows the items. */
	@Test
	public void itemsShowWithoutAvailableResources() throws Exception {
		JsonObject data = storedData("53200");
		data.remove("availableResources");
		server.replies.put("53200", data);
		openUniversity();
	}

	@Test
	public void serverErrorOnBuildIsShown() throws Exception {
		server.replies.put("53204", JsonParser.parseString(
				"{\"messages\":[{\"id\":\"7\",\"type\":3,\"text\":\"Another construction is running.\"}]}"));
		openUniversity();
		assertTrue(tapInRow("[3] Farms", "constructButton"));
		waitForServer("53204", 10);
		waitFor("Another construction is running.", 5);
	}

	/** All constructions lists a holding that builds nothing beside one that does. */
	@Test
	public void allConstructionsShowAnIdleHolding() throws Exception {
		JsonObject data = storedData("53100");
		data.getAsJsonArray("holdings").get(1).getAsJsonObject().add("queue", new JsonArray());
		server.replies.put("53100", data);
		toVillage();
		assertTrue(device.building(90));
		waitForServer("53300", 10);
		waitFor("All constructions", 10);
		assertTrue(device.tap("All constructions"));
		waitForServer("53100", 10);
		waitFor("Colony 1", 5);
		assertNotNull(view(AllConstructionsView.class));
	}

	private JsonObject storedData(String method) throws Exception {
		return JsonParser.parseReader(new InputStreamReader(
				getClass().getResourceAsStream("/data/" + method + ".json"), "UTF-8")).getAsJsonObject();
	}

	private JsonObject params(String method) {
		for (JsonObject request : server.requests) {
			if (method.equals(request.get("method").getAsString())) {
				return request.getAsJsonObject("params");
			}
		}
		throw new AssertionError("no request " + method);
	}

	/** Taps the view with that id name in the list row that shows the given text. */
	private boolean tapInRow(String text, String id) throws Exception {
		View row = Device.find(text);
		int viewId = row.getResources().getIdentifier(id, "id", RuntimeEnvironment.getApplication().getPackageName());
		while (row != null && row.findViewById(viewId) == null) {
			row = row.getParent() instanceof ViewGroup ? (View) row.getParent() : null;
		}
		boolean tapped = row != null && row.findViewById(viewId).performClick();
		device.settle(0.5);
		return tapped;
	}
}
