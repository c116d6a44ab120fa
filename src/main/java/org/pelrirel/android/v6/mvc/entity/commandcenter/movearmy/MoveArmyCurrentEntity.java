/*
 * Holds the current unit stacks plus an isInAllianceHolding flag. Each UnitsItem implements
 * IUnits, and a public selected field backs both isSelected and setSelected.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MoveArmyCurrentEntity extends BaseEntity {
	private static final long serialVersionUID = -2902094802260856835L;
	public UnitsItem[] units;
	public boolean isInAllianceHolding;

	public static class UnitsItem implements Serializable, IUnits {
		private static final long serialVersionUID = -275889548452592517L;
		public String type;
		public int count;
		public String name;
		/**
		 * Public, so writing this field directly has the same effect as calling setSelected.
		 */
		public boolean selected;
		/**
		 * Kept beside count but not exposed through IUnits.
		 */
		public int campaignCount;

		@Override
		public String getType() {
			return type;
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public boolean isSelected() {
			return selected;
		}

		@Override
		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}
}
