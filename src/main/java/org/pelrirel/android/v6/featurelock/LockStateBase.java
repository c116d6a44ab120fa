/*
 * Base for screens that grey out features the server reports as blocked. applyLockStates loads the
 * subclass's reward list once, looks up each reward's code in the blocked-feature map and hands
 * the result to the subclass's applyLock. Subclasses use the static helpers to desaturate or
 * restore images and to show or hide padlock views. They use showLockDialog to make views open an
 * explanation dialog.
 */
package org.pelrirel.android.v6.featurelock;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LevelsReward;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class LockStateBase implements LockStateListener {

	/**
	 * Filled by loadRewards on the first applyLockStates call and reused afterwards, so the
	 * subclass's list is read once per instance.
	 */
	protected LevelsReward[] rewards;
	/**
	 * Time of the last dialog opening, in elapsedRealtime milliseconds, shared by every dialog
	 * listener this instance creates.
	 */
	long lastClickTime;

	@Override
	public void applyLockStates(Map<String, GlobalData.LockedFeatureInfo> blockedFeatures) {
		if (rewards == null) {
			rewards = loadRewards();
		}
		// A reward is locked only when the map holds a non-null entry for its code; a null map
		// unlocks every reward.
		for (final LevelsReward reward : rewards) {
			final String rewardCode = LevelsReward.getCode(reward);
			final GlobalData.LockedFeatureInfo info = blockedFeatures == null ?
					null : blockedFeatures.get(rewardCode);
			applyLock(reward, info, info != null);
		}
	}

	protected abstract void applyLock(LevelsReward reward,
									  GlobalData.LockedFeatureInfo lockInfo, boolean apply);

	protected static void applyLockToImage(ImageView imageView, boolean apply) {
		if (imageView == null) {
			return;
		}
		Drawable drawable = imageView.getDrawable();
		applyLockToDrawable(drawable, apply);
	}

	protected static void applyLockToImageButton(ImageButton img, boolean apply) {
		if (img == null) {
			return;
		}
		Drawable drawable = img.getDrawable();
		applyLockToDrawable(drawable, apply);
	}

	/**
	 * The text view is disabled while locked and re-enabled when unlocked; its background, not its
	 * text, gets the colour change.
	 */
	protected static void applyLockToTextView(TextView tv, boolean apply) {
		if (tv == null) {
			return;
		}
		tv.setEnabled(!apply);
		Drawable drawable = tv.getBackground();
		applyLockToDrawable(drawable, apply);
	}

	private static void applyLockToDrawable(Drawable drawable, boolean desaturate) {
		if (drawable == null) {
			return;
		}
		if (desaturate) {
			ImageUtil.desaturate(drawable);
		} else {
			ImageUtil.restoreColor(drawable);
		}
	}

	/**
	 * Shows the view, such as a padlock, when locked and removes it from layout when unlocked.
	 */
	protected static void setViewLocked(View view, boolean locked) {
		if (view == null) {
			return;
		}
		if (locked) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds one dialog per call with the title, description and reward icon captured now, and
	 * makes every non-null given view show it. Does nothing without a FragmentManager; lockInfo
	 * must be non-null because its fields are read at once.
	 */
	protected final void showLockDialog(final LevelsReward reward,
										final GlobalData.LockedFeatureInfo lockInfo,
										final FragmentManager fragmentManager,
										View... viewsToSetClick) {
		if (fragmentManager == null) {
			return;
		}
		final Bundle args = new Bundle();
		args.putInt("layout_r_id", R.layout.dialog_feature_lock);
		final String title = lockInfo.title;
		final String description = lockInfo.description;
		final int iconRes = IconResolver.getLevelsRewardIcon(reward);

		final DialogFragment dialog = DialogFactory.createTypedDialog(
				DialogScreen.DialogType.FEATURE_LOCK, args, new ButtonDialog.ContentCallback() {
					@Override
					public final void onViewReady(View contentView) {
						((ImageView) contentView.findViewById(R.id.dialog_feature_lock_iv))
								.setImageResource(iconRes);
						((TextView) contentView.findViewById(R.id.dialog_feature_lock_tv_heading))
								.setText(title);
						((TextView) contentView.findViewById(R.id.dialog_feature_lock_tv_description))
								.setText(description);
					}

					@Override
					public final void onButtonClick(ButtonDialog dialog, Bundle data, int buttonAction) {

					}
				});
		View.OnClickListener dialogClickListener = new
				View.OnClickListener() {
					@Override
					public final void onClick(View v) {
						// A click counts only if more than 500 ms have passed since the last
						// counted one. For example, clicks at 1000 ms and 1300 ms show the dialog
						// once, and a third at 1600 ms shows it again.
						if (SystemClock.elapsedRealtime() - lastClickTime > 500) {
							lastClickTime = SystemClock.elapsedRealtime();
							dialog.show(fragmentManager, "tag_lock");
						}
					}
				};

		for (View clickableView : viewsToSetClick) {
			if (clickableView != null) {
				clickableView.setOnClickListener(dialogClickListener);
			}
		}
	}

	protected abstract LevelsReward[] loadRewards();
}
