/*
 * Opens the game's screens by turning each request into a ViewRequest, which names a view class
 * and carries its entity and optional Bundle arguments. Most methods build an
 * AbstractAsyncServiceCallback, ask AsyncServiceFactory for a service of the right type, and start
 * a load. When the service answers, the callback usually casts the entity and passes the
 * ViewRequest on to callback, dropping it if callback is null. openRanking, openVillage and
 * openOther skip the service and hand their request straight to listener. openAlliance2 instead
 * sends the raw entity and a Bundle to updateCallback, and both vacation methods share the
 * VacationCallback class.
 */
package org.pelrirel.android.v6.mvc.controller.login;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.help.HelpHomeEntity;
import org.pelrirel.android.v6.mvc.entity.login.EndRealmEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.InfluenceCastlesEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingHomeEntity;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.calendar.CalendarService;
import org.pelrirel.android.v6.mvc.service.chooseRealm.ChooseRealmAsyncService;
import org.pelrirel.android.v6.mvc.service.help.HelpAsyncService;
import org.pelrirel.android.v6.mvc.service.login.EndRealmAsyncService;
import org.pelrirel.android.v6.mvc.service.map.alliance.possessions.InfluenceCastlesAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.SettingsAsyncService;
import org.pelrirel.android.v6.mvc.view.realminfo.RealmInfoFragment;
import org.pelrirel.android.v6.mvc.view.chooserealm.ChooseRealmView;
import org.pelrirel.android.v6.mvc.view.help.HelpHomeView;
import org.pelrirel.android.v6.mvc.view.login.EndRealmView;
import org.pelrirel.android.v6.mvc.view.map.possessions.AllianceCastlesView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingMenuFragment;
import org.pelrirel.android.v6.mvc.view.settings.SettingsView;
import org.pelrirel.android.v6.mvc.view.village.VillageMenuView;
import org.pelrirel.android.v6.mvc.view.login.vacation.VacationView2;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.mvc.view.premium.VaultView;
import org.pelrirel.android.v6.mvc.entity.premium.VaultEntity;

public final class ScreenController extends BaseController {

    /**
     * The entity is cast to SettingsEntity, so a service answer of another type throws
     * ClassCastException inside the callback, while a null entity passes the cast and reaches
     * SettingsView as null.
     */
    public final void loadSettings() {
        AbstractAsyncServiceCallback abstractAsyncServiceCallback = new AbstractAsyncServiceCallback(listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(E entity) {
                if (callback != null) {
                    ViewRequest<?> request = new ViewRequest(SettingsView.class,
                            (SettingsEntity) entity);
                    callback.onResult(request);
                }
            }
        };
        AsyncServiceFactory.createAsyncService(SettingsAsyncService.class, abstractAsyncServiceCallback).load();
    }

    /**
     * args is final so the anonymous callback can capture it; it goes unchanged to
     * AllianceCastlesView next to the loaded entity, while the service load itself takes no
     * arguments.
     */
    public final void openInfluenceCastles(final Bundle args) {
        AbstractAsyncServiceCallback abstractAsyncServiceCallback = new AbstractAsyncServiceCallback(listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(E entity) {
                if (callback != null) {
                    ViewRequest<?> request = new ViewRequest(AllianceCastlesView.class,
                            (InfluenceCastlesEntity) entity, args);
                    callback.onResult(request);
                }
            }
        };
        AsyncServiceFactory.createAsyncService(InfluenceCastlesAsyncService.class, abstractAsyncServiceCallback).load();
    }

    /**
     * code only selects what the service loads, and EndRealmView receives just the entity, without
     * code.
     */
    public final void loadEndRealm(int code) {
        AbstractAsyncServiceCallback abstractAsyncServiceCallback = new AbstractAsyncServiceCallback(listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(E entity) {
                if (callback != null) {
                    ViewRequest<?> request = new ViewRequest(EndRealmView.class,
                            (EndRealmEntity) entity);
                    callback.onResult(request);
                }
            }
        };
        AsyncServiceFactory.createAsyncService(EndRealmAsyncService.class, abstractAsyncServiceCallback).load(code);
    }

