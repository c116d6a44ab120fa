/*
 * Holds the app's process-wide state in static fields and sets up the process when Android creates
 * the Application. Village navigation runs over three insertion-ordered maps that the add* methods
 * fill through putVillageEntries. viewMode picks which map getActiveVillageMap and
 * hasMultipleVillagesForMode read, and selectNextVillage/selectPreviousVillage step through that
 * map, rewriting selectedVillageId, currentVillageIndex, viewMode and villageLabel together.
 * onCreate registers a lifecycle callback that enforces orientation and locale on each new
 * activity, then resolves the language, replaces the serif typeface and starts helpers. The static
 * instance is set only inside onCreate, so getInstance and the preference-backed methods see null
 * before that.
 */
package org.pelrirel.android.v6;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.Window;
import android.view.WindowManager;

import com.loopj.android.http.PersistentCookieStore;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.activity.LoginActivity;
import org.pelrirel.android.v6.activity.LocaleContextWrapper;
import org.pelrirel.android.v6.tracking.AppLovinTracker;
import org.pelrirel.android.v6.tracking.AppsFlyerLogger;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import org.pelrirel.android.v6.config.DefaultConfig;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.levels.LevelData;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageWidgetInfo;
import org.pelrirel.android.v6.pushnotification.NotificationIntentService;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.IndexedLinkedHashMap;
import org.pelrirel.android.v6.util.LocaleUtil;

/**
 * Application singleton that keeps session and village state in memory.
 */
public class PelriRelV6App extends Application {
	private static String baseUrl = "";
	private static int screenId;
	private static String languageCode = "en";
	private static int themeId = 1;
	private static int pendingVillageId ;
	private static boolean loading;
	/**
	 * Chooses the village map: modes 1-3 use map 0, 4-5 map 1, 21-22 map 2, and mode 6 counts
	 * selectedIds instead of a map.
	 */
	private static int viewMode;
	/**
	 * Cached array copy of selectedIds, rebuilt by getSelectedIdArray only while selectedIdsDirty
	 * is set.
	 */
	private static int[] selectedIdArray;
	private static Set<Integer> selectedIds;
	private static int selectedVillageId;
	private static String villageLabel;
	// Keys: 0 personal provinces and colonies, 1 trade and military posts,
	// 2 alliance castles and rally points
	private static SparseArray<IndexedLinkedHashMap<Integer, VillageWidgetInfo>> villageMaps = new SparseArray<IndexedLinkedHashMap<Integer, VillageWidgetInfo>>();
	/**
	 * -1 means no holdings type is set; resetState restores it, as it does the other -1 fields
	 * below.
	 */
	private static int holdingsType = -1;
	private static int selectedHoldingId = -1;
	private static LevelData levelData;
	private static boolean selectedIdsDirty;
	private static int selectedProvince = -1;
	private static int cachedSectionId = -1;
	private static boolean inAlliance;
	private static PersistentCookieStore cookieStore;
	private static int currentVillageIndex;
	private static boolean initialized = false;
	private static boolean autoRefreshEnabled = true;
	private static long syncTime;
	private static boolean animationLocked;
	private static boolean show3DAnimation;

	private static int currentPage;

	public static int getPendingVillageId() {
		return pendingVillageId;
	}

	public static void setPendingVillageId(int pendingVillageId) {
		PelriRelV6App.pendingVillageId = pendingVillageId;
	}

	private static Map<String, GlobalData.LockedFeatureInfo> lockedFeatures;

	private static PelriRelV6App instance;

	public static PelriRelV6App getInstance() {
		return instance;
	}

	public static Map<String, GlobalData.LockedFeatureInfo> getLockedFeatures() {
		return lockedFeatures;
	}

	public static void setLockedFeatures(
			Map<String, GlobalData.LockedFeatureInfo> lockedFeatures) {
		PelriRelV6App.lockedFeatures = lockedFeatures;
	}

	public static LevelData getLevelData() {
		return levelData;
	}

	public static void setLevelData(LevelData levelData) {
		PelriRelV6App.levelData = levelData;
	}

	public static int getCurrentPage() {
		return currentPage;
	}

