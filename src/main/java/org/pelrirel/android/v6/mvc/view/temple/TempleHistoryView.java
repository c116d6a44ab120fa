/*
 * Shows temple reward history as a tab page: a header with the latest reward and seven day labels,
 * plus one list row per unlocked chest type drawing opened and unopened chests. onHeaderCreated
 * stores header views in the array fields, refreshContent fills the reward slot from the model's
 * rewardHistory, and bindItem draws each row from unlockedChestTypes, highlighting the model's
 * current step. refreshContent skips slots whose views are still null, so the reward shows only
 * after onHeaderCreated has run.
 */
package org.pelrirel.android.v6.mvc.view.temple;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.entity.temple.TempleHistoryEntity;
import org.pelrirel.android.v6.mvc.view.base.TabPage;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.IconResolver;
import org.kingdomsonline.android.cafebazaar.R;

public class TempleHistoryView extends TabPage {
    /**
     * Filled by onHeaderCreated and read by refreshContent; index i shows rewardHistory[i].
     */
    private ImageView[] rewardIcons;
    private TextView[] rewardAmounts;
    private TextView[] dayLabels;

    private ImageView bonusChestView;
    /**
     * Reassigned from the row's own views on every bindItem call, so these fields only ever refer
     * to the row most recently bound.
     */
    private ImageView[] chestViews;
    private TextView chestTypeView;

