/*
 * Prize tab of the daily quests screen: it lists the weekly progress prizes, lets the player claim
 * one prize or all of them, and on the KINGDOMS store offers a finish-all item. In onViewReady it
 * sets itself as the controller's updateCallback, and claim results reach it through onResult.
 * bindItem records which row views are claimable or locked. onResult reads those sets to animate
 * rows, and hands the new entity to setModel only once an animation ends. The claim service
 * numbers used by its buttons (1, 2, 4) match the claim_source values onResult switches on.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.dailyquests.DailyQuestsController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.dailyquests.DailyQuestsAsyncService;
import org.pelrirel.android.v6.util.AnimationsUtil;
import org.pelrirel.android.v6.util.CompoundDrawablePosition;
import org.pelrirel.android.v6.util.DrawableLoader;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.ViewHolders;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class DailyQuestsPrizesTabView extends DailyQuestsBaseView implements HoldingController.Callback {
    /**
     * Row of the most recent single-prize claim, read by onResult's source 1 case. Only the latest
     * click is kept.
     */
    View pendingClaimView;
    private Button claimAllButton;
    /**
     * bindItem keeps each row view in at most one of these two sets. Claimable rows are animated
     * on claim all, and locked rows on finish all; claimed rows are in neither.
     */
    private Set<View> claimableViews = new HashSet<>();
    private Set<View> lockedViews = new HashSet<>();
    private View itemGroup;
    private TextView itemText;
    private IOButton finishAllButton;

    @Override
    public final int getHeaderLayoutId() {
        return R.layout.list_header_daily_quests_prizes;
    }

    @Override
    public final int getItemLayoutId(int position) {
        return R.layout.item_daily_quests_prizes;
    }

    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
        ((DailyQuestsController) controller).updateCallback = this;
        claimAllButton = (Button) view.findViewById(R.id.header_daily_quests_prizes_btn_claim_all);
        itemGroup = view.findViewById(R.id.item_group);

        itemText = (TextView) view.findViewById(R.id.item_tv);
        finishAllButton = (IOButton) view.findViewById(R.id.finish_all);
    }

    @Override
    public final void refreshContent() {
        super.refreshContent();
        // The listener is replaced on each refresh, and enabling follows canClaimAll from the
        // latest model.
        claimAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                showLoadingIndicator();
                setLoadingVisible(true);
                ((DailyQuestsController) controller).getClaimService(2).claimAllPrizes();
            }
        });
        claimAllButton.setEnabled(((DailyQuestsEntity) model).canClaimAll);

        // The item group appears only for the KINGDOMS store with at least one ioItem, which is
        // what ClaimAllClickListener needs to read ioItems[0]. Otherwise the group is hidden and
        // the finish-all listener is cleared.
        if(ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.KINGDOMS) && ((DailyQuestsEntity) model).ioItems != null && ((DailyQuestsEntity) model).ioItems.length > 0) {
            itemGroup.setVisibility(View.VISIBLE);
            finishAllButton.setOnClickListener(new ClaimAllClickListener(this));
            // The first item's image is drawn beside itemText at 35dp by 35dp: on the right in
            // left-to-right locales, and on the left when LocaleUtil.rtl is set.
            CompoundDrawablePosition compoundDrawablePosition = CompoundDrawablePosition.RIGHT;
            if(LocaleUtil.rtl) {
                compoundDrawablePosition = CompoundDrawablePosition.LEFT;
            }

            DrawableLoader.loadCompoundDrawable(getActivity(), itemText,
                    ((DailyQuestsEntity) model).ioItems[0].image, compoundDrawablePosition,
                    R.dimen.dp35, R.dimen.dp35);

        } else {
            itemGroup.setVisibility(View.GONE);
            finishAllButton.setOnClickListener(null);
        }
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        // Quests are loaded once the page exists. The result goes to DailyQuestsController.QuestsCallback with
        // the controller's listener.
        super.onActivityCreated(savedInstanceState);
        AsyncServiceFactory.createAsyncService(DailyQuestsAsyncService.class,
                new DailyQuestsController.QuestsCallback((DailyQuestsController) controller, ((DailyQuestsController) controller).listener))
                .load();
    }

    @Override
    public final void bindItem(View view, int position, Object item) {
        final DailyQuestsEntity.ProgressItem prizeItem = (DailyQuestsEntity.ProgressItem) item;
        final View prizeItemView = view;
        View divider = ViewHolders.getChildView(prizeItemView, R.id.item_daily_quests_prizes_divider);
        TextView bonusText = (TextView) ViewHolders.getChildView(prizeItemView, R.id.item_daily_quests_prizes_tv_bonus);
        TextView progressText = (TextView) ViewHolders.getChildView(prizeItemView, R.id.item_daily_quests_prizes_tv_points);
        final ImageView resourceView = (ImageView) ViewHolders.getChildView(prizeItemView, R.id.resource_flag_iv);
        final TextView amountView = (TextView) ViewHolders.getChildView(prizeItemView, R.id.resource_flag_tv);
        final Button claimButton = (Button) ViewHolders.getChildView(prizeItemView, R.id.item_daily_quests_prizes_btn_claim);
        final ImageView claimedIcon = (ImageView) ViewHolders.getChildView(prizeItemView, R.id.item_daily_quests_prizes_iv_claimed);
        // Bonus rows hide the points text (INVISIBLE, so its space is kept) and the divider, and
        // they show the bonus label. Their flag faces the opposite way to progress rows, and both
        // flip again in right-to-left locales.
        if(prizeItem.isBonus) {
            if (LocaleUtil.rtl) {
                amountView.setBackgroundResource(R.drawable.resource_flag_selector);
                resourceView.setScaleType(ImageView.ScaleType.FIT_START);
            } else {
                amountView.setBackgroundResource(R.drawable.resource_flag_flipped_selector);
                resourceView.setScaleType(ImageView.ScaleType.FIT_END);
            }
            progressText.setVisibility(View.INVISIBLE);
            divider.setVisibility(View.GONE);
            bonusText.setVisibility(View.VISIBLE);
        } else { // it's progress prize

            if (LocaleUtil.rtl) {
                amountView.setBackgroundResource(R.drawable.resource_flag_flipped_selector);
                resourceView.setScaleType(ImageView.ScaleType.FIT_END);
            } else {
                amountView.setBackgroundResource(R.drawable.resource_flag_selector);
                resourceView.setScaleType(ImageView.ScaleType.FIT_START);
            }
            progressText.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            bonusText.setVisibility(View.GONE);
        }
        // Locked rows get a disabled flag, white points text, an icon at 40% alpha, and no claim
        // button or claimed icon. Unlocked rows restore full alpha and gold text.
        amountView.setEnabled(!prizeItem.isLocked);
        if (prizeItem.isLocked) {
            progressText.setTextColor(Color.WHITE);
            claimButton.setVisibility(View.GONE);
            claimableViews.remove(prizeItemView);
            lockedViews.add(prizeItemView);
            claimedIcon.setVisibility(View.GONE);
            resourceView.setAlpha(0.4f); // 40% alpha
        } else {
            resourceView.setAlpha(1f);
            progressText.setTextColor(getResources().getColor(R.color.TextColorGold));
            // A claimed row keeps its button INVISIBLE rather than GONE, so the button's space
            // stays in the layout.
            if (prizeItem.isClaimed) {
                claimedIcon.setVisibility(View.VISIBLE);
                claimButton.setVisibility(View.INVISIBLE);
                claimableViews.remove(prizeItemView);
                lockedViews.remove(prizeItemView);
            } else {
                claimedIcon.setVisibility(View.GONE);
                // Scale is reset to 1 because animateClaimButton and the finish-all case of
                // onResult leave the button at other scales. An unlocked prize that can't be
                // claimed yet still goes into lockedViews, so finish all animates it too.
                if (prizeItem.canClaim) {
                    claimButton.setOnClickListener(new ClaimPrizeClickListener(this, prizeItemView, prizeItem));

                    claimButton.setScaleX(1f);
                    claimButton.setScaleY(1f);
                    claimButton.setVisibility(View.VISIBLE);
                    claimableViews.add(prizeItemView);
                    lockedViews.remove(prizeItemView);
                } else {
                    claimButton.setVisibility(View.GONE);
                    claimableViews.remove(prizeItemView);
                    lockedViews.add(prizeItemView);
                }
            }
        }

        // Points are left-padded with spaces to three characters: 5 becomes "  5", 42 becomes "
        // 42", and 120 or 1500 stay as they are.
        String pointsString = String.valueOf(prizeItem.points);
        int diff = 3 - pointsString.length();
        if (diff > 0) {
            for (int i = 0; i < diff; i++) {
                pointsString = " " + pointsString;
            }
        }
        progressText.setText(pointsString);
        ViewUtils.setTextFromObject(prizeItem.amount, amountView);
        resourceView.setImageResource(IconResolver.getDailyQuestRewardIcon(prizeItem.rewardType));
    }

    /**
     * Two-step claimed animation on one row. First the claim button shrinks to 0 with an
     * anticipate curve and is hidden; then the claimed icon grows from 0 to 1 with an overshoot.
     * The given listener is attached to the second step, so it fires after the icon has popped in;
     * null leaves that step without a listener.
     */
    private void animateClaimButton(final View v, Animator.AnimatorListener animatorListener) {
        final Button claimButton = (Button) ViewHolders.getChildView(v, R.id.item_daily_quests_prizes_btn_claim);
        final ImageView claimedIcon = (ImageView) ViewHolders.getChildView(v, R.id.item_daily_quests_prizes_iv_claimed);
        claimButton.animate().scaleX(0f).scaleY(0f).setDuration(AnimationsUtil.shortDuration).setInterpolator(new AnticipateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                claimButton.setVisibility(View.INVISIBLE);
                claimedIcon.setScaleX(0f);
                claimedIcon.setScaleY(0f);
                claimedIcon.setVisibility(View.VISIBLE);
                claimedIcon.animate().scaleX(1f).scaleY(1f).setDuration(AnimationsUtil.shortDuration).setInterpolator(new OvershootInterpolator())
                        .setListener(animatorListener);
            }
        });
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle requestData) {
        // Loading is hidden for every result. The rest runs only when requestData carries
        // claim_source, so other results leave the model unchanged here.
        hideLoadingIndicator();
        setLoadingVisible(false);
        if (requestData != null && requestData.containsKey("claim_source")) {
            int claimSource = requestData.getInt("claim_source");
            final DailyQuestsEntity entity = (DailyQuestsEntity) result;
            // The new entity is applied only when the animation ends. Any path without an
            // animation must call setModel directly.
            AnimatorListenerAdapter animatorListenerAdapter = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    setModel(entity, params);
                }
            };
            // A claim source not listed below gets no setModel call from this method.
            switch (claimSource) {
                case 1: // single prize
                    animateClaimButton(pendingClaimView, animatorListenerAdapter);
                    break;
                // All claimable rows animate at once. An empty set applies the entity straight
                // away, because no animation would call the listener.
                case 2: // claim all
                    if (claimableViews == null || claimableViews.size() == 0) {
                        setModel(entity, params);
                        break;
                    }
                    for (View view : claimableViews) {
                        animateClaimButton(view, animatorListenerAdapter);
                        animatorListenerAdapter = null; // only the first animation notifies the listener
                    }
                    break;
                // Finish all pops a claim button in (scale 0 to 1) on every row in lockedViews
                // before the new model is applied.
                case 4: // finish all
                    int toBeClaimed = lockedViews.size();
                    if (toBeClaimed == 0) {
                        setModel(entity, params);
                        break;
                    }
                    for (View view : lockedViews) {
                        final Button claimButton = (Button) ViewHolders.getChildView(view, R.id.item_daily_quests_prizes_btn_claim);
                        claimButton.setScaleX(0f);
                        claimButton.setScaleY(0f);
                        claimButton.setVisibility(View.VISIBLE);
                        claimButton.animate().scaleX(1f).scaleY(1f).setDuration(AnimationsUtil.shortDuration)
                                .setInterpolator(new OvershootInterpolator()).setListener(animatorListenerAdapter);
                        animatorListenerAdapter = null; // only the first animation notifies the listener
                    }
                    break;
            }

        }
    }

    /**
     * The list rows are the model's progress prizes, in array order.
     */
    @Override
    public final Object[] loadItems() {
        return ((DailyQuestsEntity) model).progress;
    }
}
