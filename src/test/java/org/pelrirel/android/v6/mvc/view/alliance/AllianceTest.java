package org.pelrirel.android.v6.mvc.view.alliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import device.Device;

import java.io.InputStream;
import java.io.InputStreamReader;

import org.junit.Test;
import org.kingdomsonline.android.cafebazaar.R;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMembersForkView;
import org.pelrirel.android.v6.mvcfork.alliance.createjoin.CreateJoinAllianceFragment;

/** J10: the alliance home (village menu "alliance"), its members, creating and joining an alliance. */
public class AllianceTest extends GameTest {

	@Test
	public void memberOpensAllianceHomeAndMembers() throws Exception {
		toVillage(true);
		tapMenu(device, R.string.menu_item_alliance);
		waitForServer("50200", 10);
		waitFor(text(R.string.my_alliance_members), 10);
		assertNotNull(view(AllianceHomeView.class));

		tapItem(text(R.string.my_alliance_members));
		waitForServer("51200", 10);
		waitFor("Aldric", 10);
		assertNotNull(view(AllianceMembersForkView.class));
	}

	/** An invitation sent from the player search returns to the alliance home, which tells it was sent. */
	@Test
	public void memberInvitesAPlayerFromTheSearch() throws Exception {
		toVillage(true);
		tapMenu(device, R.string.menu_item_alliance);
		waitFor(text(R.string.my_alliance_members), 10);
		assertTrue(device.tap("alliance_invite_btn"));
		device.settle(1);
		device.command("type alliance_invite_search_et Ald");
		waitForServer("50300", 10);
		waitFor("Aldric", 5);
		tapItem("Aldric");
		waitForServer("50301", 10);
		assertEquals("4802", param("50301", "userId"));
		waitFor(text(R.string.my_alliance_invitation_popup_message), 10);
		assertNotNull(view(AllianceHomeView.class));
	}

	@Test
	public void playerWithoutAllianceCreatesOne() throws Exception {
		toCreateTab();
		assertFalse("no alliance home for a player without one", server.methods().contains("50200"));

		device.command("type create_alliance_name Iron_Wolves");
		assertTrue(device.tap("create_alliance_button"));
		waitForServer("50501", 10);
		assertEquals("Iron_Wolves", param("50501", "name"));
		// success: the new alliance's home is loaded
		waitForServer("50200", 10);
		waitFor(text(R.string.my_alliance_members), 10);
	}

	/** The alliance menu of a player without an alliance lists the open alliances; one joins with a tap. */
	@Test
	public void playerWithoutAllianceJoinsAnOpenOne() throws Exception {
		toVillage(false);
		tapMenu(device, R.string.menu_item_alliance);
		waitForServer("50500", 10);
		View ironWolves = (View) waitFor("Iron Wolves", 10).getParent();
		assertNotNull(view(CreateJoinAllianceFragment.class));
		assertEquals("18/30", ((TextView) rowShowing("Red Hawks").findViewById(R.id.members)).getText().toString());
		assertTrue(ironWolves.findViewById(R.id.join).performClick());
		waitForServer("67900", 10);
		assertEquals("41", param("67900", "allianceId"));
		// joined: the alliance's home is loaded
		waitForServer("50200", 10);
		waitFor(text(R.string.my_alliance_members), 10);
	}

	/** One back leaves the create/join page for the village, not for the create screen under it. */
	@Test
	public void backLeavesTheCreateJoinPageForTheVillage() throws Exception {
		toVillage(false);
		tapMenu(device, R.string.menu_item_alliance);
		waitFor("Iron Wolves", 10);
		device.command("back");
		device.settle(2);
		assertNull(view(org.pelrirel.android.v6.mvc.view.alliance.createalliance.CreateAllianceView.class));
		assertTrue(view(org.pelrirel.android.v6.mvc.view.village.VillageFragment.class).isVisible());
	}

