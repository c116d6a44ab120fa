/*
 * Shows a guidance message with one action button and an optional advisor image. newInstance puts
 * only the title and layout in the arguments. The message, button text, image id and click
 * listener are set as fields on the created instance, and onContentReady copies them into the
 * views.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.kingdomsonline.android.cafebazaar.R;

public class FayeGuidanceDialog extends ButtonDialog {

    String message, buttonText;
    int imageResId;

    public static FayeGuidanceDialog newInstance(String message, String buttonText, int imageResId, ButtonClickListener listener) {
        Bundle args = new Bundle();
        args.putInt("title_txt_id", R.string.faye_guidance);
        args.putInt("layout_r_id", R.layout.faye_guide_dialog);
        FayeGuidanceDialog dialog = DialogFactory.createDialogOfClass(FayeGuidanceDialog.class, args, null);
        dialog.listener = listener;
        dialog.message = message;
        dialog.buttonText = buttonText;
        dialog.imageResId = imageResId;
        return dialog;
    }

    @Override
    public final void onContentReady(View contentView) {
        super.onContentReady(contentView);
        applyContentPadding();

        ((TextView)contentView.findViewById(com.samsung.android.sdk.iap.lib.R.id.message)).setText(message);
        Button actionButton = (Button) contentView.findViewById(R.id.repair_btn);

        actionButton.setText(buttonText);
        // The dialog itself receives the button's clicks, so ButtonDialog must implement
        // View.OnClickListener.
        actionButton.setOnClickListener(this);

        // With an id of 0 or below, the layout's own advisor image stays.
        if (imageResId > 0) {
            ImageView advisorImageView = (ImageView)contentView.findViewById(R.id.advisor);
            advisorImageView.setImageResource(imageResId);
        }
    }
}
