/*
 * Builds one grid cell per chest in the loaded chest tab and lets the player inspect, claim or buy
 * chests. createItemViews turns each chest into a view with its closed icon, lock chains, front
 * badge, stack count and an optional countdown. A tap on a cell opens either the special offer
 * dialog or the chest info dialog, and both lead back to controller reloads. Load and claim
 * results arrive in onResult, which either reloads or hands the entity to onDataLoaded. The
 * CountdownManager is shared by the build, the click and the hide paths, and is also driven by
 * timer expiry.
 */
package org.pelrirel.android.v6.mvc.view.inventory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.inventory.InventoryLoadController;
import org.pelrirel.android.v6.mvc.controller.inventory.InventoryLoadResultCallback;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ClaimedChestEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryChestTabEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.inventory.InventoryAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.barbarians.BarbarianOfferDialog;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.StringResolver;
import org.pelrirel.android.v6.util.TimeUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class InventoryChestFragment extends InventoryListView implements
		View.OnClickListener, CountdownManager.TickListener, HoldingController.Callback {

	/**
	 * Holds one countdown per timed chest, keyed by chest id. It is cleared on every rebuild and
	 * whenever the view is hidden, and onClick reads its remainingTimes map to get the live value.
	 */
	private CountdownManager timerManager;

	@Override
	protected final List createItemViews(Serializable model, LayoutInflater inflater) {
		InventoryChestTabEntity entity = (InventoryChestTabEntity) model;
		// Clearing first drops the timers of the previous model, so chests that are no longer
		// shown cannot later fire onTimerFinished.
		timerManager.clear();
		InventoryChestTabEntity.Chest[] chests = entity.chests;
		if (chests != null && chests.length != 0) {
			List<View> views = new ArrayList<View>();
			for (int i = 0; i < chests.length; i++) {
				InventoryChestTabEntity.Chest chest = chests[i];

				View chestView = inflater.inflate(R.layout.grid_item_inventory_chest, null);
				chestView.setTag("inventory_view");
				ImageView chestImage = (ImageView) chestView.findViewById(R.id.chest_item_img);
				chestImage.setImageResource(IconResolver.getClosedRarityChestIcon(chest.categoryId));
				// The array index stored here is how onClick finds chests[i] again when the image
				// is tapped.
				chestImage.setTag(i);
				chestImage.setOnClickListener(this);
				// The chains overlay starts hidden and is shown only for chests that cannot be
				// opened yet.
				if (!chest.canOpen) {
					chestView.findViewById(R.id.chest_item_chains).setVisibility(View.VISIBLE);
				}
				int iconTypeId = chest.iconType;
				// An iconType of zero or less leaves both front icon views hidden.
				if(iconTypeId > 0){
					ImageView frontIconImage = (ImageView)chestView.findViewById(R.id.chest_item_front_icon);
					int resource =0;
					// Type 3 takes its badge from nomadCampLevel. The other types map to fixed
					// drawables in the switch, and any unmatched type keeps resource 0.
					if (iconTypeId == 3) {
						resource = IconResolver.getBarbarianLevelBadge(chest.nomadCampLevel);
					} else {
						switch (iconTypeId) {
							case 1:
								resource = R.drawable.icon_chest_gift;
								break;
							case 2:
								resource = R.drawable.icon_chest_watch;
								break;
							case 3:
								resource = IconResolver.getBarbarianLevelBadge(0);
								break;
							case 4:
								resource = R.drawable.img_premium;
								break;
							case 5:
								resource = R.drawable.icon_chest_dice;
								break;
							case 6:
								resource = R.drawable.icon_chest_watch_wheel;
								break;
							case 7:
								resource = R.drawable.icon_chest_watch_boss;
								break;
						}
					}

					int bonusHours = chest.bonusHours;
					// For types 2, 6 and 7 with bonus hours, the drawable becomes the background
					// of a text view that shows the hours. For example, bonusHours 12 shows "12"
					// on the watch icon. All other cases put the drawable in the plain image view.
					if ((iconTypeId == 2 || iconTypeId == 6 || iconTypeId == 7) && bonusHours > 0) {
						TextView frontView = (TextView) chestView.findViewById(R.id.chest_item_front_icon_tv);
						frontView.setBackgroundResource(resource);
						frontView.setText(String.valueOf(bonusHours));
						frontView.setVisibility(View.VISIBLE);
					} else {
						frontIconImage.setImageResource(resource);
						frontIconImage.setVisibility(View.VISIBLE);
					}
				}
				if (chest.population > 0) {
					chestView.findViewById(R.id.chest_item_icon_back).setVisibility(View.VISIBLE);
				}

				TextView badge = (TextView) chestView.findViewById(R.id.chest_item_badge);
				int count = chests[i].count;
				// The count badge appears only for stacks of two or more. A single chest shows no
				// number.
				if (count > 1) {
					badge.setText(Integer.toString(count));
					badge.setVisibility(View.VISIBLE);
				}

				if (chest.timeLeft > 0) {
					int timerKey = chest.id;
					// timeLeft is in seconds, and the long literal keeps the multiply in long
					// arithmetic. For example, 90 s becomes 90000 ms.
					long timeLeftInMilis = chest.timeLeft * 1000L;
					TextView timerTv = (TextView) chestView.findViewById(R.id.timer_text_view);
					timerTv.setVisibility(View.VISIBLE);
					timerTv.setText(TimeUtil.formatDurationWithHours(timeLeftInMilis, true));

					// Removing any existing entry with the same key keeps at most one countdown
					// per chest id, even if two chests share an id.
					timerManager.removeTimer(timerKey);
					CountdownManager.CountdownEntry timerEntity = new CountdownManager.CountdownEntry(
							timeLeftInMilis, timerKey, timerTv);
					timerManager.addTimer(timerEntity);
				}
				views.add(chestView);
			}
			return views;
		}
		return null;
	}
	
	@Override
	public final String getTitle() {
		return getStringSafely(R.string.view_title_inventory);
	}

	@Override
	public final void onViewReady(View v) {
		super.onViewReady(v);
		chestContainer.setColumnWidith(false);
		chestContainer.setViewsSameWidth(true);
		((InventoryLoadController) controller).updateCallback = this;
		// createItemViews uses timerManager without a null check, so it relies on this running
		// first.
		timerManager = new CountdownManager(this);
	}
	
	@Override
	public final <E extends Serializable, C extends Controller> void onResult(
			Object result, Bundle extras) {
		// The loading indicator is hidden and server messages are shown before the branch, so
		// every result path does both.
		hideLoadingIndicator();
		BaseEntity entity = (BaseEntity) result;
		showEntityMessages(entity);
		// these error codes require the inventory to be reloaded
		if (BaseViewFragment.hasMessageOfType(entity, new int[]{3, 5, 6, 7, 9})) {
			((InventoryLoadController)controller).loadInventory2();
		} else if (result instanceof ClaimedChestEntity && ((ClaimedChestEntity)result).success) {
			((InventoryLoadController)controller).loadInventory2();
		} else if (result instanceof InventoryChestTabEntity) {
			onDataLoaded((InventoryChestTabEntity)result);
		} else {
			// Any other result, such as a claim with success false and none of the listed message
			// types, ends in the generic error dialog.
			showErrorDialog(getStringSafely(R.string.ui_unexpected_error));
		}
	}

	@Override
	public void onClick(View v) {
		enableRootView();
		// The index comes from the tag set in createItemViews.
		int index = (Integer) v.getTag();
		InventoryChestTabEntity entity = (InventoryChestTabEntity) model;
		if(entity != null && entity.chests != null && entity.chests.length > 0){
			InventoryChestTabEntity.Chest chest = entity.chests[index];
			if(chest.categoryId == 23){
				// remaining time is kept in milliseconds by the timer manager
				Long remaining = timerManager.remainingTimes.get(chest.id);
				// When no countdown is running for this chest, for example because it has already
				// finished, the lookup is null and timeLeft starts at 0.
				long timeLeft = remaining != null ? remaining.longValue() : 0L;
				if (timeLeft > 0L) {
					// Converts milliseconds to whole seconds, so 45500 ms becomes 45 s. Values
					// under 1000 ms become 0.
					timeLeft /= 1000L;
				}
				if(timeLeft == 0) {
					// A zero result falls back to the server value from the last load. This also
					// covers the case where the live timer held 999 ms, which divided to 0.
					timeLeft = chest.timeLeft;
				}

				final VillageEntity.BarbarianSpecialOfferEntity offerEntity =
						new VillageEntity.BarbarianSpecialOfferEntity();
				offerEntity.chestId = chest.id;
				offerEntity.price = chest.price;
				offerEntity.timeLeft = timeLeft;
				offerEntity.maxMultiplier = chest.maxMultiplier;
				offerEntity.availableDiamonds = entity.availableDiamonds;
				BarbarianOfferDialog dialog = BarbarianOfferDialog.newInstance(offerEntity,
						new BarbarianOfferDialog.ClaimListener() {
					@Override
					public final void onClaimed() {
						((InventoryLoadController)controller).loadInventory2();
					}
				});
				dialog.show(mCallbackSafeFragmentManager, "barbarian_special_offer_dialog");
				return;
			}
			// The id is copied into a final local because the button listener below captures it
			// after this method returns.
			final int id = chest.id;
			int categoryId = chest.categoryId;
			int image = IconResolver.getOpenRarityChestIcon(categoryId);
			// Every chest property that the info dialog displays is passed through this Bundle.
			// Nothing from the entity is handed over by reference.
			Bundle args = new Bundle();
			args.putString("title_txt", getStringSafely(StringResolver
					.getChestName(categoryId)));
			args.putInt("layout_r_id", R.layout.dialog_chest_info);
			int count = chest.count;
			args.putInt("chest_count", count);
			String description = chest.description;
			args.putString("chest_description", description);
			args.putInt("chest_icon", image);
			args.putInt("chest_population", chest.population);
			args.putBoolean("chest_max_happiness",
					chest.maxHappiness);
			args.putBoolean("can_open", chest.canOpen);
			InventoryChestTabEntity.Resource resource = chest.resources;
			args.putInt("chest_wood", resource.wood);
			args.putInt("chest_iron", resource.iron);
			args.putInt("chest_stone", resource.stone);
			args.putInt("chest_gold", resource.gold);
			args.putInt("chest_archers", resource.archers);
			args.putInt("chest_spies", resource.spies);
			args.putInt("chest_carts", resource.carts);
			args.putInt("chest_premium", resource.premiumDays);
			ChestDialog dialog = DialogFactory.createDialogOfClass(
					ChestDialog.class, args, new ButtonDialog.ButtonClickListener() {
						@Override
						public final void onButtonClick(ButtonDialog dialog, Bundle data, int id1) {
							// Only button id 1 claims the chest, through
							// InventoryLoadResultCallback on the load controller. Every button
							// press dismisses the dialog, whether or not it claimed.
							if (id1 == 1) {
								InventoryLoadController loadController = (InventoryLoadController) controller;
								AsyncServiceFactory.createAsyncService(InventoryAsyncService.class,
										new InventoryLoadResultCallback(loadController, loadController.listener))
										.claimChest(id);
							}
							dialog.dismiss();
						}
					});
			dialog.show(getFragmentManager(), "chest_dialog");
		}
	}

	@Override
	public final void onTimerFinished(int timerId) {
		// A finished countdown reloads the inventory only while the view is visible and a model is
		// loaded. Timers that finish while the view is hidden do not start a load.
		if (isVisible() && model != null) {
			((InventoryLoadController) controller).loadInventory2();
		}
	}

	@Override
	public final void onViewHidden() {
		// timerManager stays null until onViewReady has run, so hiding before that point must skip
		// the clear.
		if (timerManager != null) {
			timerManager.clear();
		}
		super.onViewHidden();
	}

	@Override
	public final boolean isRefreshing2() {
		return false;
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}
}
