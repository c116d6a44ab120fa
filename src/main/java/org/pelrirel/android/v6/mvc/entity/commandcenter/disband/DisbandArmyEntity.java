/*
 * Carries the army for disbanding as an array of ArmyItem. Each item exposes type, count and a
 * mutable selected flag through IUnits, and keeps its wood and iron prices as plain double fields.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.disband;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.IUnits;

public class DisbandArmyEntity extends BaseEntity {

	private static final long serialVersionUID = 4353615642098800796L;
	public ArmyItem[] army;

	/**
	 * Uses the field isSelected, where AttackEntity's item uses selected. Both back the same
	 * interface methods.
	 */
	public static class ArmyItem implements Serializable, IUnits {

		private static final long serialVersionUID = -8760086488731546463L;
		public String type;
		public int count;
		public String name;
		public boolean isSelected;
		public double woodPrice;
		/**
		 * Neither price is reachable through IUnits, so any total cost must be summed from the
		 * fields directly.
		 */
		public double ironPrice;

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
			return isSelected;
		}

		/**
		 * Writes the item's own field, so the change shows to every holder of the same array
		 * element.
		 */
		@Override
		public void setSelected(boolean selected) {
			isSelected = selected;
		}

	}

}
