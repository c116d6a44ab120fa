/*
 * Holds the units on the field that a donation screen works with. Each ArmyOnFieldItem exposes its
 * type, count and a selection flag through IUnits, so code written against that interface can read
 * and toggle the items.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.donate;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.IUnits;

public class DonateArmyEntity extends BaseEntity {
	private static final long serialVersionUID = 1015747619439060272L;
	public ArmyOnFieldItem[] armyOnField;

	public static class ArmyOnFieldItem implements Serializable, IUnits {
		private static final long serialVersionUID = 2116872722905606482L;
		public String type;
		public int count;
		public String name;
		public boolean selected;
		/**
		 * Kept alongside count but not part of IUnits, so interface-based code never sees it and
		 * must read the field directly.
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
