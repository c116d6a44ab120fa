/*
 * Serializable data holder for a player's standing in one tournament: reward tracks, total
 * rewards, claimable rewards and the reasons it may be inactive. It implements TournamentHolder by
 * returning its public tournament field. Reward is the shared shape for resources, diamonds, item
 * lists and text, and it is reused for the current, next, last, total, milestone and ranking
 * rewards.
 */
package org.pelrirel.android.v6.mvc.entity.tournaments;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class TournamentProgressEntity extends BaseEntity implements TournamentHolder {

	/**
	 * Resource amounts are long, unlike the int reward counters in Progress.
	 */
	public static class Resource implements Serializable {

		private static final long serialVersionUID = -4958884460807557196L;
		public long gold;
		public long wood;
		public long stone;
		public long iron;
	}

	public static class Diamond implements Serializable {

		private static final long serialVersionUID = -2234036812127860218L;
		public int amount;
		public long expirationTime;
	}

	/**
	 * Any of resources, diamonds or ioItems may be null when the reward lacks that part.
	 */
	public static class Reward implements Serializable {

		private static final long serialVersionUID = -8690139500513212896L;
		public Resource resources;
		public Diamond diamonds;
		public String type;
		public String description;
		public ImperialItem[] ioItems;
	}

	/**
	 * Amounts and counts are tracked separately, both for all rewards and for gained ones.
	 * Transition points against gained points give progress toward the next step.
	 */
	public static class Progress implements Serializable {

		private static final long serialVersionUID = -5256325283909248499L;
		public Reward currentReward;
		/**
		 * Check this before reading nextReward.
		 */
		public boolean hasNextReward;
		public Reward nextReward;
		public Reward lastReward;
		public int allRewardsAmount;
		public int allRewardsCount;
		public int gainedRewardsAmount;
		public int gainedRewardsCount;
		public int transitionPoints;
		public int transitionGainedPoints;
	}

	/**
	 * Five reward tracks, each with its own Progress instance.
	 */
	public static class ProgressHolder implements Serializable {

		private static final long serialVersionUID = 6357886858381908735L;
		public Progress timeboost;
		public Progress resources;
		public Progress diamonds;
		public Progress battle;
		public Progress experience;
	}

	/**
	 * Milestone and ranking rewards waiting to be claimed; either may be null.
	 */
	public static class ClaimRewards implements Serializable {

		private static final long serialVersionUID = -5615931673769252927L;
		public Reward milestone;
		public Reward ranking;
	}

	/**
	 * Final so subclasses cannot change what TournamentHolder callers see. The method returns the
	 * field as stored, so reassigning the field changes the result.
	 */
	@Override
	public final TournamentsEntity.Tournament getTournament() {
		return tournament;
	}

	public TournamentsEntity.Tournament tournament;
	public ProgressHolder progress;
	public Reward totalRewards;
	public String additionalDescriptionInfo;
	public String inactiveMessage;
	public ClaimRewards rewardsForClaim;
	public boolean haveAnyRewards;
	public int inactiveReason;
	public boolean hasAlliance;
	/**
	 * Its place after the fields has no effect on serialization.
	 */
	private static final long serialVersionUID = -2540773037662447172L;
}
