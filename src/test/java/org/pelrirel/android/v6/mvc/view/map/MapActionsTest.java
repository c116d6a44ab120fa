package org.pelrirel.android.v6.mvc.view.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;

import org.junit.Test;
import org.kingdomsonline.android.cafebazaar.R;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;

/**
 * J14: the actions of an empty tile of the global map (data/60700.json): found a colony, annex.
 * The tile left of the city is empty ground; its actions carry the coordinates it was opened with.
 */
public class MapActionsTest extends GameTest {

	/** Found colony: the tile's information (59601), the colony's resume (59501), then the order. */
	@Test
	public void foundColonyFromAnEmptyTile() throws Exception {
		openTerrain();
		assertTrue(device.tap(device.top().getString(R.string.map_found_colony_button)));
		waitForServer("59601", 10);
		waitForServer("59501", 10);
		JsonObject resume = params("59501");
		assertEquals(12, resume.get("modifierId").getAsInt());
		assertEquals(3, resume.get("terrainId").getAsInt());
		waitFor("Silver vein", 10);
		assertTrue(device.tap(device.top().getString(R.string.map_found)));
		waitForServer("59502", 10);
		JsonObject order = params("59502");
		assertEquals(params("60700").get("x"), order.get("x"));
		assertEquals(5, order.get("specialResourceId").getAsInt());
		missionsShow();
	}

	/** Annex: the tile's information (59600) gives the terrain and modifier that 59301 and 59306 carry. */
	@Test
	public void annexAnEmptyTile() throws Exception {
		openTerrain();
		assertTrue(device.tap(device.top().getString(R.string.map_found_options_annex_province_button)));
		waitForServer("59600", 10);
		waitForServer("59301", 10);
		JsonObject resume = params("59301");
		assertEquals("the tapped tile", params("60700").get("x"), resume.get("x"));
		assertEquals(params("60700").get("y"), resume.get("y"));
		assertEquals(17, resume.get("modifierId").getAsInt());
		assertEquals(4, resume.get("terrainId").getAsInt());
		device.command("type population_to_send_input 200");
		assertTrue(device.tap(device.top().getString(R.string.map_annex)));
		waitForServer("59306", 10);
		JsonObject annex = params("59306");
		assertEquals(17, annex.get("modifierId").getAsInt());
		assertEquals(4, annex.get("terrainId").getAsInt());
		assertEquals(200, annex.get("peopleToSend").getAsInt());
		missionsShow();
	}

	/** An NPC city on the tile (59600 with a holding of type 7): its actions (59302) show the price, and paying sends 59304. */
	@Test
	public void annexAnNpcCityByPaying() throws Exception {
		server.replies.put("59600", JsonParser.parseString("{\"hasHolding\":true,\"holdingType\":7,\"terrainId\":4}"));
		openTerrain();
		assertTrue(device.tap(device.top().getString(R.string.map_found_options_annex_province_button)));
		waitForServer("59302", 10);
		waitFor("Buy the city with resources", 10);
		assertTrue(device.tap(device.top().getString(R.string.map_pay_to_annex_button)));
		waitForServer("59304", 10);
	}

	/** A tile whose modifier is to be chosen: the chosen bonus is the modifier that 59301 carries. */
	@Test
	public void annexWithAChosenModifier() throws Exception {
		server.replies.put("59600", JsonParser.parseString("{\"hasModifiers\":true,\"terrainId\":4}"));
		openTerrain();
		assertTrue(device.tap(device.top().getString(R.string.map_found_options_annex_province_button)));
		waitForServer("59300", 10);
		RadioButton bonus = (RadioButton) waitFor("Wood bonus", 10);
		device.tap("Wood bonus");
		assertTrue(bonus.isChecked());
		assertTrue(device.tap(device.top().getString(R.string.map_annex)));
		waitForServer("59301", 10);
		JsonObject resume = params("59301");
		assertEquals(21, resume.get("modifierId").getAsInt());
		assertEquals(4, resume.get("terrainId").getAsInt());
	}

