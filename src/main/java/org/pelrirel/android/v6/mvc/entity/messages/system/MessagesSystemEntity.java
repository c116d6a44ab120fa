/*
 * Holds a list of system message summaries, each with an int id, a time, a read flag and a type
 * string, together with an isLast flag for the list.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MessagesSystemEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	public boolean isLast;
	public ItemsItem[] items;
	
	public static class ItemsItem implements Serializable {
		private static final long serialVersionUID = 1L;
		public int id;
		public String time;
		public boolean isRead;
		public String type;
	}

}
