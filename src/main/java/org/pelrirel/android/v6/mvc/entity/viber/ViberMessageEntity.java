/*
 * Adds only a success flag to BaseEntity, with no other fields or logic.
 */
package org.pelrirel.android.v6.mvc.entity.viber;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ViberMessageEntity extends BaseEntity {

	private static final long serialVersionUID = -2226507952428211718L;

	public boolean success;

}
