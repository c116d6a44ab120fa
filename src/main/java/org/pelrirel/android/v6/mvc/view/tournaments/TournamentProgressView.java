/*
 * Shows the progress of one tournament in a tab and lets the player inspect and claim its rewards.
 * onViewReady looks up and wires every view, and refreshContent must run after it because it uses
 * those fields without checks. refreshContent binds the shared model in one of two ways: while the
 * tournament runs it fills five progress bars, and once it is finished it shows the milestone and
 * ranking rewards plus a footer with a claim button. Taps on progress-bar bubbles lock the layout
 * and open a reward dialog whose close callback unlocks it. Countdown expiry and any async
 * RequestResultEntity result both lead to reloadData.
 */
package org.pelrirel.android.v6.mvc.view.tournaments;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.tournaments.TournamentsProgressBar;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.tournaments.TournamentsRootController;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentProgressEntity;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.createalliance.CreateAllianceAsyncService;
import org.pelrirel.android.v6.mvc.service.tournaments.TournamentsService;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.mvc.view.inventory.ItemsAdapter;
import org.pelrirel.android.v6.mvcfork.alliance.createjoin.CreateJoinAllianceFragment;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TimeUtil;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * The fragment is also the listener for the join button, the five progress bars, the countdown
 * ticks and the controller callback, so all of those events land in the methods below.
 */
public class TournamentProgressView extends TabFragment<TournamentProgressEntity, TournamentsRootController> implements View.OnClickListener, TournamentsProgressBar.ProgressBarListener, CountdownManager.TickListener, HoldingController.Callback {
    private RecyclerView rewardsRecycler;
    private View errorGroup;
    private TextView errorMessage;
    /**
     * The handler and expandRunnable are kept as fields so onDestroyView can cancel the delayed
     * collapse that onViewReady posts.
     */
    private Handler handler;
    private Runnable expandRunnable;
    /**
     * Created in onViewReady and set to null in onDestroyView. Timers are keyed by view id, so the
     * header timer and the claim timer are tracked separately.
     */
    private CountdownManager countdownManager;
    private TournamentsProgressBar diamondsProgress;
    private TournamentsProgressBar resourceProgress;
    private TournamentsProgressBar experienceProgress;
    private TournamentsProgressBar timeboostProgress;
    private TournamentsProgressBar battleProgress;
    private View infoRewardsButton;
    private View rewardsGroup;
    private TextView rewardDescription;
    private View rewardResDivider;
    private View resourceRewards;
    private View dividerRecycler;
    private View titleGroup;
    private ImageView expandArrow;
    private TextView shortDescription;
    private TextView longDescription;
    private IOButton joinButton;
    private TextView timer;
    private TextView rankingRewardTitle;
    private View rankingRewardHolder;
    private TextView rankingRewardDescription;
    private View diamondRankingReward;
    private View messageGroup;
    private TextView claimTimerText;
    private IOButton claimButton;
    private ImageView infoRealRewards;

