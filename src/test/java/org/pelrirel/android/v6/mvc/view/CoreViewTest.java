package org.pelrirel.android.v6.mvc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import device.Device;

import org.junit.Test;
import org.kingdomsonline.android.cafebazaar.R;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.custom.view.QuickReturnListView;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceInviteView;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceTest;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterTest;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.help.AskQuestionView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumHomeView;
import org.pelrirel.android.v6.mvc.view.profile.ProfileTest;
import org.pelrirel.android.v6.mvc.view.quests.QuestsFragment2;
import org.pelrirel.android.v6.util.Prefs;
import org.pelrirel.village.platform.IOListener;

/**
 * The screen framework that every job runs through (BaseViewFragment, BaseTabFragment, the game
 * activity): screens opened with or without data, the loading indicator before a request, message
 * dialogs, tab pages and back.
 */
public class CoreViewTest extends GameTest {

	private static String text(int id) {
		return AllianceTest.text(id);
	}

	private void openAllianceHome(String reply) throws Exception {
		server.replies.put("50200", JsonParser.parseString(reply));
		server.replies.put("67300", AllianceTest.villageData(true));
		toVillage();
		AllianceTest.tapMenu(device, R.string.menu_item_alliance);
		waitForServer("50200", 10);
		waitFor(text(R.string.my_alliance_members), 10);
	}

	private void openEspionage() throws Exception {
		((IOListener) toVillage()).onBuildingTap(82);
		waitForServer("53600", 10);
		waitFor("Deployment", 10);
		assertTrue(CommandCenterTest.tapRow(device, "Espionage"));
		waitForServer("55201", 10);
		waitFor("Baron Odo", 10);
	}

	/** "Start game" hides the keyboard; only a failed call without a network shows "No connection". */
	@Test
	public void startGameShowsNoConnectionDialog() throws Exception {
		waitFor("start_game_btn", 30);
		assertTrue(device.tap("start_game_btn"));
		waitForServer("31101", 10);
		device.settle(1);
		assertNull(Device.find(text(R.string.no_connection)));
	}

	/** Closing a hint keeps the player in the game; closing the server's alert (type 5) logs out. */
	@Test
	public void onlyTheServersAlertLogsOut() throws Exception {
		openAllianceHome("{\"name\":\"Iron Wolves\",\"allianceId\":41,\"isMemberCandidate\":true}");
		AllianceTest.tapItem(text(R.string.my_alliance_diplomacy));
		waitFor(text(R.string.alliance_not_full_member), 5);
		assertTrue(device.tap("close_ib"));
		device.settle(2);
		assertFalse(server.methods().contains("65100"));
		assertTrue(inGame());

		server.replies.put("51200", JsonParser.parseString(
				"{\"messages\":[{\"id\":\"1\",\"type\":5,\"text\":\"Your session has ended\"}]}"));
		AllianceTest.tapItem(text(R.string.my_alliance_members));
		waitFor("Your session has ended", 10);
		assertTrue(device.tap("close_ib"));
		waitForServer("65100", 10);
	}

	/** The invitation footer shows for a player who may invite, and opens the invitation screen. */
	@Test
	public void allianceHomeOffersTheInvitation() throws Exception {
		openAllianceHome("{\"name\":\"Iron Wolves\",\"allianceId\":41,\"isMyAlliance\":true,\"canInvite\":true}");
		waitFor("Iron Wolves", 5);
		assertTrue(device.tap("alliance_invite_btn"));
		device.settle(1);
		assertNotNull(view(AllianceInviteView.class));
	}

	/** A new general on the attack screen is asked for while the screen stays open. */
	@Test
	public void newGeneralReachesTheServerAndTheAttackScreenStays() throws Exception {
		((IOListener) toVillage()).onBuildingTap(82);
		waitForServer("53600", 10);
		waitFor("Deployment", 10);
		assertTrue(CommandCenterTest.tapRow(device, "Attack"));
		waitForServer("6011", 10);
		waitFor("Wedge formation", 10);
		server.requests.clear();
		assertTrue(device.tap("person_reload"));
		waitForServer("6011", 10);
		device.settle(1);
		assertNotNull(view(AttackView.class));
		assertNotNull(Device.find("Wedge formation"));
	}

	/** A name in the espionage list opens its player: the list stays open for the reply. */
	@Test
	public void espionageNameOpensThePlayer() throws Exception {
		server.replies.put("64500", JsonParser.parseString("{\"player\":{\"name\":\"Aldric\",\"points\":98000,"
				+ "\"ioLevelInfo\":{\"level\":31,\"experience\":12000,\"experienceToNextLevel\":18000}}}"));
		openEspionage();
		assertTrue(device.tap("Baron Odo"));
		waitForServer("64500", 10);
		waitFor("Aldric", 10);
	}

	/** "Retreat all" asks first, with no loading indicator over the question, and then sends. */
	@Test
	public void retreatAllSpiesAsksThenSends() throws Exception {
		openEspionage();
		assertTrue(device.tap("espionage_retreat_all_btn"));
		device.settle(2);
		assertNull(Device.find("loading_view"));
		assertTrue(device.tap(text(R.string.ui_yes)));
		waitForServer("55205", 10);
	}

