package org.pelrirel.android.v6.mvc.view.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonParser;

import device.Device;

import org.junit.Test;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.custom.view.CustomPasswordField;

/** Forgot password (from a refused login) is left for the login form, by back or once the e-mail is sent. */
public class ForgotPasswordTest extends GameTest {

	@Override
	public void startProgram() throws Exception {
		LoginView2.startupSent = false;
		org.pelrirel.android.v6.mvc.view.login.splash.LoginScreen.animationsEnabled = false;
		super.startProgram();
	}

	private void openForgotPassword() throws Exception {
		waitFor("new_login_login_btn", 10);
		((TextView) Device.find("new_login_username")).setText("player1");
		((CustomPasswordField) Device.find("new_login_password")).setPassword("badpass");
		server.requests.clear();
		device.tap("new_login_login_btn");
		waitForServer("101", 10);
		assertTrue(device.tap("Forgot password"));
		waitFor("send_password_button", 10);
	}

	@Test
	public void backAndTheSentEmailReturnToTheLoginForm() throws Exception {
		server.replies.put("101", JsonParser.parseString(
				"{\"success\":false,\"messages\":[{\"id\":\"1620\",\"type\":5,\"text\":\"Wrong password\"}]}"));
		waitFor("my_account_btn", 30);
		device.tap("my_account_btn");
		// the form first ends the stored session (65100); it is filled in once that is done
		waitForServer("65100", 10);
		openForgotPassword();
		device.command("back");
		waitForTheLoginForm();

		openForgotPassword();
		server.replies.put("58500", JsonParser.parseString("{\"success\":true}"));
		device.command("type email_et player1@example.com");
		device.tap("send_password_button");
		waitForServer("58500", 10);
		waitForTheLoginForm();
	}

	/** Runs the program until the forgot-password form has gone; the login form shows then. */
	private void waitForTheLoginForm() throws Exception {
		for (double waited = 0; waited < 10 && Device.find("send_password_button") != null; waited += 0.5) {
			device.settle(0.5);
		}
		assertNull(Device.find("send_password_button"));
		assertNotNull(waitFor("new_login_login_btn", 10));
	}
}
