/*
 * Exposes one private message's player id, message id, ownership and selection mark.
 */
package org.pelrirel.android.v6.mvc.entity.messages;

import java.io.Serializable;

public interface IMessagePrivateItem extends Serializable {
	int getPlayerId();
	int getMessageId();
	boolean isMine();
	
	boolean isSelected();
	void select();
}
