package org.pelrirel.android.v6.mvc.view.commandcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import device.Device;

import org.junit.Test;
import org.kingdomsonline.android.cafebazaar.R;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackStep2View;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.GeneralPickerFragment;
import org.pelrirel.village.platform.IOListener;

/**
 * J15: the command center's attack, capitulation and disband, and the battle simulator (J16), each
 * from its row of the command center home (building 82, tapped through the village's own entry
 * IOListener.onBuildingTap, as the 3-D village would).
 */
public class ArmyJobsTest extends GameTest {

	private void openRow(String row, String method) throws Exception {
		((IOListener) toVillage()).onBuildingTap(82);
		waitForServer("53600", 10);
		waitFor("Deployment", 10);
		assertTrue(CommandCenterTest.tapRow(device, row));
		waitForServer(method, 10);
		device.settle(1);
	}

	/**
	 * From the row no target is named: a new general (6011 with general 0), then Next goes on to
	 * step 2, where the player picks the target by name (60102), step 2 loads it (53900) and the
	 * siege is sent (53901); the missions show.
	 */
	@Test
	public void attackFromTheRow() throws Exception {
		openRow("Attack", "6011");
		assertTrue(device.tap("person_reload"));
		device.settle(1);
		assertEquals(0, lastParams("6011").get("generalId").getAsInt());
		assertTrue(device.tap("attack_footer_all_button"));
		assertTrue(device.tap("attack_footer_next_button"));
		device.settle(1);
		assertNotNull(view(AttackStep2View.class));
		assertFalse(server.methods().contains("53900"));
		// the first touch focuses the field, the second opens the player search
		device.tap("attack_player_name_et");
		device.tap("attack_player_name_et");
		device.command("type search Baron");
		waitForServer("60102", 10);
		ListView players = (ListView) waitFor("players_alliances_list_view_results", 5);
		assertTrue(players.performItemClick(players.getChildAt(1), 1, 0));
		waitForServer("53900", 10);
		assertEquals(7, lastParams("53900").get("targetIdNumber").getAsInt());
		waitFor("Stonebridge", 5);
		sendSiege();
	}

	/** From the aggressors list (53700) the attack names its aggressor. */
	@Test
	public void attackAnAggressor() throws Exception {
		openRow("Aggressors", "53700");
		assertTrue(device.tap("aggressor_settings"));
		assertTrue(device.tap("aggressor_attack_btn"));
		waitForServer("6011", 10);
		device.settle(1);
		assertTrue(device.tap("attack_footer_all_button"));
		assertTrue(device.tap("attack_footer_next_button"));
		waitForServer("53900", 10);
		waitFor("Stonebridge", 5);
		sendSiege();
	}

	private void sendSiege() throws Exception {
		assertTrue(device.tap("attack_fortress_siege"));
		assertTrue(device.tap("Ui yes"));
		waitForServer("53901", 10);
		JsonObject attack = lastParams("53901");
		assertEquals(70, attack.get("provinceId").getAsInt());
		assertEquals(2, attack.getAsJsonArray("armies").size());
		waitForServer("62600", 10);
		waitFor("missions_list", 5);
	}

	/** The capitulate page lists the players of 54101; capitulating to one sends its id. */
	@Test
	public void capitulation() throws Exception {
		openRow("Capitulation", "54101");
		ListView list = (ListView) waitFor("capitulation_items", 5);
		assertEquals("the terms and two players", 3, list.getCount());
		waitFor("Capitulation duration 24", 5);
		View row = row(list, "Baron Odo [Iron Crowns]");
		assertTrue(row.findViewById(R.id.capitulate).performClick());
		device.settle(0.5);
		assertTrue(device.tap("Ui yes"));
		waitForServer("54100", 10);
		assertEquals(7, lastParams("54100").get("userId").getAsInt());
		waitForServer("54102", 10);
		waitFor("My capitulations", 5);
	}

	/** Disband (alliance holdings, types 21/22): the footer shows once a unit is chosen. */
	@Test
	public void disband() throws Exception {
		server.replies.put("53600", JsonParser.parseString(
				"{\"holdingType\":21,\"hasRights\":true,\"hasGold\":true,\"position\":0,\"canMoveArmy\":true}"));
		openRow("Disband army", "54301");
		assertNull("no footer before a unit is chosen", Device.find("disband"));
		GridView grid = (GridView) waitFor("grid_view", 5);
		assertTrue(grid.performItemClick(grid.getChildAt(0), 0, 0));
		device.settle(0.5);
		device.command("type numberInput 60");
		assertEquals("150", ((TextView) Device.find("wood")).getText().toString());
		assertTrue(device.tap("disband"));
		assertTrue(device.tap("Ui yes"));
		waitForServer("54300", 10);
		JsonObject params = lastParams("54300");
		assertEquals("M1", params.get("armyId").getAsString());
		assertEquals(60, params.get("quantity").getAsInt());
		device.settle(1);
		assertEquals("60", ((TextView) grid.getChildAt(0).findViewById(R.id.textViewCount)).getText().toString());
		assertNull(Device.find("disband"));
	}

	/** The simulator's battle (54802) adds its result to the list of simulations. */
	@Test
	public void simulatorBattle() throws Exception {
		openRow("Simulator title", "54801");
		waitFor("Baron Odo", 5);
		assertEquals(2, ((ListView) waitFor("simulations_list", 5)).getCount());
		assertTrue(device.tap("siege_battle_btn"));
		waitForServer("54802", 10);
		assertEquals(1, lastParams("54802").get("journeyTime").getAsInt());
		device.settle(1);
		assertEquals(3, ((ListView) Device.find("simulations_list")).getCount());
		waitFor("now", 5);
	}

	/** A baby general in the simulator's general picker (53800) shows no level flag. */
	@Test
	public void simulatorPickerShowsABabyGeneralWithoutLevel() throws Exception {
		server.replies.put("53800", JsonParser.parseString("{\"generals\": [{\"id\": 31, \"img\": "
				+ "\"general_1\", \"level\": 4, \"isGovernor\": false, \"isBaby\": true}]}"));
		openRow("Simulator title", "54801");
		assertTrue(device.tap("Simulator generals"));
		device.settle(1);
		assertTrue(device.tap("change_button"));
		waitForServer("53800", 10);
		waitFor("person_reload", 5);
		View picker = view(GeneralPickerFragment.class).getView();
		assertEquals(View.INVISIBLE, picker.findViewById(R.id.first_flag).getVisibility());
	}

	/** Scrolls the list as a player does until a row shows that text; that row. */
	private View row(ListView list, String text) throws Exception {
		for (int position = 0; position < list.getCount(); position++) {
			list.setSelection(position);
			device.settle(0.2);
			View found = Device.find(text);
			if (found != null) {
				while (found.getParent() != list) {
					found = (View) found.getParent();
				}
				return found;
			}
		}
		throw new AssertionError("no row " + text);
	}

	private JsonObject lastParams(String method) {
		return server.requests.get(server.methods().lastIndexOf(method)).getAsJsonObject("params");
	}
}
