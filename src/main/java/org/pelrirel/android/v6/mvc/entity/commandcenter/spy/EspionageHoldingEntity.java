/*
 * Stores one holding as a spy target: identity, position, population, terrain, status flags,
 * distance, travel time and spy count, plus the last-report, travel-time, state and mission ids of
 * spying on it.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class EspionageHoldingEntity extends BaseEntity {

	private static final long serialVersionUID = 4751783691416866740L;

	public int id;
	public String name;
	public int posX;
	public int posY;
	public int population;
	public int terrainType;
	public boolean isBoxed;
	public boolean isCapital;
	public boolean isPillaged;
	public boolean isFotressBroken;
	public int distance;
	public int travelTime;
	public int spyCount;

	/**
	 * This group tracks the spy mission against the holding rather than the holding itself.
	 */
	public int lastReportId;
	public int shortestTravelTime;
	public int spyState;
	public int missionId;

}
