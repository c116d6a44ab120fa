/*
 * Resource detail for the current holding: riot and population counts, gold income, the holding's
 * type and number, and one shared Resource holder used for wood, stone and iron. Unlike the
 * all-provinces holders, these do not implement ResourceStats, and they add level and income
 * figures.
 */
package org.pelrirel.android.v6.mvc.entity.resources;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ResourcesCurrentProvinceEntity extends BaseEntity {

	private static final long serialVersionUID = -1296305061491376335L;

	public Resources resources;
	public boolean isRiot;
	public int idlePopulationCount;
	public int homelessPopulationCount;
	public int goldIncomePerHour;
	public double goldIncomePerWorker;
	public int holdingType;
	public int holdingNumber;

	public static class Resources implements Serializable {

		private static final long serialVersionUID = -8747339684073389279L;

		public Resource wood;
		public Resource stone;
		public Resource iron;

		public static class Resource implements Serializable {

			private static final long serialVersionUID = -2092668271921137524L;

			public int capacity;
			public int incomeModifier;
			public int incomePerHour;
			public double incomePerWorker;
			public int level;
			public int workerCount;
		}
	}

}