    public TempleHistoryView() {
        super();

        // Only one reward slot is kept. onHeaderCreated skips the extra slots when these have
        // length 1, and refreshContent caps its loop at 1.
        rewardIcons = new ImageView[1];
        rewardAmounts = new TextView[1];

        // Six numbered day labels followed by the bonus label at index 6.
        dayLabels = new TextView[7];
        chestViews = new ImageView[6];
    }

    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
        // Clearing the divider drawable and setting its height to zero removes all spacing between
        // chest rows.
        listView.setDivider(null);
        listView.setDividerHeight(0);
        enabled = false;
    }

    @Override
    protected final void refreshContent() {
        super.refreshContent();
        TempleHistoryEntity.RewardHistoryItem[] rewards = ((TempleHistoryEntity) model).rewardHistory;
        if (rewards != null) {
            // Only the first history entry is shown. For example, five entries give length 1,
            // while an empty array gives 0 and leaves the header unchanged.
            int length = Math.min(rewards.length, 1);
            for (int i = 0; i < length; i++) {
                if (rewardIcons[i] != null && rewardAmounts[i] != null) {
                    TempleHistoryEntity.RewardHistoryItem currentReward = ((TempleHistoryEntity) model).rewardHistory[i];
                    String type = currentReward.type;
                    if ( type != null) {
                        // Two-character types are drawn as unit bitmaps; every other type uses a
                        // history icon resource. For example, "happiness" has nine characters and
                        // so takes the resource path.
                        if (type.length() == 2) {
                            Bitmap bitmap = ImageUtil.getUnitBitmap(getActivity(), type, true);
                            rewardIcons[i].setImageBitmap(bitmap);
                        } else {
                            int resourceId = IconResolver.getRewardHistoryIcon(type);
                            rewardIcons[i].setImageResource(resourceId);
                        }

                        // These three types carry no amount to show, and GONE also frees the text
                        // view's space in the header.
                        if (type.equals("empty") || type.equals("happiness") || type.equals("cut_research_time")) {
                            rewardAmounts[i].setVisibility(View.GONE);
                        } else {
                            rewardAmounts[i].setVisibility(View.VISIBLE);
                            String amount = currentReward.amount;
                            rewardAmounts[i].setText(amount);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onHeaderCreated(View header) {
        // Slot 0 is always looked up. The extra slots are filled only when the arrays are longer
        // than one, which the constructor never makes them.
        rewardIcons[0] = (ImageView) header.findViewById(R.id.imageView1);
        rewardAmounts[0] = (TextView) header.findViewById(R.id.textView1);
        if ( rewardIcons.length > 1 && rewardAmounts.length > 1 ) {
            rewardIcons[1] = (ImageView) header.findViewById(R.id.imageView2);
            rewardAmounts[1] = (TextView) header.findViewById(R.id.textView2);
            rewardIcons[2] = (ImageView) header.findViewById(R.id.imageView3);
            rewardAmounts[2] = (TextView) header.findViewById(R.id.textView3);
            rewardIcons[3] = (ImageView) header.findViewById(R.id.imageView4);
            rewardAmounts[3] = (TextView) header.findViewById(R.id.textView4);
            rewardIcons[4] = (ImageView) header.findViewById(R.id.imageView5);
            rewardAmounts[4] = (TextView) header.findViewById(R.id.textView5);
        }

        for (int i = 0; i < 7; i ++) {
            // Label ids are resolved by name at run time, tvLabel1 through tvLabel7. A label the
            // header layout lacks comes back null and is skipped below.
            dayLabels[i] = (TextView) header.findViewById(getResources().getIdentifier(
                    String.format("tvLabel%1$d", i+1), "id", getActivity().getPackageName()));
            if (dayLabels[i] != null) {
                if (i == 6) {
                    dayLabels[i].setText(R.string.daily_quests_prizes_label_bonus);
                } else {
                    // For example, i = 2 sets the text "3 ", with a trailing space.
                    dayLabels[i].setText(String.format("%1$d ", i+1));
                }
            }
        } 
    }

    @Override
    public final int getItemLayoutId(int position) {
        return R.layout.view_temple_history_holder;
    }

    @Override
    public final Object[] loadItems() {
        return ((TempleHistoryEntity) model).unlockedChestTypes;
    }

    @Override
    public final boolean isRefreshing2() {
        return false;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.temple_temple);
    }

    @Override
    public final void bindItem(View itemView, int position, Object item) {
        TempleHistoryEntity.UnlockedChestTypesItem chest = (TempleHistoryEntity.UnlockedChestTypesItem) item;

        chestTypeView = (TextView) itemView.findViewById(R.id.tvChestType);
        int opened = chest.openedCount;
        int total = chest.totalCount;
        chestTypeView.setText(chest.name);

        bonusChestView = (ImageView) itemView.findViewById(R.id.ivBonusChest);
        chestViews[0] = (ImageView) itemView.findViewById(R.id.ivChest1);
        chestViews[1] = (ImageView) itemView.findViewById(R.id.ivChest2);
        chestViews[2] = (ImageView) itemView.findViewById(R.id.ivChest3);
        chestViews[3] = (ImageView) itemView.findViewById(R.id.ivChest4);
        chestViews[4] = (ImageView) itemView.findViewById(R.id.ivChest5);
        chestViews[5] = (ImageView) itemView.findViewById(R.id.ivChest6);

        // With fewer than six chests, slots five and six are hidden but keep their space, while
        // slots one to four always stay.
        if (total < 6) {
            chestViews[4].setVisibility(View.INVISIBLE);
            chestViews[5].setVisibility(View.INVISIBLE);
        } else {
            chestViews[4].setVisibility(View.VISIBLE);
            chestViews[5].setVisibility(View.VISIBLE);
        }

        int resId = chest.image;

        int icon = IconResolver.getChestIcon(resId);
        int iconOpen = IconResolver.getOpenChestIcon(resId);
        // Slots below opened get the open icon and the rest the closed icon. For example, total 4
        // and opened 1 give slot 0 open and slots 1 to 3 closed. Slots at or past total keep
        // whatever an earlier binding left. Resetting the background first clears a highlight left
        // from a previous row.
        for (int i = 0; i < total; i++) {
            chestViews[i].setBackgroundResource(android.R.color.transparent);
            if (i < opened) {
                chestViews[i].setImageDrawable(getResources().getDrawable(iconOpen));
            } else {
                chestViews[i].setImageDrawable(getResources().getDrawable(icon));
            }
        }
        // Clears any earlier current-step highlight on the bonus chest before the check below
        // decides again.
        bonusChestView.setBackgroundResource(android.R.color.transparent);

        int step = ((TempleHistoryEntity) model).currentStep;

        // Only the row at the model's currentStep is highlighted. When all six chests are opened,
        // or step 0 has four opened, the bonus chest is marked; otherwise the next unopened slot
        // is. For example, opened 2 marks chestViews[2], the third chest.
        if (step == position) {
            if (opened == 6 || (step == 0 && opened == 4)) {
                bonusChestView.setBackgroundResource(R.drawable.img_reward_history_bgr_current);
            } else {
                chestViews[opened].setBackgroundResource(R.drawable.img_reward_history_bgr_current);
            }
        }
    }

    @Override
    public final int getHeaderLayoutId() {
        return R.layout.view_temple_history_tab;
    }

}
