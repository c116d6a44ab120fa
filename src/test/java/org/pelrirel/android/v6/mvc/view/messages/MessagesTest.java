package org.pelrirel.android.v6.mvc.view.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import device.Device;

import org.junit.Test;
import org.pelrirel.android.v6.GameTest;
import org.kingdomsonline.android.cafebazaar.R;
import org.pelrirel.android.v6.mvc.view.BaseListView;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceTest;
import org.pelrirel.android.v6.mvc.view.messagesystem.SystemMessagesCategoryView;

/** J12: messages, from the village's messages icon (menu 14): private conversations, system messages and reports, notes. */
public class MessagesTest extends GameTest {

	/** The player opens the messages and then the private messages. */
	@Test
	public void privateMessagesFromTheVillage() throws Exception {
		toVillage();
		assertTrue(device.tap("footer_right_icon_msg"));
		waitForServer("61500", 10);
		View privateRow = waitFor("Messages home private", 10);
		assertEquals("3", badgeOf(privateRow));
		assertNull("no tribune outside an alliance", Device.find("Messages home tribune"));

		tapRow("Messages home private");
		waitForServer("502", 10);
		waitFor("Roxana", 10);
		assertNotNull(Device.find("Thanks for the gold."));
		PrivateMessagesView view = (PrivateMessagesView) view(PrivateMessagesView.class);
		assertEquals(2, view.listView.getAdapter().getCount() - view.listView.getHeaderViewsCount());
	}

