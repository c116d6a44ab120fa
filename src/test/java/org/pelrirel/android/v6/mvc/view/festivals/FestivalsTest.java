package org.pelrirel.android.v6.mvc.view.festivals;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.pelrirel.android.v6.GameTest;

/** Festivals (J19): the festival building opens the small instant festivals of each province. */
public class FestivalsTest extends GameTest {

	@Test
	public void festivalsOfEachProvinceFromTheBuilding() throws Exception {
		toVillage();
		assertTrue(device.building(9));
		waitForServer("56703", 10);
		assertTrue(view(FestivalTabsView.class) != null);
		waitFor("Kashan", 5);
		waitFor("Colony 1", 5);
	}
}
