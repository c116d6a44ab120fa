package org.pelrirel.android.v6.mvc.controller.onlinerewards;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.onlineRewards.OnlineRewardsAsyncService;

public final class OnlineRewardsController extends BaseController {
    /**
     * Asks the service to open the reward for buttonId; the result reaches updateCallback with
     * null extras.
     */
    public final void openReward(final int buttonId) {
        OnlineRewardsAsyncService service = AsyncServiceFactory.createAsyncService(
                OnlineRewardsAsyncService.class,
                new AbstractAsyncServiceCallback(listener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // Nothing checks callback first, so every result is forwarded.
                        updateCallback.onResult(result, null);
                    }
                });
        service.openOnlineReward(buttonId);
    }

    /**
     * Claims the reward for rewardId; the claimed result reaches updateCallback with null extras.
     */
    public final void takeOnlineReward(final int rewardId) {
        OnlineRewardsAsyncService service = AsyncServiceFactory.createAsyncService(
                OnlineRewardsAsyncService.class, new OnlineRewardsController$2(this, listener));
        service.takeOnlineReward(rewardId);
    }
}
