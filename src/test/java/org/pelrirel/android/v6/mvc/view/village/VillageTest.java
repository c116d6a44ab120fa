package org.pelrirel.android.v6.mvc.view.village;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import device.Device;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.kingdomsonline.android.cafebazaar.R;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.custom.view.village.IsometricVillageView;
import org.pelrirel.android.v6.mvcfork.village.ForkedVillageFragment;
import org.pelrirel.android.v6.util.NumberFormatter;

/** J4: the village screen after login (data/67300.json). */
public class VillageTest extends GameTest {

	@Test
	public void villageShowsTheServersValuesAndItsMenuSendsRequests() throws Exception {
		toVillage();
		assertEquals(NumberFormatter.formatNumber(12500), text("village_wood"));
		assertEquals(NumberFormatter.formatNumber(2150), text("village_gold"));
		assertEquals("2", text("messages_badge"));

		// the incoming-attack timer of the missions counts down with the phone's clock, a tick a
		// second (its ticks wait behind a pending layout pass, so the phone runs on frame by frame)
		int left = seconds(text("village_incoming_attacks_timer"));
		assertTrue("from the server's 600 s: " + left, left > 590 && left <= 600);
		device.settle(3);
		assertEquals(left - 3, seconds(text("village_incoming_attacks_timer")));

		// a bottom-bar entry: its icon above the label
		View quests = ((View) Device.find("Menu item quests").getParent()).findViewById(R.id.bottom_bar_menu_item_image);
		assertTrue(quests.performClick());
		waitForServer("64402", 10);
	}

	@Test
	public void backFromAScreenReloadsTheVillage() throws Exception {
		VillageFragment village = toVillage();
		assertTrue(device.tap("village_top_bar_view"));
		waitForServer("66400", 10);
		device.command("back");
		device.settle(1);
		assertEquals(2, java.util.Collections.frequency(server.methods(), "67300"));
		assertTrue(village.isVisible());
	}

	/** A guest registered in a new realm (the reply's isNewRealm) gets that realm's village and its menu. */
	@Test
	public void newRealmsVillageShowsItsOwnMenu() throws Exception {
		JsonObject registered = JsonParser.parseReader(new InputStreamReader(
				getClass().getResourceAsStream("/data/1017.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		registered.addProperty("isNewRealm", true);
		server.replies.put("1017", registered);
		assertTrue(toVillage() instanceof ForkedVillageFragment);
		assertEquals(NumberFormatter.formatNumber(12500), text("village_wood"));
		assertNull("the chat's toggle is the tablets'", Device.find("chat_toggle_btn"));
		assertTrue(device.tap("Menu item other"));
		device.settle(1);
		assertTrue(view(VillageMenuView.class) != null);
	}

	/** The flat village view draws the background it is given under the buildings. */
	@Test
	public void flatVillageDrawsItsBackground() throws Exception {
		toVillage();
		IsometricVillageView flat = new IsometricVillageView(device.top(), null);
		flat.setVillageBackground("village/bg/b_0_c.jpg");
		Bitmap frame = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		flat.drawContent(new Canvas(frame));
		assertEquals(0xFF, Color.alpha(frame.getPixel(10, 10)));
	}

	private static int seconds(String hhmmss) {
		String[] parts = hhmmss.split(":");
		return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
	}

	private static String text(String id) throws Exception {
		return ((TextView) Device.find(id)).getText().toString();
	}

	/** The rate prompt, rebuilt without its listener by a turn of the phone, still opens the store on accept. */
	@Test
	public void ratePromptRebuiltByATurnOpensTheStore() throws Exception {
		VillageFragment village = toVillage();
		org.pelrirel.android.v6.mvc.view.rate.RateOurGameDialog.newInstance(new VillageRateGameListener(village))
				.show(((android.support.v4.app.FragmentActivity) device.top()).getSupportFragmentManager(), "dialog_rate_us");
		device.settle(1);
		device.top().recreate();
		try {
			device.settle(1);
		} catch (NullPointerException e) {
			// Robolectric's rebuild ends with a window-focus step that finds no view root here;
			// the activity and its fragments are rebuilt by then
		}
		device.settle(1);
		assertTrue(Device.find(device.top().getString(R.string.dialog_rate_us_btn_positive)).performClick());
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		android.content.Intent store = org.robolectric.Shadows.shadowOf(
				org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("market://details?id=" + device.top().getPackageName(), store.getDataString());
	}
}
