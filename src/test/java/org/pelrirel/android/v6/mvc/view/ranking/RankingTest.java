/*
 * Opens the rankings from the village's bottom-bar menu and checks the request each ranking sends
 * and the rows its reply fills. tapRow climbs from a row's text to the AdapterView's direct child
 * and fires the list's item click, the same route that a finger tap takes. The tests read the
 * params of the most recent request, so each check follows right after the wait for its method.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import org.junit.Test;
import org.kingdomsonline.android.cafebazaar.R;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.util.NumberFormatter;

/** Rankings (J19): the ranking menu of the village and the player league ranking. */
public class RankingTest extends GameTest {

	/**
	 * The text must lie inside an AdapterView. The row found is the list's direct child, whose
	 * adapter position is passed to performItemClick.
	 */
	private void tapRow(String text) throws Exception {
		View row = waitFor(text, 10);
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		device.settle(0.5);
	}

	@Test
	public void playerLeagueFromTheVillageMenu() throws Exception {
		// The label's text comes from the village's resources, and its sibling image takes the
		// click.
		View text = waitFor(toVillage().getString(R.string.menu_item_rankings), 10);
		assertTrue(((ViewGroup) text.getParent()).findViewById(R.id.bottom_bar_menu_item_image).performClick());
		device.settle(1);
		assertTrue(view(RankingMenuFragment.class) != null);
		tapRow(device.top().getString(R.string.players));
		waitForServer("64505", 10);
		// The last recorded request is taken as the 64505 just awaited, so no other request may be
		// sent between that wait and this read.
		assertEquals("economy", server.requests.get(server.requests.size() - 1)
				.getAsJsonObject("params").get("categoryKey").getAsString());
		waitFor("Silver league", 5);
		waitFor("Kashan", 5);
	}

	/** A player's name in the net-points ranking opens the player's card with the level reached. */
	@Test
	public void playerCardFromTheNetPointsRanking() throws Exception {
		View text = waitFor(toVillage().getString(R.string.menu_item_rankings), 10);
		assertTrue(((ViewGroup) text.getParent()).findViewById(R.id.bottom_bar_menu_item_image).performClick());
		device.settle(1);
		tapRow(device.top().getString(R.string.ranking_net_points_menu));
		waitForServer("64502", 10);
		// A tap on the player's name opens the card, which sends 64500 with that player's id.
		assertTrue(device.tap("Aldric"));
		waitForServer("64500", 10);
		// 7 is Aldric's id in the net-points reply, so the card must be requested for the tapped
		// player.
		assertEquals(7, server.requests.get(server.requests.size() - 1)
				.getAsJsonObject("params").get("userId").getAsInt());
		// the card's level bar: the player's experience (ioLevelInfo) towards the next level
		waitFor(NumberFormatter.formatNumber(12000) + " / " + NumberFormatter.formatNumber(18000), 5);
	}
}
