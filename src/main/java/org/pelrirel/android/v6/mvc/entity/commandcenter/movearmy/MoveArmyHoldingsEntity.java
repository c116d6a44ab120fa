/*
 * Holds field and garrison armies. Each Army ties an int unit type and a count to its holding's
 * name, number, id and type, and carries a public selection flag.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MoveArmyHoldingsEntity extends BaseEntity {
	private static final long serialVersionUID = 654012087955020911L;
	public Units units;

	public static class Units implements Serializable {
		private static final long serialVersionUID = 2947754840775039417L;
		public Army[] field;
		public Army[] garrison;

		public static class Army implements Serializable {
			private static final long serialVersionUID = 2625324070947811714L;
			public int type;
			public int count;
			public String holdingName;
			public int holdingNum;
			public int holdingId;
			public int holdingType;
			public boolean isSelected;

			/**
			 * This is the only constructor, so every Army needs a type, and its other fields start
			 * at zero, null or false.
			 */
			public Army(int type) {this.type = type;}
		}
	}
}
