/*
 * Holds the town hall home view's data: the number of constructions and whether the province is
 * locked.
 */
package org.pelrirel.android.v6.mvc.entity.build;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TownHallHomeEntity extends BaseEntity {

	private static final long serialVersionUID = -4126548130684672427L;
	public int constructionsNumber;
	public boolean isProvinceLocked;
}
