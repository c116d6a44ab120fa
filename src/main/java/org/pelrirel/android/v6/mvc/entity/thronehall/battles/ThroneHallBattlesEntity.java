/*
 * One page of battle entries with an isLastPage flag. Each entry has an id, a report id, attacker
 * and defender names, a winner flag and a date string.
 */
package org.pelrirel.android.v6.mvc.entity.thronehall.battles;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ThroneHallBattlesEntity extends BaseEntity {

	private static final long serialVersionUID = -1284835653640809751L;

	public boolean isLastPage;
	public BattlesItem[] battles;

	public static class BattlesItem implements Serializable {

		private static final long serialVersionUID = 8811660871416902897L;
		public int id;
		/**
		 * The date is kept as a raw String, with no parsing or format applied here.
		 */
		public String date;
		public String attacker;
		public String defender;
		public int reportId;
		public boolean isAttackerWinner;
	}
}
