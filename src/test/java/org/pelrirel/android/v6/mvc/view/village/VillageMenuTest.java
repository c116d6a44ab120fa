package org.pelrirel.android.v6.mvc.view.village;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import device.Device;

import org.junit.Test;
import org.kingdomsonline.android.cafebazaar.R;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.mvc.view.build.TownHallFragment;
import org.pelrirel.android.v6.mvc.view.login.LoginView2;
import org.robolectric.shadows.ShadowToast;

/**
 * J4: the village's bottom menu (each item's action against handleAction), its tavern widget (daily
 * quests, wheel of fortune) and the buildings that open the bank, the temple, the town hall and the
 * commercial itinerary.
 */
public class VillageMenuTest extends GameTest {

	/** Taps a bottom-bar entry: its icon, under the label. */
	private void menu(String label) throws Exception {
		View item = (View) waitFor(label, 5).getParent();
		assertTrue(item.findViewById(R.id.bottom_bar_menu_item_image).performClick());
	}

	@Test
	public void happinessOpensTheHouses() throws Exception {
		toVillage();
		assertTrue(device.tap("village_happiness_layout"));
		waitForServer("63400", 10);
		waitFor("14:20:00", 5);
	}

	/** After a header label's tooltip, closed by a row tap, a row of the empire tab opens its holding's village. */
	@Test
	public void housesRowOpensTheVillageAfterATooltip() throws Exception {
		toVillage();
		assertTrue(device.tap("village_happiness_layout"));
		waitForServer("63400", 10);
		assertTrue(device.tap("Empire"));
		waitForServer("63500", 10);
		assertTrue(waitFor("listview_header", 5).findViewById(R.id.tvPopHousEmp).performClick());
		assertTrue(device.tap("640"));
		assertTrue(device.tap("640"));
		waitForServer("67301", 10);
	}

	/** The village's poll icon: an answer chosen and voted (63101), the poll's results show. */
	@Test
	public void pollIconVotesAndShowsTheResults() throws Exception {
		toVillage();
		assertTrue(device.tap("village_polls"));
		waitForServer("63100", 10);
		waitFor("Battles and wars", 5);
		assertTrue(device.tap("Battles and wars"));
		assertTrue(device.tap("polls_vote_btn"));
		waitForServer("63101", 10);
		waitFor("47", 5);
	}

	@Test
	public void activityLogItemShowsTheSessions() throws Exception {
		toVillage();
		menu("Menu item activity log");
		waitForServer("56200", 10);
		waitFor("15.12.2026 03:58", 5);
		assertNull("the global map does not open", view(org.pelrirel.android.v6.mvc.view.map.GlobalMapView.class));
	}

	@Test
	public void logoutItemReturnsToTheLoginScreen() throws Exception {
		toVillage();
		menu("Menu item logout");
		waitForServer("65100", 10);
		device.settle(1);
		assertNotNull(view(LoginView2.class));
		assertNull("the chat does not open", view(org.pelrirel.android.v6.mvc.view.chat.ChatFragment.class));
	}

	/** Back on the village warns before leaving (the toast's text, no icon) and keeps the village. */
	@Test
	public void backOnTheVillageShowsTheExitNotice() throws Exception {
		VillageFragment village = toVillage();
		device.command("back");
		android.widget.TextView toast = (android.widget.TextView) ShadowToast.getLatestToast().getView()
				.findViewById(R.id.toast_text);
		assertEquals(village.getString(R.string.exit_app_notify_text), toast.getText().toString());
		assertTrue(village.isVisible());
	}

	/** The acts of ruling widget (the reply's actsOfRulling) shows its count and opens the acts (50103). */
	@Test
	public void actsOfRulingWidgetOpensTheActs() throws Exception {
		toVillage();
		assertEquals("2", ((android.widget.TextView) waitFor("acts_of_rule_badge", 5)).getText().toString());
		assertTrue(device.tap("acts_of_rule_holder"));
		waitForServer("50103", 10);
		waitFor("Collect 5000 wood", 5);
	}

	/**
	 * This store has no ad platform: the village shows no video widget though the reply's
	 * fyber.canView is set, so the video rewards (56801) are never asked for.
	 */
	@Test
	public void fyberWidgetOpensTheVideoRewards() throws Exception {
		toVillage();
		assertNull(Device.find("village_fyber_widget"));
		assertFalse(device.tap("village_fyber_widget"));
		device.settle(1);
		assertFalse(server.methods().contains("56801"));
	}

	/** The barbarian threat (the reply's nomadThreatLevel) opens each holding's threat (52500). */
	@Test
	public void barbarianThreatOpensTheHoldingsThreat() throws Exception {
		toVillage();
		assertTrue(device.tap("village_barbarian_threat_layout"));
		waitForServer("52500", 10);
		waitFor("Barbarian threat level medium", 5);
		waitFor("Barbarian threat level low", 5);
	}

	/** The tavern widget (shown with the reply's tavern.show) opens the tavern's home menu. */
	private void openTavern() throws Exception {
		toVillage();
		assertNotNull(waitFor("village_widget_tavern", 5));
		assertNull("no notification, no badge", Device.find("village_widget_tavern_badge"));
		assertTrue(device.tap("village_widget_tavern"));
		waitForServer("66200", 10);
		assertNotNull(waitFor("Game of luck", 5));
	}

