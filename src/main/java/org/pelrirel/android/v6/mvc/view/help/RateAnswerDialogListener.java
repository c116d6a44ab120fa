/*
 * Handles the buttons of the rate-answer dialog. On confirm, code 111, it sends the rating chosen
 * in the dialog for the answer the owner last marked with its rate icon, together with the current
 * ticket id, and reports back through a HelpTicketCallback. Cancel, code 112, does nothing.
 */
package org.pelrirel.android.v6.mvc.view.help;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.help.HelpTicketController;
import org.pelrirel.android.v6.mvc.controller.help.HelpTicketCallback;
import org.pelrirel.android.v6.mvc.entity.help.ViewTicketEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.help.HelpAsyncService;

final class RateAnswerDialogListener implements ButtonDialog.ButtonClickListener {
	final TicketDetailView owner;

	RateAnswerDialogListener(TicketDetailView owner) {
		this.owner = owner;
	}

	@Override
	public final void onButtonClick(ButtonDialog buttonDialog, Bundle extra,
			int button) {
		switch (button) {
		case 111:
			ViewTicketEntity.TicketData ticketData = ((ViewTicketEntity) owner.model).ticketData;
			// selectedRating holds the answer id set by RateClickListener, not a rating value.
			int answerId = owner.selectedRating;
			// A missing rating key reads as 0.
			int rating = extra.getInt("answer_rating");
			new Bundle().putBoolean("is_cm_ticket", false);
			AsyncServiceFactory.createAsyncService(
					HelpAsyncService.class, new HelpTicketCallback((HelpTicketController) owner.controller,
							((HelpTicketController) owner.controller)
							.listener))
			.rateAnswer(answerId, rating,
					Integer.parseInt(ticketData.ticketId), owner.isCmTicket);
			break;
		case 112:
			break;
		}
	}
}
