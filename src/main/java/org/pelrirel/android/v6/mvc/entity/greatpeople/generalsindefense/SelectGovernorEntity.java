/*
 * Holds the candidates offered when choosing a governor and is shaped like
 * SelectGeneralInDefenseEntity, returning one array as both GeneralInDefenseEntity[] and
 * FamilyMember[]. Its items differ in where the image lives: the path is kept in imgPath, getImg
 * yields null, and there is no isEmperor field.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.FamilyMember;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.FamilyMembersHolder;

public class SelectGovernorEntity extends BaseEntity implements
		ISelectGovernorGeneral, FamilyMembersHolder {
		
	private static final long serialVersionUID = 8515030605766075801L;
	
	/**
	 * Returned by reference from both getters. Writing a FamilyMember of another class into it
	 * throws ArrayStoreException.
	 */
	public GreatPeopleItem[] greatPeople;
	
	public static class GreatPeopleItem implements Serializable, GeneralInDefenseEntity {
		private static final long serialVersionUID = -1927652224228433083L;
		public int id;
		public int level;
		public boolean isExiled;
		public String imgPath;
		public boolean isHeir;
		public boolean isOnMission;
		public boolean isBaby;

		@Override
		public final int getId() {
			return id;
		}
		@Override
		public final String getImg() {
			// Always null. Image data for governor candidates comes only from getImgPath.
			return null;
		}
		@Override
		public final String getImgPath() {
			return imgPath;
		}
		@Override
		public final String getName() {
			// No name is carried, so this returns null.
			return null;
		}
		@Override
		public final int getLevel() {
			return level;
		}
		@Override
		public final boolean isExiled() {
			return isExiled;
		}
		@Override
		public final boolean isBaby() {
			return isBaby;
		}
		@Override
		public final boolean isHeir() {
			return isHeir;
		}
		@Override
		public final boolean isOnMission() {
			return isOnMission;
		}
		@Override
		public final boolean isMarriedToEmperor() {
			// The remaining checks return constants: no marriage, no pending training or skills,
			// and always alive.
			return false;
		}
		@Override
		public final boolean hasPendingGeneralTraining() {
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
		public final boolean hasPendingGovernorSkills() {
			return false;
		}
		@Override
		public final boolean isAlive() {
			return true;
		}
	}

	@Override
	public final GeneralInDefenseEntity[] getGreatPeople() {
		return greatPeople;
	}

	@Override
	public final FamilyMember[] getMembers() {
		return greatPeople;
	}
}
