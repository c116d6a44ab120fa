/*
 * Turns menu actions into asynchronous loads: each open or load method builds a callback, obtains
 * a service from AsyncServiceFactory and starts exactly one load call on it. Most callbacks are
 * AsyncServiceCallbackForView instances bound to a view class and an optional Bundle, so the
 * answer comes back to the inherited listener as a request to show that view. Some paths instead
 * hand the raw result to the inherited updateCallback, which the nested callback classes also read
 * through the controller reference they keep. Quests can chain a second load before showing
 * anything, and command center results can be redirected into a deployment load.
 */
package org.pelrirel.android.v6.mvc.controller.alliance2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.authentication.Authenticator;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;
import org.pelrirel.android.v6.mvc.entity.depotstation.DepotStationTransportEntity;
import org.pelrirel.android.v6.mvc.entity.fyber.FyberEntity;
import org.pelrirel.android.v6.mvc.entity.premium.VaultEntity;
import org.pelrirel.android.v6.mvc.entity.quests.AchievementsEntity;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.mvc.entity.settings.ConfirmEmailEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.commandcenter.deployment.DeploymentAsyncService;
import org.pelrirel.android.v6.mvc.service.resources.ResourcesCurrentProvinceAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.DeploymentView;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestListener;
import org.pelrirel.android.v6.mvc.view.fyber.FyberView;
import org.pelrirel.android.v6.mvc.view.login.LoginView;
import org.pelrirel.android.v6.mvc.view.premium.VaultView;
import org.pelrirel.android.v6.mvc.view.ranking2.ViberConnectView;
import org.pelrirel.android.v6.mvc.view.realminfo.RealmInfoFragment;
import org.pelrirel.android.v6.mvc.view.resources.ResourcesTabsView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.UpdateAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.bank.BankDepositsTabAsyncService;
import org.pelrirel.android.v6.mvc.service.bank.BankLoansAsyncService;
import org.pelrirel.android.v6.mvc.service.build.TownHallAsyncService;
import org.pelrirel.android.v6.mvc.service.depotstation.DepotStationTransportAsyncService;
import org.pelrirel.android.v6.mvc.service.diary.ActivityLogAsyncService;
import org.pelrirel.android.v6.mvc.service.economy.EconomyAsyncService;
import org.pelrirel.android.v6.mvc.service.news.NewsAsyncService;
import org.pelrirel.android.v6.mvc.service.polls.PollsAsyncService;
import org.pelrirel.android.v6.mvc.service.population.FarmsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.population.HousesCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumBuyDiamondsAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumSpecialOfferAsyncService;
import org.pelrirel.android.v6.mvc.service.quests.QuestsAsyncService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.service.tavern.TavernAsyncService;
import org.pelrirel.android.v6.mvc.service.temple.TempleAsyncSevice;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;
import org.pelrirel.android.v6.mvc.service.village.specialOffer.SpecialOfferAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.createalliance.CreateAllianceView;
import org.pelrirel.android.v6.mvc.view.bank.BankView;
import org.pelrirel.android.v6.mvc.view.build.TownHallFragment;
import org.pelrirel.android.v6.mvc.view.depotstation.DepotStationView;
import org.pelrirel.android.v6.mvc.view.activitylog.ActivityLogView;
import org.pelrirel.android.v6.mvc.view.economy.EconomyPagerView;
import org.pelrirel.android.v6.mvc.view.houses.FarmsTabsFragment;
import org.pelrirel.android.v6.mvc.view.houses.HousesView;
import org.pelrirel.android.v6.mvc.view.itemdialog.HotOffersView;
import org.pelrirel.android.v6.mvc.view.news.NewsTabsView;
import org.pelrirel.android.v6.mvc.view.polls.PollsView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumHomeView;
import org.pelrirel.android.v6.mvc.view.quests.QuestsFragment2;
import org.pelrirel.android.v6.mvc.view.ranking2.ViberFriendsView;
import org.pelrirel.android.v6.mvc.view.settings.ConfirmEmailView;
import org.pelrirel.android.v6.mvc.view.tavern.TavernHomeView;
import org.pelrirel.android.v6.mvc.view.temple.TempleView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.mvc.view.village.specialoffers.SpecialOffersView;
import org.pelrirel.android.v6.util.DeviceUtil2;
import org.pelrirel.android.v6.util.StoreUtils;

