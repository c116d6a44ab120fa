package org.pelrirel.android.v6.util;

import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportResultEntity;

/**
 * Checks on the kind of province a report is about.
 */
public final class ProvinceChecks {

	private ProvinceChecks() {
	}

	/**
	 * True when the battle was fought at a player's province (province types 1 and 2), not at a
	 * colony, post, vassal or alliance holding.
	 */
	public static boolean isRegularProvince(MilitaryReportResultEntity report) {
		if (report == null || report.defender == null) {
			return false;
		}
		int provinceType = report.defender.provinceType;
		return provinceType == 1 || provinceType == 2;
	}
}
