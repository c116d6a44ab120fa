package org.pelrirel.android.v6.mvc.view.village;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import device.Device;

import java.time.Duration;

import org.junit.Test;
import org.kingdomsonline.android.cafebazaar.R;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.util.NumberFormatter;

/** J4: the village screen after login (data/67300.json). */
public class VillageTest extends GameTest {

	@Test
	public void villageShowsTheServersValuesAndItsMenuSendsRequests() throws Exception {
		toVillage();
		assertEquals(NumberFormatter.formatNumber(12500), text("village_wood"));
		assertEquals(NumberFormatter.formatNumber(2150), text("village_gold"));
		assertEquals("2", text("messages_badge"));

		// the incoming-attack timer of the missions counts down with the clock
		assertEquals("00:10:00", text("village_incoming_attacks_timer"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("00:09:57", text("village_incoming_attacks_timer"));

		// a bottom-bar entry: its icon above the label
		View quests = ((View) Device.find("Menu item quests").getParent()).findViewById(R.id.bottom_bar_menu_item_image);
		assertTrue(quests.performClick());
		waitForServer("64402", 10);
	}

	private static String text(String id) throws Exception {
		return ((TextView) Device.find(id)).getText().toString();
	}
}
