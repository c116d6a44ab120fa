/*
 * Builds the War Child dialog from the war_child_dialog layout and title, then halves the content
 * padding. It underlines the terms link, which opens a PDF in a viewer, and lets the close button
 * dismiss the dialog. Once the content is ready, it records that it was shown, both in a static
 * flag and under the "war_child_showed" preference. wasShown reads the static flag first and falls
 * back to the preference, so the answer survives process restarts.
 */
package org.pelrirel.android.v6.mvc.view.warchild;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.util.Prefs;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * War Child dialog with a link to the terms. Remembers in the preferences
 * that it was shown.
 */
public class WarChildDialog extends ButtonDialog {

	/**
	 * Per-process cache of the preference. Once it is true, the preference is never read again.
	 */
	private static boolean shown;

	public static WarChildDialog newInstance() {
		Bundle bundle = new Bundle();
		// The layout and title reach ButtonDialog through these bundle keys.
		bundle.putInt("layout_r_id", R.layout.war_child_dialog);
		bundle.putInt("title_txt_id", R.string.war_child_title);
		return DialogFactory.createDialogOfClass(WarChildDialog.class, bundle, null);
	}

	@Override
	public final float getDialogWidthRatio() {
		return 0.85f;
	}

	@Override
	public final void onContentReady(View view) {
		super.onContentReady(view);

		// Each side is halved, for example 32 px of padding becomes 16 px; the step is skipped
		// when no content view exists.
		if (contentView != null) {
			contentView.setPadding(contentView.getPaddingLeft() / 2, contentView.getPaddingTop() / 2,
					contentView.getPaddingRight() / 2, contentView.getPaddingBottom() / 2);
		}

		TextView link = view.findViewById(R.id.link);
		// OR keeps the existing paint flags and adds underlining.
		link.setPaintFlags(link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		link.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
						"https://www.warchild.org.uk/sites/default/files/link-files/armistice_terms_and_conditions_mobile_app_stores_2018.pdf"));
				startActivity(intent);
			}
		});

		IOButton closeButton = view.findViewById(R.id.close_iobtn);
		closeButton.setOnClickListener(this);

		// Set on every content build, so wasShown returns true from now on in this process and,
		// through the preference, after a restart.
		shown = true;
		Prefs.putBoolean("war_child_showed", true);
	}

	@Override
	public void onClick(View v) {
		// Any click registered here dismisses; allowing state loss avoids an exception when the
		// state is already saved.
		dismissAllowingStateLoss();
	}

	/**
	 * The preference is read only while the cached flag is still false.
	 */
	public static boolean wasShown() {
		if (!shown) {
			shown = Prefs.getBoolean2("war_child_showed", false);
		}
		return shown;
	}
}
