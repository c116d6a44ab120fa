/*
 * Shows a barbarian special offer with a countdown, lets the player pay diamonds to claim its
 * chest, then turns the same dialog into a reward screen. newInstance stores the offer and the
 * claim listener as fields. onContentReady binds the views and builds a VillageMainController that
 * has this dialog as its update callback. onCreateView then fills in the offer and starts the
 * countdown. A successful claim reaches onResult, which stops the timer, shows the four resource
 * rewards and rewires the button. notifyCloseCallbacks cancels the timer on every teardown path.
 */
package org.pelrirel.android.v6.mvc.view.barbarians;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationCache;
import org.pelrirel.android.v6.animation.flashanimation.FlaPlayer;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.FlashAnimationDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.village.VillageMainController;
import org.pelrirel.android.v6.mvc.entity.barbarians.BarbarianSpecialOfferClaimedEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.barbarians.BarbarianSpecialOfferAsyncService;
import org.pelrirel.android.v6.mvc.view.premium.DiamondsDialog;
import org.pelrirel.android.v6.timer.TextCountdownTimer;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewHolders;
import org.kingdomsonline.android.cafebazaar.R;

public final class BarbarianOfferDialog
		extends ButtonDialog
		implements HoldingController.Callback {

	private TextView messageText;
	ImageView chestImage;
	private TextView bonusInfoText;
	private LinearLayout bonusesContainer;
	private TextView chestInfoText;
	private RelativeLayout timerContainer;
	private TextView timerText;
	private TextView diamondsText;
	private IOButton buyButton;
	private TextView woodRewardText;
	private TextView ironRewardText;
	private TextView stoneRewardText;
	private TextView goldRewardText;
	/**
	 * Set only by newInstance and not kept in the arguments bundle, so it is null in a dialog
	 * rebuilt by the system.
	 */
	private VillageEntity.BarbarianSpecialOfferEntity offerEntity;

	VillageMainController controller;
	private TextCountdownTimer countDownTimer;
	/**
	 * Told once per claim path, after this dialog is dismissed.
	 */
	ClaimListener claimListener;

	public static BarbarianOfferDialog newInstance(
			VillageEntity.BarbarianSpecialOfferEntity offerEntity,
			ClaimListener claimListener) {
		BarbarianOfferDialog dialog = new BarbarianOfferDialog();
		dialog.offerEntity = offerEntity;
		dialog.claimListener = claimListener;
		// The title, layout and non-cancelable flag go in under the keys the ButtonDialog base
		// reads.
		Bundle args = new Bundle();
		args.putInt("title_txt_id", R.string.barbarian_offer_title);
		args.putInt("layout_r_id", R.layout.dialog_barbarian_offer);
		args.putBoolean("canceable", false);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public void onContentReady(View view) {
		super.onContentReady(view);
		applyContentPadding();
		// Each content build creates its own controller. Registering the dialog as updateCallback
		// is how onResult gets wired in, and the activity must implement
		// Controller.ControllerListener or this cast throws.
		controller = new VillageMainController();
		controller.updateCallback = this;
		controller.listener = (Controller.ControllerListener) getActivity();
		messageText = (TextView) view.findViewById(R.id.message_text_view);
		chestImage = (ImageView) view.findViewById(R.id.chest_image_view);
		bonusInfoText = (TextView) view.findViewById(R.id.bonus_info_text_view);
		bonusesContainer = (LinearLayout) view.findViewById(R.id.bonuses_container);
		chestInfoText = (TextView) view.findViewById(R.id.chest_info_text_view);
		timerContainer = (RelativeLayout) view.findViewById(R.id.timer_container);
		timerText = (TextView) view.findViewById(R.id.timer_text_view);
		diamondsText = (TextView) view.findViewById(R.id.diamonds_text_view);
		buyButton = (IOButton) view.findViewById(R.id.barbarian_offer_buy_button);
		// This first listener handles the purchase, and onResult replaces it with one that only
		// closes the reward screen.
		buyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With enough diamonds (for example 120 available and a price of 100) the claim
				// request is sent for the chest id. With fewer, a DiamondsDialog is shown instead.
				if (offerEntity.availableDiamonds >= offerEntity.price) {
					AsyncServiceFactory.createAsyncService(BarbarianSpecialOfferAsyncService.class,
							new VillageMainController.ClaimBarbarianOfferCallback(controller, controller.listener))
							.claimBarbarianOffer(offerEntity.chestId);
				} else {
					// availableDiamonds is narrowed to int here, so it must fit in an int.
					Bundle args = DiamondsDialog.createBuyArgs(
							(int) offerEntity.availableDiamonds, offerEntity.price);
					DialogFactory
							.createDialogOfClass(DiamondsDialog.class, args,
									new ButtonClickListener() {
										@Override
										public void onButtonClick(ButtonDialog dialog, Bundle resultData, int buttonId) {
											// Choosing the buy option closes this offer before the
											// diamond shop opens, so the offer does not stay
											// underneath it.
											dismiss();
											controller.openBuyDiamonds();
										}
									})
							.show(getFragmentManager(), "not_enough_diamonds");
				}
			}
		});

		woodRewardText = bindRewardView(view, R.id.wood_reward, DailyQuestsEntity.ProgressItem.RewardType.WOOD);
		ironRewardText = bindRewardView(view, R.id.iron_reward, DailyQuestsEntity.ProgressItem.RewardType.IRON);
		stoneRewardText = bindRewardView(view, R.id.stone_reward, DailyQuestsEntity.ProgressItem.RewardType.STONE);
		goldRewardText = bindRewardView(view, R.id.gold_reward, DailyQuestsEntity.ProgressItem.RewardType.GOLD);
	}

	/**
	 * Looks up the same reward container twice, once for its icon and once for its label. The icon
	 * comes from the daily-quest reward type, and the label is returned so onResult can write the
	 * amount.
	 */
	private static TextView bindRewardView(View parentView, int rewardViewId,
			DailyQuestsEntity.ProgressItem.RewardType rewardType) {
		final ImageView flagImageView = (ImageView) ViewHolders.getChildView(parentView.findViewById(rewardViewId),
				R.id.resource_flag_iv);
		flagImageView.setScaleType(ImageView.ScaleType.FIT_START);
		int resId = IconResolver.getDailyQuestRewardIcon(rewardType);
		flagImageView.setImageResource(resId);
		return (TextView) ViewHolders.getChildView(parentView.findViewById(rewardViewId), R.id.resource_flag_tv);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Relies on onContentReady having bound the view fields by the time the base view is
		// built, since every line below uses them.
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// offerEntity is set only as a field by newInstance and is never put in the arguments. A
		// dialog re-created from its arguments has no offer, so dismiss() is called and the bare view is
		// returned.
		if (offerEntity == null) {
			dismiss();
			return v;
		}
		// The bonus area is hidden but keeps its space, so the layout does not shift when onResult
		// makes it visible.
		bonusesContainer.setVisibility(View.INVISIBLE);
		bonusInfoText.setVisibility(View.INVISIBLE);
		messageText.setText(R.string.barbarian_offer_message);
		buyButton.setText(R.string.claim);
		diamondsText.setText(NumberFormatter.formatObject(offerEntity.price));
		// Aligns the chest text to the reading direction: END for right-to-left locales, START
		// otherwise.
		if (LocaleUtil.rtl) {
			chestInfoText.setGravity(Gravity.END);
		} else {
			chestInfoText.setGravity(Gravity.START);
		}
		// Change the chest image
		chestImage.setImageResource(R.drawable.img_barbarian_chest_closed);
		long timeLeft = offerEntity.timeLeft;
		// A timeLeft of zero or less starts no timer and leaves timerText untouched.
		if (timeLeft > 0) {
			// timeLeft is in seconds and the timer takes milliseconds, so 90 becomes 90000. On
			// finish it calls dismissAllowingStateLoss(), which cancels this timer before calling super.
			countDownTimer = new TextCountdownTimer(timeLeft * 1000L, new TextCountdownTimer.FinishListener() {
				@Override
				public void onCountdownFinished() {
					dismissAllowingStateLoss();
				}
			});
			countDownTimer.setView(timerText);
			countDownTimer.start();
		}
		// Builds the highlighted phrase from the up-to text and the multiplier. For multiplier 5
		// this is the up-to text followed by a space and 5.
		String multiplierRange = LocaleUtil.format("%s %s", getString(R.string.temple_up_to),
				offerEntity.maxMultiplier);
		// Rewrites any second placeholder into the first, so every placeholder in the info string
		// gets the same phrase.
		String chestInfoString = LocaleUtil.format(getString(R.string.barbarian_offer_info).replace("%2$s", "%1$s"), multiplierRange);
		// indexOf finds only the first occurrence, so only that copy is highlighted.
		int multiplierStart = chestInfoString.indexOf(multiplierRange);
		int multiplierEnd = multiplierStart + multiplierRange.length();
		// This holds whenever the phrase is non-empty. If the phrase is missing from the text,
		// highlightRange catches the bad range and shows the text without styling.
		if (multiplierEnd > multiplierStart) {
			highlightRange(chestInfoString, multiplierStart, multiplierEnd, chestInfoText);
		} else {
			chestInfoText.setText(chestInfoString);
		}

		return v;
	}

	@Override
	public <T extends Serializable, U extends Controller> void onResult(Object entity, Bundle viewState) {
		// Any other result type, including null, leaves the offer screen unchanged.
		if (entity == null || !(entity instanceof BarbarianSpecialOfferClaimedEntity)) {
			return;
		}
		// Once the claim succeeds, the countdown is stopped so its finish cannot call dismissAllowingStateLoss() on the
		// reward screen.
		notifyCloseCallbacks();

		final BarbarianSpecialOfferClaimedEntity claimedEntity = (BarbarianSpecialOfferClaimedEntity) entity;
		// The timer, price and chest info are removed with GONE, and the bonus views reserved as
		// INVISIBLE in onCreateView are revealed.
		timerContainer.setVisibility(View.GONE);
		diamondsText.setVisibility(View.GONE);
		chestInfoText.setVisibility(View.GONE);
		bonusesContainer.setVisibility(View.VISIBLE);
		bonusInfoText.setVisibility(View.VISIBLE);

		messageText.setText("");
		buyButton.setText(R.string.ok);

		buyButton.setBackgroundResource(R.drawable.button_default_selector_small);
		buyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With animations on, playback starts after an 80 ms delay. With them off, the
				// dialog closes and the listener is told right away.
				if (AnimationSettings.isEnabled()) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							AnimationFactory.AnimationOptions options
									= new AnimationFactory.AnimationOptions(R.raw.hoard_chest_claim);
							// The array holds the x and y that getLocationOnScreen fills in, and
							// they set where the animation is placed.
							final int viewLocationOnScreen = 2;
							int[] location = new int[viewLocationOnScreen];
							chestImage.getLocationOnScreen(location);
							// The chest's width and height are passed as the animation pivot.
							options.setPivot(chestImage.getWidth(), chestImage.getHeight());
							options.setPosition(location[0], location[1]);
							options.frameRate = 30;
							FlashAnimationDialog dialog = FlashAnimationDialog.newInstance(
									options, new FlaPlayer.FlaEventListener() {
										@Override
										public void onPlaybackPaused() {
											// The reward flow is finished when playback pauses,
											// not when it resumes.
											dismiss();
											claimListener.onClaimed();
										}

										@Override
										public void onPlaybackResumed() {
										}
									}, FLAAnimationCache.getAnimation(R.raw.hoard_chest_claim));
							// If there is no fragment manager, the animation is skipped. The claim
							// still completes with dismiss() and onClaimed(), the same as when animation
							// is off.
							FragmentManager fragmentManager = getFragmentManager();
							if (fragmentManager != null) {
								dialog.show(fragmentManager, "ClaimRewardAnimationDialog");
							} else {
								dismiss();
								claimListener.onClaimed();
							}
						}
					}, 80L);
				} else {
					dismiss();
					claimListener.onClaimed();
				}

			}
		});

		// Change the chest image
		chestImage.setImageResource(R.drawable.img_barbarian_chest_open);
		woodRewardText.setText(NumberFormatter.formatObject(claimedEntity.woodReward));
		ironRewardText.setText(NumberFormatter.formatObject(claimedEntity.ironReward));
		stoneRewardText.setText(NumberFormatter.formatObject(claimedEntity.stoneReward));
		goldRewardText.setText(NumberFormatter.formatObject(claimedEntity.goldReward));
		String rewardMessage = LocaleUtil.format(getString(R.string.barbarian_offer_reward_message),
				claimedEntity.multiplier);
		// Highlight the last two characters of the reward message
		final int suffixLen = 2;
		highlightRange(rewardMessage, rewardMessage.length() - suffixLen, rewardMessage.length(), bonusInfoText);
		// The close button is hidden, so the OK button is the only way out of the reward screen.
		hideCloseButton();
	}

	/**
	 * Does nothing for null or empty text. A range that setSpan rejects only prints the stack
	 * trace, and the text is still set without the spans, so a bad index never leaves the view
	 * empty.
	 */
	private static void highlightRange(String text, int start, int end, TextView targetView) {
		if (text != null && !text.equals("")) {
			Spannable spannable = new SpannableStringBuilder(text);
			try {
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.WHITE);
				StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
				spannable.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				spannable.setSpan(styleSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
			targetView.setText(spannable);
		}
	}

	/**
	 * Cancels and clears the countdown. Because the field is cleared, repeat calls from the
	 * teardown overrides below do nothing.
	 */
	private void notifyCloseCallbacks() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	@Override
	public void onDestroyView() {
		notifyCloseCallbacks();
		super.onDestroyView();
	}

	@Override
	public void dismissAllowingStateLoss() {
		notifyCloseCallbacks();
		super.dismissAllowingStateLoss();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		notifyCloseCallbacks();
		super.onDismiss(dialog);
	}

	public interface ClaimListener {
		void onClaimed();
	}
}
