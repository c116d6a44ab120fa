/*
 * Shows a timed promotion dialog with an image, a text and a countdown. createArguments packs the
 * title, layout id, promotion text, image URL and seconds left into a Bundle under fixed keys, and
 * onCreateView reads the same keys back, so both must stay in step. onCreateView loads the image,
 * sets the text and starts one countdown entry on the remaining-time label, with this dialog as
 * the tick listener. When that countdown ends, onTimerFinished closes the dialog.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.kingdomsonline.android.cafebazaar.R;

public class PremiumBonusDialog extends ButtonDialog implements CountdownManager.TickListener {

	static Bundle createArguments(String title, String dialog, String url,
			int timeLeft) {
		Bundle bundle = new Bundle();
		bundle.putString("title_txt", title);
		bundle.putInt("layout_r_id", R.layout.dialog_premium_bonus);
		bundle.putString("promotion_bonus_dialog", dialog);
		bundle.putString("promotion_bonus_image_url", url);
		bundle.putInt("promotion_bonus_time_left", timeLeft);
		return bundle;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		Bundle bundle = getArguments();

		URLImageView promotionImage = (URLImageView) view
				.findViewById(R.id.premium_promotion_bonus_image);
		promotionImage.loadImage(
				bundle.getString("promotion_bonus_image_url"), getActivity());
		promotionImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		TextView promotionBonusText = (TextView) view
				.findViewById(R.id.premium_promotion_bonus_text);
		String promotionBonusDialogText = bundle
				.getString("promotion_bonus_dialog");
		promotionBonusText.setText(promotionBonusDialogText);

		TextView textView = (TextView) view
				.findViewById(R.id.premium_promotion_bonus_remaining_time);
		// The argument is stored in seconds and the countdown entry takes milliseconds, so 90
		// seconds left becomes 90000.
		int timeLeft = bundle.getInt("promotion_bonus_time_left") * 1000;
		CountdownManager timerManager = new CountdownManager(this);
		// Entry id 0 is removed before an entry with that same id is added, so this manager holds
		// only one id 0 entry.
		timerManager.removeTimer(0);
		timerManager.addTimer(new CountdownManager.CountdownEntry(timeLeft, 0, textView));
		return view;
	}

	@Override
	public final void onContentReady(View view) {
		super.onContentReady(view);
	}

	@Override
	public final void onTimerFinished(int id) {
		// The finished id is not checked, so any timer of this manager that ends closes the
		// dialog.
		dismiss();
	}
}