	/** The invitation in the system messages opens, and accepting it answers the server. */
	@Test
	public void invitationInTheSystemMessagesIsAccepted() throws Exception {
		toVillage(false);
		assertTrue(device.tap("footer_right_icon_msg"));
		waitFor("Messages home private", 10);
		tapItem(text(R.string.messages_home_system));
		waitForServer("61918", 10);
		tapItem("Alliance");
		waitForServer("61902", 10);
		tapItem(String.format(text(R.string.msg_alliance_invitation), "Leader", "Aldric"));
		waitForServer("61907", 10);
		assertEquals("903", param("61907", "messageId"));
		waitFor("Iron Wolves", 10);

		assertTrue(device.tap("accept_invitation"));
		device.settle(1);
		assertTrue(device.tap(text(R.string.ui_yes)));
		waitForServer("61901", 10);
		assertEquals("true", param("61901", "isAgreed"));
		waitFor("You are now a member of Iron Wolves", 10);
		assertNull("the answer replaces the buttons", Device.find("accept_invitation"));
	}

	@Test
	public void allianceNameTakesOnlyLettersDigitsAndUnderscore() throws Exception {
		toCreateTab();
		EditText name = (EditText) waitFor("create_alliance_name", 10);
		name.setText("ab-c");
		assertEquals("", name.getText().toString());
		name.setText("Wolf_9");
		assertEquals("Wolf_9", name.getText().toString());
	}

	@Test
	public void refusedCreationShowsTheServerMessageAndStays() throws Exception {
		server.replies.put("50501", JsonParser.parseString(
				"{\"success\":false,\"messages\":[{\"type\":3,\"text\":\"The name is taken\"}]}"));
		toCreateTab();
		device.command("type create_alliance_name Taken");
		device.tap("create_alliance_button");
		waitForServer("50501", 10);
		waitFor("The name is taken", 10);
		assertFalse(server.methods().contains("50200"));
	}

	@Test
	public void lockedOptionsOfAMemberCandidateSendNothing() throws Exception {
		JsonObject home = JsonParser.parseString(
				"{\"name\":\"Iron Wolves\",\"allianceId\":41,\"isMemberCandidate\":true}").getAsJsonObject();
		server.replies.put("50200", home);
		toVillage(true);
		tapMenu(device, R.string.menu_item_alliance);
		waitFor(text(R.string.my_alliance_members), 10);
		tapItem(text(R.string.my_alliance_diplomacy));
		device.settle(2);
		assertFalse(server.methods().contains("50801"));
		// options without a lock still load
		tapItem(text(R.string.my_alliance_members));
		waitForServer("51200", 10);
	}

	/** The map menu of a member opens the alliance castles, each castle with its alliance. */
	@Test
	public void memberOpensTheAllianceCastlesFromTheMap() throws Exception {
		JsonObject map = JsonParser.parseReader(new InputStreamReader(
				AllianceTest.class.getResourceAsStream("/data/58900.json"))).getAsJsonObject();
		map.addProperty("hasAlliance", true);
		server.replies.put("58900", map);
		toVillage(true);
		assertTrue(device.tap("footer_left_icon"));
		waitForServer("58900", 10);
		View castles = (View) waitFor(text(R.string.global_map_castles), 10).getParent();
		assertTrue(castles.findViewById(R.id.bottom_bar_menu_item_image).performClick());
		waitForServer("59000", 10);
		waitFor("Red Hawks", 10);
		assertNotNull(Device.find("Iron Wolves"));
	}

