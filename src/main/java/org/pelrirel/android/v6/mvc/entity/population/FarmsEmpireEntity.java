/*
 * Lists farm holdings across the empire, each with an id, level, type and number and its
 * population, growth and losses.
 */
package org.pelrirel.android.v6.mvc.entity.population;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class FarmsEmpireEntity extends BaseEntity {

	private static final long serialVersionUID = -7321339059935014887L;
	public HoldingsItem[] holdings;

	/**
	 * One holding row; every value is an int, so nothing is formatted or computed here.
	 */
	public static class HoldingsItem implements Serializable {

		private static final long serialVersionUID = -1132826726033262622L;
		public int id;
		public int level;
		public int type;
		public int population;
		public int growth;
		public int losses;
		public int number;
	}
}