    /**
     * Picks the footer layout held in the inherited baseFooterLayout field. refreshContent shows
     * that footer only for finished tournaments.
     */
    public TournamentProgressView() {
        baseFooterLayout = R.layout.tournament_progress_footer;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.tournament_progress_layout;
    }

    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
        // The footer starts hidden; refreshContent calls showFooter only when the tournament is
        // finished.
        hideFooter();
        // Registers this view as the controller's update callback, which is how async results
        // reach onResult.
        controller.updateCallback = this;
        titleGroup = view.findViewById(R.id.tournament_title_group);
        expandArrow = view.findViewById(R.id.expand_arrow);
        expandArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A height of 0 means the description is collapsed. It then grows to its measured
                // wrap-content height while the arrow turns from 180 to 0 degrees. Any other
                // height collapses it through expandDescription.
                if (longDescription.getHeight() == 0) {
                    animateHeight(longDescription, ViewGroup.LayoutParams.WRAP_CONTENT);
                    RotateAnimation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    rotate.setDuration(300);
                    // setFillAfter keeps the arrow at its final angle; without it the arrow would
                    // snap back when the 300 ms rotation ends.
                    rotate.setFillAfter(true);
                    view.startAnimation(rotate);
                } else {
                    expandDescription(view);
                }
            }
        });

        shortDescription = view.findViewById(R.id.short_description);
        longDescription = view.findViewById(R.id.long_description);

        handler = new Handler();
        expandRunnable = new Runnable() {
            @Override
            public void run() {
                expandDescription(expandArrow);
            }
        };
        // The long description starts visible and is collapsed automatically after 1000 ms.
        // onDestroyView removes this runnable so it cannot run against a destroyed view.
        handler.postDelayed(expandRunnable, 1000);

        countdownManager = new CountdownManager(this);
        // Passes useLongFormat = false to the CountdownManager for the timers it drives here.
        countdownManager.useLongFormat = false;

        timer = view.findViewById(R.id.timer);

        errorGroup = view.findViewById(R.id.error_group);
        errorMessage = view.findViewById(R.id.error_message);
        joinButton = view.findViewById(R.id.join_btn);

        diamondsProgress = view.findViewById(R.id.diamonds_progress);
        // These listener assignments are provisional: bindProgressBar sets or clears each bar's
        // listener again on every refresh, depending on hasInactiveReason.
        diamondsProgress.setProgressBarListener(this);

        resourceProgress = view.findViewById(R.id.resource_progress);
        resourceProgress.setProgressBarListener(this);
        experienceProgress = view.findViewById(R.id.experience_progress);
        experienceProgress.setProgressBarListener(this);

        timeboostProgress = view.findViewById(R.id.timeboost_progress);
        timeboostProgress.setProgressBarListener(this);

        battleProgress = view.findViewById(R.id.battle_progress);
        battleProgress.setProgressBarListener(this);

        infoRewardsButton = view.findViewById(R.id.info_rewards_btn);
        infoRewardsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The all-rewards dialog opens only when the model carries totalRewards; otherwise
                // the tap does nothing.
                if (model.totalRewards != null) {
                    TournamentRewardsDialog
                            .newInstance(model.totalRewards)
                            .show(getChildFragmentManager(), "TournamentAllRewardsDialog");
                }
            }
        });
        rewardsGroup = view.findViewById(R.id.rewards_group);
        rewardDescription = view.findViewById(R.id.reward_description);
        rewardResDivider = view.findViewById(R.id.reward_res_divider);
        resourceRewards = view.findViewById(R.id.resource_rewards);
        dividerRecycler = view.findViewById(R.id.divider_recycler);

        rewardsRecycler = view.findViewById(R.id.recycler);
        // Nested scrolling is turned off so the rewards grid moves with the outer scroll container
        // instead of scrolling on its own.
        rewardsRecycler.setNestedScrollingEnabled(false);

        rankingRewardTitle = view.findViewById(R.id.ranking_reaward_title);
        rankingRewardHolder = view.findViewById(R.id.ranking_reward_holder);
        rankingRewardDescription = view.findViewById(R.id.ranking_reward_description);
        diamondRankingReward = view.findViewById(R.id.diamond_ranking_reward);

        messageGroup = view.findViewById(R.id.message_group);
        claimTimerText = view.findViewById(R.id.timer_tv);
        claimButton = view.findViewById(R.id.claim_btn);
        claimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Interaction is locked before the async claim; TournamentsRootController.ClaimTournamentCallback with
                // TournamentFragment.class handles the response.
                disableRootView();
                disableLayout();
                // Captures the fragment's controller in a local so it can be passed both as the
                // callback target and as the source of its listener.
                TournamentsRootController controller = TournamentProgressView.this.controller;
                // The tournament id and token are read from the model at tap time, so they reflect
                // the latest refreshContent.
                int tournamentId = model.tournament.id;
                String reward = model.tournament.token;
                AsyncServiceFactory.createAsyncService(TournamentsService.class, new TournamentsRootController.ClaimTournamentCallback(controller, controller.listener, TournamentFragment.class)).claimTournament(tournamentId, reward);
            }
        });

        infoRealRewards = view.findViewById(R.id.info_real_rewards);
    }

    /**
     * Collapses the long description by animating it to zero height, and turns the arrow from 0 to
     * 180 degrees over the same 300 ms. It is used both by the delayed runnable and by arrow taps
     * on an open description.
     */
    public final void expandDescription(View view) {
        animateHeight(longDescription, 0);
        RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        view.startAnimation(rotate);
    }

    @Override
    public final void refreshContent() {
        TournamentsEntity.Tournament tournament = model.tournament;
        TournamentViewHelper.bind(titleGroup, tournament);
        // The old entry is removed before a new one is added, so repeated refreshes do not stack
        // several countdowns on the same TextView.
        countdownManager.removeTimer(timer.getId());

        // timeLeft is scaled by 1000 into milliseconds, e.g. 90 becomes 90000L. The long literal
        // keeps the product in long arithmetic.
        countdownManager.addTimer(new CountdownManager.CountdownEntry(tournament.timeLeft * 1000L, timer.getId(), timer));
        shortDescription.setText(tournament.shortDesc);

        // A non-empty bracket name is placed before the long description, with a leading newline
        // and a blank line between them.
        if ((tournament.bracketName != null) && !tournament.bracketName.equals("")) {
            longDescription.setText(LocaleUtil.format("\n%s\n\n%s", tournament.bracketName, tournament.longDesc));
        } else {
            longDescription.setText(tournament.longDesc);
        }


        // The join button appears only when the inactive reason is not 1 and
        // PelriRelV6App.isPendingUpdate() is true. In every other inactive case it is hidden.
        if (hasInactiveReason()) {
            if ((model.inactiveReason != 1)
                    && PelriRelV6App.isPendingUpdate()) {
                joinButton.setVisibility(View.VISIBLE);
                joinButton.setOnClickListener(this);
            } else {
                joinButton.setVisibility(View.GONE);
            }
            // The inactive message is shown whether or not the join button is visible.
            errorMessage.setText(model.inactiveMessage);
            errorGroup.setVisibility(View.VISIBLE);
        } else {
            errorGroup.setVisibility(View.GONE);
        }

        if (!tournament.isFinished) {
            infoRewardsButton.setVisibility(View.VISIBLE);
            rewardsGroup.setVisibility(View.GONE);
            // The trailing numbers 1 to 5 are the progress type ids. They choose the bar and
            // reward drawables and decide whether bubbles use local drawables (1 and 2) or item
            // images (3 to 5).
            bindProgressBar(diamondsProgress, model.progress.diamonds, 1);
            bindProgressBar(resourceProgress, model.progress.resources, 2);
            bindProgressBar(experienceProgress, model.progress.experience, 3);
            bindProgressBar(timeboostProgress, model.progress.timeboost, 4);
            bindProgressBar(battleProgress, model.progress.battle, 5);
        } else {
            diamondsProgress.setVisibility(View.GONE);
            resourceProgress.setVisibility(View.GONE);
            experienceProgress.setVisibility(View.GONE);
            timeboostProgress.setVisibility(View.GONE);
            battleProgress.setVisibility(View.GONE);
            infoRewardsButton.setVisibility(View.GONE);
            rewardsGroup.setVisibility(View.VISIBLE);
            // A finished tournament's model must carry rewardsForClaim.milestone, because it is
            // dereferenced here with no null check.
            TournamentProgressEntity.Reward reward = model.rewardsForClaim.milestone;
            rewardDescription.setText(reward.description);

            // The resource block appears if any of the four amounts is positive. setResourceReward
            // then hides each individual row whose amount is not positive.
            if ((reward.resources != null) && ((reward.resources.wood > 0) || (reward.resources.stone > 0)
                    || (reward.resources.iron > 0) || (reward.resources.gold > 0))) {
                rewardResDivider.setVisibility(View.VISIBLE);
                resourceRewards.setVisibility(View.VISIBLE);
                // The third argument is the resource key passed to IconResolver: wood 2, iron 3,
                // stone 4, gold 1.
                setResourceReward(R.id.wood, reward.resources.wood, 2);
                setResourceReward(R.id.iron, reward.resources.iron, 3);
                setResourceReward(R.id.stone, reward.resources.stone, 4);
                setResourceReward(R.id.gold, reward.resources.gold, 1);
            } else {
                rewardResDivider.setVisibility(View.GONE);
                resourceRewards.setVisibility(View.GONE);
            }

            if (((reward.diamonds != null) && (reward.diamonds.amount > 0)) ||
                    ((reward.ioItems != null) && (reward.ioItems.length > 0))) {
                dividerRecycler.setVisibility(View.VISIBLE);
                rewardsRecycler.setVisibility(View.VISIBLE);

                ArrayList<ImperialItem> itemsList = new ArrayList<>();
                // A diamond card is added whenever diamonds is non-null, even if the amount is 0,
                // as long as the outer check passed because ioItems is non-empty.
                if (reward.diamonds != null) {
                    TournamentProgressEntity.Diamond diamond = reward.diamonds;
                    ItemsAdapter.ImperialItemLocalImage item = new ItemsAdapter.ImperialItemLocalImage();
                    item.group = "timed";
                    // The diamond card is built as a local-image item in the "timed" group. Its
                    // expiration time and formatted amount drive how ItemsAdapter draws it.
                    item.setTimeLeft(diamond.expirationTime);
                    item.isExpirable = true;
                    item.quantityVisual = NumberFormatter.formatObject(diamond.amount);
                    item.imageId = R.drawable.diamonds_reward;
                    itemsList.add(item);
                }
                if (reward.ioItems != null) {
                    List<ImperialItem> list = Arrays.asList(reward.ioItems);
                    itemsList.addAll(list);
                }
                if (itemsList.size() > 0) {
                    // The grid has 3 columns, and a dummy at index 0 takes the first cell. With
                    // one reward, [dummy, reward] puts the reward in the middle cell. With two
                    // rewards, the dummy is added only in right-to-left mode.
                    if (itemsList.size() == 1) {
                        itemsList.add(0, new ItemsAdapter.ImperialItemDummy());
                    } else if (itemsList.size() == 2 && LocaleUtil.rtl) {
                        itemsList.add(0, new ItemsAdapter.ImperialItemDummy());
                    }
                    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
                    rewardsRecycler.setLayoutManager(layoutManager);
                    // A new adapter and layout manager are attached on every refresh. The adapter
                    // is told not to show timers.
                    ItemsAdapter adapter = new ItemsAdapter(null);
                    adapter.showTimers = false;
                    rewardsRecycler.setAdapter(adapter);
                    adapter.setItems(itemsList);
                }

            } else {
                dividerRecycler.setVisibility(View.GONE);
                rewardsRecycler.setVisibility(View.GONE);
            }

            // The ranking reward is drawn by hand into the single diamondRankingReward card, not
            // through the recycler. It reuses the same item fields and
            // ItemsAdapter.getCardResource so it looks like a grid card.
            if (model.rewardsForClaim.ranking != null) {
                rankingRewardTitle.setVisibility(View.VISIBLE);
                rankingRewardHolder.setVisibility(View.VISIBLE);
                rankingRewardDescription.setText(model.rewardsForClaim.ranking.description);
                // When a ranking reward exists, its diamonds are dereferenced without a null
                // check.
                TournamentProgressEntity.Diamond diamond = model.rewardsForClaim.ranking.diamonds;
                ItemsAdapter.ImperialItemLocalImage item = new ItemsAdapter.ImperialItemLocalImage();
                item.group = "timed";
                item.setTimeLeft(diamond.expirationTime);
                item.isExpirable = true;
                item.quantityVisual = NumberFormatter.formatObject(diamond.amount);
                item.imageId = R.drawable.diamonds_reward;

                View backgroundImage = diamondRankingReward.findViewById(R.id.background_image);
                TextView timerTV = diamondRankingReward.findViewById(R.id.timer);
                TextView itemCount = diamondRankingReward.findViewById(R.id.item_count);
                URLImageView imageView = diamondRankingReward.findViewById(R.id.image);
                TextView bonusData = diamondRankingReward.findViewById(R.id.bonus_data);

                backgroundImage.setBackgroundResource(ItemsAdapter.getCardResource(item.group));

                // item.timeLeft is scaled by 1000 to milliseconds before formatting.
                timerTV.setText(TimeUtil.formatDuration(item.timeLeft * 1000L, true));
                // itemCount is not assigned in this method, so this branch depends on the value
                // the item starts with.
                if (item.itemCount == 0) {
                    itemCount.setVisibility(View.INVISIBLE);
                } else {
                    itemCount.setVisibility(View.VISIBLE);
                    itemCount.setText(String.valueOf(item.itemCount));
                }

                // quantityVisual comes from NumberFormatter. A null or empty string hides the
                // bonus text but keeps its space (INVISIBLE, not GONE).
                if ((item.quantityVisual == null) || item.quantityVisual.equals("")) {
                    bonusData.setVisibility(View.INVISIBLE);
                } else {
                    bonusData.setVisibility(View.VISIBLE);
                    bonusData.setText(item.quantityVisual);
                }

                imageView.setImageResourceId(item.imageId);

            } else {
                rankingRewardTitle.setVisibility(View.GONE);
                rankingRewardHolder.setVisibility(View.GONE);
            }
        }

        // This check is separate from the branch above and only handles the footer. Both footer
        // states use the same claim listener from onViewReady, so the OK button also sends a claim
        // request.
        if (model.tournament.isFinished) {
            showFooter();
            if (model.haveAnyRewards) {
                messageGroup.setVisibility(View.VISIBLE);
                claimButton.setText(R.string.claim);
                countdownManager.removeTimer(claimTimerText.getId());
                // The claim countdown uses the same tournament.timeLeft as the header timer, keyed
                // by its own view id. When it finishes, it triggers a reload through
                // onTimerFinished.
                countdownManager.addTimer(new CountdownManager.CountdownEntry(model.tournament.timeLeft * 1000L, claimTimerText.getId(), claimTimerText));
            } else {
                messageGroup.setVisibility(View.GONE);
                claimButton.setText(R.string.ok);
            }
            // The button's background is set to R.drawable.button_default_selector on every
            // finished refresh, whichever label it shows.
            claimButton.setBackgroundResource(R.drawable.button_default_selector);
        } else {
            hideFooter();
        }

        // Copied into a final local so the anonymous listener below can capture it.
        final String additionalDescriptionInfo = model.additionalDescriptionInfo;

        // The info icon appears only for the KINGDOMS store build, and only when the model has
        // non-empty additional info.
        if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.KINGDOMS)
                && additionalDescriptionInfo != null && !additionalDescriptionInfo.equals("")) {
            infoRealRewards.setVisibility(View.VISIBLE);
            infoRealRewards.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogFactory.createTitledMessageDialog(DialogScreen.DialogType.NOTICE,
                            getString(R.string.dialog_title_default),
                            additionalDescriptionInfo,
                            null).show(mCallbackSafeFragmentManager, "info");
                }
            });
        } else {
            infoRealRewards.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up one resource row inside resourceRewards by id. A positive value shows the row with
     * its icon and formatted amount; zero or a negative value hides it.
     */
    private void setResourceReward(int id, long value, int resKey) {
        View root = resourceRewards.findViewById(id);
        if (value > 0) {
            root.setVisibility(View.VISIBLE);
            ImageView icon = root.findViewById(R.id.item_tutorial_reward_icon);
            TextView desc = root.findViewById(R.id.item_tutorial_reward_text);

            icon.setImageResource(IconResolver.getResourceFlagIcon(resKey));
            desc.setText(NumberFormatter.formatObject(value));
        } else {
            root.setVisibility(View.GONE);
        }
    }

    private void bindProgressBar(TournamentsProgressBar progressBar, TournamentProgressEntity.Progress data, int progressTypeId) {
        // Inactive bars are drawn at half opacity and lose their listener, so bubble taps do
        // nothing. Both branches are needed because one refresh can switch a bar between states.
        if (hasInactiveReason()) {
            progressBar.setAlpha(0.5f);
            progressBar.setProgressBarListener(null);
        } else {
            progressBar.setAlpha(1f);
            progressBar.setProgressBarListener(this);
        }


        if (data != null) {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), getProgressDrawable(progressTypeId)));
            // With no further reward, the bar is drawn full as 1 of 1.
            if (!data.hasNextReward) {
                progressBar.setProgressAndMax(1, 1);
            } else if (data.transitionGainedPoints > 0) {
                // Once any points are gained, the fill is scaled to 1000 steps with a floor of
                // 15%. For example, 50/200 gives 250/1000, while 10/200 = 0.05 is raised to 0.15
                // and gives 150/1000.
                progressBar.setProgressAndMax((int) Math.ceil(Math.max((float) data.transitionGainedPoints / data.transitionPoints, 0.15f) * 1000), 1000);
            } else {
                // With no gained points, the raw values are used, e.g. 0 of 200, so the bar shows
                // empty.
                progressBar.setProgressAndMax(data.transitionGainedPoints, data.transitionPoints);
            }

            progressBar.setStartImage(ContextCompat.getDrawable(getContext(), getRewardDrawable(progressTypeId)));

            if (data.lastReward != null) {
                // Diamond and resource bars (1 and 2) use a fixed local drawable for the
                // last-reward bubble. The other bars load the image of the reward's first ioItem,
                // so that array must not be empty.
                if (progressTypeId == 1 || progressTypeId == 2) {
                    progressBar.setFirstBubble(ContextCompat.getDrawable(getContext(), getRewardDrawable(progressTypeId)));
                } else {
                    String image = data.lastReward.ioItems[0].image;
                    progressBar.loadLastRewardBubble(image, true);
                }

            } else {
                progressBar.loadLastRewardBubble("", false);
            }
            // hideBubble is true when at most one reward remains; for example, with 5 rewards and
            // 4 gained it is true. The next-reward bubble gets !hideBubble and the final-reward
            // image gets hideBubble, so exactly one of the two receives true.
            boolean hideBubble = (data.gainedRewardsCount >= data.allRewardsCount - 1) ? true : false;
            if (data.nextReward != null) {
                if (progressTypeId == 1 || progressTypeId == 2) {
                    Drawable image = ContextCompat.getDrawable(getContext(), getRewardDrawable(progressTypeId));
                    progressBar.setNextRewardBubble(image, !hideBubble);
                    progressBar.setFinalRewardImage(image, hideBubble);
                } else {
                    String image = data.nextReward.ioItems[0].image;
                    progressBar.loadNextRewardBubble(image, !hideBubble);
                    progressBar.loadFinalRewardImage(image, hideBubble);
                }
            }
            String gainedRewardsAmount = NumberFormatter.formatNumber(data.gainedRewardsAmount);
            String allRewardsAmount = NumberFormatter.formatNumber(data.allRewardsAmount);
            // Both formats are the same string. In right-to-left mode the arguments are swapped
            // instead, so 3 of 10 reads "3 / 10" left-to-right and "10 / 3" right-to-left.
            String belowProgressFormat = LocaleUtil.rtl ? "%s / %s" : "%s / %s";
            String belowText = LocaleUtil.rtl ?
                    LocaleUtil.format(belowProgressFormat, allRewardsAmount, gainedRewardsAmount) :
                    LocaleUtil.format(belowProgressFormat, gainedRewardsAmount, allRewardsAmount);
            progressBar.setUnderProgressText(belowText);
            // The points text over the bar shows only while points are still missing in the
            // current step; otherwise it is cleared.
            if (data.transitionPoints > data.transitionGainedPoints) {
                String transitionPoints = NumberFormatter.formatObject(data.transitionPoints);
                String transitionGainedPoints = NumberFormatter.formatObject(data.transitionGainedPoints);
                String overProgressFormat = LocaleUtil.rtl ? "%s / %s" : "%s / %s";
                String overText = LocaleUtil.rtl ?
                        LocaleUtil.format(overProgressFormat, transitionPoints, transitionGainedPoints) :
                        LocaleUtil.format(overProgressFormat, transitionGainedPoints, transitionPoints);
                progressBar.setOverProgressText(overText);
            } else {
                progressBar.setOverProgressText("");
            }
            // Left-to-right text reads "label: 2 / 5", taking the label from
            // R.string.tournament_reward_step. Right-to-left mode reverses both the order of the
            // parts and the counts.
            String aboveTextFormat = LocaleUtil.rtl ? "%d / %d :%s" : "%s: %d / %d";
            String aboveText = LocaleUtil.rtl ?
                    LocaleUtil.format(aboveTextFormat, data.allRewardsCount, data.gainedRewardsCount, getString(R.string.tournament_reward_step)) :
                    LocaleUtil.format(aboveTextFormat, getString(R.string.tournament_reward_step), data.gainedRewardsCount, data.allRewardsCount);
            progressBar.setAboveProgressText(aboveText);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            // A missing progress section hides its bar completely.
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Counts as inactive only when the reason code is non-zero and a non-empty message exists. A
     * code without a message leaves the view behaving as active.
     */
    private boolean hasInactiveReason() {
        return (model.inactiveReason != 0)
                && (model.inactiveMessage != null)
                && !model.inactiveMessage.equals("");
    }

    private void animateHeight(final View view, int height) {
        // Clearing any running view animation first stops a leftover arrow or view animation from
        // fighting the new height animation.
        view.clearAnimation();

        // WRAP_CONTENT is used as a sentinel. The view is measured at most its current width, with
        // unlimited height, and the measured pixel height becomes the target.
        if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = view.getMeasuredHeight();
        }

        // Animates from the current height to the target by writing layoutParams.height each
        // frame. After a collapse the height stays a fixed 0, which is why the arrow click tests
        // getHeight() == 0.
        ValueAnimator animation = ValueAnimator.ofInt(view.getHeight(), height);
        animation.setDuration(300);
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                view.getLayoutParams().height = value;
                view.requestLayout();
            }
        });
        animation.start();
    }

    @Override
    public final void onDestroyView() {
        // Cancels the pending one-second collapse and clears all countdowns. countdownManager is
        // set to null after clearing, so it is not used after this point.
        if (handler != null && expandRunnable != null) {
            handler.removeCallbacks(expandRunnable);
        }
        if (countdownManager != null) {
            countdownManager.clear();
            countdownManager = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onTimerFinished(int id) {
        // Any finished timer reloads the whole tab.
        reloadData();
    }

    @Override
    public void onClick(View view) {
        // The layout is locked first. Only the join button starts work: an async request for
        // create-or-join alliance data, answered through CreateJoinAllianceCallback. Any other id
        // unlocks again at once.
        disableRootView();
        disableLayout();
        if (view.getId() == R.id.join_btn) {
            AsyncServiceFactory
                    .createAsyncService(CreateAllianceAsyncService.class, new
                            TournamentsRootController.CreateJoinAllianceCallback(controller, controller.listener,
                            CreateJoinAllianceFragment.class))
                    .getCreateJoinData();
        } else {
            enableRootView();
            enableLayout();
        }
    }

    @Override
    public final void onCurrentRewardClick(int progressId) {
        // Each matching case leaves the layout locked and returns; the dialog's close callback
        // unlocks it. An unknown id falls through to the unlock below.
        disableRootView();
        disableLayout();
        switch (progressId) {
            case R.id.diamonds_progress:
                showRewardDialog(model.progress.diamonds.currentReward);
                return;
            case R.id.resource_progress:
                showRewardDialog(model.progress.resources.currentReward);
                return;
            case R.id.experience_progress:
                showRewardDialog(model.progress.experience.currentReward);
                return;
            case R.id.timeboost_progress:
                showRewardDialog(model.progress.timeboost.currentReward);
                return;
            case R.id.battle_progress:
                showRewardDialog(model.progress.battle.currentReward);
                return;
        }
        enableRootView();
        enableLayout();
    }

    @Override
    public final void onFinalRewardClick(int progressId) {
        // Same lock pattern as onCurrentRewardClick. Final-reward taps open the same nextReward as
        // onNextRewardClick.
        disableRootView();
        disableLayout();
        switch (progressId) {
            case R.id.diamonds_progress:
                showRewardDialog(model.progress.diamonds.nextReward);
                return;
            case R.id.resource_progress:
                showRewardDialog(model.progress.resources.nextReward);
                return;
            case R.id.experience_progress:
                showRewardDialog(model.progress.experience.nextReward);
                return;
            case R.id.timeboost_progress:
                showRewardDialog(model.progress.timeboost.nextReward);
                return;
            case R.id.battle_progress:
                showRewardDialog(model.progress.battle.nextReward);
                return;

        }
        enableRootView();
        enableLayout();
    }

    @Override
    public final void onLastRewardClick(int progressId) {
        // Opens the bar's lastReward, which may be null when the bar was bound without a last
        // reward.
        disableRootView();
        disableLayout();
        switch (progressId) {
            case R.id.diamonds_progress:
                showRewardDialog(model.progress.diamonds.lastReward);
                return;
            case R.id.resource_progress:
                showRewardDialog(model.progress.resources.lastReward);
                return;
            case R.id.experience_progress:
                showRewardDialog(model.progress.experience.lastReward);
                return;
            case R.id.timeboost_progress:
                showRewardDialog(model.progress.timeboost.lastReward);
                return;
            case R.id.battle_progress:
                showRewardDialog(model.progress.battle.lastReward);
                return;
        }
        enableRootView();
        enableLayout();
    }

    @Override
    public final void onNextRewardClick(final int progressId) {
        // Same lock-and-return pattern: the dialog's close callback is the only place the layout
        // is unlocked for a matched id.
        disableRootView();
        disableLayout();
        switch (progressId) {
            case R.id.diamonds_progress:
                showRewardDialog(model.progress.diamonds.nextReward);
                return;
            case R.id.resource_progress:
                showRewardDialog(model.progress.resources.nextReward);
                return;
            case R.id.experience_progress:
                showRewardDialog(model.progress.experience.nextReward);
                return;
            case R.id.timeboost_progress:
                showRewardDialog(model.progress.timeboost.nextReward);
                return;
            case R.id.battle_progress:
                showRewardDialog(model.progress.battle.nextReward);
                return;
        }
        enableRootView();
        enableLayout();
    }

    /**
     * Opens the single-reward dialog and unlocks the root view and layout when it closes,
     * balancing the disable calls made by the bubble handlers.
     */
    private void showRewardDialog(TournamentProgressEntity.Reward reward) {
        TournamentRewardsDialog2 dialog = TournamentRewardsDialog2.newInstance(reward);
        dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
            @Override
            public void onClosed() {
                enableRootView();
                enableLayout();
            }
        });
        dialog.show(getChildFragmentManager(), "TournamentRewardDialog");
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle bundle) {
        // Only a RequestResultEntity refreshes the header and reloads the tab; any other result is
        // ignored.
        if (result != null && result instanceof RequestResultEntity) {
            refreshHeader();
            reloadData();
        }
    }

    /**
     * Maps the progress type to its reward picture: 2 special, 3 book, 4 study, 5 military. Type 1
     * and any unknown key keep the diamonds drawable.
     */
    private static int getRewardDrawable(int key) {
        int res = R.drawable.diamonds_reward;
        switch (key) {
            case 2:
                res = R.drawable.img_special_reward_2;
                break;
            case 3:
                res = R.drawable.book_reward;
                break;
            case 4:
                res = R.drawable.study_reward;
                break;
            case 5:
                res = R.drawable.military_reward;
                break;
            default:
                break;
        }

        return res;
    }

    /**
     * Maps the progress type to the bar fill: 1 blue, 2 yellow, 4 red, 5 dark blue. Type 3 and
     * unknown keys keep the levels drawable.
     */
    private static int getProgressDrawable(int key) {
        int res = R.drawable.progress_bar_drawable_levels;
        switch (key) {
            case 1:
                res = R.drawable.progress_drawable_blue;
                break;
            case 2:
                res = R.drawable.progress_drawable_yellow;
                break;
            case 4:
                res = R.drawable.progress_drawable_red;
                break;
            case 5:
                res = R.drawable.progress_drawable_dark_blue;
                break;
            default:
                break;
        }

        return res;
    }

    @Override
    public final boolean isRefreshing2() {
        return false;
    }
}
