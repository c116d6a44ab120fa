/*
 * Lists the battles of one war in an endless list that requests twenty items per page, starting at
 * page zero, under a header naming the enemy alliance. onViewReady takes the war id from the
 * fragment params, and loadPage2 uses it for every page request. Each page's battles are added to
 * one shared list, both when refreshContent draws the model and when a later page arrives in
 * onResult, and loadItems hands that whole list to the adapter. Tapping a battle requests its
 * military report by id.
 */
package org.pelrirel.android.v6.mvc.view.alliance.wars;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.alliance.wars.AllianceWarsBaseController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.wars.WarBattlesEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.wars.WarBattlesEntity.BattlesItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.wars.WarBattlesAsyncService;
import org.pelrirel.android.v6.mvc.service.militaryreport.MilitaryReportResultAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.EndlessListFragment;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class BattlesView extends EndlessListFragment implements HoldingController.Callback {

    /**
     * Every battle received so far, in arrival order; pages are appended and this class never
     * clears it.
     */
    private List<BattlesItem> battles = new ArrayList<>();
    private int warId;
    private TextView warsTitle;
    /**
     * Last-page flag from the most recent model or response, returned by isLoading.
     */
    private boolean isLastPage;

    @Override
    public final void bindItem(View view, int position, Object item) {
        BattlesItem battle = (BattlesItem) item;
        TextView attackText = ((TextView) view.findViewById(R.id.attack_text));
        String attackerName = battle.attacker.name;
        String defenderName = battle.defender.name;
        String winner = battle.winner;
        // The mask drops the alpha byte, so only the RGB part goes into the HTML font color.
        int greenColor = getResources().getColor(R.color.TextColorGreen) & 0x00FFFFFF;
        String green = Integer.toHexString(greenColor);
        int redColor = getResources().getColor(R.color.TextColorRed) & 0x00FFFFFF;
        String red = Integer.toHexString(redColor);
        // The winning side is shown in green, the losing side in red
        String winnerColor = winner.equals("attacker") ? green : red;
        // With winner "attacker" the attacker's name is green and the defender's red; any other
        // value, such as "defender", swaps the two colors.
        String loserColor = winnerColor.equals(green) ? red : green;
        String battleText = LocaleUtil.format(getStringSafely(R.string.wars_battles_attacks), "<font color='#" + winnerColor + "'>" + attackerName + "</font>",
                "<font color='#" + loserColor + "'>" + defenderName + "</font>");
        // The string resource takes the two colored names as format arguments, and Html.fromHtml
        // turns the font tags into colored text.
        attackText.setText(Html.fromHtml(battleText));
        ((TextView) view.findViewById(R.id.date)).setText(battle.date);
    }

    @Override
    public final void onItemClicked(View view, int position, Object item) {
        BattlesItem battleItem = (BattlesItem) item;
        // The report id goes into the extras under military_report_id and is also passed as the
        // request argument.
        super .onItemClicked(view, position, battleItem);
        int reportId = battleItem.reportId;
        AllianceWarsBaseController controller = (AllianceWarsBaseController) this.controller;
        Bundle extras = new Bundle();
        extras.putInt("military_report_id", reportId);
        AsyncServiceFactory.createAsyncService(MilitaryReportResultAsyncService.class,
                new AllianceWarsBaseController.MilitaryReportCallback(controller, controller.listener, extras)).loadMilitaryReportResult(reportId);
    }

    @Override
    public final void onViewReady(View v) {
        // Without params, warId stays 0 and that id is used for page requests.
        if (params != null) {
            warId = params.getInt("war_id");
        }
        // Paging and the update callback are set before super.onViewReady runs.
        pagingEnabled = true;
        ((AllianceWarsBaseController) controller).updateCallback = this;
        super .onViewReady(v);
        warsTitle = (TextView) v.findViewById(R.id.wars_type_war);
    }

    @Override
    public final void refreshContent() {
        // The model's battles are added to those already collected rather than replacing them.
        isLastPage = ((WarBattlesEntity) model).isLastPage;
        WarBattlesEntity.BattlesItem[] battlesItem = ((WarBattlesEntity) model).battles;
        if (battlesItem != null) {
            battles.addAll(Arrays.asList(battlesItem));
        }
        super .refreshContent();
        // The header text is set after super.refreshContent, and warsTitle comes from onViewReady,
        // so this must not run before it.
        String title = LocaleUtil.format(getStringSafely(R.string.wars_war_against), ((WarBattlesEntity) model).enemyAlliance.name);
        warsTitle.setText(title);
    }

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.wars_battles);
    }

    @Override
    public final int getStartPage() {
        return 0;
    }

    @Override
    public final int getItemsPerPage() {
        return 20;
    }

    @Override
    public final void loadPage2(int page) {
        AllianceWarsBaseController parent = (AllianceWarsBaseController) controller;
        // Requests the given page for the stored war. The response comes back through
        // AllianceWarsBaseController.WarBattlesCallback to onResult.
        int aWarId = warId;
        AsyncServiceFactory.createAsyncService(WarBattlesAsyncService.class,
                new AllianceWarsBaseController.WarBattlesCallback(parent, parent.listener)).loadWarBattles(aWarId, page);
    }

    /**
     * Returns the stored last-page flag as the loading state.
     */
    @Override
    public final boolean isLoading() {
        return isLastPage;
    }

    @Override
    public final int getItemLayoutId(int viewType) {
        return R.layout.battles_item;
    }

    @Override
    public final int getHeaderLayoutId() {
        return R.layout.component_list_title_alliance_wars;
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle extras) {
        // A null result is ignored entirely, and the loading indicator stays as it is.
        if (result != null) {
            hideLoadingIndicator();
            BaseEntity entityResult = (BaseEntity) result;
            showEntityMessages(entityResult);
            // Stop here when the response carries one of these error codes
            if (BaseViewFragment.hasMessageOfType(entityResult, new int[]{3, 5, 6, 7, 9})) {
                return;
            }
            // Other entity types that pass the message check have their messages shown and nothing
            // more.
            if (result instanceof WarBattlesEntity) {
                WarBattlesEntity entity = (WarBattlesEntity) result;
                isLastPage = entity.isLastPage;
                if (entity.battles != null) {
                    battles.addAll(Arrays.asList(entity.battles));
                }
                // After reload, the adapter gets a new array of all collected battles, not only
                // the newly arrived page.
                reload();
                adapter.setItems(battles.toArray(new BattlesItem[battles.size()]));
            }
        }
    }

    @Override
    public final Object[] loadItems() {
        return battles.toArray(new BattlesItem[battles.size()]);
    }

    public final boolean hasPagination() {
        return false;
    }
}
