/*
 * Shows an alliance's wars as one hand-built column with three sections: approaching wars with
 * live countdowns, active wars and finished wars. refreshContent rebuilds the whole column from
 * the model each time, so it must run after onViewReady has set the container, inflater and
 * countdown manager. A finished countdown, or a result returned to the page, calls
 * controller.loadWars to fetch fresh data. Tapping an enemy alliance name starts a ranking
 * request, and the two-argument onResult opens the alliance dialog from a ranking entity. Tapping
 * an active war that has battles hands off to WarClickListener.
 */
package org.pelrirel.android.v6.mvc.view.alliance.wars;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.alliance.wars.AllianceWarsController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.ranking.AllianceMembersController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.wars.AllianceWarsEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceRankingDialog;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class AllianceWarsView extends TabFragment<AllianceWarsEntity, AllianceWarsController> implements CountdownManager.TickListener, HoldingController.Callback {

    /**
     * Column that receives every section title, row, divider and empty-state label; refreshContent
     * empties it first.
     */
    private LinearLayout warsContainer;
    private LayoutInflater inflater;
    /**
     * Countdown manager whose entries are keyed by the row index in the approaching-wars list.
     */
    private CountdownManager timer;

    @Override
    public final void onViewReady(View view) {
        super .onViewReady(view);
        warsContainer = (LinearLayout) view.findViewById(R.id.alliance_wars_view);
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This view is passed as the TickListener, so onTimerFinished is called when a countdown
        // ends.
        timer = new CountdownManager(this);
    }

    @Override
    public final void refreshContent() {
        controller.updateCallback = this;
        // Clearing the views and the countdowns first keeps a repeated refresh from stacking
        // duplicate rows or keeping countdowns bound to removed TextViews.
        warsContainer.removeAllViews();
        timer.clear();
        AllianceWarsEntity.PendingWarsItem[] pendingWarsItem = model.pendingWars;
        addSectionTitle(R.string.wars_approaching_wars);
        // Null and empty arrays both fall through to the no-items label, so each section always
        // shows its title followed by either rows or that label.
        if (pendingWarsItem != null && pendingWarsItem.length > 0) {
            for (int i = 0; i < pendingWarsItem.length; i++) {
                View item = inflater.inflate(R.layout.list_item_approaching_wars, null);
                TextView enemyAllianceName = (TextView) item.findViewById(R.id.wars_approaching_wars_alliance_name);
                enemyAllianceName.setText(pendingWarsItem[i].enemyAlliance.name);
                setAllianceLink(enemyAllianceName, pendingWarsItem[i].enemyAlliance.id);
                TextView warTimer = (TextView) item.findViewById(R.id.wars_approaching_wars_timer);
                // startsIn is treated as seconds and turned into milliseconds for the countdown,
                // so 90 becomes 90000.
                int timerValue = pendingWarsItem[i].war.startsIn * 1000;
                // Drops any entry already held under this index before adding the new one, so each
                // index maps to one countdown and one TextView.
                timer.removeTimer(i);
                timer.addTimer(new CountdownManager.CountdownEntry(timerValue, i, warTimer));
                // Unlike the active and finished sections, approaching rows are added with no
                // divider after each one.
                warsContainer.addView(item);
            }
        } else {
            addEmptyView();
        }

        AllianceWarsEntity.ActiveWarsItem[] activeWarsItem = model.activeWars;
        addSectionTitle(R.string.wars_active_wars);
        if (activeWarsItem != null && activeWarsItem.length > 0) {
            for (int i = 0; i < activeWarsItem.length; i++) {
                View item = inflater.inflate(R.layout.list_item_active_finished_wars, null);
                TextView enemyAllianceName = (TextView) item.findViewById(R.id.wars_alliance_name);
                enemyAllianceName.setText(activeWarsItem[i].enemyAlliance.name);
                setAllianceLink(enemyAllianceName, activeWarsItem[i].enemyAlliance.id);
                ((TextView) item.findViewById(R.id.wars_start_value)).setText(activeWarsItem[i].war.startDate);
                ((TextView) item.findViewById(R.id.wars_end_value)).setText(activeWarsItem[i].war.endDate);
                ((TextView) item.findViewById(R.id.wars_your_mp_value)).setText(NumberFormatter.formatObject(activeWarsItem[i].myAlliance.militaryPoints));
                ((TextView) item.findViewById(R.id.wars_enemy_mp_value)).setText(NumberFormatter.formatObject(activeWarsItem[i].enemyAlliance.militaryPoints));
                ((TextView) item.findViewById(R.id.wars_allies_in_vacation_mod_value)).setText(LocaleUtil.format("%s%%", activeWarsItem[i].myAlliance.membersInVacationModePercent));
                ((TextView) item.findViewById(R.id.wars_enemies_in_vm_value)).setText(LocaleUtil.format("%s%%", activeWarsItem[i].enemyAlliance.membersInVacationModePercent));
                ImageView goImageView = ((ImageView) item.findViewById(R.id.wars_active_go_image));
                // Only wars that already had battles open the battles list
                if (activeWarsItem[i].war.hasBattles) {
                    goImageView.setVisibility(View.VISIBLE);
                    item.setClickable(true);
                    // The listener keeps this view and the war id, and that id selects which war's
                    // battles are loaded on a tap.
                    item.setOnClickListener(new WarClickListener(this, activeWarsItem[i].war.id));
                } else {
                    goImageView.setVisibility(View.GONE);
                }

                warsContainer.addView(item);
                addDivider();
            }
        } else {
            addEmptyView();
        }

        AllianceWarsEntity.FinishedWarsItem[] finishedWarsItem = model.finishedWars;
        addSectionTitle(R.string.wars_finished_wars);
        if (finishedWarsItem != null && finishedWarsItem.length > 0) {
            for (int i = 0; i < finishedWarsItem.length; i++) {
                View item = inflater.inflate(R.layout.list_item_active_finished_wars, null);
                ((LinearLayout) item.findViewById(R.id.wars_enemy_in_vm_layout)).setVisibility(View.GONE);
                TextView enemyAllianceName = (TextView) item.findViewById(R.id.wars_alliance_name);
                enemyAllianceName.setText(finishedWarsItem[i].enemyAlliance.name);
                setAllianceLink(enemyAllianceName, finishedWarsItem[i].enemyAlliance.id);
                ((TextView) item.findViewById(R.id.wars_start_value)).setText(finishedWarsItem[i].war.startDate);
                ((TextView) item.findViewById(R.id.wars_end_value)).setText(finishedWarsItem[i].war.endDate);
                ((TextView) item.findViewById(R.id.wars_your_mp_value)).setText(NumberFormatter.formatObject(finishedWarsItem[i].myAlliance.militaryPoints));
                ((TextView) item.findViewById(R.id.wars_enemy_mp_value)).setText(NumberFormatter.formatObject(finishedWarsItem[i].enemyAlliance.militaryPoints));
                // Finished wars reuse the vacation-mode row to show the winner
                ((TextView) item.findViewById(R.id.wars_allies_in_vacation_mod_tv)).setText(getStringSafely(R.string.wars_winner));
                ((TextView) item.findViewById(R.id.wars_allies_in_vacation_mod_value)).setText(finishedWarsItem[i].war.winnerName);
                warsContainer.addView(item);
                addDivider();
            }
        } else {
            addEmptyView();
        }
    }

    /**
     * Appends a full-width line one pixel high in the default text color, with a dp4 bottom margin
     * before the next entry.
     */
    private void addDivider() {
        LinearLayout divider = new LinearLayout(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dp4));
        divider.setLayoutParams(params);
        divider.setBackgroundColor(getResources().getColor(R.color.TextColorInDefaultBackground));
        warsContainer.addView(divider);
    }

    /**
     * When a result comes back to the page, the countdowns are stopped and the wars are reloaded;
     * the timer check covers a call before onViewReady.
     */
    @Override
    public final void onResult(Bundle extras) {
        super .onResult(extras);
        if (timer != null) {
            timer.clear();
        }
        controller.loadWars();
    }

    /**
     * Makes the name look and act like a link only for a positive alliance id; with zero or a
     * negative id the text stays plain and cannot be tapped.
     */
    private void setAllianceLink(TextView enemyAllianceName, final int allianceId) {
        if (allianceId > 0) {
            enemyAllianceName.setPaintFlags(enemyAllianceName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            enemyAllianceName.setTextColor(getResources().getColor(R.color.ClickableAllianceColor));
            enemyAllianceName.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showLoadingIndicator();
                    // Builds a ranking service with a callback holding the controller, its
                    // listener and the alliance id, then asks it to open that alliance.
                    AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new AllianceWarsController.OpenAllianceCallback(controller, controller.listener, allianceId)).openAlliance(allianceId);
                }
            });
        }
    }

    /**
     * Adds a plain no-items label in place of a section's rows.
     */
    private void addEmptyView() {
        TextView emptyView = new TextView(getActivity());
        emptyView.setText(R.string.no_items);
        warsContainer.addView(emptyView);
    }

    /**
     * Inflates a section header, sets its text from the given string resource and follows it with
     * a divider.
     */
    private void addSectionTitle(int title) {
        String approachingWars = getStringSafely(title);
        View warsWarTitle = inflater.inflate(R.layout.component_list_title_alliance_wars, null);
        ((TextView) warsWarTitle.findViewById(R.id.wars_type_war)).setText(approachingWars);
        warsContainer.addView(warsWarTitle);
        addDivider();
    }

    /**
     * Any countdown reaching zero reloads the whole wars list rather than one row; the error code
     * is not examined.
     */
    @Override
    public final void onTimerFinished(int errorCode) {
        controller.loadWars();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_alliance_wars;
    }

    @Override
    public final boolean isRefreshing2() {
        return false;
    }

    @Override
    public final void onCovered() {
        super .onCovered();
        // Stops all countdowns when another screen covers the page. The null check covers a call
        // before onViewReady.
        if (timer != null) {
            timer.clear();
        }
    }

    /**
     * The result is cast to RankingAlliancesDialogEntity without a check, so it must be one. The
     * dialog controller gets the hosting activity as its listener, which requires that activity to
     * implement Controller.ControllerListener.
     */
    @Override
    public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle extras) {
        notifyPageChanged();
        showEntityMessages((BaseEntity) result);
        RankingAlliancesDialogEntity entity = (RankingAlliancesDialogEntity) result;
        AllianceMembersController controller = (AllianceMembersController) ControllerFactory.createDialogController(AllianceRankingDialog.class);
        controller.listener = (Controller.ControllerListener) getActivity();
        ButtonDialog dialog = DialogFactory.createConfiguredEntityDialog(AllianceRankingDialog.class, entity, controller, extras, null);
        // Closing the dialog calls enableRootView on this view.
        dialog.addCloseCallback(new DialogCloseListener(this));
        // The dialog is shown with the tag playerDialog through this fragment's fragment manager.
        dialog.show(getFragmentManager(), "playerDialog");
    }
}
