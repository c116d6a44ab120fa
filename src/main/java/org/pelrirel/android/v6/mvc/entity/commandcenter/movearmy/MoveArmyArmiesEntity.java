/*
 * Models units split into a field group and a garrison group. Each group wraps an array of its own
 * item class and returns it through getUnits as IUnits[], so MoveArmyArmiesView code can handle
 * both groups with the same logic. Selection state lives only in each item's private flag, and it
 * changes only through setSelected.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyArmiesView;

public class MoveArmyArmiesEntity extends BaseEntity {
	private static final long serialVersionUID = -8435674774231350222L;
	public Units units;

	public static class Units implements Serializable {
		private static final long serialVersionUID = -5917001460095237961L;
		public FieldItems field;
		public GarrisonItems garrison;
	}

	public static class FieldItems implements Serializable, MoveArmyArmiesView.Army {
		private static final long serialVersionUID = 1753999743853026851L;
		public FieldItem[] fieldItem;

		@Override
		public IUnits[] getUnits() {
			// Returns the same array, typed as IUnits[] through array covariance, and a null
			// fieldItem comes back as null. Storing anything but a FieldItem into the returned
			// array throws ArrayStoreException.
			return fieldItem;
		}
	}

	public static class GarrisonItems implements Serializable, MoveArmyArmiesView.Army {
		private static final long serialVersionUID = -4388021726031376831L;
		public GarrisonItem[] garrisonItem;

		@Override
		public IUnits[] getUnits() {
			// Works like FieldItems.getUnits: the GarrisonItem[] itself is returned, so only
			// GarrisonItem elements may be stored into it.
			return garrisonItem;
		}
	}

	public static class FieldItem implements Serializable, IUnits {
		private static final long serialVersionUID = 4581386105801338689L;
		public String type;
		public int count;
		public String name;
		/**
		 * Private and false by default, so a new or deserialized item without this value starts
		 * unselected.
		 */
		private boolean isSelected;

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

		@Override
		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
	}

	public static class GarrisonItem implements Serializable, IUnits {
		private static final long serialVersionUID = -8605622343507292398L;
		public String type;
		public int count;
		public String name;
		private boolean isSelected;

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

		@Override
		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
	}
}
