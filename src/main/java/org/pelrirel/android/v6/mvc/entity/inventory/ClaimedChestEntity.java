/*
 * Reports whether a chest claim succeeded.
 */
package org.pelrirel.android.v6.mvc.entity.inventory;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ClaimedChestEntity extends BaseEntity {

	private static final long serialVersionUID = 4610455256430117716L;

	public boolean success;
}
