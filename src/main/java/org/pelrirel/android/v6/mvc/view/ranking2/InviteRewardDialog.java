/*
 * Builds a one-button dialog that shows a chest image and a line of text. newInstance puts the
 * positive button text, the button flag and the content layout into a bundle for DialogFactory. It
 * then sets the text, chest image, claimable flag and listener directly on the returned instance.
 * onCreateView hides the divider and restyles the positive button, and onContentReady fills the
 * image and text from those fields, so a dialog made any other way has no text and no chest image.
 */
package org.pelrirel.android.v6.mvc.view.ranking2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.kingdomsonline.android.cafebazaar.R;

public class InviteRewardDialog extends ButtonDialog {

    private String text;
    private boolean claimable;
    private int chestResId;

    public static InviteRewardDialog newInstance(int positiveButtonTextId, String text, boolean claimable, int chestResId, ButtonClickListener listener) {
        Bundle buttonsBundle = new Bundle();
        buttonsBundle.putInt("positive_bnt_txt_id", positiveButtonTextId);
        buttonsBundle.putBoolean("positive_bnt", true);
        buttonsBundle.putInt("layout_r_id_scrollable", R.layout.invite_reward_dialog);
        // The bundle holds only the button and layout settings; the four values below are kept on
        // the instance, not in it.
        InviteRewardDialog dialog = DialogFactory.createDialogOfClass(InviteRewardDialog.class, buttonsBundle, null);
        dialog.text = text;
        dialog.claimable = claimable;
        dialog.listener = listener;
        dialog.chestResId = chestResId;
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((ImageView) view.findViewById(R.id.div2)).setVisibility(View.INVISIBLE);
        // 111: id of the positive button
        ((Button) view.findViewById(111)).setBackgroundResource(R.drawable.button_default_selector);
        return view;
    }

    @Override
    public final void onContentReady(View view) {
        super.onContentReady(view);
        ((ImageView) view.findViewById(R.id.casket)).setImageResource(chestResId);
        ((TextView) view.findViewById(R.id.text)).setText(text);
    }
}
