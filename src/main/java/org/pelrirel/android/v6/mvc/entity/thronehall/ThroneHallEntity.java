/*
 * An entity with one boolean, hasHoldingOnSpecialResource, which stays false until it is set.
 */
package org.pelrirel.android.v6.mvc.entity.thronehall;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ThroneHallEntity extends BaseEntity {

	private static final long serialVersionUID = -8744588133253032850L;

	public boolean hasHoldingOnSpecialResource;
}
