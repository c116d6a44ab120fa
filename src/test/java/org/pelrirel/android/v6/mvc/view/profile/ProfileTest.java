package org.pelrirel.android.v6.mvc.view.profile;

import static org.junit.Assert.assertTrue;

import android.view.View;

import device.Device;

import org.junit.Test;
import org.kingdomsonline.android.cafebazaar.R;
import org.pelrirel.android.v6.GameTest;

/** J23: the own profile from the village menu (data/64300.json). */
public class ProfileTest extends GameTest {

	@Test
	public void menuOpensTheOwnProfile() throws Exception {
		toVillage();
		assertTrue(menu("Menu item profile").performClick());
		waitForServer("64300", 10);
		device.settle(2);
		device.command("screen");
	}

	static View menu(String label) {
		return ((View) Device.find(label).getParent()).findViewById(R.id.bottom_bar_menu_item_image);
	}
}
