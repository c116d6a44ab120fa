/*
 * Exposes a batch of private message items and its isLast flag.
 */
package org.pelrirel.android.v6.mvc.entity.messages;

import java.io.Serializable;

public interface IMessagesPrivateEntity extends Serializable {
	boolean isLast();
	IMessagePrivateItem[] getItems();
}
