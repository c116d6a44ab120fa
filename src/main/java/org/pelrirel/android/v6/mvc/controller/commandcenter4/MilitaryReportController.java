/*
 * Loads one of three military report tabs for a single report. loadTab picks the service by tab
 * index and the call by mode: battle of the day, simulation, or a normal report. reportId,
 * battleOfTheDay and simulation must be set before a tab loads, and each result goes to a
 * ServiceCallback bound to that tab index.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter4;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.militaryreport.MilitaryReportArmiesAsyncService;
import org.pelrirel.android.v6.mvc.service.militaryreport.MilitaryReportGeneralsAsyncService;
import org.pelrirel.android.v6.mvc.service.militaryreport.MilitaryReportResultAsyncService;
import org.pelrirel.android.v6.mvc.view.militaryreport.MilitaryReportFragment;

public final class MilitaryReportController extends ViewControllerBase<MilitaryReportFragment> {
    /**
     * Checked before simulation, so when both flags are true the battle-of-the-day request wins.
     */
    public boolean battleOfTheDay;
    /**
     * Identifier passed to every load call, whichever tab or mode.
     */
    public int reportId;
    public boolean simulation;

    public MilitaryReportController() {
        super(MilitaryReportFragment.class);
    }

    @Override
    public final void loadTab(int i) {
        // Tab 0 loads the result, tab 1 the armies and tab 2 the generals; any other index returns
        // without starting a request.
        switch (i) {
            case 0:
                MilitaryReportResultAsyncService militaryReportResultAsyncService = AsyncServiceFactory.createAsyncService(MilitaryReportResultAsyncService.class, new ServiceCallback(i));
                // Example: battleOfTheDay and simulation both true on tab 0 calls
                // loadBattleOfTheDayReport(reportId, 1); both false calls
                // loadMilitaryReportResult(reportId), which takes no second argument.
                if (this.battleOfTheDay) {
                    militaryReportResultAsyncService.loadBattleOfTheDayReport(this.reportId, 1);
                    return;
                } else if (this.simulation) {
                    militaryReportResultAsyncService.loadSimulationReport(this.reportId, 1);
                    return;
                } else {
                    militaryReportResultAsyncService.loadMilitaryReportResult(this.reportId);
                    return;
                }
            case 1:
                // Same three-way choice as tab 0, each mode mapped to its armies variant.
                MilitaryReportArmiesAsyncService militaryReportArmiesAsyncService = AsyncServiceFactory.createAsyncService(MilitaryReportArmiesAsyncService.class, new ServiceCallback(i));
                if (this.battleOfTheDay) {
                    militaryReportArmiesAsyncService.loadMilitaryReportArmiesBattleOfTheDay(this.reportId, 1);
                    return;
                } else if (this.simulation) {
                    militaryReportArmiesAsyncService.loadMilitaryReportArmiesSimulation(this.reportId, 1);
                    return;
                } else {
                    militaryReportArmiesAsyncService.loadMilitaryReportArmies(this.reportId);
                    return;
                }
            case 2:
                // A new service and ServiceCallback are created per call, so loading a tab again
                // issues a fresh request.
                MilitaryReportGeneralsAsyncService militaryReportGeneralsAsyncService = AsyncServiceFactory.createAsyncService(MilitaryReportGeneralsAsyncService.class, new ServiceCallback(i));
                if (this.battleOfTheDay) {
                    militaryReportGeneralsAsyncService.loadMilitaryReportGeneralsBattleOfTheDay(this.reportId, 1);
                    return;
                } else if (this.simulation) {
                    militaryReportGeneralsAsyncService.loadMilitaryReportGeneralsSimulation(this.reportId, 1);
                    return;
                } else {
                    militaryReportGeneralsAsyncService.loadMilitaryReportGenerals(this.reportId);
                    return;
                }
            default:
                return;
        }
    }
}
