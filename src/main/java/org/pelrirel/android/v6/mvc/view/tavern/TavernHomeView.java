/*
 * Builds the tavern's menu list from a TavernHomeMenuEntity model and starts an async service for
 * whichever entry is tapped. loadItems always adds the ten-hour production entry first, then adds
 * the wheel, daily quests, game of luck and video entries only when the model marks each one as
 * shown. A tap shows the loading indicator and hands the result to the controller's listener,
 * aimed at the view class named in the callback. refreshContent also highlights one entry for the
 * current navigation location, guarded by a static flag so it happens only once.
 */
package org.pelrirel.android.v6.mvc.view.tavern;

import android.view.View;

import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.featurelock.LockStateListener;
import org.pelrirel.android.v6.h.navigation.NavigationState;
import org.pelrirel.android.v6.mvc.controller.tavern.TavernBaseController;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernHomeMenuEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.dailyquests.DailyQuestsAsyncService;
import org.pelrirel.android.v6.mvc.service.dailyquests.WheelOfFortuneAsyncService;
import org.pelrirel.android.v6.mvc.service.fyber.FyberAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PreniumIncomeAsyncService;
import org.pelrirel.android.v6.mvc.service.tavern.TavernAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListView;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestListener;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsTabsView;
import org.pelrirel.android.v6.mvc.view.fyber.FyberView;
import org.pelrirel.android.v6.mvc.view.premium.TenHoursIncomeView;
import org.pelrirel.android.v6.util.AppInfo;
import org.pelrirel.android.v6.util.LevelsReward;
import org.pelrirel.android.v6.ads.AdManager;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Tavern menu list. The last ListItem constructor argument is the rewardIndex that onListItemClicked
 * switches on to pick which service to load.
 */
public class TavernHomeView extends BaseListView {

    /**
     * Static, so it is shared by every instance. Once refreshContent sets it, the location-based
     * highlight is skipped; nothing in this class clears it.
     */
    public static boolean navigationHandled;
	
	/**
	 * Reused across loads and cleared at the start of each loadItems call.
	 */
	private List<ListItem> items = new LinkedList<ListItem>();
	
	@Override
	public void onItemClicked(View view, int pos, Object item) {
		onListItemClicked(view, pos, (ListItem) item);
	}
	
	@Override
	public LockedAdapter createLockedAdapter() {
		return new LockedAdapter(){
			@Override
			public LevelsReward getReward(int position) {
				LevelsReward r;
				switch (position) {
					case 2:
						r = LevelsReward.DAILY_QUESTS;
						break;
					case 3:
						r = LevelsReward.WHEEL_OF_FORTUNE;
						break;
					default:
						r = null;
						break;
				}
				return r;
			}
		};
	}

	
	@Override
	public void refreshContent() {
		super.refreshContent();
		int screenId = NavigationState.getInstance().location;
		// Open the entry matching the current navigation target, only once.
        if (!navigationHandled) {
            // Maps known navigation location ids to list positions, for example location 2620
            // highlights position 2. Any other id highlights nothing but still sets the flag
            // below.
            switch (screenId) {
                case 2601:
                    highlightItemAfterLayout(3);
                    break;
                case 2620:
                    highlightItemAfterLayout(2);
                    break;
                case 1113:
                    highlightItemAfterLayout(0);
                    break;
                case 2901:
                    highlightItemAfterLayout(1);
                    break;
            }
            navigationHandled = true;
        }
    }
	
