/*
 * Describes one holding in the spy screens, with a short label worked out lazily and cached in
 * shortName. Two items are equal when their id fields match, and hashCode returns that id, so
 * collections treat items with the same id as one entry whatever their other fields hold.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.util.LocaleUtil;

public class HoldingItem implements Serializable {

	private static final long serialVersionUID = -2005607556738609225L;

	public String shortName;
	public int id;
	public String name;
	public int terrainType;
	public int holdingType;
	public int level;
	public int population;
	public boolean isPillaged;
	public boolean isBoxed;
	public boolean isFortressBroken;
	public int number;
	public int distance;
	public ArrayList<SpyMission> missions;
	public int lastReportId;
	public int nomadCampId;
	public int nomadCampType;

	/**
	 * Works out the label once and stores it in shortName. For example number 1 with holdingType 1
	 * gives an empty label, number 3 gives 3 formatted through LocaleUtil, and 0 or a negative
	 * number gives "-". Because shortName is public and cached, a value assigned from outside
	 * wins, and later changes to number do not refresh the label.
	 */
	public String getShortName() {
		if (shortName != null) {
			return shortName;
		}
		if (number == 1 && holdingType == 1) {
			shortName = "";
		} else if (number > 0) {
			shortName = LocaleUtil.format("%d", number);
		} else {
			shortName = "-";
		}
		return shortName;
	}

	/**
	 * Only id is compared, so that equals stays consistent with hashCode.
	 */
	@Override
	public boolean equals(Object o) {
		if (o != null && o instanceof HoldingItem) {
			HoldingItem item = (HoldingItem) o;
			return this.id == item.id;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return id;
	}
}
