/*
 * Shows a chest reward in a dialog: the fragment arguments set the chest image, the count badge,
 * the description and the listed rewards, and a single button claims the chest. onCreateView reads
 * the arguments into fields that getButtonList later uses for the button's id, label and enabled
 * state. When animations are enabled, a glow plays on the chest image after layout, and onClick
 * plays a preloaded claim animation in a separate dialog before telling the listener. The
 * animating flag, shared by onClick and both dismiss methods, keeps this dialog open until that
 * playback pauses.
 */
package org.pelrirel.android.v6.mvc.view.inventory;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory.AnimationOptions;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationCache;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.animation.flashanimation.FlaPlayer;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.FlashAnimationDialog;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.Unit;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class ChestDialog extends ButtonDialog {

	/**
	 * Taken from the can_open argument; getButtonList enables the claim button only when it is
	 * true.
	 */
	private boolean canOpen;
	private String buttonText;
	/**
	 * True only when the caller supplied btn_text; getButtonList then gives the button id 2
	 * instead of 1, so onClick skips the claim animation for it.
	 */
	private boolean hasButtonText;

	AnimationLayerImageView chestImage;
	/**
	 * Set while the claim animation is pending or running; onClick ignores clicks and both dismiss
	 * methods do nothing until it is cleared.
	 */
	private boolean animating;
	/**
	 * Loaded from the animation cache in onCreateView only when animations are enabled, then
	 * handed to the claim animation dialog in onClick.
	 */
	private FLAAnimationEntity claimAnimation;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		canOpen = getArguments().getBoolean("can_open");

		// A null btn_text falls back to the default claim label.
		String btnText = getArguments().getString("btn_text");
		if (btnText == null) {
			buttonText = getString(R.string.inventory_claim_chest);
			hasButtonText = false;
		} else {
			buttonText = btnText;
			hasButtonText = true;
		}

		buttonText = btnText == null ? getString(R.string.inventory_claim_chest)
				: btnText;

		// Every lookup below searches the view returned by the base dialog.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		int chestImageId = getArguments().getInt("chest_icon");

		chestImage = (AnimationLayerImageView) view
				.findViewById(R.id.dialog_chest_img);
		chestImage.setImageResource(chestImageId);

		int count = getArguments().getInt("chest_count");
		// The badge appears only for two or more chests; for 0 or 1 it keeps its visibility from
		// the layout.
		if (count > 1) {
			TextView itemCount = (TextView) view
					.findViewById(R.id.dialog_chest_item_badge);
			itemCount.setText(Integer.toString(count));
			itemCount.setVisibility(View.VISIBLE);
		}

		if (AnimationSettings.isEnabled()) {
			// Deferred until layout because the pivot uses the image's width and height, which are
			// 0 before the view is measured.
			ViewUtils.runOnGlobalLayout(chestImage,
					new ViewTreeObserver.OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {
							AnimationOptions options = new AnimationOptions(
								R.raw.hoard_chest_glow);
							options.setPivot(chestImage.getWidth(),
									chestImage.getHeight());
							options.reversed = true;
							chestImage.playAnimation(options);
						}
					});
			int animationId = R.raw.hoard_chest_claim;
			claimAnimation = FLAAnimationCache.getAnimation(animationId);
		}

		CustomScrollView scrollView = (CustomScrollView) view
				.findViewById(R.id.view_to_insert);
		if (scrollView != null) {
			scrollView.setListener(new CustomScrollView.OnScrollListener() {

				@Override
				public void onScrolled(View view) {
					// Clipping stays on only while the scroll view is at its top; any scrolled
					// offset turns it off.
					chestImage.setShouldClip(view.getScrollY() <= 0);
				}
			});
		}

		String description = getArguments().getString("chest_description");
		TextView descriptionView = (TextView) view
				.findViewById(R.id.dialog_chest_description);
		// Without a description the text view is removed from the layout with GONE.
		if (description == null) {
			descriptionView.setVisibility(View.GONE);
		} else {
			descriptionView.setText(description);
		}

		int pop = getArguments().getInt("chest_population");
		boolean maxH = getArguments().getBoolean("chest_max_happiness");
		if (maxH) {
			TextView maxHappinessView = (TextView) view
					.findViewById(R.id.dialog_chest_happiness);
			maxHappinessView.setVisibility(View.VISIBLE);
		}
		// Population shows for any non-zero value, negative included, while the archers, spies,
		// carts and premium below show only when positive.
		if (pop != 0) {
			TextView populationView = (TextView) view
					.findViewById(R.id.dialog_chest_population);
			populationView.setText(NumberFormatter.formatObject(pop));
			populationView.setVisibility(View.VISIBLE);
			// In right-to-left locales the icon goes on the left, otherwise on the right, so in
			// both cases it follows the number in reading order.
			if (LocaleUtil.rtl) {
				populationView.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.img_res_population, 0, 0, 0);
			} else {
				populationView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.img_res_population, 0);
			}
		}

		// The four resources are always shown, even at 0, unlike the optional rewards below.
		int wood = getArguments().getInt("chest_wood");
		TextView woodView = (TextView) view
				.findViewById(R.id.dialog_chest_wood);
		woodView.setText(NumberFormatter.formatObject(wood));

		int iron = getArguments().getInt("chest_iron");
		TextView ironView = (TextView) view
				.findViewById(R.id.dialog_chest_iron);
		ironView.setText(NumberFormatter.formatObject(iron));

		int stone = getArguments().getInt("chest_stone");
		TextView stoneView = (TextView) view
				.findViewById(R.id.dialog_chest_stone);
		stoneView.setText(NumberFormatter.formatObject(stone));

		int gold = getArguments().getInt("chest_gold");
		TextView goldView = (TextView) view
				.findViewById(R.id.dialog_chest_gold);
		goldView.setText(NumberFormatter.formatObject(gold));

		int archer = getArguments().getInt("chest_archers");
		if (archer > 0) {
			TextView archerView = (TextView) view
					.findViewById(R.id.dialog_chest_archer);
			archerView.setVisibility(View.VISIBLE);
			archerView.setText(NumberFormatter.formatObject(archer));
			setRewardDrawable(archerView);
		}

		int spy = getArguments().getInt("chest_spies");
		if (spy > 0) {
			TextView spyView = (TextView) view
					.findViewById(R.id.dialog_chest_spy);
			spyView.setVisibility(View.VISIBLE);
			spyView.setText(NumberFormatter.formatObject(spy));
			setRewardDrawable(spyView);
		}

		int cart = getArguments().getInt("chest_carts");
		if (cart > 0) {
			TextView cartView = (TextView) view
					.findViewById(R.id.dialog_chest_cart);
			cartView.setVisibility(View.VISIBLE);
			cartView.setText(NumberFormatter.formatObject(cart));
			setRewardDrawable(cartView);
		}

		int premium = getArguments().getInt("chest_premium");
		if (premium > 0) {
			TextView premiumView = (TextView) view
					.findViewById(R.id.dialog_chest_premium);
			premiumView.setVisibility(View.VISIBLE);
			String days = getString(R.string.common_days);
			// For example, premium 7 gives the formatted 7, a space and the days string.
			premiumView.setText(NumberFormatter.formatObject(premium) + " "
					+ days);
			setRewardDrawable(premiumView);
		}

		if (LocaleUtil.rtl) {
			woodView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.img_res_wood, 0, 0, 0);
			ironView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.img_res_iron, 0, 0, 0);
			stoneView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.img_res_stone, 0, 0, 0);
			goldView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.img_res_gold, 0, 0, 0);
		} else {
			woodView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.img_res_wood, 0);
			ironView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.img_res_iron, 0);
			stoneView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.img_res_stone, 0);
			goldView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.img_res_gold, 0);
		}
		return view;
	}

	@Override
	public final List<Button> getButtonList() {
		// Returns exactly one button, labeled with buttonText and enabled only when can_open was
		// true.
		IOButton modifiedButton = new IOButton(getActivity());
		modifiedButton.setId(hasButtonText ? 2 : 1);
		modifiedButton.setText(buttonText);
		List<Button> list = new ArrayList<Button>();
		modifiedButton.setEnabled(canOpen);
		list.add(modifiedButton);
		return list;
	}

	/**
	 * Puts the icon from newButton on the side that follows the text, using the same rule as the
	 * resource icons; an id with no icon leaves the view unchanged.
	 */
	private void setRewardDrawable(TextView textView) {
		if (textView != null) {
			Drawable buttonDrawable = newButton(textView.getId());
			if (buttonDrawable != null) {
				if (LocaleUtil.rtl) {
					textView.setCompoundDrawablesWithIntrinsicBounds(
							buttonDrawable, null, null, null);
				} else {
					textView.setCompoundDrawablesWithIntrinsicBounds(null,
							null, buttonDrawable, null);
				}
			}
		}
	}

	/**
	 * Maps a reward view id to its bitmap: the unit image for archer, spy and cart, and the
	 * premium drawable for premium. The bitmap is scaled to a 21 dp square without filtering, and
	 * any other id returns null.
	 */
	private Drawable newButton(int id) {
		Bitmap drawable;
		switch (id) {
		case R.id.dialog_chest_archer:
			drawable = ImageUtil.getUnitBitmap(getActivity(),
					Unit.LIGHT_ARCHER.code.toLowerCase(), true);
			break;
		case R.id.dialog_chest_spy:
			drawable = ImageUtil.getUnitBitmap(getActivity(),
					Unit.LIGHT_SPY.code.toLowerCase(), true);
			break;
		case R.id.dialog_chest_cart:
			drawable = ImageUtil.getUnitBitmap(getActivity(),
					Unit.LIGHT_CART.code.toLowerCase(), true);
			break;
		case R.id.dialog_chest_premium:
		    BitmapDrawable drawableFromResource = ((BitmapDrawable) getResources().getDrawable(R.drawable.img_premium));
			drawable = drawableFromResource.getBitmap();
			break;
		default:
			return null;
		}
		int size = DisplayUtils.dpToPx(21, getActivity());
		// The bitmap is stretched to a square whatever its original aspect ratio.
		Bitmap scaled = Bitmap.createScaledBitmap(drawable, size, size, false);
		return new BitmapDrawable(getResources(), scaled);
	}

	// The claim button (id 1) plays the claim animation before notifying the listener.
	@Override
	public void onClick(View v) {
		if (AnimationSettings.isEnabled()) {
			// The sound plays before the listener and animating checks, so ignored clicks also
			// make it.
			soundFx.playSound();
			if (listener == null || animating) {
				return;
			}
			final int id = v.getId();
			// Buttons other than id 1, including the custom-label button with id 2, notify the
			// listener at once.
			if (id != 1) {
				listener.onButtonClick(this, getExtras(), v.getId());
			} else {
				animating = true;

				Dialog dialog = getDialog();
				// With no dialog window the claim goes straight to the listener, with the flag
				// cleared first.
				if (dialog == null) {
					animating = false;
					listener.onButtonClick(this, getExtras(), id);
					return;
				}
				
				// Blocks cancelling by back press or outside touch while the claim animation is
				// pending.
				dialog.setCancelable(false);

				// The claim animation starts after an 80 ms delay.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						// Stops the glow first, then places the claim animation at the chest's
						// on-screen position with the same pivot.
						chestImage.releaseAnimation();
						AnimationOptions options = new AnimationOptions(
								R.raw.hoard_chest_claim);
						int[] res = new int[2];
						chestImage.getLocationOnScreen(res);
						options.setPivot(chestImage.getWidth(),
								chestImage.getHeight());
						options.setPosition(res[0], res[1]);
						options.frameRate = 30;

						final FlashAnimationDialog dialog = FlashAnimationDialog
								.newInstance(options, new FlaPlayer.FlaEventListener() {

									@Override
									public void onPlaybackResumed() {

									}

									// The claim flow ends when playback pauses. The flag is
									// cleared first so dismissing works again, then the listener
									// receives the button id.
									@Override
									public void onPlaybackPaused() {
										animating = false;
										listener.onButtonClick(ChestDialog.this, getExtras(),
												id);
									}
								}, claimAnimation);

						android.support.v4.app.FragmentManager fragmentManager = getFragmentManager();

						// Without a fragment manager the animation can't be shown, so the claim is
						// passed on at once.
						if (fragmentManager != null) {
							dialog.show(fragmentManager, "ClaimRewardAnimationDialog");
						} else {
							animating = false;
							listener.onButtonClick(ChestDialog.this, getExtras(), id);
						}
					}
				}, 80);
			}
		} else {
			// With animations off, the base dialog handles every click.
			super.onClick(v);
		}
	}

	@Override
	public final void dismiss() {
		// Routed to the state-loss variant, and ignored while the claim animation runs, so a
		// dismiss during the animation is dropped rather than deferred.
		if (!animating) {
			super.dismissAllowingStateLoss();
		}
	}

	@Override
	public final void dismissAllowingStateLoss() {
		// Same guard as dismiss: no dismissal while the claim animation runs.
		if (!animating) {
			super.dismissAllowingStateLoss();
		}
	}
}