	public static void setCurrentPage(int currentPage) {
		PelriRelV6App.currentPage = currentPage;
	}

	public static String getVillageLabel() {
		return villageLabel;
	}

	public static void setVillageLabel(String villageLabel) {
		PelriRelV6App.villageLabel = villageLabel;
	}

	public static int getSelectedVillageId() {
		return selectedVillageId;
	}

	public static void setSelectedVillageId(int selectedVillageId) {
		PelriRelV6App.selectedVillageId = selectedVillageId;
	}

	public static int getViewMode() {
		return viewMode;
	}

	public static void setViewMode(int viewMode) {
		PelriRelV6App.viewMode = viewMode;
	}

	/**
	 * Counts only map 0 (provinces and colonies), whatever the current viewMode is.
	 */
	public static boolean hasMultiplePersonalHoldings() {
		IndexedLinkedHashMap<Integer, VillageWidgetInfo> personalVillageMap = villageMaps
				.get(0);
		return personalVillageMap != null && personalVillageMap.size() > 1;
	}

	public static void clearVillageMaps() {
		villageMaps.clear();
	}

	public static boolean hasMultipleVillagesForMode() {
		// Returns early when neither a village map nor a selected id exists, so a fresh session
		// always answers false.
		if (villageMaps.size() == 0
				&& (selectedIds == null || selectedIds.size() == 0)) {
			return false;
		}
		if (viewMode == 4
				|| viewMode == 5) {
			IndexedLinkedHashMap<Integer, VillageWidgetInfo> tradePostMap = villageMaps
					.get(1);
			// When the map for modes 4/5 is missing, control falls through to the later checks,
			// and none of them matches these modes, so the result is false.
			if (tradePostMap != null) {
				return tradePostMap.size() > 1;
			}
		}
		if (viewMode == 22
				|| viewMode == 21) {
			IndexedLinkedHashMap<Integer, VillageWidgetInfo> allianceCastleMap = villageMaps
					.get(2);
			if (allianceCastleMap != null) {
				return allianceCastleMap.size() > 1;
			}
		}
		// Mode 6 uses the ad-hoc id set; for example, two ids added through addSelectedId give
		// true.
		if (viewMode == 6) {
			return selectedIds != null && selectedIds.size() > 1;
		}
		return false;
	}

	/**
	 * Rebuilds the array only after addSelectedId changed the set. The set is a LinkedHashSet, so
	 * the array keeps insertion order: adding 7, 3, 7 gives [7, 3]. Callers get the cached array
	 * itself, not a fresh copy on each call.
	 */
	public static int[] getSelectedIdArray() {
		if (selectedIds == null) {
			return null;
		}
		if (selectedIdsDirty) {
			selectedIdArray = new int[selectedIds.size()];
			int i = 0;
			for (Integer selectedId : selectedIds) {
				selectedIdArray[i++] = selectedId;
			}
			selectedIdsDirty = false;
		}
		return selectedIdArray;
	}

	public static void addSelectedId(int id) {
		if (selectedIds == null) {
			selectedIds = new LinkedHashSet<Integer>();
		}
		boolean added = selectedIds.add(id);
		// Set.add returns false for a duplicate id, so the cached array stays valid and is not
		// rebuilt.
		if (added) {
			selectedIdsDirty = true;
		}
	}

	public static int getSelectedProvince() {
		return selectedProvince;
	}

	public static void setSelectedProvince(int selectedProvince) {
		PelriRelV6App.selectedProvince = selectedProvince;
	}

	public static void setCachedSectionId(int cachedSectionId) {
		PelriRelV6App.cachedSectionId = cachedSectionId;
	}

	public static boolean isInAlliance() {
		return inAlliance;
	}

	public static void setInAlliance(boolean inAlliance) {
		PelriRelV6App.inAlliance = inAlliance;
	}

	public static String getBaseUrl() {
		// An empty URL is only logged; callers still receive the empty string.
		if (baseUrl.length() == 0) {
			Log.e("ImperiaOnlineV6App", "Base url not set!");
		}
		return baseUrl;
	}

	private static String defaultBaseUrl = "";

