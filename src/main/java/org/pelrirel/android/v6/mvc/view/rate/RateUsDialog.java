/*
 * A rating dialog built on EntityDialog, in a full or a compact form. The full form shows the
 * resource amounts from the SimpleResourcesEntity, a close button and a repeating chest animation.
 * A five-star rating in the full form also opens the store page. Submit (button id 111) is enabled
 * only once a star is chosen. Submitting dismisses the dialog and reports the star count to
 * onRatedListener, with withReward equal to not compact. The animation first plays 2.5 s after
 * onViewReady and then every 5 s until onDestroy removes the runnable.
 */
package org.pelrirel.android.v6.mvc.view.rate;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.custom.view.CustomToast;
import org.pelrirel.android.v6.custom.view.RTLRatingBar;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.generic.PlainController;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class RateUsDialog extends
        EntityDialog<SimpleResourcesEntity, PlainController> implements
        OnRatingBarChangeListener, ButtonDialog.ContentCallback {

	private ImageView chestImage;
	private RatingBar ratingBar;
	private Button submitButton;
	private FrameLayout ratingBarHolder;
	/**
	 * Compact hides the chest and resources, drops the close button, uses the tick rating style
	 * and never opens the store.
	 */
	private boolean compact;

	private Handler animationHandler = new Handler(Looper.getMainLooper());
	/**
	 * Filled in onViewReady only in the full form. In compact form the runnable is never posted,
	 * so this set is never started.
	 */
	private AnimatorSet animatorSet = new AnimatorSet();
	// replays the chest animation every five seconds
	private Runnable animationRunnable = new Runnable() {
		@Override
		public final void run() {
			RateUsDialog.this.animatorSet.start();
			// Posts itself again, so the interval between starts is 5000 ms. One run lasts about
			// 1690 ms, so runs never overlap.
			RateUsDialog.this.animationHandler.postDelayed(this, 5000L);
		}
	};
	public Listener onRatedListener;

	public static RateUsDialog newInstance(SimpleResourcesEntity model,
			boolean compact, Controller.ControllerListener listener) {
		RateUsDialog dialog = DialogFactory
				.createConfiguredEntityDialog(RateUsDialog.class, model,
						ControllerFactory
								.createDialogController(RateUsDialog.class),
						null, null);
		// The dialog is its own button listener, so clicks arrive in onButtonClick.
		dialog.listener = dialog;
		dialog.compact = compact;
		dialog.setCancelable(true);
		Bundle bundle = new Bundle();
		bundle.putInt("title_txt_id", R.string.dialog_rate_us_title);
		bundle.putInt("layout_r_id", R.layout.dialog_rate_us);
		bundle.putBoolean("dont_dismiss_onpause", true);
		bundle.putInt("positive_bnt_txt_id",
				R.string.dialog_rate_us_btn_positive);
		bundle.putBoolean("positive_bnt", true);
		// In compact form only the submit button is configured.
		if (!dialog.compact) {
			bundle.putInt("negative_btn_txt_id", R.string.ui_close);
			bundle.putBoolean("negative_bnt", true);
		}

		dialog.setArguments(bundle);
		// Controller events go to the caller's listener.
		dialog.controller.listener = listener;
		return dialog;
	}

	@Override
	public final void onButtonClick(ButtonDialog dialog, Bundle result, int id) {
		switch (id) {
		// 111 is the submit button, found by the same id in onContentReady. 112 only dismisses.
		case 111:
			float rating = this.ratingBar.getRating();
			// A click with no stars chosen is ignored.
			if (rating > 0.0F) {
				Context context = dialog.getActivity();

				if (context == null) {
					// Falls back to the application context when the dialog is no longer attached
					// to an activity.
					context = PelriRelV6App.getInstance();
				}

				Map paramMap = new HashMap();
				paramMap.put("Rating", String.valueOf(rating));
				// a full rating sends the player to the store page
				if (rating == this.ratingBar.getNumStars()
						&& !compact) {
					CustomToast.show(context,
							R.string.dialog_rate_us_store_message);
					try {
						context.startActivity(new Intent("android.intent.action.VIEW",
								Uri.parse("market://details?id="
										+ context.getPackageName())));
					} catch (ActivityNotFoundException ex) {
						ex.printStackTrace();
					}
				}
				dialog.dismiss();
				if (this.onRatedListener != null) {
					// The step size is 1, so the rating is already whole and ceil turns 4.0 into
					// 4.
					this.onRatedListener.onRated((int) Math.ceil(rating),
							!compact);
				}
			}
			break;
		case 112:
			dialog.dismiss();
			break;
		}
	}

	@Override
	public final void onDestroy() {
		if ((this.animationHandler != null) && (this.animationRunnable != null)) {
			// Without this, the runnable would keep posting itself every 5 s after the dialog is
			// gone.
			this.animationHandler.removeCallbacks(this.animationRunnable);
		}
		super.onDestroy();
	}

	@Override
	public final Bundle notifyCloseCallbacks() {
		return null;
	}

	public interface Listener {
		void onRated(int stars, boolean withReward);
	}

	@Override
	public final void onContentReady(View view) {
		super.onContentReady(view);
		((TextView) view.findViewById(R.id.dialog_message))
				.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		// Starts disabled, and onRatingChanged turns it on.
		this.submitButton = ((Button) view
				.findViewById(111));
		this.submitButton.setEnabled(false);

		this.ratingBarHolder = ((FrameLayout) view
				.findViewById(R.id.rate_us_bar_holder));
		ContextThemeWrapper styleWrapper;
		if (compact) {
			styleWrapper = new ContextThemeWrapper(getActivity(),
					R.style.ImperialRatingBarTick);
		} else {
			styleWrapper = new ContextThemeWrapper(getActivity(),
					R.style.ImperialRatingBar);
		}

		// RTL locales get RTLRatingBar, in the same theme chosen above.
		if (LocaleUtil.rtl){
			ratingBar = new RTLRatingBar(styleWrapper, null, 0);
		}else{
			ratingBar = new RatingBar(styleWrapper, null, 0);
		}

		ratingBar.setOnRatingBarChangeListener(this);
		// Five stars with whole steps limit the rating to 0 through 5.
		ratingBar.setNumStars(5);
		ratingBar.setStepSize(1.0F);
		ratingBarHolder.addView(ratingBar);
		chestImage = (ImageView) view.findViewById(R.id.rate_us_chest);

		if (compact) {
			chestImage.setVisibility(View.GONE);
			view.findViewById(R.id.rate_us_resources).setVisibility(View.GONE);
		}

		// Resource amounts are filled in only in the full form with an entity present.
		if ((entity != null) && (!compact)) {
			TextView goldText = ((TextView) view.findViewById(R.id.textGold));
			ViewUtils.setTextFromObject(Integer.valueOf(entity.gold), goldText);
			TextView ironText = ((TextView) view.findViewById(R.id.textIron));
			ViewUtils.setTextFromObject(Integer.valueOf(entity.iron), ironText);
			TextView stoneText = ((TextView) view.findViewById(R.id.textStone));
			ViewUtils
					.setTextFromObject(Integer.valueOf(entity.stone), stoneText);
			TextView woodText = ((TextView) view.findViewById(R.id.textWood));
			ViewUtils.setTextFromObject(Integer.valueOf(entity.wood), woodText);
		}
	}

	@Override
	public final void onViewReady(View view) {
		if (!this.compact) {
			ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(this.chestImage,
					"scaleX", new float[] { 1.0F, 1.15F });
			scaleXUp.setDuration(400L);
			ObjectAnimator scaleYUp = ObjectAnimator.ofFloat(this.chestImage,
					"scaleY", new float[] { 1.0F, 1.15F });
			scaleYUp.setDuration(400L);
			AnimatorSet scaleUpSet = new AnimatorSet();
			scaleUpSet.playTogether(new Animator[] { scaleXUp, scaleYUp });

			ObjectAnimator rotateRight = ObjectAnimator.ofFloat(
					this.chestImage, "rotation", new float[] { 0.0F, 6.0F });
			rotateRight.setDuration(45L);
			ObjectAnimator rotateLeft = ObjectAnimator.ofFloat(this.chestImage,
					"rotation", new float[] { -6.0F, 0.0F });
			rotateLeft.setDuration(45L);
			ObjectAnimator wobble = ObjectAnimator.ofFloat(this.chestImage,
					"rotation", new float[] { 6.0F, -6.0F });
			wobble.setDuration(90L);
			// Nine repeats give ten passes.
			wobble.setRepeatCount(9);
			// Each repeat is reversed so the chest swings back and forth. Ten passes of 90 ms
			// take 900 ms.
			wobble.setRepeatMode(ValueAnimator.REVERSE);
			wobble.setInterpolator(new LinearInterpolator());
			AnimatorSet wobbleSet = new AnimatorSet();
			wobbleSet.playSequentially(new Animator[] { rotateRight, wobble,
					rotateLeft });

			ObjectAnimator scaleXDown = ObjectAnimator.ofFloat(this.chestImage,
					"scaleX", new float[] { 1.15F, 1.0F });
			scaleXDown.setDuration(300L);

			ObjectAnimator scaleYDown = ObjectAnimator.ofFloat(this.chestImage,
					"scaleY", new float[] { 1.15F, 1.0F });
			scaleYDown.setDuration(300L);

			AnimatorSet scaleDownSet = new AnimatorSet();
			scaleDownSet
					.playTogether(new Animator[] { scaleXDown, scaleYDown });

			// One run takes 400 ms to scale up, 990 ms to wobble (45 + 900 + 45) and 300 ms to
			// scale down, 1690 ms in all.
			this.animatorSet.playSequentially(new Animator[] { scaleUpSet,
					wobbleSet, scaleDownSet });
			// The first run waits 2.5 s, after which the runnable repeats it.
			this.animationHandler.postDelayed(this.animationRunnable, 2500L);
		}
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		this.submitButton.setEnabled(rating > 0.0F);
	}
}
