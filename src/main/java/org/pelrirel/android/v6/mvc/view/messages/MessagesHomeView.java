/*
 * Builds the messages home menu from a MessagesHomeViewEntity and turns a tapped entry into the
 * matching MessagesController load. Each time loadItems runs, it rebuilds the entries, giving each
 * ListItem a code from 1 to 7 as its last constructor argument. onListItemClicked switches on that
 * code, read back as item.rewardIndex. onResult merges the result bundle into params and asks the
 * controller for the home data again.
 */
package org.pelrirel.android.v6.mvc.view.messages;

import android.os.Bundle;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.messages.MessagesController;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.view.BaseListView;
import org.kingdomsonline.android.cafebazaar.R;

public class MessagesHomeView extends BaseListView {

	/**
	 * Reused list; loadItems clears it first, so entries from an earlier model never carry over.
	 */
	private List<ListItem> menuItems = new LinkedList<BaseListView.ListItem>();

	@Override
	public final void onListItemClicked(View view, int position, ListItem item) {
		super.onListItemClicked(view, position, item);
		// The codes match the last arguments passed in loadItems. A code outside 1 to 7 does
		// nothing.
		switch (item.rewardIndex) {
		case 1:
			((MessagesController) controller).loadMessages(1);
			break;
		case 2:
			((MessagesController) controller).loadSystemMessages(1);
			break;
		case 3:
			((MessagesController) controller).loadTribune();
			break;
		case 4:
			((MessagesController) controller).loadAnnouncements();
			break;
		case 5:
			((MessagesController) controller)
					.loadNotebook(((MessagesHomeViewEntity) model).globalData);
			break;
		case 6:
			// The bundle is created lazily so loadAllianceReports never receives null.
			if (params == null) {
				params = new Bundle();
			}
			((MessagesController) controller).loadAllianceReports(params);
			break;
		case 7:
			((MessagesController) controller).loadPollsList();
			break;
		default:
			break;
		}
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.messages_home_title);
	}

	@Override
	public final void reloadData() {
		// A reload closes this view instead of fetching data again.
		closeView();
	}

	@Override
	public final void onItemClicked(View view, int position, Object item) {
		// A click is routed through onListItemClicked, so choosing an item starts its load.
		onListItemClicked(view, position, (ListItem) item);
	}

	@Override
	public final void onResult(Bundle result) {
		super.onResult(result);
		// A params bundle is created when absent, so loadMessagesHome always gets a non-null
		// bundle.
		if (params == null) {
			params = new Bundle();
		}
		// Result keys are merged into the existing params, and keys with the same name are
		// overwritten. Keys from earlier refreshes stay for later loadMessagesHome calls.
		if (result != null) {
			params.putAll(result);
		}
		((MessagesController) controller).loadMessagesHome(params);
	}

	@Override
	public final Object[] loadItems() {
		menuItems.clear();
		if (model == null) {
			// With no model yet, the menu is empty.
			return new ListItem[0];
		}
		int count = ((MessagesHomeViewEntity) model).privateCount;
		menuItems.add(new ListItem(R.string.messages_home_private,
				R.drawable.img_home_private, count, 1));

		count = ((MessagesHomeViewEntity) model).systemCount;
		menuItems.add(new ListItem(R.string.messages_home_system,
				R.drawable.img_home_system, count, 2));

		// Tribune and announcement entries appear only for alliance members. Example: an alliance
		// member with news and a poll gets 7 entries, while a non-member with neither gets 3
		// (private, system, notebook).
		if (((MessagesHomeViewEntity) model).isInAlliance) {

			count = ((MessagesHomeViewEntity) model).tribuneCount;
			menuItems.add(new ListItem(R.string.messages_home_tribune,
					R.drawable.img_home_tribune, count, 3));

			count = ((MessagesHomeViewEntity) model).announcementCount;
			menuItems.add(new ListItem(R.string.messages_home_announcement,
					R.drawable.img_home_announcement, count, 4));
		}
		// Notebook, news and polls use the constructor without a count.
		menuItems.add(new ListItem(R.string.messages_home_notebook,
				R.drawable.img_home_notebook, 5));
		if (((MessagesHomeViewEntity) model).hasNews) {
			menuItems.add(new ListItem(R.string.news_title,
					R.drawable.img_home_announcement_archive, 6));
		}
		if (((MessagesHomeViewEntity) model).hasPoll) {
			boolean bold = ((MessagesHomeViewEntity) model).hasPollNotification;
			// With a poll notification, a fixed non-zero value goes in the count position;
			// otherwise 0.
			menuItems.add(new ListItem(R.string.polls, R.drawable.home_poll,
					bold ? -1431421 : 0, 7));
		}

		// The array is sized exactly to the list, so toArray fills it without allocating another.
		return menuItems.toArray(new ListItem[menuItems.size()]);
	}
}
