/*
 * Lets the user search players and routes a chosen player to one of eight flows, picked by the
 * arg_from value the view was opened with: reload with the player chosen, buying for a friend,
 * ranking details, espionage, attack step 2, a private conversation, marriage and a league lookup.
 * onViewReady copies params and the mode and registers the view as the controller's update
 * callback. onResult(Object, Bundle) then handles the marriage check, the marriage request and the
 * spy check. Marriage pairs a person from the incoming args with the clicked player, and ends in
 * marryPerson either directly or after a confirmation dialog.
 */
package org.pelrirel.android.v6.mvc.view.mapsearch;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.dispatch.ActionController;
import org.pelrirel.android.v6.mvc.controller.dispatch.PrivateConversationCallback;
import org.pelrirel.android.v6.mvc.controller.dispatch.SearchPlayersCallback;
import org.pelrirel.android.v6.mvc.controller.dispatch.PremiumBuyDiamondsCallback;
import org.pelrirel.android.v6.mvc.controller.dispatch.FamilyTreeCallback;
import org.pelrirel.android.v6.mvc.controller.dispatch.UpdateForwardCallback;
import org.pelrirel.android.v6.mvc.controller.dispatch.RankingPlayersSearchCallback;
import org.pelrirel.android.v6.mvc.controller.dispatch.BundleUpdateForwardCallback;
import org.pelrirel.android.v6.mvc.controller.dispatch.SendSpiesCallback;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.marriages.CheckForAppropriatePersonEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.marriages.MarryAbroadEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageTabAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.MarryAsyncService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchPlayersAndAlliancesService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumBuyDiamondsAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersAlliancesView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingLeagueFragment;
import org.kingdomsonline.android.cafebazaar.R;

