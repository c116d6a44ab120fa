package org.pelrirel.android.v6.mvc.entity.messages.system;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Reply to breaking the peace between two dynasties. It has no fields of its own; the outcome is
 * told in the base entity's messages.
 */
public class MessagesSystemBreakDynastyPeaceEntity extends BaseEntity {
	private static final long serialVersionUID = -4190512253786740937L;
}
