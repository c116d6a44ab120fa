/*
 * Data holder pairing an overall attackPercent with one HoldingThreatData entry per holding. The
 * nested class declares Serializable itself, because Java serialization requires it of each object
 * the entity holds.
 */
package org.pelrirel.android.v6.mvc.entity.barbarians;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BarbarianThreatEntity extends BaseEntity {
	private static final long serialVersionUID = 843857812378845004L;
	public int attackPercent;
	public HoldingThreatData[] holdings;
	public static class HoldingThreatData implements Serializable{
		private static final long serialVersionUID = -6501865507991189163L;
		public String threatLevel;
		public String id;
		public int number;
		public int type;
	}
}