public class SearchPlayersView extends MapSearchPlayersAlliancesView implements HoldingController.Callback {
    /**
     * Copy of the params the view was opened with, later extended with the chosen player. It is
     * null when no params were given, until the first click creates it.
     */
    private Bundle currentResultArgs;
    /**
     * Flow selector read from arg_from. It stays 0 without params, so clicks then only record the
     * player.
     */
    private int currentFrom = 0;

    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
        if (params != null) {
            currentResultArgs = (Bundle) params.clone();
            currentFrom = params.getInt("arg_from");
        }
        // Registers this view, a HoldingController.Callback, as the controller's update callback.
        controller.updateCallback = this;
    }

    @Override
    public final void refreshContent() {
        super.refreshContent();
    }

    @Override
    public final void searchPlayers2(String query) {
        AsyncServiceFactory.createAsyncService(MapSearchPlayersAndAlliancesService.class,
                new SearchPlayersCallback(controller, controller.listener)).searchPlayers(query);
    }

    public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
        Serializable serializable = (Serializable) parent.getItemAtPosition(position);
        if (serializable instanceof MapSearchPlayersAndAlliancesEntity.UsersItem) {
            MapSearchPlayersAndAlliancesEntity.UsersItem usersItem = (MapSearchPlayersAndAlliancesEntity.UsersItem) serializable;
            final int id = usersItem.id;
            final String name = usersItem.name;
            if (currentResultArgs == null) {
                currentResultArgs = new Bundle();
            }
            // Both keys go into the stored args before any branch, so getViewArguments and
            // startAttackStep2 see the clicked player.
            currentResultArgs.putInt("PLAYER_ID", id);
            currentResultArgs.putString("PLAYER_NAME", name);
            if (1 == currentFrom) {
                // In mode 1, getViewArguments below hands back these args with the player added.
                reloadData();
            }

            if (2 == currentFrom) {
                // buy for friend
                AsyncServiceFactory.createAsyncService(PremiumBuyDiamondsAsyncService.class, new PremiumBuyDiamondsCallback(controller, controller.listener, currentResultArgs))
                        .loadForFiend(PelriRelV6App.isAutoRefreshEnabled(), id, ReleaseConfigurations.currentStore.paymentProviderId);
            }
            if (4 == currentFrom) {
                // load ranking player details
                AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new RankingPlayersSearchCallback(controller, controller.listener)).loadUser(name);
            }
            if (5 == currentFrom) {
                // redirect to send spies
                Bundle bundle = new Bundle();
                // The clicked player's id travels as personId. The SearchPlayerEntity branch of
                // onResult needs that key and throws without it.
                bundle.putInt("personId", id);
                AsyncServiceFactory.createAsyncService(EspionageTabAsyncService.class, new BundleUpdateForwardCallback(controller, controller.listener, bundle))
                        .checkCanSpyPlayer(name);
            }

            if (6 == currentFrom) {
                controller.startAttackStep2(currentResultArgs);
            }
            if (7 == currentFrom) {
                AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class, new PrivateConversationCallback(controller, controller.listener, id, name)).openPrivateMessageThread(id, 1);
            }
            if (3 == currentFrom) {
                // personId and userName come from the incoming args, not from the clicked player,
                // whose id goes in as playerId. marryPerson later needs both ids.
                int personId = currentResultArgs.getInt("personId");
                String title = currentResultArgs.getString("userName");

                Bundle bundle = new Bundle();
                bundle.putInt("personId", personId);
                bundle.putInt("playerId", id);
                bundle.putString("userName", title);

                AsyncServiceFactory.createAsyncService(MarryAsyncService.class, new UpdateForwardCallback(controller, controller.listener, bundle))
                        .checkForAppropriateMember(id, personId);
            }
            // params is replaced, not extended, so after this the reload sees only the target
            // player name in it.
            if (8 == currentFrom) {
                enableRootView();
                params = new Bundle();
                params.putString(RankingLeagueFragment.TARGET_PLAYER_NAME_KEY, name);
                reloadData();
            }

        }
    }

    @Override
    public final Bundle getViewArguments() {
        // currentFrom is 1 only when params existed, so currentResultArgs is set here. Removing
        // arg_from changes the stored bundle too, so later calls also lack it.
        if (currentFrom == 1) {
            currentResultArgs.remove("arg_from");
            return currentResultArgs;
        }
        return super.getViewArguments();
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onResult(Object data, Bundle inParams) {
        hideLoadingIndicator();
        // data must be a BaseEntity, or the cast throws before any message is shown.
        BaseEntity entity = (BaseEntity) data;
        showEntityMessages(entity);
        // Any message of these types ends handling once the messages are shown, so no flow
        // continues.
        if (hasMessageOfType(entity, new int[]{3, 5, 6, 7, 9})) {
            return;
        }

        if (data instanceof CheckForAppropriatePersonEntity) {
            // With a suitable member the marriage goes ahead at once. Otherwise a dialog naming
            // the person asks first, and onDialogConfirmed then reads the ids from the dialog's
            // extras.
            if (((CheckForAppropriatePersonEntity) data).hasAppropriateMember) {
                marryPerson(inParams);
            } else {
                String message = String.format(getStringSafely(R.string.msg_great_people_no_suitable_candiate), inParams.getString("userName"));
                showConfirmationDialog(message, inParams);
            }
        } else if (data instanceof MarryAbroadEntity) {
            if (((MarryAbroadEntity) data).isSuccessfullySent) {
                // reload the family tree
                Bundle bundle = new Bundle();
                // A successful marriage request reloads the family tree, with closeEmperorView set
                // in the callback's bundle.
                bundle.putBoolean("closeEmperorView", true);
                AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class, new FamilyTreeCallback(controller, controller.listener, bundle)).loadFamilyTree();
            }
        } else if (data instanceof SearchPlayerEntity) {
            if (inParams == null || !inParams.containsKey("personId")) {
                throw new IllegalArgumentException("Param is missing");
            }
            int personId = inParams.getInt("personId");
            AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class, new SendSpiesCallback(controller, controller.listener)).loadSendSpies(personId);
        }
    }

    @Override
    public final void onResult(Bundle result) {
        super.onResult(result);
        if (result != null) {
            // Removing the key means the same bundle cannot trigger a second reload.
            if (result.containsKey("skip_view")) {
                result.remove("skip_view");
                super.reloadData();
            }
        }
    }

    @Override
    public final void onDialogConfirmed(ButtonDialog dialog) {
        marryPerson(dialog.getExtras());
    }

    private void marryPerson(Bundle bundle) {
        // Both ids must be present, since getInt would otherwise yield 0 for a missing key;
        // instead the call throws.
        if (bundle == null || !bundle.containsKey("playerId") || !bundle.containsKey("personId")) {
            throw new IllegalArgumentException("Missing param");
        }
        int playerId = bundle.getInt("playerId");
        int personId = bundle.getInt("personId");
        controller.marryAbroad(playerId, personId);
    }
}