    public final void loadProfile() {
        AbstractAsyncServiceCallback abstractAsyncServiceCallback = new AbstractAsyncServiceCallback(listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(E entity) {
                // Unlike the other loaders, a null entity is dropped here, and the entity reaches
                // ProfileView uncast, so any Serializable type is accepted.
                if (callback != null && entity != null) {
                    Bundle bundle = new Bundle();
                    // The flag is always true here, since this path only ever requests
                    // loadMyProfile.
                    bundle.putBoolean("is_own_profile", true);

                    ViewRequest<?> request = new ViewRequest(org.pelrirel.android.v6.mvc.view.profile.ProfileView.class,
                            entity, bundle);
                    callback.onResult(request);
                }
            }
        };
        AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, abstractAsyncServiceCallback).loadMyProfile();
    }

    /**
     * No service is called: an empty RankingHomeEntity is created here and the request reaches
     * listener synchronously, before this method returns.
     */
    public final void openRanking() {
        RankingHomeEntity entity = new RankingHomeEntity();
        ViewRequest<?> request = new ViewRequest(RankingMenuFragment.class, entity);
        listener.onResult(request);
    }

    public final void openMessages() {
        AbstractAsyncServiceCallback abstractAsyncServiceCallback = new AbstractAsyncServiceCallback(listener) {
            // Same shape as loadSettings, with the entity cast to MessagesHomeViewEntity for
            // MessagesHomeView.
            @Override
            public final <E extends Serializable> void onServiceResult(E entity) {
                if (callback != null) {
                    ViewRequest<?> request = new ViewRequest(org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView.class,
                            (MessagesHomeViewEntity) entity);
                    callback.onResult(request);
                }
            }
        };
        AsyncServiceFactory.createAsyncService(MessagesHomeAsyncService.class, abstractAsyncServiceCallback).load();
    }

    /**
     * No ViewRequest is built: the entity and a Bundle holding the same allianceId that was sent
     * to openAlliance go to updateCallback, whatever the state of callback.
     */
    public final void openAlliance2(final int allianceId) {
        AbstractAsyncServiceCallback abstractAsyncServiceCallback = new AbstractAsyncServiceCallback(listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(E entity) {
                Bundle args = new Bundle();
                args.putInt("allianceId", allianceId);
                updateCallback.onResult(entity, args);
            }
        };
        AsyncServiceFactory.createAsyncService(RankingAsyncService.class, abstractAsyncServiceCallback).openAlliance(allianceId);
    }

    /**
     * loginParams goes only to ChooseRealmAsyncService.load, and extras only to ChooseRealmView
     * alongside the loaded entity.
     */
    public final void loadChooseRealm(final Bundle extras, Map<String, Map<String, String>> loginParams) {
        AbstractAsyncServiceCallback abstractAsyncServiceCallback = new AbstractAsyncServiceCallback(listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(E entity) {
                if (callback != null) {
                    ViewRequest<?> request = new ViewRequest(ChooseRealmView.class,
                            (ChooseRealmEntity) entity, extras);
                    callback.onResult(request);
                }
            }
        };
        AsyncServiceFactory.createAsyncService(ChooseRealmAsyncService.class, abstractAsyncServiceCallback).load(loginParams);
    }

    /**
     * Same shape as loadSettings, with the entity cast to HelpHomeEntity and a null callback
     * dropping the result.
     */
    public final void loadHelp() {
        AbstractAsyncServiceCallback abstractAsyncServiceCallback = new AbstractAsyncServiceCallback(listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(E entity) {
                if (callback != null) {
                    ViewRequest<?> request = new ViewRequest(HelpHomeView.class,
                            (HelpHomeEntity) entity);
                    callback.onResult(request);
                }
            }
        };
        AsyncServiceFactory.createAsyncService(HelpAsyncService.class, abstractAsyncServiceCallback).load();
    }

    public final void openVillage() {
        Bundle args = new Bundle();
        args.putInt("from_view", 2);
        // The entity is null and no service is called, so the village view gets only the Bundle
        // and the request is delivered before this method returns.
        ViewRequest<?> request = new ViewRequest(org.pelrirel.android.v6.mvc.view.village.VillageFragment.class, null, args);
        // The screens stacked before the village are cleared, so the village opens afresh.
        request.clearStack = true;
        listener.onResult(request);
    }

    public final void openCalendar() {
        AbstractAsyncServiceCallback abstractAsyncServiceCallback = new AbstractAsyncServiceCallback(listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(E entity) {
                if (callback != null) {
                    ViewRequest<?> request = new ViewRequest(RealmInfoFragment.class,
                            entity);
                    callback.onResult(request);
                }
            }
        };
        AsyncServiceFactory.createAsyncService(CalendarService.class, abstractAsyncServiceCallback).loadRealmInfo();
    }


    /**
     * Reloads the vacation-mode village of the current realm and shows it again in VacationView2;
     * once the vacation is over the entity reports success and the view opens the village.
     */
    public final void reload() {
        // A new VacationCallback is made per call, so each answer is cast to VillageEntity and
        // shown in VacationView2, and the app's current page is the only argument.
        AsyncServiceFactory.getVillageAsyncService(new VacationCallback()).loadVacantionMod(PelriRelV6App.getCurrentPage());
    }

    /** Ends vacation mode; the answer is shown like a reload. */
    public final void stopVacationMode() {
        // Takes no arguments and reuses VacationCallback, so this response must also be a
        // VillageEntity or the cast fails.
        AsyncServiceFactory.getVillageAsyncService(new VacationCallback()).stopVacationMode();
    }

    /** Opens the vault (the timed diamonds). */
    public final void openVault() {
        // The callback is written inline and passed straight to the factory, and loadVault starts
        // the request on the returned service.
        AsyncServiceFactory.createAsyncService(PremiumAsyncService.class, new AbstractAsyncServiceCallback(listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(E entity) {
                if (callback != null) {
                    callback.onResult(new ViewRequest<>(VaultView.class, (VaultEntity) entity));
                }
            }
        }).loadVault();
    }

    /** Opens the bar's "Other" menu; change realm already sits in the bar. */
    public final void openOther() {
        Bundle args = new Bundle();
        args.putBoolean("show_change_realm", false);
        // Nothing is loaded: the menu opens with a null entity and the args above, delivered to
        // listener at once.
        listener.onResult(new ViewRequest<>(VillageMenuView.class, null, args));
    }

    /**
     * A non-static inner class, so super(listener) reads the enclosing controller's listener at
     * the moment each instance is constructed.
     */
    private final class VacationCallback extends AbstractAsyncServiceCallback {
        VacationCallback() {
            super(listener);
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E entity) {
            // A null callback drops the vacation result, and otherwise the entity must be a
            // VillageEntity or the cast throws.
            if (callback != null) {
                callback.onResult(new ViewRequest<>(VacationView2.class, (VillageEntity) entity));
            }
        }
    }
}
