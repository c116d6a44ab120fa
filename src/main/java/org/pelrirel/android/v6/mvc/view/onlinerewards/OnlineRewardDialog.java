/*
 * Shows an online reward dialog that either counts down to the next reward or lists the rewards
 * ready to claim. newInstance packs the reward id and remaining seconds into the arguments and
 * keeps the claim listener. onCreate makes the dialog the controller's update callback, so results
 * of openReward and takeOnlineReward come back through onResult. onCreateView picks the reward
 * artwork by store and by whether time remains, then either starts the countdown or requests the
 * reward data at once. updateTimer switches between the timer and the claim button with its grid,
 * and onDestroyView clears the countdown.
 */
package org.pelrirel.android.v6.mvc.view.onlinerewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.CustomToast;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.onlinerewards.OnlineRewardsController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.onlineReward.OnlineClaimedRewardEntity;
import org.pelrirel.android.v6.mvc.entity.onlineReward.OnlineRewardEntity;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.TimeUtil;
import org.pelrirel.android.v6.util.ViewHolders;
import org.kingdomsonline.android.cafebazaar.R;

public class OnlineRewardDialog extends
		EntityDialog<OnlineRewardEntity, OnlineRewardsController> implements
		HoldingController.Callback {
	/**
	 * Argument keys that onCreateView reads back. The time left is stored in seconds.
	 */
	public static String timeLeftArg = "arg_time_left";
	public static String onlineRewardsIdArg = "arg_online_rewards_id";
	private OnlineRewardEntity.OnlineReward[] rewards;

	private View timerView;
	private TextView timerText;
	private IOButton claimButton;
	private GridView rewardsGrid;
	/**
	 * Set by newInstance and called in onResult after a successful claim. It may be null.
	 */
	private RewardClaimListener listener12;
	private CountdownManager countDownTimer;
	private AnimationLayerImageView rewardImage;
	private CountdownManager.TickListener countDownListener;

	public static OnlineRewardDialog newInstance(int onlineRewardsId,
			long timeLeft, RewardClaimListener listener) {
		OnlineRewardDialog dialog = DialogFactory
				.createConfiguredEntityDialog(OnlineRewardDialog.class, null,
						ControllerFactory
								.createDialogController(OnlineRewardDialog.class),
						null, null);

		Bundle args = new Bundle();
		args.putLong(timeLeftArg, timeLeft);
		args.putInt(onlineRewardsIdArg, onlineRewardsId);
		dialog.setArguments(args);
		dialog.setStyle(STYLE_NORMAL, R.style.TutorialDialog);
		dialog.listener12 = listener;
		return dialog;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (controller != null) {
			controller.updateCallback = this;
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.online_rewards_dialog, null);
		// Taps on the background dismiss the dialog. The frame, the reward image and the bubble
		// are made clickable below, so taps on them are consumed and never reach this listener.
		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				dismissAllowingStateLoss();
			}
		});
		RelativeLayout layout = (RelativeLayout) rootView.findViewById(
				R.id.dialog_frame_layout);
		layout.setClickable(true);
		AnimationLayerImageView rewardImageView = (AnimationLayerImageView) rootView.findViewById(
				R.id.dialog_tutorial_reward_image);
		rewardImageView.setClickable(true);
		layout = (RelativeLayout) rootView.findViewById(R.id.bubble_message);
		layout.setClickable(true);

		claimButton = (IOButton) rootView.findViewById(
				R.id.dialog_claim_button);
		rewardsGrid = (GridView) rootView.findViewById(
				R.id.rewards_grid_view);
		Bundle args = this.getArguments();

		long timeLeft = args.getLong(timeLeftArg);
		// Declared final so the click and countdown listeners below can capture it.
		final int rewardId = args.getInt(onlineRewardsIdArg);
		rewardImage = (AnimationLayerImageView) rootView
				.findViewById(R.id.dialog_tutorial_reward_image);
		// The KINGDOMS store shows a static image scaled to 85%, using the closed variant while
		// time remains. Other stores play a raw animation at full scale instead.
		if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.KINGDOMS)) {
			rewardImage.setScaleY(0.85f);
			rewardImage.setScaleX(0.85f);
			if (timeLeft > 0) {
				rewardImage.setImageResource(R.drawable.img_advisor_prize_closed);
			} else {
				rewardImage.setImageResource(R.drawable.img_advisor_prize);
			}

		} else {
			rewardImage.setScaleY(1);
			rewardImage.setScaleX(1);

            int animationFile = timeLeft > 0 ? R.raw.tutorial_reward_closed : R.raw.tutorial_girl_reward;
            rewardImage.releaseAnimation();
            final int rawResId = animationFile;
            // The animation starts only once the view has a measured size, because its pivot comes
            // from the view's width and height. It plays reversed at 24 frames per second.
            ViewHolders.onSizeReady(rewardImage, new ViewHolders.OnSizeListener() {
                @Override
                public final void onSize(int width, int height) {
                    AnimationFactory.AnimationOptions animationOptions = new AnimationFactory.AnimationOptions(rawResId);
                    animationOptions.setPivot(width, height);
                    animationOptions.reversed = true;
                    animationOptions.frameRate = 24;
                    rewardImage.playAnimation(animationOptions);
                }
            });
        }


		timerView = rootView.findViewById(R.id.timer_view);
		timerText = (TextView) rootView.findViewById(R.id.timer_text_view);
		// A positive time shows the countdown. Zero or less asks the controller for the reward
		// data, and the OnlineRewardEntity result fills the grid in onResult.
		if (timeLeft > 0) {
			updateTimer(rewardId, timeLeft);
		} else {
			controller.openReward(rewardId);
		}
		ImageButton closeButton = (ImageButton) rootView
				.findViewById(R.id.close_id);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				dismiss();
			}
		});
		IOButton mClaimButton = (IOButton) rootView
				.findViewById(R.id.dialog_claim_button);

		mClaimButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
                controller
                        .takeOnlineReward(rewardId);
			}
		});

		return rootView;
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(
			Object data, Bundle params) {
		// The reward data may again carry a positive timeLeft. In that case the timer is shown and
		// the grid stays hidden, even though its adapter is set.
		if (data instanceof OnlineRewardEntity) {
			OnlineRewardEntity resultData = (OnlineRewardEntity) data;
			updateTimer(resultData.onlineRewardId, resultData.timeLeft);
			rewards = resultData.onlineRewards;
			if (rewards != null) {
				OnlineRewardsAdapter onlineRewardsAdapter = new OnlineRewardsAdapter(
						rewards);
				rewardsGrid.setAdapter(onlineRewardsAdapter);
			}
		} else if (data instanceof OnlineClaimedRewardEntity) {
			OnlineClaimedRewardEntity rewardEntity = (OnlineClaimedRewardEntity) data;
			// On a successful claim the listener is notified when one was set through
			// newInstance. The dialog is dismissed only while still attached.
			if (rewardEntity.isSuccessfull) {
				CustomToast.show(PelriRelV6App.getInstance(), rewardEntity.tostMessage);
				if (listener12 != null) {
					listener12.onRewardClaimed();
				}
				if (getActivity() != null && getFragmentManager() != null) {
					dismissAllowingStateLoss();
				}
			}
		}
	}

	/**
	 * Switches between two states. With time left, the timer is visible and the claim button and
	 * grid are gone; otherwise it is the reverse. For a timeLeft of 90 seconds, the countdown runs
	 * from 90000 ms. The tick listener and the manager are built only on the first call, so any
	 * later call keeps the rewardId captured at that point.
	 */
	private void updateTimer(final int rewardId, long timeLeft) {
		if (timeLeft > 0) {
			timerView.setVisibility(View.VISIBLE);
			claimButton.setVisibility(View.GONE);
			rewardsGrid.setVisibility(View.GONE);
			// Change from seconds to milliseconds
			timeLeft = timeLeft * 1000;
			String timerString = TimeUtil.formatDurationWithHours(timeLeft,
					true);
			timerText.setText(timerString);

			if (countDownTimer == null) {
				countDownListener = new CountdownManager.TickListener() {

					@Override
					public final void onTimerFinished(int id) {
						controller
								.openReward(rewardId);
					}
				};
				countDownTimer = new CountdownManager(countDownListener);
			}
			// Replace any running reward countdown (timer id 77)
			countDownTimer.removeTimer(77);
			countDownTimer.addTimer(new CountdownManager.CountdownEntry(timeLeft, 77, timerText));

		} else {
			timerView.setVisibility(View.GONE);
			claimButton.setVisibility(View.VISIBLE);
			rewardsGrid.setVisibility(View.VISIBLE);

		}

	}

	@Override
    public final void onDestroyView() {
        // Clears the countdown's timers before the views are torn down. The manager is null if no
        // countdown was ever started.
        if (countDownTimer != null) {
            countDownTimer.clear();
        }
        super.onDestroyView();
    }

	@Override
	public final Bundle notifyCloseCallbacks() {
		return null;
	}

	/**
	 * Implemented by whoever opens the dialog, to react once a reward has been claimed
	 * successfully.
	 */
	public interface RewardClaimListener {
		void onRewardClaimed();
	}
}
