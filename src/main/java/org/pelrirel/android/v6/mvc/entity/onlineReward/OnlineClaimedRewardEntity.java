/*
 * Holds the result of claiming an online reward: a success flag and a message text to show.
 */
package org.pelrirel.android.v6.mvc.entity.onlineReward;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class OnlineClaimedRewardEntity extends BaseEntity {

	private static final long serialVersionUID = -3654754370607146708L;
	public boolean isSuccessfull;
	public String tostMessage;
}
