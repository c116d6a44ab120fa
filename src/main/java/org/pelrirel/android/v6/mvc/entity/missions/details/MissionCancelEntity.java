/*
 * Entity carrying a single remaining-time value in addition to what BaseEntity holds.
 */
package org.pelrirel.android.v6.mvc.entity.missions.details;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MissionCancelEntity extends BaseEntity {

	private static final long serialVersionUID = -5238381634050863605L;
	public int timeLeft;
}
