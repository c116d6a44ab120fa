/*
 * Holds a list of note summaries, each with an id, a checked flag, a time and a title, together
 * with an isLast flag for the list.
 */
package org.pelrirel.android.v6.mvc.entity.messages.notebook;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class NotebookListEntity extends BaseEntity {
	private static final long serialVersionUID = 4301826019922312133L;
	public boolean isLast;
	public ItemsItem[] items;

	public static class ItemsItem implements Serializable {
		private static final long serialVersionUID = -3392163839682592110L;
		public int id;
		public boolean isChecked; 
		public String time;
		public String title;
	}
}
