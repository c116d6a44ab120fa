/*
 * Holds the status of field scouting: source province, first-time and in-progress flags, time
 * until the next report, a text timestamp of the last full scouting, spy counts on the field and
 * scouting, and a gold flag.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class EspionageScoutingEntity extends BaseEntity {

	private static final long serialVersionUID = 7342487037341074676L;

	public String fromProvince;
	public boolean isFirstFieldIntelligence;
	public int newReportAvailableIn;
	public String lastFullScouting;
	public int spiesOnField;
	public int spiesScouting;
	public boolean isGoldPositive;
	public boolean isFieldIntelligenceUndergoing;
}
