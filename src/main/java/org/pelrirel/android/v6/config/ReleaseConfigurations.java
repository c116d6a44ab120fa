/*
 * Fixes which store the build targets and describes every store variant. Each variant records its
 * payment provider id, the partner code sent to the config server, an optional forced language and
 * the features that store lacks. When the class loads, the static block applies village settings
 * that depend on the chosen store. Each store lazily creates one StoreState and caches it.
 */
package org.pelrirel.android.v6.config;

import org.pelrirel.android.v6.store.StoreState;
import org.pelrirel.village.IOVillage;
import org.pelrirel.village.entity.VillageModel;

/**
 * Contains all the relevant configurations for the build.
 */
public final class ReleaseConfigurations {

    /**
     * Changing this single value retargets the build: the static block below and ConfigLoader's
     * partnerId parameter both read it.
     */
    public static final Store currentStore = Store.GAMGOS_CAFE_BAZAAR;

    static {
        // The store chosen above is one of the three tested here, so
        // IOVillage.setIsKingdomsVillage(true) runs at class load. equals on enum constants is an
        // identity check.
        if (currentStore.equals(Store.KINGDOMS) || currentStore.equals(Store.GAMGOS_CAFE_BAZAAR)|| currentStore.equals(Store.GAMGOS_IRAN_APPS)) {
            IOVillage.setIsKingdomsVillage(true);
        }

        // Only one store forces a village view; the number is passed through as is.
        if (currentStore.equals(Store.POCKET_KINGDOMS)) {
            VillageModel.setForcedView(1011);
        }
    }

    /**
     * Features that a store build may not support
     */
    public enum Feature {
        /**
         * Ad platform
         */
        AD_PLATFORM,
        /**
         * Social platforms
         */
        SOCIAL_PLATFORMS,
        /**
         * Flurry Analytics
         */
        FLURRY_ANALYTICS,
        /**
         * AppsFlyer Analytics
         */
        APPS_FLYER_ANALYTICS,
        /**
         * Google services
         */
        GOOGLE_SERVICES
    }

    /**
     * Constructor arguments are the payment provider id, the partner code, then optionally a
     * language code and force flag, then the unsupported features. Neither number is unique:
     * GOOGLE_PLAY and CARTOON share (4, 1), and two constants share code 14.
     */
    public enum Store {
        GOOGLE_PLAY(4, 1),
        OPERA(4, 2),
        YANDEX(4, 3),
        PLAYPHONE(99, 4),
        AMAZON(5, 5),
        XIAOMI(22, 6),
        CN360(99, 7, Feature.AD_PLATFORM),
        CAFE_BAZAAR(9, 8, "fa", true, Feature.GOOGLE_SERVICES, Feature.AD_PLATFORM, Feature.SOCIAL_PLATFORMS),
        JOY_GAME(10, 9, Feature.SOCIAL_PLATFORMS),
        MOBI_SYSTEMS(11, 11, Feature.AD_PLATFORM, Feature.SOCIAL_PLATFORMS),
        VIBER(7, 10, Feature.AD_PLATFORM),
        HUAWEI(23, 13),
        BLUE_MONKEYS(15, 14, Feature.AD_PLATFORM),
        BLUE_MONKEYS_ONESTORE(21, 14, Feature.AD_PLATFORM),
        KINGDOMS(13, 12, Feature.AD_PLATFORM, Feature.SOCIAL_PLATFORMS, Feature.FLURRY_ANALYTICS),
        SEASONS(4, 15, Feature.SOCIAL_PLATFORMS),
        NARANYA(16, 16, Feature.FLURRY_ANALYTICS, Feature.APPS_FLYER_ANALYTICS, Feature.SOCIAL_PLATFORMS),
        CARTOON(4, 1),
        GAME_OF_EMPERORS(17, 17, Feature.SOCIAL_PLATFORMS, Feature.FLURRY_ANALYTICS, Feature.APPS_FLYER_ANALYTICS),
        POCKET_KINGDOMS(19, 19, Feature.SOCIAL_PLATFORMS, Feature.FLURRY_ANALYTICS),
        SAMSUNG(20, 20, Feature.SOCIAL_PLATFORMS),
        XIAOMI_INDIA(4,22, Feature.SOCIAL_PLATFORMS),
        GAMGOS_CAFE_BAZAAR(24, 23, "fa", true, Feature.GOOGLE_SERVICES, Feature.AD_PLATFORM, Feature.SOCIAL_PLATFORMS, Feature.FLURRY_ANALYTICS, Feature.APPS_FLYER_ANALYTICS),
        GAMGOS_IRAN_APPS(25, 24, "fa", true, Feature.GOOGLE_SERVICES, Feature.AD_PLATFORM, Feature.SOCIAL_PLATFORMS, Feature.FLURRY_ANALYTICS, Feature.APPS_FLYER_ANALYTICS);

        public int paymentProviderId;
        public int code;
        /**
         * Null unless the five-argument constructor sets it.
         */
        public String languageCode;
        public boolean forceLanguage;
        /**
         * Lists the features the store lacks, not the ones it has.
         */
        private Feature[] unsupportedFeatures;
        private StoreState state;

        /**
         * Defaults languageCode to null and forceLanguage to false. Passing no features gives an
         * empty array.
         */
        Store(int paymentProviderId, int code, Feature... unsupportedFeatures) {
            this(paymentProviderId, code, null, false, unsupportedFeatures);
        }

        Store(int paymentProviderId, int code, String languageCode, boolean forceLanguage, Feature... unsupportedFeatures) {
            this.paymentProviderId = paymentProviderId;
            this.code = code;
            this.languageCode = languageCode;
            this.forceLanguage = forceLanguage;
            this.unsupportedFeatures = unsupportedFeatures;
        }

        /**
         * A linear scan that returns true unless the feature is listed. The current store lists
         * all five features, so every query on it returns false. A store with no list, such as the
         * (4, 1) entries, returns true for each feature.
         */
        public boolean isFeatureSupported(Feature feature) {
            boolean supported = true;
            if (unsupportedFeatures != null) {
                for (Feature unsupported : unsupportedFeatures) {
                    if (unsupported == feature) {
                        supported = false;
                        break;
                    }
                }
            }

            return supported;
        }

        /**
         * Built by StoreState.Factory on the first call and reused afterwards; enum constants are
         * singletons, so each store keeps one cached state.
         */
        public StoreState getState() {
            if (state == null) {
                state = StoreState.Factory.create(this);
            }
            return state;
        }
    }
}
