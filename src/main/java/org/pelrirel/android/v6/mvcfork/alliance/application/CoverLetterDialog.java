package org.pelrirel.android.v6.mvcfork.alliance.application;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.view.SoundButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.CandidatesEntity;
import org.pelrirel.android.v6.util.DeviceUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Dialog that shows a candidate's cover letter with accept, decline and report buttons.
 */
public final class CoverLetterDialog extends ButtonDialog {

    private String coverLetter;

    public static CoverLetterDialog newInstance(CandidatesEntity.Candidate candidate) {
        CoverLetterDialog dialog = new CoverLetterDialog();
        Bundle args = new Bundle();
        args.putInt("title_txt_id", R.string.cover_letter_title);
        dialog.setArguments(args);
        // The letter is kept only in this field. The arguments Bundle holds just the title id, so
        // the letter is not restored along with the arguments.
        dialog.coverLetter = candidate.message;
        return dialog;
    }

    @Override
    public final void onContentReady(View contentView) {
        super.onContentReady(contentView);
        ViewGroup root = (ViewGroup) contentView.findViewById(R.id.view_to_insert_non_scrollable);
        TextView letter = new TextView(getContext());
        letter.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Align the letter with the reading direction of the current locale
        if (LocaleUtil.rtl) {
            letter.setGravity(Gravity.RIGHT);
        } else {
            letter.setGravity(Gravity.LEFT);
        }
        root.addView(letter);
        root.setVisibility(View.VISIBLE);

        letter.setText(coverLetter);
    }

    @Override
    public final List<Button> getButtonList() {
        List<Button> buttons = new ArrayList<Button>();
        // The button ids are the codes reported back when a button is pressed
        addButton(buttons, R.string.alliance_accept, 102, R.drawable.button_positive_selector);
        addButton(buttons, R.string.alliance_decline, 103, R.drawable.button_negative_selector);
        addButton(buttons, R.string.profile_desctioption_report, 104, 0);
        return buttons;
    }

    private void addButton(List<Button> buttons, int stringResId, int btnCode, int backgroundResId) {
        Button button = new Button(getContext());
        button.setText(stringResId);
        button.setId(btnCode);
        // The report button passes 0, so it keeps the default background instead of a selector.
        if (backgroundResId > 0) {
            button.setBackgroundResource(backgroundResId);
        }
        buttons.add(button);
    }


    @Override
    public final void onClick(View v) {
        // The superclass handles the click first, and then the dialog is always dismissed,
        // whichever button was pressed.
        super.onClick(v);
        dismiss();
    }

    @Override
    public final SoundButton createButton(String buttonCaption, int buttonCode, boolean autoDismiss, Drawable drawable) {
        SoundButton button = super.createButton(buttonCaption, buttonCode, autoDismiss, drawable);
        // A null drawable leaves whatever background the superclass gave the button.
        if (drawable != null) {
            // setBackground exists only from API 16 (Jelly Bean). Older devices need the
            // deprecated setBackgroundDrawable.
            if (DeviceUtil.isJellyBeanOrLater()) {
                button.setBackground(drawable);
            } else {
                button.setBackgroundDrawable(drawable);
            }
        }
        return button;
    }
}