	/**
	 * Sets both fields, so a later setBaseUrl(null or "") or resetBaseUrl falls back to this
	 * value.
	 */
	public static void setDefaultBaseUrl(String url) {
		PelriRelV6App.defaultBaseUrl = url;
		PelriRelV6App.baseUrl = url;
	}

	public static void setBaseUrl(String baseUrl) {
		// Null and empty input both mean "use the default" rather than clearing the URL.
		if (baseUrl == null || baseUrl.equals("")) {
			PelriRelV6App.baseUrl = defaultBaseUrl;
		} else {
			PelriRelV6App.baseUrl = baseUrl;
		}
	}

	public static void resetBaseUrl() {
		baseUrl = defaultBaseUrl;
	}

	public static String getDefaultBaseUrl() {
		return defaultBaseUrl;
	}

	public static String getLanguageCode() {
		return languageCode;
	}

	public static void setLanguageCode(String languageCode) {
		PelriRelV6App.languageCode = languageCode;
	}

	public static int getThemeId() {
		return themeId;
	}

	public static void setThemeId(int themeId) {
		PelriRelV6App.themeId = themeId;
	}

	public static PersistentCookieStore getCookieStore() {
		return cookieStore;
	}

	public static void setCurrentVillageIndex(int currentVillageIndex) {
		PelriRelV6App.currentVillageIndex = currentVillageIndex;
	}

	/**
	 * Advances to the next entry of the active map and wraps from the last entry to the first.
	 * With three entries and the selection at index 2, newIndex becomes 3, equals size, and wraps
	 * to 0.
	 */
	public static void selectNextVillage() {
		VillageWidgetInfo newVillage;
		Set<VillageWidgetInfo> visited = Collections
				.newSetFromMap(new IdentityHashMap<VillageWidgetInfo, Boolean>());
		// Repeats while the entry just chosen reports isActive and has not been chosen before in
		// this call. The identity set ends the loop once it comes back to an entry it has already
		// chosen, so a map with only active entries cannot loop forever.
		do {
			IndexedLinkedHashMap<Integer, VillageWidgetInfo> currentMap = getActiveVillageMap();
			// With zero or one entries there is nothing to switch to, so all state stays as it
			// was.
			if (currentMap == null || currentMap.size() <= 1) {
				return;
			}
			int currentIndex = currentMap.indexOfKey(selectedVillageId);
			int newIndex = currentIndex + 1;
			if (newIndex == currentMap.size()) {
				newIndex = 0;
			}
			newVillage = currentMap.getByIndex(newIndex);
			if (newVillage == null) {
				return;
			}
			// selectedVillageId is keyed by getId(), the same key putVillageEntries uses, so
			// the next indexOfKey lookup finds this entry.
			selectedVillageId = newVillage.getId();
			currentVillageIndex = newVillage.getIndex();
			// viewMode takes the entry's getDuration value, so the next pass of the loop may read
			// a different map through getActiveVillageMap.
			viewMode = newVillage.getDuration();
			villageLabel = LocaleUtil.format("%d", currentVillageIndex);
		} while (newVillage.isActive() && visited.add(newVillage));
	}

	private static IndexedLinkedHashMap<Integer, VillageWidgetInfo> getActiveVillageMap() {
		// Any other viewMode leaves the key at -1. Entries are put only under 0, 1 and 2, so
		// SparseArray.get returns null and navigation does nothing.
		int mapKey = -1;
		if (viewMode == 1 || viewMode == 2
				|| viewMode == 3) {
			mapKey = 0;
		} else if (viewMode == 4
				|| viewMode == 5) {
			mapKey = 1;
		} else if (viewMode == 22
				|| viewMode == 21) {
			mapKey = 2;
		}
		IndexedLinkedHashMap<Integer, VillageWidgetInfo> currentMap = villageMaps
				.get(mapKey);
		return currentMap;
	}

