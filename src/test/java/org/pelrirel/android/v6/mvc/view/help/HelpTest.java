package org.pelrirel.android.v6.mvc.view.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import device.Device;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Test;
import org.kingdomsonline.android.cafebazaar.R;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterTest;
import org.pelrirel.android.v6.mvc.view.profile.ProfileTest;
import org.robolectric.shadows.ShadowToast;

/** J25: help from the village menu (data/58100.json) and the rate-us prompt. */
public class HelpTest extends GameTest {

	/**
	 * Help opens from the village menu with both ask rows, and the ask-friend row loads the
	 * players' questions (58107).
	 */
	@Test
	public void menuOpensHelpWithTheServersAskOptions() throws Exception {
		toVillage();
		assertTrue(ProfileTest.menu("Menu item help").performClick());
		// The rows are built from this reply, so lookups before it would find nothing.
		waitForServer("58100", 10);
		assertNotNull(view(HelpHomeView.class));
		assertNotNull("hasAskPlayer", CommandCenterTest.findRow(device, "Help ask friend"));
		assertNotNull("hasAskCM", CommandCenterTest.findRow(device, "Help ask cm"));
		assertTrue(CommandCenterTest.tapRow(device, "Help ask friend"));
		waitForServer("58107", 10);
		waitFor("My mines are too slow.", 5);
	}

