/*
 * Shared base for the daily quest tab pages that fills a footer with weekly progress: points
 * earned, the points goal, the current reward if there is one, and the next reward. onCreate
 * selects the footer layout and onViewReady looks up the footer views once. refreshContent writes
 * the model's weeklyProgress into those views on every refresh, so it relies on onViewReady having
 * run first.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.mvc.view.base.TabPage;
import org.pelrirel.android.v6.util.IconResolver;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class DailyQuestsBaseView<C extends Controller, LI extends Serializable> extends TabPage<DailyQuestsEntity, C, LI> {

    private TextView pointsText;
    private TextView currentRewardText;
    private TextView nextRewardText;
    private TextView reachPointsText;
    private ImageView currentRewardChestIcon;
    private ImageView nextRewardChestIcon;
    private View currentRewardContainer;
    private View rewardDivider;

    /**
     * Always false for every daily quest page, and subclasses can't change it because the method
     * is final.
     */
    @Override
	public final boolean isRefreshing2() {
        return false;
    }

    @Override
	public void onViewReady(View view) {
        super.onViewReady(view);
        pointsText = (TextView) view.findViewById(R.id.footer_daily_quests_tv_points);
        reachPointsText = (TextView) view.findViewById(R.id.footer_daily_quests_tv_reach_points);
        currentRewardText = (TextView) view.findViewById(R.id.footer_daily_quests_tv_current_reward);
        nextRewardText = (TextView) view.findViewById(R.id.footer_daily_quests_tv_next_reward);
        currentRewardChestIcon = (ImageView) view.findViewById(R.id.footer_daily_quests_chest_icon_current_reward);
        nextRewardChestIcon = (ImageView) view.findViewById(R.id.footer_daily_quests_chest_icon_next_reward);
        currentRewardContainer = view.findViewById(R.id.footer_daily_quests_container_current_reward);
        rewardDivider = view.findViewById(R.id.footer_daily_quests_reward_divider);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Assigned after super.onCreate, so any footer layout set there is replaced by the daily
        // quests footer.
        baseFooterLayout = R.layout.footer_daily_quests;
    }

    @Override
	public void refreshContent() {
        super.refreshContent();
        // weeklyProgress and its next reward are read without null checks, so the model must carry
        // both; only currentReward is optional.
        DailyQuestsEntity.WeeklyProgress weeklyProgress = model.weeklyProgress;
        pointsText.setText(String.valueOf(weeklyProgress.points));
        reachPointsText.setText(String.valueOf(weeklyProgress.pointsGoal));
        DailyQuestsEntity.WeeklyProgress.Reward currentReward = weeklyProgress.currentReward;
        // With no current reward, its container and the reward divider are set to GONE, so they
        // take no space and only the next reward is shown.
        if (currentReward != null) {
            currentRewardContainer.setVisibility(View.VISIBLE);
            rewardDivider.setVisibility(View.VISIBLE);
            currentRewardText.setText(String.valueOf(currentReward.hours));
            // The reward's categoryId picks a closed chest icon through IconResolver. Hours are
            // shown as a bare number, e.g. 12 becomes "12".
            int currentRewardIcon = IconResolver.getClosedRarityChestIcon(currentReward.categoryId);
            currentRewardChestIcon.setImageResource(currentRewardIcon);
        } else {
            currentRewardContainer.setVisibility(View.GONE);
            rewardDivider.setVisibility(View.GONE);
        }
        DailyQuestsEntity.WeeklyProgress.Reward reward = weeklyProgress.reward;
        nextRewardText.setText(String.valueOf(reward.hours));
        int nextRewardIcon = IconResolver.getClosedRarityChestIcon(reward.categoryId);
        nextRewardChestIcon.setImageResource(nextRewardIcon);
    }
}
