/*
 * Shows a ranked alliance's avatar, member count, points, military points, name, open or closed
 * status and optional past era experience, then offers a view button plus at most one of join or
 * apply. The ids given in getButtonList (0 view, 1 join, 2 apply) are the cases onClick dispatches
 * on. onClick hands the action to the controller or to an alliance application service and then
 * dismisses the dialog. onContentReady closes the dialog at once when there is no entity or
 * alliance; otherwise it fills the views and calls setupButtons before the superclass hook.
 */
package org.pelrirel.android.v6.mvcfork.allianceranking;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.CustomToast;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvcfork.controller.ranking.AllianceRequestController;
import org.pelrirel.android.v6.mvcfork.service.FAllianceAplicationService;
import org.pelrirel.android.v6.mvcfork.alliance.application.AllianceApplicationView;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public final class RankingAllianceDialog extends EntityDialog<RankingAlliancesDialogEntity, AllianceRequestController> {

    /**
     * Returns a Bundle whose only entry, "layout_r_id", holds the dialog_ranking_alliance_fork
     * layout resource id.
     */
    @Override
    public final Bundle notifyCloseCallbacks() {
        Bundle data = new Bundle();
        data.putInt("layout_r_id", R.layout.dialog_ranking_alliance_fork);
        return data;
    }

    @Override
    public final void onContentReady(View view) {
        applyContentPadding();
        hideDivider();

        // With no entity or alliance there is nothing to show, so the dialog closes before any
        // view is filled; allowing state loss lets the dismissal go through even after the host's
        // state was saved.
        if (entity == null || entity.alliance == null) {
            dismissAllowingStateLoss();
        } else {
            RankingAlliancesDialogEntity.Alliance alliance = entity.alliance;
            URLImageView avatar = (URLImageView) view.findViewById(R.id.dialog_ranking_alliance_iv_avatar);
            String url = alliance.avatarUrl;
            // Both width and height use the pixel size of the dp70 dimension, so the avatar is
            // requested as a square.
            int size = getResources().getDimensionPixelSize(R.dimen.dp70);
            avatar.loadImageResized(url, size, size, getActivity());
            TextView tv = (TextView) view.findViewById(R.id.dialog_ranking_alliance_tv_members);
            // Each count is boxed to a Long before formatting, and memberCount, points and
            // militaryPoints each fill their own TextView.
            tv.setText(NumberFormatter.formatObject(Long.valueOf(alliance.memberCount)));
            tv = (TextView) view.findViewById(R.id.dialog_ranking_alliance_tv_points);
            tv.setText(NumberFormatter.formatObject(Long.valueOf(alliance.points)));
            tv = (TextView) view.findViewById(R.id.dialog_ranking_alliance_tv_military);
            tv.setText(NumberFormatter.formatObject(Long.valueOf(alliance.militaryPoints)));

            ((TextView) view.findViewById(R.id.alliance_name)).setText(alliance.name);
            TextView status = (TextView) view.findViewById(R.id.alliance_status);
            if (alliance.isAllianceOpenForMembers) {
                status.setText(R.string.alliance_status_open);
            } else {
                status.setText(R.string.alliance_status_close);
            }
            // The experience row appears only when the text is non-empty and contains a colon. The
            // part after the first colon is shown with one leading space removed: "Era 3: Gold"
            // splits into "Era 3" and " Gold" and shows "Gold", while "a: b: c" shows only "b".
            // Text with no colon leaves the group's visibility unchanged.
            if (alliance.pastEraExperience != null && !alliance.pastEraExperience.equals("")) {
                TextView experience = (TextView) view.findViewById(R.id.alliance_experiance);
                String[] pastExp = alliance.pastEraExperience.split(":");
                if (pastExp.length > 1) {
                    view.findViewById(R.id.exp_group).setVisibility(View.VISIBLE);
                    experience.setText(pastExp[1].startsWith(" ") ? pastExp[1].replaceFirst(" ", "") : pastExp[1]);
                }
            }
            setupButtons();
            super.onContentReady(view);
        }
    }

    /**
     * Builds the list fresh on each call after clearing the inherited buttons list. The view
     * button (id 0) is always added. Join (id 1) needs canJoinAlliance and an open alliance. Apply
     * (id 2) is offered only when join is not and needs canApplyToAlliance. Neither is offered
     * while an application is pending. For example, a closed alliance with canJoin and canApply
     * both true gets view and apply.
     */
    @Override
    public final List<Button> getButtonList() {
        buttons.clear();
        List<Button> list = new ArrayList<>(2);

        Button button = new IOButton(getActivity());
        button.setText(R.string.ranking_view_alliance);
        button.setId(0);
        button.setOnClickListener(this);
        list.add(button);

        if (entity != null) {
            RankingAlliancesDialogEntity.Alliance alliance = entity.alliance;
            if (alliance != null) {
                if (alliance.canJoinAlliance && alliance.isAllianceOpenForMembers
                        && !alliance.hasCurrentApplication) {
                    button = new IOButton(getActivity());
                    button.setText(R.string.join_title);
                    button.setId(1);
                    button.setOnClickListener(this);
                    list.add(button);
                } else if (alliance.canApplyToAlliance && !alliance.hasCurrentApplication) {
                    button = new IOButton(getActivity());
                    button.setText(R.string.apply_in_alliance);
                    button.setId(2);
                    button.setOnClickListener(this);
                    list.add(button);
                }
            }
        }

        return list;
    }

    /**
     * Every click plays the sound, runs the action chosen by the button id from getButtonList, and
     * then dismisses the dialog whatever the id was.
     */
    @Override
    public final void onClick(View v) {
        soundFx.playSound();
        switch (v.getId()) {
            case 0: // view
                int allianceId = entity.alliance.id;
                controller.loadAllianceMembers(allianceId);
                break;

            case 1: // join
                allianceId = entity.alliance.id;
                // The callback's parameter shadows the dialog's entity field. It shows the
                // result's first message as a negative toast, but only while the fragment still
                // has an activity, because the dialog is dismissed right after this request is
                // made.
                controller.joinAlliance(allianceId, new JoinCallback() {
                    @Override
                    public void onResult(RequestResultEntity entity) {
                        FragmentActivity activity = getActivity();
                        if (activity != null && entity.hasMessages()) {
                            CustomToast.show(activity,
                                    entity.messages[0].text,
                                    R.drawable.img_system_messages_negative);
                        }
                    }
                });
                break;

            case 2: // apply
                allianceId = entity.alliance.id;
                // Apply bypasses the controller. A FAllianceAplicationService is created with a
                // callback that routes its result to the controller's listener as an
                // AllianceApplicationView, and that service is asked for this alliance's apply
                // form.
                AsyncServiceFactory.createAsyncService(FAllianceAplicationService.class,
                        new AsyncServiceCallbackForView(controller.listener, AllianceApplicationView.class))
                        .loadApplyForm(allianceId);
                break;
        }

        dismissAllowingStateLoss();
    }

    /**
     * Receives the RequestResultEntity of a join request made through the controller.
     */
    public interface JoinCallback {
        void onResult(RequestResultEntity entity);
    }
}
