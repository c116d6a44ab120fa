package org.pelrirel.android.v6.mvc.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import device.Device;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.custom.view.CustomPasswordField;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.util.DigestUtil;
import org.robolectric.RuntimeEnvironment;
import org.kingdomsonline.android.cafebazaar.R;

/** J2: login with user name and password from the splash's "my account" button. */
public class LoginTest extends GameTest {

	@Rule
	public final TestName test = new TestName();

	@Override
	public void startProgram() throws Exception {
		if (test.getMethodName().equals("storedGuestLogsInOnTheNextStart")) {
			// what the first start left: a registered guest who accepted the terms
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putString("org.pelrirel.android.v6.GUEST_USERNAME", "guest4711")
					.putBoolean("terms_dialog_showed", true).commit();
		}
		// a new process: the login screen sends its startup data again, and the login animations
		// that a logout in this process switched on are off (static flags in the app)
		LoginView2.startupSent = false;
		org.pelrirel.android.v6.mvc.view.login.splash.LoginScreen.animationsEnabled = false;
		super.startProgram();
	}

	private void loginWith(String username, String password) throws Exception {
		waitFor("my_account_btn", 30);
		// the start screen shows no login form of its own: the form is "my account"
		assertNull(Device.find("new_login_login_btn"));
		device.tap("my_account_btn");
		waitFor("new_login_login_btn", 10);
		// the form is filled once it has come in: fields typed earlier are reset
		device.settle(1);
		device.command("type new_login_username " + username);
		((CustomPasswordField) Device.find("new_login_password")).setPassword(password);
		device.tap("new_login_login_btn");
	}

	private JsonObject params(String method) {
		for (JsonObject request : server.requests) {
			if (request.get("method").getAsString().equals(method)) {
				return request.getAsJsonObject("params");
			}
		}
		return null;
	}

	@Test
	public void passwordLoginEntersTheRealm() throws Exception {
		loginWith("player1", "secret1");
		waitForServer("101", 10);
		assertEquals("player1", params("101").get("username").getAsString());
		assertEquals(DigestUtil.md5("secret1"), params("101").get("password").getAsString());
		waitForServer("109", 10);
		// two realms of the player: the chooser lists them, the player picks one
		waitFor("Realm Eleven", 10);
		((ListView) Device.find("choose_realm_listview")).setSelection(1);
		device.settle(0.5);
		View row = (View) Device.find("Realm Twelve").getParent();
		assertTrue(row.findViewById(R.id.player_realm_login).performClick());
		waitForServer("67302", 10);
		assertEquals(12, params("67302").get("realmId").getAsInt());
		device.settle(2);
		assertTrue("the village of the chosen realm shows", view(VillageFragment.class) != null);
	}

	/** A wrong password (server message 1620) offers "forgot password", whose e-mail goes to the server;
	 * an e-mail it does not know shows its message. */
	@Test
	public void wrongPasswordLeadsToForgotPassword() throws Exception {
		server.replies.put("101", JsonParser.parseString(
				"{\"success\":false,\"messages\":[{\"id\":\"1620\",\"type\":5,\"text\":\"Wrong password\"}]}"));
		loginWith("player1", "badpass");
		waitForServer("101", 10);
		waitFor("Wrong username or password:", 5);
		assertFalse(server.methods().contains("109"));
		assertTrue(device.tap("Forgot password"));
		waitFor("send_password_button", 10);
		device.command("type email_et no-mail");
		device.tap("send_password_button");
		assertFalse("an invalid e-mail is not sent", server.methods().contains("58500"));
		waitFor("Login user email invalid", 5);
		device.command("back");
		server.replies.put("58500", JsonParser.parseString(
				"{\"success\":false,\"messages\":[{\"id\":\"1630\",\"type\":5,\"text\":\"No player has this e-mail\"}]}"));
		device.command("type email_et player1@example.com");
		device.tap("send_password_button");
		waitForServer("58500", 10);
		assertEquals("player1@example.com", params("58500").get("email").getAsString());
		waitFor("No player has this e-mail", 5);
	}

	/** After a refusal, "Try again" brings the form back (the preloader is gone) for another try. */
	@Test
	public void refusedLoginShowsTheFormAgain() throws Exception {
		server.replies.put("101", JsonParser.parseString(
				"{\"success\":false,\"messages\":[{\"id\":\"1620\",\"type\":5,\"text\":\"Wrong password\"}]}"));
		loginWith("player1", "badpass");
		waitForServer("101", 10);
		assertTrue(device.tap("Try again"));
		device.settle(0.5);
		assertNotNull("the form shows again", Device.find("view_container"));
		server.requests.clear();
		((CustomPasswordField) Device.find("new_login_password")).setPassword("secret1");
		assertTrue(device.tap("new_login_login_btn"));
		waitForServer("101", 10);
	}

	/** The second start with a stored guest name logs that guest in (1018) without a tap, and the
	 * village of that login shows. */
	@Test
	public void storedGuestLogsInOnTheNextStart() throws Exception {
		waitForServer("1018", 30);
		assertFalse(server.methods().contains("1017"));
		assertEquals("guest4711", params("1018").get("username").getAsString());
		// the wood of the login's reply (data/1018.json)
		assertEquals(R.id.village_wood, waitFor("12 500", 20).getId());
	}

	/** An empty user name is refused on the device: the error shows and nothing is sent. */
	@Test
	public void emptyUserNameIsNotSent() throws Exception {
		loginWith("", "secret1");
		waitFor("Wrong username or password:", 5);
		assertFalse(server.methods().contains("101"));
	}

	/** Other refusals (here 1621, a blocked account) show the server's own text. */
	@Test
	public void otherRefusalShowsTheServerText() throws Exception {
		server.replies.put("101", JsonParser.parseString(
				"{\"success\":false,\"messages\":[{\"id\":\"1621\",\"type\":5,\"text\":\"This account is blocked\"}]}"));
		loginWith("player1", "secret1");
		waitForServer("101", 10);
		waitFor("This account is blocked", 5);
	}
}
