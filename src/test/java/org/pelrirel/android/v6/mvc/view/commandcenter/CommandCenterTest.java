package org.pelrirel.android.v6.mvc.view.commandcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import device.Device;

import org.junit.Test;
import org.kingdomsonline.android.cafebazaar.R;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.aggressors.AggressorsFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.CampaignAttackView;

/**
 * J15: the command center, opened from the village's command center building. The building tap comes
 * from the 3-D village (no OpenGL here), so the device does that view's part of the tap (its
 * `building` command) with the building id 82.
 */
public class CommandCenterTest extends GameTest {

	/** From the village to the command center home (CommandCenterAsyncService.load, 53600). */
	private void openCommandCenter() throws Exception {
		toVillage();
		assertTrue(device.building(82));
		waitForServer("53600", 10);
		waitFor("Deployment", 10);
	}

	/** Scrolls the list as a player does until a row shows that text; the row, or null. */
	public static View findRow(Device device, String text) throws Exception {
		ListView list = (ListView) Device.find("listView");
		for (int position = 0; list != null && position < list.getCount(); position++) {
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
		return null;
	}

	/** Touches the list row showing that text (the list, not the row's text, takes the tap). */
	public static boolean tapRow(Device device, String text) throws Exception {
		View row = findRow(device, text);
		if (row == null) {
			return false;
		}
		ListView list = (ListView) row.getParent();
		int at = list.getPositionForView(row);
		boolean tapped = list.performItemClick(row, at, list.getItemIdAtPosition(at));
		device.settle(0.2);
		return tapped;
	}

	@Test
	public void attackFromTheCommandCenter() throws Exception {
		openCommandCenter();
		assertNotNull("campaign offered when the server says so", findRow(device, "Campaign"));
		assertTrue(tapRow(device, "Attack"));
		waitForServer("6011", 10);
		waitFor("Wedge formation", 10);
		assertNotNull(view(AttackView.class));
		assertTrue(((AttackView) view(AttackView.class)).isAttackPossible());
	}

	@Test
	public void withoutGoldNoAttackIsSent() throws Exception {
		server.replies.put("53600", JsonParser.parseString(
				"{\"holdingType\":1,\"hasRights\":true,\"hasGold\":false,\"position\":0,\"canMoveArmy\":true}"));
		openCommandCenter();
		assertNull("no campaign without the flag", findRow(device, "Campaign"));
		assertTrue(tapRow(device, "Attack"));
		device.settle(2);
		assertFalse(server.methods().contains("6011"));
		assertNull(view(AttackView.class));
	}

	@Test
	public void brokenFortressShowsTheRepairCostAndSendsTheRepair() throws Exception {
		server.replies.put("53600", JsonParser.parseString(
				"{\"holdingType\":1,\"hasRights\":true,\"hasGold\":true,\"isFortressBroken\":true,"
						+ "\"isNeededStoneAvailable\":true,\"neededStone\":1200}"));
		openCommandCenter();
		TextView cost = (TextView) waitFor("command_center_repair_cost", 5);
		assertEquals("1200", cost.getText().toString().replaceAll("[^0-9]", ""));
		assertTrue(device.tap("command_center_repair_button"));
		waitForServer("53602", 10);
		device.settle(1);
		assertFalse("the repaired fortress shows no repair", cost.isShown());
	}

	/** Campaign (54000) lists the army on the field; All and Start send it (54001), then the missions show. */
	@Test
	public void campaignSendsTheArmyOnTheField() throws Exception {
		openCommandCenter();
		assertTrue(tapRow(device, "Campaign"));
		waitForServer("54000", 10);
		waitFor("Campaign start", 10);
		assertNotNull(view(CampaignAttackView.class));
		assertTrue(device.tap("Campaign all"));
		assertTrue(device.tap("Campaign start"));
		waitForServer("54001", 10);
		JsonArray units = server.requests.get(server.methods().lastIndexOf("54001"))
				.getAsJsonObject("params").getAsJsonArray("units");
		int count = 0;
		for (int i = 0; i < units.size(); i++) {
			count += units.get(i).getAsJsonObject().get("count").getAsInt();
		}
		assertEquals(185, count);
		waitForServer("62600", 10);
		waitFor("Raven Hollow", 10);
	}

	@Test
	public void brokenFortressWithoutStoneSendsNoRepair() throws Exception {
		server.replies.put("53600", JsonParser.parseString(
				"{\"holdingType\":1,\"hasRights\":true,\"isFortressBroken\":true,"
						+ "\"isNeededStoneAvailable\":false,\"neededStone\":5000}"));
		openCommandCenter();
		waitFor("command_center_repair_cost", 5);
		assertTrue(device.tap("command_center_repair_button"));
		device.settle(2);
		assertFalse(server.methods().contains("53602"));
	}

	@Test
	public void attackWithoutArmyOnFieldIsNotPossible() throws Exception {
		server.replies.put("6011", JsonParser.parseString("{\"formations\":[{\"id\":1,\"name\":\"Wedge formation\"}]}"));
		openCommandCenter();
		assertTrue(tapRow(device, "Attack"));
		waitForServer("6011", 10);
		waitFor("Wedge formation", 10);
		AttackView attack = (AttackView) view(AttackView.class);
		assertFalse(attack.isAttackPossible());
		assertEquals(View.VISIBLE, Device.find("empty_view").getVisibility());
	}

	@Test
	public void serverErrorOnAttackLoadIsShown() throws Exception {
		server.replies.put("6011", JsonParser.parseString(
				"{\"messages\":[{\"id\":\"1\",\"type\":5,\"text\":\"Your army is on the move\"}]}"));
		openCommandCenter();
		assertTrue(tapRow(device, "Attack"));
		waitForServer("6011", 10);
		waitFor("Your army is on the move", 10);
	}

	/** The aggressors row (53700) opens the aggressors with the flag that they came from the command center. */
	@Test
	public void aggressorsOpenWithTheirFlag() throws Exception {
		openCommandCenter();
		assertTrue(tapRow(device, "Aggressors"));
		waitForServer("53700", 10);
		waitFor("Baron Odo", 10);
		assertTrue(((AggressorsFragment) view(AggressorsFragment.class)).params.getBoolean("go_to_aggressors"));
	}

	/** A reply without "data" (an error alone) still parses, for a parser that extends the raw EntityParser. */
	@Test
	public void aReplyWithoutDataKeepsItsError() throws Exception {
		AggressorsEntity entity = GsonFactory.getGson().fromJson(
				"{\"apiVersion\":\"1\",\"error\":{\"code\":\"7\",\"message\":\"Session expired\"}}",
				AggressorsEntity.class);
		assertEquals("7", entity.error.code);
		assertNull(entity.aggressors);
	}

	private void openMoveArmy() throws Exception {
		openCommandCenter();
		assertTrue(tapRow(device, "Move"));
		waitForServer("54600", 10);
		waitFor("Move army holdings", 10);
	}

	/** A grid cell that scrolls out is handed to the next unit; one with none left shows no earlier pick. */
	@Test
	public void moveArmyCellReusedForAUnitWithNoneLeftShowsNoPick() throws Exception {
		server.replies.put("54600", JsonParser.parseString("{\"units\":[{\"type\":\"K1\",\"count\":40,"
				+ "\"campaignCount\":10},{\"type\":\"P1\",\"count\":0,\"campaignCount\":0}]}"));
		openMoveArmy();
		assertReusedCellShowsNoPick();
	}

	/** The attack and campaign grids draw a unit with none left into a reused cell the same way. */
	@Test
	public void attackAndCampaignCellsReusedForAUnitWithNoneLeftShowNoPick() throws Exception {
		String army = "{\"armyOnField\":[{\"type\":\"M1\",\"count\":120},{\"type\":\"S1\",\"count\":0}]}";
		server.replies.put("6011", JsonParser.parseString(army));
		server.replies.put("54000", JsonParser.parseString(army));
		openCommandCenter();
		assertTrue(tapRow(device, "Attack"));
		waitForServer("6011", 10);
		assertTrue(device.tap("Attack footer all button"));
		assertReusedCellShowsNoPick();
		device.back();
		device.settle(1);
		assertTrue(tapRow(device, "Campaign"));
		waitForServer("54000", 10);
		assertTrue(device.tap("Campaign all"));
		assertReusedCellShowsNoPick();
	}

	/** Draws the grid's second unit into the first unit's cell, as the grid does on scroll. */
	private void assertReusedCellShowsNoPick() throws Exception {
		device.settle(1);
		GridView grid = (GridView) waitFor("grid_view", 5);
		View cell = grid.getChildAt(0);
		assertEquals(View.VISIBLE, cell.findViewById(R.id.textViewSelectedCount).getVisibility());
		View reused = grid.getAdapter().getView(1, cell, grid);
		assertNotEquals(View.VISIBLE, reused.findViewById(R.id.textViewSelectedCount).getVisibility());
	}

	/** Holdings reloaded with none left: select all and assemble send none of the earlier ones. */
	@Test
	public void moveArmyHoldingsReloadedEmptyAssembleNothing() throws Exception {
		openMoveArmy();
		assertTrue(device.tap("Move army holdings"));
		waitFor("Field army", 10);
		server.replies.put("54701", JsonParser.parseString("{\"units\":{\"field\":{},\"garrison\":{}}}"));
		assertTrue(device.tap("Move army current"));
		device.settle(1);
		assertTrue(device.tap("Move army holdings"));
		device.settle(1);
		assertEquals(2, server.methods().stream().filter("54701"::equals).count());
		assertTrue(device.tap("Move army select all"));
		assertTrue(device.tap("Move army assemble"));
		device.settle(1);
		assertFalse(server.methods().contains("54700"));
	}
}
