/*
 * Shows battles of the day as a list that grows page by page while the user scrolls.
 * refreshContent seeds battlesList from the model's first batch. When scrolling stops on the last
 * row and the model is not on its last page, the next page is requested through the controller.
 * onViewReady registers this view as the controller's updateCallback, so each page comes back to
 * onResult, which appends it and reloads. battlesList, totalCount, pageOffset and the model's
 * isLastPage flag are the state these steps share, and tapping a battle asks for its military
 * report.
 */
package org.pelrirel.android.v6.mvc.view.warriorday;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedList;

import org.pelrirel.android.v6.mvc.controller.holding.HoldingController.Callback;
import org.pelrirel.android.v6.mvc.controller.politics.battlesoftheday.MilitaryReportController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.PoliticsBattlesOfTheDayEntity;
import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.PoliticsBattlesOfTheDayEntity.BattlesItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.militaryreport.MilitaryReportResultAsyncService;
import org.pelrirel.android.v6.mvc.service.politics.battlesoftheday.PoliticsBattlesOfTheDayAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class BattlesOfTheDayView extends BaseListFragment implements
		OnScrollListener, Callback {

	/**
	 * Offset of the most recently requested page: reset to 0 by refreshContent and raised by 25
	 * before each further request.
	 */
	private int pageOffset = 0;
	/**
	 * Set to battlesList.size() after every merge; it is the row count the scroll check compares
	 * against.
	 */
	private int totalCount;
	/**
	 * Holds every page fetched so far; loadItems copies it into an array on each reload.
	 */
	private LinkedList<BattlesItem> battlesList = new LinkedList<BattlesItem>();

	@Override
	public int getItemLayoutId(int position) {
		return R.layout.battles_item;
	}

	@Override
	public void bindItem(View view, int position, Object item) {
		BattlesItem battlesItem = (BattlesItem) item;
		TextView winnerTxt = (TextView) view.findViewById(R.id.attack_text);
		winnerTxt.setTypeface(null, Typeface.BOLD);
		winnerTxt.setText(battlesItem.winnerName);
		TextView netWorthTxt = (TextView) view.findViewById(R.id.net_worth);
		netWorthTxt.setVisibility(View.VISIBLE);
		netWorthTxt.setText(String.format("%s: %s",
				getStringSafely(R.string.politics_battles_net),
				NumberFormatter.formatObject(battlesItem.netWorth)));
		((TextView) view.findViewById(R.id.date)).setText(battlesItem.date);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// without a model there is nothing more to load
		boolean isLastPage = true;
		if (model != null) {
			PoliticsBattlesOfTheDayEntity entity = (PoliticsBattlesOfTheDayEntity) model;
			isLastPage = entity.isLastPage;
		}
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && !isLastPage) {
			// With 25 rows, totalCount is 25 and a fetch starts only when row 24 is the last
			// visible one; an empty list compares against row 0.
			if (view.getLastVisiblePosition() == (totalCount > 0 ? totalCount - 1
					: 0)) {

				// The offset rises before the request, so successive fetches ask for 25, then 50,
				// and so on.
				pageOffset += 25;
				final Class asyncRef = PoliticsBattlesOfTheDayAsyncService.class;
				final MilitaryReportController controller = (MilitaryReportController) this.controller;
				((PoliticsBattlesOfTheDayAsyncService) AsyncServiceFactory.createAsyncService(
						asyncRef,
						new MilitaryReportController.BattlesPageCallback(controller,
								controller.listener))).showBattlesOfTheDay(
						pageOffset);
			}
		}
	}

	/**
	 * Left empty: paging is decided only when scrolling stops, in onScrollStateChanged.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public boolean forceSwipeLayout() {
		return false;
	}

	@Override
	public void onItemClicked(View view, int position, Object item) {
		BattlesItem battlesItem = (BattlesItem) item;
		super.onItemClicked(view, position, battlesItem);
		final MilitaryReportController controller = (MilitaryReportController) this.controller;
		int reportId = battlesItem.reportId;
		// The bundle travels with the callback, carrying the report id and the battle_of_the_day
		// flag alongside the request.
		Bundle bundle = new Bundle();
		bundle.putInt("military_report_id", reportId);
		bundle.putBoolean("battle_of_the_day", true);
		AsyncServiceFactory.createAsyncService(MilitaryReportResultAsyncService.class,
				new MilitaryReportController.ReportResultCallback(controller,
						controller.listener, bundle)).loadBattleOfTheDayReport(
				reportId, 1);
	}

	@Override
	public String getTitle() {
		return getStringSafely(R.string.politics_battles_of_the_day);
	}

	@Override
	public Object[] loadItems() {
		return battlesList.toArray(new BattlesItem[battlesList.size()]);
	}

	@Override
	public void refreshContent() {
		// The list is rebuilt from the model's batch and the offset goes back to 0, so paging
		// restarts from the first page.
		battlesList.clear();
		PoliticsBattlesOfTheDayEntity model = (PoliticsBattlesOfTheDayEntity) this.model;
		addBattles(model.battles);
		totalCount = battlesList.size();
		pageOffset = 0;
		super.refreshContent();
	}

	@Override
	public void onViewReady(View view) {
		super.onViewReady(view);
		// Setting updateCallback routes later page results into onResult; without it, the pages
		// fetched while scrolling would not reach this view.
		setOnScrollListener(this);
		MilitaryReportController controller = (MilitaryReportController) this.controller;
		controller.updateCallback = this;
	}

	private void addBattles(BattlesItem[] battles) {
		if (battles != null) {
			battlesList.addAll(Arrays.asList(battles));
		}
	}

	@Override
	public <E extends Serializable, C extends Controller> void onResult(
			Object model, Bundle bundle) {
		hideLoadingIndicator();
		BaseEntity viewModel = (BaseEntity) model;
		showEntityMessages(viewModel);
		// Messages are shown first; when the entity carries a message of any listed type, the page
		// is dropped and the list stays as it was.
		if (BaseViewFragment.hasMessageOfType(viewModel, new int[]{3, 5, 6, 7, 9})) {
			return;
		}
		// Only a battles entity is merged; other results just have their messages shown.
		if (model instanceof PoliticsBattlesOfTheDayEntity) {
			PoliticsBattlesOfTheDayEntity entity = (PoliticsBattlesOfTheDayEntity) model;
			addBattles(entity.battles);
			totalCount = battlesList.size();
			((PoliticsBattlesOfTheDayEntity) this.model).isLastPage = entity.isLastPage;
			reload();
		}
	}
}