public class OverviewController extends AllianceProfileController {

	/**
	 * Loads the current village and shows VillageFragment with the caller's args, which may be
	 * null.
	 */
	public final void openVillage(Bundle args) {
		@SuppressWarnings("unchecked")
		AsyncServiceCallbackForView callback = new AsyncServiceCallbackForView(
				listener, VillageFragment.class, args);
		callback.setMode(3);
		// Turns off the callback's update-on-result behaviour for this load; the mode value set
		// just above is passed through as is.
		callback.setUpdateCallbackOnResult(false);
		AsyncServiceFactory.getVillageAsyncService(callback)
				.loadCurrentVillage();
	}

	public final void openTownHall() {
		TownHallAsyncService townHallAsyncService = AsyncServiceFactory
				.createAsyncService(TownHallAsyncService.class,
						new AsyncServiceCallbackForView(listener,
								TownHallFragment.class));
		townHallAsyncService.load();
	}

	public final void openTavern() {
		AsyncServiceFactory.createAsyncService(TavernAsyncService.class,
				new AsyncServiceCallbackForView(listener, TavernHomeView.class))
				.loadTavernHomeMenu();
	}

	/**
	 * tabFlag picks which service runs: only 1 loads deposits, every other value loads loans.
	 */
	public final void openBank(int tabFlag) {
		Bundle b;
		AsyncServiceCallbackForView callback;
		switch (tabFlag) {
		// Deposits tab: the flag itself is stored as arg_selected_tab, so BankView receives
		// arg_selected_tab=1.
		case 1:
			b = new Bundle();
			b.putInt("arg_selected_tab", tabFlag);
			BankDepositsTabAsyncService depositsTabAsyncService = AsyncServiceFactory
					.createAsyncService(BankDepositsTabAsyncService.class,
							new AsyncServiceCallbackForView(listener,
									BankView.class, b));
			depositsTabAsyncService.loadDeposits();
			break;
		// Any other value, for example 0 or 2, loads loans and opens BankView with no argument
		// bundle.
		default:
			callback = new AsyncServiceCallbackForView(listener, BankView.class);
			BankLoansAsyncService loansAsyncService = AsyncServiceFactory
					.createAsyncService(BankLoansAsyncService.class, callback);
			loansAsyncService.loadLoans();
			break;
		}
	}

	/**
	 * The flag is passed to NewsTabsView under the key "hasNews"; the service call is the same
	 * either way.
	 */
	public final void openNews(boolean openImperiumCupNews) {
		Bundle arg = new Bundle();
		arg.putBoolean("hasNews", openImperiumCupNews);
		AsyncServiceFactory.createAsyncService(NewsAsyncService.class,
				new AsyncServiceCallbackForView(listener, NewsTabsView.class,
						arg)).loadCurrentNews();
	}

	public final void openPolls(boolean fromAllianceSelection) {
		Bundle args = new Bundle();
		// The alliance-selection flag reaches PollsView under the key "small_screen".
		args.putBoolean("small_screen", fromAllianceSelection);
		AsyncServiceFactory.createAsyncService(PollsAsyncService.class,
				new AsyncServiceCallbackForView(listener, PollsView.class, args))
				.loadPolls();
	}

	public final void openHouses() {
		AsyncServiceFactory.createAsyncService(HousesCurrentAsyncService.class,
				new AsyncServiceCallbackForView(listener, HousesView.class))
				.load();
	}

	/**
	 * The warehouse shows the resources stored in the current province.
	 */
	public final void openWarehouse() {
		AsyncServiceFactory.createAsyncService(ResourcesCurrentProvinceAsyncService.class,
				new AsyncServiceCallbackForView(listener, ResourcesTabsView.class))
				.load();
	}

	public final void openTempleChest() {
		AsyncServiceFactory.createAsyncService(TempleAsyncSevice.class,
				new AsyncServiceCallbackForView(listener, TempleView.class))
				.loadChest();
	}

