/*
 * Switches the ticket view into rating mode for one answer: it relabels and shows the footer
 * button and records which answer the rating dialog will target.
 */
package org.pelrirel.android.v6.mvc.view.help;

import android.view.View;

import org.kingdomsonline.android.cafebazaar.R;

final class RateClickListener implements View.OnClickListener {
    final TicketDetailView owner;
    final String answerId;

    RateClickListener(TicketDetailView owner, String answerId) {
        this.owner = owner;
        this.answerId = answerId;
    }

    @Override
    public final void onClick(View view) {
        owner.answerMode = false;
        owner.answerButton.setText(R.string.help_rate_answer_button_text);
        owner.showFooter();
        // The id is parsed last, so a non-numeric id throws after the footer is already shown.
        owner.selectedRating = Integer.parseInt(answerId);
    }
}
