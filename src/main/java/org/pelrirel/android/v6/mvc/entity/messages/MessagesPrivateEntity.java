/*
 * Holds a list of private message items with canPost and isLast flags, exposed through
 * IMessagesPrivateEntity in the same way as the conversation entity.
 */
package org.pelrirel.android.v6.mvc.entity.messages;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MessagesPrivateEntity extends BaseEntity implements IMessagesPrivateEntity {
	public boolean canPost;
	public boolean isLast;
	public ItemsItem[] items;
	
	@Override
	public final boolean isLast() {
		return isLast;
	}

	@Override
	public IMessagePrivateItem[] getItems() {
		return items;
	}

	public static class ItemsItem implements Serializable, IMessagePrivateItem {
		public int id;
		public boolean isRead;
		public String time;
		public String text;
		public int playerId;
		public String playerName;
		public boolean isSelected;

		@Override
		public final int getPlayerId() {
			return playerId;
		}

		/**
		 * Hard-wired to false, so every item in this list counts as not the player's own, whatever
		 * the data says.
		 */
		@Override
		public boolean isMine() {
			return false;
		}

		@Override
		public final boolean isSelected() {
			return isSelected;
		}

		@Override
		public final void select() {
			isSelected = true;
		}

		/**
		 * Maps the id field to the interface's message id.
		 */
		@Override
		public int getMessageId() {
			return id;
		}
	}

}
