/*
 * Carries per-level price data for a building. Each LevelsInfoItem pairs a level with its resource
 * cost and a list of named effects whose values are kept as strings.
 */
package org.pelrirel.android.v6.mvc.entity.build;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BuildScreenPricesEntity extends BaseEntity {

	private static final long serialVersionUID = -6582121598542418560L;
	public LevelsInfoItem levelsInfo[];

	/**
	 * One level's entry; effects may hold any number of name and value pairs.
	 */
	public static class LevelsInfoItem implements Serializable {

		private static final long serialVersionUID = 537231296669629651L;

		public Effect effects[];
		public int level;
		public Cost cost;

		public static class Effect implements Serializable {

			public String name;
			public String value;
		}

		public static class Cost implements Serializable {

			private static final long serialVersionUID = 1723814550061313404L;
			public long wood;
			public long iron;
			public long stone;
			public long gold;
		}
	}
}
