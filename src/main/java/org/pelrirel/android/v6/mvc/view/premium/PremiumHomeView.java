/*
 * Builds the premium home screen: a header with the owned diamond count above a list of action
 * rows. onViewsCreated adds the header and creates items. On each refresh, items is emptied and
 * loadItems fills it in order from the PremiumHomeEntity flags. A tap reads the row's code in
 * onListItemClicked and either starts an async service with a PremiumMainController callback,
 * passing the shared params, or asks the controller's listener to open player search. onResult
 * merges returned data into params and reloads the home entity. The static promotionShown makes
 * the one-time row highlight happen once for all instances.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.h.navigation.NavigationState;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainController;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumBuyDiamondsAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PreniumIncomeAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.ResourceCasketsAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.diamonds.donate.DiamondsDonationAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.diamonds.transfer.DiamondsTransferAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListView;
import org.pelrirel.android.v6.mvc.view.mapsearch.SearchPlayersView;
import org.pelrirel.android.v6.mvcfork.view.premium.ForkedPremiumHomeView;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.AppInfo;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

@ViewForked(ForkedPremiumHomeView.class)
public class PremiumHomeView extends BaseListView implements CountdownManager.TickListener {
	private TextView diamondsText;
	private LinearLayout promotionContainer;

	/**
	 * Filled only by the add*Item methods and emptied in refreshContent; onViewsCreated must run
	 * first, since it creates the list.
	 */
	protected ArrayList<ListItem> items;

	/**
	 * Static, so once set it stays true for every later instance in the same process, and the
	 * highlight is not repeated.
	 */
	public static boolean promotionShown;

	@Override
	public void onItemClicked(View v, int position, Object model) {
		// A tap goes to onListItemClicked, which blocks further taps and starts the row's action.
		onListItemClicked(v, position, (ListItem) model);
	}

	@Override
	public final void onViewsCreated(View view) {
		super.onViewsCreated(view);
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		LinearLayout header = (LinearLayout) inflater.inflate(
				R.layout.view_premium_header, null);
		diamondsText = (TextView) header
				.findViewById(R.id.premium_diamonds_owned);
		promotionContainer = (LinearLayout) header
				.findViewById(R.id.premium_promotion_bonus_image_and_timer);
		// The header is added before any rows, so the diamond count always sits above the list.
		listView.addHeaderView(header);
		items = new ArrayList<>();
	}

	@Override
	protected final void refreshContent() {
		// loadItems only appends to items, so clearing it first keeps a refresh from repeating
		// every row.
		items.clear();
		super.refreshContent();

		String charge = NumberFormatter.formatObject(((PremiumHomeEntity) model).availableDiamonds);
		diamondsText.setText(charge);
		// The highlight happens only when the navigation location is 1105 and no earlier refresh
		// has already done it.
		if (NavigationState.getInstance().location == 1105 && !promotionShown) {
			if (((PremiumHomeEntity) model).canBuyForFriend) {
				// The buy-for-friend row is added right after buy diamonds, so in the order
				// addItems builds, it moves every later row down by one. That is why the index is
				// 3 with that row and 2 without it.
				highlightItemAfterLayout(3);
			}
			else {
				highlightItemAfterLayout(2);
			}
			// Set after the first highlight, so later refreshes and new instances skip this block.
			promotionShown = true;
		}
	}

	/**
	 * Buy diamonds is always the first row, followed by buy for friend when canBuyForFriend is
	 * set. The remaining rows depend on the vacation, returning-emperor, holiday, realm and world
	 * cup flags.
	 */
	protected void addItems() {
		addBuyDiamondsItem();
		if (((PremiumHomeEntity) model).canBuyForFriend) {
			addBuyForFriendItem();
		}
		// In vacation mode only the buy rows remain. Vault, premium, caskets, production,
		// vacation, holiday, transfer and world cup are all left out.
		if (!((PremiumHomeEntity) model).isInVacationMode) {
			addVaultItem();
			addPremiumItem();
			addResourceCasketsItem();
			addTenHourItem();
			// The forty-eight-hour row is added only for a returning emperor and sits between the
			// ten-hour and vacation rows.
			if (((PremiumHomeEntity) model).hasReturningEmperor) {
				addFortyEightHourItem();
			}
			addVacationItem();
		}		
		// Holiday, transfer and world cup are added after the vacation row, each under its own
		// flag, and none of them is added in vacation mode.
		if (!((PremiumHomeEntity) model).isInVacationMode) {
			if (((PremiumHomeEntity) model).inHolidayMode) {
				addHolidayItem();
			}
			if (((PremiumHomeEntity) model).inManyRealms) {
				addTransferItem();
			}
			if (((PremiumHomeEntity) model).inWorldCupMode) {
				addWorldCupItem();
			}
		}
	}
	
	protected final void addVaultItem() {
		// The arguments are the title string, the icon drawable and the action code that
		// onListItemClicked switches on.
		ListItem item = new ListItem(R.string.diamonds_vault_title,
				R.drawable.img_home_diamond_treasury,
				11);
		items.add(item);
	}

	protected final void addPremiumItem() {
		ListItem item = new ListItem(R.string.premium_premium,
				R.drawable.img_home_premium, 0);
		items.add(item);
	}

	protected final void addResourceCasketsItem() {
		ListItem item = new ListItem(R.string.premium_resource_caskets,
				R.drawable.img_chest_1, 1);
		items.add(item);
	}

	protected final void addTenHourItem() {
		ListItem item = new ListItem(R.string.premium_10_hour_production,
				R.drawable.img_home_10_hour_production,
				2);
		items.add(item);
	}

	protected final void addFortyEightHourItem() {
		ListItem item = new ListItem(R.string.premium_48_hour_production,
				R.drawable.img_home_48_hour_production,
				3);
		items.add(item);
	}

	protected final void addVacationItem() {
		ListItem item = new ListItem(R.string.premium_vacation_mode,
				R.drawable.img_home_vacantion_mode,
				4);
		items.add(item);
	}

	protected final void addBuyDiamondsItem() {
		ListItem item = new ListItem(R.string.premium_buy_diamonds,
				R.drawable.img_home_buy_diamonds,
				5);
		items.add(item);
	}

	protected final void addBuyForFriendItem() {
		ListItem item = new ListItem(R.string.premium_buy_diamonds_for_a_friend,
				R.drawable.img_home_buy_diamonds_for_friend,
				6);
		items.add(item);
	}

	protected final void addHolidayItem() {
		ListItem item = new ListItem(R.string.premium_holiday_protection,
				R.drawable.img_home_holiday_protection,
				7);
		items.add(item);
	}

	protected final void addTransferItem() {
		ListItem item = new ListItem(R.string.premium_transfer_diamonds,
				R.drawable.img_home_transfer_diamonds,
				8);
		items.add(item);
	}

	protected final void addWorldCupItem() {
		ListItem item = new ListItem(R.string.premium_donate_for_world_cup,
				R.drawable.img_home_donate_to_world_cup,
				9);
		items.add(item);
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.premium);
	}

	@Override
	public void onListItemClicked(View view, int position, ListItem model) {
		super.onListItemClicked(view, position, model);

		// The third ListItem argument in each add*Item method comes back here as rewardIndex.
		// Codes must match those methods: vault 11, premium 0, caskets 1, ten-hour 2,
		// forty-eight-hour 3, vacation 4, buy 5, buy for friend 6, holiday 7, transfer 8, world cup
		// 9. Any other code falls to default and does nothing.
		switch (model.rewardIndex) {
		case 11: {
			// Each service case follows the same pattern. It builds a callback from the controller
			// and its listener, most also with params, and then calls the service's load method.
			// The vault callback alone is built without params.
			PremiumMainController premiumController = (PremiumMainController) controller;
			AsyncServiceFactory.createAsyncService(PremiumAsyncService.class,
					new PremiumMainController.VaultCallback(premiumController, premiumController.listener))
					.loadVault();
			break;
		}
		case 0: {
			PremiumMainController premiumController = (PremiumMainController) controller;
			AsyncServiceFactory.createAsyncService(PremiumAsyncService.class,
					new PremiumMainController.PremiumCallback(premiumController, premiumController.listener, params))
					.loadPremium();
			break;
		}
		case 1: {
			PremiumMainController premiumController = (PremiumMainController) controller;
			AsyncServiceFactory.createAsyncService(ResourceCasketsAsyncService.class,
					new PremiumMainController.ResourceCasketsCallback(premiumController, premiumController.listener, params))
					.loadCaskets();
			break;
		}
		case 2: {
			PremiumMainController premiumController = (PremiumMainController) controller;
			AsyncServiceFactory.createAsyncService(PreniumIncomeAsyncService.class,
					new PremiumMainController.TenHoursIncomeCallback(premiumController, premiumController.listener, params))
					.loadTenHoursIncome();
			break;
		}
		case 3: {
			PremiumMainController premiumController = (PremiumMainController) controller;
			AsyncServiceFactory.createAsyncService(PreniumIncomeAsyncService.class,
					new PremiumMainController.FortyEightHoursIncomeCallback(premiumController, premiumController.listener, params))
					.loadForthyEightHoursIncome();
			break;
		}
		case 4: {
			PremiumMainController premiumController = (PremiumMainController) controller;
			AsyncServiceFactory.createAsyncService(PremiumAsyncService.class,
					new PremiumMainController.VacationModeCallback(premiumController, premiumController.listener, params))
					.loadVacantion();
			break;
		}
		case 5: {
			// The flag is put into params before the callback is built, so BuyDiamondsCallback
			// receives a Bundle carrying it.
			params.putBoolean("from_premium_home", true);
			PremiumMainController premiumController = (PremiumMainController) controller;
			PremiumBuyDiamondsAsyncService service = AsyncServiceFactory
					.createAsyncService(PremiumBuyDiamondsAsyncService.class,
							new PremiumMainController.BuyDiamondsCallback(premiumController, premiumController.listener, params));
			String deviceId = AppInfo.getDeviceId();
			// The purchase load needs the auto-refresh setting, the payment provider of the current release
			// configuration and this device's id.
			service.load(PelriRelV6App.isAutoRefreshEnabled(), ReleaseConfigurations.currentStore.paymentProviderId, deviceId);
			break;
		}
		case 6: {
			// This case sends no request. It puts arg_from = 2 into the shared params and hands a
			// SearchPlayersView request straight to the controller's listener.
			params.putInt("arg_from", 2);
			PremiumMainController premiumController = (PremiumMainController) controller;
			new Bundle().putInt("arg_from", 2);
			ViewRequest request = new ViewRequest<>(SearchPlayersView.class, null, params);
			premiumController.listener.onResult(request);
			break;
		}
		case 7: {
			PremiumMainController premiumController = (PremiumMainController) controller;
			AsyncServiceFactory.createAsyncService(PremiumAsyncService.class,
					new PremiumMainController.HolidayProtectionCallback(premiumController, premiumController.listener, params))
					.loadHoliday();
			break;
		}
		case 8: {
			PremiumMainController premiumController = (PremiumMainController) controller;
			AsyncServiceFactory.createAsyncService(DiamondsTransferAsyncService.class,
					new PremiumMainController.DiamondsTransferCallback(premiumController, premiumController.listener, params))
					.loadGet();
			break;
		}
		case 9: {
			PremiumMainController premiumController = (PremiumMainController) controller;
			AsyncServiceFactory.createAsyncService(DiamondsDonationAsyncService.class,
					new PremiumMainController.DiamondsDonateCallback(premiumController, premiumController.listener, params))
					.load();
			break;
		}
		default:
			break;
		}
	}

	@Override
	public final void onResult(Bundle data) {
		super.onResult(data);
		// params can be null when this view was opened without arguments. Creating it here lets
		// putAll run.
		if (params == null) {
			params = new Bundle();
		}
		// Bundle.putAll replaces existing keys, so values in data win over earlier params with the
		// same name.
		params.putAll(data);
		PremiumMainController premiumController = (PremiumMainController) controller;
		// The home entity is reloaded with the merged params, which updates the diamond count and
		// the row set.
		AsyncServiceFactory.createAsyncService(PremiumAsyncService.class,
				new PremiumMainController.PremiumHomeCallback(premiumController, premiumController.listener, params))
				.loadPremiumHomeView();
	}

	@Override
	public final void onTimerFinished(int i) {
		// When a countdown ends, the promotion image and timer area in the header is hidden.
		promotionContainer.setVisibility(View.GONE);
	}

	@Override
	public final Object[] loadItems() {
		// The tutorial set puts premium first, then buy diamonds, with buy for friend and transfer
		// under their flags. The vacation flag is not checked on this path.
		if (((PremiumHomeEntity) model).inTutorialMode) { // Limited options
			addPremiumItem();
			addBuyDiamondsItem();
			if (((PremiumHomeEntity) model).canBuyForFriend) {
				addBuyForFriendItem();
			}
			if (((PremiumHomeEntity) model).inManyRealms) {
				addTransferItem();
			}
		} else {
			addItems();
		}
		// The array is sized to the list, so toArray fills it without allocating another.
		return items.toArray(new ListItem[items.size()]);
	}
}
