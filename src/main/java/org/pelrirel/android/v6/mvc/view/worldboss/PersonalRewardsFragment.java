/*
 * Lists the player's own world boss rewards, taken from the model's reward.userRewards. The last
 * two items are treated as view type 1, which gets the special-reward layout; all earlier items
 * use the place-reward layout. Each item is bound according to its reward type.
 */
package org.pelrirel.android.v6.mvc.view.worldboss;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.worldboss.WorldBossEntity;
import org.kingdomsonline.android.cafebazaar.R;

public final class PersonalRewardsFragment extends WorldBossRewardBaseView {

	@Override
	public final int getHeaderLayoutId() {
		return R.layout.header_list_view_personal_rewards;
	}

	@Override
	public final int getItemLayoutId(int position) {
		// The value 1 matches the view type that getItemViewType2 gives the last two items, so
		// those rows get the special layout.
		switch (position) {
		case 1: {
			return R.layout.list_item_world_boss_special_reward;
		}
		default: {
			return R.layout.list_item_world_boss_place_reward;
		}
		}
	}

	@Override
	public final void bindItem(View itemView, int position, WorldBossEntity.BossRewardItem item) {
		WorldBossEntity.BossRewardItem i = item;
		// Type 1 is a place reward, types 2, 4 and 5 are special rewards, and type 3 is a
		// participation reward; any other type is left unbound.
		switch (i.type) {
		case 1: {
			bindPlaceReward(itemView, i);
		}
		break;
		case 2:
		case 4:
		case 5: {
			bindSpecialReward(itemView, i);
		}
		break;
		case 3: {
			bindParticipationReward(itemView, i);
		}
		break;
		}
	}

	@Override
	public final WorldBossEntity.BossRewardItem[] loadItems() {
		return getUserRewards();
	}

	@Override
	public final boolean isRefreshing2() {
		return false;
	}

	@Override
	public final int getViewTypeCount2() {
		return 2;
	}

	@Override
	public final int getItemViewType2(int position) {
		int length = getUserRewards().length;
		// With 6 rewards, positions 4 and 5 give type 1 and positions 0 to 3 give type 0. With a
		// single reward, position 0 equals length - 1 and gives type 1.
		if (position == length - 1 || position == length - 2) {
			return 1;
		}
		return 0;
	}

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		hideDivider();
	}

	private WorldBossEntity.BossRewardItem[] getUserRewards() {
		WorldBossEntity.BossRewardItem[] items = null;
		if (model != null && model.reward != null)
			items = model.reward.userRewards;

		return items;
	}
}
