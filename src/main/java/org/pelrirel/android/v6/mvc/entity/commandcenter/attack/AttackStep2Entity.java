/*
 * Carries a second attack step: a target's name, points, honor and marriage flag, the list of
 * holdings, and an AttackInfo bundle. AttackInfo holds morale, pillage honor, protection and war
 * flags, distance, travel time, attack and a points range.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.attack;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AttackStep2Entity extends BaseEntity {

	private static final long serialVersionUID = -8470302036032405520L;
	/**
	 * A plain flag that callers set. Nothing in this class updates it when the other fields are
	 * filled.
	 */
	public boolean isEntitySet;
	public String name;
	public int points;
	public int honor;
	public boolean hasDynastyMarriage;
	public HoldingsItem[] holdings;
	public AttackInfo attackInfo;

	public static class AttackInfo implements Serializable {
		private static final long serialVersionUID = 5794350355985879L;
		public int armyMorale;
		public int pillageHonor;
		public boolean isInBeginnerProtection;
		public boolean inWar;
		public int distance;
		public int travelTime;
		public int attack;
		/**
		 * A double, unlike the int fields around it, so it can hold a fraction.
		 */
		public double pointsRange;
	}

	public static class HoldingsItem implements Serializable {
		private static final long serialVersionUID = -4852453605173524807L;
		public String name;
		/**
		 * Each holding carries both typeId and id as separate ints.
		 */
		public int typeId;
		public int id;
	}
}
