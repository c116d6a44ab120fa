/*
 * Data holder for disbanding units: the province population plus one UnitsItem per unit type, with
 * its count, population, and wood and iron amounts held as doubles. The nested class is
 * Serializable on its own, because Java serialization needs that of every object reached from the
 * entity.
 */
package org.pelrirel.android.v6.mvc.entity.barracks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BarracksDisbandEntity extends BaseEntity {
	private static final long serialVersionUID = -5241633536039416177L;
	public int provincePopulation;
	public UnitsItem[] units;

	public static class UnitsItem implements Serializable {
		private static final long serialVersionUID = 3835136030873130378L;
		public double iron;
		public int count;
		public String type;
		public String name;
		public int population;
		public double wood;
	}
}
