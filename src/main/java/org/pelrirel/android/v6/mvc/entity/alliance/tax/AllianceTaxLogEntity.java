/*
 * Carries the same tax data as AllianceTaxChangeEntity: current rates, logged entries and a rights
 * flag. Here both nested types implement IAllianceTax, so code can read the current rates and any
 * log item through one interface. Each getter only returns its field.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.tax;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceTaxLogEntity extends BaseEntity {

	private static final long serialVersionUID = -4482438581440094803L;

	public CurrentTax currentTax;
	public TaxLogItem[] taxLog;
	public boolean hasRights;

	/**
	 * CurrentTax has no date field, and its getDateTime always returns null, so any code reading
	 * dates through IAllianceTax must allow null.
	 */
	public static class CurrentTax implements IAllianceTax {
		private static final long serialVersionUID = 4637101623865422163L;
		public int woodPercent;
		public int ironPercent;
		public int stonePercent;
		public int goldPercent;

		@Override
		public final int getWoodPercent() {
			return woodPercent;
		}

		@Override
		public final int getIronPercent() {
			return ironPercent;
		}

		@Override
		public final int getStonePercent() {
			return stonePercent;
		}

		@Override
		public final int getGoldPercent() {
			return goldPercent;
		}

		@Override
		public final String getDateTime() {
			return null;
		}
	}

	/**
	 * A log item returns its dateTime string as stored. The getters are final, so a subclass can't
	 * change what the interface reports.
	 */
	public static class TaxLogItem implements IAllianceTax {
		private static final long serialVersionUID = 6854120308836229351L;
		public int woodPercent;
		public int ironPercent;
		public int stonePercent;
		public int goldPercent;
		public String dateTime;

		@Override
		public final String getDateTime() {
			return dateTime;
		}

		@Override
		public final int getWoodPercent() {
			return woodPercent;
		}

		@Override
		public final int getIronPercent() {
			return ironPercent;
		}

		@Override
		public final int getStonePercent() {
			return stonePercent;
		}

		@Override
		public final int getGoldPercent() {
			return goldPercent;
		}
	}

}