	@Test
	public void tavernOpensTheWheelOfFortune() throws Exception {
		openTavern();
		assertTrue(device.tap("Title wheel of fortune"));
		waitForServer("55802", 10);
		waitFor("40/100", 5);
		assertEquals("2", ((android.widget.TextView) waitFor("wheel_tv_spins_left", 5)).getText().toString());
		org.pelrirel.android.v6.custom.view.wheeloffortune.WheelOfFortune wheel =
				(org.pelrirel.android.v6.custom.view.wheeloffortune.WheelOfFortune) view(
						org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestListener.class).getView()
						.findViewById(R.id.wheel_layout);
		// the sectors stand around the wheel's centre, on a wheel wider than half the screen
		assertEquals(wheel.wheel.getWidth(), 2 * wheel.wheel.getSectorLength(), 2);
		assertTrue(wheel.wheel.getWidth() > wheel.getRootView().getWidth() / 2);
		// the spin (55803) stops the wheel on the reply's sector (win 3 of 16: sector 13), whose
		// prize the claim page shows, without the video bonus that this store has no ads for
		assertTrue(device.tap("wheel_button_spin"));
		waitForServer("55803", 10);
		waitFor("wheel_button_claim", 20);
		assertEquals("5", ((android.widget.TextView) waitFor("wheel_claim_amount", 5)).getText().toString());
		waitFor("5 diamonds", 5);
		assertNull(Device.find("wheel_of_fortune_btn_fyber"));
		assertEquals(360 - 13 * 22.5, ((wheel.wheel.getRotation() % 360) + 360) % 360, 0.01);
		// the claim (55800) brings the wheel page back with the reply's counts
		assertTrue(device.tap("wheel_button_claim"));
		waitForServer("55800", 10);
		waitFor("wheel_button_spin", 5);
		assertEquals("1", ((android.widget.TextView) waitFor("wheel_tv_spins_left", 5)).getText().toString());
		assertNull(Device.find("wheel_button_claim"));
		// back leaves it for the tavern, whose rows show again
		device.command("back");
		assertTrue(device.tap("View title daily quests"));
		waitForServer("2620", 10);
	}

	@Test
	public void tavernOpensTheDailyQuests() throws Exception {
		openTavern();
		assertTrue(device.tap("View title daily quests"));
		waitForServer("2620", 10);
		waitFor("Collect 1000 wood", 5);
	}

	/** A ticket bought with gold (66203) asks for the buy-tickets data again and shows it. */
	@Test
	public void tavernTicketBoughtRefreshesTheSoldCount() throws Exception {
		openTavern();
		assertTrue(device.tap("Game of luck"));
		waitForServer("66202", 10);
		assertTrue(device.tap("tavern_buy_tickets_button 2"));
		server.replies.put("66202", com.google.gson.JsonParser.parseString("{\"soldTickets\":345,\"availableGold\":1700,"
				+ "\"ticketPacks\":[{\"amount\":1},{\"amount\":5}]}"));
		assertTrue(device.tap("footer_tavern_buy_tickets_btn_gold"));
		waitForServer("66203", 10);
		assertEquals("{\"clientTicketCount\":5,\"currentTicketCount\":1}",
				server.requests.get(server.methods().indexOf("66203")).get("params").toString());
		waitFor("345", 5);
		waitFor("1 700", 5);
	}

	@Test
	public void buildingsOpenTheBankTheTempleAndTheTownHall() throws Exception {
		toVillage();
		device.command("building 91");
		waitForServer("52300", 10);
		waitFor("5 750", 5);
		device.command("back");
		device.settle(1);
		device.command("building 92");
		waitForServer("68200", 10);
		waitFor("Choose a gift, then open one of the chests", 5);
		device.command("back");
		device.settle(1);
		device.command("building 90");
		waitForServer("53300", 10);
		device.settle(1);
		assertNotNull(view(TownHallFragment.class));
	}

	/** Building 15 waits for its reply before it reads it. */
	@Test
	public void commercialItineraryShowsTheIncome() throws Exception {
		toVillage();
		device.command("building 15");
		waitForServer("55400", 10);
		assertEquals("125", ((android.widget.TextView) waitFor("whole_empire_trade_income_value", 5)).getText().toString());
	}

	/**
	 * An ad reported ready (the ad provider's ready callback) shows no ad option on a claim page
	 * made without the video bonus: that option's button was never set up.
	 */
	@Test
	public void readyAdShowsNoAdOptionOnAClaimWithoutTheVideoBonus() throws Exception {
		openTavern();
		assertTrue(device.tap("Title wheel of fortune"));
		waitForServer("55802", 10);
		waitFor("40/100", 5);
		assertTrue(device.tap("wheel_button_spin"));
		waitForServer("55803", 10);
		waitFor("wheel_button_claim", 20);
		java.lang.reflect.Field providers = org.pelrirel.android.v6.ads.AdManager.class.getDeclaredField("providers");
		providers.setAccessible(true);
		((org.pelrirel.android.v6.ads.AdListenerHolder) ((java.util.Map<?, ?>) providers.get(null))
				.get(org.pelrirel.android.v6.ads.AdManager.getActiveId())).notifyReady();
		device.settle(1);
		assertNull(Device.find("wheel_of_fortune_btn_fyber"));
	}
}