	/** Alliance members get the tribune and announcements rows; the poll row shows "!" when unread. */
	@Test
	public void allianceRowsFollowTheReply() throws Exception {
		server.replies.put("61500", JsonParser.parseString("{\"isInAlliance\":true,\"tribuneCount\":4,"
				+ "\"announcementCount\":0,\"hasPoll\":true,\"pollNotification\":true}"));
		toVillage();
		device.tap("footer_right_icon_msg");
		waitForServer("61500", 10);
		waitFor("Messages home private", 10);
		MessagesHomeView home = (MessagesHomeView) view(MessagesHomeView.class);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < home.adapter.getCount(); i++) {
			BaseListView.ListItem item = (BaseListView.ListItem) home.adapter.getItem(i);
			rows.append(item.rewardIndex).append(':').append(item.badgeCount).append(' ');
		}
		// private, system, tribune (4), announcements, notebook, polls (-1431421 = "!")
		assertEquals("1:0 2:0 3:4 4:0 5:0 7:-1431421 ", rows.toString());
	}

	/** A private-messages reply without its "items" section opens an empty list, not a crash. */
	@Test
	public void privateListWithoutItems() throws Exception {
		server.replies.put("502", JsonParser.parseString("{\"canPost\":true,\"isLast\":true}"));
		toVillage();
		device.tap("footer_right_icon_msg");
		waitFor("Messages home private", 10);
		tapRow("Messages home private");
		waitForServer("502", 10);
		device.settle(1);
		PrivateMessagesView view = (PrivateMessagesView) view(PrivateMessagesView.class);
		assertNotNull(view);
		assertEquals(0, view.listView.getAdapter().getCount() - view.listView.getHeaderViewsCount());
	}

	/** A server alert (message type 5) on the messages reply is shown to the player. */
	@Test
	public void serverAlertIsShown() throws Exception {
		server.replies.put("61500", JsonParser.parseString(
				"{\"messages\":[{\"id\":\"61501\",\"type\":5,\"text\":\"Messages are closed today\"}]}"));
		toVillage();
		device.tap("footer_right_icon_msg");
		waitForServer("61500", 10);
		waitFor("Messages are closed today", 10);
	}

	/** The tribune (61600) pulled down at its top loads the older page (62003): all its posts show. */
	@Test
	public void tribuneLoadsAnOlderPage() throws Exception {
		server.replies.put("61500", JsonParser.parseString("{\"isInAlliance\":true,\"tribuneCount\":3}"));
		server.replies.put("61600", JsonParser.parseString("{\"canPost\":true,\"isLast\":false,\"items\":["
				+ "{\"player\":\"Aldric\",\"userId\":7,\"time\":\"2026-12-14 18:20\",\"text\":\"We gather at Ashford.\"},"
				+ "{\"player\":\"Roxana\",\"userId\":12,\"time\":\"2026-12-14 19:05\",\"text\":\"My archers are coming.\"}]}"));
		server.replies.put("62003", JsonParser.parseString("{\"canPost\":true,\"isLast\":true,\"items\":["
				+ "{\"player\":\"Bertram\",\"userId\":9,\"time\":\"2026-12-13 08:00\",\"text\":\"Who holds the ford?\"},"
				+ "{\"player\":\"Aldric\",\"userId\":7,\"time\":\"2026-12-13 09:30\",\"text\":\"We do, until dusk.\"}]}"));
		toMessages();
		tapRow("Messages home tribune");
		waitForServer("61600", 10);
		waitFor("We gather at Ashford.", 10);
		assertTrue(device.swipe("listView", "down"));
		waitForServer("62003", 10);
		waitFor("Who holds the ford?", 10);
		assertNotNull(Device.find("We do, until dusk."));
	}

	/** A private conversation (506) shows its messages and takes a reply (507), then loads again. */
	@Test
	public void conversationShowsItsMessagesAndTakesAReply() throws Exception {
		toMessages();
		tapRow("Messages home private");
		waitForServer("502", 10);
		tapRow("Roxana");
		waitForServer("506", 10);
		assertEquals(302, params("506").get("userId").getAsInt());
		waitFor("Can you spare some gold?", 10);
		PrivateConversationView view = (PrivateConversationView) view(PrivateConversationView.class);
		assertEquals(3, view.listView.getAdapter().getCount() - view.listView.getHeaderViewsCount());

		device.command("type msg_text_field Here is more gold");
		assertTrue(device.tap("msg_send_btn"));
		waitForServer("507", 10);
		assertEquals(302, params("507").get("userId").getAsInt());
		assertEquals("Here is more gold", params("507").get("text").getAsString());
		device.settle(1);
		assertEquals("the conversation is loaded again", "506", server.methods().get(server.methods().size() - 1));
	}

	/** A conversation item without a player name is listed with the item after it. */
	@Test
	public void conversationItemWithoutANameIsListed() throws Exception {
		server.replies.put("506", JsonParser.parseString("{\"isLast\":true,\"playerName\":\"Roxana\",\"items\":{"
				+ "\"0\":{\"messageId\":31,\"playerId\":302,\"time\":\"Today\",\"text\":\"The caravan has left.\"},"
				+ "\"1\":{\"messageId\":32,\"playerId\":302,\"playerName\":\"Roxana\",\"time\":\"Today\",\"text\":\"Did it arrive?\"}}}"));
		toMessages();
		tapRow("Messages home private");
		waitForServer("502", 10);
		tapRow("Roxana");
		waitForServer("506", 10);
		waitFor("The caravan has left.", 10);
		assertNotNull(Device.find("Did it arrive?"));
	}

	/** A system category (61902) lists its messages; a battle report opens from it, with its armies. */
	@Test
	public void systemCategoryOpensABattleReport() throws Exception {
		toMessages();
		tapRow(text(R.string.messages_home_system));
		waitForServer("61918", 10);
		tapRow("Military");
		waitForServer("61902", 10);
		assertEquals(1, params("61902").get("id").getAsInt());
		SystemMessagesCategoryView category = (SystemMessagesCategoryView) view(SystemMessagesCategoryView.class);
		assertEquals(13, category.listView.getAdapter().getCount());

		tapRow("Darius");
		waitForServer("62301", 10);
		assertEquals(7001, params("62301").get("reportId").getAsInt());
		waitFor(text(R.string.military_report_battle_result_success), 10);
		assertNotNull(Device.find("Iron Wolves"));
		AllianceTest.tapWhenLaidOut(device, text(R.string.military_report_armies));
		waitForServer("62102", 10);
		waitFor(text(R.string.military_report_defender) + " Darius", 10);
	}

	/** An army's arrival (template 450) opens its message (61911): the army and the resources it brought back. */
	@Test
	public void armyArrivalShowsItsLoot() throws Exception {
		// a static of the app that outlives the earlier tests' apps in this JVM, as a new process starts it
		SystemMessagesCategoryView.actionInProgress = false;
		toMessages();
		tapRow(text(R.string.messages_home_system));
		tapRow("Military");
		waitForServer("61902", 10);
		String arrival = String.format(text(R.string.msg_army_arrival_category), "Stonebridge");
		waitFor(text(R.string.military_report_battle_result_success), 10);
		((SystemMessagesCategoryView) view(SystemMessagesCategoryView.class)).listView.setSelection(6);
		device.settle(1);
		assertTrue(device.tap(arrival));
		waitForServer("61911", 10);
		assertEquals(907, params("61911").get("messageId").getAsInt());
		assertEquals("1 200", ((TextView) waitFor("army_wood_resource", 10)).getText().toString());
		assertEquals("300", ((TextView) Device.find("army_gold_resource")).getText().toString());
	}

	/** A taken colony's message (template 47) opens nothing; a later tap on an army's arrival still opens it (61911). */
	@Test
	public void takenExpansionMessageLeavesTheListWorking() throws Exception {
		SystemMessagesCategoryView.actionInProgress = false;
		server.replies.put("61902", JsonParser.parseString("{\"isLast\":true,\"items\":["
				+ "{\"templateId\":47,\"messageId\":912,\"time\":\"09.12.2026\",\"isRead\":true,\"data\":{"
				+ "\"messageKey\":\"message.colony_taken_successfully\",\"locationName\":\"Colony 2\"}},"
				+ "{\"templateId\":450,\"messageId\":907,\"time\":\"13.12.2026\",\"isRead\":true,\"data\":{\"locationName\":\"Stonebridge\"}}]}"));
		toMessages();
		tapRow(text(R.string.messages_home_system));
		tapRow("Military");
		waitForServer("61902", 10);
		tapRow(String.format(text(R.string.msg_expansion_category), "Colony 2"));
		tapRow(String.format(text(R.string.msg_army_arrival_category), "Stonebridge"));
		waitForServer("61911", 10);
	}

	/** A battle message (template 201) whose data has no defender holding is listed with its enemy. */
	@Test
	public void battleMessageWithoutDefenderHoldingIsListed() throws Exception {
		server.replies.put("61902", JsonParser.parseString("{\"isLast\":true,\"items\":["
				+ "{\"templateId\":201,\"messageId\":901,\"time\":\"12:40\",\"isRead\":false,\"data\":{"
				+ "\"reportId\":7001,\"battleType\":\"attack\",\"isOutgoing\":true,\"isWinner\":true,"
				+ "\"enemyName\":\"Darius\",\"attackerHolding\":{\"type\":1,\"number\":1},"
				+ "\"resources\":{\"wood\":120,\"iron\":80,\"stone\":60,\"gold\":40,\"population\":0},"
				+ "\"points\":12,\"militaryPoints\":5}}]}"));
		toMessages();
		tapRow(text(R.string.messages_home_system));
		tapRow("Military");
		waitForServer("61902", 10);
		waitFor("Darius", 10);
		assertNotNull(Device.find(text(R.string.military_report_battle_result_success)));
	}

	/** "Write note" shows the title and text fields; saving creates the note (61700) and lists the notes. */
	@Test
	public void writtenNoteIsSaved() throws Exception {
		toMessages();
		tapRow(text(R.string.messages_home_notebook));
		waitForServer("61706", 10);
		waitFor("Attack plan", 10);
		assertTrue(device.tap("write_note_button"));
		waitFor("et_title", 10);
		assertNotNull(Device.find("et_content"));
		device.command("type et_title Harvest");
		device.command("type et_content Gather wood before winter");
		assertTrue(device.tap("save_note"));
		waitForServer("61700", 10);
		assertEquals("Harvest", params("61700").get("title").getAsString());
		assertEquals("Gather wood before winter", params("61700").get("content").getAsString());
		waitForServer("61701", 10);
		waitFor("Trade routes", 10);
	}

	private void toMessages() throws Exception {
		toVillage();
		assertTrue(device.tap("footer_right_icon_msg"));
		waitForServer("61500", 10);
		waitFor("Messages home private", 10);
	}

	private JsonObject params(String method) {
		return server.requests.get(server.methods().lastIndexOf(method)).getAsJsonObject("params");
	}

	private static String text(int id) {
		return AllianceTest.text(id);
	}

	private static String badgeOf(View label) {
		View row = rowOf(label);
		TextView badge = (TextView) row.findViewById(org.kingdomsonline.android.cafebazaar.R.id.list_item_badge);
		return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
	}

	private static View rowOf(View view) {
		while (!(view.getParent() instanceof AdapterView)) {
			view = (View) view.getParent();
		}
		return view;
	}

	/** Taps a list row as a touch does: the list's item click for the row holding that text. */
	private void tapRow(String text) throws Exception {
		View row = rowOf(waitFor(text, 10));
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		device.settle(0.5);
	}
}
