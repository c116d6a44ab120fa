package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.wheeloffortune.RotaryWheelSelector;
import org.pelrirel.android.v6.custom.view.wheeloffortune.WheelOfFortune;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.dailyquests.WheelOfFortuneController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneSpinEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.dailyquests.WheelOfFortuneAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.AnimationEndAdapter;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ResourceType;
import org.pelrirel.android.v6.util.Unit;
import org.kingdomsonline.android.cafebazaar.R;

import java.io.Serializable;

/**
 * Wheel of fortune screen. The wheel page shows the wheel, the spin points, the spins left and
 * the chests. A spin turns the wheel until the server's sector is set; once the prize is revealed
 * the claim page (WheelClaimFragment) slides in, and a claim or respin slides back to the wheel.
 * Input stays off while such a sequence runs, until onSequenceFinished.
 */
public class DailyQuestListener extends
		BaseViewFragment<WheelOfFortuneEntity, WheelOfFortuneController> implements
		WheelClaimFragment.WheelClaimListener, RotaryWheelSelector.SpinListener,
		HoldingController.Callback {

	private static final String CLAIM_TAG = "wheel_claim";

	ViewGroup container;
	View currentPage;
	View nextPage;
	private View wheelPage;
	WheelOfFortune wheelOfFortune;
	private WheelSection wheelSection;
	private ChestSection chestSection;

	@Override
	protected int getLayoutId() {
		return R.layout.view_wheel_of_fortune;
	}

	@Override
	protected String getTitle() {
		return getStringSafely(R.string.title_wheel_of_fortune);
	}

	@Override
	protected boolean hasTitleBar() {
		return true;
	}

	@Override
	protected void onViewReady(View view) {
		container = (ViewGroup) view.findViewById(R.id.container);
		// The wheel page is the layout's own view_container, not the base view's of the same id.
		wheelPage = container.findViewById(R.id.view_container);
		currentPage = wheelPage;
		nextPage = view.findViewById(R.id.content);
		wheelOfFortune = (WheelOfFortune) view.findViewById(R.id.wheel_layout);
		wheelOfFortune.setListener(this);
		wheelOfFortune.wheel.setWaitForResultOnSpin(true);
		wheelSection = new WheelSection(this, view);
		chestSection = new ChestSection(this, view);
		controller.updateCallback = this;
	}

	@Override
	protected void refreshContent() {
		// The wheel takes an adapter only with one prize per sector.
		if (model.wheelPrizes != null) {
			PrizeAdapter adapter = new PrizeAdapter(model.wheelPrizes);
			wheelOfFortune.setAdapter(adapter);
			// The wheel builds its sectors on the adapter's change notification.
			adapter.notifyDataSetChanged();
			wheelOfFortune.setSector(model.currentSector);
		}
		wheelSection.bind(model);
		chestSection.bind(model);
		// A new state after a claim brings the wheel page back.
		if (currentPage != wheelPage && !model.canClaim) {
			removeClaimPage();
			slideToNext(currentPage, nextPage, null);
			wheelOfFortune.animatePrizes(new ChainedAnimationEndListener(wheelSection, null, true), 0);
		}
	}

	/**
	 * Spins the wheel and asks the server for the sector; respin pays for another turn of the same
	 * spin.
	 */
	final void requestSpin(boolean respin) {
		disableRootView();
		wheelOfFortune.wheel.spin(1);
		WheelOfFortuneAsyncService service = AsyncServiceFactory.createAsyncService(
				WheelOfFortuneAsyncService.class,
				new WheelOfFortuneController.SpinCallback(controller, controller.listener));
		if (respin) {
			service.respin();
		} else {
			service.spin();
		}
	}

	/**
	 * The spin reply: the won sector stops the wheel, whose prize reveal then opens the claim page.
	 */
	@Override
	public <E extends Serializable, C extends Controller> void onResult(Object result, Bundle bundle) {
		if (result instanceof WheelOfFortuneSpinEntity) {
			WheelOfFortuneSpinEntity spin = (WheelOfFortuneSpinEntity) result;
			showEntityMessages(spin);
			model.currentSector = spin.win;
			model.spinsLeft = spin.spinCount;
			model.spinPoints = spin.spinPoints;
			model.diamondsLeft = spin.diamondsLeft;
			model.canRespin = spin.canRespin;
			model.canGenerate = spin.canGenerate;
			model.claimBonus = spin.claimBonus;
			model.canClaim = true;
			prepareClaim();
			wheelOfFortune.setReward(model.currentSector);
		}
	}

	/**
	 * Puts the claim page for the current sector's prize, still hidden, into the next page.
	 */
	final void prepareClaim() {
		WheelOfFortuneEntity.WheelPrize prize = model.wheelPrizes[model.currentSector];
		Bundle args = new Bundle();
		wheelOfFortune.setDrawingCacheEnabled(true);
		Bitmap wheel = wheelOfFortune.getDrawingCache();
		args.putParcelable("WHEEL_BITMAP", wheel != null ? Bitmap.createBitmap(wheel) : null);
		wheelOfFortune.setDrawingCacheEnabled(false);
		args.putBoolean("CAN_RESPIN", model.canRespin);
		args.putInt("REPSIN_COST", model.respinCost);
		args.putLong("REWARD_AMOUNT", prize.amount);
		args.putString("arg_reward_description", prize.description);
		WheelOfFortuneEntity.ClaimBonus bonus = model.claimBonus;
		// As in the tavern, the video bonus needs the store's ad platform too.
		args.putBoolean("arg_ad_video_intent", bonus != null && bonus.isAvailable
				&& ReleaseConfigurations.currentStore.isFeatureSupported(ReleaseConfigurations.Feature.AD_PLATFORM));
		args.putInt("arg_ad_video_multiplier", bonus != null ? bonus.multiplier : 1);
		WheelClaimFragment claim = new WheelClaimFragment();
		claim.setArguments(args);
		claim.setListener(this);
		claim.controller = controller;
		getChildFragmentManager().beginTransaction().replace(R.id.content, claim, CLAIM_TAG)
				.commitAllowingStateLoss();
	}

	private void removeClaimPage() {
		android.support.v4.app.Fragment claim = getChildFragmentManager().findFragmentByTag(CLAIM_TAG);
		if (claim != null) {
			getChildFragmentManager().beginTransaction().remove(claim).commitAllowingStateLoss();
		}
	}

	/**
	 * Slides from one page to the other; the pages then swap roles.
	 */
	final void slideToNext(final View from, final View to, Animation.AnimationListener listener) {
		Animation out = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, -1, Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 0);
		Animation in = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 0);
		out.setDuration(300);
		in.setDuration(300);
		in.setAnimationListener(listener);
		to.setVisibility(View.VISIBLE);
		from.startAnimation(out);
		to.startAnimation(in);
		from.setVisibility(View.GONE);
		currentPage = to;
		nextPage = from;
	}

	/** Ends a spin, claim or chest sequence: input is back. */
	final void onSequenceFinished() {
		enableRootView();
		enableLayout();
	}

	@Override
	public void onSpinStarted() {
		wheelSection.holder.spinButton.setEnabled(false);
	}

	@Override
	public void onPrizeRevealed(int sector) {
		// A short pulse of the wheel, then the claim page slides in and the sequence ends.
		Animation pulse = new ScaleAnimation(1f, 1.05f, 1f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		pulse.setDuration(200);
		pulse.setRepeatCount(1);
		pulse.setRepeatMode(Animation.REVERSE);
		pulse.setAnimationListener(new DelayedAnimationEndAdapter(this, new AnimationEndAdapter() {
			@Override
			public void onAnimationEnd(Animation animation) {
				onSequenceFinished();
			}
		}));
		wheelOfFortune.startAnimation(pulse);
	}

	@Override
	public boolean claimReward(boolean multiplied) {
		disableRootView();
		// The server knows whether the ad bonus was earned; the claim itself is the same call.
		controller.claimPrize2(null, null);
		return true;
	}

	@Override
	public boolean respin() {
		if (!model.canRespin) {
			return false;
		}
		if (model.diamondsLeft < model.respinCost) {
			showNotEnoughDiamondsDialog((int) model.diamondsLeft, model.respinCost);
			return false;
		}
		removeClaimPage();
		slideToNext(currentPage, nextPage, null);
		wheelOfFortune.animatePrizes(null, 0);
		requestSpin(true);
		return true;
	}

	@Override
	public void onAdRequested() {
		setLoadingVisible(true);
	}

	@Override
	public void onViewResumed() {
		setLoadingVisible(false);
	}

	@Override
	public void onSpinFinished() {
		onSequenceFinished();
	}

	/** Sector views of the wheel: the prize icon over its amount. */
	final class PrizeAdapter extends BaseAdapter {
		private final WheelOfFortuneEntity.WheelPrize[] prizes;

		PrizeAdapter(WheelOfFortuneEntity.WheelPrize[] prizes) {
			this.prizes = prizes;
		}

		@Override
		public int getCount() {
			return prizes.length;
		}

		@Override
		public Object getItem(int position) {
			return prizes[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout sector = (LinearLayout) convertView;
			if (sector == null) {
				sector = new LinearLayout(parent.getContext());
				sector.setOrientation(LinearLayout.VERTICAL);
				sector.setGravity(Gravity.CENTER_HORIZONTAL);
				ImageView icon = new ImageView(parent.getContext());
				icon.setId(R.id.iv_wheel_prize_icon);
				icon.setScaleX(0.65f);
				icon.setScaleY(0.65f);
				TextView amount = new TextView(parent.getContext());
				amount.setId(R.id.tv_wheel_prize_amount);
				amount.setGravity(Gravity.CENTER_HORIZONTAL);
				sector.addView(amount);
				sector.addView(icon);
			}
			WheelOfFortuneEntity.WheelPrize prize = prizes[position];
			((TextView) sector.findViewById(R.id.tv_wheel_prize_amount))
					.setText(NumberFormatter.formatNumber(prize.amount));
			ImageView icon = (ImageView) sector.findViewById(R.id.iv_wheel_prize_icon);
			if (prize.type == WheelOfFortuneEntity.PrizeType.ARMY && prize.reward instanceof Unit) {
				icon.setImageBitmap(ImageUtil.getUnitBitmap(parent.getContext(),
						((Unit) prize.reward).code, true));
			} else if (prize.type == WheelOfFortuneEntity.PrizeType.DIAMONDS) {
				icon.setImageResource(R.drawable.diamonds_reward);
			} else {
				icon.setImageResource(getResourceFlag((ResourceType) prize.reward));
			}
			return sector;
		}
	}

	static int getResourceFlag(ResourceType type) {
		if (type == ResourceType.GOLD) {
			return R.drawable.resource_flag_gold;
		} else if (type == ResourceType.WOOD) {
			return R.drawable.resource_flag_wood;
		} else if (type == ResourceType.IRON) {
			return R.drawable.resource_flag_iron;
		} else if (type == ResourceType.STONE) {
			return R.drawable.resource_flag_stone;
		}
		return R.drawable.resource_flag_all;
	}

	/** The wheel page's texts and spin button. */
	static final class ViewHolder {
		final TextView pointsText;
		final TextView spinsLeftText;
		final TextView dailyBonusText;
		final Button spinButton;
		private boolean canSpin;

		ViewHolder(View root) {
			pointsText = (TextView) root.findViewById(R.id.points);
			spinsLeftText = (TextView) root.findViewById(R.id.wheel_tv_spins_left);
			dailyBonusText = (TextView) root.findViewById(R.id.wheel_tv_daily_bonus);
			spinButton = (Button) root.findViewById(R.id.wheel_button_spin);
		}

		/** The points animation is over: the spin button follows the state again. */
		void onAnimationFinished() {
			spinButton.setEnabled(canSpin);
		}
	}

	/** Binds the spin state: points, spins left, daily bonus and the spin button. */
	static final class WheelSection {
		final DailyQuestListener owner;
		final ViewHolder holder;
		private final CardFlipper flipper = new CardFlipper();

		WheelSection(DailyQuestListener view, View root) {
			owner = view;
			holder = new ViewHolder(root);
			holder.spinButton.setOnClickListener(new SpinButtonListener(this));
		}

		void bind(WheelOfFortuneEntity entity) {
			holder.canSpin = entity.canSpin || entity.canClaim;
			holder.spinButton.setEnabled(false);
			String points = NumberFormatter.formatObject(entity.spinPoints) + "/"
					+ NumberFormatter.formatObject(entity.spinPointsPerDay);
			holder.pointsText.setText(points);
			holder.spinsLeftText.setText(NumberFormatter.formatObject(entity.spinsLeft));
			String bonus = NumberFormatter.formatObject(entity.dailyBonus);
			if (!bonus.contentEquals(holder.dailyBonusText.getText())) {
				flipper.flip(holder.dailyBonusText, bonus);
			}
			ObjectAnimator pulse = ObjectAnimator.ofFloat(holder.pointsText, "alpha", 0.3f, 1f);
			pulse.setDuration(300);
			pulse.addListener(new SectionAnimationEndListener(this, holder, false));
			pulse.start();
		}
	}

	/** The chests: a tap shows a chest's hours and claims it once the spin points reach it. */
	static final class ChestSection {
		final DailyQuestListener owner;
		private final ImageView[] chestViews;
		private final boolean[] open;
		private final CardFlipper flipper = new CardFlipper();

		ChestSection(DailyQuestListener view, View root) {
			owner = view;
			chestViews = new ImageView[] { (ImageView) root.findViewById(R.id.first_chest),
					(ImageView) root.findViewById(R.id.second_chest),
					(ImageView) root.findViewById(R.id.third_chest) };
			open = new boolean[chestViews.length];
		}

		void bind(final WheelOfFortuneEntity entity) {
			final WheelOfFortuneEntity.Chest[] chests = entity.chests != null ? entity.chests
					: new WheelOfFortuneEntity.Chest[0];
			for (int i = 0; i < chestViews.length; i++) {
				final ImageView chestView = chestViews[i];
				if (i >= chests.length) {
					chestView.setVisibility(View.GONE);
					continue;
				}
				chestView.setVisibility(View.VISIBLE);
				// The day's spin points are split evenly over the chests: each opens at its share.
				final boolean claimable = entity.spinPoints >= (i + 1) * entity.spinPointsPerDay
						/ chests.length;
				final int icon = claimable ? IconResolver.getOpenChestIcon(chests[i].categoryId)
						: IconResolver.getChestIcon(chests[i].categoryId);
				if (claimable && !open[i]) {
					flipper.flip(chestView, BitmapFactory.decodeResource(
							owner.getResources(), icon));
				} else {
					chestView.setImageResource(icon);
				}
				open[i] = claimable;
				final int index = i;
				chestView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showChestDialog(chests[index], icon, claimable, index);
					}
				});
			}
		}

		void showChestDialog(WheelOfFortuneEntity.Chest chest, int icon, boolean claimable,
				int index) {
			owner.disableRootView();
			Bundle args = new Bundle();
			args.putInt("layout_r_id", R.layout.dialog_wheel_chest);
			args.putBoolean("positive_bnt", true);
			args.putBoolean("negative_bnt", true);
			ButtonDialog dialog = DialogFactory.createDialog(args,
					new ChestDialogCallback(this, chest, icon, claimable, index));
			dialog.addCloseCallback(new ChestDialogDismissCallback(this));
			dialog.show(owner.getFragmentManager(), "wheel_chest_dialog");
		}
	}

	/** Turns a card over and shows new content on its back. */
	static final class CardFlipper {

		void flip(ImageView view, Bitmap bitmap) {
			view.animate().rotationBy(180).scaleX(0.3f).scaleY(0.3f).setDuration(250)
					.setStartDelay(0).setListener(new ImageFlipListener(this, view, bitmap));
		}

		void flip(TextView view, String text) {
			view.animate().rotationBy(180).scaleX(0.3f).scaleY(0.3f).setDuration(250)
					.setStartDelay(0).setListener(new TextFlipListener(this, view, text));
		}
	}

	/** Shows the "not ready" notice; closing it ends the sequence. */
	final void showNotReady() {
		showErrorWithCallback(getStringSafely(R.string.wheel_msg_not_ready),
				new DailyQuestDismissCallback(this));
	}
}
