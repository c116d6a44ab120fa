/*
 * Abstract base for court-style screens driven by a PendingEntity. It decides whether action
 * buttons appear, shows another player's name as a link when the model carries one, and reloads
 * when the list is empty. Subclasses supply onPersonSelected and getButtonText. Clicking the name
 * has the controller fetch ranking data for the userId in params; that data arrives in
 * onResult(Object, Bundle) and opens a player dialog whose second button sends an invite.
 * onViewReady binds the views that refreshContent fills, so it has to run first.
 */
package org.pelrirel.android.v6.mvc.view.familytree;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.view.ThreeColumnLayout;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.FamilyTreeController2;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.ranking.SocialController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.PendingEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayerDialog;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Specific view class, which works with PendingEntity
 */
public abstract class PendingPersonView extends FamilyTreeBaseView<PendingEntity, FamilyTreeController2> implements HoldingController.Callback {

    private TextView emperorNameView;
    private View emperorContainer;

    @Override
    public final int getLayoutId() {
        return R.layout.great_people_other_setes;
    }

    @Override
    public void refreshContent() {
        // Set before super.refreshContent, which reads it when building each column; a non-null
        // userName means someone else's list, so no buttons are added.
        showActionButtons = model.userName == null;
        super.refreshContent();

        if(! showActionButtons) {
            String name = model.userName;
            emperorContainer.setVisibility(View.VISIBLE);
            emperorNameView.setText(name);
        } else {
            emperorContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewReady(View v) {
        // Registers this view to receive controller updates.
        controller.updateCallback = this;

        // Must be bound before refreshContent, which draws the columns into it.
        columnsLayout = (ThreeColumnLayout)v.findViewById(R.id.other_sets);
        emperorNameView = (TextView)v.findViewById(R.id.other_emperor);
        emperorNameView.setPaintFlags(emperorNameView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        emperorNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No params or a userId of 0 or less leaves nothing to open, so the screen is
                // re-enabled and the loading indicator cleared.
                int userId = params != null ? params.getInt("userId") : 0;
                if(userId > 0) {
                    controller.openRankingPlayer(userId);
                } else {
                    enableRootView();
                    hideLoadingIndicator();
                }
            }
        });
        emperorContainer = v.findViewById(R.id.other_emperor_view);
    }

    @Override
    protected void hideList() {
        super.hideList();
        // An empty list triggers a fresh load instead of staying hidden.
        reloadData();
    }

    @Override
    public <E extends Serializable, C extends Controller> void onResult(Object entity, Bundle bundle) {
        // Loading ends for every result; only RankingPlayersDialogEntity opens a dialog.
        hideLoadingIndicator();
        if (entity instanceof RankingPlayersDialogEntity) {
            RankingPlayersDialogEntity dialogEntity = (RankingPlayersDialogEntity) entity;
            BaseController controller = (SocialController) ControllerFactory.createDialogController(RankingPlayerDialog.class);
            // The dialog's controller reports to the hosting context, which must implement
            // ControllerListener or this cast fails.
            controller.listener = (Controller.ControllerListener) getContext();

            ButtonDialog dialog = DialogFactory.createConfiguredEntityDialog(RankingPlayerDialog.class,
                                                                                                                                     dialogEntity, controller, bundle, null);

            dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                @Override
                public void onClosed() {
                    // Runs however the dialog closes, re-enabling the root view.
                    enableRootView();
                    hideLoadingIndicator();
                }
            });
            dialog.listener = new ButtonDialog.ButtonClickListener() {

                @Override
                public void onButtonClick(ButtonDialog dialog, final Bundle extras, final int button) {
                    // Button index 2 invites the player whose userId is in the extras, then
                    // dismisses the dialog; other buttons do nothing here.
                    if (button == 2) {
                        int userId = extras.getInt("userId");
                        PendingPersonView.this.controller.invite(userId);
                        dialog.dismiss();
                    }
                }
            };

            dialog.show(getFragmentManager(), "playerDialog");
        }
    }
}
