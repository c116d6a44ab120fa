/*
 * Lists special resources as an array of items.
 */
package org.pelrirel.android.v6.mvc.entity.thronehall.specialresources;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ThroneHallSpecialResourcesEntity extends BaseEntity {

	private static final long serialVersionUID = 6434207895461202962L;

	/**
	 * Each item carries a distance and a holding name next to the resource name, plus a bonus name
	 * with an integer percentage.
	 */
	public static class SpecialResourcesItem implements Serializable {

		private static final long serialVersionUID = -9148577492312105959L;
		public int id;
		public int distance;
		public String holding;
		public String name;
		public String bonusName;
		public int bonusPercent;
	}
	public SpecialResourcesItem[] specialResources;
}
