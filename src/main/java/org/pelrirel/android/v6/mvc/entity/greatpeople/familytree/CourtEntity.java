/*
 * Lists the members of a court and exposes them as FamilyMember through
 * FamilyMembersHolder.getMembers. Each item maps its boolean fields to the matching interface
 * queries, but some answers are fixed. Every member is alive and none is married to the emperor.
 * getImg returns null, so views take the picture from getImgPath.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.familytree;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class CourtEntity extends BaseEntity implements FamilyMembersHolder {

	private static final long serialVersionUID = -7498547308766065717L;

	public String userName;
	public CourtMembersItem[] courtMembers;

	/**
	 * Returns the array itself, which is typed FamilyMember[] through covariance. Storing any
	 * other FamilyMember type into it throws ArrayStoreException. If courtMembers was never set,
	 * this returns null.
	 */
	@Override
	public final FamilyMember[] getMembers() {
		return courtMembers;
	}

	public static class CourtMembersItem implements Serializable, FamilyMember {

		private static final long serialVersionUID = 1544067926911070985L;

		public String name;
		public int id;
		public String imgPath;
		public boolean isExiled;
		public boolean isHeir;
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
		 * Fixed to true: a court member is reported alive whatever its other flags say.
		 */
		@Override
		public final boolean isAlive() {
			return true;
		}

		/**
		 * Returns null; this item's picture is served by getImgPath instead.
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
			return isBaby;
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
