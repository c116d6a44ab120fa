/*
 * Dialog for writing an answer to a ticket. notifyCloseCallbacks builds its arguments bundle with
 * button texts, title and a scrollable layout, and getExtras returns the typed text under
 * "answer_message". getExtras reads the field that onViewCreated looks up, so it works only once
 * the view exists.
 */
package org.pelrirel.android.v6.mvc.view.help;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.custom.view.EditTextCustomBackButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.kingdomsonline.android.cafebazaar.R;

public class CreateAnswerDialog extends ButtonDialog {
    private EditTextCustomBackButton messageEditText;

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        messageEditText = (EditTextCustomBackButton) v
                .findViewById(R.id.message_et);
        messageEditText.customBackDisabled = true;
    }

    /**
     * Returns a new bundle each call, enabling both buttons with the answer text as positive and
     * close as negative.
     */
    public static Bundle notifyCloseCallbacks() {
        Bundle args = new Bundle();
        args.putInt("positive_bnt_txt_id",
                R.string.help_answer_button_text);
        args.putBoolean("positive_bnt", true);
        args.putInt("negative_btn_txt_id", R.string.close);
        args.putBoolean("negative_bnt", true);
        args.putInt("title_txt_id",
                R.string.help_answer_ticket_dialog_title);
        args.putInt("layout_r_id_scrollable", R.layout.ask_cm_create_answer_dialog);
        return args;
    }

    @Override
    public final Bundle getExtras() {
        Bundle extras = new Bundle();
        extras.putString("answer_message", messageEditText.getText()
                .toString());
        return extras;
    }
}
