/*
 * Base for controllers that start async services and turn their results into view requests. Most
 * methods build a service through AsyncServiceFactory with a callback that wraps the current
 * listener. On result, that callback puts the entity, a view class and a bundle into a ViewRequest
 * and hands it on. Refresh-style calls instead pass the raw result to updateCallback. setListener2
 * must run before any call that uses listener, and setUpdateCallback before results of
 * refreshVillage or updateRealms arrive. cancel2 and clearUpdateCallback swap in logging stubs, so
 * later deliveries to those fields are dropped.
 */
package org.pelrirel.android.v6.mvc.controller;

import android.os.Bundle;
import android.util.Log;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialResponseEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.chooseRealm.ChooseRealmAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumBuyDiamondsAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.LogoutAsyncService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.service.tutotial.TutorialService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.build.BaseBuildScreenView;
import org.pelrirel.android.v6.mvc.view.itemdialog.HotOffersView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumHomeView;
import org.pelrirel.android.v6.mvc.view.profile.ProfileView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.mvcfork.blackmarket.BlackMarketTabHost;
import org.pelrirel.android.v6.util.DeviceUtil2;

public abstract class BaseController implements Controller {
    /**
     * Set only by loadTutorial; until then the three tutorial actions below do nothing.
     */
    private TutorialService tutorialService;
    /**
     * Receives raw results of refreshVillage and updateRealms, which call it without a null check.
     */
    public HoldingController.Callback updateCallback;
    /**
     * Target of view requests and of call start, finish and failure events; replaced by a stub in
     * cancel2.
     */
    public ControllerListener listener;

    @Override
    public final void setListener2(final ControllerListener listener) {
        this.listener = listener;
    }

    @Override
    public final void cancel2() {
        // A stub rather than null keeps later calls that read listener, like openMap, from
        // failing. Their requests reach onResult, which drops them, and the other events are only
        // logged.
        listener = new ControllerListener() {
            @Override
            public final void onServiceCallStart() {
                Log.d("iolog1", "Canceled onStartAsyncCall handeled");
            }

            @Override
            public final void onServiceCallFinish() {
                Log.d("iolog1", "Canceled onFinishAsyncCall handeled");
            }

            @Override
            public final void onCustomCall(final String callId, final Bundle b) {
                Log.d("iolog1", "Canceled onStartAsyncCall handeled");
            }

            @Override
            public final void onServiceCallFailed() {
                Log.d("iolog1", "Canceled onFailure handeled");
            }

            @Override
            public final <E extends Serializable> void onResult(final ViewRequest<E> vRequest) {
            }
        };

    }

