/*
 * Lists a user's relatives and exposes them as FamilyMember through FamilyMembersHolder. Each
 * RelativesItem reads name, id, image path, alive, baby, exile, heir, on-mission and the pending
 * skill and training flags from its fields. Only two answers are fixed: getImg returns null and
 * isMarriedToEmperor returns false.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.familytree;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RelativesEntity extends BaseEntity implements FamilyMembersHolder {

	private static final long serialVersionUID = 5551452030612829968L;

	public String userName;

	/**
	 * Stays null when unset; getMembers returns this array.
	 */
	public RelativesItem[] relatives;

	public static class RelativesItem implements Serializable, FamilyMember {

		private static final long serialVersionUID = -5155200703300223829L;
		public String name;
		public int id;
		public String imgPath;
		public boolean isExiled;
		public boolean isHeir;
		public boolean isAlive;
		public boolean isOnMission;
		public boolean hasPendingGovernorSkills;
		public boolean hasPendingGeneralSkills;
		public boolean hasPendingGovernorTraining;
		public boolean hasPendingGeneralTraining;
		public boolean isBaby;

		@Override
		public final boolean isExiled() {
			return isExiled;
		}

		@Override
		public final boolean isOnMission() {
			return isOnMission;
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
		 * Unlike the court and marriage items, alive comes from a field here, so a relative is
		 * reported not alive until isAlive is set to true.
		 */
		@Override
		public final boolean isAlive() {
			return isAlive;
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
			return isBaby;
		}

		/**
		 * Fixed to false for every relative.
		 */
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
	 * The result is typed FamilyMember[] through array covariance, so storing a FamilyMember that
	 * is not a RelativesItem into it throws ArrayStoreException.
	 */
	@Override
	public final FamilyMember[] getMembers() {
		return relatives;
	}
}
