/*
 * Opens building 94 from the village, checks the wonders list and its rules footer from the 67700
 * reply, then opens the first row's wonder details.
 */
package org.pelrirel.android.v6.mvc.view.wonders;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;
import org.kingdomsonline.android.cafebazaar.R;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.util.NumberFormatter;

/** Wonders (J19): the wonders building's list, with its rules footer, and a wonder's details. */
public class WondersTest extends GameTest {

	@Test
	public void wondersListFromTheBuildingAndAWondersDetails() throws Exception {
		toVillage();
		assertTrue(device.building(94));
		waitForServer("67700", 10);
		waitFor("Colossus", 5);
		waitFor("wonders_rules", 5);
		ListView list = (ListView) view(WondersListView.class).getView().findViewById(R.id.listView);
		// performItemClick returns true only when the list has an item-click listener to call, so
		// this also checks that the rows are wired.
		assertTrue(list.performItemClick(list.getChildAt(0), 0, 0));
		device.settle(1);
		assertTrue(view(WonderDetailView.class) != null);
		waitFor("+5% food", 5);
		waitFor(NumberFormatter.formatNumber(40000), 5);
	}
}
