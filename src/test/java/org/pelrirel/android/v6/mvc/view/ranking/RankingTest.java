package org.pelrirel.android.v6.mvc.view.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import org.junit.Test;
import org.kingdomsonline.android.cafebazaar.R;
import org.pelrirel.android.v6.GameTest;

/** Rankings (J19): the ranking menu of the village and the player league ranking. */
public class RankingTest extends GameTest {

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
		View text = waitFor(toVillage().getString(R.string.menu_item_rankings), 10);
		assertTrue(((ViewGroup) text.getParent()).findViewById(R.id.bottom_bar_menu_item_image).performClick());
		device.settle(1);
		assertTrue(view(RankingMenuFragment.class) != null);
		tapRow(device.top().getString(R.string.players));
		waitForServer("64505", 10);
		assertEquals("economy", server.requests.get(server.requests.size() - 1)
				.getAsJsonObject("params").get("categoryKey").getAsString());
		waitFor("Silver league", 5);
		waitFor("Kashan", 5);
	}
}
