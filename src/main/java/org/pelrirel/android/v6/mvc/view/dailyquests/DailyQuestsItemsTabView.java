/*
 * List page for one kind of daily quest, economic or military, chosen by tabType. The same tabType
 * picks the header avatar in onViewReady and the quest array in loadItems, so it must be set
 * before the page is shown, as DailyQuestsTabsView does. Any value other than MILITARY, null
 * included, gives the economic header and list. bindItem then draws each quest with a state icon
 * and its text.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.util.ViewHolders;
import org.kingdomsonline.android.cafebazaar.R;

public final class DailyQuestsItemsTabView extends DailyQuestsBaseView {
    Type tabType;

    @Override
	public final int getHeaderLayoutId() {
        return R.layout.list_header_daily_quests;
    }

    @Override
	public final int getItemLayoutId(int position) {
        return R.layout.item_daily_quests;
    }

    @Override
	public final void onViewReady(View view) {
        super.onViewReady(view);
        ImageView header = (ImageView) view.findViewById(R.id.list_header_daily_quests);
        header.setImageResource(tabType == Type.MILITARY ? R.drawable.avatar_daily_quests_military : R.drawable.avatar_daily_quests_economy);
    }

    @Override
	public final Object[] loadItems() {
        return tabType == Type.MILITARY ? ((DailyQuestsEntity) model).military : ((DailyQuestsEntity) model).economic;
    }
 
    @Override
	public final void bindItem(View view, int position, Object item) {
        DailyQuestsEntity.QuestItem questItem = (DailyQuestsEntity.QuestItem) item;
        TextView taskText = (TextView) ViewHolders.getChildView(view, R.id.item_daily_quests_tv);
        String text = questItem.text;
        ImageView stateIcon = (ImageView) ViewHolders.getChildView(view, R.id.item_daily_quests_state_icon);
        // Finished wins over locked, so a quest flagged both shows the checked icon. Only open
        // quests get a progress suffix, e.g. text "abc" with progressPercent 40 shows "abc [40%]".
        if (questItem.isFinished) {
            stateIcon.setImageResource(R.drawable.daily_quests_icon_checked);
            taskText.setText(text);
        } else if (questItem.isLocked) {
            stateIcon.setImageResource(R.drawable.daily_quests_icon_locked);
            taskText.setText(text);
        } else {
            stateIcon.setImageResource(R.drawable.daily_quests_icon_unlocked);
            taskText.setText(text + " [" + questItem.progressPercent + "%]");
        }
    }

    public enum Type {
        ECONOMIC,
        MILITARY
    }
}
