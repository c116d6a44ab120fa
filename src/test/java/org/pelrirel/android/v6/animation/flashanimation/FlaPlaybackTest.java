package org.pelrirel.android.v6.animation.flashanimation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.kingdomsonline.android.cafebazaar.R;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.mvc.view.inventory.InventoryTabsFragment;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.util.NumberFormatter;

/**
 * FLA animations play on the device's clock to their end, and what waits for their end or pause
 * goes on: a chest's claim, the village's diamonds counter.
 */
public class FlaPlaybackTest extends GameTest {

	/** With animations on, the claim is sent when the claim animation pauses (ChestDialog). */
	@Test
	public void chestClaimIsSentAtTheEndOfItsAnimation() throws Exception {
		VillageFragment village = toVillage();
		View inventory = waitFor(village.getString(R.string.menu_item_inventory), 10);
		assertTrue(((ViewGroup) inventory.getParent()).findViewById(R.id.bottom_bar_menu_item_image).performClick());
		waitForServer("58200", 10);
		waitFor("chest_item_img", 10);
		assertTrue(view(InventoryTabsFragment.class).getView().findViewById(R.id.chest_item_img).performClick());
		waitFor("Wooden chest with resources", 5);
		device.settle(1);
		assertTrue(AnimationSettings.isEnabled());
		assertTrue(device.tap(device.top().getString(R.string.inventory_claim_chest)));
		waitForServer("58202", 10);
	}

	/** A new player's diamonds: the counter hides while FlashAnimationDialog2 plays and comes back at its end. */
	@Test
	public void diamondsCounterComesBackAtTheEndOfTheDiamondsAnimation() throws Exception {
		toVillage();
		assertTrue(AnimationSettings.isEnabled());
		assertEquals(NumberFormatter.formatNumber(45), ((TextView) waitFor("village_diamonds", 10)).getText().toString());
	}

	/** A gloss frame taken off the screen before its load is due (700 ms) starts no player. */
	@Test
	public void dialogFrameTakenOffBeforeItsLoadStartsNoPlayer() throws Exception {
		toVillage();
		assertTrue(AnimationSettings.isEnabled());
		ViewGroup content = (ViewGroup) device.top().findViewById(android.R.id.content);
		org.pelrirel.android.v6.animation.DialogFrameAnimationLayout frame =
				new org.pelrirel.android.v6.animation.DialogFrameAnimationLayout(device.top());
		content.addView(frame, new ViewGroup.LayoutParams(300, 200));
		device.settle(0.3);
		content.removeView(frame);
		device.settle(1);
		java.lang.reflect.Field player = frame.getClass().getDeclaredField("animation");
		player.setAccessible(true);
		assertNull(player.get(frame));
	}
}