	public final void openFarms() {
		AsyncServiceFactory.createAsyncService(FarmsCurrentAsyncService.class,
				new AsyncServiceCallbackForView(listener, FarmsTabsFragment.class))
				.load();
	}
	
	/**
	 * Builds the DepotStationView arguments, loads the transport data and adds a gold-transfer
	 * flag to the view's parameters once the result is known.
	 */
	public final void openDepotStationTransport(boolean fromAllianceSelection,int changeTab) {
		Bundle args = new Bundle();
		// arg_change_tab is only written for a positive tab; with 0 or a negative value the key is
		// absent from the bundle.
		if(changeTab > 0){
			args.putInt("arg_change_tab", changeTab);
		}
		args.putBoolean("small_screen", fromAllianceSelection);
		@SuppressWarnings("unchecked")
		AsyncServiceCallbackForView callback = new AsyncServiceCallbackForView(
				listener, DepotStationView.class, args) {
			@Override
			public final <E extends Serializable> void onServiceResult(E result) {
				if (result instanceof DepotStationTransportEntity) {
					DepotStationTransportEntity entity = (DepotStationTransportEntity) result;
					// Gold transfer is enabled only when both flags are true: a capital that is
					// not in an alliance gives false.
					boolean enableGolTransfer = entity.isFromCapital && entity.isInAlliance;
					// params is inherited from AsyncServiceCallbackForView; writing into it before
					// the super call means the base class already sees the flag.
					params.putBoolean(DepotStationView.GOLD_TRANSFER_KEY, enableGolTransfer);
				}
				// Results of any other type skip the flag but are still handed on to the base
				// class.
				super.onServiceResult(result);
			}
		};
		DepotStationTransportAsyncService transportAsyncService = AsyncServiceFactory
				.createAsyncService(DepotStationTransportAsyncService.class,
						callback);
		transportAsyncService.loadTransport();
	}

	/**
	 * Loads the premium home data and opens PremiumHomeView with the given bundle as its
	 * arguments.
	 */
	@Override
	public final void loadPremiumHome(Bundle bundle) {
		PremiumAsyncService premiumAsyncService = AsyncServiceFactory
				.createAsyncService(
						PremiumAsyncService.class,
						new AsyncServiceCallbackForView(listener,
								PremiumHomeView.class, bundle));
		premiumAsyncService.loadPremiumHomeView();
	}

	/**
	 * Opens CreateAllianceView at once with no data; no service call is made.
	 */
	public void openAlliance() {
		@SuppressWarnings("rawtypes")
		ViewRequest viewRequest = new ViewRequest(CreateAllianceView.class,
				null);
		listener.onResult(viewRequest);
	}

	/**
	 * Loads the special offers for the payment provider of the current store configuration and
	 * opens SpecialOffersView.
	 */
	public final void openSpecialOffers() {
		SpecialOfferAsyncService o = AsyncServiceFactory
				.createAsyncService(
						SpecialOfferAsyncService.class,
						new AsyncServiceCallbackForView(listener,
								SpecialOffersView.class));
		o.loadSpecialOffers(ReleaseConfigurations.currentStore.paymentProviderId);
	}

	@Override
	public final void openBuyDiamonds() {

		PremiumBuyDiamondsAsyncService premiumBuyDiamondsAsyncService = AsyncServiceFactory
				.createAsyncService(
						PremiumBuyDiamondsAsyncService.class,
						new AsyncServiceCallbackForView(listener,
								PremiumBuyDiamondsView.class));
		// The country code is read from the device through the application instance and sent along
		// with the auto-refresh setting and the store's payment provider.
		String country_code = DeviceUtil2.getCountryCode(PelriRelV6App
				.getInstance());
		premiumBuyDiamondsAsyncService.load(
				PelriRelV6App.isAutoRefreshEnabled(),
				ReleaseConfigurations.currentStore.paymentProviderId,
				country_code);
	}

	// Economy Begin
	public final void openEconomy() {
		// Loads the tax data and opens EconomyPagerView with no argument bundle.
		AsyncServiceFactory
				.createAsyncService(
						EconomyAsyncService.class,
						new AsyncServiceCallbackForView(listener,
								EconomyPagerView.class)).loadTaxes();
	}

