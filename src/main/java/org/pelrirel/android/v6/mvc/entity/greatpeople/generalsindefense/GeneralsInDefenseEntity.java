/*
 * Holds a list of holdings, each of which may carry one assigned general, and exposes them through
 * the shared holding interfaces so generals and governors can be read the same way. Each
 * HoldingsItem returns its general from getSecondSelected and null from getFirstSelected.
 * SelectedGeneral maps its own flags onto GreatPersonProfile and answers fixed values for the
 * governor-only and family questions.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.GreatPersonProfile;

public class GeneralsInDefenseEntity extends BaseEntity implements
		IGeneralGovernor {

	private static final long serialVersionUID = 602010603363019043L;
	/**
	 * Public so it can be filled field by field. getHoldings hands out this same array rather than
	 * a copy, and returns null when the array was never set.
	 */
	public HoldingsItem[] holdings;
	public static class HoldingsItem implements Serializable, IGeneralGovernorHolding {
		private static final long serialVersionUID = 8466197832880199262L;
		public int id;
		public int type;
		public int number;
		public SelectedGeneral selectedGeneral;
		
		public static class SelectedGeneral implements Serializable,
				GreatPersonProfile {
			private static final long serialVersionUID = 8136253933340595891L;
			public boolean isEmperor;
			public int level;
			public String img;
			public boolean isHeir;
			public boolean isOnMission;
			public boolean hasPendingTraining;
			public boolean hasPendingSkills;
			public boolean isExiled;
			public int id;

			@Override
			public final boolean isExiled() {
				return isExiled;
			}
			@Override
			public final int getId() {
				return id;
			}
			@Override
			public final String getImg() {
				return img;
			}
			@Override
			public final int getPersonType() {
				// The person type reported to profile readers is the level field, since there is
				// no separate type field.
				return level;
			}
			@Override
			public final boolean canExile() {
				// Reports the isEmperor flag unchanged.
				return isEmperor;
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
			public final boolean hasPendingGeneralTraining() {
				return hasPendingTraining;
			}
			@Override
			public final boolean hasPendingGeneralSkills() {
				return hasPendingSkills;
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
			public final boolean isAlive() {
				return true;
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
			public final String[] getTalentNames() {
				// A general carries no talents, so callers must handle a null array here.
				return null;
			}
			@Override
			public final boolean hasGrandchildren() {
				return false;
			}
			@Override
			public final boolean isCourtFull() {
				return true;
			}
		}
		@Override
		public final int getId() {
			return id;
		}
		@Override
		public final int getType() {
			return type;
		}
		@Override
		public final int getNumber() {
			return number;
		}
		@Override
		public final GreatPersonProfile getFirstSelected() {
			return null;
		}
		@Override
		public final GreatPersonProfile getSecondSelected() {
			return selectedGeneral;
		}
	}

	@Override
	public final IGeneralGovernorHolding[] getHoldings() {
		return holdings;
	}
}
