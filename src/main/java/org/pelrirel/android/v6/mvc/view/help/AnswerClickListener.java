/*
 * Puts the ticket detail screen into answer mode when the ticket header's icon is tapped, and
 * shows the footer with its button relabelled for answering.
 */
package org.pelrirel.android.v6.mvc.view.help;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.help.HelpTicketController;
import org.pelrirel.android.v6.mvc.entity.help.ViewTicketEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.kingdomsonline.android.cafebazaar.R;

final class AnswerClickListener
		extends
		BaseViewFragment<ViewTicketEntity, HelpTicketController>.ViewClickListener {
	final TicketDetailView owner;

	AnswerClickListener(TicketDetailView owner) {
		// ViewClickListener is an inner class of the fragment, so the owner is supplied as its
		// enclosing instance.
		owner.super();
		this.owner = owner;
	}

	@Override
	public final void onViewClick(View v) {
		// TicketDetailView.onClick reads this flag to open the create-answer dialog instead of the
		// rating dialog.
		owner.answerMode = true;
		owner.answerButton.setText(R.string.help_answer_button_text);
		owner.showFooter();
	}
}
