package org.pelrirel.android.v6.mvc.view.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import device.Device;

import org.junit.Test;
import org.kingdomsonline.android.cafebazaar.R;
import org.pelrirel.android.v6.custom.view.CustomPasswordField;
import org.robolectric.shadows.ShadowToast;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterTest;
import org.pelrirel.android.v6.mvc.view.profile.ProfileTest;
import org.pelrirel.android.v6.util.Prefs;

/** J24: the settings from the village menu (data/65400.json). */
public class SettingsTest extends GameTest {

	@Test
	public void menuOpensTheSettings() throws Exception {
		toVillage();
		assertTrue(ProfileTest.menu("Menu item settings").performClick());
		waitForServer("65400", 10);
		assertNotNull(CommandCenterTest.findRow(device, "Title invite friend"));
		assertNotNull("the server's hasChangePassword", CommandCenterTest.findRow(device, "Settings change password"));
	}

	/** A player with an account changes the password (64800): the server's message, and the new password is kept. */
	@Test
	public void changePasswordFromTheSettings() throws Exception {
		loginToTheRealmList();
		device.tap("player_realm_login");
		waitFor("Menu item settings", 20);
		device.settle(2);
		assertTrue(ProfileTest.menu("Menu item settings").performClick());
		waitForServer("65400", 10);
		assertTrue(CommandCenterTest.tapRow(device, "Settings change password"));
		waitFor("change_password_bt", 5);
		device.command("type current_password_et secret77");
		device.command("type new_password_et newsecret8");
		device.command("type confirm_password_et newsecret8");
		assertTrue(device.tap("change_password_bt"));
		waitForServer("64800", 10);
		assertEquals("Your password is changed.",
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
		assertEquals("newsecret8", Prefs.getString("password", null));
	}

	/** A player with an account logs in (109) and is shown the realm list. */
	private void loginToTheRealmList() throws Exception {
		waitFor("my_account_btn", 30);
		device.tap("my_account_btn");
		waitFor("new_login_login_btn", 10);
		device.settle(1);
		device.command("type new_login_username lordx");
		((CustomPasswordField) Device.find("new_login_password")).setPassword("secret77");
		device.tap("new_login_login_btn");
		waitForServer("109", 10);
		waitFor("player_realm_login", 10);
	}

	/** The realm list's settings button lists the languages (58700); the tapped one is marked and Done sends it (58600). */
	@Test
	public void languageFromTheRealmList() throws Exception {
		loginToTheRealmList();
		assertTrue(device.tap("view_button_close"));
		waitForServer("58700", 10);
		assertTrue(CommandCenterTest.tapRow(device, "Deutsch"));
		assertTrue(((View) Device.find("Deutsch").getParent()).findViewById(R.id.selected).isShown());
		assertFalse(((View) Device.find("English").getParent()).findViewById(R.id.selected).isShown());
		assertTrue(device.tap("bDone"));
		waitForServer("58600", 10);
		assertEquals("de", server.requests.get(server.methods().lastIndexOf("58600"))
				.getAsJsonObject("params").get("newLanguage").getAsString());
	}

	/** A new e-mail address to confirm (64901): the server's notice that the confirmation is on its way. */
	@Test
	public void confirmNewEmailFromTheSettings() throws Exception {
		toVillage();
		assertTrue(ProfileTest.menu("Menu item settings").performClick());
		waitForServer("65400", 10);
		assertTrue(CommandCenterTest.tapRow(device, "Verify email"));
		waitForServer("64900", 10);
		waitFor("confirm_new_email_bt", 5);
		device.command("type confirm_new_email_et lord4711@example.com");
		assertTrue(device.tap("confirm_new_email_bt"));
		waitForServer("64901", 10);
		assertEquals("lord4711@example.com", server.requests.get(server.methods().lastIndexOf("64901"))
				.getAsJsonObject("params").get("email").getAsString());
		waitFor("A confirmation e-mail was sent to lord4711@example.com. Open its link to confirm your address.", 5);
	}

	/** Privacy: the export of the player's data (56905) answers the privacy screen with the server's notice. */
	@Test
	public void exportOfPrivateDataFromThePrivacySettings() throws Exception {
		toVillage();
		assertTrue(ProfileTest.menu("Menu item settings").performClick());
		waitForServer("65400", 10);
		assertTrue(CommandCenterTest.tapRow(device, "Privacy"));
		waitForServer("65402", 10);
		assertTrue(device.tap("export_data_btn"));
		waitFor("email_input", 5);
		// Yes is enabled once the dialog has checked the address it shows
		for (double waited = 0; waited < 5 && !Device.find("Yes").isEnabled(); waited += 0.5) {
			device.settle(0.5);
		}
		assertTrue(device.tap("Yes"));
		waitForServer("56905", 10);
		waitFor("Your data will be sent to guest4711@example.com within 30 days.", 5);
	}
}