	/**
	 * Mirror of selectNextVillage that steps backwards. From index 0, newIndex -1 wraps to size -
	 * 1, so with three entries it lands on index 2.
	 */
	public static void selectPreviousVillage() {
		VillageWidgetInfo newVillage;
		Set<VillageWidgetInfo> visited = Collections
				.newSetFromMap(new IdentityHashMap<VillageWidgetInfo, Boolean>());
		do {
			IndexedLinkedHashMap<Integer, VillageWidgetInfo> currentMap = getActiveVillageMap();
			if (currentMap == null || currentMap.size() <= 1) {
				return;
			}
			int currentIndex = currentMap.indexOfKey(selectedVillageId);
			int newIndex = currentIndex - 1;
			if (newIndex < 0) {
				newIndex = currentMap.size() - 1;
			}
			newVillage = currentMap.getByIndex(newIndex);
			if (newVillage == null) {
				return;
			}
			selectedVillageId = newVillage.getId();
			currentVillageIndex = newVillage.getIndex();
			viewMode = newVillage.getDuration();
			villageLabel = LocaleUtil.format("%d", currentVillageIndex);
		} while (newVillage.isActive() && visited.add(newVillage));
	}

	/**
	 * Provinces and colonies share map 0, so next/previous cycles through both kinds in one ring,
	 * in the order they were added.
	 */
	public static void addPersonalProvinces(VillageEntity.Holdings.Personal.ProvincesItem[] provinces) {
		int villageMapKey = 0;
		putVillageEntries(villageMapKey, provinces);
	}

	public static void addPersonalColonies(VillageEntity.Holdings.Personal.ColoniesItem[] colonies) {
		int villageMapKey = 0;
		putVillageEntries(villageMapKey, colonies);
	}

	/**
	 * Trade and military posts share map 1.
	 */
	public static void addTradePosts(VillageEntity.Holdings.Personal.TradePostsItem[] tradePosts) {
		int villageMapKey = 1;
		putVillageEntries(villageMapKey, tradePosts);
	}

	public static void addMilitaryPosts(VillageEntity.Holdings.Personal.MilitaryPostsItem[] militaryPosts) {
		int villageMapKey = 1;
		putVillageEntries(villageMapKey, militaryPosts);
	}

	/**
	 * Alliance castles and rally points share map 2, which canBuildGreatTemple also reads.
	 */
	public static void addAllianceCastles(VillageEntity.Holdings.Alliance.CastlesItem[] castles) {
		int villageMapKey = 2;
		putVillageEntries(villageMapKey, castles);
	}

	public static void addRallyPoints(VillageEntity.Holdings.Alliance.RallyPointsItem[] castles) {
		int villageMapKey = 2;
		putVillageEntries(villageMapKey, castles);
	}

	/**
	 * Null or empty arrays are ignored. Otherwise entries are appended to any existing map under
	 * that key, keyed by getId, so repeated calls add to it until clearVillageMaps or resetState
	 * empties the maps.
	 */
	private static void putVillageEntries(int villageMapKey,
			VillageWidgetInfo[] villages) {
		if (villages == null || villages.length == 0) {
			return;
		}
		IndexedLinkedHashMap<Integer, VillageWidgetInfo> currentMap = villageMaps
				.get(villageMapKey);
		if (currentMap == null) {
			currentMap = new IndexedLinkedHashMap<Integer, VillageWidgetInfo>();
		}
		for (VillageWidgetInfo village : villages) {
			currentMap.appendEntry(village.getId(), village);
		}
		// Needed when the map was just created; for an existing map this stores the same object
		// again.
		villageMaps.put(villageMapKey, currentMap);
	}

	public static int getHoldingsType() {
		return holdingsType;
	}

	public static void setHoldingsType(int holdingsType) {
		PelriRelV6App.holdingsType = holdingsType;
	}

	public static int getSelectedHoldingId() {
		return selectedHoldingId;
	}

	public static void setSelectedHoldingId(int selectedHoldingId) {
		PelriRelV6App.selectedHoldingId = selectedHoldingId;
	}

	public static int getScreenId() {
		return screenId;
	}

	public static void setScreenId(int screenId) {
		PelriRelV6App.screenId = screenId;
	}

	/**
	 * Also driven by onViewVisible/onViewInvisible, which call these methods based on their view
	 * counter.
	 */
	public static void startLoading() {
		loading = true;
	}

	public static void stopLoading() {
		loading = false;
	}

