/*
 * Supplies the shared layout, header views, list setup and scroll tracking for world boss ranking
 * tabs. onViewReady finds the header texts and the list, creates the users list, makes this
 * fragment the list's scroll listener and the controller's update callback, and asks the subclass
 * for its header title. refreshContent has the subclass update the user's rank, then empties users
 * so the subclass can refill it. onScroll records the list's total item count, which subclasses
 * use to detect the end of the list for paging.
 */
package org.pelrirel.android.v6.mvc.view.worldboss;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.holding.HoldingController.Callback;
import org.pelrirel.android.v6.mvc.controller.worldboss.WorldBossController;
import org.pelrirel.android.v6.mvc.entity.worldboss.WorldBossEntity;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class WorldBossRankingBaseView extends
		TabFragment<WorldBossEntity, WorldBossController> implements
		AbsListView.OnScrollListener, Callback {

	protected TextView headerTitleView;
	protected TextView totalHitsText;
	protected TextView rankText;
	private TextView emptyView;
	protected ListView listView;
	/**
	 * Accumulates every loaded page of ranking items; created in onViewReady and emptied by
	 * refreshContent.
	 */
	protected List<Serializable> users;
	/**
	 * onScroll stores the adapter's total item count here, not the number of visible rows.
	 */
	protected int visibleItemCount;
	protected int currentPage;
	protected View.OnClickListener userClickListener;

	@Override
	public void onViewReady(View view) {
		super.onViewReady(view);

		headerTitleView = (TextView) view.findViewById(R.id.upper_header_points);
		totalHitsText = (TextView) view.findViewById(R.id.upper_header_total_hits);
		rankText = (TextView) view.findViewById(R.id.upper_header_rank);

		users = new ArrayList<Serializable>();
		listView = (ListView) view.findViewById(R.id.world_boss_rankings_list);
		listView.setOnScrollListener(this);

		emptyView = (TextView) view.findViewById(android.R.id.empty);
		listView.setEmptyView(emptyView);

		listView.setDivider(null);
		listView.setDividerHeight(0);

		// This local shadows the field, so the field keeps pointing at upper_header_points while
		// header_second gets the subclass title.
		TextView headerTitleView = (TextView) view.findViewById(R.id.header_second);
		setHeaderTitle(headerTitleView);
		controller.updateCallback = this;
	}

	protected abstract void setHeaderTitle(TextView headerTitleView);

	@Override
	public final boolean isRefreshing2() {
		return false;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.world_boss_ranking_view;
	}

	public final boolean isModal() {
		return false;
	}

	protected abstract void updateUserRank();

	protected final String formatPercent(long points) {
		// Points as a percentage of initialPoints: 2500 of 1,000,000 gives 0.25 and returns
		// "0.25", while 5 gives 0.0005 and returns null; String.format uses the default locale, so
		// the decimal separator can vary.
		float percentage = points / (float) model.initialPoints * 100;
		if (percentage > 0.01f) {
			return String.format("%.2f", percentage);
		}
		return null;
	}

	@Override
	public void refreshContent() {
		// The rank is updated before the list is emptied; subclasses then refill users with the
		// first page.
		updateUserRank();
		users.clear();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = totalItemCount;
	}

}
