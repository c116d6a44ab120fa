/*
 * Holds one alliance castle as public fields: its owner and alliance, fortress level, distance,
 * permission flags and an array of unit entries.
 */
package org.pelrirel.android.v6.mvc.entity.map.alliance.possessions;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceCastleEntity extends BaseEntity {

	private static final long serialVersionUID = 1301091104956896471L;
	public boolean isOwn;
	public int fortressLevel;
	public int distance;
	public String owner;
	public int allianceId;
	public String name;
	public boolean canSpy;
	public boolean canAttack;
	public boolean canAddBookmark;
	public boolean canDonate;
	public boolean isMemberCandidate;
	/**
	 * Each entry gives a unit type, a count and whether those units sit in the garrison.
	 */
	public UnitsItem[] units;

	/**
	 * The Class UnitsItem.
	 */
	public static class UnitsItem implements Serializable {

		public String type;

		public int count;

		public boolean isInGarrison;
	}

}
