/*
 * Holds a private conversation with a player name, an isLast flag and message items. It implements
 * IMessagesPrivateEntity, so code that is written against the interfaces can handle it the same
 * way as MessagesPrivateEntity.
 */
package org.pelrirel.android.v6.mvc.entity.messages;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MessagesPrivateConversationEntity extends BaseEntity implements IMessagesPrivateEntity {
	public String playerName;
	public boolean isLast;
	public ItemsItem[] items;
	
	@Override
	public final boolean isLast() {
		return isLast;
	}

	/**
	 * Returns the field itself; array covariance lets ItemsItem[] pass as IMessagePrivateItem[],
	 * but storing any other implementation into the returned array throws ArrayStoreException.
	 */
	@Override
	public IMessagePrivateItem[] getItems() {
		return items;
	}

	public static class ItemsItem implements Serializable, IMessagePrivateItem {
		public boolean isMine;
		public boolean isRead;
		public boolean isSelected;
		public String time;
		public String text;
		public int messageId;
		public int playerId;
		public String playerName;
		public boolean hasPlayerName;
		@Override
		public int getPlayerId() {
			return playerId;
		}
		@Override
		public int getMessageId() {
			return messageId;
		}
		@Override
		public boolean isMine() {
			return isMine;
		}
		@Override
		public boolean isSelected() {
			return isSelected;
		}
		/**
		 * Only ever sets the mark to true; nothing in this class clears it again.
		 */
		@Override
		public void select() {
			isSelected = true;
		}
	}

}