	public static boolean isLoading() {
		return loading;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static void markInitialized() {
		initialized = true;
	}

	public static boolean isSessionActive() {
		return sessionActive;
	}

	public static void setSessionActive(boolean sessionActive) {
		PelriRelV6App.sessionActive = sessionActive;
	}

	public static boolean isAnimationLocked() {
		return animationLocked;
	}

	public static void setAnimationLocked(boolean animationLocked) {
		PelriRelV6App.animationLocked = animationLocked;
	}

	public static boolean isAutoRefreshEnabled() {
		return autoRefreshEnabled;
	}

	public static void setAutoRefreshEnabled(boolean autoRefreshEnabled) {
		PelriRelV6App.autoRefreshEnabled = autoRefreshEnabled;
	}

	public static long getSyncTime() {
		return syncTime;
	}

	public static void setSyncTime(long syncTime) {
		PelriRelV6App.syncTime = syncTime;
	}

	public static int getLayoutMode() {
		return layoutMode;
	}

	public static void setLayoutMode(int layoutMode) {
		PelriRelV6App.layoutMode = layoutMode;
	}

	private static int layoutMode;
	private static boolean sessionActive;

	/**
	 * The locale the app forces; null means ensureLocale does nothing.
	 */
	public Locale locale;
	/**
	 * Backed by a WeakHashMap, so listeners are held weakly. A registered listener must stay
	 * referenced elsewhere, or it may silently stop receiving callbacks.
	 */
	private Set<LocaleListener> localeListeners = Collections
			.newSetFromMap(new WeakHashMap<LocaleListener, Boolean>());

	/**
	 * Stores the locale, applies it to the base context, then notifies each listener still
	 * registered.
	 */
	public final void setLocale(Locale locale) {
		this.locale = locale;
		LocaleContextWrapper.wrap(locale, getBaseContext());
		for (LocaleListener listener : localeListeners) {
			listener.onLocaleChanged(locale);
		}
	}

	/**
	 * Re-applies the stored locale when the configuration is null or reports a different locale,
	 * which undoes system configuration changes that reset the language.
	 */
	public final void ensureLocale(Configuration configuration) {
		if (locale != null
				&& (configuration == null || !locale
						.equals(configuration.locale))) {
			setLocale(locale);
		}
	}

	public final void addLocaleListener(LocaleListener listener) {
		localeListeners.add(listener);
	}

	public final void removeLocaleListener(LocaleListener listener) {
		localeListeners.remove(listener);
	}

	public interface LocaleListener {
		void onLocaleChanged(Locale locale);
	}

	private int requestedOrientation;
	private int loginSoftInputMode;
	private int dispatcherSoftInputMode;

	@Override
	public void onCreate() {
		super.onCreate();
		// Tablets get sensor landscape and phones get portrait; the soft-input modes below are
		// chosen by the same tablet test.
		requestedOrientation = DisplayUtils.isTablet(this) ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		loginSoftInputMode = DisplayUtils.isTablet(this) ? (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
				: (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dispatcherSoftInputMode = DisplayUtils.isTablet(this) ? (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
				: (WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// The callback works only on activity creation; the other lifecycle hooks are left empty.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity,
					Bundle outState) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedState) {
				// Orientation and soft-input mode are applied only when the activity's requested
				// orientation differs from the chosen one. An activity that already matches keeps
				// its own soft-input mode.
				if (activity != null
						&& activity.getRequestedOrientation() != requestedOrientation) {
					try {
						activity.setRequestedOrientation(requestedOrientation);
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
					Window window = activity.getWindow();
					if (activity instanceof DispatcherActivity) {
						window.setSoftInputMode(dispatcherSoftInputMode);
					} else if (activity instanceof LoginActivity) {
						window.setSoftInputMode(loginSoftInputMode);
					}
				}
				// Runs for every created activity, so each new screen starts in the forced locale.
				ensureLocale(getResources().getConfiguration());
			}
		});

		// getInstance and the preference-backed static methods return or read null until this line
		// has run.
		instance = this;
		// The cookie store keeps cookies in preferences, so the HTTP session survives process
		// restarts.
		cookieStore = new PersistentCookieStore(this);

		String langCode;
		boolean shouldStoreLangCode = false;
		// A store-fixed language wins and is written to preferences. Without one, the saved
		// "newDefaultLanguage" is used, and failing that the normalized device language.
		if (ReleaseConfigurations.currentStore.languageCode == null) {
			langCode = PreferenceManager
					.getDefaultSharedPreferences(PelriRelV6App.instance)
					.getString("newDefaultLanguage", null);
			if (langCode == null) {
				langCode = LocaleUtil.normalizeLanguageCode(Locale.getDefault()
						.getLanguage());
			}
		} else {
			langCode = ReleaseConfigurations.currentStore.languageCode;
			shouldStoreLangCode = true;
		}

		// themeId is still its initial 1 here unless something set it before onCreate.
		LocaleUtil.setLanguage(langCode, themeId);
		if (shouldStoreLangCode) {
			SharedPreferences.Editor preferences = PreferenceManager
					.getDefaultSharedPreferences(PelriRelV6App.instance)
					.edit();
			preferences.putString("newDefaultLanguage", langCode);
			preferences.putString("guest_login_language", langCode);
			// commit writes synchronously, so both keys are stored before startup goes on.
			preferences.commit();
		}

		// The store's state object is initialized here only when it asks for an Application
		// context.
		if (Application.class.equals(ReleaseConfigurations.currentStore
				.getState().getContextClass())) {
			ReleaseConfigurations.currentStore.getState().initialize(this);
		}

		Context context = getApplicationContext();
		try {
			// Loads the bundled font and writes it into the static Typeface.SERIF field by
			// reflection, so views that request serif get this font. Any failure is logged and the
			// platform serif stays in place.
			Typeface typeface = Typeface.createFromAsset(context.getAssets(),
					"fonts/TrebuchetMS.ttf");
			try {
				Field typefaceField = Typeface.class
						.getDeclaredField("SERIF");
				typefaceField.setAccessible(true);
				typefaceField.set(null, typeface);
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			Log.e("TypefaceNotFound", "Could not get typeface '" + "fonts/TrebuchetMS.ttf" + "' because "
					+ e.getMessage());
		}

		boolean isCafeBazaarStore = ReleaseConfigurations.currentStore
				.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)
				|| ReleaseConfigurations.currentStore
						.equals(ReleaseConfigurations.Store.GAMGOS_CAFE_BAZAAR)
				|| ReleaseConfigurations.currentStore
						.equals(ReleaseConfigurations.Store.GAMGOS_IRAN_APPS);

		// Notification channels are created at startup, so notifications posted later find their
		// channel.
		NotificationIntentService.createNotificationChannels(this);

		AppsFlyerLogger.init();

		if (ReleaseConfigurations.currentStore
				.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
			// The object is created and discarded; any effect comes from its constructor.
			new DefaultConfig();
		}

        AppLovinTracker.init();
	}

	@Override
    protected void attachBaseContext(Context context)
    {
        super.attachBaseContext(context);
		// MultiDex must be installed in attachBaseContext, after super, before classes from
		// secondary dex files are loaded.
		android.support.multidex.MultiDex.install(this);
    }

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		// A system configuration change can replace the locale, so the forced locale is
		// re-applied.
		ensureLocale(configuration);
	}

	/**
	 * The in-memory flag or the stored "should_show_3d_animation" preference must be true first;
	 * then AnimationSettings.isEnabledCached gives the answer. With the flag false and the
	 * preference true, the result is whatever isEnabledCached returns.
	 */
	public static boolean canShowFlashAnimation() {
		if (!show3DAnimation) {
			boolean should3dAnimation = instance != null ? PreferenceManager
					.getDefaultSharedPreferences(PelriRelV6App.instance)
					.getBoolean("should_show_3d_animation", false) : false;
			if (!should3dAnimation) {
				return false;
			}
		}
		return AnimationSettings.isEnabledCached();
	}

	public static void setShow3DAnimation(boolean show) {
		// While animations are locked, the flag is forced to false and false is persisted,
		// whatever the caller passed.
		show3DAnimation = animationLocked ? false : show;
		if (instance != null) {
			SharedPreferences.Editor editor = PreferenceManager
					.getDefaultSharedPreferences(PelriRelV6App.instance)
					.edit();
			editor.putBoolean("should_show_3d_animation", show3DAnimation);
			editor.commit();
		}
	}

	/**
	 * Starts a new session for holdings, selections and feature locks. The base URL, language,
	 * selected ids and loading state are left as they are.
	 */
	public static void resetState() {
		villageMaps.clear();
		themeId = 1;
		holdingsType = -1;
		selectedHoldingId = -1;
		selectedProvince = -1;
		cachedSectionId = -1;
		initialized = false;
		lockedFeatures = null;
	}

	/**
	 * Modes 21 and 22 are also the alliance-map modes used for navigation.
	 */
	public static boolean isSpecialViewMode(int viewMode) {
		return viewMode == 22
				|| viewMode == 8
				|| viewMode == 21
				|| viewMode == 10;
	}

	private static boolean refreshPending;

	public static boolean isRefreshPending() {
		return refreshPending;
	}

	public static void setRefreshPending(boolean refreshPending) {
		PelriRelV6App.refreshPending = refreshPending;
	}

	private static boolean pendingUpdate;

	public static boolean isPendingUpdate() {
		return pendingUpdate;
	}

	public static void setPendingUpdate(boolean pendingUpdate) {
		PelriRelV6App.pendingUpdate = pendingUpdate;
	}

	private static boolean pendingAction;

	public static boolean isPendingAction() {
		return pendingAction;
	}

	public static void setPendingAction(boolean pendingAction) {
		PelriRelV6App.pendingAction = pendingAction;
	}

	/** The player's main village; 0 until the village screen has shown one. */
	private static int mainVillageId;
	private static int currentVillageNumber;
	private static int currentVillageType;
	/** The building the player opened last; 0 when none is recorded. */
	private static int lastBuildingId;
	private static boolean questOverrideActive;
	/** True while a tutorial sequence drives the village menu. */
	public static boolean isTutorialSequence;

	public static int getMainVillageId() {
		return mainVillageId;
	}

	public static void setMainVillageId(int mainVillageId) {
		PelriRelV6App.mainVillageId = mainVillageId;
	}

	public static void setCurrentVillageNumber(int currentVillageNumber) {
		PelriRelV6App.currentVillageNumber = currentVillageNumber;
	}

	public static void setCurrentVillageType(int currentVillageType) {
		PelriRelV6App.currentVillageType = currentVillageType;
	}

	public static int getLastBuildingId() {
		return lastBuildingId;
	}

	public static boolean isQuestOverrideActive() {
		return questOverrideActive;
	}

	/**
	 * The great temple is built in an alliance holding: true when the village is one of the
	 * alliance castles and rally points added through addAllianceCastles/addRallyPoints (map 2,
	 * keyed by id).
	 */
	public static boolean canBuildGreatTemple(int villageId) {
		IndexedLinkedHashMap<Integer, VillageWidgetInfo> allianceMap = villageMaps.get(2);
		return allianceMap != null && allianceMap.containsKey(villageId);
	}

	/**
	 * Number of game views currently shown; views report themselves as they are shown and hidden.
	 * While one shows, the app is loading (isLoading): data that comes in is shown at once.
	 */
	private static int visibleViewCount;

	/**
	 * Each shown view increments the counter and marks the app as loading.
	 */
	public static void onViewVisible() {
		visibleViewCount++;
		startLoading();
	}

	public static void onViewInvisible() {
		// The counter never drops below zero, so an unmatched hide cannot push it negative. With
		// two views shown, one hide leaves 1 and loading stays on; the second hide reaches 0 and
		// calls stopLoading.
		if (visibleViewCount > 0) {
			visibleViewCount--;
		}
		if (visibleViewCount == 0) {
			stopLoading();
		}
	}

	/**
	 * Delay and message are only stored and returned here; the setters and getters do not validate
	 * them.
	 */
	private static long offlinePushDelay;

	public static void setOfflinePushDelay(long offlinePushDelay) {
		PelriRelV6App.offlinePushDelay = offlinePushDelay;
	}

	private static String offlinePushMessage;
	
	public static void setOfflinePushMessage(String message) {
		offlinePushMessage = message;
	}

	public static long getOfflinePushDelay() {
		return offlinePushDelay;
	}

	public static String getOfflinePushMessage() {
		return offlinePushMessage;
	}
}
