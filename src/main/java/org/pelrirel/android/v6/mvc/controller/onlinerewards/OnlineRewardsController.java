/*
 * Sends online-reward requests through OnlineRewardsAsyncService and passes every answer to the
 * controller's inherited updateCallback with null extras. openReward uses an anonymous callback
 * and takeOnlineReward uses the named TakeRewardCallback, but both forward the answer the same
 * way. Unlike the news and politics callbacks, neither one checks a callback field for null before
 * forwarding.
 */
package org.pelrirel.android.v6.mvc.controller.onlinerewards;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.onlineRewards.OnlineRewardsAsyncService;

public final class OnlineRewardsController extends BaseController {
    public final void openReward(final int buttonId) {
        OnlineRewardsAsyncService service = AsyncServiceFactory.createAsyncService(
                OnlineRewardsAsyncService.class,
                new AbstractAsyncServiceCallback(listener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // The anonymous class reaches updateCallback through the enclosing
                        // controller instance, so it needs no stored controller field.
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
                OnlineRewardsAsyncService.class, new TakeRewardCallback(this, listener));
        service.takeOnlineReward(rewardId);
    }

    public static final class TakeRewardCallback extends AbstractAsyncServiceCallback {
        final OnlineRewardsController controller;

        public TakeRewardCallback(
                OnlineRewardsController controller, ControllerListener listener) {
            super(listener);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E result) {
            // There is no null check, so the controller's updateCallback must be non-null by the
            // time the service answers.
            controller.updateCallback.onResult(result, null);
        }
    }
}
