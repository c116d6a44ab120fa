/*
 * An abstract tab page that lists a special event's rewards, preceded by a synthetic header row.
 * That header row holds the jolly-camp info, the goal and the description rules. buildRewardList
 * puts the header in front of model.rewards, and loadItems and getItemViewType2 both rebuild the
 * list from it. bindItem fills the rules when the row is the header, then switches on the item's
 * type to fill a rank-range row or a participation row. A CountdownManager runs timer 1 for the
 * event's remaining time, set in refreshContent, and timer 2 for the next jolly-camp spawn,
 * started on the first header bind after each refresh. onDestroyView clears both timers, and
 * subclasses supply the rule icon.
 */
package org.pelrirel.android.v6.mvc.view.winterevent;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.LinkedList;

import org.pelrirel.android.v6.mvc.entity.events.SpecialEventEntity;
import org.pelrirel.android.v6.mvc.entity.worldboss.WorldBossEntity;
import org.pelrirel.android.v6.mvc.view.base.TabPage;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class SpecialEventRewardsView extends TabPage {
    private TextView timerView;
    private TextView timerTextView;
    /**
     * Created in onViewReady; its timers are looked up by the ids 1 and 2.
     */
    private CountdownManager timerManager;
    /**
     * Records whether countdown 2 (the jolly-camp spawn) has been started for the current model.
     * refreshContent resets it.
     */
    private boolean timerStarted;
    /**
     * Protected so that subclasses can set the picture after super.onViewReady has assigned it.
     */
    protected ImageView headerImage;

    @Override
    public final void bindItem(final View itemView, int position, Object item) {
        final SpecialEventEntity.SpecialEventRewardItem rewardItem = (SpecialEventEntity.SpecialEventRewardItem) item;
        if (rewardItem.isHeader) {
            LinearLayout rulesLayout = (LinearLayout) itemView.findViewById(R.id.special_event_rules_layout);
            // The rules are rebuilt on every header bind, so the old child views are removed first
            // to avoid duplicates.
            rulesLayout.removeAllViews();

            View jollyCampsView = getActivity().getLayoutInflater().inflate(R.layout.view_jolly_camps_info, null);
            TextView nextSpawnTimerView = (TextView) jollyCampsView.findViewById(R.id.jolly_camps_next_spawn_timer);
            if (!timerStarted) {
                // Any earlier timer 2 is removed before a new one is added. For example,
                // nextSpawnIn 90 gives a 90000 ms countdown shown in the new view.
                timerManager.removeTimer(2);
                timerManager.addTimer(new CountdownManager.CountdownEntry(
                        ((SpecialEventEntity) model).jollyInfo.nextSpawnIn * 1000L, 2, nextSpawnTimerView));
                timerStarted = true;
            } else {
                // the timer already runs; point it at the newly inflated view
                CountdownManager.CountdownEntry entry = timerManager.timers.get(2);
                if (entry != null)
                    entry.view = new WeakReference<TextView>(nextSpawnTimerView);
            }

            TextView destroyedJollyCamps = (TextView) jollyCampsView.findViewById(R.id.destroyed_jolly_camps);
            destroyedJollyCamps.setText(String.valueOf(((SpecialEventEntity) model).jollyInfo.killed));
            rulesLayout.addView(jollyCampsView);

            String goal = ((SpecialEventEntity) model).goal;

            View rulesView = getActivity().getLayoutInflater().inflate(R.layout.view_special_event_rules, null);
            TextView textView = (TextView) rulesView.findViewById(R.id.special_event_rule);

            int iconResId = getRewardIconResId();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // getDimension returns a float pixel size, which is truncated to whole pixels here.
            int dimension = (int) getResources().getDimension(R.dimen.dp10);
            // For left-to-right text the icon and margin go on the left; for right-to-left text
            // they are mirrored to the right.
            if (!LocaleUtil.rtl) {
                textView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
                params.setMargins(dimension, 0, 0, 0);
                params.gravity = Gravity.LEFT;
                rulesLayout.setGravity(Gravity.LEFT);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResId, 0);
                params.setMargins(0, 0, dimension, 0);
                params.gravity = Gravity.RIGHT;
                rulesLayout.setGravity(Gravity.RIGHT);
            }
            textView.setText(goal);
            textView.setLayoutParams(params);

            // Top padding separates the goal from the jolly-camp block above it.
            rulesView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp14), 0, 0);
            rulesLayout.addView(rulesView);

            String[] description = ((SpecialEventEntity) model).description;
            // Each description line becomes its own row, with the same icon, margin and side as
            // the goal. description must be non-null, or the loop throws.
            for (String desc : description) {
                View descView = getActivity().getLayoutInflater().inflate(R.layout.view_special_event_rules, null);
                TextView descTxtView = (TextView) descView.findViewById(R.id.special_event_rule);
                descTxtView.setText(desc);

                int descIconResId = getRewardIconResId();
                LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int descDimension = (int) getResources().getDimension(R.dimen.dp10);
                if (!LocaleUtil.rtl) {
                    descTxtView.setCompoundDrawablesWithIntrinsicBounds(descIconResId, 0, 0, 0);
                    descParams.setMargins(descDimension, 0, 0, 0);
                    rulesLayout.setGravity(Gravity.LEFT);
                    descParams.gravity = Gravity.LEFT;
                } else {
                    descTxtView.setCompoundDrawablesWithIntrinsicBounds(0, 0, descIconResId, 0);
                    descParams.setMargins(0, 0, descDimension, 0);
                    descParams.gravity = Gravity.RIGHT;
                    rulesLayout.setGravity(Gravity.RIGHT);
                }
                descTxtView.setLayoutParams(descParams);
                rulesLayout.addView(descView);
            }
        }

        // Type 3 fills the participation title, info and icons; type 1 fills a rank row; any other
        // type, the header included, gets no reward binding here.
        switch (rewardItem.type) {
            case 3:
                TextView specialReward = (TextView) itemView.findViewById(R.id.special_reward_title);
                specialReward.setText(R.string.world_boss_participation_title);
                TextView specialRewardInfo = (TextView) itemView.findViewById(R.id.special_reward_info);
                specialRewardInfo.setText(R.string.world_boss_participation_info);
                bindRewardItems(itemView, rewardItem.items);
                break;
            case 1:
                bindRewardItem(itemView, rewardItem);
                break;
        }
    }

    protected abstract int getRewardIconResId();

    private void bindRewardItem(View convertView, SpecialEventEntity.SpecialEventRewardItem info) {
        int fromRank = info.fromRank;
        int toRank = info.toRank;

        TextView placeNumber = (TextView) convertView.findViewById(R.id.place_number);
        ImageView topPlaceImage = (ImageView) convertView.findViewById(R.id.top_place_image);
        View rewardDivider = convertView.findViewById(R.id.reward_divider);

        // A single rank shows its number, a medal image for ranks 1 to 3, and the divider. A range
        // such as 4 to 10 shows "4-10" and hides both the image and the divider.
        if (fromRank == toRank) {
            topPlaceImage.setVisibility(View.VISIBLE);
            placeNumber.setText(String.valueOf(fromRank));

            // A single rank above 3 keeps resource id 0, which leaves the image empty.
            int drawable = 0;

            if (fromRank == 1) drawable = R.drawable.reward_gold;

            else if (fromRank == 2) drawable = R.drawable.reward_silver;

            else if (fromRank == 3) drawable = R.drawable.reward_bronze;

            topPlaceImage.setImageResource(drawable);
            rewardDivider.setVisibility(View.VISIBLE);
        } else {
            topPlaceImage.setVisibility(View.GONE);
            placeNumber.setText(fromRank + "-" + toRank);
            rewardDivider.setVisibility(View.GONE);
        }

        WorldBossEntity.Item[] rewardItems = info.items;
        if (rewardItems != null) {
            // A recycled row still holds the items of its last bind; they go before these are added.
            LinearLayout rewardLayout = (LinearLayout) convertView.findViewById(R.id.reward_items_layout);
            rewardLayout.removeAllViews();
            for (WorldBossEntity.Item rewardItem : rewardItems) {
                // Items of type 6 or 7 get no view.
                if (rewardItem.type == 6 || rewardItem.type == 7) continue;

                View itemView = getActivity().getLayoutInflater().inflate(R.layout.view_world_boss_place_reward, null);
                int type = rewardItem.type;
                int chestCategoryId = rewardItem.chestCategoryId;
                String amount = rewardItem.amount;

                TextView bossReward = (TextView) itemView.findViewById(R.id.reward_amount);
                bossReward.setText(amount);
                // Only types 1 and 5 keep the amount's background from the layout.
                if (type != 1 && type != 5)
                    bossReward.setBackgroundResource(0);
                int reward_icon = IconResolver.getRewardIcon(type, chestCategoryId);
                ImageView bossImage = (ImageView) itemView.findViewById(R.id.reward_image);
                bossImage.setImageResource(reward_icon);

                rewardLayout.addView(itemView);
            }
        }
    }

    private void bindRewardItems(View itemView, WorldBossEntity.Item[] rewardItems) {
        LinearLayout specialRewardsLayout = (LinearLayout) itemView.findViewById(R.id.special_rewards_layout);
        TextView infoTextView = (TextView) itemView.findViewById(R.id.special_reward_info_text);
        // The first two children are fixed. On a rebind, all the icons added earlier are removed.
        if (specialRewardsLayout.getChildCount() > 2)
            specialRewardsLayout.removeViews(2, specialRewardsLayout.getChildCount() - 2);

        // Every item, type 2 included, gets an icon appended after the fixed children.
        for (WorldBossEntity.Item curItem : rewardItems) {
            int type = curItem.type;
            int chestCategoryId = curItem.chestCategoryId;

            // A type 2 amount must be an integer string. An amount of 0 shows the item's text at
            // size 11; any other amount, such as "1500", is shown formatted at size 22.
            if (type == 2) {
                int amount = Integer.parseInt(curItem.amount);
                // The info text is only updated when the layout has that view.
                if (infoTextView != null)
                    if (amount == 0) {
                        infoTextView.setTextSize(11);
                        infoTextView.setText(curItem.text);
                    } else {
                        infoTextView.setTextSize(22);
                        infoTextView.setText(NumberFormatter.formatNumericString(String.valueOf(amount)));
                    }
            }
            ImageView boostCutIconView = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int dimension = getResources().getDimensionPixelSize(R.dimen.dp10);
            // The margin is always on the left, whatever the text direction.
            params.setMargins(dimension, 0, 0, 0);
            params.gravity = Gravity.CENTER;
            boostCutIconView.setLayoutParams(params);

            int drawable = IconResolver.getRewardIcon(type, chestCategoryId);
            boostCutIconView.setImageResource(drawable);
            specialRewardsLayout.addView(boostCutIconView);
        }
    }

    @Override
    public final int getViewTypeCount2() { return 3; }

    @Override
    public final int getHeaderLayoutId() { return R.layout.header_list_view_special_event_rewards; }

    @Override
    public final Object[] loadItems() { return buildRewardList(); }

    @Override
    public final int getItemViewType2(int position) {
        // The list is rebuilt just to count it. With 5 rewards the count is 6: position 0 gives 2,
        // position 5 gives 1 and positions 1 to 4 give 0. With no rewards, position 0 is checked
        // first, so the lone header still gets type 2.
        int count = buildRewardList().length;
        if (position == 0) { return 2; }
        else if (position == count -1) { return 1; }
        else { return 0; }
    }

    @Override
    public void onViewReady(View rootView) {
        super.onViewReady(rootView);
        hideDivider();
        enabled = false;
        // The finish callback does nothing, so an ended countdown simply stops.
        timerManager = new CountdownManager(new CountdownManager.TickListener() {
            @Override
            public final void onTimerFinished(int timerType) {
            }
        });
        headerImage = (ImageView) rootView.findViewById(R.id.special_event_top_image);
        // These views are looked up in headerView rather than rootView, so the header must exist
        // after super.onViewReady.
        timerTextView = (TextView) headerView.findViewById(R.id.special_event_timer_text);
        timerView = (TextView) headerView.findViewById(R.id.special_event_timer);
    }

    @Override
    public void refreshContent() {
        super.refreshContent();
        // When timerInfo is null, timer 1 and its label are left as they were.
        SpecialEventEntity.TimerInfo timerInfo = ((SpecialEventEntity) model).timerInfo;
        if (timerInfo != null) {
            timerTextView.setText(timerInfo.text);
            // timeLeft is in seconds, so 3600 becomes 3600000 ms; removing timer 1 first keeps
            // only one event countdown.
            long timerMillis = timerInfo.timeLeft * 1000L;
            timerManager.removeTimer(1);
            timerManager.addTimer(new CountdownManager.CountdownEntry(timerMillis,
                    1, timerView));
        }
        // Resetting the flag makes the next header bind restart timer 2 from the new model's
        // nextSpawnIn.
        timerStarted = false;
    }

    // the rewards list starts with a synthetic header row that shows the event rules
    private SpecialEventEntity.SpecialEventRewardItem[] buildRewardList() {
        // The list view from Arrays.asList is copied into a LinkedList so the header can be
        // inserted. For example, 3 rewards give 4 items with the header at index 0. model.rewards
        // must be non-null.
        SpecialEventEntity.SpecialEventRewardItem[] rewardItems = ((SpecialEventEntity) model).rewards;
        LinkedList<SpecialEventEntity.SpecialEventRewardItem> items = new LinkedList<SpecialEventEntity
                .SpecialEventRewardItem>(Arrays.asList(rewardItems));
        SpecialEventEntity.SpecialEventRewardItem header = new SpecialEventEntity.SpecialEventRewardItem(true);
        items.add(0, header);
        return items.toArray(new SpecialEventEntity.SpecialEventRewardItem[items.size()]);
    }

    @Override
    public final void onDestroyView() {
        // timerManager is null if onViewReady never ran; clearing it stops the countdowns before
        // the views go away.
        if (timerManager != null) timerManager.clear();
        super.onDestroyView();
    }

    @Override
    public final boolean isRefreshing2() { return false; }

    @Override
    public final int getItemLayoutId(int viewType) {
        // Type 1, the last row, uses the special reward layout, type 2 the rules header, and all
        // others the place reward layout.
        switch (viewType) {
            case 1:
                return R.layout.list_item_world_boss_special_reward;

            case 2:
                return R.layout.list_item_special_event_rules;

            default:
                return R.layout.list_item_world_boss_place_reward;
        }
    }
}
