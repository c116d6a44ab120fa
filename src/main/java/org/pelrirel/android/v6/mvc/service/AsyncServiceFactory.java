/*
 * Builds service objects whose methods send server requests. Each getter wraps one service
 * interface in a java.lang.reflect.Proxy backed by a new AsyncServiceInvocationHandler that holds
 * the given callback. A call on the returned object goes to that handler's invoke, which posts the
 * request and returns null. Results therefore arrive only through the callback, never as return
 * values. Each getter creates a fresh handler, so every service object reports to exactly one
 * callback. The HTTP client and the other static state in the handler are shared by all service
 * objects.
 */
package org.pelrirel.android.v6.mvc.service;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.pelrirel.android.v6.mvc.service.barracks.BarracksHomeScreenAsyncService;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksRecruitAsyncService;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksUpgradeAsyncService;
import org.pelrirel.android.v6.mvc.service.build.BuildScreenAsyncService;
import org.pelrirel.android.v6.mvc.service.build.TownHallAsyncService;
import org.pelrirel.android.v6.mvc.service.login.LoginAsyncService;
import org.pelrirel.android.v6.mvc.service.map.alliance.possessions.InfluenceCastlesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.annex.AnnexProvinceService;
import org.pelrirel.android.v6.mvc.service.map.found.FoundColonyService;
import org.pelrirel.android.v6.mvc.service.map.found.FoundOptionsService;
import org.pelrirel.android.v6.mvc.service.map.terrain.TerrainDialogService;
import org.pelrirel.android.v6.mvc.service.map.vassal.VassalDialogService;
import org.pelrirel.android.v6.mvc.service.resources.ResourcesAllProvincesAsyncService;
import org.pelrirel.android.v6.mvc.service.resources.ResourcesCurrentProvinceAsyncService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;

public class AsyncServiceFactory {

	/**
	 * Private constructor: the class only holds static factory methods and is never instantiated.
	 */
	private AsyncServiceFactory() {}

	//@formatter:off
	public static LoginAsyncService getLoginService(
            AsyncService.AsyncServiceCallback callback) {
		// Each getter below is a typed shortcut for createAsyncService with its own interface
		// class. Adding a service needs an interface extending AsyncService plus a getter of the
		// same shape, or a direct createAsyncService call.
		return createAsyncService(LoginAsyncService.class, callback);
	}

	public static TownHallAsyncService getTownHallService(
            AsyncService.AsyncServiceCallback callback) {
		return createAsyncService(TownHallAsyncService.class, callback);
	}


	public static BuildScreenAsyncService getBuildScreenService(
            final AsyncService.AsyncServiceCallback callback) {
		return createAsyncService(BuildScreenAsyncService.class, callback);
	}

	public static BarracksHomeScreenAsyncService getHomeScreenService(
            AsyncService.AsyncServiceCallback callback) {
		return createAsyncService(BarracksHomeScreenAsyncService.class, callback);
	}
	
	public static BarracksRecruitAsyncService getRecruitService(
            AsyncService.AsyncServiceCallback callback) {
		return createAsyncService(BarracksRecruitAsyncService.class, callback);
	}
	
	public static BarracksUpgradeAsyncService getUpgradeService(
            AsyncService.AsyncServiceCallback callback) {
		return createAsyncService(BarracksUpgradeAsyncService.class, callback);
	}

	public static VillageAsyncService getVillageAsyncService(
            AsyncService.AsyncServiceCallback callback) {
		return createAsyncService(VillageAsyncService.class, callback);
	}

	public static ResourcesCurrentProvinceAsyncService getCurrentProvinceResourceService(
            AsyncService.AsyncServiceCallback callback) {
		return createAsyncService(ResourcesCurrentProvinceAsyncService.class, callback);
	}

	public static ResourcesAllProvincesAsyncService getAllProvincesResourceService(
            AsyncService.AsyncServiceCallback callback) {
		return createAsyncService(ResourcesAllProvincesAsyncService.class, callback);
	}

	public static InfluenceCastlesAsyncService getMapPossesionsService(
            AsyncService.AsyncServiceCallback callback) {
		return createAsyncService(InfluenceCastlesAsyncService.class, callback);
	}

	public static AnnexProvinceService getAnnexLoadService(
            AsyncService.AsyncServiceCallback callback) {
		return createAsyncService(AnnexProvinceService.class, callback);
	}

	public static FoundColonyService getFoundLoadService(
            AsyncService.AsyncServiceCallback callback) {
		return createAsyncService(FoundColonyService.class, callback);
	}

	public static TerrainDialogService getTerrainService(
			AsyncService.AsyncServiceCallback callback) {
		return createAsyncService(TerrainDialogService.class, callback);
	}

	public static VassalDialogService getVassalService(
            AsyncService.AsyncServiceCallback callback) {
		return createAsyncService(VassalDialogService.class, callback);
	}

	public static FoundOptionsService getFoundOptionsService(
            AsyncService.AsyncServiceCallback callback) {
		return createAsyncService(FoundOptionsService.class, callback);
	}

	//@formatter:on

	public static <S extends AsyncService> S createAsyncService(final Class<S> serviceClass, AsyncService.AsyncServiceCallback callback) {
		// Proxy.newProxyInstance accepts only interfaces, so serviceClass must be one; passing a
		// concrete class makes the call throw IllegalArgumentException.
		Class<?>[] interfaces = {serviceClass};
		// Each service object gets its own handler, so its callback is bound for the object's
		// lifetime and cannot be changed through this factory.
		InvocationHandler handler = new AsyncServiceInvocationHandler(callback);
		@SuppressWarnings("unchecked")
		S service = (S) Proxy.newProxyInstance(handler.getClass().getClassLoader(), interfaces, handler);
		return service;
	}
}
