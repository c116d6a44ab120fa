/*
 * Lists the current diplomatic relations of an alliance, plus a flag for whether the viewer has
 * rights over them. Each relation entry carries ids, a name, a gold amount, an active flag and its
 * timing fields.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.diplomacy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceDiplomacyCurrentEntity extends BaseEntity {
	private static final long serialVersionUID = 9124368819807535010L;
	public boolean hasRights;
	public AlliancesItem[] alliances;

	public static class AlliancesItem implements Serializable {
		private static final long serialVersionUID = 7860083282685796999L;
		/**
		 * The start and end dates are plain strings, while startIn is a long. Nothing in this
		 * class converts between them.
		 */
		public String endDate;
		public int gold;
		public int id;
		public boolean isActive;
		public String name;
		public int relationId;
		public long startIn;
		public String startDate;
	}
}
