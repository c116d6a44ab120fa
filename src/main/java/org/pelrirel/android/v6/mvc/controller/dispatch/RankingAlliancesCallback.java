/*
 * Shows AlliancesRankingFragment with the service result cast to RankingAlliancesEntity and no
 * bundle.
 */
package org.pelrirel.android.v6.mvc.controller.dispatch;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.ranking.AlliancesRankingFragment;

public final class RankingAlliancesCallback extends
        AbstractAsyncServiceCallback {
    final ActionController controller;

    public RankingAlliancesCallback(ActionController controller, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // callback is used directly, so it must be set before the result arrives; a result of
        // another type fails the cast with ClassCastException.
        callback.onResult(new ViewRequest<RankingAlliancesEntity>(
                AlliancesRankingFragment.class,
                (RankingAlliancesEntity) entity));
    }

}
