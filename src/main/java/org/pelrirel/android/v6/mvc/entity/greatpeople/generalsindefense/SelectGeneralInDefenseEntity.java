/*
 * Carries the candidates offered when choosing a general, as an array of GreatPeopleItem. The same
 * array is exposed twice: as GeneralInDefenseEntity[] through ISelectGovernorGeneral and as
 * FamilyMember[] through FamilyMembersHolder. Selection code and family-tree code therefore read
 * one shared list.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.FamilyMember;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.FamilyMembersHolder;

public class SelectGeneralInDefenseEntity extends BaseEntity implements
		ISelectGovernorGeneral, FamilyMembersHolder {

	private static final long serialVersionUID = 5996603335287177746L;
	/**
	 * Both getters return this array by reference. Because Java arrays are covariant, storing any
	 * other FamilyMember implementation into the returned array throws ArrayStoreException.
	 */
	public GreatPeopleItem[] greatPeople;
	public static class GreatPeopleItem implements Serializable, GeneralInDefenseEntity {
		private static final long serialVersionUID = 264779087191210263L;

		public int id;
		public int level;
		public boolean isEmperor;
		public String img;
		public boolean isExiled;
		public boolean isHeir;
		public boolean isOnMission;
		public boolean isBaby;
		
		@Override
		public final int getId() {
			return id;
		}
		@Override
		public final String getImg() {
			return img;
		}
		/**
		 * Both the image and the image path come from the single img field.
		 */
		@Override
		public final String getImgPath() {
			return img;
		}
		@Override
		public final String getName() {
			// Items carry no name, so callers get null.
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
			// Marriage and every pending flag are fixed to false, and isAlive to true, because no
			// field backs them.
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
