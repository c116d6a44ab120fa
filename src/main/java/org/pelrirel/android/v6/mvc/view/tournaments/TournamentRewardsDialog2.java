/*
 * Shows a dialog for one tournament reward. onContentReady shows only one reward kind, checking in
 * order: resources, then items, then diamonds. Resource amounts fill a fixed group of rows, while
 * items or a diamond reward become a three-column grid fed to an ItemsAdapter. The reward must be
 * passed through newInstance before the content is built, because onContentReady reads it
 * directly.
 */
package org.pelrirel.android.v6.mvc.view.tournaments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentProgressEntity;
import org.pelrirel.android.v6.mvc.view.inventory.ItemsAdapter;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class TournamentRewardsDialog2 extends ButtonDialog {

  /**
   * Set by newInstance and read in onContentReady. It is kept in a field rather than in the
   * arguments bundle.
   */
  protected TournamentProgressEntity.Reward rewards;

  public static TournamentRewardsDialog2 newInstance(TournamentProgressEntity.Reward rewards) {
    TournamentRewardsDialog2 dialog = new TournamentRewardsDialog2();
    Bundle b = new Bundle();
    b.putInt("title_txt_id", R.string.tournament_rewards_dialog_title);
    b.putInt("layout_r_id", R.layout.tournament_reward_dialog);
    dialog.setArguments(b);
    dialog.rewards = rewards;
    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView != null) {
      int pad = getResources().getDimensionPixelSize(R.dimen.dp25);
      // The sides get 60% of the vertical padding: a pad of 50 px gives 30 px left and right and
      // 50 px top and bottom.
      contentView.setPadding((int) (pad * .6f), pad, (int) (pad * .6f), pad);
    }
    return view;
  }

  @Override
  public void onContentReady(View view) {
    super.onContentReady(view);
    ((TextView) view.findViewById(R.id.description)).setText(rewards.description);

    // Stays null for resource rewards, so the grid is built only for items or diamonds.
    ArrayList items = null;

    if (rewards.resources != null) {
      View resourcesGroup = view.findViewById(R.id.resource_rewards);

      // Each row gets its amount and an icon looked up from the given flag id.
      bindRewardRow(resourcesGroup, R.id.wood, rewards.resources.wood, 2);
      bindRewardRow(resourcesGroup, R.id.iron, rewards.resources.iron, 3);
      bindRewardRow(resourcesGroup, R.id.stone, rewards.resources.stone, 4);
      bindRewardRow(resourcesGroup, R.id.gold, rewards.resources.gold, 1);

      resourcesGroup.setVisibility(View.VISIBLE);
    } else if (rewards.ioItems != null) {
      items = new ArrayList();
      if (rewards.ioItems.length == 1) {
        // A leading placeholder fills the first of the three columns, so a single item lands in
        // the second one.
        items.add(new ItemsAdapter.ImperialItemDummy());
      }
      items.addAll(Arrays.asList(rewards.ioItems));
    } else if (rewards.diamonds != null) {
      TournamentProgressEntity.Diamond diamond = rewards.diamonds;
      // A diamond reward is shown as one expiring grid item with a local image, also placed after
      // a placeholder.
      ItemsAdapter.ImperialItemLocalImage item = new ItemsAdapter.ImperialItemLocalImage();
      item.group = "timed";
      item.setTimeLeft(diamond.expirationTime);
      item.quantityVisual = NumberFormatter.formatObject(diamond.amount);
      item.imageId = R.drawable.diamonds_reward;
      item.isExpirable = true;
      items = new ArrayList();
      items.add(new ItemsAdapter.ImperialItemDummy());
      items.add(item);
    }
    
    if (items != null) {
      RecyclerView itemsGroup = (RecyclerView) view.findViewById(R.id.recycler);
      // Nested scrolling is turned off so the grid moves with the dialog instead of scrolling on
      // its own.
      itemsGroup.setNestedScrollingEnabled(false);
      itemsGroup.setVisibility(View.VISIBLE);

      GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
      itemsGroup.setLayoutManager(layoutManager);
      
      ItemsAdapter adapter = new ItemsAdapter(null);
      adapter.showTimers = false;
      itemsGroup.setAdapter(adapter);
      
      adapter.setItems(items);
    }
  }

  /**
   * Looks up the row with id rId inside group and fills in its icon and formatted amount. The row
   * and both child views must exist in the layout.
   */
  protected static void bindRewardRow(View group, int rId, long amount, int flagId) {
    View row = group.findViewById(rId);
    ImageView icon = (ImageView) row.findViewById(R.id.item_tutorial_reward_icon);
    TextView text = (TextView) row.findViewById(R.id.item_tutorial_reward_text);
    icon.setImageResource(IconResolver.getResourceFlagIcon(flagId));
    text.setText(NumberFormatter.formatObject(amount));
  }
}
