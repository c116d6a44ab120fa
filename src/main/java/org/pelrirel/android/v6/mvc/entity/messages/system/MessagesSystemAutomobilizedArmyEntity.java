/*
 * Groups automobilized units by location: each location has a name and its units, and each unit
 * carries only a type, a name, a descriptionArray and a count.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.IUnits;

public class MessagesSystemAutomobilizedArmyEntity extends BaseEntity {
	private static final long serialVersionUID = 3388196152522862086L;
	public LocationsItem[] locations;
	
	public static class LocationsItem implements Serializable {
		private static final long serialVersionUID = -3632894831458015257L;
		public String name;
		public ArmyItem[] army;
		
		/**
		 * Implements IUnits but not UnitInfo, so its getters cover type and count and there are no
		 * combat stats.
		 */
		public static class ArmyItem implements Serializable, IUnits {

			private static final long serialVersionUID = 4041807217420072117L;
			public String type;
			public String name;
			public String descriptionArray;
			public int count;
			
			@Override
			public String getType() {
				return type;
			}
			@Override
			public int getCount() {
				return count;
			}
			/**
			 * Selection is discarded, and isSelected is fixed at false.
			 */
			@Override
			public void setSelected(boolean isSelected) { }
			@Override
			public boolean isSelected() {
				return false;
			}
			
		}
	}
}
