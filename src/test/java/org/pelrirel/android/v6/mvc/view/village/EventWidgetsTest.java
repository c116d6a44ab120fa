package org.pelrirel.android.v6.mvc.view.village;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.kingdomsonline.android.cafebazaar.R;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.mvc.view.tournaments.TournamentFragment;
import org.pelrirel.android.v6.mvc.view.tournaments.TournamentsView;

/**
 * Events from the village's widgets (J19): tournaments, the world boss and the winter event. The
 * left panel's widgets take turns (data/67300.json: the boss first, the winter event 10 s later).
 */
public class EventWidgetsTest extends GameTest {

	@Test
	public void tournamentsWidgetListsTheTournamentsAndOpensOne() throws Exception {
		toVillage();
		assertTrue(device.tap("widget_right_1"));
		waitForServer("67001", 10);
		assertTrue(view(TournamentsView.class) != null);
		waitFor("Warlords' cup", 5);
		assertTrue(device.tap("Builders' cup"));
		waitForServer("67002", 10);
		assertTrue(view(TournamentFragment.class) != null);
		waitFor("Build the most", 5);
		assertTrue(device.tap(device.top().getString(R.string.tournament_ranking_title)));
		waitForServer("67003", 10);
		waitFor("Aldric", 5);
	}

	@Test
	public void worldBossWidgetOpensTheBossWithItsRewards() throws Exception {
		VillageFragment village = toVillage();
		assertTrue(device.tap("widget_left_1"));
		waitForServer("2950", 10);
		waitFor("Cyclops", 5);
		waitFor(village.getString(R.string.world_boss_last_hit_title), 5);
		waitFor("Alliance attacks shorten the fight by 2 hours", 5);
	}

	/** Every reward of a place shows, not only its last one. */
	@Test
	public void winterEventWidgetShowsEveryRewardOfAPlace() throws Exception {
		toVillage();
		// the boss's slot gives way to the event's
		waitFor("widget_left_2", 15);
		device.settle(1);
		assertTrue(device.tap("widget_left_2"));
		waitForServer("56601", 10);
		waitFor("Destroy the jolly camps", 5);
		assertEquals("3", ((android.widget.TextView) waitFor("destroyed_jolly_camps", 5)).getText().toString());
		waitFor("5000", 5);
		waitFor("3000", 5);
	}
}