	/** Questions to the community manager: their tickets (58101), a new one (58103), a ticket's answers (58102). */
	@Test
	public void communityManagerTicketsFromHelp() throws Exception {
		toVillage();
		assertTrue(ProfileTest.menu("Menu item help").performClick());
		waitForServer("58100", 10);
		assertTrue(CommandCenterTest.tapRow(device, "Help ask cm"));
		waitForServer("58101", 10);
		waitFor("I bought a pack and got nothing.", 5);
		device.command("type subject_et Troops");
		device.command("type message_et Where are my troops?");
		assertTrue(device.tap("submit_button"));
		waitForServer("58103", 10);
		// lastIndexOf takes the newest 58103 request, the question just submitted.
		JsonObject params = server.requests.get(server.methods().lastIndexOf("58103")).getAsJsonObject("params");
		assertEquals("Where are my troops?", params.get("message").getAsString());
		// The toast uses a custom layout, so its text is read from toast_text rather than the
		// toast itself.
		assertEquals("Your question was sent to the community manager.", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
		assertTrue(device.tap("My troops vanished after an attack."));
		waitForServer("58102", 10);
		waitFor("Your troops fell in the battle of 11.12.; see your battle report.", 5);
		assertNotNull(view(TicketDetailView.class));
	}

	/** A question the server refuses (58103) keeps the typed text, so it can be sent again. */
	@Test
	public void refusedQuestionKeepsItsText() throws Exception {
		// Set before reaching the village so the first 58103 gets the refusal; the question's text
		// must still be in message_et afterwards.
		server.replies.put("58103", JsonParser.parseString("{\"messages\":[{\"type\":3,\"text\":\"Try again later\"}]}"));
		toVillage();
		assertTrue(ProfileTest.menu("Menu item help").performClick());
		waitForServer("58100", 10);
		assertTrue(CommandCenterTest.tapRow(device, "Help ask cm"));
		waitForServer("58101", 10);
		device.command("type subject_et Troops");
		device.command("type message_et Where are my troops?");
		assertTrue(device.tap("submit_button"));
		waitForServer("58103", 10);
		assertEquals("Where are my troops?", ((TextView) waitFor("message_et", 5)).getText().toString());
	}

	/** Two stops at the bottom of the players' questions before the next page (58108) came add it once. */
	@Test
	public void questionsPageAskedTwiceIsAddedOnce() throws Exception {
		// First page of 15 tickets, ids 401 to 415, served as the first 58108 reply.
		JsonArray tickets = new JsonArray();
		for (int i = 1; i <= 15; i++) {
			tickets.add(JsonParser.parseString("{\"ticketId\":\"" + (400 + i) + "\",\"message\":\"Question " + i + "\"}"));
		}
		JsonObject firstPage = new JsonObject();
		firstPage.add("tickets", tickets);
		server.replies.put("58108", firstPage);
		toVillage();
		assertTrue(ProfileTest.menu("Menu item help").performClick());
		waitForServer("58100", 10);
		assertTrue(CommandCenterTest.tapRow(device, "Help ask friend"));
		waitForServer("58107", 10);
		assertTrue(device.tap("Help questions"));
		waitForServer("58108", 10);
		// The next page holds only ticket 416, so one correct append gives 15 + 1 = 16 rows, and a
		// duplicated append would give 17.
		server.replies.put("58108", JsonParser.parseString("{\"currentPage\":1,\"tickets\":[{\"ticketId\":\"416\",\"message\":\"Question 16\"}]}"));
		// A five-second delay keeps the first page request open while the second swipe reaches the
		// bottom again.
		server.latencyMillis = 5000;
		assertTrue(device.swipe("listView", "up"));
		assertTrue(device.swipe("listView", "up"));
		// Twelve seconds outlasts the delayed reply, so the count below is final.
		device.settle(12);
		assertEquals(16, ((AbsListView) Device.find("listView")).getCount());
	}

	/** The tech tree's great temple row opens the development tree with the server's items (66306). */
	@Test
	public void techTreeRowOpensTheDevelopmentTree() throws Exception {
		// Tech tree (66310), then the great temple row opens the development tree, whose
		// University item comes from 66306.
		toVillage();
		assertTrue(ProfileTest.menu("Menu item help").performClick());
		waitForServer("58100", 10);
		assertTrue(CommandCenterTest.tapRow(device, "Tech tree"));
		waitForServer("66310", 10);
		assertTrue(CommandCenterTest.tapRow(device, "Great temple title"));
		waitForServer("66306", 10);
		waitFor("University", 10);
	}

	/** On the units tree every tapped requirement asks the server (66300), not only the first. */
	@Test
	public void unitsTreeRequirementsLoadEachTime() throws Exception {
		// Requirements tapped on the units tree each send their own 66300, not a cached first
		// result.
		toVillage();
		assertTrue(ProfileTest.menu("Menu item help").performClick());
		waitForServer("58100", 10);
		assertTrue(CommandCenterTest.tapRow(device, "Tech tree"));
		waitForServer("66310", 10);
		assertTrue(CommandCenterTest.tapRow(device, "Units"));
		waitForServer("66307", 10);
		assertTrue(device.tap("Light spearman"));
		assertTrue(device.tap("Barracks"));
		waitForServer("66300", 10);
		// Palace is a requirement shown by the first 66300 reply; tapping it must send a second
		// one.
		waitFor("Palace", 5);
		assertTrue(device.tap("Palace"));
		device.settle(2);
		// Exactly two 66300 requests: one for Barracks, one for Palace.
		assertEquals(2, Collections.frequency(server.methods(), "66300"));
	}

	/**
	 * Even when the village reply offers a rating reward, this store shows no rate-us dialog and
	 * sends no 55502.
	 */
	@Test
	public void thisStoreNeverAsksForARating() throws Exception {
		// The bundled 67300 fixture plus a rateAppReward field, so only that field differs from
		// the usual village.
		JsonObject village = JsonParser.parseReader(new InputStreamReader(
				GameTest.class.getResourceAsStream("/data/67300.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		village.add("rateAppReward", JsonParser.parseString("{\"gold\": 500, \"wood\": 300}"));
		server.replies.put("67300", village);
		toVillage();
		device.settle(2);
		// The rate-us dialog would be a fragment tagged dialog_rate_us on the top activity.
		assertNull(((FragmentActivity) device.top()).getSupportFragmentManager().findFragmentByTag("dialog_rate_us"));
		assertFalse(server.methods().contains("55502"));
	}
}
