/*
 * Builds the reward list for the world boss rewards tab and binds each row by reward type. The
 * list is a player header, the user rewards, an alliance header, then the alliance rewards; user
 * rewards of types 2 to 5 are marked special. getItemViewType2 turns the header flags and
 * isSpecial into one of four view types, and getItemLayoutId maps each view type to a layout.
 */
package org.pelrirel.android.v6.mvc.view.worldboss;

import android.view.View;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.mvc.entity.worldboss.WorldBossEntity;
import org.pelrirel.android.v6.util.ArrayUtils;
import org.kingdomsonline.android.cafebazaar.R;

public final class WorldBossRewardsView extends WorldBossRewardBaseView {

	@Override
	public WorldBossEntity.BossRewardItem[] loadItems() {
		return buildRewardItems();
	}

	private WorldBossEntity.BossRewardItem[] buildRewardItems() {
		WorldBossEntity.BossRewardItem[] userRewards = model.reward.userRewards;
		List<WorldBossEntity.BossRewardItem> items = new LinkedList<WorldBossEntity.BossRewardItem>(
				Arrays.asList(userRewards));
		WorldBossEntity.BossRewardItem playerItem = new WorldBossEntity.BossRewardItem(true, false);
		items.add(0, playerItem);

		WorldBossEntity.BossRewardItem allianceItem = new WorldBossEntity.BossRewardItem(false, true);
		items.add(items.size(), allianceItem);
		// Only the two headers and the user rewards pass through this loop; alliance rewards are
		// appended after it unchanged.
		for (WorldBossEntity.BossRewardItem item : items) {
			switch (item.type) {
			case 2 :
			case 3 :
			case 4 :
			case 5 :
				item.isSpecial = true;
			}
		}

		// 3 user rewards and 2 alliance rewards give 7 entries: player header, 3 user rewards,
		// alliance header, then the 2 alliance rewards.
		return ArrayUtils.concat(
				WorldBossEntity.BossRewardItem.class,
				items.toArray(new WorldBossEntity.BossRewardItem[items.size()]),
				new WorldBossEntity.BossRewardItem[][] { model.reward.allianceRewards });
	}

	@Override
	public void bindItem(View view, int position, WorldBossEntity.BossRewardItem item) {
		WorldBossEntity.BossRewardItem reward = item;
		// Types outside 1 to 5 bind nothing here.
		switch (reward.type) {
			case 1 :
				bindPlaceReward(view, reward);
				break;
			case 3 :
				bindParticipationReward(view, reward);
				break;
			case 2 :
			case 4 :
			case 5 :
				bindSpecialReward(view, reward);
				break;
		}

		// Uses the view type, not reward.type, so only the alliance header row shows the time
		// reduction.
		int type = getItemViewType2(position);
		if (type == 3) {
			showAllianceTimeReduce(view);
		}
	}

	@Override
	public int getViewTypeCount2() {
		return 4;
	}

	@Override
	public boolean isRefreshing2() {
		return false;
	}

	@Override
	public int getItemViewType2(int i) {
		// Rebuilds the whole array on every call; index i lines up with loadItems as long as
		// model.reward is unchanged. The header flags are checked before isSpecial, so they take
		// precedence.
		WorldBossEntity.BossRewardItem[] rewardItems = buildRewardItems();
		if (rewardItems[i].isPlayerTitle) {
			return 2;
		} else if (rewardItems[i].isAllianceTitle) {
			return 3;
		} else if (rewardItems[i].isSpecial) {
			return 1;
		}
		return 0;
	}

	@Override
	public int getItemLayoutId(int type) {
		switch (type) {
			case 1 :
				return R.layout.list_item_world_boss_special_reward;
			case 2 :
				return R.layout.header_list_view_personal_rewards;
			case 3 :
				return R.layout.header_list_view_alliance_rewards;
			default :
				return R.layout.list_item_world_boss_place_reward;
		}
	}
}
