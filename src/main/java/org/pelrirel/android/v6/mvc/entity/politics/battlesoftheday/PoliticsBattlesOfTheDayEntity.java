/*
 * Holds one page of battle records, each with a date string, a winner name, a net worth and a
 * report id, plus a flag telling whether this page is the last.
 */
package org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PoliticsBattlesOfTheDayEntity extends BaseEntity {

	private static final long serialVersionUID = -5766297285213829396L;
	public BattlesItem[] battles;
	public boolean isLastPage;

	/**
	 * Implements Serializable so each record can be written along with the enclosing entity by
	 * Java serialization.
	 */
	public static class BattlesItem implements Serializable {
		private static final long serialVersionUID = 5416151397707864329L;
		public String date;
		public String winnerName;
		public int netWorth;
		public int reportId;
	}
}