    public final void loadTutorial(final ControllerListener resultListener) {
        // The service is only created here and kept for doCurrentStep, doTutorialReward and
        // activateBeginnerProtection. Its result goes straight to resultListener as a view request
        // with no view class.
        tutorialService = AsyncServiceFactory.createAsyncService(TutorialService.class,
                new AbstractAsyncServiceCallback(resultListener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        ViewRequest<TutorialResponseEntity> request = new ViewRequest<TutorialResponseEntity>(
                                (TutorialResponseEntity) result);
                        resultListener.onResult(request);
                    }
                });
    }

    @Override
    public final void setUpdateCallback(final HoldingController.Callback updateCallback) {

        this.updateCallback = updateCallback;
    }

    @Override
    public final void openMap(final int x, final int y) {
        Bundle data = new Bundle();
        data.putInt("x", x);
        data.putInt("y", y);
        // The map view gets no entity, only the coordinates in the bundle; for example, x=12 and
        // y=7 are stored under the keys "x" and "y".
        ViewRequest<Serializable> request = new ViewRequest<Serializable>(GlobalMapView.class, null, data);
        request.clearStack = true;
        listener.onResult(request);
    }

    @Override
    public final void doCurrentStep() {
        if (tutorialService != null) {
            tutorialService.doCurrentStep();
        }
    }

    @Override
    public final void doTutorialReward() {
        if (tutorialService != null) {
            tutorialService.doReward();
        }
    }

    @Override
    public final void activateBeginnerProtection(final boolean isUserEngaged) {
        if (tutorialService != null) {
            tutorialService.doActivateBeginnerProtection(isUserEngaged);
        }

    }

    /**
     * Passes isError to the logout service and gives the raw result to resultCallback, if one was
     * given. Progress and failure events go to the listener current at call time.
     */
    public final void logout(final boolean isError, final HoldingController.Callback resultCallback) {
        AsyncServiceFactory.createAsyncService(LogoutAsyncService.class,
                new AbstractAsyncServiceCallback(listener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (resultCallback != null) {
                            resultCallback.onResult(result, null);
                        }
                    }
                }).load(isError);
    }

    public final void openCurrentVillage(final Bundle data) {
        AsyncServiceFactory.createAsyncService(VillageAsyncService.class,
                new AbstractAsyncServiceCallback(listener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // Unlike showVillageView, this passes the caller's bundle through
                        // unchanged with the current village entity.
                        ViewRequest<VillageEntity> request = new ViewRequest<VillageEntity>(
                                VillageFragment.class, (VillageEntity) result, data);
                        request.clearStack = true;
                        callback.onResult(request);
                    }
                }).loadCurrentVillage();
    }

    /**
     * Empty hooks that subclasses may override, since they are not final, to keep and restore
     * controller state.
     */
    @Override
    public void onSaveState(Bundle outState) {

    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {

    }

    public final void showVillageView(final VillageEntity result, final Bundle data) {
        // The caller's bundle is only read, never forwarded: the view gets a fresh bundle. With
        // data null or without "isBabySitter", that bundle carries "send register and device" =
        // true; with the key present, it is empty.
        Bundle newBundle = new Bundle();
        if (data == null || !data.containsKey("isBabySitter")) {
            newBundle.putBoolean("send register and device", true);
        }
        ViewRequest<VillageEntity> request = new ViewRequest<VillageEntity>(VillageFragment.class,
                result, newBundle);
        request.clearStack = true;
        listener.onResult(request);
    }

    public final void refreshVillage(final Bundle b) {
        AsyncServiceFactory.createAsyncService(VillageAsyncService.class,
                new AbstractAsyncServiceCallback(listener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // Passes the raw entity plus the caller's bundle b; updateCallback must be
                        // set by then.
                        updateCallback.onResult(result, b);
                    }
                }).loadCurrentVillage();
    }

    // Loads the village at (x, y); without a resultCallback the controller's listener gets the result
    public final void updateVillage(int x, int y, boolean updated, ControllerListener resultCallback) {
        Bundle newBundle = new Bundle();
        // With updated true, the bundle gets "is_partial_update" false and "is_village_changed"
        // true. "is_update" true is added in every case, so updated false yields just that one
        // key.
        if (updated) {
            newBundle.putBoolean("is_partial_update", false);
            newBundle.putBoolean("is_village_changed", true);
        }

        newBundle.putBoolean("is_update", true);
        AsyncServiceCallbackForView callback;
        // A given resultCallback takes the place of listener for this one call and leaves the
        // controller's listener untouched.
        if (resultCallback == null) {
            callback = new AsyncServiceCallbackForView(listener, VillageFragment.class,
                    newBundle);
        } else {
            callback = new AsyncServiceCallbackForView(resultCallback, VillageFragment.class,
                    newBundle);
        }
        callback.setMode(3);
        callback.setUpdateCallbackOnResult(false);
        AsyncServiceFactory.getVillageAsyncService(
                callback).load(x, y);

    }

    public void loadVillageView(final int x, final int y) {
        // Same load as updateVillage, but with no bundle; the result is dropped when callback is
        // null.
        AsyncServiceFactory.getVillageAsyncService(new AbstractAsyncServiceCallback(listener) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    ViewRequest<VillageEntity> request = new ViewRequest<VillageEntity>(
                            VillageFragment.class, (VillageEntity) result);
                    request.clearStack = true;
                    callback.onResult(request);
                }
            }
        }).load(x, y);
    }

    /**
     * Sends the parameters to the realm service and passes the raw result, with no bundle, to
     * updateCallback, which must be set first.
     */
    public final void updateRealms(final Map<String, Map<String, String>> parameters) {
        AsyncServiceFactory.createAsyncService(ChooseRealmAsyncService.class,
                new AbstractAsyncServiceCallback(listener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        updateCallback.onResult(result, null);
                    }
                }).updateViews(parameters);
    }

    @Override
    public final void clearUpdateCallback() {
        // Only a set callback is swapped for the logging stub. A null updateCallback stays null,
        // so refreshVillage and updateRealms still need setUpdateCallback afterwards.
        if (updateCallback != null)
            updateCallback = new HoldingController.Callback() {

                @SuppressWarnings("unused")
                @Override
                public <E extends Serializable, C extends Controller> void onResult(final Object result,
                                                                                    final Bundle b) {
                    Log.d("iolog1", "Canceled update handeled");
                }
            };

    }

    /**
     * Any BaseBuildScreenView subclass can be the target view; the callback gets no bundle.
     */
    public final void loadBuildScreen(final int buildId, final Class<? extends BaseBuildScreenView> viewClass) {
        AsyncServiceFactory.getBuildScreenService(new AsyncServiceCallbackForView(listener,
                viewClass)).load(buildId);
    }

    @Override
    public void openBuyDiamonds() {
        PremiumBuyDiamondsAsyncService service = AsyncServiceFactory.createAsyncService(
                PremiumBuyDiamondsAsyncService.class, new AbstractAsyncServiceCallback(listener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        ViewRequest<PremiumBuyDiamondsEntity> viewRequest = new ViewRequest<>(
                                PremiumBuyDiamondsView.class, (PremiumBuyDiamondsEntity) result);
                        callback.onResult(viewRequest);
                    }
                });
        // The request carries, in this argument order, the auto-refresh flag, the current store's
        // payment provider id and the device country code.
        String countryCode = DeviceUtil2.getCountryCode(PelriRelV6App
                .getInstance());
        service.load(PelriRelV6App.isAutoRefreshEnabled(),
                ReleaseConfigurations.currentStore.paymentProviderId,
                countryCode);
    }

    @Override
    public void openProfileTab(int tab) {
        // Only tabs 0 to 3 open the profile; any other value, such as 4 or -1, does nothing at all
        // and sends no listener event.
        if (tab < 4 && tab >= 0) {
            Bundle profileBundle = new Bundle();
            profileBundle.putInt("arg_selected_tab", tab);
            profileBundle.putBoolean("is_own_profile", true);
            // The bundle marks the profile as the user's own and selects the tab for ProfileView.
            AsyncServiceCallbackForView asyncServiceCallback = new AsyncServiceCallbackForView(listener,
                    ProfileView.class, profileBundle).setMode(2);
            AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, asyncServiceCallback).loadMyProfile();
        }
    }

    /**
     * The generic view callback opens HotOffersView with the hot offers result and no bundle.
     */
    public void loadHotOffers2(){
    AsyncServiceFactory.createAsyncService(
            ImperialItemsAsyncService.class, new AsyncServiceCallbackForView(
                    listener, HotOffersView.class))
            .loadHotOffers();
}

    /**
     * The caller's bundle goes to PremiumHomeView unchanged; a null callback drops the result.
     */
    public void loadPremiumHome(final Bundle bundle) {
        AsyncServiceFactory.createAsyncService(PremiumAsyncService.class,
                new AbstractAsyncServiceCallback(listener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewRequest<?> request = new ViewRequest<PremiumHomeEntity>(
                                    PremiumHomeView.class, (PremiumHomeEntity) result,
                                    bundle);
                            callback.onResult(request);
                        }
                    }
                }).loadPremiumHomeView();
    }

    public final void loadResourcePacks2(final int subtabOpen) {
        AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
                new AbstractAsyncServiceCallback(listener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(
                            E result) {
                        if (callback != null) {
                            Bundle bundle = new Bundle();
                            // Tab 3 of BlackMarketTabHost is always selected here, with subtabOpen
                            // passed on as "subtab_open". For example, subtabOpen 1 gives
                            // {arg_selected_tab=3, subtab_open=1}.
                            bundle.putInt("arg_selected_tab", 3);
                            bundle.putInt("subtab_open", subtabOpen);
                            // A raw ViewRequest lets the unchecked service result be passed
                            // without casting it to an entity type.
                            ViewRequest request = new ViewRequest(
                                    BlackMarketTabHost.class,
                                    result, bundle);
                            callback.onResult(request);
                        }
                    }
                }).loadResourcePacks();
    }
}
