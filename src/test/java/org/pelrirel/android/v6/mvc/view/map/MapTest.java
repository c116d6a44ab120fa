package org.pelrirel.android.v6.mvc.view.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import device.Device;

import org.junit.Test;
import org.kingdomsonline.android.cafebazaar.R;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;
import org.pelrirel.android.v6.custom.view.isometricMap.MapTile;

/**
 * J13: the global map from the village's map button; J14: taps on its tiles open their dialogs.
 * The map centres on the village's city (120, 84), where data/58900.json puts the player's castle.
 */
public class MapTest extends GameTest {

	/** The map loads its images, then the blocks around the city, and shows the unread count. */
	@Test
	public void mapFromTheVillage() throws Exception {
		openMap();
		JsonObject blocks = lastRequest("58900");
		assertTrue(blocks.getAsJsonObject("params").getAsJsonArray("pointsOfInterest").size() > 0);
		assertNotNull(view(GlobalMapView.class));
		assertEquals("2", ((android.widget.TextView) Device.find("messages_badge")).getText().toString());
	}

	/** The map menu's search loads the search details and opens the search tabs. */
	@Test
	public void searchFromTheMap() throws Exception {
		openMap();
		tapMenuItem(device.top().getString(R.string.global_map_search));
		waitForServer("60300", 10);
		assertTrue(lastRequest("60300").getAsJsonObject("params").get("details").getAsBoolean());
		device.settle(1);
		assertNotNull(view(org.pelrirel.android.v6.mvc.view.map.search.MapSearchTabsView.class));
	}

	/** A tap on the own castle opens its dialog; a tap on empty ground opens the terrain dialog. */
	@Test
	public void tileTapsOpenTheirDialogs() throws Exception {
		openMap();
		tapMap(IsometricMapView.tileWidth / 2f);
		waitForServer("59700", 10);
		JsonObject params = lastRequest("59700").getAsJsonObject("params");
		assertEquals("301", params.get("holdingId").getAsString());
		assertEquals(84, params.get("y").getAsInt());
		// the realm's language is right-to-left: the number comes first
		waitFor("1 Castle", 10);
		assertEquals("84", ((android.widget.TextView) Device.find("map_terrain_txt_v_y")).getText().toString());
		device.command("back");
		device.settle(1.5);

		tapMap(-IsometricMapView.tileWidth);
		waitForServer("60700", 10);
		waitFor("Green plains", 10);
	}

	/** Taps less than a second apart count once. */
	@Test
	public void secondQuickTapIsIgnored() throws Exception {
		openMap();
		tapMap(IsometricMapView.tileWidth / 2f);
		tapMap(IsometricMapView.tileWidth / 2f);
		waitForServer("59700", 10);
		device.settle(1);
		int count = 0;
		for (String method : server.methods()) {
			count += method.equals("59700") ? 1 : 0;
		}
		assertEquals(1, count);
	}

	/** A server alert instead of the holding opens no holding dialog and shows the text. */
	@Test
	public void holdingErrorIsShown() throws Exception {
		server.replies.put("59700", JsonParser.parseString(
				"{\"messages\":[{\"id\":\"59701\",\"type\":5,\"text\":\"This holding is under siege\"}]}"));
		openMap();
		tapMap(IsometricMapView.tileWidth / 2f);
		waitForServer("59700", 10);
		waitFor("This holding is under siege", 10);
		assertNull(Device.find("1 Castle"));
	}

	/** A map reply without its blocks, missions and city still opens the map with the reply's count. */
	@Test
	public void mapWithoutBlocks() throws Exception {
		server.replies.put("58900", JsonParser.parseString("{\"unreadMessagesCount\":5}"));
		openMap();
		assertNotNull(view(GlobalMapView.class));
		assertEquals("5", ((android.widget.TextView) Device.find("messages_badge")).getText().toString());
	}

	/** The footer's village entry loads the village again (67300) and shows it in the map's place. */
	@Test
	public void villageEntryReturnsToTheVillage() throws Exception {
		openMap();
		server.requests.clear();
		assertTrue(device.tap("footer_left_icon_empire"));
		waitForServer("67300", 10);
		waitFor("village_bottom_bar_menu", 10);
		assertNull(view(GlobalMapView.class));
	}

	/** Attack from an enemy castle (59200): step 2 loads that holding as the target (53902). */
	@Test
	public void attackFromAnEnemyCastleReachesStep2() throws Exception {
		openMap();
		tapTile("70");
		waitForServer("59200", 10);
		assertTrue(device.tap(device.top().getString(R.string.dialog_attack)));
		waitForServer("6011", 10);
		device.settle(1);
		assertTrue(device.tap("attack_footer_all_button"));
		assertTrue(device.tap("attack_footer_next_button"));
		waitForServer("53902", 10);
		JsonObject params = lastRequest("53902").getAsJsonObject("params");
		assertEquals("70", params.get("targetId").getAsString());
		assertTrue(params.get("attackFromGlobalMap").getAsBoolean());
		waitFor("Stonebridge", 10);
		assertNotNull(view(org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackStep2View.class));
	}

