/*
 * Lists house holdings across the empire, each with an id, type, number, population, limit and a
 * text for when that limit is reached.
 */
package org.pelrirel.android.v6.mvc.entity.population;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class HousesEmpireEntity extends BaseEntity {

	private static final long serialVersionUID = 8391052099492870415L;
	public HoldingsItem[] holdings;

	public static class HoldingsItem implements Serializable {

		private static final long serialVersionUID = -1670567260857875653L;
		public int id;
		public int population;
		/**
		 * Kept as a string, not parsed into a time.
		 */
		public String reachingLimitAfter;
		public int type;
		public int number;
		public int limit;

	}
}
