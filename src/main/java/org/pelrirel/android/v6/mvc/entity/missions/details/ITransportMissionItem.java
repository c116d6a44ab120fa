/*
 * Extends a mission entry with transport data: carried resources, cargo capacity, whether it can
 * return, and endpoint ids.
 */
package org.pelrirel.android.v6.mvc.entity.missions.details;

import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;

public interface ITransportMissionItem extends IMissionItem {
	@Override
	int getTimeLeft();

	MissionsPersonalEntity.TransportMissionsItem.Resources getResources();

	int getCargoCapacity();

	boolean isCanReturn();

	int getFromId();

	int getToId();
}
