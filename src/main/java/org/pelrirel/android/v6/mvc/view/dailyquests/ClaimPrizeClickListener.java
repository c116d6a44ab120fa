/*
 * Click handler for one prize row's claim button. It shows the tab's loading state, remembers the
 * clicked row, then asks the controller's claim service to claim that prize by id.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.dailyquests.DailyQuestsController;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;

final class ClaimPrizeClickListener implements View.OnClickListener {
    final DailyQuestsPrizesTabView tabView;
    final View itemView;
    final DailyQuestsEntity.ProgressItem item;

    ClaimPrizeClickListener(DailyQuestsPrizesTabView tabView, View itemView, DailyQuestsEntity.ProgressItem item) {
        this.tabView = tabView;
        this.itemView = itemView;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        tabView.showLoadingIndicator();
        tabView.setLoadingVisible(true);
        // Set before the request so that the source 1 case in DailyQuestsPrizesTabView.onResult
        // knows which row to animate.
        tabView.pendingClaimView = itemView;
        ((DailyQuestsController) tabView.controller).getClaimService(1).claimPrize(item.id);
    }
}
