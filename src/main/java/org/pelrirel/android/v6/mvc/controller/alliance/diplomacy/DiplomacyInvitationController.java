/*
 * Starts invitation service calls and turns their replies into AllianceDiplomacyView requests or
 * updateCallback results. Each method creates its service through AsyncServiceFactory with its own
 * callback and fires one call. Replies arrive asynchronously, and no state is shared between
 * calls.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.diplomacy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.AllianceDiplomacyReceivedSentAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyView;

public final class DiplomacyInvitationController extends BaseController
{
    /**
     * Sends an accept or decline for one invitation, then reopens the diplomacy view on a chosen
     * tab.
     */
    public final void respondToInvitation(int allianceId, int invitationId, boolean accept)
    {
        AsyncServiceFactory.createAsyncService(AllianceDiplomacyReceivedSentAsyncService.class, new AbstractAsyncServiceCallback(listener)
        {
            @Override
            public final <E extends Serializable> void onServiceResult(E result)
            {
                // Without a callback the reply is discarded.
                if (callback != null)
                {
                    Bundle args = new Bundle();
                    // 1 is the index that DiplomacyTabController.loadTab maps to received
                    // invitations.
                    args.putInt("arg_selected_tab", 1);

                    ViewRequest<E> request = new ViewRequest<>(AllianceDiplomacyView.class, result, args);
                    callback.onResult(request);
                }
            }
        }).acceptDeclineInvitation(allianceId, invitationId, accept, true);
    }

    /**
     * Loads the alliance's dialog data; the reply goes to updateCallback with the alliance id.
     */
    public final void openAlliance(int allianceId)
    {
        AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                new DiplomacyInvitationUpdateCallback(this, listener, allianceId)).openAlliance(allianceId);
    }

    /**
     * Loads the received (true) or sent (false) invitations and reopens AllianceDiplomacyView.
     */
    public final void loadReceivedSent(boolean received)
    {
        // DiplomacyInvitationRightsCallback always marks has_rights as true for this reply.
        AsyncServiceFactory.createAsyncService(AllianceDiplomacyReceivedSentAsyncService.class,
                new DiplomacyInvitationRightsCallback(this, listener)).loadReceivedSend(received);
    }
}
