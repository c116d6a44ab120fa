package org.pelrirel.android.v6.mvc.view.village;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.badlogic.gdx.utils.Array;
import com.google.gson.JsonObject;

import device.Device;

import org.junit.Test;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceTest;
import org.pelrirel.village.IOVillage;
import org.pelrirel.village.models.Building;

/** The 3-D village (IOVillage in IOVillageView) loads, the clouds close, and the map entry then opens the map. */
public class Village3dTest extends GameTest {

	@Test
	public void villageLoadsThenItsMapEntryOpensTheMap() throws Exception {
		toVillage();
		for (int i = 0; i < 20 && clouds() != null; i++) {
			device.settle(0.5);
		}
		assertNull("the clouds close once the village has loaded", clouds());
		assertNull("onVillageLoaded hides the loading view", Device.find("village_loading"));

		// the map entry (handleAction 13) plays the clouds again, then opens the map
		assertTrue(device.tap("footer_left_icon"));
		waitForServer("58900", 10);
		waitFor("map_main_view", 10);
	}

	/** A province's background (not the capital's b_0_c) loads the province's water and the background's mask. */
	@Test
	public void provinceVillageLoads() throws Exception {
		JsonObject village = AllianceTest.villageData(false);
		village.addProperty("background", "/stage_3/b_1.jpg");
		server.replies.put("67300", village);
		toVillage();
		for (int i = 0; i < 20 && Device.find("village_loading") != null; i++) {
			device.settle(0.5);
		}
		assertNull("onVillageLoaded hides the loading view", Device.find("village_loading"));
	}

	/** A building whose image changes in a reload (the university now shows the market's image) takes the new image's size. */
	@Test
	public void buildingWithANewImageTakesItsSize() throws Exception {
		server.replies.put("67300", AllianceTest.villageData(false));
		VillageFragment fragment = toVillage();
		JsonObject village = AllianceTest.villageData(false);
		village.getAsJsonArray("buildings").get(0).getAsJsonObject().addProperty("img", "market");
		server.replies.put("67300", village);
		assertTrue(device.tap("village_top_bar_view"));
		waitForServer("66400", 10);
		device.command("back");
		device.settle(3);

		java.lang.reflect.Field field = IOVillage.class.getDeclaredField("buildings");
		field.setAccessible(true);
		Building university = null, market = null;
		for (Building building : (Array<Building>) field.get(fragment.getVillageMapView().village)) {
			if (building.getId() == 1) {
				university = building;
			} else if (building.getId() == 10) {
				market = building;
			}
		}
		assertEquals(market.nodes.first().scale, university.nodes.first().scale);
	}

	private Object clouds() {
		return ((FragmentActivity) device.top()).getSupportFragmentManager().findFragmentByTag("CloudsDialog");
	}
}
