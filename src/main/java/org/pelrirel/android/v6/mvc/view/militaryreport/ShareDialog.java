/*
 * Shows a share URL in a dialog with a single positive button labelled by R.string.settings_copy.
 * newInstance configures the title, button and layout through the argument bundle. It then stores
 * the URL and the supplied listener on the instance, and onContentReady writes the URL into the
 * text view.
 */
package org.pelrirel.android.v6.mvc.view.militaryreport;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.kingdomsonline.android.cafebazaar.R;

public class ShareDialog extends ButtonDialog {

	private String shareUrl;

	public static ShareDialog newInstance(String shareUrl,
			ButtonClickListener listener) {
		Bundle args = new Bundle();
		args.putInt("positive_bnt_txt_id", R.string.settings_copy);
		args.putBoolean("positive_bnt", true);
		args.putInt("title_txt_id", R.string.share);
		args.putInt("layout_r_id", R.layout.share_dialog);

		ShareDialog dialog = DialogFactory.createDialogOfClass(
				ShareDialog.class, args, null);
		dialog.shareUrl = shareUrl;
		// The caller's listener is assigned to the inherited listener field, so the positive
		// button's effect is supplied by the caller.
		dialog.listener = listener;
		return dialog;
	}

	@Override
	public final void onContentReady(View view) {
		super.onContentReady(view);
		TextView urlTextView = (TextView) view.findViewById(R.id.url);
		urlTextView.setText(shareUrl);
	}
}
