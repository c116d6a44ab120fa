/*
 * Shows a tournament's rewards in a dialog: a description, an optional row of resource amounts,
 * and a three-column grid of item rewards. newInstance passes the title and layout ids through the
 * arguments and keeps the reward object in a field. onContentReady then reads that field to fill
 * the views.
 */
package org.pelrirel.android.v6.mvc.view.tournaments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentProgressEntity;
import org.pelrirel.android.v6.mvc.view.inventory.ItemsAdapter;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public final class TournamentRewardsDialog extends TournamentRewardsDialog2 {
	public static TournamentRewardsDialog newInstance(final TournamentProgressEntity.Reward rewards) {
		TournamentRewardsDialog dialog = new TournamentRewardsDialog();

		Bundle args = new Bundle();
		args.putInt("title_txt_id", R.string.tournament_rewards_dialog_title);
		args.putInt("layout_r_id", R.layout.tournament_reward_dialog);

		dialog.setArguments(args);
		// The reward is held in a field rather than in the arguments Bundle, so it must be set
		// before onContentReady runs.
		dialog.rewards = rewards;
		return dialog;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// Vertical padding is the dp25 size, and side padding is 60% of it cut to an int, so 50 px
		// gives 30 px sides.
		if (contentView != null) {
			int paddingSize = getResources().getDimensionPixelSize(R.dimen.dp25);
			int sidePadding = (int) (paddingSize * 0.6f);
			contentView.setPadding(sidePadding, paddingSize, sidePadding, paddingSize);
		}
		return view;
	}

	@Override
	public void onContentReady(final View rootView) {
		super.onContentReady(rootView);

		((TextView) rootView.findViewById(R.id.description)).setText(rewards.description);

		ArrayList<ImperialItem> items = new ArrayList<ImperialItem>();

		if (rewards.resources != null) {
			View resourceGroup = rootView.findViewById(R.id.resource_rewards);
			// The resource group is shown only when the reward has resources, and each resource
			// fills its own row inside it.
			bindRewardRow(resourceGroup, R.id.wood, rewards.resources.wood, 2);
			bindRewardRow(resourceGroup, R.id.iron, rewards.resources.iron, 3);
			bindRewardRow(resourceGroup, R.id.stone, rewards.resources.stone, 4);
			bindRewardRow(resourceGroup, R.id.gold, rewards.resources.gold, 1);
			resourceGroup.setVisibility(View.VISIBLE);
		}

		if (rewards.diamonds != null) {
			TournamentProgressEntity.Diamond diamonds = rewards.diamonds;

			// Diamonds become a local-image timed item placed first in the grid, with their
			// formatted amount as the quantity text.
			ItemsAdapter.ImperialItemLocalImage item = new ItemsAdapter.ImperialItemLocalImage();
			item.group = "timed";
			item.setTimeLeft(diamonds.expirationTime);
			item.isExpirable = true;
			item.quantityVisual = NumberFormatter.formatObject(diamonds.amount);
			item.imageId = R.drawable.diamonds_reward;
			items.add(item);
		}

		if (rewards.ioItems != null) {
			items.addAll(Arrays.asList(rewards.ioItems));
		}

		// The grid stays hidden when there are no items. A single item gets a dummy before it so
		// it sits at position 1, the middle of three columns. Two items get a leading dummy only
		// when LocaleUtil.rtl is set, which puts them at positions 1 and 2.
		if (items.size() > 0) {
			if (items.size() == 1) {
				items.add(0, new ItemsAdapter.ImperialItemDummy());
			} else if (items.size() == 2 && LocaleUtil.rtl) {
				items.add(0, new ItemsAdapter.ImperialItemDummy());
			}
			RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
			recyclerView.setNestedScrollingEnabled(false);
			recyclerView.setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.recycler_divider).setVisibility(View.VISIBLE);
			recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
			ItemsAdapter adapter = new ItemsAdapter(null);
			// The grid hides timers, although the diamond item still carries its expiration time.
			adapter.showTimers = false;
			recyclerView.setAdapter(adapter);
			adapter.setItems(items);
		}
	}
}
