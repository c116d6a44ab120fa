/*
 * Handles the world boss tower scouting screens. Each public method starts one async service call
 * and gives it a callback. Hot offers, scouting attack data and personal missions open their
 * views, while sending scouts reports back through updateCallback together with the is_finish_now
 * flag. Fast buying merges the purchase result into an existing ScoutingAttackEntity before
 * reopening ScoutingAttackFragment. The Bundle passed to the load and buy methods is carried
 * through unchanged as the view's arguments.
 */
package org.pelrirel.android.v6.mvc.controller.worldboss;

import android.os.Bundle;

import java.util.ArrayList;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.entity.worldboss.ScoutingAttackEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.service.worldboss.WorldBossAsyncService;
import org.pelrirel.android.v6.mvc.view.itemdialog.HotOffersView;
import org.pelrirel.android.v6.mvc.view.missions.MissionsFragment;
import org.pelrirel.android.v6.mvc.view.worldboss.ScoutingAttackFragment;

public final class ScoutingController extends BaseController {


    @Override
    public final void loadHotOffers2() {
        AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class, new AsyncServiceCallbackForView(
                listener, HotOffersView.class)).loadHotOffers();
    }

    /**
     * in is sent to the service and also echoed back to updateCallback under is_finish_now, so the
     * receiver knows which kind of send the result belongs to. states and intents go to the
     * service only.
     */
    public final void sendScouts(boolean in, final int states, int[] intents) {
        AsyncServiceFactory.createAsyncService(WorldBossAsyncService.class,
                new AbstractAsyncServiceCallback(listener) {

                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        // Results go to updateCallback, not the view callback. When no
                        // updateCallback is set, the result is dropped and no Bundle is built.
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
        // The bundle waits in ScoutingAttackCallback until the response arrives, then becomes the
        // fragment's arguments.
        AsyncServiceFactory.createAsyncService(WorldBossAsyncService.class,
                new ScoutingAttackCallback(this, listener, bundle)).loadScoutingAttack();
    }

    /**
     * Buys an item at once and reopens the scouting screen with the updated items and diamonds.
     */
    public final void fastBuy(int type, int count, int quantity, ArrayList<Integer> itemTypes,
            ScoutingAttackEntity entity, Bundle bundle) {
        // entity is the screen's current data. FastBuyCallback patches it rather than loading the
        // screen again, so fields the purchase result does not cover keep their values.
        AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
                new FastBuyCallback(this, listener, entity, bundle)).fastBuy(type, count, quantity, itemTypes);
    }

    /**
     * Opens the personal missions list, where the sent scouts show up.
     */
    public final void loadPersonalMissions(Bundle bundle) {
        AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
                new PersonalMissionsCallback(this, listener, bundle)).loadPersonalMissions();
    }

    /**
     * Pairs the loaded ScoutingAttackEntity with the caller's bundle to build the
     * ScoutingAttackFragment request.
     */
    public static final class ScoutingAttackCallback extends AbstractAsyncServiceCallback {

    	public ScoutingAttackCallback(ScoutingController scoutingController, Controller.ControllerListener controllerListener, Bundle bundle) {
    		super(controllerListener);
    		this.controller = scoutingController;
    		this.bundle = bundle;
    	}

    	@Override
    	public final <E extends Serializable> void onServiceResult(E result) {
    		if (callback != null) {
    			// A result of any type other than ScoutingAttackEntity throws ClassCastException
    			// at this cast.
    			ViewRequest<?> request = new ViewRequest<>(ScoutingAttackFragment.class,
    					(ScoutingAttackEntity) result, bundle);
    			callback.onResult(request);
    		}
    	}


    	final ScoutingController controller;
    	final Bundle bundle;
    }

    public static final class FastBuyCallback extends AbstractAsyncServiceCallback {

    	public FastBuyCallback(ScoutingController scoutingController, Controller.ControllerListener controllerListener, ScoutingAttackEntity scoutingEntity, Bundle bundle) {
    		super(controllerListener);
    		this.controller = scoutingController;
    		this.attackEntity = scoutingEntity;
    		this.extras = bundle;
    	}

    	@Override
    	public final <E extends Serializable> void onServiceResult(E result) {
    		if (callback != null) {
    			// The cast requires an ImperialItemsBaseEntity result, and only its messages,
    			// items and diamonds are copied below.
    			ImperialItemsBaseEntity itemsEntity = (ImperialItemsBaseEntity) result;
    			// The fields are written onto the saved entity object, so any other holder of that
    			// object also sees the new values.
    			attackEntity.messages = itemsEntity.messages;
    			attackEntity.ioItems = itemsEntity.imperialItems;
    			attackEntity.availableDiamonds = itemsEntity.availableDiamonds;
    			// The extras bundle from the fastBuy call is reused, so the reopened fragment gets
    			// the same arguments as before.
    			ViewRequest<?> request = new ViewRequest<>(ScoutingAttackFragment.class, attackEntity, extras);
    			callback.onResult(request);
    		}
    	}

    	final ScoutingController controller;
    	final ScoutingAttackEntity attackEntity;
    	final Bundle extras;
    }

    /**
     * Opens MissionsFragment with the raw result and the caller's bundle without reading or
     * casting the result.
     */
    public static final class PersonalMissionsCallback extends AbstractAsyncServiceCallback {

        public PersonalMissionsCallback(ScoutingController scoutingController, Controller.ControllerListener controllerListener, Bundle bundle) {
            super(controllerListener);
            this.controller = scoutingController;
            this.bundle = bundle;
        }


        @Override
        public final <E extends Serializable> void onServiceResult(E result) {
            if (callback != null) {
                ViewRequest<?> request = new ViewRequest<>(MissionsFragment.class, result, bundle);
                callback.onResult(request);
            }
        }

        final ScoutingController controller;
        final Bundle bundle;
    }
}
