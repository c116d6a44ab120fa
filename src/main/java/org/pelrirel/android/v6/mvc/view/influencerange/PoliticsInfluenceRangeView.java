/*
 * Builds the influence-range screen for an alliance. It shows an optional block with the current
 * lord of the realm, colored by relation and with a live countdown, followed by either an
 * empty-state message or a header, a delimiter and one row per alliance. onViewReady must run
 * before refreshContent, because it captures the layout, the inflater, the number of static
 * children and the countdown manager that every refresh uses. Tapping a linked alliance name calls
 * controller.getAlliance. onResult turns a ranking result into a dialog and re-enables the root
 * view when that dialog closes.
 */
package org.pelrirel.android.v6.mvc.view.influencerange;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.alliance.overview2.AllianceController;
import org.pelrirel.android.v6.mvc.controller.ranking.AllianceMembersController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.politics.influencerange.PoliticsInfluenceRangeEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceRankingDialog;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.kingdomsonline.android.cafebazaar.R;

public class PoliticsInfluenceRangeView extends BaseViewFragment<PoliticsInfluenceRangeEntity, AllianceController> implements CountdownManager.TickListener, HoldingController.Callback {
    private LinearLayout contentLayout;
    protected TextView noViewsText;
    private LayoutInflater inflater;
    private CountdownManager helper;
    /**
     * Copied from the model at the start of each refresh; addAllianceRows reads this field, so it
     * must be set before rows are built.
     */
    private PoliticsInfluenceRangeEntity.AlliancesItem[] alliances;
    /**
     * Number of children the inflated layout already holds, such as the empty-state text;
     * everything past this index belongs to a refresh and gets rebuilt.
     */
    private int baseChildCount;

    @Override
    public final String getTitle() {
        return getString(R.string.politics_influence_range);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.basic_linear_layout;
    }

    @Override
    public final boolean hasTitleBar() {
        return false;
    }

    @Override
    public final void onViewReady(View view) {
        contentLayout = (LinearLayout) view.findViewById(R.id.basic_linear_layout);
        noViewsText = (TextView) contentLayout.findViewById(R.id.no_views_text);
        // Read before any dynamic views are added, so it counts only the children that come from
        // the XML.
        baseChildCount = contentLayout.getChildCount();
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The fragment is the tick listener, so the countdown entries added in refreshContent are
        // driven by this manager.
        helper = new CountdownManager(this);
        helper.scheduleTick();
    }

    @Override
    public final void refreshContent() {
        // Alliance dialog results are delivered back to this view
        controller.updateCallback = this;
        // Clears the previous refresh's views so rows don't stack up; with 1 static child and 7
        // children in all this removes 6 views starting at index 1, and on the first refresh it
        // removes none.
        contentLayout.removeViews(baseChildCount, contentLayout.getChildCount() - baseChildCount);
        alliances = model.alliances;
        String currentLordsOfRealm = model.currentLordsOfRealm;

        if (currentLordsOfRealm != null) {
            int id;
            id = R.layout.lords_of_the_realm;
            // Add current lord
            View lordsLayoutView = inflater.inflate(id, null);
            TextView lordName = (TextView) lordsLayoutView
                    .findViewById(R.id.lord_name);
            // Relation ids 0 to 4 each pick a color; any other id leaves the color the layout
            // defines.
            switch (model.allianceRelationId) {
                case 0: // Federation
                    lordName.setTextColor(getResources()
                            .getColor(R.color.TextColorInfluenceFederation));
                    break;
                case 1: // Non-aggression
                    lordName
                            .setTextColor(getResources().getColor(R.color.TextColorInfluenceNonAggresive));
                    break;
                case 2: // Neutral
                    lordName
                            .setTextColor(getResources().getColor(R.color.TextColorInfluenceNeutral));
                    break;
                case 3: // Hostile
                    lordName
                            .setTextColor(getResources().getColor(R.color.TextColorInfluenceHostile));
                    break;
                case 4: // War
                    lordName.setTextColor(getResources().getColor(R.color.TextColorInfluenceWar));
                    break;
            }
            lordName.setText(currentLordsOfRealm);
            // Add "For" title
            TextView forTitle = (TextView) lordsLayoutView
                    .findViewById(R.id.lord_for);
            forTitle.setText(getString(R.string.politics_realm_for));
            // Add remaining time countdown
            TextView lordTime = (TextView) lordsLayoutView
                    .findViewById(R.id.for_time);

            // The lord countdown always uses timer id 1, so each refresh replaces the same entry.
            int timerId = 1;
            // Converts seconds to milliseconds, e.g. 90 becomes 90000.
            int time = model.lordsFor * 1000;
            // Dropping the old entry first keeps a refresh from leaving a second countdown bound
            // to a view that was just removed.
            helper.removeTimer(timerId);
            CountdownManager.CountdownEntry entry = new CountdownManager.CountdownEntry(time, timerId, lordTime);
            helper.addTimer(entry);

            contentLayout.addView(lordsLayoutView);
        }
        // Both a null array and a zero-length one show the no-influence message instead of a
        // table.
        if (alliances == null || alliances.length <= 0) {
            noViewsText.setVisibility(View.VISIBLE);
            noViewsText.setText(getString(R.string.politics_no_influence));
        } else {
            noViewsText.setVisibility(View.GONE);
            // Adds a table header
            int id = R.layout.influence_range_table;
            // The header reuses the row layout, so its three bold labels line up with the alliance
            // columns below.
            View tableView = inflater.inflate(id, null);
            TextView allianceView = (TextView) tableView
                    .findViewById(R.id.alliance_view);
            allianceView.setTextAppearance(getActivity(), R.style.BoldText);
            allianceView.setText(getString(R.string.politics_alliance));
            TextView controlView = (TextView) tableView
                    .findViewById(R.id.controll_view);
            controlView.setTextAppearance(getActivity(), R.style.BoldText);
            // The label gets a trailing space appended after the string resource.
            controlView.setText(getString(R.string.politics_controlled) + " ");
            TextView castleView = (TextView) tableView
                    .findViewById(R.id.castle_view);
            castleView.setTextAppearance(getActivity(), R.style.BoldText);
            castleView.setText(getString(R.string.politics_castles));
            contentLayout.addView(tableView);

            id = R.layout.basic_line_delimiter;
            View delimiterLayout = inflater.inflate(id, null);
            contentLayout.addView(delimiterLayout);
            // Runs only in this branch, where alliances is known to be non-null and non-empty.
            addAllianceRows();
        }
    }

