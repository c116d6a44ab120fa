/*
 * Starts two server actions and routes their answers back to the caller. marryAbroad passes the
 * player and general ids to a MarryAsyncService and forwards whatever entity returns to
 * updateCallback, with no bundle. startAttackStep2 reads the attack setup from a Bundle and turns
 * the parallel unit-type and unit-count arrays into AttackerArmy objects. It then asks
 * AttackStep2AsyncService to load the second attack step. That result is wrapped in a ViewRequest
 * for AttackStep2View that carries the same bundle. Both methods return at once, and results
 * arrive later through callbacks built on the inherited listener.
 */
package org.pelrirel.android.v6.mvc.controller.dispatch;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackStep2Entity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackStep2AsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.MarryAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackStep2View;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackerArmy;

public final class ActionController extends BaseController {

	public final void marryAbroad(int playerId, int generalId) {
        MarryAsyncService service = AsyncServiceFactory
                .createAsyncService(MarryAsyncService.class,
                        new AbstractAsyncServiceCallback(listener) {

                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E entity) {
                                // The check runs when the result arrives, not when marryAbroad is
                                // called, so a callback set afterwards still receives the entity;
                                // when it is null the result is dropped.
                                if (updateCallback != null) {
                                    updateCallback.onResult(entity, null);
                                }
                            }

                        });
        service.marryAbrod(playerId, generalId);
	}

	public final void startAttackStep2(Bundle bundle) {
        // All five keys must be present, or the method returns without contacting the service;
        // attack_holding_type is the only optional key.
        if (!bundle.containsKey("PLAYER_ID")
                || !bundle.containsKey("attack_general_id")
                || !bundle.containsKey("attack_from_global_map")
                || !bundle.containsKey("selected_units_army_type")
                || !bundle.containsKey("selected_units_army_count"))
            return;
        int playerId = bundle.getInt("PLAYER_ID");
        int generalId = bundle.getInt("attack_general_id");
        boolean fromGlobalMap = bundle.getBoolean("attack_from_global_map");
        // The holding type defaults to 1 when the bundle has no attack_holding_type.
        int holdingType = 1;
        if (bundle.containsKey("attack_holding_type")) {
            holdingType = bundle.getInt("attack_holding_type");
        }
        String[] types = bundle.getStringArray("selected_units_army_type");
        int[] counts = bundle.getIntArray("selected_units_army_count");
        // The array is sized from counts; for example, two types with counts {5, 3} give two
        // AttackerArmy entries with counts 5 and 3.
        AttackerArmy[] armyArray = new AttackerArmy[counts.length];
        // Unit types and counts are parallel arrays; nothing is sent if they do not pair up.
        if (types.length == counts.length) {
            for (int i = 0; i < armyArray.length; ++i) {
                int count = counts[i];
                String type = types[i];
                AttackerArmy army = new AttackerArmy();
                army.count = count;
                army.type = type;
                armyArray[i] = army;
            }
            AttackStep2AsyncService asyncService = AsyncServiceFactory
                    .createAsyncService(AttackStep2AsyncService.class,
                            new AbstractAsyncServiceCallback(listener) {
                                @Override
                                public <E extends Serializable> void onServiceResult(
                                        E entity) {
                                    // The original bundle goes on to the view, so AttackStep2View
                                    // sees the same keys that started the request.
                                    if (callback != null) {
                                        ViewRequest<AttackStep2Entity> viewRequest = new ViewRequest<AttackStep2Entity>(
                                                AttackStep2View.class,
                                                (AttackStep2Entity) entity,
                                                bundle
                                        );
                                        callback.onResult(viewRequest);
                                    }
                                }
                            }
                    );
            // holdingType is passed before fromGlobalMap here, the reverse of the order in which
            // they were read.
            asyncService.loadAttackStep2(playerId, generalId,holdingType,  fromGlobalMap, armyArray);
        }
	}
}
