/*
 * Holds the data for a great person's general and governor tab: experience, both skill lists,
 * training cost and progress, missing resources, and items for reset or use. Its nested types
 * carry the parts of that data and implement Serializable, so they can be written out along with
 * the entity. GovernorSkillsItem and GeneralSkillsItem hold the same fields behind the SkillItem
 * interface, so code can handle either skill list through one type.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.profile;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class GeneralGovernorTabEntity extends BaseEntity {

	private static final long serialVersionUID = -7020671439233522168L;
	public String assignment;
	/**
	 * Experience toward the next level, kept as separate nextLevel and currentLevel values.
	 */
	public ExperiencePoints experiencePoints;
	public boolean hasPendingGeneralTraining;
	public boolean hasPendingGovernorTraining;
	public boolean levelUpGeneral;
	public boolean levelUpGovernor;
	public int resetDiamondCost;
	public int currentPersonId;
	public int nextPersonId;
	public int prevPersonId;
	public int governorLevel;
	public int generalLevel;
	public boolean isMaxLevel;
	/**
	 * Both skill arrays hold SkillItem implementations, so one loop over SkillItem can show either
	 * list.
	 */
	public GovernorSkillsItem[] governorSkills;
	public GeneralSkillsItem[] generalSkills;
	public boolean hasAvailableTrainingSlot;
	/**
	 * Resource and time cost of a training, shown next to insufficientResources, which marks each
	 * of the four resources that falls short.
	 */
	public TrainingData trainingData;
	/**
	 * Progress of a training already running: timeLeft counts down toward zero from totalTime.
	 */
	public CurrentTrainingData currentTrainingData;
	/**
	 * Each flag pairs by name with a resource field in TrainingData.
	 */
	public InsufficientResources insufficientResources;
	public ImperialItem[] imperialItems;
	public ImperialItem[] generalResetItems;
	public ImperialItem[] governorResetItems;
	public int pendingSkillCount;
	public int availableDiamonds;

	public static class ExperiencePoints implements Serializable {

		private static final long serialVersionUID = 9144968148180515164L;
		public int nextLevel;
		public int currentLevel;
	}

	public static class TrainingData implements Serializable {

		private static final long serialVersionUID = -8647721571655164175L;
		public int stone;
		public int wood;
		public int gold;
		public int iron;
		public int time;
	}

	public static class CurrentTrainingData implements Serializable {

		private static final long serialVersionUID = 5042960064427160165L;
		public int timeLeft;
		public int totalTime;
		public int diamondCost;
	}

	public static class InsufficientResources implements Serializable {

		private static final long serialVersionUID = 2991642176250563630L;
		public boolean wood;
		public boolean stone;
		public boolean gold;
		public boolean iron;
	}

	public static class GovernorSkillsItem implements Serializable, SkillItem {

		private static final long serialVersionUID = -7407343794354654874L;
		public String name;
		public String description;
		public int level;
		public int id;
		/**
		 * Private and only ever set to true through setLevelUp, so once marked, an item stays
		 * marked for the life of the object.
		 */
		private boolean isLevelUp;

		@Override
		public final int getId() {
			return id;
		}

		@Override
		public final String getName() {
			return name;
		}

		@Override
		public final void setName(String name) {
			this.name = name;
		}

		@Override
		public final String getDescription() {
			return description;
		}

		@Override
		public final int getLevel() {
			return level;
		}

		@Override
		public final void setLevel(int level) {
			this.level = level;
		}

		@Override
		public final boolean isLevelUp() {
			return isLevelUp;
		}

		@Override
		public final void setLevelUp() {
			isLevelUp = true;
		}
	}

	public static class GeneralSkillsItem implements Serializable, SkillItem {

		private static final long serialVersionUID = 7056678836699978087L;
		public String description;
		public String name;
		public int level;
		public int id;
		/**
		 * Works the same way as in GovernorSkillsItem: only setLevelUp changes it, and only to
		 * true.
		 */
		private boolean isLevelUp;

		@Override
		public final int getId() {
			return id;
		}

		@Override
		public final String getName() {
			return name;
		}

		@Override
		public final void setName(String name) {
			this.name = name;
		}

		@Override
		public final String getDescription() {
			return description;
		}

		@Override
		public final int getLevel() {
			return level;
		}

		@Override
		public final void setLevel(int level) {
			this.level = level;
		}

		@Override
		public final boolean isLevelUp() {
			return isLevelUp;
		}

		@Override
		public final void setLevelUp() {
			isLevelUp = true;
		}
	}
}
