/*
 * Hosts two tabs, a leaderboard and an invite page, under a header that tracks invite progress
 * toward three reward chests. refreshContent takes the progress from a RankingEntity or
 * InviteFriendEntity model, sizes the bar to the last step's threshold and draws each chest as
 * closed, open or empty. Tapping a chest opens InviteRewardDialog: an info dialog if its threshold
 * is not reached, a claim dialog if it is reached but unclaimed. A claim sends the chest index in
 * the extras, and onResult uses it to mark that step claimed and redraw.
 */
package org.pelrirel.android.v6.mvc.view.ranking2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.viber.ViberFriendsController;
import org.pelrirel.android.v6.mvc.entity.viber.InviteFriendEntity;
import org.pelrirel.android.v6.mvc.entity.viber.InviteProgressEntity;
import org.pelrirel.android.v6.mvc.entity.viber.RankingEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ViberMessageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class ViberFriendsView extends BaseTabFragment implements View.OnClickListener, HoldingController.Callback {

    /**
     * Last known progress, shared by refresh, the click handlers and onResult; steps is read at
     * indexes 0 to 2, so it needs at least three entries, and its last entry sets the bar maximum.
     */
    private InviteProgressEntity inviteProgress;

    private RelativeLayout header;

    /**
     * Each chest view is bound to steps 0, 1 and 2 by position; the thresholds shown come from the
     * entity, not from these names.
     */
    private ImageView tenFriendsChest;
    private ImageView twentyFriendsChest;
    private ImageView thirtyFriendsChest;

    private ProgressBar progressBar;

    private TextView tenFriendsText;
    private TextView twentyFriendsText;
    private TextView thirtyFriendsText;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.friends);
    }

    @Override
    public final void onInflateContent(LayoutInflater inflater, ViewGroup container) {
        super.onInflateContent(inflater, container);
        // The header is inflated without a parent and added to the tab bar in onViewReady.
        header = (RelativeLayout) inflater.inflate(R.layout.viber_friends_root_header, null);
    }

    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
        // Index 0 puts the header before every existing child of the tab bar header; the header
        // must already exist from onInflateContent.
        tabBarHeader.addView(header, 0);
        ((ViewControllerBase) controller).updateCallback = this;
        tenFriendsChest = (ImageView) view.findViewById(R.id.ten_friends_casket);
        twentyFriendsChest = (ImageView) view.findViewById(R.id.twenty_friends_casket);
        thirtyFriendsChest = (ImageView) view.findViewById(R.id.therty_friends_casket);
        progressBar = (ProgressBar) view.findViewById(R.id.viber_progress_bar);
        tenFriendsText = (TextView) view.findViewById(R.id.ten_friends_text);
        twentyFriendsText = (TextView) view.findViewById(R.id.twenty_friends_text);
        thirtyFriendsText = (TextView) view.findViewById(R.id.therty_friends_text);
    }

    @Override
    public final void refreshContent() {
        super.refreshContent();
        // inviteProgress comes from whichever entity type the model is; for any other model, and
        // for an invite reply without progress, the previous value is kept. With none at all the
        // bar and the chests are left as they are.
        if (model != null && model instanceof RankingEntity) {
            // A RankingEntity overwrites the stored progress even when its progress is null, which
            // then stops the refresh below.
            inviteProgress = ((RankingEntity) model).inviteProgress;
        }
        if (model != null && model instanceof InviteFriendEntity
                && ((InviteFriendEntity) model).inviteProgress != null) {
            inviteProgress = ((InviteFriendEntity) model).inviteProgress;
        }
        if (inviteProgress == null) {
            return;
        }
        // Example: step thresholds 10, 20 and 30 with 12 accepted invitations give a bar of 12 out
        // of 30; a count above 30 is clamped to the maximum by ProgressBar.
        int max = inviteProgress.steps[inviteProgress.steps.length - 1].step;
        progressBar.setMax(max);
        progressBar.setProgress(inviteProgress.acceptedInvitationCount);
        // Chests are redrawn on every refresh, so a claimed flag from the new model replaces any
        // local one.
        bindTabClicks();
    }

    /**
     * Draws the three chests, labels them with their step thresholds and attaches their click
     * listeners.
     */
    private void bindTabClicks() {
        final InviteProgressEntity.Step tenFriendsStep = inviteProgress.steps[0];
        updateChest(tenFriendsStep, tenFriendsChest, 0);
        tenFriendsText.setText(String.valueOf(tenFriendsStep.step));
        final InviteProgressEntity.Step twentyFriendsStep = inviteProgress.steps[1];
        updateChest(twentyFriendsStep, twentyFriendsChest, 1);
        twentyFriendsText.setText(String.valueOf(twentyFriendsStep.step));
        final InviteProgressEntity.Step thirtyFriendsStep = inviteProgress.steps[2];
        updateChest(thirtyFriendsStep, thirtyFriendsChest, 2);
        thirtyFriendsText.setText(String.valueOf(thirtyFriendsStep.step));
    }

    /**
     * Picks the image from two checks: a count below the threshold gives closed; otherwise an
     * unclaimed reward gives open and a claimed one gives empty. Example: threshold 20 and count
     * 20 is not below, so the chest shows open until claimed.
     */
    private void updateChest(final InviteProgressEntity.Step step, ImageView chest, final int index) {
        int chestRes;
        if (inviteProgress.acceptedInvitationCount < step.step) {
            chestRes = getClosedChestRes(index);
        } else if (!step.isRewardClaimed) {
            chestRes = getOpenChestRes(index);
        } else {
            chestRes = getEmptyChestRes(index);
        }
        chest.setImageResource(chestRes);
        // The listener is attached in every state, and onClick tells the chests apart by view id.
        chest.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Maps each view id to the same step index used in bindTabClicks.
        switch (v.getId()) {
            case R.id.ten_friends_casket:
                onChestClicked(inviteProgress.steps[0], 0);
                break;
            case R.id.twenty_friends_casket:
                onChestClicked(inviteProgress.steps[1], 1);
                break;
            case R.id.therty_friends_casket:
                onChestClicked(inviteProgress.steps[2], 2);
                break;
        }
    }

    /**
     * Uses the same two checks as updateChest so the dialog matches the image; a reached, already
     * claimed chest opens no dialog.
     */
    private void onChestClicked(final InviteProgressEntity.Step step, final int index) {
        if (inviteProgress.acceptedInvitationCount < step.step) {
            // Info-only dialog, with the step's reward in the text and a listener that does
            // nothing.
            InviteRewardDialog.newInstance(R.string.ok, getString(R.string.invite_reward_info, step.reward), false, getClosedChestRes(index), new ButtonDialog.ButtonClickListener() {
                @Override
                public final void onButtonClick(ButtonDialog dialog, Bundle extras, int buttonId) {
                }
            }).show(getFragmentManager(), "InviteRewardDialog");
        } else if (!step.isRewardClaimed) {
            // The chest type is read when the dialog opens and used when the claim button is
            // pressed.
            final int chestTypeId = step.chestTypeId;
            InviteRewardDialog.newInstance(R.string.claim, getString(R.string.invite_reward), true, getOpenChestRes(index), new ButtonDialog.ButtonClickListener() {
                @Override
                public final void onButtonClick(ButtonDialog dialog, Bundle extras, int buttonId) {
                    ViberFriendsController friendsController = (ViberFriendsController) controller;
                    // The chest index comes back in onResult to mark it as claimed
                    Bundle claimExtras = new Bundle();
                    claimExtras.putInt("is_claim", index);
                    // Nothing changes locally here; the chest shows empty only after onResult gets
                    // the index back.
                    AsyncServiceFactory.createAsyncService(ViberAsyncService.class,
                            new ViberFriendsController.ClaimRewardCallback(friendsController, friendsController.listener, claimExtras)).claimReward(chestTypeId);
                }
            }).show(getFragmentManager(), "InviteRewardDialog");
        }
    }

    @Override
    public final TabAdapter doTutorialReward() {
        List<PageView<? extends Serializable, ? extends Controller>> fragments = new ArrayList<>();
        fragments.add(new RankingView());
        fragments.add(new InviteView());
        return new TabAdapter(fragments) {
            @Override
            public final View createTabView(PageView<? extends Serializable, ? extends Controller> page) {
                String title = null;
                if (page instanceof RankingView) {
                    title = getStringSafely(R.string.leaderboard);
                } else if (page instanceof InviteView) {
                    title = getStringSafely(R.string.invite);
                }
                return createTextTab(title);
            }
        };
    }

    /**
     * Positions 0 and 1 have their own closed image, and every other position falls to the
     * default.
     */
    private static int getClosedChestRes(int index) {
        int chestRes;
        switch (index) {
            case 0:
                chestRes = R.drawable.close_rare;
                break;
            case 1:
                chestRes = R.drawable.close_uncommon;
                break;
            default:
                chestRes = R.drawable.close_epic;
        }
        return chestRes;
    }

    /**
     * Same position mapping as getClosedChestRes, for an open chest with its reward unclaimed.
     */
    private static int getOpenChestRes(int index) {
        int chestRes;
        switch (index) {
            case 0:
                chestRes = R.drawable.open_rare;
                break;
            case 1:
                chestRes = R.drawable.open_uncommon;
                break;
            default:
                chestRes = R.drawable.open_epic;
        }
        return chestRes;
    }

    /**
     * Same position mapping, for a chest whose reward was claimed.
     */
    private static int getEmptyChestRes(int index) {
        int chestRes;
        switch (index) {
            case 0:
                chestRes = R.drawable.open_empty_rare_d;
                break;
            case 1:
                chestRes = R.drawable.open_empty_uncommon_d;
                break;
            default:
                chestRes = R.drawable.img_chest_3_open;
        }
        return chestRes;
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onResult(Object model, Bundle extras) {
        // Acts only on a ViberMessageEntity whose extras carry a chest index; other results leave
        // the chests unchanged.
        if (model != null && model instanceof ViberMessageEntity && extras != null) {
            int index = extras.getInt("is_claim", -1);
            if (index != -1) {
                // Removing the key means a later call with the same bundle reads -1 and does not
                // mark the step again.
                extras.remove("is_claim");
                // Marks the step locally and redraws; this chest now takes the empty image and
                // opens no dialog.
                inviteProgress.steps[index].isRewardClaimed = true;
                bindTabClicks();
            }
        }
    }
}
