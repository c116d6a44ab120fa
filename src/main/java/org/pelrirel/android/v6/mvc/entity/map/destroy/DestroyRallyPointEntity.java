/*
 * Plain public-field holder for rally point destroy data, with no methods or checks.
 */
package org.pelrirel.android.v6.mvc.entity.map.destroy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class DestroyRallyPointEntity extends BaseEntity {
	
	public String destroyId;
	public String loosePoints;
	public String destroyInfo;
	public boolean canDestroy;

}
