package org.pelrirel.android.v6.mvc.view.greatpeople;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.kingdomsonline.android.cafebazaar.R;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterTest;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.RelativesView;
import org.pelrirel.android.v6.mvc.view.profile.ProfileTest;
import org.robolectric.shadows.ShadowToast;

/**
 * J17: great people, from the village's palace building. The palace tap comes from the 3-D village
 * (no OpenGL here), so the device does that view's part of the tap (its `building` command) with
 * the building id 12. The governments screen's test is VillageScreensTest's.
 */
public class GreatPeopleTest extends GameTest {

	@Test
	public void palaceFromTheVillage() throws Exception {
		toVillage();
		assertTrue(device.building(12));
		waitForServer("57100", 10);
		waitFor("Palace family tree", 10);
		assertNotNull("archive offered when the server says so", CommandCenterTest.findRow(device, "Palace emperor archive"));
		assertNotNull(view(PalaceView.class));
	}

	/** The player's own family tree (57301) shows the emperor, the spouse and their heir; a relative opens its profile. */
	@Test
	public void familyTreeFromThePalace() throws Exception {
		toVillage();
		assertTrue(device.building(12));
		waitFor("Palace family tree", 10);
		assertTrue(device.tap("Palace family tree"));
		waitForServer("57301", 10);
		waitFor("Queen\nAtossa", 15);
		waitFor("Cyrus\nthe Elder", 5);
		waitFor("Prince\nDarius", 5);
		// a relative's portrait opens that person's profile (58001), filled once its views exist
		assertTrue(device.tap("Great people relatives"));
		waitForServer("57504", 10);
		assertTrue(device.tap("person_img"));
		waitForServer("58001", 10);
		waitFor("Prince Smerdis", 10);
		waitFor("Leads the army well", 5);
	}

	/** Another player's family tree (57300, from the ranking's player card) and that player's relatives (57505). */
	@Test
	public void anotherPlayersRelativesFromTheRanking() throws Exception {
		assertTrue(ProfileTest.menu(toVillage().getString(R.string.menu_item_rankings)).performClick());
		device.settle(1);
		assertTrue(device.tap(device.top().getString(R.string.ranking_net_points_menu)));
		waitForServer("64502", 10);
		assertTrue(device.tap("Aldric"));
		waitFor("Ranking great people", 10);
		assertTrue(device.tap("Ranking great people"));
		waitForServer("57300", 10);
		waitFor("Aldric\nthe Bold", 10);
		assertTrue(device.tap("Great people relatives"));
		waitForServer("57505", 10);
		assertEquals(7, server.requests.get(server.methods().lastIndexOf("57505")).getAsJsonObject("params").get("userId").getAsInt());
		RelativesView relatives = (RelativesView) view(RelativesView.class);
		assertNotNull(relatives);
		assertEquals("Aldric", ((TextView) relatives.getView().findViewById(R.id.other_emperor)).getText().toString());
	}

	/** Descendants of a parent without spouse (57302): a married child opens its own descendants. */
	@Test
	public void loneParentsMarriedChildOpensItsDescendants() throws Exception {
		server.replies.put("57301", JsonParser.parseString("{\"emperors\":[{\"id\":1,\"name\":\"Cyrus the Elder\",\"isAlive\":true}],"
				+ "\"couples\":[[{\"id\":3,\"name\":\"Prince Darius\",\"isAlive\":true},{\"id\":6,\"name\":\"Princess Parmys\",\"isAlive\":false}]]}"));
		server.replies.put("57302", JsonParser.parseString("{\"parents\":[{\"id\":3,\"name\":\"Prince Darius\",\"isAlive\":true}],"
				+ "\"children\":[[{\"id\":7,\"name\":\"Prince Xerxes\",\"isAlive\":true},{\"id\":9,\"name\":\"Lady Amytis\",\"isAlive\":true}]]}"));
		toVillage();
		assertTrue(device.building(12));
		waitFor("Palace family tree", 10);
		assertTrue(device.tap("Palace family tree"));
		waitFor("Prince\nDarius", 15);
		assertTrue(device.tap("odd_child"));
		waitForServer("57302", 10);
		waitFor("Prince\nXerxes", 10);
		assertTrue(device.tap("odd_child"));
		device.settle(1);
		assertEquals(7, server.requests.get(server.methods().lastIndexOf("57302")).getAsJsonObject("params").get("id").getAsInt());
	}

	@Test
	public void palaceWithoutArchiveHasNoArchiveRow() throws Exception {
		server.replies.put("57100", JsonParser.parseString("{\"inTutorial\":false,\"isArchiveAvailable\":false}"));
		toVillage();
		assertTrue(device.building(12));
		waitForServer("57100", 10);
		waitFor("Palace family tree", 10);
		assertNotNull(CommandCenterTest.findRow(device, "Palace marriages"));
		assertNull(CommandCenterTest.findRow(device, "Palace emperor archive"));
	}

	/** A person's general skills (57800): reset once confirmed (57806); the level-up row opens the choice (57903), a skill's row and choose send it (57900) and the next choice shows. */
	@Test
	public void skillsResetAndLevelUpFromThePalace() throws Exception {
		toVillage();
		assertTrue(device.building(12));
		waitFor("Palace family tree", 10);
		assertTrue(device.tap("Palace family tree"));
		waitFor("emperor", 10);
		assertTrue(device.tap("emperor"));
		waitFor("Great pl general tab title", 10);
		assertTrue(device.tap("Great pl general tab title"));
		waitForServer("57800", 10);
		assertTrue(device.tap("General governor reset skills button"));
		waitFor("Ui yes", 5);
		assertTrue(device.tap("Ui yes"));
		waitForServer("57806", 10);
		assertEquals("The general skills are reset.", toast());
		device.settle(5); // toasts come at most one in five seconds
		assertTrue(device.tap("profile_talent_img_v 1"));
		waitForServer("57903", 10);
		waitFor("Siege craft", 10);
		assertTrue(device.tap("Siege craft"));
		assertTrue(device.tap("Level up choose button"));
		waitForServer("57900", 10);
		assertEquals(4, server.requests.get(server.methods().lastIndexOf("57900")).getAsJsonObject("params").get("selectedRadioButtonId").getAsInt());
		assertEquals("The skill is learned.", toast());
		waitFor("Ambush", 5);
		assertEquals("1", ((TextView) waitFor("level_up_remainging_levels_value", 5)).getText().toString());
	}

	private static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
	}
}
