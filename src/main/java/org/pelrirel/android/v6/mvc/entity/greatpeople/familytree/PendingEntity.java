/*
 * Lists pending people and exposes them through FamilyMembersHolder.getMembers. Each item carries
 * only a name, id, image path and exile and baby flags. Apart from getName, getId, getImgPath and
 * isExiled, every query returns a fixed value: alive is true and each other flag is false.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.familytree;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PendingEntity extends BaseEntity implements FamilyMembersHolder {

	private static final long serialVersionUID = 4781122068765281879L;

	public String userName;
	public GreatPeopleItem[] greatPeople;

	/**
	 * Returns the greatPeople array itself, typed FamilyMember[] through covariance, so storing a
	 * different FamilyMember type into it throws ArrayStoreException; null when unset.
	 */
	@Override
	public final FamilyMember[] getMembers() {
		return greatPeople;
	}

	public static class GreatPeopleItem implements Serializable, FamilyMember {

		private static final long serialVersionUID = -3930381140849614774L;

		public String name;
		public int id;
		public String imgPath;
		public boolean isExiled;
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
			return false;
		}

		@Override
		public final boolean hasPendingGeneralSkills() {
			return false;
		}

		@Override
		public final boolean hasPendingGovernorTraining() {
			return false;
		}

		@Override
		public final boolean hasPendingGeneralTraining() {
			return false;
		}

		@Override
		public final boolean isAlive() {
			// Fixed to true, so a pending person is reported alive.
			return true;
		}

		@Override
		public final String getImg() {
			return null;
		}

		@Override
		public final boolean isHeir() {
			return false;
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
}
