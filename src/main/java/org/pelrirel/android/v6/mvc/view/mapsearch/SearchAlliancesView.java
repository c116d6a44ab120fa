/*
 * Lets the user search alliances and acts on the chosen one according to the screen that opened
 * the search. searchPlayers2 starts the alliance search and copies the view's params into
 * resultArgs. A click on a result adds the alliance's id and name, then uses the
 * search_alliances_from value to load its ranking, move to attack step 2 or load a standing
 * change. onResult reloads the list after a standing change returns.
 */
package org.pelrirel.android.v6.mvc.view.mapsearch;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.dispatch.SetStandingCallback;
import org.pelrirel.android.v6.mvc.controller.dispatch.SearchAlliancesCallback;
import org.pelrirel.android.v6.mvc.controller.dispatch.RankingAlliancesCallback;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.SetStandingAsyncService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchPlayersAndAlliancesService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersAlliancesView;

public class SearchAlliancesView extends MapSearchPlayersAlliancesView {
    private Bundle resultArgs;

    @Override
    public final void searchPlayers2(String query) {
        AsyncServiceFactory.createAsyncService(MapSearchPlayersAndAlliancesService.class,
                new SearchAlliancesCallback(controller, controller.listener)).searchAllaices(query);
        if (params != null) {
            // The copy keeps the caller's keys, including search_alliances_from, which onItemClick
            // reads later. Without params the args stay null until the first click creates an
            // empty bundle.
            resultArgs = (Bundle) params.clone();
        }
    }

    public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
        Serializable serializable = (Serializable) parent.getItemAtPosition(position);
        if (serializable instanceof MapSearchPlayersAndAlliancesEntity.AlliancesItem) {
            MapSearchPlayersAndAlliancesEntity.AlliancesItem allianceItem = (MapSearchPlayersAndAlliancesEntity.AlliancesItem)serializable;
            final int id = allianceItem.id;
            final String name = allianceItem.name;
            if (resultArgs == null) {
                resultArgs = new Bundle();
            }
            // The alliance id and name go under the PLAYER_ID and PLAYER_NAME keys, the same keys
            // the player search below uses.
            resultArgs.putInt("PLAYER_ID", id);
            resultArgs.putString("PLAYER_NAME", name);
            // screen that opened the alliance search
            int from = resultArgs.getInt("search_alliances_from");
            // getInt gives 0 when the key is absent, so a bundle without it matches no branch and
            // the click only records the id and name.
            if (1 == from) {
                AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new RankingAlliancesCallback(controller, controller.listener)).loadAlliance(name);
            }
            if (2 == from) {
                resultArgs.putInt("attack_holding_type", 22);
                controller.startAttackStep2(resultArgs);
            }
            if (3 == from) {
                // This branch hands the standing callback the view's params, not resultArgs.
                AsyncServiceFactory.createAsyncService(SetStandingAsyncService.class, new SetStandingCallback(controller, controller.listener, params)).load(id);
            }
        }
    }

    @Override
    public final void onResult(Bundle result) {
        super.onResult(result);
        // Only a result from the standing flow (3) re-enables the root view and reloads the search
        // data.
        if (result.containsKey("search_alliances_from")) {
            int from = result.getInt("search_alliances_from");
            if (3 == from) {
                enableRootView();
                super.reloadData();
            }
        }
    }
}
