/*
 * Opens a ticket tapped in the question list: the loading indicator is shown, then the row id is
 * passed to showTicket2 together with the fixed value 4.
 */
package org.pelrirel.android.v6.mvc.view.help;

import android.view.View;
import android.widget.AdapterView;

final class QuestionItemClickListener implements AdapterView.OnItemClickListener {
    final AskQuestionView owner;

    QuestionItemClickListener(AskQuestionView askQuestionview) {
        owner = askQuestionview;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
            long id) {
        owner.setLoadingVisible(true);
        // The long row id is cast to int, keeping only its low 32 bits.
        owner.controller.showTicket2((int) id, 4);
    }
}