	// Economy End

	// Quests Begin
	public final void openQuests(final int questsTabId, final Bundle args) {
		// The same callback receives the answer of either openTab or loadQuests, so both must
		// return a QuestsEntity for the cast below.
		final QuestsAsyncService questsAsyncService = AsyncServiceFactory
				.createAsyncService(QuestsAsyncService.class,
						new AbstractAsyncServiceCallback(listener) {

							@Override
							public final <E extends Serializable> void onServiceResult(
									final E result) {
								// callback is the inherited field of AbstractAsyncServiceCallback;
								// when it is null the result is dropped and no view is opened.
								if (callback != null) {
									final QuestsEntity questEntity = (QuestsEntity) result;
									// Outside the main store the quests view is shown straight
									// away, without the achievements load.
									if (!StoreUtils.isMainStore()) {
										showQuestsView(questEntity, args);
										return;
									}
									// the achievements are loaded as well before the quests view is shown
									AsyncServiceFactory
											.createAsyncService(
													QuestsAsyncService.class,
													new AbstractAsyncServiceCallback(
															listener) {
														@SuppressWarnings("unused")
														@Override
														public final <E extends Serializable> void onServiceResult(
																E result) {
															// The inner callback checks its own inherited
															// callback field again before touching the view.
															if (callback != null) {
																// A null achievements result still shows the quests
																// view, just without achievementItems copied in.
																if (result != null) {
																	AchievementsEntity achievementsEntity = (AchievementsEntity) result;
																	// The achievement list is copied onto the quest
																	// entity captured from the outer result, so one
																	// entity carries both sets of data to the view.
																	questEntity.achievementItems = achievementsEntity.achievementItems;
																}
																showQuestsView(
																		questEntity,
																		args);
															}

														}
													}).loadAchievments();
								}
							}
						});

		// A positive tab id opens that tab directly; 0 or a negative id loads the default quest
		// list.
		if (questsTabId > 0) {
			questsAsyncService.openTab(questsTabId);
		} else {
			questsAsyncService.loadQuests();
		}
	}

	/**
	 * Chooses the starting tab from the loaded quests and sends a QuestsFragment2 view request
	 * with the entity and arguments to the listener.
	 */
	final void showQuestsView(QuestsEntity questEntity, Bundle args) {
		final int selectedTab = QuestsFragment2.getActiveTabIndex(questEntity);
		// A caller's bundle is reused, so the tab key is written into that same object; only a
		// null args gets a fresh Bundle.
		Bundle finalBundle = args != null ? args : new Bundle();
		// Tab index 0 leaves arg_selected_tab unset; an index of 2, for example, is stored as
		// arg_selected_tab=2.
		if (selectedTab != 0) {
			finalBundle
					.putInt("arg_selected_tab", selectedTab);
		}
		@SuppressWarnings({ "unchecked", "rawtypes" })
		ViewRequest viewRequest = new ViewRequest(QuestsFragment2.class,
				questEntity, finalBundle);
		listener.onResult(viewRequest);
	}

	// Quests End

	// Activity Log Begin
	public final void openActivityLog(boolean callbackForHolding) {
		AbstractAsyncServiceCallback activityLogCallback;
		// With callbackForHolding the raw result goes to updateCallback with a null bundle, and no view
		// is opened.
		if (callbackForHolding) {
			activityLogCallback = new AbstractAsyncServiceCallback(listener) {
				@Override
				public final <E extends Serializable> void onServiceResult(E result) {
					updateCallback.onResult(result, null);
				}
			};
		} else {
			// Without the holding flag the result opens ActivityLogView in the normal way.
			activityLogCallback = new AsyncServiceCallbackForView(listener,
					ActivityLogView.class);
		}
		AsyncServiceFactory.createAsyncService(ActivityLogAsyncService.class,
				activityLogCallback).load();
	}

	// Activity Log End

