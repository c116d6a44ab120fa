/*
 * Runs a temple chest screen with four pack buttons, a bonus description, three chests, an
 * optional lucky-charm item and a countdown to the next reset. refreshContent reads the
 * TempleChestsEntity model and sets up the pack buttons, the prices and the chests, and
 * updateChest picks the chest art and reveals a reward. A click shows loading, disables the root
 * view and asks the controller for new data; onResult then restores the view, or reloads once if
 * reloadPending was set. onViewReady must run before refreshContent, because it binds every view
 * field and creates the countdown. chestsEnabled, openedChestIndex and reloadPending carry state
 * between clicks and later refreshes.
 */
package org.pelrirel.android.v6.mvc.view.temple;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.StrikeThroughRedTextView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.temple.TempleGiftController;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChestsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.temple.TempleAsyncSevice;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.GovernorTabState;
import org.pelrirel.android.v6.mvc.view.itemdialog.ItemDetailDialog;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TimeUtil;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Serves as the click listener for every button here and as the tick listener of its own
 * CountdownManager, whose expiry triggers onTimerFinished.
 */
public class TempleChestsTab extends TabFragment<TempleChestsEntity, TempleGiftController> implements View.OnClickListener, CountdownManager.TickListener {

	/**
	 * refreshContent writes the current selection into this holder under the keys paramId and
	 * option; it is never assigned in this class.
	 */
	GovernorTabState paramsHolder;

	@Override
	public final int getLayoutId() {
		return R.layout.view_temple_chest_tab;
	}

	@Override
	public final void onViewReady(View view) {
		normalButton = view.findViewById(R.id.normal);
		normalButton.setOnClickListener(this);
		// setupSelectButton also registers this fragment as the listener, so each pack button ends
		// up with a listener.
		setupSelectButton(normalButton, R.string.temple_normal);
		specialButton = view.findViewById(R.id.special);
		setupSelectButton(specialButton, R.string.temple_special);
		extraButton = view.findViewById(R.id.extra);
		setupSelectButton(extraButton, R.string.temple_extra);
		extraPlusButton = view.findViewById(R.id.extra_plus);
		setupSelectButton(extraPlusButton, R.string.temple_extra_plus);
		infoText = (TextView) view.findViewById(R.id.info_normal);
		bonusTypeImage = (ImageView) view.findViewById(R.id.image_bonus_type);
		changeButton = (IOButton) view.findViewById(R.id.change);
		changeButton.setOnClickListener(this);
		orEmptyStrikeText = (StrikeThroughRedTextView) view.findViewById(R.id.or_empty_strike);
		bonusAmountText = (TextView) view.findViewById(R.id.bonus_amount);

		firstChest = view.findViewById(R.id.first_chest);
		secondChest = view.findViewById(R.id.second_chest);
		thirdChest = view.findViewById(R.id.third_chest);
		nextChestButton = (IOButton) view.findViewById(R.id.next_chest_button);
		nextChestButton.setOnClickListener(this);

		upToText = (TextView) view.findViewById(R.id.up_to);
		luckyCharmGroup = (ViewGroup) view.findViewById(R.id.lucky_charm_group);
		itemImage = (URLImageView) view.findViewById(R.id.item_image);
		itemCountText = (TextView) view.findViewById(R.id.item_count);
		luckyCharmCheckBox = (CheckBox) view.findViewById(R.id.check_lucky_charm);

		buyButton = (IOButton) view.findViewById(R.id.buy_button);
		buyButton.setOnClickListener(this);
		itemNameText = (TextView) view.findViewById(R.id.item_name);

		chooseButtonsGroup = (LinearLayout) view.findViewById(R.id.choose_buttons_group);
		chooseTitle = view.findViewById(R.id.title_choose);
		timerText = (TextView) view.findViewById(R.id.timer);

		// Turn off clipping on the nearest ancestor layouts
		View v = view;
		// The counter allows at most five ancestors: i goes 4, 3, 2, 1, 0, and the loop breaks
		// after handling the fifth parent or on reaching a parent that is not a ViewGroup.
		int i = 4;
		while (true) {
			ViewParent parent = v.getParent();
			if (parent == null || !(parent instanceof ViewGroup))
				break;
			ViewGroup vg = (ViewGroup) parent;
			v = vg;
			// Turning off clipping lets children draw outside their parents' bounds.
			vg.setClipChildren(false);
			vg.setClipToPadding(false);
			if (i <= 0)
				break;
			i--;
		}

		// The countdown must exist before refreshContent runs, since that method clears it and
		// adds a timer to it.
		countDown = new CountdownManager(this);
	}

