/*
 * Runs each annex step as an asynchronous service call and, once the result arrives, hands a
 * request for the matching view to the inherited callback. Each public method builds its own
 * anonymous callback that captures a bundle, either the caller's or one it builds, and casts the
 * result to the entity type that view expects. The steps cover reading terrain bonuses, an annex
 * summary and the available annex actions, then performing an NPC or vassal annex or starting an
 * annex by attack. A result that arrives while the inherited callback is null is dropped.
 */
package org.pelrirel.android.v6.mvc.controller.annex;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexCityEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexModifiersEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexProvinceEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.map.annex.AnnexProvinceService;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.map.annex2.AnnexCityView;
import org.pelrirel.android.v6.mvc.view.map.annex2.AnnexModifiersView;
import org.pelrirel.android.v6.mvc.view.map.annex2.AnnexProvinceView;

public final class AnnexController extends BaseController {
    /**
     * Loads the terrain bonuses for tile x, y for the given rally point and shows them in the
     * modifiers view, with the caller's bundle as the view arguments.
     */
    public final void showTerrainBonuses(int x, int y, int rallypointGameId, Bundle bundle) {
        AnnexProvinceService annexLoadService = AsyncServiceFactory.getAnnexLoadService(
                new AbstractAsyncServiceCallback(listener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        if (callback != null) {
                            ViewRequest viewRequest = new ViewRequest(AnnexModifiersView.class, (AnnexModifiersEntity) entity, bundle);
                            callback.onResult(viewRequest);
                        }
                    }
                }
        );
        annexLoadService.loadTerrainsBonuses(x, y, rallypointGameId);
    }

    /**
     * Loads the annex summary for the tile at x, y with the chosen modifier and terrain. The
     * caller's bundle is reused as view arguments, so keys from earlier screens carry over.
     */
    public final void showAnnexResume(int x, int y, int modifierId, int terrainId, Bundle bundle) {
        AnnexProvinceService annexLoadService = AsyncServiceFactory.getAnnexLoadService(
                new AbstractAsyncServiceCallback(listener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        if (callback != null) {
                            ViewRequest viewRequest = new ViewRequest(AnnexProvinceView.class, (AnnexProvinceEntity) entity, bundle);
                            callback.onResult(viewRequest);
                        }
                    }
                }
        );
        annexLoadService.loadAnnexResume(x, y, modifierId, terrainId);
    }

    /**
     * The bundle must carry holdingType. It picks which service call runs and also becomes the
     * view arguments. Bundle.getInt gives 0 for a missing key, which takes the vassal branch.
     */
    public final void showAnnexActions(int x, int y, Bundle bundle) {
        AnnexProvinceService annexLoadService = AsyncServiceFactory.getAnnexLoadService(
                new AbstractAsyncServiceCallback(listener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        if (callback != null) {
                            ViewRequest viewRequest = new ViewRequest(AnnexCityView.class, (AnnexCityEntity) entity, bundle);
                            callback.onResult(viewRequest);
                        }
                    }
                }
        );
        // Holding type 7 is annexed through the NPC actions, every other one through the vassal actions
        if (bundle.getInt("holdingType") == 7) {
            annexLoadService.loadAnnexNPCActions(x, y);
        } else {
            annexLoadService.loadAnnexVassalActions(x, y);
        }
    }

//region ANNEX NPC
    public final void annexNpc(int rid, int boostType, int boostGroup, int mod1, int mod2, Bundle bundle) {
        // Performs the NPC annex with the chosen boosts and modifiers; the resulting message is
        // shown on the global map with the caller's bundle.
        AnnexProvinceService annexLoadService = AsyncServiceFactory.getAnnexLoadService(new AbstractAsyncServiceCallback(listener) {

            @Override
            public <E extends Serializable> void onServiceResult(E entity) {
                if (callback != null) {
                    ViewRequest viewRequest = new ViewRequest(GlobalMapView.class, (MessageEntity) entity, bundle);
                    // Only the NPC annex sets clearStack on its global map request; the vassal
                    // annex below leaves it unset.
                    viewRequest.clearStack = true;
                    callback.onResult(viewRequest);
                }
            }
        });
        annexLoadService.annexNPC(rid, boostType, boostGroup, mod1, mod2);
    }
    //endregion

    //region ANNEX VASSAL
    public final void annexVassal2(int rid, int boostType, int boostGroup, int mod1, int mod2, Bundle bundle) {
        // Vassal counterpart of annexNpc: same arguments and the same global map result view, but
        // clearStack is not set on the request.
        AnnexProvinceService annexLoadService = AsyncServiceFactory.getAnnexLoadService(new AbstractAsyncServiceCallback(listener) {

            @Override
            public <E extends Serializable> void onServiceResult(E entity) {
                if (callback != null) {
                    ViewRequest viewRequest = new ViewRequest(GlobalMapView.class, (MessageEntity) entity, bundle);
                    callback.onResult(viewRequest);
                }
            }
        });
        annexLoadService.annexVassal(rid, boostType, boostGroup, mod1, mod2);
    }
    //endregion

    //region ATTACK ANNEX
    public final void annexWithAttack2(String rallypid, int rallypType, int unit1, int unit2, int mod1, int mod2, int mod3) {
        // Final because the anonymous callback below captures it and later passes it to the attack
        // view as arguments.
        final Bundle bundle = new Bundle();
        bundle.putBoolean("turn_into_vassal_attack_annex", true);
        bundle.putInt("attack_holding_type", rallypType);
        bundle.putString("attack_target_id", rallypid);
        bundle.putBoolean("attack_from_global_map", true);
        // Holding type 6 gets attack type 4, and type 7 gets attack type 1 plus the NPC annex
        // flag. Any other type leaves attack_type unset; for example, type 21 carries only the
        // target id, the type and the annex and map flags.
        if (rallypType == 6) {
            bundle.putInt("attack_type", 4);
        } else if (rallypType == 7) {
            bundle.putInt("attack_type", 1);
            bundle.putBoolean("with_ATTACK_TYPE_ANNEX_NPC", true);
        }

        AttackAsyncService attackAsyncService = AsyncServiceFactory.createAsyncService(AttackAsyncService.class, new AbstractAsyncServiceCallback(
                listener) {

            @Override
            public <E extends Serializable> void onServiceResult(E entity) {
                if (callback != null) {
                    ViewRequest viewRequest = new ViewRequest(AttackView.class, (AttackEntity) entity, bundle);
                    callback.onResult(viewRequest);
                }
            }
        });
        // rallypType goes to the service as well as into the bundle, while rallypid goes only into
        // the bundle.
        attackAsyncService.annexWithAttack(unit1, unit2, mod1, mod2, mod3, rallypType);
    }
    //endregion
}