	/** A vassal tile (type 6) opens the vassal's dialog, not the terrain. */
	@Test
	public void vassalTileOpensTheVassalDialog() throws Exception {
		openMap();
		tapTile("610");
		waitForServer("60802", 10);
		waitFor("Baroness Ilse", 10);
		assertTrue(server.methods().indexOf("60700") < 0);
	}

	/** An own vassal's tribute (60901) frees it on the map: confirmed, the release (60900) goes out. */
	@Test
	public void ownVassalIsFreedFromItsTribute() throws Exception {
		openMap();
		tapTile("611");
		waitForServer("60800", 10);
		assertTrue(device.tap(device.top().getString(R.string.vassal_go_there)));
		waitForServer("60901", 10);
		waitFor("free_vassal", 10);
		assertTrue(device.tap("free_vassal"));
		waitFor(device.top().getString(R.string.vassal_free_message), 10);
		assertTrue(device.tap(device.top().getString(R.string.ui_yes)));
		waitForServer("60900", 10);
		assertEquals(611, lastRequest("60900").getAsJsonObject("params").get("vassalPlayerId").getAsInt());
	}

	/** Spies on a barbarian camp go to the camp the tile names (its subId). */
	@Test
	public void spyOnABarbarianCamp() throws Exception {
		openMap();
		tapTile("820");
		waitForServer("59204", 10);
		assertTrue(device.tap(device.top().getString(R.string.alliance_possesions_spy)));
		waitForServer("6026", 10);
		assertEquals(5, lastRequest("6026").getAsJsonObject("params").get("nomadCampId").getAsInt());
		waitFor("Raider camp", 10);
	}

	/** Spies on an alliance castle: the castles of that alliance show, the spied one among them. */
	@Test
	public void spyOnAnAllianceCastle() throws Exception {
		openMap();
		tapTile("2201");
		waitForServer("59201", 10);
		assertTrue(device.tap(device.top().getString(R.string.alliance_possesions_spy)));
		waitForServer("6024", 10);
		waitFor(device.top().getString(R.string.spy_castle_c), 10);
		assertEquals(1f, Device.find(device.top().getString(R.string.spy_castle_c)).getAlpha(), 0f);
	}

	/** An own trade post (type 4): its dialog's destroy loads the post's destroy information (59704). */
	@Test
	public void tradePostTileOpensItsDestroyInformation() throws Exception {
		openMap();
		tapTile("405");
		waitForServer("59700", 10);
		assertTrue(device.tap(device.top().getString(R.string.map_my_holding_destroy_button)));
		waitForServer("59704", 10);
		JsonObject params = lastRequest("59704").getAsJsonObject("params");
		assertEquals("405", params.get("holdingId").getAsString());
		assertEquals(118, params.get("x").getAsInt());
		assertEquals(88, params.get("y").getAsInt());
		waitFor("Salt marsh", 10);
	}

	/** A military post under construction (type 5): its dialog, the destroy information, the order. */
	@Test
	public void militaryPostUnderConstructionIsDestroyed() throws Exception {
		openMap();
		tapTile("505");
		waitForServer("59701", 10);
		waitFor("Military post under construction", 10);
		assertTrue(device.tap(device.top().getString(R.string.map_my_holding_destroy_button)));
		waitForServer("59703", 10);
		waitFor("Hills", 10);
		assertTrue(device.tap(device.top().getString(R.string.map_my_holding_destroy_button)));
		device.settle(1);
		assertTrue(device.tap(device.top().getString(R.string.ui_yes)));
		waitForServer("59705", 10);
		assertEquals(505, lastRequest("59705").getAsJsonObject("params").get("bookmarkId").getAsInt());
	}

	/** An ally's vassal (type 6 of the own alliance) opens the ally's vassal dialog (60801). */
	@Test
	public void allyVassalTileOpensItsDialog() throws Exception {
		openMap();
		tapTile("612");
		waitForServer("60801", 10);
		waitFor("Lady Maren", 10);
	}

	/** In an alliance, the search's my-alliance tab (60400) finds the alliance's colonies (59900). */
	@Test
	public void myAllianceTabFindsTheColonies() throws Exception {
		server.replies.put("60300", JsonParser.parseString("{\"hasAlliance\":true,\"hasScouting\":true}"));
		openSearch();
		assertTrue(device.tap(device.top().getString(R.string.map_search_tab_my_alliance)));
		waitForServer("60400", 10);
		assertTrue(device.tap("search_colonies"));
		waitForServer("59900", 10);
		assertEquals(11, lastRequest("59900").getAsJsonObject("params").getAsJsonArray("params").get(0)
				.getAsJsonObject().get("option").getAsInt());
		waitFor("Sir Aldric", 10);
	}