	/**
	 * The chest container and its open button get the same Integer tag: updateChest reads the
	 * container's tag and onClick reads the button's tag into openedChestIndex, so the two tags
	 * must stay equal.
	 */
	private void setupChestButton(View view, int chestIndex, boolean enabled) {
		view.setTag(chestIndex);
		IOButton button = (IOButton) view.findViewById(R.id.open_chest_button);
		button.setTag(chestIndex);
		button.setOnClickListener(this);
		button.setEnabled(enabled);
	}

	private void setupSelectButton(View selectButton, int textId) {
		TextView titleText = (TextView) selectButton.findViewById(R.id.button_title);
		titleText.setText(textId);
		selectButton.setOnClickListener(this);
	}

	@Override
	public final void refreshContent() {
		// Mirrors the model's selection into paramsHolder, removing both keys when nothing is
		// selected.
		TempleChestsEntity.SelectedOption selectedOption = model.selectedOption;
		if (selectedOption == null) {
			Bundle params = paramsHolder.cancel2();
			params.remove("paramId");
			params.remove("option");
			paramsHolder.restoreState(params);
		} else {
			Bundle params = paramsHolder.cancel2();
			params.putInt("paramId", selectedOption.packId);
			params.putString("option", selectedOption.type);
			paramsHolder.restoreState(params);
		}

		// With no next step and no reward to show, every chest is used, so the chests are drawn
		// disabled and greyed.
		if (!model.haveNextStep && model.wonOption == null) {
			setChestsState(false);
		} else {
			setChestsState(true);

			// With no selection, getSelectedPack falls back to pack 1, so the normal button is
			// highlighted.
			selectTab2(getSelectedPack(model.selectedOption));

			final boolean rewarded = model.wonOption != null;

			if (!rewarded) {
				TempleChestsEntity.SelectedOption selectedOption2 = model.selectedOption;
				if (selectedOption2 != null) {
					String option = selectedOption2.type;
					// A two-character type is drawn as a unit bitmap; any other type is mapped to
					// a reward icon. showWonOption uses the same rule.
					if (option.length() == 2) {
						Bitmap bitmap = ImageUtil.getUnitBitmap(getActivity(), option, true);
						bonusTypeImage.setImageBitmap(bitmap);
					} else {
						int resourceId = IconResolver.getRewardResourceIcon(option);
						bonusTypeImage.setImageResource(resourceId);
					}
					// The amount is padded with a space on each side before LocaleUtil formats it
					// into the pattern.
					String amount = " %s ";
					amount = LocaleUtil.format(amount, selectedOption2.maxAmount);
					bonusAmountText.setText(amount);

					setInfoVisible(false);
					// Only pack 4 draws the strike line through the "or empty" text.
					boolean showStrike = selectedOption2.packId == 4;
					orEmptyStrikeText.setAddStrike(showStrike);
				} else {
					infoText.setText(model.freeChestInfo);
					setInfoVisible(true);
				}
				updatePrices(model.chestTypes);

				ImperialItem[] luckyItem = model.ioItems;
				// Only the first item in ioItems is shown, and never for a bonus chest.
				if (luckyItem != null && luckyItem.length > 0 && !model.isBonusChest) {
					luckyCharmGroup.setVisibility(View.VISIBLE);
					ImperialItem item = luckyItem[0];

					itemImage.setScaleTypeForReal(ImageView.ScaleType.CENTER_INSIDE);
					itemImage.loadImage(item.image, getContext());
					int count = item.itemCount;
					itemCountText.setText(String.valueOf(count));
					itemNameText.setText(item.name);

					// With no charms left, the buy button replaces the checkbox, and the checkbox
					// is cleared so that onClick cannot use it.
					if (count > 0) {
						buyButton.setVisibility(View.GONE);
						luckyCharmCheckBox.setVisibility(View.VISIBLE);
					} else {
						buyButton.setVisibility(View.VISIBLE);
						luckyCharmCheckBox.setVisibility(View.GONE);
						luckyCharmCheckBox.setChecked(false);
					}
				} else {
					luckyCharmGroup.setVisibility(View.GONE);
				}
			} else {
				// After a reward, the charm choice is cleared so it is not reused on the next
				// chest.
				luckyCharmCheckBox.setChecked(false);
			}

			setButtonsEnabled(!rewarded);

			int packId = getSelectedPack(model.selectedOption);
			// chestTypes is indexed by pack minus one, so packs 1 to 4 map to indices 0 to 3; for
			// example, pack 3 reads chestTypes[2].
			int price = model.chestTypes[packId - 1].price;
			updateChest(firstChest, price, true);
			updateChest(secondChest, price, true);
			updateChest(thirdChest, price, true);

			// The next-chest button appears only while a reward is shown and another step follows.
			if (model.wonOption != null && model.haveNextStep) {
				nextChestButton.setVisibility(View.VISIBLE);
			} else {
				nextChestButton.setVisibility(View.GONE);
			}
			// During the tutorial, pack choice and the lucky charm stay hidden even after the
			// steps above made them visible.
			if (isInTutorial) {
				chooseButtonsGroup.setVisibility(View.GONE);
				luckyCharmGroup.setVisibility(View.GONE);
			}
		}

		// Seconds become milliseconds, and the first text shows one second less; for example, 90 s
		// gives 90000 ms and a label for 89000 ms.
		long timeLeft = model.nextResetTimeLeft * 1000L;
		String text = TimeUtil.formatDurationWithHours(timeLeft - 1000, true);
		timerText.setText(text);
		// Clearing and removing timer id 0 before adding a new entry keeps repeated refreshes from
		// stacking several timers on timerText.
		countDown.clear();
		countDown.removeTimer(0);
		CountdownManager.CountdownEntry countdownEntry = new CountdownManager.CountdownEntry(timeLeft, 0, timerText);
		countDown.addTimer(countdownEntry);
	}

