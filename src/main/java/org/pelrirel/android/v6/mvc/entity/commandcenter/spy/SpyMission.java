/*
 * Serializable record of one spy mission, as parsed from the missions array. Equality depends on
 * missionId alone.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import android.os.SystemClock;

import java.io.Serializable;

public class SpyMission implements Serializable {

	private static final long serialVersionUID = -7887889590158003204L;
	public int spyState;

    public int id;
	public int spyCount;
	
	public int missionId;
	public String name;
	public int posX;
	public int posY;
	public long travelTime;
	public long travelTimeEnd;
	
	public int holdingId;
	public String holdingName;
	
	public int holdingType;
	public int holdingLastReport;

	/**
	 * travelTime is in seconds, and travelTimeEnd becomes an elapsedRealtime deadline in
	 * milliseconds with a 500 ms margin. For example, 30 gives now + 30500 ms. Zero or a negative
	 * value sets the deadline to 0.
	 */
	public final void setTravelTime(long travelTime) {
		this.travelTime = travelTime;
		if (travelTime > 0L) {
			travelTimeEnd = SystemClock.elapsedRealtime() + 500L + this.travelTime * 1000L;
		} else {
			travelTimeEnd = 0L;
		}
	}
	
	/**
	 * Missions with the same missionId are equal even if every other field differs.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (o instanceof SpyMission) {
			SpyMission other = (SpyMission)o;
			return this.missionId == other.missionId;
		}
		return false;
	}

}
