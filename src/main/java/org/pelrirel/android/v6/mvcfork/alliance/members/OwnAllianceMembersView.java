package org.pelrirel.android.v6.mvcfork.alliance.members;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.Arrays;

import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.alliance.members2.AllianceMembersListController;
import org.pelrirel.android.v6.mvc.controller.alliance.members2.JoinAllianceCallback;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.AllianceHomeAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceHomeView;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMembersView;
import org.pelrirel.android.v6.mvcfork.service.FAllianceAplicationService;
import org.pelrirel.android.v6.mvcfork.service.FAllianceMembersAsyncService;
import org.pelrirel.android.v6.mvcfork.alliance.application.AllianceApplicationView;
import org.kingdomsonline.android.cafebazaar.R;

public class OwnAllianceMembersView extends AllianceMembersView {
    /**
     * Ids given to the footer buttons so onClick can tell them apart from clicks the parent
     * handles.
     */
    private static final int BUTTON_JOIN_ID = 100;
    private static final int BUTTON_APPLY_ID = 101;

    @Override
    public final void onViewReady(View root) {
        super.onViewReady(root);
        // The cast assumes the controller is always an AllianceMembersListController; this view is set
        // as its update callback.
        AllianceMembersListController controller = (AllianceMembersListController) this.controller;
        controller.updateCallback = this;
    }

    @Override
    public final void refreshContent() {
        super.refreshContent();
        // No footer is added for the player's own alliance. Join wins over apply when both flags
        // are set, and with neither flag no footer is shown.
        if (!((AllianceMembersEntity) model).isMyAlliance) {
            Button button = null;
            if (((AllianceMembersEntity) model).canJoinAlliance) {
                button = new IOButton(getActivity());
                button.setText(R.string.join_title);
                button.setId(BUTTON_JOIN_ID);
                button.setOnClickListener(this);
            } else if (((AllianceMembersEntity) model).canApplyToAlliance) {
                button = new IOButton(getActivity());
                button.setText(R.string.apply_in_alliance);
                button.setId(BUTTON_APPLY_ID);
                button.setOnClickListener(this);
            }
            if (button != null) {
                // The footer holds only this one button.
                footerLayout.setViews(Arrays.asList((View) button));
                showFooter();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case BUTTON_JOIN_ID:
                // Both request paths call disableRootView before sending; onResult calls
                // enableRootView for every result.
                disableRootView();
                AllianceMembersListController membersController = (AllianceMembersListController) this.controller;
                AsyncServiceFactory.createAsyncService(FAllianceMembersAsyncService.class,
                        new JoinAllianceCallback(membersController, membersController.listener)).joinAlliance(((AllianceMembersEntity) model).allianceId);
                break;
            case BUTTON_APPLY_ID:
                disableRootView();
                int allianceId = ((AllianceMembersEntity) model).allianceId;
                AllianceMembersListController ct = (AllianceMembersListController) this.controller;
                // The apply form result is routed to an AllianceApplicationView through the
                // controller's listener.
                AsyncServiceFactory.createAsyncService(FAllianceAplicationService.class,
                        new AsyncServiceCallbackForView(ct.listener, AllianceApplicationView.class)).loadApplyForm(allianceId);
                break;
            default:
                // Any other view id goes to the parent's click handling.
                super.onClick(v);
        }
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle extras) {
        // Loading is hidden and the root view re-enabled before the result is inspected, so an
        // unrelated or failed result does not leave the screen locked.
        setLoadingVisible(false);
        enableRootView();
        boolean handled = false;
        if (result != null && result instanceof RequestResultEntity) {
            RequestResultEntity resultEntity = (RequestResultEntity) result;
            // Only a result whose method is "2445" is consumed here; anything else, including a
            // null result, reaches super.onResult.
            if (resultEntity.method.equals("2445")) {
                handled = true;
                if (resultEntity.success) {
                    // On success the root view is locked again while the alliance home loads, and
                    // that result goes to an AllianceHomeView through the controller's listener.
                    disableRootView();
                    AllianceMembersListController controller = (AllianceMembersListController) this.controller;
                    AsyncServiceFactory.createAsyncService(AllianceHomeAsyncService.class,
                            new AsyncServiceCallbackForView(controller.listener, AllianceHomeView.class))
                            .loadAlliance();
                } else {
                    // On failure the entity's messages are shown and the parent does not see this
                    // result.
                    showEntityMessages(resultEntity);
                }
            }
        }
        if (!handled) {
            super.onResult(result, extras);
        }
    }
}
