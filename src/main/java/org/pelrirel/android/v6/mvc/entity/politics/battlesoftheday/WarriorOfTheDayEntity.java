/*
 * Holds a ranking of warriors for a selected date within a from/to range, with a description and a
 * user id; each ranked entry carries rank, user name, user id, battle count and points.
 */
package org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class WarriorOfTheDayEntity extends BaseEntity {

	private static final long serialVersionUID = -3035716722155945176L;
	public String selectedDate;
	public String fromDate;
	public String toDate;
	public String description;
	public int userId;
	public Warrior[] ranking;

	public static class Warrior implements Serializable {
		private static final long serialVersionUID = 8331892329462697917L;
		public int rank;
		public String userName;
		public int userId;
		public int battlesCount;
		/**
		 * Points is a long, unlike the int counters, so large totals fit without overflow.
		 */
		public long points;
	}
}
