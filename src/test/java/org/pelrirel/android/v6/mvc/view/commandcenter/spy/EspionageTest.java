package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import device.Device;

import org.junit.Test;
import org.kingdomsonline.android.cafebazaar.R;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterTest;

/**
 * J16: espionage and the battle simulator, reached from the command center of the village. The
 * command center building tap comes from the 3-D village (no OpenGL here), so the device does
 * that view's part of the tap (its `building` command) with the building id 82.
 */
public class EspionageTest extends GameTest {

	private void openCommandCenter() throws Exception {
		toVillage();
		assertTrue(device.building(82));
		waitForServer("53600", 10);
		waitFor("Deployment", 10);
	}

	@Test
	public void espionageFromTheCommandCenter() throws Exception {
		openCommandCenter();
		assertTrue(CommandCenterTest.tapRow(device, "Espionage"));
		waitForServer("55201", 10);
		JsonObject request = server.requests.get(server.methods().lastIndexOf("55201"));
		assertEquals(0, request.getAsJsonObject("params").get("currentPage").getAsInt());
		waitFor("Baron Odo", 10);
		assertNotNull(view(EspionageView2.class));
		// only a holding that can be infiltrated shows the infiltrate button
		assertTrue(CommandCenterTest.findRow(device, "Baron Odo")
				.findViewById(R.id.espionage_infiltrate_btn).isShown());
		assertFalse(CommandCenterTest.findRow(device, "Baroness Ilse")
				.findViewById(R.id.espionage_infiltrate_btn).isShown());
	}

	@Test
	public void serverErrorOnEspionageLoadIsShown() throws Exception {
		server.replies.put("55201", JsonParser.parseString(
				"{\"messages\":[{\"id\":\"1\",\"type\":5,\"text\":\"No spies in this province\"}]}"));
		openCommandCenter();
		assertTrue(CommandCenterTest.tapRow(device, "Espionage"));
		waitForServer("55201", 10);
		waitFor("No spies in this province", 10);
	}

	@Test
	public void espionageWithoutTargetsShowsNoRows() throws Exception {
		server.replies.put("55201", JsonParser.parseString("{\"isLastPage\":true}"));
		openCommandCenter();
		assertTrue(CommandCenterTest.tapRow(device, "Espionage"));
		waitForServer("55201", 10);
		waitFor("Command center espionage title", 10);
		assertNotNull(view(EspionageView2.class));
		assertNull(Device.find("espionage_name_txt_v"));
	}
}
