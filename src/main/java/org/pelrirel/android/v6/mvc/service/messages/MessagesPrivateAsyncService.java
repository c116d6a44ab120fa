package org.pelrirel.android.v6.mvc.service.messages;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Browser-Side Service declaration for messages system(private tab).
 */
public interface MessagesPrivateAsyncService extends AsyncService {

	/**
	 * Value of the first page for the page parameters below; paging counts from one.
	 */
	public static final int PAGE_FIRST = 1;

	/**
	 * Loads context for the private tab.
	 */
	@ServiceMethod("502")
	public MessagesPrivateEntity loadPrivate(@Param(value = "page") int page);

	/**
	 * Marks a collection of private tab items as read or unread.
	 */
	@ServiceMethod("503")
	public MessageEntity markAsRead(@Param(value = "type") int requestType,
			@Param(value = "userIds") Integer[] ids);

	/**
	 * Deletes a collection of private tab items
	 */
	@ServiceMethod("505")
	public MessageEntity deleteMsg(@Param(value = "itemsIds") Integer[] ids);

	/**
	 * Ignores a collection of private tab items
	 */
	@ServiceMethod("504")
	public MessageEntity ignoreMsg(@Param(value = "userIds") Integer[] ids);

	/**
	 * Reports a private message.
	 */
	@ServiceMethod("5018")
	public MessageEntity reportMsg(
			@Param(value = "messageIds") Integer[] objectIds);

	/**
	 * Opens an item of the private tab.
	 */
	@ServiceMethod("506")
	public MessagesPrivateConversationEntity openPrivateMessageThread(
			@Param(value = "userId") int id, @Param(value = "page") int page);

	/**
	 * Sends a new message from private tab
	 */
	@ServiceMethod("507")
	public MessageEntity sendMessage(@Param(value = "userId") int userId,
			@Param(value = "text") String text);

	/**
	 * Deletes a collection of private tab items (new logic).
	 */
	@ServiceMethod("505")
	public MessageEntity deleteMsg(@Param(value = "userIds") UserId[] ids);

	/**
	 * One entry of the userIds array sent by the second deleteMsg overload. That overload shares
	 * service method 505 with the first, but sends these pairs under "userIds" instead of plain
	 * ids under "itemsIds".
	 */
	public class UserId implements Serializable {
		/**
		 * Fixed so that serialized instances stay readable if fields are added.
		 */
		private static final long serialVersionUID = 9140115170669177861L;
		private int id;
		private int lastMessageId;

		/**
		 * Goes through the setters, so any logic added to them also applies at construction.
		 */
		public UserId(int id, int lastMessageId) {
			super();
			setId(id);
			setLastMessageId(lastMessageId);
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getLastMessageId() {
			return lastMessageId;
		}

		public void setLastMessageId(int lastMessageId) {
			this.lastMessageId = lastMessageId;
		}
	}
}
