/*
 * Checks alliance diplomacy, treasury and wars from the alliance home, and politics from the
 * village menu, each by the server method a tap calls and the reply's text that then shows.
 * toAllianceHome opens the home as a member by putting village data with hasAlliance true under
 * 67300 before toVillage, then waiting for 50200 and the members row. Tests that need another
 * branch, such as no rights or no wars, put their own reply first; the rest rely on the server's
 * default replies. List taps, menu taps and text lookups come from AllianceTest's static helpers.
 */
package org.pelrirel.android.v6.mvc.view.alliance.diplomacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;

import device.Device;

import org.junit.Test;
import org.kingdomsonline.android.cafebazaar.R;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.mvc.view.politics.PoliticsHomeView;
import org.pelrirel.android.v6.mvc.view.wars.PoliticsActiveWarsView;

import static org.pelrirel.android.v6.mvc.view.alliance.AllianceTest.tapItem;
import static org.pelrirel.android.v6.mvc.view.alliance.AllianceTest.tapWhenLaidOut;
import static org.pelrirel.android.v6.mvc.view.alliance.AllianceTest.tapMenu;
import static org.pelrirel.android.v6.mvc.view.alliance.AllianceTest.text;
import static org.pelrirel.android.v6.mvc.view.alliance.AllianceTest.villageData;

/** J11: alliance diplomacy and treasury (from the alliance home) and politics (village menu "politics"). */
public class DiplomacyTest extends GameTest {

	/**
	 * Waiting for Red Hawks shows the list was filled from 50801's reply, not only that the view
	 * opened.
	 */
	@Test
	public void diplomacyShowsCurrentRelations() throws Exception {
		toAllianceHome();
		tapItem(text(R.string.my_alliance_diplomacy));
		waitForServer("50801", 10);
		waitFor("Red Hawks", 10);
		assertNotNull(view(AllianceDiplomacyView.class));
		// the server gives rights: the received and sent tabs show too
		assertNotNull(Device.find(text(R.string.alliance_diplomacy_received)));
	}

	@Test
	public void withoutRightsOnlyTheCurrentTabShows() throws Exception {
		// No rights and no alliances: with no row text to wait for, the test settles and then
		// checks both the received and sent tabs are gone.
		server.replies.put("50801", JsonParser.parseString("{\"hasRights\":false,\"alliances\":[]}"));
		toAllianceHome();
		tapItem(text(R.string.my_alliance_diplomacy));
		waitForServer("50801", 10);
		device.settle(1);
		assertNotNull(view(AllianceDiplomacyView.class));
		assertNull(Device.find(text(R.string.alliance_diplomacy_received)));
		assertNull(Device.find(text(R.string.alliance_diplomacy_sent)));
	}

	/** A standing set with the picker shows the relations of the server's reply, not "no relations". */
	@Test
	public void setStandingShowsTheNewRelations() throws Exception {
		toAllianceHome();
		tapItem(text(R.string.my_alliance_diplomacy));
		waitFor("Red Hawks", 10);
		// The picker opens from the set-standing button; Set then sends 50800 and the list is
		// expected to show 50801's reply no more but 50800's, with Black Ravens hostile.
		assertTrue(device.tap("diplomacy_current_set_standing"));
		device.settle(1);
		assertTrue(device.tap(text(R.string.alliance_diplomacy_set)));
		waitForServer("50800", 10);
		waitFor("Black Ravens", 10);
		assertNotNull(Device.find(text(R.string.alliance_relations_hostile)));
		assertNull(Device.find(text(R.string.alliance_diplomacy_no_relations)));
	}

	/** A searched alliance opens its standing (51000); war from the picker (51001) asks the server's confirmation. */
	@Test
	public void searchedAllianceStandingAsksToConfirmTheWar() throws Exception {
		toAllianceHome();
		tapItem(text(R.string.my_alliance_diplomacy));
		waitFor("Red Hawks", 10);
		assertTrue(device.tap(text(R.string.alliance_diplomacy_search)));
		device.settle(1);
		// Typing into the search field alone sends 60101; no search button is tapped.
		device.command("type search Iron");
		waitForServer("60101", 10);
		waitFor("Iron Crowns", 10);
		assertTrue(device.tap("Iron Crowns"));
		waitForServer("51000", 10);
		// The expected members line is built from the same string resource with 12, so it matches
		// the screen's formatting of that number.
		waitFor(LocaleUtil.format(text(R.string.set_standing_members), 12), 10);
		assertTrue(device.tap("set_standing_button"));
		device.settle(1);
		// Two upward swipes move the picker away from its first value before Set, which sends
		// 51001 and shows the reply's war question.
		device.command("swipe picker up");
		device.command("swipe picker up");
		device.settle(1);
		assertTrue(device.tap(text(R.string.alliance_diplomacy_set)));
		waitForServer("51001", 10);
		waitFor("Declare war on Iron Crowns? The war starts in 24 hours.", 10);
	}