    /**
     * Adds one row per alliance, in array order, after the header and delimiter.
     */
    private void addAllianceRows() {
        for (int i = 0; i < alliances.length; i++) {
            int id = R.layout.influence_range_table;
            View tableRow = inflater.inflate(id, null);
            tableRow.setPadding(20, 0, 20, 10);
            TextView allianceViewRow = (TextView) tableRow
                    .findViewById(R.id.alliance_view);
            allianceViewRow.setText(alliances[i].name);

            final int allianceId = alliances[i].allianceId;
            // Only positive ids get the underline, link color and click handler; other names stay
            // plain text.
            if (allianceId > 0) {
                allianceViewRow.setPaintFlags(allianceViewRow.getPaintFlags()
                        | Paint.UNDERLINE_TEXT_FLAG);
                allianceViewRow.setTextColor(getResources().getColor(
                        R.color.ClickableAllianceColor));
                allianceViewRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        controller.getAlliance(allianceId);
                    }
                });
            }
            TextView controllViewRow = (TextView) tableRow
                    .findViewById(R.id.controll_view);
            // Two decimals in the default locale's format, e.g. 37.5 becomes "37.50".
            controllViewRow.setText(String.format("%.2f",
                    alliances[i].percent));
            TextView castlesViewRow = (TextView) tableRow
                    .findViewById(R.id.castle_view);
            castlesViewRow.setText(String
                    .format("%d", alliances[i].castles));
            contentLayout.addView(tableRow);
        }
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onResult(final Object result,
                                                                              final Bundle currentViewData) {
        // Entity messages are shown before the cast, so a result that isn't a
        // RankingAlliancesDialogEntity throws ClassCastException only after they appear.
        showEntityMessages((BaseEntity) result);
        final RankingAlliancesDialogEntity entity = (RankingAlliancesDialogEntity) result;
        final AllianceMembersController allianceController = (AllianceMembersController) ControllerFactory
                .createDialogController(AllianceRankingDialog.class);
        // Whatever getActivity() returns must implement Controller.ControllerListener, or this cast throws
        // ClassCastException.
        allianceController.listener = (Controller.ControllerListener) getActivity();
        final ButtonDialog dialog = (ButtonDialog) DialogFactory
                .createConfiguredEntityDialog(AllianceRankingDialog.class,
                        entity, allianceController, currentViewData, null);
        // Closing the dialog is passed on to enableRootView.
        dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
            @Override
            public final void onClosed() {
                enableRootView();
            }
        });
        // The dialog is shown under the tag "playerDialog".
        dialog.show(getFragmentManager(), "playerDialog");

    }

    /**
     * Finishing the lord countdown triggers no refresh or other action here.
     */
    @Override
    public final void onTimerFinished(int state) {
    }
}