	/** Another alliance from a ranking card shows its description (50603), not the own (50600); reports answer on it. */
	@Test
	public void otherAllianceDescriptionFromTheRankings() throws Exception {
		server.replies.put("51200", JsonParser.parseString(
				"{\"allianceId\":3,\"allianceName\":\"Iron Crown\",\"isMyAlliance\":false,\"members\":[]}"));
		toVillage(false);
		tapMenu(device, R.string.menu_item_rankings);
		tapItem(text(R.string.ranking_net_points_menu));
		waitForServer("64502", 10);
		assertTrue(device.tap("Aldric"));
		waitForServer("64500", 10);
		tapWhenLaidOut(device, text(R.string.ranking_view_alliance));
		waitForServer("51200", 10);
		tapWhenLaidOut(device, text(R.string.alliance_description));
		waitForServer("50603", 10);
		assertEquals("3", param("50603", "allianceId"));
		waitFor("Masters of the eastern plains.", 10);
		assertFalse("no own alliance description is asked", server.methods().contains("50600"));
		tapWhenLaidOut(device, text(R.string.alliance_description_report_abuse));
		tapWhenLaidOut(device, text(R.string.alliance_description_report_avatar));
		waitForServer("50601", 10);
		device.settle(1);
		// the reply is the description with its avatar reported: only the text is left to report
		tapWhenLaidOut(device, text(R.string.alliance_description_report_abuse));
		waitFor(text(R.string.alliance_description_report_description), 10);
		assertNull(Device.find(text(R.string.alliance_description_report_avatar)));
	}

	/** To the create page of the create/join screen, as a player without an alliance. */
	private void toCreateTab() throws Exception {
		toVillage(false);
		tapMenu(device, R.string.menu_item_alliance);
		tapWhenLaidOut(device, text(R.string.create_title));
		waitFor("create_alliance_name", 10);
	}

	/** Taps the view with that id name or text once it shows and has its size, at most 10 s. */
	public static void tapWhenLaidOut(Device device, String what) throws Exception {
		for (int tries = 0; !device.tap(what); tries++) {
			assertTrue(what + " takes no tap", tries < 20);
			device.settle(0.5);
		}
		device.settle(0.5);
	}

	/** The row of a shown list that shows that text, bound by the list's adapter. */
	static View rowShowing(String text) throws Exception {
		for (View root : Device.windows()) {
			View row = rowShowing(root, text);
			if (row != null) {
				return row;
			}
		}
		throw new AssertionError("no list row shows " + text);
	}

	private static View rowShowing(View view, String text) {
		if (view instanceof AdapterView && view.isShown()) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int position = 0; position < list.getCount(); position++) {
				View row = list.getAdapter().getView(position, null, list);
				if (shows(row, text)) {
					return row;
				}
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View row = rowShowing(((ViewGroup) view).getChildAt(i), text);
				if (row != null) {
					return row;
				}
			}
		}
		return null;
	}

	/** Taps the village menu item with that title (its picture takes the tap). */
	public static void tapMenu(Device device, int title) throws Exception {
		View text = Device.find(text(title));
		assertNotNull(text(title), text);
		assertTrue(((View) text.getParent()).findViewById(R.id.bottom_bar_menu_item_image).performClick());
		device.settle(0.5);
	}

	/** To the village, as a player with or without an alliance (the village data's hasAlliance). */
	protected void toVillage(boolean hasAlliance) throws Exception {
		server.replies.put("67300", villageData(hasAlliance));
		toVillage();
	}

	public static JsonObject villageData(boolean hasAlliance) {
		InputStream in = AllianceTest.class.getResourceAsStream("/data/67300.json");
		JsonObject village = in == null ? new JsonObject()
				: JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
		village.addProperty("hasAlliance", hasAlliance);
		return village;
	}

	public static String text(int id) {
		return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
	}

	String param(String method, String name) {
		for (JsonObject request : server.requests) {
			if (method.equals(request.get("method").getAsString())) {
				return request.getAsJsonObject("params").get(name).getAsString();
			}
		}
		return null;
	}

	/** Taps the row of a shown list whose views show that text, as a finger does (the list's item click). */
	public static void tapItem(String text) throws Exception {
		for (View root : Device.windows()) {
			if (tapItem(root, text)) {
				return;
			}
		}
		throw new AssertionError("no list row shows " + text);
	}

	private static boolean tapItem(View view, String text) {
		if (view instanceof AdapterView && view.isShown()) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int position = 0; position < list.getCount(); position++) {
				View row = list.getAdapter().getView(position, null, list);
				if (shows(row, text)) {
					return list.performItemClick(row, position, list.getItemIdAtPosition(position));
				}
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (tapItem(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	private static boolean shows(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
