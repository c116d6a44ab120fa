package org.pelrirel.android.v6.mvc.view.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import device.Device;

import org.junit.Test;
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

}
