/*
 * Carries attack data: palace and beginner-protection flags, byte error and busyness codes, the
 * army on field and in total, a top general, bonuses, formations, imperial items, diamonds and a
 * holding type. TopGeneral adapts its fields to GeneralInDefenseEntity and ArmyOnFieldItem adapts
 * its fields to IUnits, so shared code can read them through those interfaces. ArmyOnFieldItem
 * also keeps a mutable selected flag. Every nested class implements Serializable itself, so Java
 * serialization can write the whole graph.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.attack;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.IUnits;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GeneralInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class AttackEntity extends BaseEntity {

	private static final long serialVersionUID = -5969126368596866767L;
	public boolean hasPalace;
	public boolean isInBeginnerProtection;
	public byte errorType;
	public byte busynessType;
	/**
	 * armyOnField and totalArmy are separate arrays of the same item type. Setting selected on an
	 * element of one does not touch the matching element of the other.
	 */
	public ArmyOnFieldItem[] armyOnField;
	public ArmyOnFieldItem[] totalArmy;
	/**
	 * Typed as the concrete class, but callers can hand it on wherever a GeneralInDefenseEntity is
	 * expected.
	 */
	public TopGeneral topGeneral;
	public boolean willLooseFromNPC;
	public boolean generalGainExperience;
	/**
	 * Bonuses is a separate holder from the cargoBonus and pillageBonus fields inside TopGeneral.
	 * Nothing here keeps the two in step.
	 */
	public Bonuses bonuses;
	public FormationsItem[] formations;
	public ImperialItem[] imperialItems;
	public int availableDiamonds;
	public int holdingType;
	
	/**
	 * Adapts the general to GeneralInDefenseEntity. Only id, level, image path, exiled, heir
	 * and baby come from fields. getName and getImg return null, isAlive returns
	 * true, and every other check returns false.
	 */
	public static class TopGeneral implements Serializable, GeneralInDefenseEntity {

		private static final long serialVersionUID = -2672330638535424634L;
		public int id;
		public int level;
		public String imgPath;
		/**
		 * cargoBonus, pillageBonus and isEmperor are only reachable as fields, because none of the
		 * interface methods below return them.
		 */
		public int cargoBonus;
		public int pillageBonus;
		public boolean isEmperor;
		public boolean isHeir;
		public boolean isBaby;
		public boolean isExiled;

		@Override
		public boolean isExiled() {
			return isExiled;
		}

		@Override
		public String getImgPath() {
			return imgPath;
		}

		@Override
		public int getId() {
			return id;
		}

		@Override
		public int getLevel() {
			return level;
		}

		@Override
		public boolean isHeir() {
			return isHeir;
		}

		@Override
		public String getName() {
			return null;
		}

		@Override
		public boolean isAlive() {
			return true;
		}

		@Override
		public String getImg() {
			return null;
		}

		@Override
		public boolean hasPendingGovernorSkills() {
			return false;
		}

		@Override
		public boolean isBaby() {
			return isBaby;
		}

		@Override
		public boolean isMarriedToEmperor() {
			return false;
		}

		@Override
		public boolean isOnMission() {
			return false;
		}

		@Override
		public boolean hasPendingGeneralTraining() {
			return false;
		}

		@Override
		public boolean hasPendingGovernorTraining() {
			return false;
		}

		@Override
		public boolean hasPendingGeneralSkills() {
			return false;
		}
	}

	/**
	 * Maps IUnits onto type, count and selected. name, campaignCount, pillage and cargo are
	 * reachable only as fields.
	 */
	public static class ArmyOnFieldItem implements Serializable, IUnits {
		private static final long serialVersionUID = 2289246672444835753L;
		public String name;
		public String type;
		public int count;
		public int campaignCount;
		public double pillage;
		public int cargo;
		public boolean selected;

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

		/**
		 * Writes the item's own field, so every holder of this same object sees the new selection.
		 */
		@Override
		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}

	/**
	 * Declares no serialVersionUID, so the JVM derives one from the class shape. Adding or
	 * removing a field changes that id and stops older serialized instances from loading.
	 */
	public static class Bonuses implements Serializable {
		public int cargoBonus;
		public int pillageBonus;
	}

	public static class FormationsItem implements Serializable {
		private static final long serialVersionUID = 3898942114021800863L;
		public String name;
		public int id;
	}
}
