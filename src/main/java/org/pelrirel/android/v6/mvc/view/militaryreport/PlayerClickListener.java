/*
 * Handles taps on the player name and alliance labels of the battle report. It reads the numeric
 * id that fillPlayerData stored in the tapped view's tag. It then opens that player or alliance
 * through a RankingAsyncService, whose callback carries the result view's controller, its listener
 * and the id.
 */
package org.pelrirel.android.v6.mvc.view.militaryreport;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.commandcenter4.CapitulationController;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.kingdomsonline.android.cafebazaar.R;

final class PlayerClickListener extends BaseViewFragment<MilitaryReportResultEntity, CapitulationController>.ViewClickListener {
    final MilitaryReportResultView resultView;

    PlayerClickListener(MilitaryReportResultView resultViewArg) {
        // The qualified superclass constructor call makes the result view the enclosing instance
        // of this inner ViewClickListener.
        resultViewArg.super();
        resultView = resultViewArg;
    }

    @Override
    public final void onViewClick(View view) {
        resultView.hideKeyboard();
        // The tag must hold an Integer, because unboxing a null tag throws. Tags are set only on
        // labels that fillPlayerData made clickable.
        int tag = (Integer) view.getTag();
        switch (view.getId()) {
            case R.id.name: {
                int intValue = tag;
                Class serviceClass = RankingAsyncService.class;
                CapitulationController controller = resultView.controller;
                RankingAsyncService service = (RankingAsyncService) AsyncServiceFactory
                        .createAsyncService(serviceClass, new org.pelrirel.android.v6.mvc.controller.commandcenter4.UserUpdateCallback(controller, controller.listener, intValue));
                service.openPlayer(intValue);
                break;
            }

            case R.id.alliance_name:
                // Alliance ids of 0 or less are ignored. Names have no such check here, because
                // only user ids above 2 make a name clickable.
                if (tag > 0) {
                    int allianceValue = tag;
                    Class serviceClass = RankingAsyncService.class;
                    CapitulationController controller = resultView.controller;
                    RankingAsyncService rankingService = (RankingAsyncService) AsyncServiceFactory
                            .createAsyncService(serviceClass, new org.pelrirel.android.v6.mvc.controller.commandcenter4.AllianceUpdateCallback(controller, controller.listener, allianceValue));
                    rankingService.openAlliance(allianceValue);
                }
                break;
        }
    }
}
