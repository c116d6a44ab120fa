package org.pelrirel.android.v6.mvc.view.chooserealm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import device.Device;

import org.junit.Test;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.kingdomsonline.android.cafebazaar.R;

/** J3: the realm list from the village menu, the choice of a realm, end of realm and vacation. */
public class RealmTest extends GameTest {

	private static final String REALM = "{\"id\":%d,\"name\":\"%s\",\"speed\":\"x1\",\"rulesId\":1,"
			+ "\"languageInfo\":{\"code\":\"fa\",\"version\":1},%s}";

	private JsonObject params(String method) {
		JsonObject found = null;
		for (JsonObject request : server.requests) {
			if (request.get("method").getAsString().equals(method)) {
				found = request.getAsJsonObject("params");
			}
		}
		return found;
	}

	/** Opens the realm list from the village menu and taps the login button of that realm's row. */
	private void chooseRealm(String name) throws Exception {
		toVillage();
		// the bottom bar item: its icon takes the tap
		View item = (View) Device.find("Menu item change realm").getParent();
		assertTrue(item.findViewById(R.id.bottom_bar_menu_item_image).performClick());
		waitForServer("109", 10);
		waitFor("choose_realm_listview", 10);
		ListView list = (ListView) Device.find("choose_realm_listview");
		for (int i = 0; i < list.getCount() && Device.find(name) == null; i++) {
			list.setSelection(i);
			device.settle(0.2);
		}
		View row = (View) waitFor(name, 5).getParent();
		assertTrue(row.findViewById(R.id.player_realm_login).performClick());
	}

	@Test
	public void changeRealmFromTheVillage() throws Exception {
		chooseRealm("Realm Eleven");
		waitForServer("67302", 10);
		assertEquals(11, params("67302").get("realmId").getAsInt());
	}

	@Test
	public void endedRealmShowsItsRanking() throws Exception {
		server.replies.put("109", JsonParser.parseString("{\"playerRealms\":["
				+ String.format(REALM, 21, "Old Realm", "\"isRealmEnded\":true") + "]}"));
		chooseRealm("Old Realm");
		waitForServer("58400", 10);
		assertEquals(21, params("58400").get("realmId").getAsInt());
		waitFor("The realm has ended. Your alliance finished second.", 5);
		waitFor("Lions of Pars", 5);
	}

	@Test
	public void realmInVacationShowsItsEndDate() throws Exception {
		server.replies.put("109", JsonParser.parseString("{\"playerRealms\":["
				+ String.format(REALM, 22, "Calm Realm", "\"isInVacationMode\":true") + "]}"));
		chooseRealm("Calm Realm");
		waitForServer("67304", 10);
		assertEquals(22, params("67304").get("realmId").getAsInt());
		waitFor("20.12.2026 18:00", 5);
		assertEquals("canStopVacationMode is false", null, Device.find("stop_vacation_button"));
	}

	/**
	 * From the end-of-realm screen, "change realm" lists the realms, each row that fits the screen
	 * showing; a realm in vacation then shows the vacation screen with its reply, the list gone.
	 */
	@Test
	public void changeRealmFromTheEndOfARealm() throws Exception {
		server.replies.put("109", JsonParser.parseString("{\"playerRealms\":["
				+ String.format(REALM, 21, "Old Realm", "\"isRealmEnded\":true") + ","
				+ String.format(REALM, 11, "Realm Eleven", "\"isNewRealm\":false") + ","
				+ String.format(REALM, 22, "Calm Realm", "\"isInVacationMode\":true") + "]}"));
		chooseRealm("Old Realm");
		waitFor("Lions of Pars", 10);
		server.requests.clear();
		assertTrue(device.tap("Menu item change realm"));
		waitForServer("109", 10);
		ListView list = (ListView) waitFor("choose_realm_listview", 10);
		assertEquals(3, list.getChildCount());
		assertTrue(((View) waitFor("Calm Realm", 5).getParent()).findViewById(R.id.player_realm_login).performClick());
		waitForServer("67304", 10);
		waitFor("20.12.2026 18:00", 10);
		assertEquals("the chooser is gone", null, Device.find("Choose realm"));
	}

