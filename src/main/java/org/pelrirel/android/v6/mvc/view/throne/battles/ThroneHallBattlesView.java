/*
 * Lists battles as an endless, paged list. Each row shows who attacked whom, colored by the
 * winner, plus the date, and tapping a row requests that battle's military report. Pages start at
 * 1 and hold 20 items each. loadPage2 starts a battles service whose callback goes through the
 * MilitaryReportController, and onViewReady registers this view as that controller's
 * updateCallback. Data arrives through refreshContent from the model and through onResult. Both
 * append to the same battles list, which loadItems copies into an array.
 */
package org.pelrirel.android.v6.mvc.view.throne.battles;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.throne.battles.MilitaryReportController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.battles.ThroneHallBattlesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.militaryreport.MilitaryReportResultAsyncService;
import org.pelrirel.android.v6.mvc.service.thronehall.battles.ThroneHallBattlesAsyncService;
import org.pelrirel.android.v6.mvc.view.EndlessListFragment;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class ThroneHallBattlesView extends EndlessListFragment implements HoldingController.Callback {
    /**
     * Grows with every page received and is never cleared in this class, so it holds every page so
     * far.
     */
    private List<ThroneHallBattlesEntity.BattlesItem> battles = new ArrayList<>();
    /**
     * Taken from the latest entity in refreshContent or onResult; isLoading returns it.
     */
    private boolean isLastPage;

    @Override
    public final void bindItem(View view, int position, Object item) {
        // The winner's name is green and the loser's red. In right-to-left locales the defender is
        // written first, so the colors change places on screen but still match winner and loser.
        // When the attacker wins in a left-to-right locale, the row reads the attacker in green,
        // the attacks label, then the defender in red.
        ThroneHallBattlesEntity.BattlesItem battle = (ThroneHallBattlesEntity.BattlesItem) item;

        TextView attackTxt = (TextView) view.findViewById(R.id.attack_text);
        attackTxt.setText(Html.fromHtml(
                battle.isAttackerWinner ? (LocaleUtil.rtl ? "<font color=" + getResources().getColor(R.color.TextColorRed) + ">" + battle.defender + "</font> " + getString(R.string.attacks) + " <font color=" + getResources().getColor(R.color.TextColorGreen) + ">" + battle.attacker + "</font>" :
                        "<font color=" + getResources().getColor(R.color.TextColorGreen) + ">" + battle.attacker + "</font> " + getString(R.string.attacks) + " <font color=" + getResources().getColor(R.color.TextColorRed) + ">" + battle.defender + "</font>") :
                        (LocaleUtil.rtl ? "<font color=" + getResources().getColor(R.color.TextColorGreen) + ">" + battle.defender + "</font> " + getString(R.string.attacks) + " <font color=" + getResources().getColor(R.color.TextColorRed) + ">" + battle.attacker + "</font>" :
                                "<font color=" + getResources().getColor(R.color.TextColorRed) + ">" + battle.attacker + "</font> " + getString(R.string.attacks) + " <font color=" + getResources().getColor(R.color.TextColorGreen) + ">" + battle.defender + "</font>")));

        TextView dateTxt = (TextView) view.findViewById(R.id.date);
        dateTxt.setText(battle.date);
    }

    @Override
    public final void onItemClicked(View view, int position, Object item) {
        ThroneHallBattlesEntity.BattlesItem battle = (ThroneHallBattlesEntity.BattlesItem) item;
        // The base click handling runs first. The controller is then cast to
        // MilitaryReportController, so this view needs a controller of that type.
        super.onItemClicked(view, position, battle);
        int reportId = battle.reportId;
        MilitaryReportController controller = (MilitaryReportController) this.controller;
        Bundle b = new Bundle();
        b.putInt("military_report_id", reportId);
        // The report id goes both into the callback's bundle under military_report_id and into the
        // load call.
        MilitaryReportResultAsyncService reportService = AsyncServiceFactory.createAsyncService(
                MilitaryReportResultAsyncService.class, new MilitaryReportController.ReportCallback(controller, controller.listener, b));
        reportService.loadMilitaryReportResult(reportId);
    }

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.battles);
    }

    @Override
    public final void refreshContent() {
        // The model's battles are appended before the base refresh, so they are in the list when
        // it rebuilds; a null battles array adds nothing.
        isLastPage = ((ThroneHallBattlesEntity) model).isLastPage;
        ThroneHallBattlesEntity.BattlesItem[] events = ((ThroneHallBattlesEntity) model).battles;
        if (events != null) {
            battles.addAll(Arrays.asList(events));
        }
        super.refreshContent();
    }

    @Override
    public final boolean isLoading() {
        return isLastPage;
    }

    @Override
    public final void onViewReady(View view) {
        // Paging is switched on and the controller callback is set before the base onViewReady, so
        // both are in place for anything it starts.
        pagingEnabled = true;
        ((MilitaryReportController) controller).updateCallback = this;
        super.onViewReady(view);
    }

    @Override
    public final void loadPage2(int pageNumber) {
        // Each page request creates a new service with a new BattlesPageCallback, and the page
        // number goes straight to load.
        MilitaryReportController controller = (MilitaryReportController) this.controller;
        ThroneHallBattlesAsyncService attacksAbroadAsyncService = AsyncServiceFactory.createAsyncService(
                ThroneHallBattlesAsyncService.class, new MilitaryReportController.BattlesPageCallback(controller,
                        controller.listener));

        attacksAbroadAsyncService.load(pageNumber);

    }

    @Override
    public final int getStartPage() {
        return 1;
    }

    @Override
    public final int getItemsPerPage() {
        return 20;
    }

    @Override
    public final Object[] loadItems() {
        // A new array is built on every call, so the adapter never holds the live list.
        return battles.toArray(new ThroneHallBattlesEntity.BattlesItem[battles.size()]);
    }

    @Override
    public final int getItemLayoutId(int viewType) {
        return R.layout.battles_item;
    }

    @Override
    public final boolean hasTitleBar() {
        return false;
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle extras) {
        // A null result is ignored. A result that is not a battles entity only refreshes the view
        // and shows the entity's messages.
        if (result != null) {
            hideLoadingIndicator();
            BaseEntity entity = (BaseEntity) result;
            showEntityMessages(entity);
            // If any of the listed error codes is present, processing stops after the messages
            // are shown, so no battles are appended.
            if (BaseViewFragment.hasMessageOfType(entity, new int[]{3, 5, 6, 7, 9})) {
                return;
            }
            if (result instanceof ThroneHallBattlesEntity) {
                ThroneHallBattlesEntity e = (ThroneHallBattlesEntity) result;
                isLastPage = e.isLastPage;
                if (e.battles != null) {
                    battles.addAll(Arrays.asList(e.battles));
                }
                // reload runs first, then the adapter gets the whole accumulated list, including
                // earlier pages, as a new array.
                reload();
                adapter.setItems(battles.toArray(new ThroneHallBattlesEntity.BattlesItem[battles.size()]));
            }
        }
    }
}
