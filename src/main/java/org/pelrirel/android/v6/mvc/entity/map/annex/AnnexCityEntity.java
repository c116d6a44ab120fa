/*
 * Holds the data for annexing a city: two description texts and two sets of resource amounts for
 * wood, stone, gold and iron, one required and one available.
 */
package org.pelrirel.android.v6.mvc.entity.map.annex;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AnnexCityEntity extends BaseEntity {

	private static final long serialVersionUID = 7892736979514950576L;
	public HoldingInfo holdingInfo;

	/**
	 * The Class HoldingInfo.
	 */
	public static class HoldingInfo implements Serializable {
		private static final long serialVersionUID = 8867561351838306317L;
		public String annexPeacefullyDescription;
		public String annexByForceDescription;
		/**
		 * RequiredResources and AvailableResources declare their fields in a different order, so
		 * pair the amounts by name, for example gold with gold.
		 */
		public RequiredResources requiredResources;
		public AvailableResources availableResources;

		/**
		 * The Class RequiredResources.
		 */
		public static class RequiredResources implements Serializable {
			private static final long serialVersionUID = -6596031523052556937L;
			/**
			 * Amounts are long, so they go beyond the int range used by
			 * AnnexProvinceEntity.RequiredResources.
			 */
			public long iron;
			public long stone;
			public long gold;
			public long wood;
		}

		/**
		 * The Class AvailableResources.
		 */
		public static class AvailableResources implements Serializable {
			private static final long serialVersionUID = 6136411245649604584L;
			public long wood;
			public long stone;
			public long gold;
			public long iron;
		}
	}
}
