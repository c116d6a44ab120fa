/*
 * Holds tribute details for one vassal: its fortress level, three income counts, and two army
 * lists, field and garrison, which share the ArmyItem row type.
 */
package org.pelrirel.android.v6.mvc.entity.map.vassal;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class VassalTributeEntity extends BaseEntity {

	private static final long serialVersionUID = 2452885028415769743L;

	public int x;
	public int y;
	public int vassalId;
	public String vassalName;
	public int fortressLevel;
	public int tradeIncome;
	public int tributeIncome;
	public int tributeIncomeAll;
	public ArmyItem[] fieldArmy;
	public ArmyItem[] garrisonArmy;

	/**
	 * Each row holds a name, count, type and description. The counts are ints, so summing many
	 * large rows can overflow.
	 */
	public static class ArmyItem implements Serializable {

		private static final long serialVersionUID = -1507101373843340258L;
		public String name;
		public int count;
		public String type;
		public String description;
	}
}
