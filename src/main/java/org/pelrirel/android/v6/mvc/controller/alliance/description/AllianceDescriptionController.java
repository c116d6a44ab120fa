/*
 * Starts alliance description, edit, report and standing requests through async services and turns
 * each reply into a ViewRequest for the screen that shows it. Each method builds a fresh anonymous
 * callback around the inherited listener, hands it to AsyncServiceFactory, and then calls one
 * method on the service it gets back. A reply reaches callback only when callback is non-null;
 * otherwise it is dropped without error.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.description;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.description.AllianceDescriptionEditEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.description.AllianceDescriptionEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.SetStandingEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.description.AllianceDescriptionAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.description.AllianceDescriptionEditAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.SetStandingAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.description.AllianceDescriptionEditView;
import org.pelrirel.android.v6.mvc.view.alliance.description.AllianceDescriptionView;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.SetStandingView;
import org.pelrirel.android.v6.mvc.view.alliance.tabs.AllianceTabsView;

public final class AllianceDescriptionController extends BaseController {
    /**
     * The reply is cast to AllianceDescriptionEditEntity before it is wrapped. A reply of another
     * type throws ClassCastException inside onServiceResult, while a null reply is passed on as
     * null.
     */
    public final void loadDescriptionEdit() {
        AsyncServiceFactory.createAsyncService(AllianceDescriptionEditAsyncService.class, new AbstractAsyncServiceCallback(listener) {

            @Override
            public final <E extends Serializable> void onServiceResult(E entity) {
                if (callback != null) {
                    ViewRequest viewRequest = new ViewRequest<>(AllianceDescriptionEditView.class, (AllianceDescriptionEditEntity) entity);
                    callback.onResult(viewRequest);
                }
            }
        }).loadDescriptionEdit();
    }

    /**
     * Follows the same flow as loadDescriptionEdit, but the reply is cast to
     * AllianceDescriptionEntity and the request targets AllianceDescriptionView.
     */
    public final void loadDescription() {
        AsyncServiceFactory.createAsyncService(AllianceDescriptionAsyncService.class, new AbstractAsyncServiceCallback(listener) {

            @Override
            public final <E extends Serializable> void onServiceResult(E entity) {
                if (callback != null) {
                    ViewRequest viewRequest = new ViewRequest<>(AllianceDescriptionView.class, (AllianceDescriptionEntity) entity);
                    callback.onResult(viewRequest);
                }
            }
        }).loadAllianceDescrption();
    }

    /**
     * Sends a report for the given id. Once the service answers, it opens AllianceTabsView with
     * arg_selected_tab set to 1. The reply is passed through without a cast, so any Serializable
     * result is accepted.
     */
    public final void reportAvatar(final int id) {
        AsyncServiceFactory.createAsyncService(AllianceDescriptionAsyncService.class, new AbstractAsyncServiceCallback(listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(E entity) {
                if (callback != null) {
                    int tabIndex = 1;
                    Bundle arguments = new Bundle();
                    arguments.putInt("arg_selected_tab", tabIndex);
                    ViewRequest viewRequest = new ViewRequest<>(AllianceTabsView.class, entity, arguments);
                    callback.onResult(viewRequest);
                }
            }
        }).reportAvatar(id);
    }

    /**
     * Mirrors reportAvatar but calls reportDescription on the service. Both land on tab 1 of
     * AllianceTabsView, so a change to that index should be made in both methods.
     */
    public final void reportDescription(final int id) {
        AsyncServiceFactory.createAsyncService(AllianceDescriptionAsyncService.class, new AbstractAsyncServiceCallback(listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(E entity) {
                if (callback != null) {
                    int tabIndex = 1;
                    Bundle arguments = new Bundle();
                    arguments.putInt("arg_selected_tab", tabIndex);
                    ViewRequest viewRequest = new ViewRequest<>(AllianceTabsView.class, entity, arguments);
                    callback.onResult(viewRequest);
                }
            }
        }).reportDescription(id);
    }

    /**
     * allianceId is passed to the set-standing service as given. The reply must be a
     * SetStandingEntity, which becomes the entity of a SetStandingView request.
     */
    public final void loadStanding(int allianceId) {
        AsyncServiceFactory.createAsyncService(SetStandingAsyncService.class, new AbstractAsyncServiceCallback(listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(E entity) {
                if (callback != null) {
                    ViewRequest viewRequest = new ViewRequest<>(SetStandingView.class, (SetStandingEntity) entity);
                    callback.onResult(viewRequest);
                }
            }
        }).load(allianceId);
    }
}
