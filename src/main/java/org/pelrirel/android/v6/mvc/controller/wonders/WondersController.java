package org.pelrirel.android.v6.mvc.controller.wonders;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingWondersEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.ranking.RankingWondersView;

public final class WondersController extends BaseController {
    /**
     * Loads wonders for id and shows RankingWondersView with that wonder marked as selected.
     */
    public final void showWonder(final int id) {
        AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new AsyncServiceCallbackForView(
                listener, RankingWondersView.class) {
            @Override
            public final <E extends Serializable> void onServiceResult(E result) {
                // The result must be a RankingWondersEntity. selectedWonderId has to be set before
                // super builds the view request, or the view would not see it.
                RankingWondersEntity rankingWondersEntity = (RankingWondersEntity) result;
                rankingWondersEntity.selectedWonderId = id;
                super.onServiceResult(result);
            }
        }).loadWonders(id);
    }
}