	/**
	 * @param view
	 *            The chest view
	 * @param price
	 *            Price of chest
	 */
	private void updateChest(View view, int price, boolean animate) {
		TextView priceText = (TextView) view.findViewById(R.id.chest_price);
		ImageView chestImageView = (ImageView) view.findViewById(R.id.chest_image);
		Button openButton = (Button) view.findViewById(R.id.open_chest_button);
		ImageView rewardImageView = (ImageView) view.findViewById(R.id.chest_gift);
		ImageView rewardBgrImage = (ImageView) view.findViewById(R.id.chest_bgr);
		AnimationLayerImageView animationView = (AnimationLayerImageView) view.findViewById(R.id.chest_anim);

		// The animation layer is hidden when animate is false, and any previous animation is
		// always released.
		if (animate) {
			animationView.setVisibility(View.VISIBLE);
		} else {
			animationView.setVisibility(View.GONE);
		}
		animationView.releaseAnimation();

		// Before a chest is opened, a price of 0 shows the free label with no icon and the default
		// button; any other price shows a diamond icon and the diamond button.
		if (model.wonOption == null) {
			if (price == 0) {
				priceText.setText(R.string.temple_free);
				priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				openButton.setBackgroundResource(R.drawable.button_default_selector_small);
			} else {
				priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_diamonds, 0);
				priceText.setText(NumberFormatter.formatNumber(price));
				openButton.setBackgroundResource(R.drawable.button_diamonds_selector_small);
			}

			setChestImage(chestImageView, rewardBgrImage, false, model.currentStep, animate);

			openButton.setVisibility(View.VISIBLE);
			priceText.setVisibility(View.VISIBLE);
			// A transparent drawable clears a reward image left over from the previous step.
			rewardImageView.setImageDrawable(new ColorDrawable(0));
		} else {
			// After opening, only the chest whose tag equals openedChestIndex shows the open art
			// and the reward, using previousStep. openedChestIndex starts at -1, so before any
			// open click no chest matches.
			final int chestIndex = (Integer) view.getTag();
			final boolean thisOpened = openedChestIndex == chestIndex;
			setChestImage(chestImageView, rewardBgrImage, thisOpened, model.previousStep, animate);

			openButton.setVisibility(View.GONE);
			priceText.setVisibility(View.INVISIBLE);

			if (thisOpened) {
				showWonOption(rewardImageView, priceText, animationView);
			} else {
				rewardImageView.setImageDrawable(new ColorDrawable(0));
			}
		}
	}

	private void showWonOption(ImageView imageView, TextView textView, AnimationLayerImageView animationLayer) {
		TempleChestsEntity.WonOption wonOption = model.wonOption;
		if (wonOption == null) {
			return;
		}
		String option = wonOption.type;
		if (option != null) {
			if (option.equals("empty")) {
				imageView.setImageResource(android.R.color.transparent);
			} else if (option.length() == 2) {
				Bitmap bitmap = ImageUtil.getUnitBitmap(getContext(), option, true);
				imageView.setImageBitmap(bitmap);
			} else {
				int imageResId = IconResolver.getRewardResourceIcon(option);
				imageView.setImageResource(imageResId);
			}
			final String amount = wonOption.amount;
			// The amount text is left empty for the empty, happiness and cut_research_time
			// rewards.
			boolean hideAmount = option.equals("empty") || option.equals("happiness") || option.equals("cut_research_time");
			textView.setText(hideAmount ? "" : amount);
			textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			textView.setVisibility(View.VISIBLE);
		}

		// The reward image grows from zero to full size around its centre over 1000 ms, and
		// setFillAfter keeps it at full size afterwards.
		Animation animation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(1000);
		animation.setFillAfter(true);
		imageView.startAnimation(animation);
		if (option != null && !(option.equals("empty")) && AnimationSettings.isEnabled()) {
			final float fromY;
			// The offset is 15% of the layer width; for example, a width of 200 gives size 30,
			// position (30, 30) and pivot (140, height − 60).
			int size = (int) (0.15f * animationLayer.getWidth());
			AnimationFactory.AnimationOptions options = new AnimationFactory.AnimationOptions(R.raw.chest_reward);
			fromY = size;
			options.setPosition(fromY, fromY);
			options.setPivot(animationLayer.getWidth() - 2 * size, animationLayer.getHeight() - 2 * size);
			options.reversed = false;
			animationLayer.playAnimation(options);
		}
	}

	private void setChestImage(ImageView stateView, ImageView contentView, boolean open, int step, boolean animate) {
		// Scale is reset each time because the chest views are reused from step to step.
		stateView.setScaleX(1f);
		stateView.setScaleY(1f);
		if (!animate) {
			// The non-animated state always shows the first chest image in grey, whatever the
			// step.
			final Drawable drawable = ContextCompat.getDrawable(stateView.getContext(), R.drawable.img_chest_1);
			ImageUtil.desaturate(drawable);
			stateView.setImageDrawable(drawable);
		} else {
			// The bonus-chest art is used for a bonus chest that is not yet opened, or for a shown
			// reward that came from a bonus step.
			boolean extraChest = (model.isBonusChest && model.wonOption == null) || (model.wonOption != null && model.fromBonusStep);
			if (extraChest) {
				if (open) {
					stateView.setImageResource(R.drawable.img_chest_7_open);
				} else {
					stateView.setImageResource(R.drawable.img_chest_7);
				}
				contentView.setBackgroundResource(R.drawable.img_reward_bgr_extra);
			} else {
				stateView.setImageResource(open ? IconResolver.getOpenChestIcon(step)
					: IconResolver.getChestIcon(step));
				contentView.setBackgroundResource(R.drawable.img_reward_bgr_normal);
			}
		}
	}

	/**
	 * Expects at least four entries, in the order normal, special, extra, extra-plus.
	 */
	private void updatePrices(TempleChestsEntity.ChestTypesItem[] chestsPrices) {
		if (chestsPrices == null)
			return;
		setPrice(normalButton, chestsPrices[0].price);
		setPrice(specialButton, chestsPrices[1].price);
		setPrice(extraButton, chestsPrices[2].price);
		setPrice(extraPlusButton, chestsPrices[3].price);
	}

	private static void setPrice(View view, int price) {
		TextView t = (TextView) view.findViewById(R.id.price);
		t.setText(NumberFormatter.formatNumber(price));
	}

	/**
	 * true shows only the info text; false hides the info text and shows the bonus type, amount,
	 * change button, strike text and "up to" label.
	 */
	private void setInfoVisible(boolean selectOption) {
		infoText.setVisibility(selectOption ? View.VISIBLE : View.GONE);
		int visibility = selectOption ? View.GONE : View.VISIBLE;
		bonusTypeImage.setVisibility(visibility);
		bonusAmountText.setVisibility(visibility);
		changeButton.setVisibility(visibility);
		orEmptyStrikeText.setVisibility(visibility);
		upToText.setVisibility(visibility);
	}

	/**
	 * Exactly one button is selected for packs 1 to 4; any other value leaves all four unselected.
	 */
	private void selectTab2(int pack) {
		normalButton.setSelected(1 == pack);
		specialButton.setSelected(2 == pack);
		extraButton.setSelected(3 == pack);
		extraPlusButton.setSelected(4 == pack);
	}

	/**
	 * Every click is gated on chestsEnabled, so the disabled state blocks every button on the
	 * screen.
	 */
	private void setChestsState(boolean enabled) {
		chestsEnabled = enabled;

		if (enabled) {
			infoText.setGravity(LocaleUtil.rtl ? Gravity.RIGHT : Gravity.LEFT);

			setupChestButton(firstChest, 0, true);
			setupChestButton(secondChest, 1, true);
			setupChestButton(thirdChest, 2, true);

			chooseTitle.setVisibility(View.VISIBLE);
		} else {
			luckyCharmGroup.setVisibility(View.GONE);

			infoText.setVisibility(View.VISIBLE);
			infoText.setText(R.string.temple_all_chests_are_opened);
			infoText.setGravity(Gravity.CENTER);

			setupChestButton(firstChest, 0, false);
			setupChestButton(secondChest, 1, false);
			setupChestButton(thirdChest, 2, false);
			// The chests are redrawn with price 0 and animate false. Because this branch runs only
			// when the model holds no reward, each chest shows the free label and the grey chest
			// image.
			updateChest(firstChest, 0, false);
			updateChest(secondChest, 0, false);
			updateChest(thirdChest, 0, false);
			setButtonsEnabled(false);

			updatePrices(model.chestTypes);

			chooseTitle.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final void onResult(Bundle result) {
		// reloadPending is set just before leaving for the item screen. The next result then
		// triggers one reload that keeps the current selection, and loading stays visible until
		// that reload's own result arrives.
		if (reloadPending) {
			reloadPending = false;
			if (model != null && model.selectedOption != null) {
				controller.loadGifts2(model.selectedOption.packId, model.selectedOption.type);
			} else {
				controller.loadChest2();
			}
		} else {
			setLoadingVisible(false);
			enableRootView();

			selectTab2(getSelectedPack(model.selectedOption));
		}
	}

	/**
	 * When the reset countdown ends, input is blocked and the chest data is reloaded.
	 */
	@Override
	public final void onTimerFinished(int errorType) {
		setLoadingVisible(true);
		disableRootView();

		controller.loadChest2();
	}

	@Override
	public void onClick(View v) {
		// All clicks are ignored while the chests are disabled, including the next-chest and buy
		// buttons.
		if (!chestsEnabled)
			return;
		// Each action first shows loading and blocks input. onResult, the buy dialog's close
		// callback or the default case restores it.
		setLoadingVisible(true);
		disableRootView();
		switch (v.getId()) {
			case R.id.normal:
				selectTab2(1);
				controller.chooseGift2(1);
				break;
			case R.id.special:
				selectTab2(2);
				controller.chooseGift2(2);
				break;
			case R.id.extra:
				selectTab2(3);
				controller.chooseGift2(3);
				break;
			case R.id.extra_plus:
				selectTab2(4);
				controller.chooseGift2(4);
				break;
			case R.id.change:
				int modelPack = getSelectedPack(model.selectedOption);
				controller.chooseGift2(modelPack);
				break;
			case R.id.open_chest_button:
				// The tag comes from setupChestButton and is stored so that updateChest can tell
				// which chest was opened.
				final int chestIndex = (Integer) v.getTag();
				openedChestIndex = chestIndex;

				if (model != null) {
					int diamonds = model.availableDiamonds;
					int pack = getSelectedPack(model.selectedOption);
					int price = model.chestTypes[pack - 1].price;
					// The price is checked here before any request is sent; for example, 50
					// diamonds against a price of 100 shows the dialog instead.
					if (diamonds < price) {
						showNotEnoughDiamondsDialog(diamonds, price);
						return;
					}
					setButtonsEnabled(false);

					boolean bonusChest = model.isBonusChest;
					// The charm is used only if the checkbox is visible and checked and the chest
					// is not a bonus chest.
					boolean useLuckyCharnm = luckyCharmCheckBox.getVisibility() == View.VISIBLE &&
						luckyCharmCheckBox.isChecked() &&
						!model.isBonusChest;

					if (luckyCharmCheckBox.getVisibility() == View.VISIBLE) {
						// Hiding the checkbox keeps it from being toggled while the open request
						// is pending.
						luckyCharmCheckBox.setVisibility(View.INVISIBLE);
					}

					if (model.ioItems != null && model.ioItems.length > 0) {
						if (useLuckyCharnm) {
							// The displayed charm count is lowered here without waiting for the
							// server, and it never goes below 0.
							String countStr = itemCountText.getText().toString();
							int count = Integer.parseInt(countStr);
							if (count > 0) {
								count--;
							}
							itemCountText.setText(String.valueOf(count));
						}
					}
					controller.openChest(pack, bonusChest, useLuckyCharnm);
				}
				break;
			case R.id.next_chest_button:
				// The reward animations are cleared before reloading; the reload keeps the current
				// selection when there is one.
				resetChestAnimation(firstChest);
				resetChestAnimation(secondChest);
				resetChestAnimation(thirdChest);
				nextChestButton.setVisibility(View.GONE);

				TempleChestsEntity.SelectedOption option = model.selectedOption;
				if (option == null) {
					controller.loadChest2();
				} else {
					controller.loadGifts2(option.packId, option.type);
				}
				break;
			case R.id.buy_button:
				// Buying works on the first lucky item only, the same one refreshContent shows.
				final ImperialItem item = model.ioItems[0];
				ItemDetailDialog dialog = ItemDetailDialog.newInstance(item, 1);
				dialog.showBuyButton = true;
				dialog.listener = new ButtonDialog.ButtonClickListener() {
					@Override
					public final void onButtonClick(ButtonDialog dialog, Bundle result, int buttonId) {
						// Button id 111 leads to the item screen and sets reloadPending, so the
						// next result reloads the chests.
						if (buttonId == 111) {
							reloadPending = true;
							controller.openItemScreen();
						} else if (buttonId == R.id.buy_button) {
							dialog.dismiss();

							// The fast-buy request lists the types of all items in ioItems, and it
							// is sent only if the available diamonds cover the item cost.
							ArrayList<Integer> usedItems = new ArrayList<>();
							for (ImperialItem usedItem : model.ioItems) {
								usedItems.add(usedItem.type);
							}
							if (model.availableDiamonds >= item.diamondsCost) {
								AsyncServiceFactory.createAsyncService(TempleAsyncSevice.class, new TempleGiftController.FastBuyCallback(controller, controller.listener, model))
										.fastBuy(item.type, 1, item.itemQuantity, usedItems);
							} else {
								showNotEnoughDiamondsDialog(model.availableDiamonds, item.diamondsCost);
							}
						}
					}
				};
				// Closing the dialog gives input back, because the buy path itself never does.
				dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
					@Override
					public final void onClosed() {
						enableRootView();
						setLoadingVisible(false);
					}
				});
				dialog.show(getFragmentManager(), ItemDetailDialog.itemDialogTag);
				break;
			default:
				setLoadingVisible(false);
				enableRootView();
				break;
		}
	}

	/**
	 * Releases the chest's animation and redraws the layer so the last frame is not left on
	 * screen.
	 */
	private static void resetChestAnimation(View chestView) {
		AnimationLayerImageView animationView = (AnimationLayerImageView) chestView.findViewById(R.id.chest_anim);
		animationView.releaseAnimation();
		animationView.postInvalidate();
	}

	private void setButtonsEnabled(boolean enabled) {
		normalButton.setEnabled(enabled);
		specialButton.setEnabled(enabled);
		extraButton.setEnabled(enabled);
		extraPlusButton.setEnabled(enabled);

		changeButton.setEnabled(enabled);
		// The checkbox is made unclickable rather than disabled, so it keeps its look while
		// blocked.
		luckyCharmCheckBox.setClickable(enabled);
		buyButton.setEnabled(enabled);
	}

	/**
	 * Falls back to pack 1 when nothing is selected, so chestTypes[0] is used for the price.
	 */
	private static int getSelectedPack(TempleChestsEntity.SelectedOption option) {
		return option != null ? option.packId : 1;
	}

	@Override
	public final void onDestroy() {
		// countDown is null if the view was never ready; clearing it stops its timers once the
		// fragment is gone.
		if (countDown != null) {
			countDown.clear();
		}
		super.onDestroy();
	}

	@Override
	public final boolean isRefreshing2() {
		return false;
	}

	/**
	 * The buy dialog sets this before opening the item screen, and onResult clears it after one
	 * reload.
	 */
	boolean reloadPending;

	private View normalButton;

	private View specialButton;

	private View extraButton;

	private View extraPlusButton;

	private TextView infoText;

	private ImageView bonusTypeImage;
	private IOButton changeButton;
	private TextView upToText;
	private StrikeThroughRedTextView orEmptyStrikeText;
	private TextView bonusAmountText;
	private View firstChest;
	private View secondChest;
	private View thirdChest;
	private IOButton nextChestButton;

	private ViewGroup luckyCharmGroup;
	private URLImageView itemImage;
	private TextView itemCountText;
	private CheckBox luckyCharmCheckBox;
	private IOButton buyButton;
	private TextView itemNameText;
	private LinearLayout chooseButtonsGroup;
	private View chooseTitle;

	private TextView timerText;

	/**
	 * Set only by setChestsState; onClick ignores every click while it is false.
	 */
	private boolean chestsEnabled;

	private CountdownManager countDown;

	/**
	 * Holds the index, 0 to 2, of the chest last clicked open, or -1 before any click.
	 */
	private int openedChestIndex = -1;

	@Override
	protected boolean hasTitleBar() {
		return false;
	}
}