	@Override
	public Object[] loadItems() {
		// Without this, every reload would append a second copy of each entry.
		items.clear();
		items.add(new ListItem(R.string.premium_10_hour_production,
				R.drawable.img_home_10_hour_production, 1));

		TavernHomeMenuEntity.WheelMenuItem wheel = ((TavernHomeMenuEntity) model).wheelOfFortune;
		if (wheel != null && wheel.show) {
			int count = 0;
			// The badge count is the number of spins left, but only when the notification flag is
			// set; otherwise the count is 0.
			if (wheel.hasNotification) {
				count = wheel.spinLeft;
			}
			items.add(new ListItem(R.string.title_wheel_of_fortune,
					R.drawable.tavern_home_icon_wheel, count, 3));
		}

		TavernHomeMenuEntity.TavernMenuItem dailyQuests = ((TavernHomeMenuEntity) model).dailyQuest;
		if (dailyQuests != null && dailyQuests.show) {
			int count = 0;
			if (dailyQuests.hasNotification) {
				// Unlike the wheel entry, a pending notification here sets this fixed constant as
				// the count rather than a real number.
				count = 0xFFEA2883;
			}
			items.add(new ListItem(R.string.view_title_daily_quests,
					R.drawable.tavern_home_icon_dailyquests, count, 2));
		}

		TavernHomeMenuEntity.TavernMenuItem gameOfLuck = ((TavernHomeMenuEntity) model).gameOfLuck;
		if (gameOfLuck != null && gameOfLuck.show) {
			int count = 0;
			if (gameOfLuck.hasNotification) {
				count = 0xFFEA2883;
			}
			items.add(new ListItem(R.string.game_of_luck,
					R.drawable.tavern_home_icon_gameofluck, count,4));
		}
		
		TavernHomeMenuEntity.FyberInfo fyber = ((TavernHomeMenuEntity) model).fyberInfo;
		// Needs the model to allow viewing and the current store to support the ad platform
		// feature. A null fyberInfo simply leaves the entry out.
		if(fyber != null && fyber.canView && ReleaseConfigurations.currentStore.isFeatureSupported(ReleaseConfigurations.Feature.AD_PLATFORM)){

			int count = 0 ;
			// A zero or negative video amount leaves the count at 0.
			if(fyber.videoAmount > 0)
				count = fyber.videoAmount;

			items.add(new ListItem(R.string.fyber_title,
					R.drawable.home_video, count,5));
		}
		
		// The array is sized exactly, so toArray fills it and returns it without making a new one.
		ListItem[] itemArray = new ListItem[items.size()];
		return items.toArray(itemArray);
	}

	@Override
	public void onListItemClicked(View view, int position, ListItem item) {
		super.onListItemClicked(view, position, item);
		// The indicator is shown before the switch. Each branch that starts a service leaves it
		// visible for the async result, and only the default branch hides it again.
		setLoadingVisible(true);
		// Switches on the entry's rewardIndex, not its list position, so the chosen service does
		// not depend on which optional entries were added.
		switch (item.rewardIndex) {
			case 1:
				TavernBaseController controller1 = (TavernBaseController) controller;
				PreniumIncomeAsyncService preniumService = AsyncServiceFactory
						.createAsyncService(PreniumIncomeAsyncService.class,
								new AsyncServiceCallbackForView(controller1.listener, TenHoursIncomeView.class)
										.setMode(2));
				preniumService.loadTenHoursIncome();	
				break;
			case 2:
				TavernBaseController controller2 = (TavernBaseController) controller;
				DailyQuestsAsyncService questsService = AsyncServiceFactory
						.createAsyncService(DailyQuestsAsyncService.class,
								new AsyncServiceCallbackForView(controller2.listener, DailyQuestsTabsView.class)
										.setMode(2));
				questsService.load();
				break;
			case 3:
				TavernBaseController controller4 = (TavernBaseController) controller;
				WheelOfFortuneAsyncService service = AsyncServiceFactory
						.createAsyncService(WheelOfFortuneAsyncService.class,
								new AsyncServiceCallbackForView(controller4.listener, DailyQuestListener.class)
										.setMode(2));
				service.load();
				break;
			case 4:
				TavernBaseController controller3 = (TavernBaseController) controller;
				TavernAsyncService ayService = AsyncServiceFactory
						.createAsyncService(TavernAsyncService.class,
								new AsyncServiceCallbackForView(controller3.listener, TavernView.class)
										.setMode(2));
				// Loads the buy-tickets data so that the result opens TavernView.
				ayService.loadBuyTickets(2);
				break;
			case 5:
				TavernBaseController controller5 = (TavernBaseController) controller;
				PelriRelV6App.getInstance();
				// The app version name and the active ad id are passed to the video service.
				String versionName = AppInfo.getVersionName();
				FyberAsyncService fyberService = AsyncServiceFactory
						.createAsyncService(FyberAsyncService.class,
								new AsyncServiceCallbackForView(controller5.listener, FyberView.class, null));
				fyberService.loadFyberData(1, 1, versionName, AdManager.getActiveId());
				break;
			default:
				// An unknown rewardIndex starts no service, so nothing else would hide the
				// indicator.
				setLoadingVisible(false);
				break;
		}	
		
		
	}

	@Override
	public String getTitle() {
		return getString(R.string.view_title_tavern);
	}

	@Override
	public LockStateListener createFeatureLockManager() {
		// The same locked adapter serves as the feature-lock listener, so its position-to-reward
		// mapping decides lock state.
		return createLockedAdapter();
	}
}