	// Premium Special Offer Begin
	public final void openPremiumSpecialOffer() {
		// The result goes through UpdateAsyncServiceCallback to this controller's updateCallback
		// rather than to a view class; the load gets the auto-refresh setting and the store's
		// payment provider.
		AsyncServiceFactory
				.createAsyncService(
						PremiumSpecialOfferAsyncService.class,
						new UpdateAsyncServiceCallback(listener, this.updateCallback))
				.load(PelriRelV6App.isAutoRefreshEnabled(),
						ReleaseConfigurations.currentStore.paymentProviderId);
	}

	// Premium Special Offer End

	// VIBER
	public final void openViber(boolean friendsInviteList) {
		// args stays null for the friends list, so ViberFriendsView then gets no argument bundle.
		Bundle args = null;
		// The invite list opens ViberFriendsView on tab 1 through arg_selected_tab.
		if (friendsInviteList) {
			args = new Bundle();
			args.putInt(
					"arg_selected_tab",
					1);
		}
		ViberAsyncService viberAsyncService = AsyncServiceFactory
				.createAsyncService(ViberAsyncService.class,
						new AsyncServiceCallbackForView(listener,
								ViberFriendsView.class, args));
		// The same flag also picks which list is requested from the service.
		if (friendsInviteList) {
			viberAsyncService.loadInviteList(0);
		} else {
			viberAsyncService.loadFriends(0);
		}
	}
	// VIBER

