/*
 * Carries deployment data: unit counts and limits, towers, moat, fortress and curtain-wall levels,
 * fortress hit points as text, formations, rights with an error message, equipped item types,
 * imperial items, diamonds and a holding type. UnitsItem exposes its fields through the
 * DeploymentUnit interface. Some of that mapping is indirect: rank comes from fieldCount and tier
 * from garrisonCount. Every nested type is serializable on its own.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.deployment;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.DeploymentUnit;

public class DeploymentEntity extends BaseEntity {

	private static final long serialVersionUID = -2389115878642925477L;
	public int formationId;
	public int fieldUnitCount;
	public int totalUnitCount;
	public int garrisonUnitCount;
	public int totalUnitLimit;
	public UnitsItem[] units;
	public int garriosonLimit;
	public int towerCount;
	public int moatLevel;
	public int fortressLevel;
	public int curtainWallLevel;
	/**
	 * A String, not a number, so code doing arithmetic on it must parse it first.
	 */
	public String fortressHitPoints;
	public FormationsItem[] formations;
	public boolean hasRights;
	/**
	 * ArrayList is serializable. Its boxed Integer elements can be null, so unboxing them needs a
	 * check.
	 */
	public ArrayList<Integer> equipedItemsType;
	public ImperialItem[] imperialItems;
	public int availableDiamonds;
	public String noRightsErrorMessage;
	public int holdingType;

	/**
	 * Code that reads units only through DeploymentUnit sees id, title, rank and tier rather than
	 * type, name and the two counts.
	 */
	public static class UnitsItem implements Serializable, DeploymentUnit {
		private static final long serialVersionUID = 1277105454782919244L;

		public String type;
		public String name;
		public int fieldCount;
		public int garrisonCount;
		public String description;
		public int attack;
		public int hitPoints;
		public double speed;
		public int carryingCapacity;
		public double pillageStrength;
		public double upkeep;

		/**
		 * The unit type string serves as the id, so two items with the same type share an id.
		 */
		@Override
		public String getId() {
			return type;
		}

		@Override
		public String getTitle() {
			return name;
		}

		/**
		 * Returns fieldCount. For example, a unit with 12 in the field and 3 in garrison reports
		 * rank 12.
		 */
		@Override
		public int getRank() {
			return fieldCount;
		}

		/**
		 * Returns garrisonCount. In the same example, with 12 in the field and 3 in garrison, the
		 * tier is 3.
		 */
		@Override
		public int getTier() {
			return garrisonCount;
		}

		@Override
		public String getDescription() {
			return description;
		}

		@Override
		public int getAttack() {
			return attack;
		}

		@Override
		public int getHitPoints() {
			return hitPoints;
		}

		@Override
		public double getSpeed() {
			return speed;
		}

		@Override
		public int getCarryingCapacity() {
			return carryingCapacity;
		}

		@Override
		public double getPillageStrength() {
			return pillageStrength;
		}

		@Override
		public double getUpkeep() {
			return upkeep;
		}
	}

	public static class FormationsItem implements Serializable {
		private static final long serialVersionUID = 6330949049346807324L;

		public String name;
		public int id;
	}
}
