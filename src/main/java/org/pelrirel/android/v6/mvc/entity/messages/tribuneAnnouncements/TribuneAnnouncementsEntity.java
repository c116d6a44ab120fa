/*
 * Holds tribune announcements: a canPost flag, an isLast flag and an items array. Each item
 * carries the author name, user id, time text, message text and isMine and isRead flags.
 */
package org.pelrirel.android.v6.mvc.entity.messages.tribuneAnnouncements;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TribuneAnnouncementsEntity extends BaseEntity {

	private static final long serialVersionUID = 313005644688694815L;

	public boolean canPost;
	public boolean isLast;
	public ItemsItem[] items;

	public static class ItemsItem implements Serializable {

		private static final long serialVersionUID = 5433573554026741617L;

		public String player;
		public int userId;
		public String time;
		public String text;
		public boolean isMine;
		public boolean isRead;
	}
}
