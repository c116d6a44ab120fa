package org.pelrirel.android.v6.mvc.view.village;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.mvc.view.government.BonusEffectsFragment;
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

	/** The government's bonus effects open from the governments screen and generate new ones. */
	@Test
	public void governmentBonusEffectsOpenAndGenerate() throws Exception {
		toVillage();
		assertTrue(device.tap("Menu item government"));
		waitForServer("57000", 10);
		waitFor("Monarchy", 10);
		// the default data: 7 days a generation, 3 of them gone
		waitFor("Bonus effects expire: Bonus effects expire days 4", 5);
		waitFor("image_current_goverment", 5);
		assertTrue(device.tap("image_current_goverment"));
		waitForServer("57004", 10);
		waitFor("+4% iron production", 5);
		assertNotNull(view(BonusEffectsFragment.class));
		assertTrue(device.tap("generate_btn"));
		waitForServer("57003", 10);
		waitFor("+5% stone production", 5);
	}

	/** A holding's row of the barbarian threat opens that holding's village. */
	@Test
	public void barbarianThreatRowOpensTheHoldingsVillage() throws Exception {
		toVillage();
		// the server's current village is then the holding, which the village loads again
		server.replies.put("67300", JsonParser.parseReader(new InputStreamReader(
				getClass().getResourceAsStream("/data/67301.json"), StandardCharsets.UTF_8)));
		assertTrue(device.tap("village_barbarian_threat_layout"));
		waitForServer("52500", 10);
		waitFor("Barbarian threat level low", 5);
		assertTrue(device.tap("Barbarian threat level low"));
		waitForServer("67301", 10);
		device.settle(2);
		assertTrue(inGame());
		assertEquals("Colony 1", ((TextView) waitFor("village_name", 5)).getText().toString());
	}
}