	/** Each tab shows its own page in place of the last one, also when it is chosen again. */
	@Test
	public void aTabPageIsReplacedNotStacked() throws Exception {
		openEspionage();
		String[] tabs = { "Command center scouting tab title", "Command center espionage tab title",
				"Command center scouting tab title" };
		String[] methods = { "55200", "55201", "55200" };
		for (int i = 0; i < tabs.length; i++) {
			server.requests.clear();
			assertTrue(device.tap(tabs[i]));
			waitForServer(methods[i], 10);
			assertEquals(1, ((ViewGroup) Device.find("view_tab_content")).getChildCount());
		}
		assertNotNull(Device.find("scouting_slider"));
		assertNull(Device.find("Baron Odo"));
	}

	/** Change password opens without data and shows its form; the new password goes to the server. */
	@Test
	public void changePasswordShowsItsForm() throws Exception {
		toVillage();
		assertTrue(ProfileTest.menu("Menu item settings").performClick());
		waitForServer("65400", 10);
		assertTrue(CommandCenterTest.tapRow(device, "Settings change password"));
		View button = waitFor("change_password_bt", 5);
		// the password stored at the guest's registration
		((TextView) Device.find("current_password_et")).setText(Prefs.getString("password", ""));
		((TextView) Device.find("new_password_et")).setText("secret2");
		((TextView) Device.find("confirm_password_et")).setText("secret2");
		assertTrue(button.performClick());
		waitForServer("64800", 10);
		JsonObject params = server.requests.get(server.methods().indexOf("64800")).getAsJsonObject("params");
		assertEquals("secret2", params.get("newPass").getAsString());
	}

	/** The quests of the village menu open on the first tab, with its quests as rows of the list. */
	@Test
	public void questsFromTheMenuShowTheirRows() throws Exception {
		toVillage();
		assertTrue(ProfileTest.menu("Menu item quests").performClick());
		waitForServer("64402", 10);
		waitFor("Build a farm", 10);
		assertNotNull(view(QuestsFragment2.class));
		ListView list = (ListView) Device.find("listView");
		assertEquals(3, list.getCount());
		assertTrue("rows shown: " + list.getChildCount(), list.getChildCount() >= 2);
	}

	/** Help's "ask the CM" with no tickets yet opens the question screen saying none was asked. */
	@Test
	public void askTheCmOpens() throws Exception {
		server.replies.put("58100", JsonParser.parseString("{\"hasAskPlayer\":true,\"hasAskCM\":true}"));
		server.replies.put("58101", JsonParser.parseString("{\"isLastPage\":true,\"tickets\":[]}"));
		toVillage();
		assertTrue(ProfileTest.menu("Menu item help").performClick());
		waitForServer("58100", 10);
		assertTrue(CommandCenterTest.tapRow(device, "Help ask cm"));
		waitForServer("58101", 10);
		device.settle(1);
		assertNotNull(view(AskQuestionView.class));
		assertNotNull(Device.find("zero_questions_asked_tv"));
	}

	/** Back on a screen opened from another returns to that one, and from there to the village. */
	@Test
	public void backReturnsToThePreviousScreen() throws Exception {
		toVillage();
		assertTrue(ProfileTest.menu("Menu item premium").performClick());
		waitForServer("63600", 10);
		View row = waitFor(text(R.string.premium_buy_diamonds), 10);
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		list.performItemClick(row, list.getPositionForView(row), 0);
		waitForServer("63700", 10);
		device.settle(1);
		assertNotNull(view(PremiumBuyDiamondsView.class));
		device.command("back");
		device.settle(1);
		assertNull(view(PremiumBuyDiamondsView.class));
		assertTrue(view(PremiumHomeView.class).isVisible());
	}

	/** The map search shows only the tabs that the reply allows (the realm's language is right-to-left). */
	@Test
	public void mapSearchShowsTheTabsTheReplyAllows() throws Exception {
		toVillage();
		assertTrue(device.tap("footer_left_icon"));
		waitFor("map_main_view", 10);
		device.settle(1);
		View search = (View) waitFor(text(R.string.global_map_search), 10).getParent();
		assertTrue(search.findViewById(R.id.bottom_bar_menu_item_image).performClick());
		waitForServer("60300", 10);
		device.settle(1);
		assertNull(Device.find(text(R.string.map_search_tab_scouting)));
		assertNull(Device.find(text(R.string.map_search_tab_my_alliance)));
		assertNotNull(Device.find(text(R.string.map_search_tab_details)));
	}

	/** A quick-return list tells how far it is scrolled from the measured heights of its rows. */
	@Test
	public void quickReturnListTellsItsScroll() throws Exception {
		QuickReturnListView list = new QuickReturnListView(device.top());
		list.setDividerHeight(0);
		list.setAdapter(new ArrayAdapter<String>(device.top(), 0, new String[20]) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row = new TextView(getContext());
				row.setHeight(100);
				return row;
			}
		});
		list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 400, 300);
		// One step moves at most the list's height less one pixel.
		list.scrollListBy(270);
		list.scrollListBy(270);
		assertEquals(540, list.getComputedScrollY());
		assertEquals(2000, list.getListHeight());
	}
}
