/*
 * Holds espionage data for one holding together with its castles: the HoldingItem, three espionage
 * levels, spy count, shortest travel time, mission id, owning alliance and a list of SpyMission
 * entries. Castle is a small Serializable record of id, colour string and alliance name.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class EspionageCastleEntity extends BaseEntity {

	private static final long serialVersionUID = -7540283531145912093L;

	public HoldingItem holding;

	public int espionageLevel;
	public int espionageLevelOwn;
	public int espionageLevelAlliance;
	public int spyCount;
	/**
	 * This field is a long here, while the holding entities store shortestTravelTime as an int.
	 */
	public long shortestTravelTime;
	public int spyMissionId;
	public Castle[] castles;
	public int allianceId;
	public String allianceName;
	public long alliancePoints;
	/**
	 * Declared as ArrayList, a Serializable class, unlike the arrays used for castles and
	 * holdings.
	 */
	public ArrayList<SpyMission> missions;

	public static class Castle implements Serializable {

		private static final long serialVersionUID = 4574903215621488288L;

		public int id;
		public String color;
		public String allianceName;
	}
	

}
