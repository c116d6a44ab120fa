package org.pelrirel.android.v6.mvc.entity.kakao;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Kakao friend invitations: the friends already invited and the reward for inviting.
 */
public class KakaoInviteEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	public boolean hasInvitationReward;
	public int invitationRewardTime;
	public String[] invitedFriends;
	public Reward invitationReward;

	public static class Reward implements Serializable {

		private static final long serialVersionUID = 1L;
		public int wood;
		public int iron;
		public int stone;
		public int gold;
	}
}
