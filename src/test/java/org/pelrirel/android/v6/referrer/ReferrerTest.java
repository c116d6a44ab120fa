package org.pelrirel.android.v6.referrer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import org.junit.Test;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.mvc.view.login.LoginView2;
import org.robolectric.RuntimeEnvironment;

/** J30: the store's install referrer reaches the server with the first start's device data (50000). */
public class ReferrerTest extends GameTest {

	@Override
	public void startProgram() throws Exception {
		// the store sends the referrer when the app is installed, before its first start
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
				.setPackage(RuntimeEnvironment.getApplication().getPackageName())
				.putExtra("referrer", "utm_source=campaign7&utm_medium=banner"));
		shadowOf(Looper.getMainLooper()).idle();
		// a new process: the login screen sends the device data again (a static flag in the app)
		Field sent = LoginView2.class.getDeclaredField("startupSent");
		sent.setAccessible(true);
		sent.setBoolean(null, false);
		super.startProgram();
	}

	@Test
	public void referrerGoesWithTheStartupData() throws Exception {
		waitForServer("50000", 30);
		JsonObject params = server.requests.get(server.methods().indexOf("50000")).getAsJsonObject("params");
		assertEquals("utm_source=campaign7&utm_medium=banner", params.get("referrer").getAsString());
	}
}
