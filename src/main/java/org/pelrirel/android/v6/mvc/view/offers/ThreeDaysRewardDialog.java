/*
 * Dialog for a three-day reward chest. It picks the chest image from the widget's status and
 * claimed flag. If there is a reward, it lists the reward items in a three-column grid with info
 * texts. If there is none, it counts down to the next reward and closes itself when that countdown
 * ends. A delayed task scrolls the content to the bottom, and a claimed reward relabels the
 * neutral button to OK. The widget must be supplied through newInstance before the content is
 * built.
 */
package org.pelrirel.android.v6.mvc.view.offers;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.entity.village.widgets.ThreeDaysRewardWidget;
import org.pelrirel.android.v6.mvc.view.inventory.ItemsAdapter;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public final class ThreeDaysRewardDialog extends ButtonDialog implements CountdownManager.TickListener {

    /**
     * Set by newInstance and read in onContentReady and onTimerFinished.
     */
    private ThreeDaysRewardWidget rewardWidget;
    /**
     * Created only when there is no reward to show and null otherwise, which onDestroy checks.
     */
    private CountdownManager timer;

    private TextView itemsInfoText1;
    private TextView itemsInfoText2;
    private TextView itemsInfoText3;

    /**
     * The arguments configure the base ButtonDialog with a title, the content layout and a neutral
     * button labelled with the claim string. The widget is attached as a field rather than through
     * the bundle.
     */
    public static ThreeDaysRewardDialog newInstance(ThreeDaysRewardWidget rewardWidget) {
        Bundle args = new Bundle();
        args.putInt("title_txt_id", R.string.three_days_reward_title);
        args.putInt("layout_r_id", R.layout.three_days_reward_dialog);
        args.putBoolean("neutral_btn", true);
        args.putInt("neutral_btn_txt_id", R.string.claim);
        ThreeDaysRewardDialog fragment = new ThreeDaysRewardDialog();
        fragment.setArguments(args);
        fragment.rewardWidget = rewardWidget;
        return fragment;
    }

    @Override
    public void onContentReady(View dialogContainer) {
        super.onContentReady(dialogContainer);
        ImageView giftImage = (ImageView) dialogContainer.findViewById(R.id.three_days_gift_state_img);
        CustomScrollView scrollView = (CustomScrollView)dialogContainer.findViewById(R.id.view_to_insert);
        // Scrolling is delayed 1500 ms so ScrollToBottomTask measures content that has already
        // been laid out. The Handler is bound to the calling thread's looper.
        new Handler().postDelayed(new ScrollToBottomTask(scrollView), 1500);
        boolean isClaimed = rewardWidget.isClaimed;
        int icon = 0;
        // Statuses 1 and 3 pick the day-1 or day-2 chest in its taken or not-taken form. Status 4
        // picks the missed day-3 chest and 6 the day-3 chest, both regardless of isClaimed. Any
        // other status leaves icon at 0.
        switch (rewardWidget.rewardsStatus) {
            case 1:
                icon = isClaimed ? R.drawable.chest_day_1_taken : R.drawable.chest_day_1_not_taken;
                break;
            case 3:
                icon = isClaimed ? R.drawable.chest_day_2_taken : R.drawable.chest_day_2_not_taken;
                break;
            case 4:
                icon = R.drawable.chest_day_3_not_taken_missed;
                break;
            case 6:
                icon = R.drawable.chest_day_3_not_taken;
                break;
        }
        giftImage.setImageResource(icon);
        ThreeDaysRewardWidget.Reward reward = rewardWidget.reward;
        final TextView timerToNextView = (TextView) dialogContainer.findViewById(R.id.three_days_gift_timer_to_next);
        itemsInfoText1 = (TextView) dialogContainer.findViewById(R.id.three_days_gift_items_info_1);
        itemsInfoText2 = (TextView) dialogContainer.findViewById(R.id.three_days_gift_items_info_2);
        itemsInfoText3 = (TextView) dialogContainer.findViewById(R.id.three_days_gift_items_info_3);
        if (reward != null) {
            // The list is untyped because it mixes the locally built diamond item with the
            // widget's ioItems.
            List list = new ArrayList<>();

            if (reward.diamondReward != null) {
                ThreeDaysRewardWidget.Diamond diamondReward = reward.diamondReward;
                // Diamonds are turned into a local-image item in the timed group, marked
                // expirable, and given the reward's expiration time and formatted amount.
                ItemsAdapter.ImperialItemLocalImage diamondsItem = new ItemsAdapter.ImperialItemLocalImage();
                diamondsItem.group = "timed";
                diamondsItem.setTimeLeft(diamondReward.expirationTime);
                diamondsItem.quantityVisual = NumberFormatter.formatObject(diamondReward.amount);
                diamondsItem.imageId = R.drawable.diamonds_reward;
                diamondsItem.isExpirable = true;
                list.add(diamondsItem);
            }
            if (reward.ioItems != null) {
                // A single element is added directly and several through addAll. Either way the
                // items follow the diamonds in array order.
                if (reward.ioItems.length == 1) {
                    list.add(reward.ioItems[0]);
                } else {
                    list.addAll(Arrays.asList(reward.ioItems));
                }
                // The recycler is configured and given the list only inside this ioItems branch.
                // Nested scrolling is off so the outer CustomScrollView handles scrolling, and the
                // adapter's timers are hidden.
                RecyclerView recycler = (RecyclerView) dialogContainer.findViewById(R.id.three_days_gift_recycler);
                recycler.setNestedScrollingEnabled(false);
                recycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                ItemsAdapter adapter = new ItemsAdapter(null);
                adapter.showTimers = false;
                adapter.setItems(list);
                recycler.setAdapter(adapter);
            }
            // When a reward is present, the next-reward timer is hidden and the three info texts
            // are shown, filled only when infoTexts exists.
            timerToNextView.setVisibility(View.GONE);
            ThreeDaysRewardWidget.InfoTexts infoTexts = rewardWidget.infoTexts;
            if (infoTexts != null) {
                itemsInfoText1.setText(infoTexts.infoText1);
                itemsInfoText2.setText(infoTexts.infoText2);
                itemsInfoText3.setText(infoTexts.infoText3);
            }
            setItemsVisibility(View.VISIBLE);
        } else {
            timerToNextView.setVisibility(View.VISIBLE);
            // Seconds become milliseconds, so 90 s left gives a 90,000 ms countdown in slot 0
            // shown in timerToNextView. When it ends, onTimerFinished closes the dialog.
            long millisToNext = rewardWidget.getTimeLeft() * 1000L;
            timer = new CountdownManager(this);
            timer.removeTimer(0);
            timer.addTimer(new CountdownManager.CountdownEntry(millisToNext, 0, timerToNextView));
            setItemsVisibility(View.GONE);
        }
        TextView subTitleView = (TextView) dialogContainer.findViewById(R.id.three_days_gift_sub_title);
        // A claimed reward switches the subtitle and turns the neutral button into a default-style
        // OK button.
        if (isClaimed) {
            subTitleView.setText(R.string.three_days_reward_info_text_2);
            // 113 is the id of the dialog's neutral button
            Button closeBtn = (Button) dialogContainer.findViewById(113);
            closeBtn.setText(R.string.ok);
            closeBtn.setBackgroundResource(R.drawable.button_default_selector);
        } else {
            subTitleView.setText(R.string.three_days_reward_info_text_1);
        }
    }

    private void setItemsVisibility(int visibility) {
        itemsInfoText1.setVisibility(visibility);
        itemsInfoText2.setVisibility(visibility);
        itemsInfoText3.setVisibility(visibility);
    }

    @Override
    public void onTimerFinished(int index) {
        // Sets the widget's timerElapsed flag, then dismisses only when a dialog object exists.
        rewardWidget.timerElapsed = true;
        if(getDialog() != null) {
            getDialog().dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the next-reward countdown, which exists only when no reward was shown.
        if (timer != null) {
            timer.clear();
        }
        super.onDestroy();
    }

    @Override
    public float getDialogWidthRatio() {
        return 0.85f;
    }
}
