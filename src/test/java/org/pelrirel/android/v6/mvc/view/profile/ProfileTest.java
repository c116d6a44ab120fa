/*
 * Tests the player profile screens opened from the village menu, their tabs, the block list in the
 * settings, another player's profile reached from a private message, and the naming of saved
 * downloads. Several tests read the stored 64300 reply from disk, change one field and register it
 * before the village loads, so the profile opens with that case. The static helpers text and menu
 * look views up through Device.find and are public or package-visible for other tests. counts and
 * collectCounts walk every open window depth first and collect the badge and medal counts in
 * screen order. params reads the latest request of a method by matching indexes in
 * server.methods() and server.requests.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import device.Device;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.kingdomsonline.android.cafebazaar.R;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceTest;
import org.pelrirel.android.v6.util.FileDownloader;
import org.pelrirel.android.v6.util.NumberFormatter;

/** J23: the own profile from the village menu (data/64300.json), its badges, the block list, another player's profile. */
public class ProfileTest extends GameTest {

	@Test
	public void menuOpensTheOwnProfile() throws Exception {
		toVillage();
		// menu finds the label "Menu item profile" and returns the image beside it, and the click
		// on that image opens the profile.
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
		// The edit button exists only once the description differs from the loaded one, so it must
		// be absent before any typing.
		assertNull("nothing changed yet", Device.find("player_profile_description_edit"));
		((TextView) Device.find("player_profile_et_description")).setText("Keeper of the northern gate");
		// Settling lets the text change reach the screen so the edit button appears before it is
		// tapped.
		device.settle(0.5);
		assertTrue(device.tap("player_profile_description_edit"));
		waitForServer("64303", 10);
		// The methods list and the request list share indexes, so the index of the first 64303
		// picks that request's body.
		JsonObject request = server.requests.get(server.methods().indexOf("64303"));
		assertEquals("Keeper of the northern gate", request.getAsJsonObject("params").get("descriptionText").getAsString());
		// the reply is the profile again: the badges tab still shows its badges
		assertTrue(((ViewGroup) Device.find("sys_tab_bar")).findViewWithTag(1).performClick());
		// The tab is found by its tag, the Integer 1, and the bronze section's title shows once
		// the badges tab is open after the edit.
		waitFor(AllianceTest.text(R.string.profile_badges_bronze), 10);
	}

	/** The badges tab shows the reply's badges in their three sections; the medals tab its medals. */
	@Test
	public void badgesTabShowsTheBadgesAndMedals() throws Exception {
		toVillage();
		assertTrue(menu("Menu item profile").performClick());
		waitForServer("64300", 10);
		device.settle(1);
		assertTrue(((ViewGroup) Device.find("sys_tab_bar")).findViewWithTag(1).performClick());
		// The three section titles are looked up by their localized strings. The counts string
		// that follows is read depth first, so it lists bronze, then silver, then gold, each with
		// two counts.
		waitFor(AllianceTest.text(R.string.profile_badges_bronze), 10);
		assertNotNull(Device.find(AllianceTest.text(R.string.profile_badges_silver)));
		assertNotNull(Device.find(AllianceTest.text(R.string.gold)));
		// bronze 3 and 1, silver 1 and 0, gold 0 and 0
		assertEquals("[3, 1, 1, 0, 0, 0]", counts().toString());
		assertTrue(device.tap("medals_tab"));
		waitFor(AllianceTest.text(R.string.tournaments_title), 10);
	}

	/** The levels tab lists the level history under the level bonuses; a bonus opens its values per level. */
	@Test
	public void levelsTabShowsTheHistoryAndBonuses() throws Exception {
		toVillage();
		assertTrue(menu("Menu item profile").performClick());
		waitForServer("64300", 10);
		device.settle(1);
		// Tag 2 selects the levels tab in the same tab bar.
		assertTrue(((ViewGroup) Device.find("sys_tab_bar")).findViewWithTag(2).performClick());
		waitFor("header_profile_levels_progress", 10);
		// The formatted 1000 is looked for among the level rows, so it must use the same
		// NumberFormatter as the screen.
		assertNotNull(Device.find(NumberFormatter.formatObject(1000)));
		assertTrue(device.tap("profile_bonus_tv_level"));
		waitFor("dialog_level_bonus_tv_heading", 10);
	}

	/** A profile whose music reward lists a null among its size variants still opens. */
	@Test
	public void musicRewardWithANullVariantOpensTheProfile() throws Exception {
		// The rewards field is replaced by one picture and one music entry whose url array starts
		// with null, followed by a real address.
		JsonObject profile = JsonParser.parseString(new String(Files.readAllBytes(
				Paths.get("stubs/server/data/64300.json")), StandardCharsets.UTF_8)).getAsJsonObject();
		profile.add("ioLevelDigitalRewards", JsonParser.parseString("{\"pic\":[{\"name\":\"forest\","
				+ "\"url\":[\"http://localhost/forest/1080x1920.jpg\"]}],\"music\":[{\"name\":\"anthem\","
				+ "\"url\":[null,\"http://localhost/anthem/1080x1920.ogg\"]}]}"));
		server.replies.put("64300", profile);
		toVillage();
		assertTrue(menu("Menu item profile").performClick());
		waitForServer("64300", 10);
		waitFor("player_profile_tv_name", 10);
		assertEquals("Guest4711", text("player_profile_tv_name"));
	}

