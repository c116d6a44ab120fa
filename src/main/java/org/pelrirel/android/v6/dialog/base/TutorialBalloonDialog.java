/*
 * Shows a tutorial message from the arguments with an OK button, reusing the step layout without
 * setting its image. The text scroller is handed to the base class for auto-scroll. OK plays the
 * click sound, dismisses, and then notifies okListener if one is set.
 */
package org.pelrirel.android.v6.dialog.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;
import org.kingdomsonline.android.cafebazaar.R;

public final class TutorialBalloonDialog extends BaseTutorialDialog {
    private View.OnClickListener okListener;

    public static TutorialBalloonDialog newInstance(String balloonMsg) {
        TutorialBalloonDialog dialog = new TutorialBalloonDialog();
        Bundle args = new Bundle();
        args.putString("arg_balloon_msg", balloonMsg);
        dialog.setArguments(args);
        dialog.setStyle(STYLE_NO_FRAME, R.style.TutorialDialog);
        // newInstance leaves okListener null, so the OK click only sounds and dismisses unless it
        // is assigned elsewhere.
        dialog.okListener = null;
        return dialog;
    }

    @Override // org.pelrirel.android.v6.dialog.base.BaseTutorialDialog
    protected final TouchInterceptingRelativeLayout createLayout(LayoutInflater layoutInflater) {
        TouchInterceptingRelativeLayout layout = (TouchInterceptingRelativeLayout) layoutInflater.inflate(R.layout.dialog_tutorial_step, null);
        ((TextView) layout.findViewById(R.id.dialog_tutorial_step_summary)).setText(getArguments().getString("arg_balloon_msg"));
        // It is final because the anonymous listener passes it to okListener.
        final Button okButton = (Button) layout.findViewById(R.id.dialog_tutorial_step_ok_button);
        CustomScrollView textScroll = (CustomScrollView) layout.findViewById(R.id.dialog_tutorial_step_text_scrollview);
        textScroll.setOverScrollMode(CustomScrollView.OVER_SCROLL_ALWAYS);
        // This lets the base runnable scroll the message to its end after layout.
        this.scrollView = textScroll;
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View v) {
                // The sound plays before dismiss().
                TutorialBalloonDialog.this.soundFx.playSound();
                TutorialBalloonDialog.this.dismiss();
                // okListener runs after dismiss() and receives the OK button as its view.
                if (TutorialBalloonDialog.this.okListener != null) {
                    TutorialBalloonDialog.this.okListener.onClick(okButton);
                }
            }
        });
        return layout;
    }
}
