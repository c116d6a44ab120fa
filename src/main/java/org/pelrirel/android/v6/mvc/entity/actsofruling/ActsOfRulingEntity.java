/*
 * Response entity listing acts of ruling, with flags for premium, alliance and progress plus a
 * timer to the next generation.
 */
package org.pelrirel.android.v6.mvc.entity.actsofruling;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class ActsOfRulingEntity extends BaseEntity {
	private static final long serialVersionUID = 5083300411955526333L;
	public Action[] list;
	public boolean isPremium;
	public boolean hasAlliance;
	public boolean hasStarted;
	public long timeToNextGeneration;
	public boolean hasFinished;

	/**
	 * One act in the list: its goal, difficulty, start and finish state, time left and its reward.
	 */
	public static class Action implements Serializable {

		private static final long serialVersionUID = -4433892481750702099L;
		public int id;
		public int imageId;
		public String goal;
		public int difficulty;
		public boolean isStarted;
		public boolean canStart;
		public long timeLeft;
		public Reward reward;
		public boolean isFinished;

	}

	/**
	 * Reward given as amounts of gold, wood, stone and iron plus an ImperialItem.
	 */
	public static class Reward implements Serializable {

		private static final long serialVersionUID = 5672469675160132177L;
		public int gold;
		public int wood;
		public int stone;
		public int iron;
		public ImperialItem item;
	}
}
