/*
 * Opens a player's profile when the ticket author's name is tapped. The stored id string is parsed
 * and passed both to the ranking service's openPlayer request and to the HelpUserCallback that
 * receives its result.
 */
package org.pelrirel.android.v6.mvc.view.help;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.help.HelpTicketController;
import org.pelrirel.android.v6.mvc.controller.help.HelpUserCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

final class PlayerClickListener implements View.OnClickListener {
	final TicketDetailView owner;
	final String answerId;

	PlayerClickListener(TicketDetailView owner,
			String answerId) {
		this.owner = owner;
		this.answerId = answerId;
	}

	@Override
	public final void onClick(View v) {
		// The id is parsed before the request is built, so a non-numeric id throws and no request
		// starts.
		AsyncServiceFactory
				.createAsyncService(RankingAsyncService.class,
						new HelpUserCallback(
								(HelpTicketController) owner.controller,
								((HelpTicketController) owner.controller)
								.listener,
								Integer.parseInt(answerId))).openPlayer(Integer
										.parseInt(answerId));
	}
}
