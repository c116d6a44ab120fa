/*
 * A button dialog that shows a scrollable message. getStringArg builds its argument bundle with a
 * title, a register button, a layout and the message text. onCreateView lets the base class
 * inflate the view, then reads the message back under the same key and puts it in the TextView.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.kingdomsonline.android.cafebazaar.R;

public class NewRealmMessageDialog extends ButtonDialog {
	private TextView messageView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// The key must match the one getStringArg writes. If the dialog was created without that
		// bundle, getArguments() returns null and this throws.
		String message = getArguments().getString("new_realm_message");
		messageView = (TextView) view.findViewById(R.id.new_realm_message);
		messageView.setText(message);
		return view;
	}

	@Override
	public void onContentReady(View view) {
		super.onContentReady(view);
	}

	/**
	 * Besides the message, it sets a positive button labelled with the register string and a
	 * scroll-view layout id, which the base ButtonDialog presumably reads.
	 */
	static Bundle getStringArg(String title, String message) {
		Bundle bundle = new Bundle();
		bundle.putInt("positive_bnt_txt_id", R.string.register);
		bundle.putBoolean("positive_bnt", true);
		bundle.putString("title_txt", title);
		bundle.putInt("layout_r_id", R.layout.new_realms_message_scrollview);
		bundle.putString("new_realm_message", message);
		return bundle;
	}
}
