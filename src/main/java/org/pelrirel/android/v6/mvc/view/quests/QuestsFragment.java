package org.pelrirel.android.v6.mvc.view.quests;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.controller.quests.QuestNavigationController;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.mvc.view.base.TabPage;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * One quest category page of QuestsFragment2 (tabs 1 to 6): lists the category's quests with
 * their goal and progress. selectedTab is assigned by QuestsFragment2 and reported through
 * QuestTab.
 */
public class QuestsFragment extends
		TabPage<QuestsEntity, QuestNavigationController, QuestsEntity.Quest> implements
		QuestTab {

	int selectedTab;

	@Override
	public int getTabId() {
		return selectedTab;
	}

	@Override
	protected QuestsEntity.Quest[] loadItems() {
		// A page without a loaded list shows the empty view.
		if (model == null || model.questsList == null) {
			return null;
		}
		return model.questsList.quests;
	}

	@Override
	protected int getItemLayoutId(int itemViewType) {
		return R.layout.list_item_quest;
	}

	@Override
	protected void bindItem(View view, int position, QuestsEntity.Quest quest) {
		((TextView) view.findViewById(R.id.quest_title)).setText(quest.title);
		((TextView) view.findViewById(R.id.quest_goal)).setText(quest.goal);
		// A completed quest shows its target as reached.
		int progress = quest.isCurrentQuestCompleted ? quest.progressTarget : quest.progressState;
		((TextView) view.findViewById(R.id.quest_progress)).setText(
				String.format("%d / %d", progress, quest.progressTarget));
	}

	@Override
	public boolean isRefreshing2() {
		return false;
	}
}