	/**
	 * Opens the imperial items screen on its regular tab (RegularShopView, tab 1) with the
	 * "battle" items, as ImperialItemsLoadController loads that tab.
	 */
	public final void openArmyBattle() {
		Bundle args = new Bundle();
		args.putInt("arg_selected_tab", 1);
		AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
				new AsyncServiceCallbackForView(listener, HotOffersView.class, args)).loadRegular("battle");
	}

	// HOT OFFERS
	@Override
	public final void loadHotOffers2() {
		// Same service and view as openArmyBattle, but with no argument bundle and the hot offers
		// load instead of the regular one.
		Class<ImperialItemsAsyncService> clazz = ImperialItemsAsyncService.class;
		ImperialItemsAsyncService service = AsyncServiceFactory.createAsyncService(clazz,
				new AsyncServiceCallbackForView(listener, HotOffersView.class));
		service.loadHotOffers();
	}
	// HOT OFFERS

	/**
	 * Forwards the result together with the bundle captured at construction. The result is dropped
	 * when updateCallback is null.
	 */
	public static final class DevelopmentInfoCallback extends AbstractAsyncServiceCallback {

		final OverviewController controller;
		/**
		 * The same Bundle object is passed with every result this callback forwards.
		 */
		final Bundle bundle;

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (controller.updateCallback != null) {
				controller.updateCallback.onResult(result, bundle);
			}
		}

		public DevelopmentInfoCallback(OverviewController controller, Controller.ControllerListener listener, Bundle bundle) {
			super(listener);
			this.controller = controller;
			this.bundle = bundle;
		}
	}

	/**
	 * Forwards the result with the bundle captured at construction. The result is dropped when
	 * updateCallback is null.
	 */
	public static final class RatingCallback extends AbstractAsyncServiceCallback {

	    final OverviewController controller;
	    /**
	     * The same Bundle object accompanies each forwarded result.
	     */
	    final Bundle bundle;

	    @Override
	    public final <E extends Serializable> void onServiceResult(E result) {
	        if (controller.updateCallback != null) {
	            controller.updateCallback.onResult(result, bundle);
	        }
	    }

	    public RatingCallback(OverviewController controller, Controller.ControllerListener listener, Bundle bundle1) {
	        super(listener);
	        this.controller = controller;
	        bundle = bundle1;
	    }
	}

	/**
	 * When authentication succeeds, asks the controller's listener to show LoginView with no data;
	 * nothing happens if the listener is null.
	 */
	public static final class LoginAuthenticationCallback
	        implements Authenticator.AuthenticationCallback {

	    final OverviewController controller;

	    @Override
	    public final void onAuthenticated() {
	        if (controller.listener != null) {
	            ViewRequest viewRequest = new ViewRequest(LoginView.class, null);
	            controller.listener.onResult(viewRequest);
	        }
	    }

	    public LoginAuthenticationCallback(OverviewController controller) {
	        this.controller = controller;
	    }
	}

	/**
	 * Shows FyberView for the result and then reports the same result to the holding callback.
	 */
	public static final class FyberCallback extends AbstractAsyncServiceCallback {

	    final OverviewController controller;
	    final Bundle bundle;
	    final HoldingController.Callback holdingCallback;

	    @Override
	    public final <E extends Serializable> void onServiceResult(E result) {
	        // The result must be a FyberEntity or the cast throws; the bundle captured at
	        // construction becomes the view's arguments.
	        ViewRequest viewRequest = new ViewRequest(FyberView.class, (FyberEntity)result, bundle);
	        // callback is inherited from AbstractAsyncServiceCallback and is used without a null
	        // check, as is holdingCallback below.
	        callback.onResult(viewRequest);
	        // The view request is sent first, then holdingCallback receives the raw result with a
	        // null bundle.
	        holdingCallback.onResult(result, null);
	    }

	    public FyberCallback(OverviewController controller, Controller.ControllerListener listener, Bundle bundle1, HoldingController.Callback callback) {
	        super(listener);
	        this.controller = controller;
	        bundle = bundle1;
	        holdingCallback = callback;
	    }
	}

	/**
	 * Same two-step hand-off as FyberCallback, for the daily quest view and a WheelOfFortuneEntity
	 * result.
	 */
	public static final class WheelOfFortuneCallback extends AbstractAsyncServiceCallback {

	    final OverviewController controller;
	    final Bundle bundle;
	    final HoldingController.Callback holdingCallback;

	    @Override
	    public final <E extends Serializable> void onServiceResult(E result) {
	        // The result must be a WheelOfFortuneEntity; the request targets DailyQuestListener
	        // with the captured bundle.
	        ViewRequest viewRequest = new ViewRequest(DailyQuestListener.class, (WheelOfFortuneEntity)result, bundle);
	        callback.onResult(viewRequest);
	        // After the view request the raw result also goes to holdingCallback, with a null
	        // bundle.
	        holdingCallback.onResult(result, null);
	    }

	    public WheelOfFortuneCallback(OverviewController controller, Controller.ControllerListener listener, Bundle bundle1, HoldingController.Callback callback) {
	        super(listener);
	        this.controller = controller;
	        bundle = bundle1;
	        holdingCallback = callback;
	    }
	}

	/**
	 * Wraps the result as a SimpleResourcesEntity in a ViberConnectView request.
	 */
	public static final class ViberConnectCallback extends AbstractAsyncServiceCallback {

		final OverviewController controller;

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			// With a null inherited callback the result is dropped; otherwise the cast requires a
			// SimpleResourcesEntity.
			if (callback != null) {
				ViewRequest viewRequest = new ViewRequest(
						ViberConnectView.class, (SimpleResourcesEntity) result);
				callback.onResult(viewRequest);
			}
		}

		public ViberConnectCallback(OverviewController controller, Controller.ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}
	}

	/**
	 * Wraps the result, without any cast, in a RealmInfoFragment view request.
	 */
	public static final class RealmInfoCallback extends AbstractAsyncServiceCallback {

	    final OverviewController controller;

	    @Override
	    public final <E extends Serializable> void onServiceResult(E result) {
	        if (callback != null) {
	            ViewRequest viewRequest = new ViewRequest(RealmInfoFragment.class, result);
	            callback.onResult(viewRequest);
	        }
	    }

	    public RealmInfoCallback(OverviewController controller, Controller.ControllerListener listener) {
	        super(listener);
	        this.controller = controller;
	    }
	}

	/**
	 * Wraps a VaultEntity result in a VaultView request; a null inherited callback drops it.
	 */
	public static final class VaultCallback extends AbstractAsyncServiceCallback {

	    final OverviewController controller;

	    @Override
	    public final <E extends Serializable> void onServiceResult(E result) {
	        if (callback != null) {
	            ViewRequest viewRequest = new ViewRequest(VaultView.class, (VaultEntity)result);
	            callback.onResult(viewRequest);
	        }
	    }

	    public VaultCallback(OverviewController controller, Controller.ControllerListener listener) {
	        super(listener);
	        this.controller = controller;
	    }
	}

	/**
	 * Wraps a ConfirmEmailEntity result in a ConfirmEmailView request; a null inherited callback
	 * drops it.
	 */
	public static final class ConfirmEmailCallback extends AbstractAsyncServiceCallback {

	    final OverviewController controller;

	    @Override
	    public final <E extends Serializable> void onServiceResult(E result) {
	        if (callback != null) {
	            ViewRequest viewRequest = new ViewRequest(ConfirmEmailView.class, (ConfirmEmailEntity)result);
	            callback.onResult(viewRequest);
	        }
	    }

	    public ConfirmEmailCallback(OverviewController controller, Controller.ControllerListener listener) {
	        super(listener);
	        this.controller = controller;
	    }
	}

	/**
	 * Leaves result handling wholly to AsyncServiceCallbackForView; the caller chooses the view
	 * class and bundle.
	 */
	public static final class VassalTributeCallback extends AsyncServiceCallbackForView {

		final OverviewController controller;

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			super.onServiceResult(result);
		}

		public VassalTributeCallback(OverviewController controller, Controller.ControllerListener listener, Class viewClass,
				Bundle bundle) {
			super(listener, viewClass, bundle);
			this.controller = controller;
		}
	}

	/**
	 * Opens the requested command center view, except for action ids 21 and 22 at some positions,
	 * where a deployment load runs instead.
	 */
	public static final class CommandCenterCallback extends AsyncServiceCallbackForView {

	    final OverviewController controller;
	    /**
	     * The action id given at construction; only 21 and 22 make the callback look at the
	     * entity's position.
	     */
	    final int requestedActionId;

	    @Override
	    public final <E extends Serializable> void onServiceResult(E result) {
	        // Only for these two ids is the result cast to CommandCenterEntity; other ids go
	        // straight to the base class.
	        if (requestedActionId == 22 || requestedActionId == 21) {
	            CommandCenterEntity commandCenterEntity = (CommandCenterEntity)result;
	            // for any other position the deployment view is loaded instead
	            if (commandCenterEntity.position != 6 && commandCenterEntity.position != 1 && commandCenterEntity.position != 0) {
	                // Positions 0, 1 and 6 fall through to the normal view; action 21 at position
	                // 3, for example, loads DeploymentView through the controller's listener and
	                // skips the requested view.
	                AsyncServiceFactory.createAsyncService(DeploymentAsyncService.class, new AsyncServiceCallbackForView(controller.listener, DeploymentView.class)).load();
	                return;
	            }
	        }
	        // Reached for every other action id and for the allowed positions, so the view class
	        // given at construction is shown.
	        super.onServiceResult(result);
	    }

	    public CommandCenterCallback(OverviewController controller, Controller.ControllerListener listener, Class viewClass, int requestedActionId)
	    {
	        super(listener, viewClass);
	        this.controller = controller;
	        this.requestedActionId = requestedActionId;
	    }
	}

	/**
	 * Forwards the raw result to updateCallback with a null bundle. The result is dropped when updateCallback is
	 * null.
	 */
	public static final class AppRatedRewardCallback extends AbstractAsyncServiceCallback {

	    final OverviewController controller;

	    @Override
	    public final <E extends Serializable> void onServiceResult(E result) {
	        if (controller.updateCallback != null) {
	            controller.updateCallback.onResult(result, null);
	        }
	    }

	    public AppRatedRewardCallback(OverviewController controller, Controller.ControllerListener listener) {
	        super(listener);
	        this.controller = controller;
	    }
	}

	/**
	 * Calls updateCallback with no null check, so it must be set before the result arrives. The bundle is
	 * fixed at construction.
	 */
	public static final class PricesDialogCallback extends AbstractAsyncServiceCallback {

	    final OverviewController controller;
	    /**
	     * The same Bundle object is passed with every result forwarded to updateCallback.
	     */
	    final Bundle bundle;

	    @Override
	    public final <E extends Serializable> void onServiceResult(E result) {
	        controller.updateCallback.onResult(result, bundle);
	    }

	    public PricesDialogCallback(OverviewController controller, Controller.ControllerListener listener, Bundle bundle1) {
	        super(listener);
	        this.controller = controller;
	        bundle = bundle1;
	    }
	}
}
