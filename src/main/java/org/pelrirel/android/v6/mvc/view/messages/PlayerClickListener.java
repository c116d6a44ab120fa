/*
 * Click handler for another player's name in a conversation row: it asks RankingAsyncService to
 * open the player captured at bind time, with a PlayerCallback built on the owner's controller and
 * listener.
 */
package org.pelrirel.android.v6.mvc.view.messages;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.messages.PrivateMessagesController;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;

final class PlayerClickListener extends BaseViewFragment<MessagesPrivateConversationEntity, PrivateMessagesController>.ViewClickListener {
    final PrivateConversationView owner;
    /**
     * Fixed per listener; bindItem creates a new listener for each bound row.
     */
    private final int playerId;

    PlayerClickListener(PrivateConversationView owner, int playerId) {
        // ViewClickListener is an inner class of BaseViewFragment, so it needs the owner as its
        // enclosing instance.
        owner.super();
        this.owner = owner;
        this.playerId = playerId;
    }

    @Override
    public final void onViewClick(View v) {
        RankingAsyncService asyncService = AsyncServiceFactory.createAsyncService(
                        RankingAsyncService.class,
                        new PrivateMessagesController.PlayerCallback(
                                (PrivateMessagesController) owner.controller,
                                ((PrivateMessagesController) owner.controller).listener, playerId));
        asyncService.openPlayer(playerId);
    }
}
