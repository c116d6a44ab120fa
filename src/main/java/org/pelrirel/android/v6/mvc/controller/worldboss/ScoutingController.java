package org.pelrirel.android.v6.mvc.controller.worldboss;

import android.os.Bundle;

import java.util.ArrayList;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.entity.worldboss.ScoutingAttackEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.service.worldboss.WorldBossAsyncService;
import org.pelrirel.android.v6.mvc.view.itemdialog.HotOffersView;

public final class ScoutingController extends BaseController {


    /**
     * Shows HotOffersView with the result of the ImperialItemsAsyncService hot offers request.
     */
    @Override
    public final void loadHotOffers2() {
        AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class, new AsyncServiceCallbackForView(
                listener, HotOffersView.class)).loadHotOffers();
    }

    /**
     * Sends scouts to the tower and forwards the result through updateCallback. is_finish_now
     * carries the in flag so the receiver can tell the two kinds of send apart.
     */
    public final void sendScouts(boolean in, final int states, int[] intents) {
        AsyncServiceFactory.createAsyncService(WorldBossAsyncService.class,
                new AbstractAsyncServiceCallback(listener) {

                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        // When updateCallback is null, the result is dropped.
                        if (updateCallback != null) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("is_finish_now", in);
                            updateCallback.onResult(result, bundle);
                        }
                    }
                }).sendScoutsToTower(in, states, intents);
    }

    /**
     * Loads the tower's scouting screen and opens ScoutingAttackFragment with the given arguments.
     */
    public final void loadScoutingAttack(Bundle bundle) {
        AsyncServiceFactory.createAsyncService(WorldBossAsyncService.class,
                new ScoutingController$1(this, listener, bundle)).loadScoutingAttack();
    }

    /**
     * Buys an item at once and reopens the scouting screen with the updated items and diamonds.
     */
    public final void fastBuy(int type, int count, int quantity, ArrayList<Integer> itemTypes,
            ScoutingAttackEntity entity, Bundle bundle) {
        AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
                new ScoutingController$2(this, listener, entity, bundle)).fastBuy(type, count, quantity, itemTypes);
    }

    /**
     * Opens the personal missions list, where the sent scouts show up.
     */
    public final void loadPersonalMissions(Bundle bundle) {
        AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
                new ScoutingController$3(this, listener, bundle)).loadPersonalMissions();
    }
}
