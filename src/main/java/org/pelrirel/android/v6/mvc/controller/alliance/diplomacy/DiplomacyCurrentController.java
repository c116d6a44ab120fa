/*
 * Starts diplomacy service calls and turns each reply into a request to show
 * AllianceDiplomacyView, with a has_rights flag read from the reply. Each public method builds a
 * service through AsyncServiceFactory with a fresh callback, then fires one call on it; results
 * come back asynchronously, so no state is kept between calls. openAlliance instead routes its
 * reply through DiplomacyCurrentUpdateCallback to updateCallback.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.diplomacy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyCurrentEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.AllianceDiplomacyCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyView;

public final class DiplomacyCurrentController extends BaseController
{
    /**
     * Fetches the current diplomacy list; the view request is built only once the service answers.
     */
    public final void loadCurrentDiplomacy()
    {
        // The anonymous callback is tied to the listener held by BaseController, and load() is
        // invoked on the service as soon as it is created.
        AsyncServiceFactory.createAsyncService(AllianceDiplomacyCurrentAsyncService.class, new AbstractAsyncServiceCallback(listener)
        {
            @Override
            public final <E extends Serializable> void onServiceResult(E result)
            {
                // With no callback set, the reply is discarded and nothing is shown.
                if (callback != null)
                {
                    // The instanceof test also covers null and other reply types, which give
                    // false; for example, an AllianceDiplomacyCurrentEntity with hasRights true
                    // gives true, while an error object gives false.
                    boolean hasRights =  result instanceof AllianceDiplomacyCurrentEntity && ((AllianceDiplomacyCurrentEntity) result).hasRights;

                    Bundle args = new Bundle();
                    args.putBoolean("has_rights", hasRights);

                    // The reply goes to the view unchanged, together with the flag bundle.
                    ViewRequest<E> request = new ViewRequest<>(AllianceDiplomacyView.class, result, args);
                    callback.onResult(request);
                }
            }
        }).load();
    }

    /**
     * Loads the alliance's dialog data; the reply goes to updateCallback with the alliance id.
     */
    public final void openAlliance(int allianceId)
    {
        AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                new DiplomacyCurrentUpdateCallback(this, listener, allianceId)).openAlliance(allianceId);
    }

    /**
     * Sends a relation change, then reopens AllianceDiplomacyView with the reply and a has_rights
     * flag, as loadCurrentDiplomacy does.
     */
    public final void changeRelations(int allianceId, int relation)
    {
        // Uses the same service class as loadCurrentDiplomacy but calls changeRelations on it
        // instead of load.
        AsyncServiceFactory.createAsyncService(AllianceDiplomacyCurrentAsyncService.class, new AbstractAsyncServiceCallback(listener)
        {
            @Override
            public final <E extends Serializable> void onServiceResult(E result)
            {
                if (callback != null)
                {
                    Bundle args = new Bundle();
                    // Same derivation as in loadCurrentDiplomacy: only an
                    // AllianceDiplomacyCurrentEntity whose hasRights is true yields true.
                    args.putBoolean("has_rights", result instanceof AllianceDiplomacyCurrentEntity && ((AllianceDiplomacyCurrentEntity) result).hasRights);
                    callback.onResult(new ViewRequest<>(AllianceDiplomacyView.class, result, args));
                }
            }
        }).changeRelations(allianceId, relation);
    }
}
