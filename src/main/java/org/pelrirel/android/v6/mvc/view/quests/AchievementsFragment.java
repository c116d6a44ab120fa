/*
 * Page for the achievements tab of the quests screen. It carries the tab id its parent gives it,
 * sets up a vertical list in onViewReady, and reports itself as neither loading nor refreshing.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.pelrirel.android.v6.mvc.controller.quests.QuestNavigationController;
import org.pelrirel.android.v6.mvc.entity.quests.AchievementsEntity;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.kingdomsonline.android.cafebazaar.R;

public class AchievementsFragment extends
		TabFragment<AchievementsEntity, QuestNavigationController> implements
		QuestTab {

	private AchievementsHolder achievementsHolder;
	/**
	 * QuestsFragment2 sets this field directly to 7 when it builds its tab pages.
	 */
	int tabId;

	@Override
	public void onViewReady(View view) {
		super.onViewReady(view);
		achievementsHolder = new AchievementsHolder();
		// A new holder is made on each view creation, so the list reference belongs to the current
		// view.
		achievementsHolder.recyclerView = (RecyclerView) view
				.findViewById(R.id.achievements_holder);
		achievementsHolder.recyclerView
				.setLayoutManager(new LinearLayoutManager(view.getContext()));
	}

	@Override
	public int getTabId() {
		return tabId;
	}

	public boolean isLoadingEnabled() {
		return false;
	}

	@Override
	public int getLayoutId() {
		return R.layout.quest_achievents_layout;
	}

	/**
	 * Left empty: the page binds no achievement rows.
	 */
	@Override
	public void refreshContent() {

	}

	@Override
	public boolean isRefreshing2() {
		return false;
	}
}
