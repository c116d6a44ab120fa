package org.pelrirel.android.v6.mvc.entity.map;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * A plain reply with no fields of its own: MessageDeserializer makes it, and the outcome is in
 * BaseEntity.messages.
 */
public class MessageEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
