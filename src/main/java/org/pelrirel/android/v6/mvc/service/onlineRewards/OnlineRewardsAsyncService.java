/*
 * Declares two calls for one online reward, both keyed by the same onlineRewardId: one returns an
 * OnlineRewardEntity for opening it and the other an OnlineClaimedRewardEntity for taking it.
 */
package org.pelrirel.android.v6.mvc.service.onlineRewards;

import org.pelrirel.android.v6.mvc.entity.onlineReward.OnlineClaimedRewardEntity;
import org.pelrirel.android.v6.mvc.entity.onlineReward.OnlineRewardEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface OnlineRewardsAsyncService extends AsyncService {
	@ServiceMethod("9000")
	OnlineRewardEntity openOnlineReward(
			@Param(value = "onlineRewardId") int onlineRewardId);

	@ServiceMethod("9001")
	OnlineClaimedRewardEntity takeOnlineReward(
			@Param(value = "onlineRewardId") int onlineRewardId);
}