	/**
	 * A new realm's vacation screen (VacationView, the fork of VacationView2) opens with its end date;
	 * its bottom bar's items share the row, so "change realm" takes a tap and lists the realms.
	 */
	@Test
	public void newRealmInVacationShowsItsEndDate() throws Exception {
		server.replies.put("109", JsonParser.parseString("{\"playerRealms\":["
				+ String.format(REALM, 24, "New Calm Realm", "\"isInVacationMode\":true,\"isNewRealm\":true") + "]}"));
		chooseRealm("New Calm Realm");
		waitForServer("67304", 10);
		waitFor("20.12.2026 18:00", 5);
		server.requests.clear();
		assertTrue(device.tap("Menu item change realm"));
		waitForServer("109", 10);
		waitFor("choose_realm_listview", 10);
	}

	/** Back on the realm list returns to the village. */
	@Test
	public void backLeavesTheRealmList() throws Exception {
		toVillage();
		assertTrue(device.tap("Menu item change realm"));
		waitForServer("109", 10);
		waitFor("choose_realm_listview", 10);
		device.command("back");
		waitFor("village_wood", 5);
		assertNull(Device.find("choose_realm_listview"));
	}

	/** Realm info's entity, handed to its screen, is not given to the village on the return from the realm list. */
	@Test
	public void backFromTheRealmListAfterRealmInfo() throws Exception {
		toVillage();
		assertTrue(device.tap("Menu item realm info"));
		waitForServer("53400", 10);
		waitFor("Realm info tab realms", 5);
		assertTrue(device.tap("Realm info tab end of era"));
		waitFor("At the end of the era the realm closes", 5);
		assertTrue(device.tap("Realm info tab realms"));
		waitFor("Realm Fourteen", 5);
		device.command("back");
		waitFor("Menu item change realm", 5);
		assertTrue(device.tap("Menu item change realm"));
		waitFor("choose_realm_listview", 10);
		device.command("back");
		waitFor("village_wood", 5);
	}

	/** Changed terms (GDPR) are agreed to on the way into the realm: setting 1 is sent, then the realm loads. */
	@Test
	public void changedTermsAreAgreedBeforeEnteringTheRealm() throws Exception {
		server.replies.put("109", JsonParser.parseString("{\"playerRealms\":["
				+ String.format(REALM, 23, "Lawful Realm", "\"isNewRealm\":false") + "],"
				+ "\"gdprActions\":{\"termsOfUse\":\"The terms have changed.\",\"email\":false,\"deleteAfter\":0}}"));
		chooseRealm("Lawful Realm");
		waitForServer("56900", 10);
		assertEquals(1, params("56900").get("settingId").getAsInt());
		assertTrue(params("56900").get("status").getAsBoolean());
		waitForServer("67302", 10);
		assertEquals(23, params("67302").get("realmId").getAsInt());
	}

	/** A GDPR block that owes nothing (no erasure, no new terms, no email) lets the login through. */
	@Test
	public void gdprWithNothingOwedEntersTheRealm() throws Exception {
		server.replies.put("109", JsonParser.parseString("{\"playerRealms\":["
				+ String.format(REALM, 24, "Settled Realm", "\"isNewRealm\":false") + "],"
				+ "\"gdprActions\":{\"email\":false,\"deleteAfter\":0}}"));
		chooseRealm("Settled Realm");
		waitForServer("67302", 10);
		assertEquals(24, params("67302").get("realmId").getAsInt());
	}

	/** The realm list as parsed: sections and the GDPR block, with missing keys left empty. */
	@Test
	public void realmListParsing() throws Exception {
		ChooseRealmEntity entity = GsonFactory.getGson().fromJson("{\"data\":{\"playerRealms\":["
				+ String.format(REALM, 31, "First", "\"isInVacationMode\":true,\"realmUrl\":\"http://r31/api.php\"")
				+ "],\"gdprActions\":{\"email\":true,\"deleteAfter\":3600}}}", ChooseRealmEntity.class);
		assertEquals(1, entity.playerRealms.length);
		assertEquals("First", entity.playerRealms[0].name);
		assertTrue(entity.playerRealms[0].isInVacationMode);
		assertEquals("http://r31/api.php", entity.playerRealms[0].loginUrl);
		assertEquals("fa", entity.playerRealms[0].languageInfo.code);
		assertTrue(entity.gdprActions.hasToSendEmail);
		assertEquals(3600, entity.gdprActions.deleteAfter);
		assertEquals(null, entity.gdprActions.termsOfUse);
		assertEquals(null, entity.newRealms);
	}
}
