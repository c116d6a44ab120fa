/*
 * Sends a relation change through the current-diplomacy service and shows AllianceDiplomacyView
 * with the reply. A has_rights flag is attached, derived from the reply. The controller keeps no
 * state; each call makes its own service and callback.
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
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyView;

public final class DiplomacyRelationsController extends BaseController
{
    /**
     * Asynchronous: the method returns at once, and the view request is built when the service
     * answers.
     */
    public final void changeRelations2(int allianceId, int relation)
    {
        AsyncServiceFactory.createAsyncService(AllianceDiplomacyCurrentAsyncService.class, new AbstractAsyncServiceCallback(listener)
        {
            @Override
            public final <E extends Serializable> void onServiceResult(E result)
            {
                // With no callback set, the reply is dropped.
                if (callback != null)
                {
                    // True only for an AllianceDiplomacyCurrentEntity with hasRights set; a null
                    // reply or any other type gives false.
                    boolean hasRights = result instanceof AllianceDiplomacyCurrentEntity && ((AllianceDiplomacyCurrentEntity) result).hasRights;

                    Bundle args = new Bundle();
                    args.putBoolean("has_rights", hasRights);

                    ViewRequest<E> request = new ViewRequest<>(AllianceDiplomacyView.class, result, args);
                    callback.onResult(request);
                }
            }
        }).changeRelations(allianceId, relation);
    }
}
