package org.pelrirel.android.v6.mvc.view.village;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.kingdomsonline.android.cafebazaar.R;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.mvc.entity.village.widgets.HolidayEvent;
import org.pelrirel.android.v6.mvc.entity.village.widgets.WorldBoss;
import org.pelrirel.android.v6.mvc.view.tournaments.TournamentFragment;
import org.pelrirel.android.v6.mvc.view.tournaments.TournamentsView;

/**
 * Events from the village's widgets (J19): tournaments, the world boss and the winter event. The
 * left panel's widgets take turns; a tap on the boss or event widget does what these calls do.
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
		WorldBoss boss = new WorldBoss();
		boss.timeStatus = 1;
		VillageFragment.openWorldBoss(village, boss);
		waitForServer("2950", 10);
		waitFor("Cyclops", 5);
		waitFor(village.getString(R.string.world_boss_last_hit_title), 5);
		waitFor("Alliance attacks shorten the fight by 2 hours", 5);
	}

	/** Every reward of a place shows, not only its last one. */
	@Test
	public void winterEventWidgetShowsEveryRewardOfAPlace() throws Exception {
		VillageFragment village = toVillage();
		HolidayEvent event = new HolidayEvent();
		event.type = 2;
		VillageFragment.openHolidayEvent(village, event);
		waitForServer("56601", 10);
		waitFor("Destroy the jolly camps", 5);
		assertEquals("3", ((android.widget.TextView) waitFor("destroyed_jolly_camps", 5)).getText().toString());
		waitFor("5000", 5);
		waitFor("3000", 5);
	}
}
