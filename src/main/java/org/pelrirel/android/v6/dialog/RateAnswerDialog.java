/*
 * Describes a two-button dialog for rating an answer. It reads the rating bar's value back out as
 * an extra.
 */
package org.pelrirel.android.v6.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;

import org.kingdomsonline.android.cafebazaar.R;

public class RateAnswerDialog extends ButtonDialog {
	private RatingBar ratingBar;

	/**
	 * Returns the argument bundle for ButtonDialog: text resource ids and enable flags for both
	 * buttons, a title id, and a scrollable layout id.
	 */
	public static Bundle notifyCloseCallbacks() {
		Bundle arguments = new Bundle();
		arguments.putInt("positive_bnt_txt_id",
				R.string.help_rate_answer_button_text);
		arguments.putBoolean("positive_bnt", true);
		arguments.putInt("negative_btn_txt_id", R.string.close);
		arguments.putBoolean("negative_bnt", true);
		arguments
				.putInt("title_txt_id", R.string.help_rate_answer_dialog_title);
		arguments.putInt("layout_r_id_scrollable",
				R.layout.ask_friend_rate_answer_dialog);
		return arguments;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// getExtras dereferences this field, so it needs onViewCreated to have run first.
		ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
	}

	@Override
	public final Bundle getExtras() {
		Bundle extras = new Bundle();
		// The rating is truncated to an int, so 3.5 stars becomes 3.
		extras.putInt("answer_rating", (int) ratingBar.getRating());
		return extras;
	}
}
