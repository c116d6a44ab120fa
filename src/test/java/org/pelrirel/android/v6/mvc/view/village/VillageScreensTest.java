package org.pelrirel.android.v6.mvc.view.village;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.mvc.view.throne.army.ThroneHallArmyView;

/**
 * Screens a building or a top-bar control opens, one level down: the temple's history tab, the
 * command center's armies tab and the throne hall's army.
 */
public class VillageScreensTest extends GameTest {

	/** The history tab gets its model after it is shown; its reward header is bound with it. */
	@Test
	public void templeHistoryTabShowsTheChestsAndTheLastReward() throws Exception {
		toVillage();
		device.command("building 92");
		waitForServer("68200", 10);
		assertTrue(device.tap("Temple history"));
		waitForServer("68203", 10);
		waitFor("Temple special", 5);
		waitFor("500", 5);
	}

	/** The army opened from the throne hall stays open with its units, not back to the village. */
	@Test
	public void throneHallArmyShowsTheUnits() throws Exception {
		toVillage();
		assertTrue(device.tap("village_wood"));
		waitForServer("66400", 10);
		assertTrue(device.tap("Army"));
		waitForServer("66500", 10);
		waitFor("110", 5);
		assertNotNull(view(ThroneHallArmyView.class));
	}

	/** The armies tab, like the temple's history, gets its model after it is shown. */
	@Test
	public void commandCenterArmiesTabShowsFieldAndGarrison() throws Exception {
		toVillage();
		device.command("building 27");
		waitForServer("53600", 10);
		assertTrue(device.tap("Move"));
		waitForServer("54600", 10);
		assertTrue(device.tap("Move army armies"));
		waitForServer("54501", 10);
		waitFor("Move army garrison army", 5);
		waitFor("15", 5);
	}
}