	/** The scouting tab shows the last report (60500); its special resources search shows them (59902). */
	@Test
	public void scoutingTabFindsSpecialResources() throws Exception {
		server.replies.put("60300", JsonParser.parseString("{\"hasAlliance\":true,\"hasScouting\":true}"));
		openSearch();
		assertTrue(device.tap(device.top().getString(R.string.map_search_tab_scouting)));
		waitForServer("60500", 10);
		waitFor("2026-12-15 03:00", 10);
		assertTrue(device.tap("bSpecialResources"));
		waitForServer("59902", 10);
		waitFor("Salt marsh", 10);
	}

	/** A player found by name opens that player's search (60600). */
	@Test
	public void playerSearchOpensThePlayer() throws Exception {
		openSearch();
		assertTrue(device.tap("search_players_and_alliances"));
		device.settle(1);
		device.command("type search Odo");
		waitForServer("60100", 10);
		device.settle(1);
		assertTrue(device.tap("Baron Odo"));
		waitForServer("60600", 10);
		assertEquals("Baron Odo", lastRequest("60600").getAsJsonObject("params").get("playerName").getAsString());
		waitFor("Baron Odomar", 10);
	}

	/** In an alliance, the bookmarks' shared tab lists what allies shared (59402). */
	@Test
	public void sharedBookmarksShowWhoShared() throws Exception {
		server.replies.put("59401", JsonParser.parseString("{\"isInAlliance\":true,\"bookmarks\":[]}"));
		openMap();
		tapMenuItem(device.top().getString(R.string.global_map_bookmarks));
		waitForServer("59401", 10);
		device.settle(1);
		assertTrue(device.tap(device.top().getString(R.string.shared_bookmarks_tab)));
		waitForServer("59402", 10);
		waitFor("Iron Crowns castle", 10);
		assertNotNull(Device.find("Lady Maren"));
	}

	/** A personal bookmark's options rename it (59404) and the list shows the new name. */
	@Test
	public void personalBookmarkIsRenamed() throws Exception {
		openMap();
		tapMenuItem(device.top().getString(R.string.global_map_bookmarks));
		waitForServer("59401", 10);
		device.settle(1);
		assertTrue(device.tap("bookmarks_options"));
		assertTrue(device.tap(device.top().getString(R.string.rename)));
		device.command("type rename_text Odo's castle");
		assertTrue(device.tap("rename_button"));
		waitForServer("59404", 10);
		assertEquals("Odo's castle", lastRequest("59404").getAsJsonObject("params").get("name").getAsString());
		waitFor("Odo's castle", 10);
	}

	private void openSearch() throws Exception {
		openMap();
		tapMenuItem(device.top().getString(R.string.global_map_search));
		waitForServer("60300", 10);
		device.settle(1);
	}

	private void openMap() throws Exception {
		toVillage();
		// the bottom bar's map button (action 13)
		assertTrue(device.tap("footer_left_icon"));
		waitForServer("58901", 10);
		waitForServer("58900", 10);
		waitFor("map_main_view", 10);
		device.settle(1);
	}

	/** The bottom-bar item's icon, beside its label, takes the tap. */
	private void tapMenuItem(String label) throws Exception {
		View item = (View) waitFor(label, 10).getParent();
		assertTrue(item.findViewById(R.id.bottom_bar_menu_item_image).performClick());
	}

	/** Touches the map as a finger does, dx pixels right of its centre (the city). */
	private void tapMap(float dx) throws Exception {
		IsometricMapView<?, ?> map = (IsometricMapView<?, ?>) waitFor("map_main_view", 10);
		// the map takes taps on its tiles once it holds the blocks of its reply (set off the main thread)
		for (int waited = 0; waited < 20 && (map.getTiles() == null || map.getTiles().isEmpty()); waited++) {
			device.settle(0.5);
		}
		int[] at = new int[2];
		map.getLocationOnScreen(at);
		device.tap(at[0] + map.getWidth() / 2f + dx, at[1] + map.getHeight() / 2f);
		device.settle(0.4);
	}

	/** Touches the centre of the tile whose data is that id, where the map shows it. */
	private void tapTile(String id) throws Exception {
		IsometricMapView<?, ?> map = (IsometricMapView<?, ?>) waitFor("map_main_view", 10);
		for (int waited = 0; waited < 20 && (map.getTiles() == null || map.getTiles().isEmpty()); waited++) {
			device.settle(0.5);
		}
		for (Object each : map.getTiles()) {
			MapTile<?> tile = (MapTile<?>) each;
			if (id.equals(tile.data)) {
				Rect seen = map.getVisibleRectangle();
				float zoom = map.getWidth() / (float) seen.width();
				int[] at = new int[2];
				map.getLocationOnScreen(at);
				device.tap(at[0] + ((tile.vertexXs[0] + tile.vertexXs[2]) / 2 - seen.left) * zoom,
						at[1] + (tile.vertexYs[0] - seen.top) * zoom);
				device.settle(0.4);
				return;
			}
		}
		throw new AssertionError("no tile " + id);
	}

	private JsonObject lastRequest(String method) {
		JsonObject found = null;
		for (JsonObject request : server.requests) {
			if (method.equals(request.get("method").getAsString())) {
				found = request;
			}
		}
		return found;
	}
}
