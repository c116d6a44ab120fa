/*
 * Handles the buttons of the create-answer dialog. On confirm it reads the typed message from the
 * dialog's extras, rejects a blank one with a toast, and otherwise starts an asynchronous answer
 * request for the ticket held in the owner's model. The result comes back through a
 * HelpAnswerCallback wired to the owner's controller and its listener.
 */
package org.pelrirel.android.v6.mvc.view.help;

import android.os.Bundle;

import org.pelrirel.android.v6.custom.view.CustomToast;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.help.HelpTicketController;
import org.pelrirel.android.v6.mvc.controller.help.HelpAnswerCallback;
import org.pelrirel.android.v6.mvc.entity.help.ViewTicketEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.help.HelpAsyncService;
import org.kingdomsonline.android.cafebazaar.R;

final class CreateAnswerDialogListener implements ButtonDialog.ButtonClickListener {
    final TicketDetailView owner;

    CreateAnswerDialogListener(TicketDetailView owner) {
        this.owner = owner;
    }

    @Override
    public final void onButtonClick(ButtonDialog buttonDialog, Bundle extra, int button) {
        switch (button) {
            // Button code 111 confirms; 112 cancels and does nothing here.
            case 111:
                ViewTicketEntity.TicketData ticketData = ((ViewTicketEntity) owner.model).ticketData;
                String message = extra.getString("answer_message");
                // A null or whitespace-only message, for example "  ", shows the error toast and
                // sends nothing.
                if (message == null || message.trim().isEmpty()) {
                    CustomToast.show(owner.getActivity(),
                            R.string.help_cant_create_answer, 1);
                } else {
                    new Bundle().putBoolean("is_cm_ticket", true);
                    // The ticket id is held as a string and parsed here, so a non-numeric id
                    // throws NumberFormatException before any request starts.
                    AsyncServiceFactory.createAsyncService(
                            HelpAsyncService.class, new HelpAnswerCallback((HelpTicketController) owner.controller,
                                    ((HelpTicketController) owner.controller).listener))
                            .createAnswer(ticketData.subject, message,
                                    Integer.parseInt(ticketData.ticketId), owner.isCmTicket);
                }
                break;
            case 112:
                break;
        }
    }
}
