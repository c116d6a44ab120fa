/*
 * Opens a player's data from the alliance member list by calling the ranking service. The reply
 * goes to updateCallback with arguments marking where the request came from. No state is kept
 * between calls.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.members;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

public final class MembersController extends BaseController
{
    /**
     * Asynchronous: openPlayer is fired at once, and the reply is handled later in the anonymous
     * callback.
     */
    public final void openMemberPlayer(int userId)
    {
        AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new AbstractAsyncServiceCallback(listener)
        {
            @Override
            public final <E extends Serializable> void onServiceResult(E result)
            {
                // The inherited callback is checked, but the result is delivered through the
                // controller's updateCallback.
                if (callback != null)
                {
                    Bundle arguments = new Bundle();
                    arguments.putInt("userId", userId);
                    // Marks the reply as coming from the alliance member list, alongside the
                    // requested userId.
                    arguments.putBoolean("fromAllianceMembers", true);
                    MembersController.this.updateCallback.onResult(result, arguments);
                }
            }
        }).openPlayer(userId);
    }
}
