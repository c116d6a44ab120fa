/*
 * Holds the diamond vault: earned, bought, timed and available diamond counts, a timed info text,
 * and groups of timed diamonds.
 */
package org.pelrirel.android.v6.mvc.entity.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class VaultEntity extends BaseEntity {

	private static final long serialVersionUID = -4821968492762176709L;

	public static class DiamondsInfo implements Serializable {
		private static final long serialVersionUID = 5606003526168826913L;
		public int earned;
		public int bought;
		public int timed;
		public int available;
	}

	/**
	 * Each group pairs a diamond amount with the time left for it, as an int.
	 */
	public static class TimedDiamond implements Serializable {

		private static final long serialVersionUID = -6330509101883098140L;
		public int diamonds;
		public int timeLeft;
	}

	public String timedInfo;
	public DiamondsInfo diamonds;
	public TimedDiamond[] timedGroups;
}
