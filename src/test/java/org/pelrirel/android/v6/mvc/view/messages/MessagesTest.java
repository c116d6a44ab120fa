package org.pelrirel.android.v6.mvc.view.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonParser;

import device.Device;

import org.junit.Test;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.mvc.view.BaseListView;

/** J12: messages, from the village's messages icon (menu 14) through the home list to a category. */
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