	/** The received proposals tab lists the server's proposals, each with its accept button. */
	@Test
	public void receivedTabListsTheProposals() throws Exception {
		toAllianceHome();
		tapItem(text(R.string.my_alliance_diplomacy));
		waitFor("Red Hawks", 10);
		// The received tab may not be laid out yet, so it is tapped with retries: up to 20 tries
		// half a second apart.
		tapWhenLaidOut(device, text(R.string.alliance_diplomacy_received));
		waitForServer("50901", 10);
		waitFor("Stone Guard", 10);
		assertNotNull(Device.find("received_sent_accept_invitation"));
	}

	/** A donation sends the sliders' amounts and the tab shows the treasury of the reply. */
	@Test
	public void treasuryDonationShowsTheNewTreasury() throws Exception {
		toAllianceHome();
		tapItem(text(R.string.my_alliance_treasury));
		waitForServer("51701", 10);
		waitFor("alliance_donate_wood_slider", 10);
		// Types 6000 into the wood slider; the footer button then sends 51700, and the expected
		// total is formatted with NumberFormatter as the screen shows it.
		device.command("type alliance_donate_wood_slider 6000");
		assertTrue(device.tap("footer_single_button"));
		waitForServer("51700", 10);
		waitFor(NumberFormatter.formatNumber(92000), 10);
	}

	/** The wars' income tab lists the incomes, a treasury payout and a wood and iron payout. */
	@Test
	public void warIncomeTabListsTheIncomes() throws Exception {
		toAllianceHome();
		tapItem(text(R.string.my_alliance_wars));
		waitForServer("52000", 10);
		// The income tab is tapped only after 52000's reply, so its page is built from that data.
		tapWhenLaidOut(device, text(R.string.wars_war_income));
		waitFor("Black Ravens", 10);
		assertNotNull(Device.find(text(R.string.wars_for_treasury)));
		// 12000 is passed as a long to formatObject, the same way the payout is expected to be
		// shown.
		assertNotNull(Device.find(NumberFormatter.formatObject(12000L)));
	}

	/** The treasury's second tab loads every member's donations, under the alliance's totals. */
	@Test
	public void treasuryAllDonationsTabShowsEachMembersDonations() throws Exception {
		toAllianceHome();
		tapItem(text(R.string.my_alliance_treasury));
		waitForServer("51701", 10);
		tapWhenLaidOut(device, text(R.string.alliance_treasury_all_donations_tab_title));
		waitForServer("51702", 10);
		waitFor("Berengar", 10);
		// The totals sit in the list header, so iron_count there is the alliance's total and not
		// one member's donation.
		android.view.View totals = Device.find("listview_header");
		assertEquals(NumberFormatter.formatNumber(90000),
				((android.widget.TextView) totals.findViewById(R.id.iron_count)).getText().toString());
	}

	@Test
	public void politicsShowsActiveWars() throws Exception {
		// Politics needs no alliance, so the default village data is used.
		toVillage();
		tapMenu(device, R.string.menu_item_politics);
		waitFor(text(R.string.politics_active_wars), 10);
		assertNotNull(view(PoliticsHomeView.class));
		tapItem(text(R.string.politics_active_wars));
		waitForServer("63000", 10);
		waitFor("Red Hawks", 10);
		assertNotNull(view(PoliticsActiveWarsView.class));
	}

	@Test
	public void noActiveWarsShowsAnEmptyList() throws Exception {
		// A reply with no wars field: the screen must still open and show no war rows.
		server.replies.put("63000", JsonParser.parseString("{}"));
		toVillage();
		tapMenu(device, R.string.menu_item_politics);
		waitFor(text(R.string.politics_active_wars), 10);
		tapItem(text(R.string.politics_active_wars));
		waitForServer("63000", 10);
		device.settle(1);
		assertNotNull(view(PoliticsActiveWarsView.class));
		assertNull(Device.find("Red Hawks"));
	}

	/**
	 * Puts member village data before toVillage; the home counts as open once 50200 has been sent
	 * and the members row shows.
	 */
	private void toAllianceHome() throws Exception {
		server.replies.put("67300", villageData(true));
		toVillage();
		tapMenu(device, R.string.menu_item_alliance);
		waitForServer("50200", 10);
		waitFor(text(R.string.my_alliance_members), 10);
	}
}
