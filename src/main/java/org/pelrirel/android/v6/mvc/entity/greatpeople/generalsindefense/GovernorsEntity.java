/*
 * Mirrors GeneralsInDefenseEntity for governors: a list of holdings, each of which may carry one
 * assigned governor, read through the same holding interfaces. The governor sits in the first
 * selected slot and the second slot is always null. SelectedGovernor passes more of its own data
 * through than a general does, including skills, a baby flag and the governor-side pending flags.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.GreatPersonProfile;

public class GovernorsEntity extends BaseEntity implements IGeneralGovernor {

	private static final long serialVersionUID = -2529592965214142138L;

	/**
	 * getHoldings returns this array itself, so changes made through either path are seen by both.
	 * A missing array comes back as null.
	 */
	public HoldingsItem[] holdings;
	
	public static class HoldingsItem implements Serializable, IGeneralGovernorHolding {
		private static final long serialVersionUID = -5212428264477401071L;
		public int id;
		public int type;
		public int number;
		public SelectedGovernor selectedGovernor;
		
		public static class SelectedGovernor implements Serializable,
				GreatPersonProfile {
			private static final long serialVersionUID = 6282919239428748018L;
			public boolean isEmperor;
			public int level;
			public String img;
			public boolean isHeir;
			public boolean isExiled;
			public boolean isOnMission;
			public boolean isBaby;
			public int id;
			/**
			 * Returned as the talent names. It may be null, and callers must allow for that.
			 */
			public String[] skills;
			public boolean hasPendingTraining;
			public boolean hasPendingSkills;
			/**
			 * Has no getter of its own; it is read only through hasGrandchildren.
			 */
			public boolean willLoseSkillBonuses;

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
				// As with generals, the level field doubles as the person type.
				return level;
			}
			@Override
			public final boolean canExile() {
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
			public final boolean isBaby() {
				return isBaby;
			}
			@Override
			public final boolean hasGrandchildren() {
				// Returns willLoseSkillBonuses rather than any family data, because this class
				// holds no relatives.
				return willLoseSkillBonuses;
			}
			@Override
			public final String[] getTalentNames() {
				return skills;
			}
			/**
			 * Pending state is exposed through hasPendingGovernorTraining and hasPendingGovernorSkills.
			 * The two general ones always return false, the reverse of GeneralsInDefenseEntity.
			 */
			@Override
			public final boolean hasPendingGeneralTraining() {
				return false;
			}
			@Override
			public final boolean hasPendingGeneralSkills() {
				return false;
			}
			@Override
			public final boolean isMarriedToEmperor() {
				return false;
			}
			@Override
			public final boolean hasPendingGovernorTraining() {
				// Backed by a field with the same name a general uses, but surfaced through the
				// governor method instead.
				return hasPendingTraining;
			}
			@Override
			public final boolean hasPendingGovernorSkills() {
				return hasPendingSkills;
			}
			@Override
			public final boolean isAlive() {
				return true;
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
			// Governors fill this first slot. A null field here means the holding has no governor
			// assigned.
			return selectedGovernor;
		}
		@Override
		public final GreatPersonProfile getSecondSelected() {
			return null;
		}
	}

	@Override
	public final IGeneralGovernorHolding[] getHoldings() {
		return holdings;
	}
}
