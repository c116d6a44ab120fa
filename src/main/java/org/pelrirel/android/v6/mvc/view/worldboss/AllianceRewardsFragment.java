/*
 * Lists the alliance rewards of a world boss. The items come from the model's
 * reward.allianceRewards, or null when the model or its reward is missing. Each item is drawn with
 * the place-reward layout. After the base refresh, the header gets the alliance time-reduce
 * display.
 */
package org.pelrirel.android.v6.mvc.view.worldboss;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.worldboss.WorldBossEntity;
import org.kingdomsonline.android.cafebazaar.R;

public final class AllianceRewardsFragment extends WorldBossRewardBaseView {

	@Override
	public final void refreshContent() {
		super.refreshContent();
		// The time-reduce display can only be applied once a header view exists, so a refresh
		// without one skips it.
		if (headerView != null) {
			showAllianceTimeReduce(headerView);
		}
	}

	@Override
	public final int getHeaderLayoutId() {
		return R.layout.header_list_view_alliance_rewards;
	}

	@Override
	public final int getItemLayoutId(int position) {
		return R.layout.list_item_world_boss_place_reward;
	}

	@Override
	public final void bindItem(View itemView, int position, WorldBossEntity.BossRewardItem item) {
		WorldBossEntity.BossRewardItem i = item;
		// Only type 1 items are filled in; an item of any other type keeps its place-reward layout
		// as inflated.
		if (i.type == 1) {
			bindPlaceReward(itemView, i);
		}
	}

	@Override
	public final WorldBossEntity.BossRewardItem[] loadItems() {
		WorldBossEntity.BossRewardItem[] items = null;
		if (model != null && model.reward != null)
		items = model.reward.allianceRewards;

		return items;
	}

	@Override
	public final boolean isRefreshing2() {
		return false;
	}

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		hideDivider();
	}
}
