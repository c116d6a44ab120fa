package org.pelrirel.android.v6.mvc.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import device.Device;

import java.io.InputStreamReader;

import org.junit.Test;
import org.kingdomsonline.android.cafebazaar.R;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.mvc.view.login.register.RegisterMergedView;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J2: a guest registers a name, password and e-mail from the village's register invitation. */
public class RegisterTest extends GameTest {

	@Test
	public void guestRegistersFromTheInvitation() throws Exception {
		JsonObject village = JsonParser.parseReader(new InputStreamReader(
				getClass().getResourceAsStream("/data/67300.json"), "UTF-8")).getAsJsonObject();
		village.addProperty("guestRegisterMessage", "Register to keep your kingdom");
		server.replies.put("67300", village);
		toVillage();
		waitFor("Register to keep your kingdom", 10);
		assertTrue(device.tap("dialog_tutorial_register"));
		waitFor("btn_register", 10);
		device.command("type et_user newlord");
		device.command("type et_pass secret77");
		device.command("type et_mail newlord@example.com");
		// the fields are checked 1.5 s after the last key; the player waits until Register is enabled
		for (double waited = 0; waited < 10 && !Device.find("btn_register").isEnabled(); waited += 0.5) {
			device.settle(0.5);
		}
		// the name was checked with the server (58800), which has it free
		assertEquals("newlord", server.requests.get(server.methods().lastIndexOf("58800")).getAsJsonObject("params").get("username").getAsString());
		server.requests.clear();
		assertTrue(device.tap("btn_register"));
		waitForServer("68500", 10);
		JsonObject params = server.requests.get(server.methods().lastIndexOf("68500")).getAsJsonObject("params");
		assertEquals("newlord", params.get("username").getAsString());
		assertEquals("newlord@example.com", params.get("email").getAsString());
		// the register screen gives way to the village, loaded again, once the reply is taken in
		waitForServer("67300", 10);
		assertNull(view(RegisterMergedView.class));
		// registered: the account's credentials replace the guest name for the next start
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		assertEquals("newlord", prefs.getString("username", null));
		assertNull(prefs.getString("org.pelrirel.android.v6.GUEST_USERNAME", null));
		// the server's message
		assertEquals("Your account is registered",
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
	}

	/** The password retyped just before Register: its queued check must not run on the closed screen. */
	@Test
	public void passwordRetypedJustBeforeRegister() throws Exception {
		JsonObject village = JsonParser.parseReader(new InputStreamReader(
				getClass().getResourceAsStream("/data/67300.json"), "UTF-8")).getAsJsonObject();
		village.addProperty("guestRegisterMessage", "Register to keep your kingdom");
		server.replies.put("67300", village);
		toVillage();
		waitFor("Register to keep your kingdom", 10);
		assertTrue(device.tap("dialog_tutorial_register"));
		waitFor("btn_register", 10);
		device.command("type et_user newlord");
		device.command("type et_pass secret77");
		device.command("type et_mail newlord@example.com");
		for (double waited = 0; waited < 10 && !Device.find("btn_register").isEnabled(); waited += 0.5) {
			device.settle(0.5);
		}
		device.command("type et_pass secret78");
		server.requests.clear();
		assertTrue(Device.find("btn_register").performClick());
		waitForServer("67300", 10);
		// the check comes 1.5 s after the last key
		device.settle(2);
		assertNull(view(RegisterMergedView.class));
	}

	/** The invitation rebuilt by a turn of the phone has lost its button's action: it closes, not holding the player. */
	@Test
	public void invitationRebuiltByATurnDoesNotHoldThePlayer() throws Exception {
		JsonObject village = JsonParser.parseReader(new InputStreamReader(
				getClass().getResourceAsStream("/data/67300.json"), "UTF-8")).getAsJsonObject();
		village.addProperty("guestRegisterMessage", "Register to keep your kingdom");
		server.replies.put("67300", village);
		toVillage();
		waitFor("Register to keep your kingdom", 10);
		device.top().recreate();
		try {
			device.settle(1);
		} catch (NullPointerException e) {
			// Robolectric's rebuild ends with a window-focus step that finds no view root here;
			// the activity and its fragments are rebuilt by then
		}
		device.settle(1);
		assertNull(Device.find("dialog_tutorial_register"));
	}
}
