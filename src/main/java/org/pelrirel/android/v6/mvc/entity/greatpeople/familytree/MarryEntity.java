/*
 * Pairs one great person with the candidates available to marry them. getMembers exposes only the
 * candidates, not the great person. Both nested classes implement FamilyMember by returning their
 * fields for name, id, image path, exile, heir and pending skill or training. Their remaining
 * queries return fixed values: alive is true, on-mission and married-to-emperor are false, and
 * getImg is null.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.familytree;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MarryEntity extends BaseEntity implements FamilyMembersHolder {

	private static final long serialVersionUID = 2884579800864474804L;

	/**
	 * Left out of getMembers, so code that needs this person must read the field directly.
	 */
	public GreatPerson greatPerson;

	public AvailablePeopleForMarriageItem[] availablePeopleForMarriage;

	/**
	 * gender is a String here, whereas GreatManEntity.GenderInfo stores gender as an int.
	 */
	public static class GreatPerson implements Serializable, FamilyMember {

		private static final long serialVersionUID = 1880932699603001582L;
		public String gender;
		public int id;
		public String name;
		public String imgPath;
		public boolean isExiled;
		public boolean isHeir;
		public boolean hasPendingGovernorSkills;
		public boolean isBaby;
		public boolean hasPendingGeneralSkills;
		public boolean isEmperor;
		public boolean hasPendingGovernorTraining;
		public boolean hasPendingGeneralTraining;

		@Override
		public final boolean isExiled() {
			return isExiled;
		}

		/**
		 * Fixed to false, so the person being married is never reported as on a mission.
		 */
		@Override
		public final boolean isOnMission() {
			return false;
		}

		@Override
		public final boolean hasPendingGovernorSkills() {
			return hasPendingGovernorSkills;
		}

		@Override
		public final boolean hasPendingGeneralSkills() {
			return hasPendingGeneralSkills;
		}

		@Override
		public final boolean hasPendingGovernorTraining() {
			return hasPendingGovernorTraining;
		}

		@Override
		public final boolean hasPendingGeneralTraining() {
			return hasPendingGeneralTraining;
		}

		/**
		 * Fixed to true; this class has no alive field to read.
		 */
		@Override
		public final boolean isAlive() {
			return true;
		}

		/**
		 * Returns null, so views take the picture from getImgPath.
		 */
		@Override
		public final String getImg() {
			return null;
		}

		@Override
		public final boolean isHeir() {
			return isHeir;
		}

		@Override
		public final int getId() {
			return id;
		}

		@Override
		public final boolean isBaby() {
			return false;
		}

		@Override
		public final boolean isMarriedToEmperor() {
			return false;
		}

		@Override
		public final String getName() {
			return name;
		}

		@Override
		public final String getImgPath() {
			return imgPath;
		}
	}

	/**
	 * Candidate entries. Their getters mirror GreatPerson: name, id, image path and the exile,
	 * heir and pending flags are read from fields, and the rest are fixed.
	 */
	public static class AvailablePeopleForMarriageItem implements Serializable, FamilyMember {

		private static final long serialVersionUID = 2413098471377368290L;

		public String name;
		public int id;
		public String imgPath;
		public boolean isExiled;
		public boolean isHeir;
		public boolean hasPendingGovernorSkills;
		public boolean hasPendingGeneralSkills;
		public boolean hasPendingGovernorTraining;
		public boolean hasPendingGeneralTraining;
		public boolean isEmperor;
		public boolean isBaby;

		@Override
		public final boolean isExiled() {
			return isExiled;
		}

		@Override
		public final boolean isOnMission() {
			return false;
		}

		@Override
		public final boolean hasPendingGovernorSkills() {
			return hasPendingGovernorSkills;
		}

		@Override
		public final boolean hasPendingGeneralSkills() {
			return hasPendingGeneralSkills;
		}

		@Override
		public final boolean hasPendingGovernorTraining() {
			return hasPendingGovernorTraining;
		}

		@Override
		public final boolean hasPendingGeneralTraining() {
			return hasPendingGeneralTraining;
		}

		@Override
		public final boolean isAlive() {
			// Fixed to true, so every candidate is reported alive.
			return true;
		}

		@Override
		public final String getImg() {
			return null;
		}

		@Override
		public final boolean isHeir() {
			return isHeir;
		}

		@Override
		public final int getId() {
			return id;
		}

		@Override
		public final boolean isBaby() {
			return false;
		}

		@Override
		public final boolean isMarriedToEmperor() {
			return false;
		}

		@Override
		public final String getName() {
			return name;
		}

		@Override
		public final String getImgPath() {
			return imgPath;
		}
	}

	/**
	 * Returns the candidate array, typed FamilyMember[] through covariance. Storing a GreatPerson
	 * into it, as in members[0] = greatPerson, therefore throws ArrayStoreException. Returns null
	 * if availablePeopleForMarriage was never set.
	 */
	@Override
	public final FamilyMember[] getMembers() {
		return availablePeopleForMarriage;
	}
}
