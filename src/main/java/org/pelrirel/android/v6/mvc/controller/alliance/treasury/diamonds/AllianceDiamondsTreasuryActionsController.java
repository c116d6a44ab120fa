/*
 * Builds services for the diamond treasury actions screen and routes their results in two ways.
 * getActionsService returns a new service whose results are wrapped as ViewRequests for
 * DiamondsTreasuryView. openMemberPlayer starts a ranking lookup whose result goes to
 * updateCallback with a Bundle naming the user. Both anonymous callbacks take the inherited
 * listener when they are created and check the inherited callback when a result arrives.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.diamondtreasury.DiamondsTreasuryView;

public final class AllianceDiamondsTreasuryActionsController extends BaseController {

    /**
     * Each call builds a new service and callback. The caller then invokes the service method it
     * needs on the returned object.
     */
    public final AllianceDiamondsTreasuryActionsService getActionsService() {
        return AsyncServiceFactory.createAsyncService(
                AllianceDiamondsTreasuryActionsService.class,
                new AbstractAsyncServiceCallback(listener) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewRequest<Serializable> viewRequest =
                                    new ViewRequest<>(DiamondsTreasuryView.class, result);
                            callback.onResult(viewRequest);
                        }
                    }
                });
    }

    /**
     * The anonymous callback captures userId, so the later result can be tagged with it.
     * openPlayer is called on the service right after it is created.
     */
    public final void openMemberPlayer(final int userId) {
        AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
            new AbstractAsyncServiceCallback(listener) {
                @Override
                public final <E extends Serializable> void onServiceResult(E result) {
                    // Results are dropped when callback is null, even though updateCallback, not
                    // callback, receives them.
                    if (callback != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("userId", userId);
                        bundle.putBoolean("fromAllianceMembers", true);
                        // The qualified this reaches the outer controller's updateCallback from
                        // inside the anonymous class. The bundle carries the user id and sets
                        // fromAllianceMembers to true.
                        AllianceDiamondsTreasuryActionsController.this.updateCallback.onResult(result, bundle);
                    }
                }
            }).openPlayer(userId);
    }
}
