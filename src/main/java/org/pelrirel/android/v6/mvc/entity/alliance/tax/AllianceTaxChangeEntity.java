/*
 * Carries an alliance's current tax rates, an array of logged tax entries and a rights flag as
 * public fields. Both nested types hold an int percentage for each of four resources, and a log
 * item adds a date-time string. Unlike the same-named types in AllianceTaxLogEntity, these don't
 * implement IAllianceTax, so they can't be passed where that interface is expected.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.tax;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceTaxChangeEntity extends BaseEntity {

	private static final long serialVersionUID = 7243505418106365184L;

	public CurrentTax currentTax;
	public TaxLogItem[] taxLog;
	public boolean hasRights;

	public static class CurrentTax implements Serializable {
		private static final long serialVersionUID = -8715134975746572806L;
		public int woodPercent;
		public int ironPercent;
		public int stonePercent;
		public int goldPercent;
	}

	public static class TaxLogItem implements Serializable {
		private static final long serialVersionUID = -8515244647423270405L;
		public int woodPercent;
		public int ironPercent;
		public int stonePercent;
		public int goldPercent;
		public String dateTime;
	}

}
