/*
 * Shows the politics menu as a list of fixed entries, each tagged with a number that picks what a
 * tap loads. loadItems builds the entries and onViewReady calls reload once the base view is set
 * up. A tap goes through onItemClicked to onListItemClicked, which maps the entry's number to an
 * async service and a PoliticsController callback. The callback gets the controller and its
 * listener, so the loaded result is handed back through the controller rather than to this view.
 */
package org.pelrirel.android.v6.mvc.view.politics;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.politics.PoliticsController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.politics.battlesoftheday.PoliticsBattlesOfTheDayAsyncService;
import org.pelrirel.android.v6.mvc.service.politics.influencerange.PoliticsInfluenceRangeAsyncService;
import org.pelrirel.android.v6.mvc.service.politics.wars.PoliticsWarsAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListView;
import org.pelrirel.android.v6.util.StoreUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class PoliticsHomeView extends BaseListView {

	@Override
	public void onItemClicked(View view, int position, Object item) {
		// Tapping an item runs onListItemClicked, which starts that item's request, so each tap
		// sends one load.
		onListItemClicked(view, position, (BaseListView.ListItem) item);
	}

	@Override
	public void onListItemClicked(View view, int position, BaseListView.ListItem item) {
		super.onListItemClicked(view, position, item);
		// The base class keeps the controller untyped; the cast fails if this view is paired with
		// any other controller type.
		final PoliticsController controller = (PoliticsController) this.controller;
		final Class asyncRef;
		// rewardIndex picks the request; an index with no case here only runs the base handling and
		// loads nothing.
		switch (item.rewardIndex) {
		// Case 0 (active wars) and case 2 (ended wars) use the same service class and differ only
		// in callback and load method, so each result goes to its own handler.
		case 0:
			asyncRef = PoliticsWarsAsyncService.class;
			((PoliticsWarsAsyncService) AsyncServiceFactory.createAsyncService(asyncRef,
					new PoliticsController.ActiveWarsCallback(controller,
							controller.listener))).loadActiveWars();
			break;
		case 1:
			asyncRef = PoliticsInfluenceRangeAsyncService.class;
			((PoliticsInfluenceRangeAsyncService) AsyncServiceFactory
					.createAsyncService(asyncRef,
							new PoliticsController.InfluenceRangeCallback(controller,
									controller.listener)))
					.loadInfuluenceRange();
			break;
		case 2:
			asyncRef = PoliticsWarsAsyncService.class;
			((PoliticsWarsAsyncService) AsyncServiceFactory.createAsyncService(asyncRef,
					new PoliticsController.EndedWarsCallback(controller,
							controller.listener))).loadEndedWars();
			break;
		// Offset 0 asks for the first page; BattlesOfTheDayView asks for later pages by raising
		// its own offset in steps of 25.
		case 3:
			asyncRef = PoliticsBattlesOfTheDayAsyncService.class;
			((PoliticsBattlesOfTheDayAsyncService) AsyncServiceFactory.createAsyncService(asyncRef,
					new PoliticsController.BattlesOfTheDayCallback(controller, controller.listener)))
					.showBattlesOfTheDay(0);
			break;
		case 4:
			asyncRef = PoliticsBattlesOfTheDayAsyncService.class;
			((PoliticsBattlesOfTheDayAsyncService) AsyncServiceFactory.createAsyncService(asyncRef,
					new PoliticsController.WarriorOfTheDayCallback(controller, controller.listener)))
					.showWarriorOfTheDay(null);
			break;
		}
	}

	@Override
	public Object[] loadItems() {
		// The trailing number of each item is the index onListItemClicked switches on, so it must match
		// a case there.
		List<BaseListView.ListItem> list = new ArrayList<BaseListView.ListItem>();
		list.add(new BaseListView.ListItem(R.string.politics_active_wars,
				R.drawable.img_home_active_wars, 0));
		list.add(new BaseListView.ListItem(
				R.string.politics_influence_range,
				R.drawable.img_home_influence_range, 1));
		list.add(new BaseListView.ListItem(R.string.politics_ended_wars,
				R.drawable.img_home_ended_wars, 2));
		// The warrior-of-the-day entry is added only when StoreUtils.isBlueMonkeys() is false, so
		// the menu has three or four entries.
		if (!org.pelrirel.android.v6.util.StoreUtils.isBlueMonkeys()) {
			list.add(new BaseListView.ListItem(R.string.politics_warrior_of_the_day,
					R.drawable.img_home_battles_of_the_day, 4));
		}
		// Passing a sized ListItem array makes toArray return ListItem[] instead of Object[],
		// which is the type onItemClicked casts each item to.
		return list.toArray(new BaseListView.ListItem[list.size()]);
	}

	@Override
	public String getTitle() {
		return getStringSafely(R.string.politics);
	}

	@Override
	public void onViewReady(View view) {
		// The base setup runs first so the list exists before reload fills it.
		super.onViewReady(view);
		reload();
	}
}
