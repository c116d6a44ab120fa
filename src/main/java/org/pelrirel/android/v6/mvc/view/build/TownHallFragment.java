/*
 * Shows the town hall menu as a list of up to three entries: economy constructions, military
 * constructions and, when the model reports any running constructions, an all-constructions entry
 * with that count. A click loads category 3 or 4 through the controller, passing the x and y
 * params when both are present, or starts the all-constructions service. After a result, the town
 * hall data is reloaded through its async service. On the first display after navigating to
 * location 207, the entry chosen by the navigation param is highlighted once.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.os.Bundle;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.featurelock.LockStateListener;
import org.pelrirel.android.v6.h.navigation.NavigationState;
import org.pelrirel.android.v6.mvc.controller.build.BuildScreenLoadController;
import org.pelrirel.android.v6.mvc.entity.build.TownHallHomeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.build.AllConstructionsAsyncService;
import org.pelrirel.android.v6.mvc.service.build.TownHallAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListView;
import org.pelrirel.android.v6.util.LevelsReward;
import org.kingdomsonline.android.cafebazaar.R;

public class TownHallFragment extends BaseListView<TownHallHomeEntity, BuildScreenLoadController> {

	/**
	 * Cleared and rebuilt on every loadItems call, so index 0 always holds economy and index 1
	 * always holds military.
	 */
	private List<ListItem> menuItems = new LinkedList<ListItem>();
	/**
	 * Static, so the auto-highlight runs once across all instances rather than once per fragment.
	 */
	public static boolean hasAutoOpened;

	@Override
	public final void onViewsCreated(View view) {
		super.onViewsCreated(view);
		baseViewFooter.setVisibility(View.GONE);
	}

	@Override
	public final LockStateListener createFeatureLockManager() {
		return createLockedAdapter();
	}

	@Override
	public final String getTitle() {
		return getString(R.string.town_hall);
	}

	@Override
	public final void onViewShown() {
		super.onViewShown();
		final NavigationState navState = NavigationState.getInstance();
		if (navState.location == 207 && !hasAutoOpened) {
			// Param 3 highlights index 0 (economy) and param 4 highlights index 1 (military),
			// matching the order in which loadItems adds them; any other param highlights nothing
			// but still sets the flag.
			if (navState.param == 3) {
				highlightItemAfterLayout(0);
			} else if (navState.param == 4) {
				highlightItemAfterLayout(1);
			}
			hasAutoOpened = true;
		}
	}

	@Override
	public final void onResult(Bundle outState) {
		super.onResult(outState);
		// Reloads the town hall data after a result returns, with callbacks routed to the
		// controller and its listener.
		AsyncServiceFactory.createAsyncService(TownHallAsyncService.class,
				new BuildScreenLoadController.TownHallCallback(controller, controller.listener)).load();
	}

	@Override
	public final void onListItemClicked(View v, int position, ListItem item) {
		super.onListItemClicked(v, position, item);
		final Bundle b;
		// Economy loads category 3 and military loads category 4. Either bundle may be null.
		switch (item.rewardIndex) {
		case RewardIndex.ECONOMY_BUILDINGS:
			b = getCoordinatesBundle();
			controller.loadCategory(3, b);
			break;
		case RewardIndex.MILITARY_BUILDINGS:
			b = getCoordinatesBundle();
			controller.loadCategory(4, b);
			break;
		case RewardIndex.ALL_BUILDINGS_MENU:
			AsyncServiceFactory.createAsyncService(AllConstructionsAsyncService.class,
					new BuildScreenLoadController.AllConstructionsCallback(controller, controller.listener)).load();
			break;
		default:
		}
	}

	private Bundle getCoordinatesBundle() {
		// Returns null unless params holds both x and y; a bundle with only one of them also
		// yields null.
		Bundle b = null;
		if (params != null && params.containsKey("x") && params.containsKey("y")) {
			b = new Bundle();
			b.putInt("x", params.getInt("x"));
			b.putInt("y", params.getInt("y"));
		}
		return b;
	}

	@Override
	public final void onItemClicked(View v, int position, Object item) {
		ListItem rewardItem = (ListItem) item;
		onListItemClicked(v, position, rewardItem);
	}

	@Override
	public final LockedAdapter createLockedAdapter() {
		return new LockedAdapter() {
			@Override
			public final LevelsReward getReward(int category) {
				LevelsReward result = null;
				// Only category 3 maps to a reward; every other category gets null.
				switch (category) {
				case 3:
					result = LevelsReward.ALL_BUILDINGS_MENU;
					break;
				default:
					break;
				}
				return result;
			}
		};
	}

	@Override
	public final Object[] loadItems() {
		menuItems.clear();

		ListItem encoItem = new ListItem(R.string.economy_constructions, R.drawable.img_home_economy_constructions,
				RewardIndex.ECONOMY_BUILDINGS);
		menuItems.add(encoItem);

		ListItem militaryItem = new ListItem(R.string.military_constructions,
				R.drawable.img_home_military_constructions, RewardIndex.MILITARY_BUILDINGS);
		menuItems.add(militaryItem);

		int count = model.constructionsNumber;
		// With zero running constructions the list has two items; with five, say, it gets a third
		// item showing 5.
		if (count > 0) {
			ListItem allCurrentItem = new ListItem(R.string.all_constructions,
					R.drawable.img_home_all_current_constructions, count, RewardIndex.ALL_BUILDINGS_MENU);
			menuItems.add(allCurrentItem);
		}
		ListItem[] array = new ListItem[menuItems.size()];
		return menuItems.toArray(array);
	}

	/**
	 * These values are the keys of the onListItemClicked switch.
	 */
	private static class RewardIndex {
		private static final int ECONOMY_BUILDINGS = 1;
		private static final int MILITARY_BUILDINGS = 2;
		private static final int ALL_BUILDINGS_MENU = 3;
	}
}
