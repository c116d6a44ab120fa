/*
 * Carries the online reward state: whether a claim is allowed now, the time left, the reward id,
 * and the list of rewards, each with a type and an amount.
 */
package org.pelrirel.android.v6.mvc.entity.onlineReward;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class OnlineRewardEntity extends BaseEntity {

	private static final long serialVersionUID = 1346665826801647916L;
	public boolean canCalim;
	public long timeLeft;
	public OnlineReward[] onlineRewards;
	public int onlineRewardId;

	public static class OnlineReward implements Serializable {
		private static final long serialVersionUID = 9176030932796330723L;

		@Override
		public String toString() {
			return type + " " + amount;
		}

		public String type;
		public long amount;
	}
}
