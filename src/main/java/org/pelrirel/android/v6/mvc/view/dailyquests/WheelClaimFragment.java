/*
 * Shows the outcome of a wheel spin: the reward amount and description, a claim button, a respin
 * button with its cost, and optionally a button that plays a video ad to multiply the reward.
 * Setup data comes only from the fragment arguments, and presses go to a weakly held
 * WheelClaimListener. Ad events arrive through the nested WheelAdCallback, which AdManager is
 * given in onResume. After an ad finishes completed or reports an error, the amount counts up to
 * reward times multiplier, a check mark pops in, and claimReward(true) follows 400 ms later. The
 * root view is disabled after an accepted press and re-enabled when the ad callback reports
 * availability or unavailability.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.HashMap;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.activity.UnityAdsMediatorActivity;
import org.pelrirel.android.v6.ads.AdManager;
import org.pelrirel.android.v6.ads.AdListener;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.CustomToast;
import org.pelrirel.android.v6.custom.view.group.IORelativeLayout;
import org.pelrirel.android.v6.custom.view.wheeloffortune.WheelPrizeMagnifier;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.dailyquests.WheelOfFortuneController;
import org.pelrirel.android.v6.mvc.controller.fyber.FyberController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.util.AnimationsUtil;
import org.pelrirel.android.v6.util.MapCacheHolder;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TextHelper;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public final class WheelClaimFragment extends Fragment implements View.OnClickListener, HoldingController.Callback {

	private IORelativeLayout rootView; // the root view of the fragment's UI
	private WheelPrizeMagnifier prizeMagnifier;
	private TextView amountText;
	private TextView messageText;
	private TextView rewardDescriptionText;
	private TextView respinCostText;
	private Button claimButton;
	private Button respinButton;
	private Button fyberButton;
	private ProgressBar fyberProgress;
	private ImageView fyberIcon;
	ImageView playIcon;
	ImageView adCheckedIcon;
	private View claimButtonContainer;
	private View claimContent;
	private View fyberContainer;
	/**
	 * Held weakly so the fragment does not keep the host alive. Every caller of getListener checks
	 * for null and skips the host when none is set or it has been collected.
	 */
	private WeakReference<WheelClaimListener> listener;
	/**
	 * Created with the fragment and registered with AdManager on each resume. Its handled flag
	 * lets only the first finish or error after a start take effect.
	 */
	WheelAdCallback adCallback = new WheelAdCallback(this);
	/**
	 * All stats reports go through it. Because it is assigned to a FyberController variable,
	 * WheelOfFortuneController must be a subtype of FyberController.
	 */
	WheelOfFortuneController controller;
	/**
	 * Starts from arg_ad_video_intent. onReady sets it from that argument again, onUnavailable
	 * clears it, and updateFyberVisibility shows or hides the ad container from it.
	 */
	private boolean adVideoEnabled;
	/**
	 * Read only when the ad option is on, otherwise it stays 0. It feeds the button text, the
	 * success message and the multiplied amount.
	 */
	private int multiplier;
	/**
	 * The base reward, kept so showMultiplierResult can count up from it.
	 */
	private long rewardAmount;

	/**
	 * claimReward and respin return whether the host took the press, and that result decides
	 * whether the root view is disabled.
	 */
	public interface WheelClaimListener {

		/**
		 * multiplied is false from the claim button and true only from the ad path, after the
		 * multiplier animation has run.
		 */
		boolean claimReward(boolean multiplied);

		boolean respin();

		void onAdRequested();

		void onViewResumed();

		void onSpinFinished();
	}

	/**
	 * Until this is called, getListener returns null, and presses, resumes and ad events skip the
	 * host.
	 */
	public final void setListener(WheelClaimListener claimListener) {
		// keeps a weak reference to the listener
		listener = new WeakReference<WheelClaimListener>(claimListener);
	}

	/**
	 * Builds the view from the arguments in this order: bitmap, respin flag and cost, reward
	 * amount and description, then the ad option with its multiplier, and finally a replay of any
	 * pending ad result.
	 */
	@SuppressLint("StringFormatMatches")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		rootView = (IORelativeLayout) inflater.inflate(R.layout.view_wheel_of_fortune_claim, container, false);

		// swallows clicks so they don't pass through to the views behind
		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		claimButton = (Button) rootView.findViewById(R.id.wheel_button_claim);
		claimButton.setOnClickListener(this);

		respinButton = (Button) rootView.findViewById(R.id.wheel_button_respin);
		respinButton.setOnClickListener(this);

		claimContent = rootView.findViewById(R.id.wheel_claim_content);

		amountText = (TextView) rootView.findViewById(R.id.wheel_claim_amount);
		rewardDescriptionText = (TextView) rootView.findViewById(R.id.wheel_claim_reward_description);
		prizeMagnifier = (WheelPrizeMagnifier) rootView.findViewById(R.id.wheel_of_fortune_magnifier);
		respinCostText = (TextView) rootView.findViewById(R.id.tv_wheel_respin_cost);

		Bundle args = getArguments();
		Bitmap bitmap = args.getParcelable("WHEEL_BITMAP");
		// With the bitmap removed, the arguments no longer hold it, so a second onCreateView on
		// these arguments reads null.
		args.remove("WHEEL_BITMAP");

		boolean canRespin = args.getBoolean("CAN_RESPIN");
		int respinCost = args.getInt("REPSIN_COST");
		rewardAmount = args.getLong("REWARD_AMOUNT");
		String reward = args.getString("arg_reward_description");
		// The full amount is formatted here; the ad path later counts it up using
		// NumberFormatter.getCompactFormat.
		String amount = NumberFormatter.formatNumber(rewardAmount);
		amountText.setText(amount);
		rewardDescriptionText.setText(reward);
		respinCostText.setText(NumberFormatter.formatObject(respinCost));
		// A missing CAN_RESPIN key reads false, which leaves respin disabled.
		respinButton.setEnabled(canRespin);

		prizeMagnifier.setWheelBitmap(bitmap);

		// After the magnifier's first pre-draw, the amount and the claim content each fade to full
		// alpha over 300 ms after a 500 ms delay. Each one is made visible only when its fade
		// starts.
		ViewUtils.runOnPreDraw(prizeMagnifier, new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				amountText.animate().setStartDelay(500)
						.setDuration(300)
						.setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationStart(Animator animation) {
								super.onAnimationStart(animation);
								amountText.setVisibility(View.VISIBLE);
							}
						}).alpha(1);

				claimContent.animate().setStartDelay(500)
						.setDuration(300)
						.setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationStart(Animator animation) {
								super.onAnimationStart(animation);
								claimContent.setVisibility(View.VISIBLE);
							}
						}).alpha(1);

				// Returning true lets the pending frame draw.
				return true;
			}
		});

		// Without this flag the ad button gets no click handler, the progress bar is never looked
		// up, and multiplier stays 0.
		adVideoEnabled = args.getBoolean("arg_ad_video_intent", false);
		messageText = (TextView) rootView.findViewById(R.id.wheel_claim_message);
		claimButtonContainer = rootView.findViewById(R.id.wheel_claim_btn_container);
		fyberContainer = rootView.findViewById(R.id.wheel_claim_fyber_container);
		fyberIcon = (ImageView) rootView.findViewById(R.id.wheel_of_fortune_fyber_icon);
		fyberButton = (Button) rootView.findViewById(R.id.wheel_of_fortune_btn_fyber);
		playIcon = (ImageView) rootView.findViewById(R.id.wheel_claim_fyber_iv_play);
		adCheckedIcon = (ImageView) rootView.findViewById(R.id.wheel_of_fortune_iv_ad_checked);
		if (adVideoEnabled) {
			ViewUtils.runOnGlobalLayout(fyberIcon, new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					AnimationsUtil.pulse(WheelClaimFragment.this.fyberIcon, true, 3000).start();
				}
			});
			fyberProgress = (ProgressBar) rootView.findViewById(R.id.wheel_claim_fyber_progress_fill);
			// The fill in onClick animates progress from 0 to this max of 1000.
			fyberProgress.setMax(FYBER_PROGRESS_MAX_VALUE);
			fyberButton.setOnClickListener(this);
			multiplier = args.getInt("arg_ad_video_multiplier");
			fyberButton.setText(getString(R.string.claim_multiplier, multiplier));
		}
		// Sets the ad container from the argument. The ad callback updates it again when it
		// reports.
		updateFyberVisibility();

		rootView.setEnabled(true);
		// Replays an ad result delivered elsewhere. The flag is removed so the replay happens
		// once, and onStart clears handled so the result is not ignored. The arguments are then
		// passed as a RESULT_OK intent with request code 777.
		if (args != null && args.getBoolean("handled_by_village")) {
			args.remove("handled_by_village");
			adCallback.onStart(args.getString("provider"));
			Intent intent = new Intent();
			intent.putExtras(args);
			handleAdResult(777, Activity.RESULT_OK, intent);
		}

		return rootView;
	}

	private static final int FYBER_PROGRESS_MAX_VALUE = 1000;

	/**
	 * Returns null when no listener was set or when it has been collected.
	 */
	final WheelClaimListener getListener() {
		return listener != null ? listener.get() : null;
	}

	/**
	 * A press the host rejects, a missing host or an unknown id leaves the root view enabled. An
	 * accepted claim or respin, and every ad press, disables it.
	 */
	@Override
	public void onClick(View v) {
		boolean clicked = false;
		int id = v.getId();
		if (id == R.id.wheel_button_claim) {
			WheelClaimListener listener = getListener();
			if (listener != null) {
				clicked = listener.claimReward(false);
			}
		} else if (id == R.id.wheel_button_respin) {
			WheelClaimListener listener = getListener();
			if (listener != null) {
				clicked = listener.respin();
			}
		} else if (id == R.id.wheel_of_fortune_btn_fyber) {
			// The ad opens only after the 2000 ms fill ends, and only if getActivity() then returns an
			// activity.
			clicked = true;
			FyberController statsController = controller;
			PelriRelV6App.getInstance();
			statsController.sendStatsWithOptionalCallback(2, 1, null);
			// Fills the bar from 0 to its max over 2000 ms, speeding up. This button only gets
			// this listener when the ad option is on, which is also the only case where
			// fyberProgress is set.
			ObjectAnimator fyberProgressAnimation = ObjectAnimator.ofInt(fyberProgress, "progress", 0, fyberProgress
					.getMax());
			AdManager.getRetryDelay();
			fyberProgressAnimation.setDuration(2000);
			fyberProgressAnimation.setInterpolator(new AccelerateInterpolator());
			fyberProgressAnimation.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					Activity activity = getActivity();
					if (activity != null) {
						// Active id 4 starts UnityAdsMediatorActivity with request code 777, the
						// same code handleAdResult accepts. Any other id shows the ad directly
						// through AdManager.
						if (AdManager.getActiveId() == 4) {
							MapCacheHolder.clearMapCache();
							Intent intent = new Intent(getActivity(), UnityAdsMediatorActivity.class);
							intent.putExtra("view_initializer", DailyQuestListener.class.getCanonicalName());
							activity.startActivityForResult(intent, 777);
						} else {
							AdManager.showAd(getActivity());
						}
						// Clearing handled lets the next finish or error pass markHandled; until
						// then those callbacks do nothing.
						adCallback.handled = false;
					}
				}
			});
			fyberProgressAnimation.start();
		}
		rootView.setEnabled(!clicked);
	}

	/**
	 * Only RESULT_OK with request code 777 is acted on. An ads_result of 4, which is also the
	 * default when the extra is missing, goes to onFinish. A result of 6 goes to onError, using
	 * the not-available text when no message is given. Any other value only stores completed. Both
	 * calls still pass through markHandled.
	 */
	public void handleAdResult(int resultCode, int result, Intent data) {
		if (result == Activity.RESULT_OK && resultCode == 777) {
			String provider = data.getStringExtra("provider");
			int adResult = data.getIntExtra("ads_result", 4);
			boolean completed = data.getBooleanExtra("ads_completed", false);
			String errorMessage = data.getStringExtra("errorMessage");
			adCallback.completed = completed;
			if (adResult == 4) {
				adCallback.onFinish(provider);
			} else if (adResult == 6) {
				if (errorMessage == null) {
					errorMessage = getString(R.string.not_available);
				}
				adCallback.onError(provider, errorMessage);
			}
		}
	}

	/**
	 * Does nothing before onCreateView has set the container. When the option is on, the bar is
	 * reset to 0 so an earlier fill does not show.
	 */
	private void updateFyberVisibility() {
		if (fyberContainer != null) {
			if (adVideoEnabled) {
				fyberContainer.setVisibility(View.VISIBLE);
				if (fyberProgress != null) {
					fyberProgress.setProgress(0);
				}
			} else {
				fyberContainer.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Registers adCallback again on every resume, then tells the host the view is back.
	 */
	@Override
	public void onResume() {
		super.onResume();
		AdManager.setListener(adCallback);
		WheelClaimListener listener = getListener();
		if (listener != null) {
			listener.onViewResumed();
		}
	}

	/**
	 * HoldingController callback. reportAdState passes this fragment only for ad state 2, which
	 * onFinish sends for an ad that was not completed. With a host present, this disables the root
	 * view, tells the host an ad was requested, sends stats and initializes AdManager with the
	 * activity. The model and data are not read.
	 */
	@Override
	public <E extends Serializable, C extends Controller> void onResult(Object model, Bundle data) {
		WheelClaimListener listener = getListener();
		if (listener != null) {
			rootView.setEnabled(false);
			listener.onAdRequested();
			FyberController statsController = controller;
			PelriRelV6App.getInstance();
			statsController.sendStatsWithOptionalCallback(1, 1, null);
			HashMap<String, String> extraParams = null;
			if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
				extraParams = new HashMap<>();
				extraParams.put("PARAM_ADS_TYPE", "TYPE_INTERSTITIAL_ADS");
			}
			AdManager.initialize(getActivity());
		}
	}

	/**
	 * Holds the fragment weakly. Each handler looks the fragment up and skips fragment work once
	 * it has been collected, although the aborted-video toast in onFinish is still shown.
	 */
	static final class WheelAdCallback extends AdListener.AdListenerAdapter {
		private WeakReference<WheelClaimFragment> fragmentRef;

		private WheelAdCallback(WheelClaimFragment activity) {
			fragmentRef = new WeakReference<>(activity);
		}

		private WheelClaimFragment getFragment() {
			return fragmentRef != null ? fragmentRef.get() : null;
		}

		/**
		 * Starts true, so finish or error events that come before onStart or before an ad press
		 * are ignored.
		 */
		volatile boolean handled = true;

		@Override
		public void onReady() {
			super.onReady();
			WheelClaimFragment fragment = getFragment();
			if (fragment != null) {
				WheelClaimListener listener = fragment.getListener();
				if (listener != null) {
					FyberController statsController = fragment.controller;
					PelriRelV6App.getInstance();
					statsController.sendStatsWithOptionalCallback(3, 1, null);
					// An available ad turns the ad option on, if the claim was created with it (only
					// then is its button set up); onUnavailable below turns it off. Both end by
					// re-enabling root.
					fragment.adVideoEnabled = fragment.getArguments().getBoolean("arg_ad_video_intent", false);
					fragment.updateFyberVisibility();
					listener.onSpinFinished();
					fragment.rootView.setEnabled(true);
				}
			}
		}

		@Override
		public void onUnavailable() {
			super.onUnavailable();
			WheelClaimFragment fragment = getFragment();
			if (fragment != null) {
				WheelClaimListener listener = fragment.getListener();
				if (listener != null) {
					FyberController statsController = fragment.controller;
					PelriRelV6App.getInstance();
					statsController.sendStatsWithOptionalCallback(3, 2, null);
					fragment.adVideoEnabled = false;
					fragment.updateFyberVisibility();
					listener.onSpinFinished();
					fragment.rootView.setEnabled(true);
				}
			}
		}

		@Override
		public void onStart(String provider) {
			super.onStart(provider);
			handled = false;
		}

		@Override
		public void onCompleted(final String provider) {
			super.onCompleted(provider);
		}

		@Override
		public void onFinish(String adSource) {
			super.onFinish(adSource);
			if (markHandled()) {
				if (completed) {
					showMultiplierResult(1);
				} else {
					reportAdState(2);
					CustomToast.show(PelriRelV6App.getInstance(), R.string.ads_video_aborted,
							1);
				}
			}
		}

		@Override
		public void onError(String adSource, String errorMessage) {
			super.onError(adSource, errorMessage);
			if (markHandled()) {
				showMultiplierResult(3);
				WheelClaimFragment fragment = getFragment();
				if (fragment != null) {
					String message = errorMessage == null ?
							fragment.getResources().getString(R.string.ui_unexpected_error) : errorMessage;
					message += TextHelper.newline +
							fragment.getResources().getString(R.string.video_ad_error_positive);
					CustomToast.show(PelriRelV6App.getInstance(), message);
				}
			}
		}

		/**
		 * Runs in a chain: disable the ad button, show the success text, hide the claim buttons
		 * and cost, and count the amount up. The play icon then shrinks, the check mark pops in,
		 * and claimReward(true) runs 400 ms later.
		 */
		@SuppressLint("StringFormatMatches")
		private void showMultiplierResult(int adResult) {
			final WheelClaimFragment fragment = getFragment();
			if (fragment != null) {
				reportAdState(adResult);
				fragment.fyberButton.setEnabled(false);
				fragment.messageText.setText(fragment.getString(R.string.claim_multiplier_success_msg, fragment.multiplier));
				fragment.claimButtonContainer.setVisibility(View.GONE);
				fragment.respinCostText.setVisibility(View.GONE);
				final AnimatorListenerAdapter showCheckListener = new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator anim) {
						super.onAnimationEnd(anim);
						// The scale is set to 0 before the icon becomes visible, so the check mark
						// grows from nothing instead of appearing at full size.
						fragment.adCheckedIcon.setScaleX(0);
						fragment.adCheckedIcon.setScaleY(0);
						fragment.adCheckedIcon.setVisibility(View.VISIBLE);
						AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										// The host is looked up again after the delay, because it
										// may have been collected by then.
										WheelClaimListener listener = fragment.getListener();
										if (listener != null) {
											listener.claimReward(true);
										}
									}
								}, 400);
							}
						};
						fragment.adCheckedIcon.animate().scaleX(1).scaleY(1)
								.setInterpolator(new OvershootInterpolator())
								.setDuration(AnimationsUtil.shortDuration)
								.setListener(animatorListener);
					}
				};
				final AnimatorListenerAdapter textColorAnimationEndListener = new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						fragment.playIcon.animate().scaleX(0).scaleY(0).setDuration(AnimationsUtil.shortDuration).setInterpolator(new AnticipateInterpolator()).setListener(showCheckListener);
					}
				};
				// For example, a reward of 2500 with a multiplier of 3 counts up from 2500 to
				// 7500, starting after 500 ms.
				long newAmount = fragment.rewardAmount * fragment.multiplier;
				NumberFormat format = NumberFormatter.getCompactFormat();
				AnimationsUtil.animateValue(fragment.amountText, fragment.rewardAmount, newAmount,
						AnimationsUtil.mediumDuration, 500, new AccelerateInterpolator(),
						format, textColorAnimationEndListener);
			}
		}

		/**
		 * Only state 2 is sent with the fragment as callback, whose method is onResult; states 1
		 * and 3 are sent with no callback.
		 */
		private void reportAdState(int adResult) {
			final WheelClaimFragment fragment = getFragment();
			if (fragment != null) {
				if (adResult == 2) {
					WheelOfFortuneController wheelController = fragment.controller;
					PelriRelV6App.getInstance();
					wheelController.sendStatsWithOptionalCallback(4, adResult, fragment);
				} else {
					FyberController statsController = fragment.controller;
					PelriRelV6App.getInstance();
					statsController.sendStatsWithOptionalCallback(4, adResult, null);
				}
			}
		}

		/**
		 * Test-and-set under the object lock: it returns true only for the first call after
		 * handled was cleared, so each ad start yields one result even if both finish and error
		 * arrive.
		 */
		private synchronized boolean markHandled() {
			boolean tmp = !handled;
			handled = true;
			return tmp;
		}
	}
}
