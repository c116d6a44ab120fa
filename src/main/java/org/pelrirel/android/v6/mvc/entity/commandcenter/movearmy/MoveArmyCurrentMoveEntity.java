/*
 * Holds plain unit stacks and an isInAllianceHolding flag. Unlike the similar entities, this
 * UnitsItem does not implement IUnits and has no selection state.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MoveArmyCurrentMoveEntity extends BaseEntity {
	private static final long serialVersionUID = -6156281039587651451L;
	public UnitsItem[] units;
	public boolean isInAllianceHolding;

	public static class UnitsItem implements Serializable {
		private static final long serialVersionUID = -7340244669566399131L;
		public String type;
		public int count;
		public String name;
	}
}
