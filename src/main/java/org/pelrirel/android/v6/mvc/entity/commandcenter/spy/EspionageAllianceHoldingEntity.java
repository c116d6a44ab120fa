/*
 * Stores one alliance holding as a spy target: its identity, map position, distance and travel
 * time, spy count, and the state, mission and last-report ids of spying on it.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class EspionageAllianceHoldingEntity extends BaseEntity {

	private static final long serialVersionUID = -2229985223538887268L;

	public int id;
	public String name;
	public int distance;
	public int travelTime;
	public int spyCount;
	public int posX;
	public int posY;

	/**
	 * These four fields describe the spy mission against this holding, not the holding itself.
	 */
	public int shortestTravelTime;
	public int spyState;
	public int missionId;
	public int lastReportId;

}
