package org.pelrirel.android.v6.mvc.view.missions;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.kingdomsonline.android.cafebazaar.R;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

/** Missions (J18): the village's mission icons open the missions dialog, then the missions screen. */
public class MissionsTest extends GameTest {

	@Test
	public void missionsFromTheVillageIcons() throws Exception {
		VillageFragment village = toVillage();
		assertTrue(device.tap("village_incoming_attacks_layout"));
		device.settle(1);
		String title = ((TextView) waitFor("mission_title", 5)).getText().toString();
		assertTrue(title, title.contains("Barbarian camp") && title.contains(village.getString(R.string.to)));
		assertTrue(device.tap("mission_details_button"));
		waitForServer("62600", 10);
		// the army section's title comes first; scroll to its first mission
		((ListView) waitFor("missions_list", 5)).setSelection(1);
		device.settle(0.5);
		waitFor("Raven Hollow", 5);
		assertTrue(view(MissionsFragment.class) != null);
	}
}
