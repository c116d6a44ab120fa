package org.pelrirel.android.v6.mvc.view.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import device.Device;

import org.junit.Test;
import org.kingdomsonline.android.cafebazaar.R;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.util.NumberFormatter;

/** J23: the own profile from the village menu (data/64300.json). */
public class ProfileTest extends GameTest {

	@Test
	public void menuOpensTheOwnProfile() throws Exception {
		toVillage();
		assertTrue(menu("Menu item profile").performClick());
		waitForServer("64300", 10);
		assertEquals("Guest4711", text("player_profile_tv_name"));
		assertEquals("Realm 7", text("player_profile_tv_realm"));
		assertEquals(NumberFormatter.formatObject(2480), text("player_profile_tv_points"));
		assertEquals("Sergeant", text("rank_word"));
		assertEquals("Builder of walls", text("player_profile_et_description"));
	}

	@Test
	public void anEditedDescriptionIsSent() throws Exception {
		toVillage();
		assertTrue(menu("Menu item profile").performClick());
		waitForServer("64300", 10);
		assertNull("nothing changed yet", Device.find("player_profile_description_edit"));
		((TextView) Device.find("player_profile_et_description")).setText("Keeper of the northern gate");
		device.settle(0.5);
		assertTrue(device.tap("player_profile_description_edit"));
		waitForServer("64303", 10);
		JsonObject request = server.requests.get(server.methods().indexOf("64303"));
		assertEquals("Keeper of the northern gate", request.getAsJsonObject("params").get("descriptionText").getAsString());
	}

	static String text(String id) throws Exception {
		return ((TextView) Device.find(id)).getText().toString();
	}

	public static View menu(String label) throws Exception {
		return ((View) Device.find(label).getParent()).findViewById(R.id.bottom_bar_menu_item_image);
	}
}
