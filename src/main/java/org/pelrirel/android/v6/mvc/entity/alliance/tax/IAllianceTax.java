/*
 * Read-only view of one tax setting: four resource percentages and a date-time string that may be
 * null.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.tax;

import java.io.Serializable;

public interface IAllianceTax extends Serializable {
	public int getWoodPercent();

	public int getIronPercent();

	public int getStonePercent();

	public int getGoldPercent();

	public String getDateTime();
}
