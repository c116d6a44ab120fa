/*
 * Builds the dialog from a title in the arguments plus listeners kept in fields. The buttons and
 * the content scroller come from the beginner-protection layout, and the scroller is handed to the
 * base auto-scroll. dismissListener is tied to the base class's close button through onClose, not
 * to Android's dismiss callback.
 */
package org.pelrirel.android.v6.dialog.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Tutorial dialog with a title and two buttons. Each button plays the click sound, calls its own
 * listener if it has one, and then calls dismiss().
 */
public final class TutorialBeginnerProtectionDialog extends BaseTutorialDialog {
    private View.OnClickListener negativeListener;
    private View.OnClickListener positiveListener;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * The title goes under "arg_title", the value of BaseTutorialDialog.ARG_TITLE. Any of the
     * listeners may be null.
     */
    public static final TutorialBeginnerProtectionDialog newInstance(String title, View.OnClickListener positiveListener, View.OnClickListener negativeListener, DialogInterface.OnDismissListener dismissListener) {
        TutorialBeginnerProtectionDialog dialog = new TutorialBeginnerProtectionDialog();
        Bundle args = new Bundle();
        args.putString("arg_title", title);
        dialog.setArguments(args);
        dialog.setStyle(STYLE_NO_FRAME, R.style.TutorialDialog);
        dialog.positiveListener = positiveListener;
        dialog.negativeListener = negativeListener;
        dialog.dismissListener = dismissListener;
        return dialog;
    }

    @Override // org.pelrirel.android.v6.dialog.base.BaseTutorialDialog
    protected final TouchInterceptingRelativeLayout createLayout(LayoutInflater layoutInflater) {
        TouchInterceptingRelativeLayout layout = (TouchInterceptingRelativeLayout) layoutInflater.inflate(R.layout.dialog_tutorial_beginner_protection, null);
        Bundle args = getArguments();
        TextView title = (TextView) layout.findViewById(R.id.dialog_tutorial_beginner_protection_title);
        title.setText(args.getString("arg_title"));
        Button positiveButton = (Button) layout.findViewById(R.id.dialog_tutorial_beginner_protection_positive_button);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View v) {
                TutorialBeginnerProtectionDialog.this.soundFx.playSound();
                // The listener runs before dismiss(), the reverse of the balloon dialog's order.
                if (TutorialBeginnerProtectionDialog.this.positiveListener != null) {
                    TutorialBeginnerProtectionDialog.this.positiveListener.onClick(v);
                }
                TutorialBeginnerProtectionDialog.this.dismiss();
            }
        });
        // The scroller uses the dialog_tutorial_step_content id within the beginner-protection
        // layout.
        CustomScrollView textScroll = (CustomScrollView) layout.findViewById(R.id.dialog_tutorial_step_content);
        textScroll.setOverScrollMode(CustomScrollView.OVER_SCROLL_ALWAYS);
        this.scrollView = textScroll;
        // The negative button mirrors the positive one: sound, then its listener if set, then
        // dismiss().
        Button negativeButton = (Button) layout.findViewById(R.id.dialog_tutorial_beginner_protection_negative_button);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View v) {
                TutorialBeginnerProtectionDialog.this.soundFx.playSound();
                if (TutorialBeginnerProtectionDialog.this.negativeListener != null) {
                    TutorialBeginnerProtectionDialog.this.negativeListener.onClick(v);
                }
                TutorialBeginnerProtectionDialog.this.dismiss();
            }
        });
        return layout;
    }

    /**
     * Called only from the close_ib click and before dismiss(). The positive and negative buttons
     * never reach it.
     */
    @Override // org.pelrirel.android.v6.dialog.base.BaseTutorialDialog
    protected final void onClose() {
        super.onClose();
        if (this.dismissListener != null) {
            // The listener receives null instead of a DialogInterface, so it must not use its
            // argument.
            this.dismissListener.onDismiss(null);
        }
    }
}
