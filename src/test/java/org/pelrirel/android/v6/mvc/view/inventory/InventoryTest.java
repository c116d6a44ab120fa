package org.pelrirel.android.v6.mvc.view.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.kingdomsonline.android.cafebazaar.R;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

/** Inventory (J22): the chest shelf from the village menu, a chest's contents and its claim. */
public class InventoryTest extends GameTest {

	/** Taps the village bottom-bar item with that title (its image takes the tap). */
	private void openMenu(VillageFragment village, int title) throws Exception {
		View text = waitFor(village.getString(title), 10);
		assertTrue(((ViewGroup) text.getParent()).findViewById(R.id.bottom_bar_menu_item_image).performClick());
		device.settle(0.5);
	}

	private View firstChest() {
		return view(InventoryTabsFragment.class).getView().findViewById(R.id.chest_item_img);
	}

	/**
	 * Taps the chest dialog's claim button with animations switched off in the settings (the
	 * claim animation's end is not reported under the test host), so the claim goes out at once.
	 */
	private void claim() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(device.top()).edit()
				.putBoolean("is_animation_allowed", false).commit();
		AnimationSettings.enabled = false;
		assertTrue(device.tap(device.top().getString(R.string.inventory_claim_chest)));
	}

	@Test
	public void chestsFromTheVillageMenuAndClaim() throws Exception {
		openMenu(toVillage(), R.string.menu_item_inventory);
		waitForServer("58200", 10);
		waitFor("01:30:00", 10);
		assertEquals("3", ((android.widget.TextView) firstChest().getRootView()
				.findViewById(R.id.chest_item_badge)).getText().toString());

		assertTrue(firstChest().performClick());
		waitFor("Wooden chest with resources", 5);
		assertNotNull(waitFor("800", 1));
		device.settle(1);
		claim();
		waitForServer("58202", 10);
		assertEquals(11, server.requests.get(server.requests.size() - 1)
				.getAsJsonObject("params").get("id").getAsInt());
	}

	@Test
	public void serverMessageOnClaimIsShownAndShelfReloads() throws Exception {
		server.replies.put("58202", JsonParser.parseString("{\"messages\":[{\"type\":3,\"text\":\"Chest already opened\"}]}"));
		openMenu(toVillage(), R.string.menu_item_inventory);
		waitForServer("58200", 10);
		waitFor("01:30:00", 10);
		assertTrue(firstChest().performClick());
		waitFor("Wooden chest with resources", 5);
		device.settle(1);
		claim();
		waitForServer("58202", 10);
		waitFor("Chest already opened", 5);
		// message type 3 asks for a fresh shelf: the inventory is loaded again
		int loads = 0;
		for (String method : server.methods()) {
			loads += "58200".equals(method) ? 1 : 0;
		}
		assertEquals(2, loads);
	}
}