	/** A refused colony: the reply's message shows on the map the order was given from. */
	@Test
	public void refusedColonyShowsTheMessageOnTheMap() throws Exception {
		server.replies.put("59502", JsonParser.parseString("{\"messages\":[{\"type\":3,\"text\":\"Not enough free population\"}]}"));
		openTerrain();
		assertTrue(device.tap(device.top().getString(R.string.map_found_colony_button)));
		waitFor("Silver vein", 10);
		assertTrue(device.tap(device.top().getString(R.string.map_found)));
		waitForServer("59502", 10);
		waitFor("Not enough free population", 5);
		assertNull("back on the map", view(org.pelrirel.android.v6.mvc.view.map.found.colony.FoundColonyView.class));
	}

	/** Found a trade post: its information (59602) shows, the order (59606) carries the tile, missions follow. */
	@Test
	public void foundTradePostFromAnEmptyTile() throws Exception {
		openTerrain();
		assertTrue(device.tap(device.top().getString(R.string.map_found_trade_post)));
		waitForServer("59602", 10);
		waitFor("Salt marsh", 10);
		assertTrue(device.tap(device.top().getString(R.string.map_found_commersial_point_footer_button)));
		waitForServer("59606", 10);
		JsonObject order = params("59606");
		assertEquals(params("60700").get("x"), order.get("x"));
		assertEquals(6, order.get("specialResourceId").getAsInt());
		missionsShow();
	}

	/** A trade post on ground without a special resource: the order (59606) is sent, with resource 0. */
	@Test
	public void foundTradePostWithoutASpecialResource() throws Exception {
		JsonObject info = JsonParser.parseReader(new InputStreamReader(
				MapActionsTest.class.getResourceAsStream("/data/59602.json"))).getAsJsonObject();
		info.remove("specialResource");
		server.replies.put("59602", info);
		openTerrain();
		assertTrue(device.tap(device.top().getString(R.string.map_found_trade_post)));
		waitForServer("59602", 10);
		assertTrue(device.tap(device.top().getString(R.string.map_found_commersial_point_footer_button)));
		waitForServer("59606", 10);
		assertEquals(0, params("59606").get("specialResourceId").getAsInt());
	}

	/** Found a military post: its information (59603) shows, the order (59607) is sent, missions follow. */
	@Test
	public void foundMilitaryPostFromAnEmptyTile() throws Exception {
		openTerrain();
		assertTrue(device.tap(device.top().getString(R.string.map_found_military_post)));
		waitForServer("59603", 10);
		waitFor("400", 10);
		assertTrue(device.tap(device.top().getString(R.string.map_found_military_point_footer_button)));
		waitForServer("59607", 10);
		assertEquals(3, params("59607").get("terrainId").getAsInt());
		missionsShow();
	}

	/** Once sent, the missions screen shows the player's missions (data/62600.json). */
	private void missionsShow() throws Exception {
		waitForServer("62600", 10);
		// the army section's title comes first; scroll to its first mission
		((ListView) waitFor("missions_list", 5)).setSelection(1);
		device.settle(0.5);
		waitFor("Raven Hollow", 5);
	}

	private void openTerrain() throws Exception {
		toVillage();
		assertTrue(device.tap("footer_left_icon"));
		waitForServer("58900", 10);
		IsometricMapView<?, ?> map = (IsometricMapView<?, ?>) waitFor("map_main_view", 10);
		// the map takes taps on its tiles once it holds the blocks of its reply (set off the main thread)
		for (int waited = 0; waited < 20 && (map.getTiles() == null || map.getTiles().isEmpty()); waited++) {
			device.settle(0.5);
		}
		device.settle(1);
		int[] at = new int[2];
		map.getLocationOnScreen(at);
		assertTrue(device.tap(at[0] + map.getWidth() / 2f - IsometricMapView.tileWidth, at[1] + map.getHeight() / 2f));
		waitForServer("60700", 10);
		waitFor("Green plains", 10);
	}

	private JsonObject params(String method) {
		JsonObject found = null;
		for (JsonObject request : server.requests) {
			if (method.equals(request.get("method").getAsString())) {
				found = request.getAsJsonObject("params");
			}
		}
		assertNotNull("no request " + method, found);
		return found;
	}
}
