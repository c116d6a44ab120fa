/*
 * Shows the members of a court as equal-width columns. When the model carries another player's
 * name, it hides the action buttons and shows that name as an underlined link. Column building
 * comes from FamilyTreeBaseView; this class decides whether buttons appear, starts a marriage with
 * a chosen member and reloads when the list is empty. Clicking the name asks the controller for
 * that player's ranking data, which comes back through onResult(Object, Bundle) as a player dialog
 * whose second button sends an invite. onViewReady must run before refreshContent because it binds
 * the views that refreshContent fills.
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
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.FamilyTree;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.ranking.SocialController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.CourtEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayerDialog;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.FamilyMember;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * View class for Court, which includes all people from the court.
 */
public class CourtPersonView extends FamilyTreeBaseView<CourtEntity, FamilyTree> implements HoldingController.Callback {

    private TextView emperorNameView;
    private View emperorContainer;

    @Override
    public final int getLayoutId() {
        return R.layout.great_people_other_setes;
    }

    @Override
    public void refreshContent() {
        // Must be set before super.refreshContent, which reads it to decide whether each column
        // gets a marry button; a non-null userName means another player's court, so no buttons are
        // added.
        showActionButtons = model.userName == null;
        super.refreshContent();

        if (!showActionButtons) {
            String name = model.userName;
            emperorContainer.setVisibility(View.VISIBLE);
            emperorNameView.setText(name);
        } else {
            emperorContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public String getTitle() {
        return getStringSafely(R.string.great_people_court);
    }

    @Override
    protected void onPersonSelected(FamilyMember member) {
        // A member on a mission cannot be married, so the error dialog is shown and the controller
        // is never called.
        if (member.isOnMission()) {
            showErrorDialog(getStringSafely(R.string.marry_person_on_mission_error));
            return;
        }
        controller.openMarryWith(member.getId(), this.params);
    }

    @Override
    protected String getButtonText() {
        return getStringSafely(R.string.great_people_marry);
    }

    @Override
    public void onViewReady(View v) {
        // Registers this view for controller updates before the base class stores the root view.
        controller.updateCallback = this;
        super.onViewReady(v);

        // Bound here because the base refreshContent draws into columnsLayout and would fail if it
        // were still null.
        columnsLayout = (ThreeColumnLayout) v.findViewById(R.id.other_sets);
        emperorNameView = (TextView) v.findViewById(R.id.other_emperor);
        emperorNameView.setPaintFlags(emperorNameView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        emperorNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id comes from the fragment params; a missing bundle or an id of 0 or less
                // means there is no profile to open, so the screen is put back into a usable state
                // instead.
                int userId = params != null ? params.getInt("userId") : 0;
                if (userId > 0) {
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
        // Called when the court has no members; the data is requested again rather than leaving an
        // empty, hidden list.
        reloadData();
    }

    @Override
    public void onResult(Bundle extras) {
        super.onResult(extras);

        // After a result the same court is reloaded: another player's court, by the userId in
        // params, when a name is present, otherwise the player's own.
        if (model.userName != null) {
            int userId = this.params.getInt("userId");
            controller.openOtherCourt(userId, params);
        } else {
            controller.openCourt(params);
        }
    }

    @Override
    public <E extends Serializable, C extends Controller> void onResult(Object entity, Bundle bundle) {
        // Every result ends loading; only ranking-player data opens a dialog, and other entities
        // are ignored.
        hideLoadingIndicator();
        if (entity instanceof RankingPlayersDialogEntity) {
            RankingPlayersDialogEntity dialogEntity = (RankingPlayersDialogEntity) entity;
            BaseController controller = (SocialController) ControllerFactory.createDialogController(RankingPlayerDialog.class);
            controller.listener = (Controller.ControllerListener) getContext();

            ButtonDialog dialog = DialogFactory
                    .createConfiguredEntityDialog(RankingPlayerDialog.class, dialogEntity, controller, bundle, null);

            dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                @Override
                public void onClosed() {
                    // Re-enables the root view and clears the loading indicator whichever way the
                    // dialog is closed.
                    enableRootView();
                    hideLoadingIndicator();
                }
            });
            dialog.listener = new ButtonDialog.ButtonClickListener() {

                @Override
                public void onButtonClick(ButtonDialog dialog, final Bundle extras, final int button) {
                    // Only button index 2 acts: it invites the player whose userId is in the
                    // dialog extras, then closes the dialog.
                    if (button == 2) {
                        int userId = extras.getInt("userId");
                        CourtPersonView.this.controller.invite(userId);
                        dialog.dismiss();
                    }
                }
            };

            dialog.show(getFragmentManager(), "playerDialog");
        }
    }
}