	/** An own profile whose description was never written (null) still opens. */
	@Test
	public void ownProfileWithoutADescriptionOpens() throws Exception {
		JsonObject profile = JsonParser.parseString(new String(Files.readAllBytes(
				Paths.get("stubs/server/data/64300.json")), StandardCharsets.UTF_8)).getAsJsonObject();
		// With the key removed, the description is absent from the reply, the case of a player who
		// never wrote one.
		profile.getAsJsonObject("descriptionInfo").remove("description");
		server.replies.put("64300", profile);
		toVillage();
		assertTrue(menu("Menu item profile").performClick());
		waitForServer("64300", 10);
		waitFor("player_profile_tv_name", 10);
		assertEquals("Guest4711", text("player_profile_tv_name"));
	}

	/** Removing a player from the block list (65901) shows the list that the server answers. */
	@Test
	public void removedPlayerLeavesTheBlockList() throws Exception {
		toVillage();
		assertTrue(menu("Menu item settings").performClick());
		waitForServer("65400", 10);
		AllianceTest.tapItem(AllianceTest.text(R.string.settings_blocked_list));
		waitForServer("65900", 10);
		// The parent of the name text is the row, and that row's own block button is the one
		// clicked.
		View darius = (View) waitFor("Darius", 10).getParent();
		assertNotNull(Device.find("Vex"));
		assertTrue(darius.findViewById(R.id.block_list_button).performClick());
		waitForServer("65901", 10);
		// The request must name 301, Darius's id in the stored block list.
		assertEquals(301, params("65901").get("playerId").getAsInt());
		// Mordecai appears only in the list that the server answers, so waiting for it shows the
		// screen was refilled before Darius is checked as gone.
		waitFor("Mordecai", 10);
		device.settle(1);
		assertNull(Device.find("Darius"));
	}

	/** "Invite" on another player's profile sends 64301 and leaves that profile shown. */
	@Test
	public void inviteOnAnotherProfileStaysOnIt() throws Exception {
		toVillage();
		assertTrue(device.tap("footer_right_icon_msg"));
		waitFor("Messages home private", 10);
		AllianceTest.tapItem("Messages home private");
		waitForServer("502", 10);
		AllianceTest.tapItem("Roxana");
		waitForServer("506", 10);
		assertTrue(device.tap("message_player_name"));
		waitForServer("64500", 10);
		assertTrue(device.tap(AllianceTest.text(R.string.ranking_view_profile)));
		waitForServer("64302", 10);
		waitFor("Lady of the river fort", 10);

		assertTrue(device.tap(AllianceTest.text(R.string.invite)));
		waitForServer("64301", 10);
		assertEquals(302, params("64301").get("userId").getAsInt());
		device.settle(2);
		assertEquals("Roxana", text("player_profile_tv_name"));
		// A village load after the invite would make the last 67300 index greater than the
		// invite's index. lastIndexOf gives -1 when the village was never loaded again, which also
		// passes.
		assertFalse("the village is not reloaded", server.methods().lastIndexOf("67300") > server.methods().indexOf("64301"));
	}

	/** A music file whose name has no dot, saved a second time, gets the name "anthem(1)". */
	@Test
	public void secondSaveOfANameWithoutADotGetsACounter() throws Exception {
		// A temporary directory holds a three-byte file named "anthem" with no dot. The same file
		// is saved twice into its "saved" folder through its file URI.
		File dir = Files.createTempDirectory("music").toFile();
		File track = new File(dir, "anthem");
		Files.write(track.toPath(), new byte[] {1, 2, 3});
		final List<Boolean> saved = new ArrayList<>();
		for (int i = 1; i <= 2; i++) {
			// Each round uses a new task, because an executed task is not run again.
			FileDownloader.DownloadTask task = new FileDownloader.DownloadTask((byte) 0);
			FileDownloader.DownloadTask.setListener(task, new FileDownloader.DownloadListener() {
				@Override
				public void onSuccess() {
					saved.add(true);
				}

				@Override
				public void onFailure() {
					saved.add(false);
				}
			});
			task.execute(track.toURI().toString(), new File(dir, "saved").getPath(), null);
			// Polls in half-second steps for up to ten seconds, stopping once this round's result,
			// the i-th, has arrived.
			for (double waited = 0; waited < 10 && saved.size() < i; waited += 0.5) {
				device.settle(0.5);
			}
		}
		assertEquals("[true, true]", saved.toString());
		// The second save must not overwrite the first, so the copy gets the counter before
		// nothing, "anthem(1)", as the name has no extension.
		assertTrue(new File(dir, "saved/anthem(1)").exists());
	}

	/** The counts shown on the badge or medal items, in their order. */
	private static List<String> counts() throws Exception {
		// Counts from every open window are gathered, so badges in a dialog window are included.
		List<String> counts = new ArrayList<>();
		for (View window : Device.windows()) {
			collectCounts(window, counts);
		}
		return counts;
	}

	/**
	 * A matching count view is recorded and not descended into, while every other ViewGroup is
	 * searched child by child in layout order.
	 */
	private static void collectCounts(View view, List<String> counts) {
		if (view.getId() == R.id.badges_medals_item_count) {
			counts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectCounts(((ViewGroup) view).getChildAt(i), counts);
			}
		}
	}

	private JsonObject params(String method) {
		// lastIndexOf picks the method's latest request. A method never sent gives -1, and the get
		// call then throws.
		return server.requests.get(server.methods().lastIndexOf(method)).getAsJsonObject("params");
	}

	static String text(String id) throws Exception {
		// The view with that id or text must exist and be a TextView.
		return ((TextView) Device.find(id)).getText().toString();
	}

	public static View menu(String label) throws Exception {
		// The bottom-bar label and its image share a parent, so the image is found from the
		// label's parent.
		return ((View) Device.find(label).getParent()).findViewById(R.id.bottom_bar_menu_item_image);
	}
}
