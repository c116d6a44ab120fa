/*
 * Turns the village JSON object into a VillageEntity. createEntity reads each top-level key in
 * turn into the matching entity field, and most nested sections become null when their key yields
 * no object. The "widgets" object is handed to parseWidgetPanel twice, once for "bottomLeft" and
 * once for "bottomRight"; each call builds a WidgetPanel from a config block and a keyed widget
 * list, and a switch picks the widget class. Small static helpers parse online reward chests,
 * privacy setting items and show/notification side widgets. Items, relics, relic info and totems
 * go through the Gson deserialization context passed into createEntity, so those JSON fields must
 * match their classes.
 */
package org.pelrirel.android.v6.village.parser;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

import com.google.gson.reflect.TypeToken;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.Relic;
import org.pelrirel.android.v6.mvc.entity.crafting.RelicInfo;
import org.pelrirel.android.v6.mvc.entity.crafting.Totem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.CustomOfferWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.DynamicPromotionData;
import org.pelrirel.android.v6.mvc.entity.village.widgets.EmailConfirmationWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.HolidayEvent;
import org.pelrirel.android.v6.mvc.entity.village.widgets.NewsWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.PrivacySettingsWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.PromotionData;
import org.pelrirel.android.v6.mvc.entity.village.widgets.ThreeDaysRewardWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.TournamentWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.WarChildPromoWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.WorldBoss;

/**
 * Parser registered as an EntityParser whose only public entry point here is createEntity. All
 * value reads go through the inherited get* helpers, and nested lists go through getArray,
 * getKeyedArray, parseArray and parseMap with anonymous ElementParser callbacks. The class keeps
 * no per-call state: every static field is a JSON key name, and the only mutable counter lives
 * inside the per-panel anonymous parser.
 */
public final class VillageParser extends EntityParser {

    /**
     * These six key names are read for each entry of the "downloads" array in createEntity. They
     * are package-visible statics rather than inline literals, so other code in this package can
     * refer to the same key names.
     */
    static String moduleKey = "module";
    static String imagePackIdKey = "image_pack_id";
    static String versionKey = "version";
    static String fileSizeKey = "filesize";
    static String pathKey = "path";
    static String updateKey = "update";
    /**
     * Top-level key names read near the end of createEntity: hasItemShop as a boolean, and
     * governmentId together with governmentReminderMessage, which are read only when present.
     */
    private static String hasItemShopKey = "hasItemShop";
    private static String governmentIdKey = "governmentId";
    private static String governmentReminderMessageKey = "governmentReminderMessage";

    /**
     * Copies one chest entry of the "online" rewards array into an OnlineRewardInfo: whether it
     * can be claimed, its id and the seconds or units left as an int. createEntity calls it once
     * for the blue chest and once for the red chest, only when that array element is non-null.
     */
    private static VillageEntity.OnlineRewardInfo parseOnlineRewardInfo(JsonObject statusObj) {
        VillageEntity.OnlineRewardInfo onlineRewardInfo = new VillageEntity.OnlineRewardInfo();
        onlineRewardInfo.canClaim = getBoolean(statusObj, "canClaim");
        onlineRewardInfo.onlineRewardId = getInt(statusObj, "onlineRewardId");
        onlineRewardInfo.timeLeft = getInt(statusObj, "timeLeft");
        return onlineRewardInfo;
    }

    /**
     * Builds one side panel of village widgets from the "widgets" object. The panel entry under
     * key supplies an optional "config" object, which becomes the WidgetConfig with switch timing
     * and offset. The same entry is then fed to getKeyedArray, whose callback turns each element
     * into a concrete VillageWidget and sets the panel's has* flags. The method returns null when
     * key has no entry, so leftWidgets or rightWidgets can be null even when "widgets" exists.
     */
    private VillageEntity.WidgetPanel parseWidgetPanel(JsonObject jsonObject, final String key, final JsonDeserializationContext gson) {
        JsonElement panelElement = jsonObject.get(key);
        // Gson's JsonElement.getAsJsonObject throws IllegalStateException when the entry exists
        // but is not an object, so a malformed panel fails here instead of returning null.
        JsonObject panelObject = panelElement != null ? panelElement.getAsJsonObject() : null;
        // A missing key leaves panelObject null, and instanceof is false for null, so this returns
        // null for an absent panel.
        if (!(panelObject instanceof JsonObject)) {
            return null;
        }
        VillageEntity.WidgetPanel panel = new VillageEntity.WidgetPanel();
        // config stays null when the panel has no "config" object. The JSON key "offset" is stored
        // as initialSwitchSecondsOffset.
        VillageEntity.WidgetConfig config = null;
        JsonObject configObject = panelObject.getAsJsonObject("config");
        if (configObject != null) {
            config = new VillageEntity.WidgetConfig();
            config.switchSeconds = getInt(configObject, "switchSeconds");
            config.initialSwitchSecondsOffset = getInt(configObject, "offset");
        }
        // startFrom is null whenever there is no config. In that case key.equals(startFrom) is
        // false for any key, because String.equals(null) is false, so the null finalConfig below
        // is never dereferenced.
        final String startFrom = configObject != null ? getString(configObject, "startFrom") : null;
        // The anonymous parser can only capture effectively final locals, so config is copied into
        // finalConfig for use inside parseElement.
        final VillageEntity.WidgetConfig finalConfig = config;
        panel.config = config;
        panel.widgets = getKeyedArray(jsonObject, key, new KeyedElementParser<VillageWidget>() {
            // The counter starts at -1 and is incremented first thing in parseElement, so the
            // first element sees index 0.
            private int index = -1;

            @Override
            public VillageWidget parseElement(JsonElement element) {
                // The increment happens before the switch, so every element counts toward the
                // position, including ones that produce no widget. For example, if the third
                // element matches startFrom, widgetStartIndex becomes 2 even if the second element
                // came back null.
                index++;
                // Remember the position of the widget the panel should start from
                if (key.equals(startFrom)) {
                    finalConfig.widgetStartIndex = index;
                }

                // widget remains null when no case matches or when a case breaks on a null obj, so
                // that element comes back to getKeyedArray as null.
                VillageWidget widget = null;
                final JsonObject obj = element.getAsJsonObject();
                final VillageWidget villageWidget;
                // Each widget is keyed by its type
                switch (key) {
                    // hasWorldBoss is set before the null check, so the panel reports a world boss
                    // even when its data object is null and no widget is built.
                    case "worldboss":
                        panel.hasWorldBoss = true;
                        if (obj == null) {
                            break;
                        }
                        WorldBoss worldBoss = new WorldBoss();
                        worldBoss.type = getInt(obj, "type");
                        worldBoss.typeName = getString(obj, "typeName");
                        worldBoss.timeStatus = getInt(obj, "timeStatus");
                        worldBoss.bossName = getString(obj, "bossName");
                        // timeLeft is read as a long here, while some other widgets read it as an
                        // int.
                        worldBoss.setTimeLeft(getLong(obj, "timeLeft"));
                        worldBoss.setImageUrl(getString(obj, "image"));
                        worldBoss.setWidgetType(VillageWidget.Type.WORLD_BOSS);
                        villageWidget = worldBoss;
                        widget = villageWidget;
                        break;

                    // This case sets no has* flag on the panel. Only the widget type and the
                    // optional bonusPercent block, with its diamonds and chest strings,
                    // distinguish it from the two special offer cases below.
                    case "purchasePromotion":
                        if (obj == null) {
                            break;
                        }
                        PromotionData promotionData = new PromotionData();
                        promotionData.forceLoad = getBoolean(obj, "forceLoad");
                        promotionData.setImageUrl(getString(obj, "image"));
                        promotionData.setTimeLeft(getLong(obj, "timeLeft"));
                        promotionData.setHasTimer(getBoolean(obj, "hasTimer"));
                        // bonusPercent stays null when the object has no "bonusPercent" entry.
                        JsonObject bonusPercentObj = getObject(obj, "bonusPercent");
                        PromotionData.BonusPercent bonusPercent = null;
                        if (bonusPercentObj != null) {
                            bonusPercent = new PromotionData.BonusPercent();
                            bonusPercent.diamonds = getString(bonusPercentObj, "diamonds");
                            bonusPercent.chest = getString(bonusPercentObj, "chest");
                        }
                        promotionData.bonusPercent = bonusPercent;
                        promotionData.setWidgetType(VillageWidget.Type.PURCHASE_PROMOTION);
                        villageWidget = promotionData;
                        widget = villageWidget;
                        break;

                    // The body matches purchasePromotion except for the panel flag, the
                    // SPECIAL_START_OFFER type and the forced timer.
                    case "limitStartOffer":
                        panel.hasLimitStartOffer = true;
                        if (obj == null) {
                            break;
                        }
                        PromotionData specialPromotionData = new PromotionData();
                        specialPromotionData.forceLoad = getBoolean(obj, "forceLoad");
                        specialPromotionData.setImageUrl(getString(obj, "image"));
                        specialPromotionData.setTimeLeft(getLong(obj, "timeLeft"));
                        specialPromotionData.setHasTimer(getBoolean(obj, "hasTimer"));
                        JsonObject specialOfferBonusPercentObj = getObject(obj, "bonusPercent");
                        PromotionData.BonusPercent specialOfferBonusPercent = null;
                        if (specialOfferBonusPercentObj != null) {
                            specialOfferBonusPercent = new PromotionData.BonusPercent();
                            specialOfferBonusPercent.diamonds = getString(specialOfferBonusPercentObj, "diamonds");
                            specialOfferBonusPercent.chest = getString(specialOfferBonusPercentObj, "chest");
                        }
                        specialPromotionData.bonusPercent = specialOfferBonusPercent;
                        specialPromotionData.setWidgetType(VillageWidget.Type.SPECIAL_START_OFFER);
                        // This second setHasTimer call overrides the "hasTimer" value read a few
                        // lines above, so this widget reports a timer whatever the JSON says.
                        specialPromotionData.setHasTimer(true);
                        villageWidget = specialPromotionData;
                        widget = villageWidget;
                        break;

                    // The body is the same as limitStartOffer, with its own panel flag and the
                    // SPECIAL_START_OFFER_NEW type. The timer is again forced on after reading
                    // "hasTimer".
                    case "specialOfferNew":
                        panel.hasLimitStartOfferNew = true;
                        if (obj == null) {
                            break;
                        }
                        PromotionData specialPromotionDataNew = new PromotionData();
                        specialPromotionDataNew.forceLoad = getBoolean(obj, "forceLoad");
                        specialPromotionDataNew.setImageUrl(getString(obj, "image"));
                        specialPromotionDataNew.setTimeLeft(getLong(obj, "timeLeft"));
                        specialPromotionDataNew.setHasTimer(getBoolean(obj, "hasTimer"));
                        JsonObject specialOfferBonusPercentObjNew = getObject(obj, "bonusPercent");
                        PromotionData.BonusPercent specialOfferBonusPercentNew = null;
                        if (specialOfferBonusPercentObjNew != null) {
                            specialOfferBonusPercentNew = new PromotionData.BonusPercent();
                            specialOfferBonusPercentNew.diamonds = getString(specialOfferBonusPercentObjNew, "diamonds");
                            specialOfferBonusPercentNew.chest = getString(specialOfferBonusPercentObjNew, "chest");
                        }
                        specialPromotionDataNew.bonusPercent = specialOfferBonusPercentNew;
                        specialPromotionDataNew.setWidgetType(VillageWidget.Type.SPECIAL_START_OFFER_NEW);
                        specialPromotionDataNew.setHasTimer(true);
                        villageWidget = specialPromotionDataNew;
                        widget = villageWidget;
                        break;

                    // Unlike the promotion cases, this branch has no null check on obj before
                    // reading it. It also sets no widget type, unlike the promotion, boss, holiday
                    // and dynamic offer branches.
                    case "retentionReward":
                        panel.hasThreeDaysReward = true;
                        ThreeDaysRewardWidget daysRewardWidget = new ThreeDaysRewardWidget();
                        daysRewardWidget.isClaimed = getBoolean(obj, "isClaimed");
                        daysRewardWidget.rewardsStatus = getInt(obj, "rewardsStatus");
                        daysRewardWidget.setTimeLeft(getInt(obj, "timeLeft"));
                        daysRewardWidget.setImageUrl(getString(obj, "image"));
                        ThreeDaysRewardWidget.InfoTexts infoTexts;
                        // The three info texts come from the "translation" object's "text1" to
                        // "text3" entries.
                        JsonObject infoTextsObj = obj.getAsJsonObject("translation");
                        infoTexts = new ThreeDaysRewardWidget.InfoTexts();
                        infoTexts.infoText1 = getString(infoTextsObj, "text1");
                        infoTexts.infoText2 = getString(infoTextsObj, "text2");
                        infoTexts.infoText3 = getString(infoTextsObj, "text3");
                        daysRewardWidget.infoTexts = infoTexts;

                        // reward stays null when "reward" is absent. Inside it, diamondReward is
                        // likewise null without a "diamonds" object, and expirationTime is read as
                        // a long.
                        JsonObject rewardObj = obj.getAsJsonObject("reward");
                        ThreeDaysRewardWidget.Reward reward = null;
                        if (rewardObj != null) {
                            reward = new ThreeDaysRewardWidget.Reward();
                            JsonObject diamondRewardObj = rewardObj.getAsJsonObject("diamonds");
                            ThreeDaysRewardWidget.Diamond diamondReward = null;
                            if (diamondRewardObj != null) {
                                diamondReward = new ThreeDaysRewardWidget.Diamond();
                                diamondReward.amount = getInt(diamondRewardObj, "amount");
                                diamondReward.expirationTime = getLong(diamondRewardObj, "expirationTime");
                            }
                            reward.diamondReward = diamondReward;
                            // Items are deserialized with the deserialization context straight into
                            // ImperialItem, so their field names must match that class.
                            reward.ioItems = getArray(rewardObj, "ioItems", new ElementParser<ImperialItem>() {
                                @Override
                                public ImperialItem parseElement(JsonElement element) {
                                    // The outer createEntity context does the conversion, so
                                    // ImperialItem's own Gson mapping decides how each item field
                                    // is filled.
                                    return gson.deserialize(element, ImperialItem.class);
                                }
                            });
                        }
                        daysRewardWidget.reward = reward;

                        widget = daysRewardWidget;
                        break;

                    // A holiday event sets no panel flag, only the HOLIDAY_EVENT widget type.
                    case "specialHolidayEvent":
                        if (obj == null) {
                            break;
                        }
                        HolidayEvent holidayEvent = new HolidayEvent();
                        holidayEvent.type = getInt(obj, "type");
                        holidayEvent.typeName = getString(obj, "typeName");
                        holidayEvent.setTimeLeft(getLong(obj, "timeLeft"));
                        holidayEvent.setImageUrl(getString(obj, "image"));
                        holidayEvent.setWidgetType(VillageWidget.Type.HOLIDAY_EVENT);
                        widget = holidayEvent;
                        break;

                    case "tournaments":
                        // The flag is set and the widget built without checking obj. Only timeLeft
                        // is read for a tournament.
                        panel.hasTournament = true;
                        TournamentWidget tournament = new TournamentWidget();
                        tournament.setTimeLeft(getInt(obj, "timeLeft"));
                        widget = tournament;
                        break;

                    case "emailConfirmationReward":
                        EmailConfirmationWidget emailConfirmationWidget = new EmailConfirmationWidget();
                        // The timer flag follows the presence of "timeLeft" rather than a
                        // "hasTimer" field. An object without that key gets a widget with no timer
                        // and no time value set.
                        if (obj.has("timeLeft")) {
                            emailConfirmationWidget.setHasTimer(true);
                            emailConfirmationWidget.setTimeLeft(getInt(obj, "timeLeft"));
                        } else {
                            emailConfirmationWidget.setHasTimer(false);
                        }
                        emailConfirmationWidget.setImageUrl(getString(obj, "image"));
                        widget = emailConfirmationWidget;
                        break;

                    // The timer handling is the same key-presence rule as email confirmation. It
                    // also reads the claim flag and the hours of income.
                    case "privacySettingsReward":
                        PrivacySettingsWidget privacySettingsWidget = new PrivacySettingsWidget();
                        if (obj.has("timeLeft")) {
                            privacySettingsWidget.setHasTimer(true);
                            privacySettingsWidget.setTimeLeft(getInt(obj, "timeLeft"));
                        } else {
                            privacySettingsWidget.setHasTimer(false);
                        }
                        privacySettingsWidget.setImageUrl(getString(obj, "image"));
                        privacySettingsWidget.canClaim = getBoolean(obj, "canClaim");
                        privacySettingsWidget.hoursIncome = getInt(obj, "hoursIncome");
                        // Only when "settingsList" is present are the entries stored under keys
                        // "3" and "8" parsed, each through parseSettingItem, into the two mail
                        // setting fields. Otherwise those fields keep their defaults.
                        if (obj.has("settingsList")) {
                            JsonObject settingsList = obj.getAsJsonObject("settingsList");
                            privacySettingsWidget.mailGameRelatedSettings = parseSettingItem(settingsList.getAsJsonObject("3"));
                            privacySettingsWidget.mailThirdPartySettings = parseSettingItem(settingsList.getAsJsonObject("8"));
                        }
                        widget = privacySettingsWidget;
                        break;

                    // Sets hasWarChildPromo, then uses the key-presence timer rule. Unlike email
                    // confirmation and privacy settings, this branch reads the time as a long.
                    case "warChildPromo":
                        panel.hasWarChildPromo = true;
                        WarChildPromoWidget warChildPromoWidget = new WarChildPromoWidget();
                        if (obj.has("timeLeft")) {
                            warChildPromoWidget.setHasTimer(true);
                            warChildPromoWidget.setTimeLeft(getLong(obj, "timeLeft"));
                        } else {
                            warChildPromoWidget.setHasTimer(false);
                        }
                        warChildPromoWidget.setImageUrl(getString(obj, "image"));
                        widget = warChildPromoWidget;
                        break;

                    // A news widget carries only its image URL.
                    case "news":
                        NewsWidget news = new NewsWidget();
                        news.setImageUrl(getString(obj, "image"));
                        widget = news;
                        break;

                    // Same key-presence timer rule and long time value as warChildPromo, with no
                    // panel flag.
                    case "customOffer":
                        CustomOfferWidget customOfferWidget = new CustomOfferWidget();
                        if (obj.has("timeLeft")) {
                            customOfferWidget.setHasTimer(true);
                            customOfferWidget.setTimeLeft(getLong(obj, "timeLeft"));
                        } else {
                            customOfferWidget.setHasTimer(false);
                        }
                        customOfferWidget.setImageUrl(getString(obj, "image"));
                        widget = customOfferWidget;
                        break;

                    // Beyond the common image, time and timer fields, this reads "imageScreen" and
                    // two values from the nested "extraInfo" object. The JSON "paymentPackage" is
                    // stored as productSku, and "intentionId" is stored as intentionId.
                    case "asYouWishPromotion":
                        if (obj == null) {
                            break;
                        }
                        DynamicPromotionData dynamicPromotionData = new DynamicPromotionData();
                        if (obj != null) {
                            dynamicPromotionData.setImageUrl(getString(obj, "image"));
                            dynamicPromotionData.setTimeLeft(getLong(obj, "timeLeft"));
                            dynamicPromotionData.setHasTimer(getBoolean(obj, "hasTimer"));
                        }
                        dynamicPromotionData.imageScreen = getString(obj, "imageScreen");
                        JsonObject extraInfoObj = obj.getAsJsonObject("extraInfo");
                        dynamicPromotionData.productSku = getString(extraInfoObj, "paymentPackage");
                        dynamicPromotionData.intentionId = getString(extraInfoObj, "intentionId");
                        // DYNAMIC_OFFER is set here; widgets built in branches without a
                        // setWidgetType call keep whatever type their class assigns itself.
                        dynamicPromotionData.setWidgetType(VillageWidget.Type.DYNAMIC_OFFER);
                        villageWidget = dynamicPromotionData;
                        widget = villageWidget;
                        break;
                }

                // The result goes straight back to getKeyedArray, which becomes panel.widgets.
                return widget;
            }
        });
        // panel is returned even if every element produced a null widget. The has* flags reflect
        // only the cases actually reached.
        return panel;
    }

    /**
     * Reads one privacy setting: id, categoryId and version as ints and the value as a boolean. It
     * is package-visible and static, and in this parser it is called by the privacySettingsReward
     * widget case for each of the two setting entries.
     */
    static PrivacySettingsWidget.SettingItem parseSettingItem(JsonObject obj){
        PrivacySettingsWidget.SettingItem settingItem = new PrivacySettingsWidget.SettingItem();
        settingItem.id = (getInt(obj, "id"));
        settingItem.categoryId = (getInt(obj, "categoryId"));
        settingItem.version = (getInt(obj, "version"));
        settingItem.value = (getBoolean(obj, "value"));
        return settingItem;
    }

    /**
     * Despite its name, this builds a SideWidget from a nested object rather than a primitive. It
     * returns null when getObject yields no object for key; otherwise it holds the "show" and
     * "hasNotification" flags. createEntity uses it for the wheel of fortune, ten-hour income and
     * daily quest entries.
     */
    private static VillageEntity.SideWidget getPrimitive(JsonObject jsonObject, String key) {
        VillageEntity.SideWidget createdObj = null;
        final JsonObject obj = getObject(jsonObject, key);
        if (obj != null) {
            createdObj = new VillageEntity.SideWidget();
            createdObj.show = getBoolean(obj, "show");
            createdObj.hasNotification = getBoolean(obj, "hasNotification");
        }
        return createdObj;
    }

    /**
     * Fills a new VillageEntity section by section in a fixed order. The order matters in one
     * place: resources are parsed before rewards, because the barbarian chest offer copies
     * resources.availableDiamonds. The gson context is captured by the anonymous parsers for
     * relics, relic info and widget items, and it deserializes the totem directly. The declared
     * return type is BaseEntity, but the object built is always a VillageEntity.
     */
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, final JsonDeserializationContext
            gson) {
        final VillageEntity entity = new VillageEntity();
        // unreadMessagesCount is assigned only when the key exists, so an absent key leaves the
        // VillageEntity default in place instead of whatever getInt would return.
        if (jsonObject.has("unreadMessagesCount")) {
            entity.unreadMessagesCount = getInt(jsonObject, "unreadMessagesCount");
        }
        entity.hasChangeRealm = getBoolean(jsonObject, "hasChangeRealm");
        entity.villageType = getInt(jsonObject, "villageType");
        entity.cityX = getInt(jsonObject, "cityX");
        entity.cityY = getInt(jsonObject, "cityY");
        entity.villageId = getInt(jsonObject, "villageId");
        entity.background = getString(jsonObject, "background");
        entity.isLocked = getBoolean(jsonObject, "isLocked");
        entity.name = getString(jsonObject, "name");
        entity.hasNews = getBoolean(jsonObject, "hasNews");
        entity.hasPoll = getBoolean(jsonObject, "hasPoll");
        entity.isPollSmallScreen = getBoolean(jsonObject, "isPollSmallScreen");
        entity.hasPollGlow = getBoolean(jsonObject, "hasPollGlow");
        entity.forcePollsScreenLoad = getBoolean(jsonObject, "forcePollsScreenLoad");
        entity.hasAlliance = getBoolean(jsonObject, "hasAlliance");
        // Each animation element must be a JSON object. Its "X" and "Y" keys are upper-case,
        // unlike the lower-case "x" and "y" used for buildings.
        entity.animations = getArray(jsonObject, "animations",
                new ElementParser<VillageEntity.AnimationsItem>() {
                    @Override
                    public VillageEntity.AnimationsItem parseElement(JsonElement element) {
                        final JsonObject obj = element.getAsJsonObject();
                        final VillageEntity.AnimationsItem createdObj = new VillageEntity.AnimationsItem();
                        createdObj.X = getInt(obj, "X");
                        createdObj.Y = getInt(obj, "Y");
                        createdObj.src = getString(obj, "src");
                        return createdObj;
                    }
                }
        );
        // resources is declared final outside the if so that both branches assign it exactly once.
        // It stays visible further down, where the barbarian chest reads it.
        final VillageEntity.Resources resources;
        final JsonObject resourcesObj = getObject(jsonObject, "resources");
        if (resourcesObj == null) {
            resources = null;
        } else {
            resources = new VillageEntity.Resources();
            // Each of the four basic resources is a long amount paired with a boolean limit flag,
            // read from keys named after the resource.
            resources.wood = getLong(resourcesObj, "wood");
            resources.woodLimitReached = getBoolean(resourcesObj,
                    "woodLimitReached");

            resources.iron = getLong(resourcesObj, "iron");
            resources.ironLimitReached = getBoolean(resourcesObj,
                    "ironLimitReached");

            resources.stone = getLong(resourcesObj, "stone");
            resources.stoneLimitReached = getBoolean(resourcesObj,
                    "stoneLimitReached");

            resources.gold = getLong(resourcesObj, "gold");
            resources.goldLimitReached = getBoolean(resourcesObj,
                    "goldLimitReached");

            resources.availableDiamonds = getInt(resourcesObj, "availableDiamonds");

            // hasPopulation records whether "population" was present, so a missing value can be
            // told apart from a population of zero.
            if (resourcesObj.has("population")) {
                resources.population = getInt(resourcesObj, "population");
                resources.hasPopulation = true;
            } else {
                resources.hasPopulation = false;
            }
            resources.isPopulationLimitReached = getBoolean(resourcesObj,
                    "isPopulationLimitReached");
            resources.maxPopulationEarlyWarning = getBoolean(resourcesObj,
                    "maxPopulationEarlyWarning");

            // happiness is kept as a string with its own presence flag, while happinessLevel and
            // happinessTrend are read as ints whether or not "happiness" exists.
            if (resourcesObj.has("happiness")) {
                resources.happiness = getString(resourcesObj, "happiness");
                resources.hasHappiness = true;
            } else {
                resources.hasHappiness = false;
            }
            resources.happinessLevel = getInt(resourcesObj,
                    "happinessLevel");
            resources.happinessTrend = getInt(resourcesObj,
                    "happinessTrend");
        }
        entity.resources = resources;

        // Inside each anonymous parser in this method, the local called entity is the list item
        // being built. It hides the outer VillageEntity of the same name within that callback
        // only.
        entity.buildings = getArray(jsonObject, "buildings",
                new ElementParser<VillageEntity.BuildingsItem>() {
                    @Override
                    public VillageEntity.BuildingsItem parseElement(JsonElement element) {
                        final JsonObject obj = element.getAsJsonObject();
                        final VillageEntity.BuildingsItem entity = new VillageEntity.BuildingsItem();
                        entity.buildingTypeId = getInt(obj,
                                "buildingTypeId");
                        entity.isNotClickable = getBoolean(obj,
                                "isNotClickable");
                        entity.x = getInt(obj, "x");
                        entity.y = getInt(obj, "y");
                        entity.badgeX = getInt(obj, "badgeX");
                        entity.badgeY = getInt(obj, "badgeY");
                        entity.img = getString(obj, "img");
                        entity.stage = getString(obj, "stage");
                        entity.view = getString(obj, "view");
                        entity.level = getString(obj, "level");
                        // Both time values are longs, while mission items below read timeLeft as
                        // an int.
                        entity.timeLeft = getLong(obj, "timeLeft");
                        entity.researchTimeLeft = getLong(obj, "researchTimeLeft");
                        return entity;
                    }
                });

        final VillageEntity.TabBar tabBar;
        final JsonObject tabBarObj = getObject(jsonObject, "tabBar");
        if (tabBarObj == null) {
            tabBar = null;
        } else {
            tabBar = new VillageEntity.TabBar();
            tabBar.questCount = getInt(tabBarObj, "questCount");
            tabBar.messageCount = getInt(tabBarObj, "messageCount");
            tabBar.sessionLogsCount = getInt(tabBarObj, "sessionLogsCount");
            tabBar.babysitterVisitCount = getInt(tabBarObj,
                    "babysitterVisitCount");
            tabBar.chestCount = getInt(tabBarObj, "chestCount");
        }
        entity.tabBar = tabBar;

        // The three attack timers come from the nested "timers" object, whose keys are
        // "ownIncoming", "alliance" and "ownOutgoing". The counters and both mission lists come
        // from the missions object itself; the misspelled "incomming" keys must match the JSON
        // exactly.
        final VillageEntity.Missions missions;
        final JsonObject missionsObj = getObject(jsonObject, "missions");
        if (missionsObj == null) {
            missions = null;
        } else {
            missions = new VillageEntity.Missions();
            final JsonObject timersObj = getObject(missionsObj, "timers");
            missions.incomingAttacksTimer = getLong(timersObj, "ownIncoming");
            missions.allianceAttacksTimer = getLong(timersObj, "alliance");
            missions.personalAttacksTimer = getLong(timersObj, "ownOutgoing");

            missions.incommingAttacks = getInt(missionsObj, "incommingAttacks");
            missions.incommingAllianceAttacks = getInt(missionsObj,
                    "incommingAllianceAttacks");

            // Personal and alliance mission items share most fields. Only personal items read
            // "enemyHoldingType" and "isHoldingDestroyed".
            missions.personal = getArray(missionsObj, "personal",
                    new ElementParser<VillageEntity.Missions.PersonalItem>() {
                        @Override
                        public VillageEntity.Missions.PersonalItem parseElement(JsonElement element) {
                            final JsonObject obj = element.getAsJsonObject();
                            final VillageEntity.Missions.PersonalItem entity = new VillageEntity.Missions.PersonalItem();
                            entity.id = getInt(obj, "id");
                            entity.from = getString(obj, "from");
                            entity.to = getString(obj, "to");
                            entity.timeLeft = getInt(obj, "timeLeft");
                            entity.type = getInt(obj, "type");
                            entity.subType = getInt(obj, "subType");
                            entity.enemyHoldingType = getInt(obj,
                                    "enemyHoldingType");
                            entity.tab = getString(obj, "tab");
                            entity.direction = getInt(obj, "direction");
                            entity.isOwnMission = getBoolean(obj,
                                    "isOwnMission");
                            entity.isHoldingDestroyed = getBoolean(obj,
                                    "isHoldingDestroyed");
                            return entity;
                        }
                    });

            missions.alliance = getArray(missionsObj, "alliance",
                    new ElementParser<VillageEntity.Missions.AllianceItem>() {
                        @Override
                        public VillageEntity.Missions.AllianceItem parseElement(JsonElement element) {
                            final JsonObject obj = element.getAsJsonObject();
                            final VillageEntity.Missions.AllianceItem entity =
                                    new VillageEntity.Missions.AllianceItem();
                            entity.id = getInt(obj, "id");
                            entity.from = getString(obj, "from");
                            entity.to = getString(obj, "to");
                            entity.timeLeft = getInt(obj, "timeLeft");
                            entity.type = getInt(obj, "type");
                            entity.subType = getInt(obj, "subType");
                            entity.tab = getString(obj, "tab");
                            entity.direction = getInt(obj, "direction");
                            entity.isOwnMission = getBoolean(obj,
                                    "isOwnMission");
                            return entity;
                        }
                    });
        }
        entity.missions = missions;

        // Holdings has two optional halves, personal and alliance, and each becomes null when its
        // nested object is missing. hasHiddenAllianceHoldings is read from the holdings object
        // whenever that object exists.
        final VillageEntity.Holdings holdings;
        final JsonObject holdingsObj = getObject(jsonObject, "holdings");
        if (holdingsObj == null) {
            holdings = null;
        } else {
            holdings = new VillageEntity.Holdings();
            final JsonObject personalObj = getObject(holdingsObj, "personal");
            final VillageEntity.Holdings.Personal personal;
            if (personalObj == null) {
                personal = null;
            } else {
                personal = new VillageEntity.Holdings.Personal();
                // Only provinces carry an "isCapital" flag. Colonies, vassals, trade posts and
                // military posts read just id, number and the construction flag.
                personal.provinces = getArray(personalObj, "provinces",
                        new ElementParser<VillageEntity.Holdings.Personal.ProvincesItem>() {
                            @Override
                            public VillageEntity.Holdings.Personal.ProvincesItem parseElement(JsonElement element) {
                                final JsonObject obj = element.getAsJsonObject();
                                final VillageEntity.Holdings.Personal.ProvincesItem entity = new VillageEntity.Holdings.Personal.ProvincesItem();
                                entity.id = getInt(obj, "id");
                                entity.number = getInt(obj, "number");
                                entity.isCapital = getBoolean(obj, "isCapital");
                                entity.isUnderConstruction = getBoolean(obj, "isUnderConstruction");
                                return entity;
                            }
                        });

                personal.colonies = getArray(personalObj, "colonies",
                        new ElementParser<VillageEntity.Holdings.Personal.ColoniesItem>() {
                            @Override
                            public VillageEntity.Holdings.Personal.ColoniesItem parseElement(JsonElement element) {
                                final JsonObject obj = element.getAsJsonObject();
                                final VillageEntity.Holdings.Personal.ColoniesItem entity = new VillageEntity.Holdings.Personal.ColoniesItem();
                                entity.id = getInt(obj, "id");
                                entity.number = getInt(obj, "number");
                                entity.isUnderConstruction = getBoolean(obj, "isUnderConstruction");
                                return entity;
                            }
                        });

                personal.vassals = getArray(personalObj, "vassals",
                        new ElementParser<VillageEntity.Holdings.Personal.VassalsItem>() {
                            @Override
                            public VillageEntity.Holdings.Personal.VassalsItem parseElement(JsonElement element) {
                                final JsonObject obj = element.getAsJsonObject();
                                final VillageEntity.Holdings.Personal.VassalsItem entity = new VillageEntity.Holdings.Personal.VassalsItem();
                                entity.id = getInt(obj, "id");
                                entity.number = getInt(obj, "number");
                                entity.isUnderConstruction = getBoolean(obj,
                                        "isUnderConstruction");
                                return entity;
                            }
                        });

                personal.tradePosts = getArray(personalObj, "tradePosts",
                        new ElementParser<VillageEntity.Holdings.Personal.TradePostsItem>() {
                            @Override
                            public VillageEntity.Holdings.Personal.TradePostsItem parseElement(JsonElement element) {
                                final JsonObject obj = element.getAsJsonObject();
                                final VillageEntity.Holdings.Personal.TradePostsItem entity = new VillageEntity.Holdings.Personal.TradePostsItem();
                                entity.id = getInt(obj, "id");
                                entity.number = getInt(obj, "number");
                                entity.isUnderConstruction = getBoolean(obj,
                                        "isUnderConstruction");
                                return entity;
                            }
                        });

                personal.militaryPosts = getArray(personalObj,
                        "militaryPosts", new ElementParser<VillageEntity.Holdings.Personal.MilitaryPostsItem>() {
                            @Override
                            public VillageEntity.Holdings.Personal.MilitaryPostsItem parseElement(JsonElement element) {
                                final JsonObject obj = element.getAsJsonObject();
                                final VillageEntity.Holdings.Personal.MilitaryPostsItem entity = new VillageEntity.Holdings.Personal.MilitaryPostsItem();
                                entity.id = getInt(obj, "id");
                                entity.number = getInt(obj, "number");
                                entity.isUnderConstruction = getBoolean(obj,
                                        "isUnderConstruction");
                                return entity;
                            }
                        });
            }
            holdings.personal = personal;

            final JsonObject allianceObj = getObject(holdingsObj, "alliance");
            final VillageEntity.Holdings.Alliance alliance;
            if (allianceObj == null) {
                alliance = null;
            } else {
                alliance = new VillageEntity.Holdings.Alliance();
                // Castles and rally points are parsed with identical field sets into their two
                // item classes.
                alliance.castles = getArray(allianceObj, "castles",
                        new ElementParser<VillageEntity.Holdings.Alliance.CastlesItem>() {
                            @Override
                            public VillageEntity.Holdings.Alliance.CastlesItem parseElement(JsonElement element) {
                                final JsonObject obj = element.getAsJsonObject();
                                final VillageEntity.Holdings.Alliance.CastlesItem entity = new VillageEntity.Holdings.Alliance.CastlesItem();
                                entity.id = getInt(obj, "id");
                                entity.name = getString(obj, "name");
                                entity.army = getInt(obj, "army");
                                entity.distance = getInt(obj, "distance");
                                entity.number = getInt(obj, "number");
                                entity.hasFortress = getBoolean(obj, "hasFortress");
                                return entity;
                            }
                        });

                alliance.rallyPoints = getArray(allianceObj, "rallyPoints",
                        new ElementParser<VillageEntity.Holdings.Alliance.RallyPointsItem>() {
                            @Override
                            public VillageEntity.Holdings.Alliance.RallyPointsItem parseElement(JsonElement element) {
                                final JsonObject obj = element.getAsJsonObject();
                                final VillageEntity.Holdings.Alliance.RallyPointsItem entity = new VillageEntity.Holdings.Alliance.RallyPointsItem();
                                entity.id = getInt(obj, "id");
                                entity.name = getString(obj, "name");
                                entity.army = getInt(obj, "army");
                                entity.distance = getInt(obj, "distance");
                                entity.number = getInt(obj, "number");
                                entity.hasFortress = getBoolean(obj, "hasFortress");
                                return entity;
                            }
                        });
            }
            holdings.alliance = alliance;
            holdings.hasHiddenAllianceHoldings = getBoolean(holdingsObj,
                    "hasHiddenAllianceHoldings");
        }
        entity.holdings = holdings;

        // The temple's four resource amounts are read as ints, unlike the long village resource
        // amounts above.
        final VillageEntity.GreatTempleInfo greatTempleInfo;
        final JsonObject greatTempleInfoObj = getObject(jsonObject, "greatTempleInfo");
        if (greatTempleInfoObj == null) {
            greatTempleInfo = null;
        } else {
            greatTempleInfo = new VillageEntity.GreatTempleInfo();
            greatTempleInfo.title = getString(greatTempleInfoObj, "title");
            greatTempleInfo.description = getString(greatTempleInfoObj,
                    "description");
            greatTempleInfo.wood = getInt(greatTempleInfoObj, "wood");
            greatTempleInfo.iron = getInt(greatTempleInfoObj, "iron");
            greatTempleInfo.stone = getInt(greatTempleInfoObj, "stone");
            greatTempleInfo.gold = getInt(greatTempleInfoObj, "gold");
            greatTempleInfo.hasRights = getBoolean(greatTempleInfoObj,
                    "hasRights");
        }
        entity.greatTempleInfo = greatTempleInfo;
        entity.hasReturningEmperor = getBoolean(jsonObject,
                "hasReturningEmperor");
        entity.welcomeBackMessage = getString(jsonObject, "welcomeBackMessage");
        entity.hasNewRealmForPromotion = getBoolean(jsonObject,
                "hasNewRealmForPromotion");
        entity.newRealmPromotionMessage = getString(jsonObject,
                "newRealmPromotionMessage");
        entity.isInVacationMode = getBoolean(jsonObject, "isInVacationMode");
        entity.vacationModeEndDate = getString(jsonObject, "vacationModeEndDate");
        entity.canStopVacationMode = getBoolean(jsonObject, "canStopVacationMode");
        entity.newRealmId = getInt(jsonObject, "newRealmId");
        entity.hasTimelineNotification = getBoolean(jsonObject,
                "hasTimelineNotification");

        // timelineNotificationData is null when "timelineNotificationData" is absent, independent
        // of the hasTimelineNotification flag read just above.
        JsonObject tln = getObject(jsonObject, "timelineNotificationData");
        VillageEntity.TimelineNotificationData tlnd;
        if (tln != null) {
            tlnd = new VillageEntity.TimelineNotificationData();
            tlnd.type = getInt(tln, "type");
            tlnd.title = getString(tln, "title");
            tlnd.description = getString(tln, "description");
        } else {
            tlnd = null;
        }
        entity.timelineNotificationData = tlnd;
        entity.hasSecondPurchaseBonus = getBoolean(jsonObject,
                "hasSecondPurchaseBonus");
        entity.success = getBoolean(jsonObject, "success");
        entity.totalSize = getLong(jsonObject, "totalSize");
        entity.showActivityLog = getBoolean(jsonObject, "showActivityLog");

        // Every download field except the "update" flag, including version and file size, is kept
        // as a string, and the keys come from the static key fields.
        entity.downloads = getArray(jsonObject, "downloads", new ElementParser<VillageEntity.DownloadItem>() {
            @Override
            public VillageEntity.DownloadItem parseElement(JsonElement element) {
                final JsonObject obj = element.getAsJsonObject();
                final VillageEntity.DownloadItem downloadItem = new VillageEntity.DownloadItem();
                downloadItem.module = getString(obj, moduleKey);
                downloadItem.imagePackId = getString(obj, imagePackIdKey);
                downloadItem.version = getString(obj, versionKey);
                downloadItem.fileSize = getString(obj, fileSizeKey);
                downloadItem.path = getString(obj, pathKey);
                downloadItem.update = getBoolean(obj, updateKey);
                return downloadItem;
            }
        });

        entity.userId = getInt(jsonObject, "userId");
        entity.hasAnyBarrackBuilt = getBoolean(jsonObject, "hasAnyBarrackBuilt");
        entity.guestRegisterMessage = getString(jsonObject, "guestRegisterMessage");

        final VillageEntity.SignWithPartnerData signWithPartnerData;
        // This uses Gson's JsonObject.getAsJsonObject directly, which returns null for a missing
        // key and throws ClassCastException when the value is not an object. The same pattern is
        // used for the nested popup and widget config objects below.
        final JsonObject signWithPartnerDataObj = jsonObject.getAsJsonObject("signWithPartnerData");
        if (signWithPartnerDataObj == null) {
            signWithPartnerData = null;
        } else {
            signWithPartnerData = new VillageEntity.SignWithPartnerData();
            signWithPartnerData.isAvailable = getBoolean(signWithPartnerDataObj, "isAvailable");
            signWithPartnerData.signWithPartner = getString(signWithPartnerDataObj, "signWithPartner");

            final VillageEntity.PopupsConfigs popupsConfigs;
            final JsonObject popupsConfigsObj = signWithPartnerDataObj.getAsJsonObject("popupsConfigs");
            if (popupsConfigsObj == null) {
                popupsConfigs = null;
            } else {
                popupsConfigs = new VillageEntity.PopupsConfigs();
                final VillageEntity.ChangeUsername changeUsername;
                final JsonObject changeUsernameObj = popupsConfigsObj.getAsJsonObject("changeUsername");
                if (changeUsernameObj == null) {
                    changeUsername = null;
                } else {
                    changeUsername = new VillageEntity.ChangeUsername();
                    // Parsed from an array through parseArray, with each element
                    // converted by the element parser below.
                    changeUsername.requiredFields = parseArray(changeUsernameObj.getAsJsonArray("requiredFields"),
                            new ElementParser<String>() {
                                @Override
                                public String parseElement(JsonElement element) {
                                    // Each required field name is taken with getAsString, so the
                                    // array is expected to contain string-convertible primitives.
                                    return element.getAsString();
                                }
                            });

                    final VillageEntity.PrefilledFields prefilledFields;
                    final JsonObject prefilledFieldsObj = changeUsernameObj.getAsJsonObject("prefilledFields");
                    if (prefilledFieldsObj == null) {
                        prefilledFields = null;
                    } else {
                        prefilledFields = new VillageEntity.PrefilledFields();
                        prefilledFields.username = getString(prefilledFieldsObj, "username");
                    }
                    changeUsername.prefilledFields = prefilledFields;

                    changeUsername.canBeClosed = getBoolean(changeUsernameObj, "canBeClosed");
                    changeUsername.hasFields = getBoolean(changeUsernameObj, "hasFields");
                }
                popupsConfigs.changeUsername = changeUsername;

                // viberConnect mirrors changeUsername's two flags but has no field lists.
                final VillageEntity.ViberConnect viberConnect;
                final JsonObject viberConnectObj = popupsConfigsObj.getAsJsonObject("viberConnect");
                if (viberConnectObj == null) {
                    viberConnect = null;
                } else {
                    viberConnect = new VillageEntity.ViberConnect();
                    viberConnect.canBeClosed = getBoolean(viberConnectObj, "canBeClosed");
                    viberConnect.hasFields = getBoolean(viberConnectObj, "hasFields");
                }
                popupsConfigs.viberConnect = viberConnect;
            }
            signWithPartnerData.popupsConfigs = popupsConfigs;

            final VillageEntity.WidgetsConfigs widgetsConfigs;
            final JsonObject widgetsConfigsObj = signWithPartnerDataObj.getAsJsonObject("widgetsConfigs");
            if (widgetsConfigsObj == null) {
                widgetsConfigs = null;
            } else {
                // widgetsConfigs currently carries only the invite block, with its active flag and
                // int version.
                widgetsConfigs = new VillageEntity.WidgetsConfigs();
                final VillageEntity.Invite invite;
                final JsonObject inviteObj = widgetsConfigsObj.getAsJsonObject("invite");
                if (inviteObj == null) {
                    invite = null;
                } else {
                    invite = new VillageEntity.Invite();
                    invite.isActive = getBoolean(inviteObj, "isActive");
                    invite.version = getInt(inviteObj, "version");
                }
                widgetsConfigs.invite = invite;
            }
            signWithPartnerData.widgetsConfigs = widgetsConfigs;
        }
        entity.signWithPartnerData = signWithPartnerData;

        entity.updateAppMessage = getString(jsonObject, "updateAppMessage");

        entity.nomadThreatLevel = getString(jsonObject, "nomadThreatLevel");

        // The rate-app reward amounts are ints, stored in the shared SimpleResourcesEntity.
        final SimpleResourcesEntity rateAppReward;
        final JsonObject rateAppRewardObject = getObject(jsonObject, "rateAppReward");
        if (rateAppRewardObject == null) {
            rateAppReward = null;
        } else {
            rateAppReward = new SimpleResourcesEntity();
            rateAppReward.gold = getInt(rateAppRewardObject, "gold");
            rateAppReward.stone = getInt(rateAppRewardObject, "stone");
            rateAppReward.iron = getInt(rateAppRewardObject, "iron");
            rateAppReward.wood = getInt(rateAppRewardObject, "wood");
        }
        entity.rateAppReward = rateAppReward;
        entity.hasInvites = getBoolean(jsonObject, "hasInvites");

        // Without a "widgets" object, leftWidgets and rightWidgets are not assigned at all and
        // keep their defaults. With it, each side can still be null if its panel key is missing.
        final JsonObject widgetsObj = jsonObject.getAsJsonObject("widgets");
        if (widgetsObj != null) {
            entity.leftWidgets = parseWidgetPanel(widgetsObj, "bottomLeft", gson);
            entity.rightWidgets = parseWidgetPanel(widgetsObj, "bottomRight", gson);
        }

        // The JSON keys differ from the field names: "income10Hour" fills tenHoursIncome and
        // "dailyQuest" fills dailyMissions.
        entity.wheelOfFortune = getPrimitive(jsonObject, "wheelOfFortune");
        entity.tenHoursIncome = getPrimitive(jsonObject, "income10Hour");
        entity.dailyMissions = getPrimitive(jsonObject, "dailyQuest");

        final VillageEntity.FyberInfo fyberInfo;
        final JsonObject fyberObj = getObject(jsonObject, "fyber");
        if (fyberObj == null) {
            fyberInfo = null;
        } else {
            fyberInfo = new VillageEntity.FyberInfo();
            fyberInfo.canView = getBoolean(fyberObj, "canView");
            fyberInfo.amountCanClaim = getInt(fyberObj, "amountCanClaim");
        }
        entity.fyberInfo = fyberInfo;

        // The rewards block is optional, and within it "online" and "bonusBarbarianChest" are
        // handled independently. Each one leaves its entity fields untouched when its key is
        // absent.
        final JsonObject rewardsObj = jsonObject.getAsJsonObject("rewards");
        if (rewardsObj != null) {
            if (rewardsObj.has("online")){
                JsonElement element = rewardsObj.get("online");
                // A non-array "online" value is skipped silently, leaving both chest fields unset.
                if (element instanceof JsonArray) {
                    JsonArray rewardsArr = element.getAsJsonArray();
                    // The array is read by position: index 0 is the blue chest and index 1 the red
                    // chest, so it must hold at least two object elements, or get or the cast will
                    // throw.
                    JsonObject blue = (JsonObject) rewardsArr.get(0);
                    JsonObject red = (JsonObject) rewardsArr.get(1);
                    if (blue != null) {
                        entity.blueChest = VillageParser.parseOnlineRewardInfo(blue);
                    }

                    if (red != null) {
                        entity.redChest = VillageParser.parseOnlineRewardInfo(red);
                    }
                }
            }

            if (rewardsObj.has("bonusBarbarianChest")) {
                // The offer copies the diamond balance parsed earlier from resources. For example,
                // with "availableDiamonds": 150 the offer gets 150, and without a resources block
                // it gets 0.
                int availableDiamonds = resources != null ? resources.availableDiamonds : 0;
                VillageEntity.BarbarianSpecialOfferEntity barbarianSpecialOfferEntity = null;
                JsonArray barbArr;
                if (rewardsObj != null && (barbArr = rewardsObj.getAsJsonArray("bonusBarbarianChest")) != null) {
                    // Only the first array element is used. An empty array leaves
                    // barbarianSpecialOfferEntity null, which is still assigned to the entity
                    // below, because the "bonusBarbarianChest" key exists.
                    if (barbArr instanceof JsonArray && barbArr.size() > 0) {
                        barbarianSpecialOfferEntity = new VillageEntity.BarbarianSpecialOfferEntity();
                        JsonObject specialObj = (JsonObject) barbArr.get(0);
                        barbarianSpecialOfferEntity.chestId = getInt(specialObj, "chestId");
                        barbarianSpecialOfferEntity.price = getInt(specialObj, "price");
                        barbarianSpecialOfferEntity.timeLeft = getLong(specialObj, "timeLeft");
                        barbarianSpecialOfferEntity.maxMultiplier = getInt(specialObj, "maxMultiplier");
                        barbarianSpecialOfferEntity.availableDiamonds = availableDiamonds;
                    }
                }
                entity.barbarianSpecialOfferEntity = barbarianSpecialOfferEntity;
            }
        }

        entity.rulesId = getInt(jsonObject, "rulesId");

        // Several keys are snake_case and are mapped to camelCase fields, for example
        // "people_faces" to peopleFaces. Note that "quest" fills quests.
        ChooseRealmEntity.ViewConfig viewConfigEntity = null;
        final JsonObject viewConfigObj = getObject(jsonObject, "viewConfig");
        if (viewConfigObj != null) {
            viewConfigEntity = new ChooseRealmEntity.ViewConfig();
            viewConfigEntity.village = getInt(viewConfigObj, "village");
            viewConfigEntity.peopleFaces = getInt(viewConfigObj, "people_faces");
            viewConfigEntity.developments = getInt(viewConfigObj, "developments");
            viewConfigEntity.globalMap = getInt(viewConfigObj, "global_map");
            viewConfigEntity.units = getInt(viewConfigObj, "units");
            viewConfigEntity.quests = getInt(viewConfigObj, "quest");
            viewConfigEntity.tutorial = getInt(viewConfigObj, "tutorial");
            viewConfigEntity.animationView = getInt(viewConfigObj, "animation_view");
        }
        entity.viewConfig = viewConfigEntity;

        // Tavern is read with JsonObject.getAsJsonObject, so an absent key gives a null tavern.
        VillageEntity.Tavern tavernEntity = null;
        final JsonObject tavernObj = jsonObject.getAsJsonObject("tavern");
        if (tavernObj != null) {
            tavernEntity = new VillageEntity.Tavern();
            tavernEntity.show = getBoolean(tavernObj, "show");
            tavernEntity.showNotification = getBoolean(tavernObj, "showNotification");
        }
        entity.tavern = tavernEntity;

        entity.rateAppNoReward = getBoolean(jsonObject, "rateAppNoReward");
        entity.rateAppShowGoogleRate = getBoolean(jsonObject, "rateAppShowGoogleRate");
        entity.hasItemShop = getBoolean(jsonObject, VillageParser.hasItemShopKey);

        final JsonObject questHintObj = getObject(jsonObject, "questHint");
        VillageEntity.BottomMenuHint questHint;
        if (questHintObj == null) {
            questHint = null;
        } else {
            questHint = new VillageEntity.BottomMenuHint();
            questHint.id = getInt(questHintObj, "id");
            // tab is the only value in this parser read through getByte.
            questHint.tab = getByte(questHintObj, "tab");
            questHint.goal = getString(questHintObj, "goal");
            questHint.showAfter = getInt(questHintObj, "showAfter");
            questHint.offlinePush = getInt(questHintObj, "offlinePush");
        }
        entity.questHint = questHint;

        // An absent governmentId is stored as -1 rather than left to getInt. For example, a
        // payload without the key yields governmentId == -1, while "governmentId": 3 yields 3.
        if (jsonObject.has(governmentIdKey)) {
            entity.governmentId = getInt(jsonObject, governmentIdKey);
        } else {
            entity.governmentId = -1;
        }
        // The reminder message is assigned only when present, so otherwise it keeps the
        // VillageEntity default.
        if (jsonObject.has(governmentReminderMessageKey)) {
            entity.governmentReminderMessage = getString(jsonObject, governmentReminderMessageKey);
        }

        // The raw ElementParser converts each map value to a string with getAsString and passes
        // null elements through as null. parseMap receives the raw "availableChats" element, which
        // may itself be null when the key is absent.
        entity.availableChats = parseMap(jsonObject.get("availableChats"), new ElementParser() {
            @Override
            public Serializable parseElement(JsonElement element) {
                if (element == null) {
                    return null;
                }
                return element.getAsString();
            }
        });
        entity.serverDate = getString(jsonObject, "serverDate");
        // timedDiamonds is assigned only when the object exists; otherwise the field is left at
        // its default rather than set to null explicitly.
        JsonObject timedDiamondsObj = jsonObject.getAsJsonObject("timedDiamonds");
        if (timedDiamondsObj != null) {
            VillageEntity.TimedDiamonds timedDiamonds = new VillageEntity.TimedDiamonds();
            timedDiamonds.diamonds = getInt(timedDiamondsObj, "diamonds");
            timedDiamonds.timeLeft = getInt(timedDiamondsObj, "timeLeft");
            entity.timedDiamonds = timedDiamonds;
        }

        entity.isBannedInChat = getBoolean(jsonObject, "isBannedInChat");

        // When the key exists but getAsJsonObject returns null, restartEraReward is explicitly set
        // to null. When the key is absent, the field is not touched.
        if (jsonObject.has("restartEraReward")) {
            VillageEntity.RestartEraReward restartEraReward = null;
            JsonObject restartEraRewardObject = jsonObject.getAsJsonObject("restartEraReward");
            if (restartEraRewardObject != null) {
                restartEraReward = new VillageEntity.RestartEraReward();
                restartEraReward.items = getInt(restartEraRewardObject, "items");
                restartEraReward.diamonds = getInt(restartEraRewardObject, "diamonds");
                restartEraReward.title = getString(restartEraRewardObject, "title");
                restartEraReward.header = getString(restartEraRewardObject, "header");
                restartEraReward.description = getString(restartEraRewardObject, "description");
            }
            entity.restartEraReward = restartEraReward;
        }

        entity.isNewRealm = getBoolean(jsonObject, "isNewRealm");
        entity.hasNewBank = getBoolean(jsonObject, "hasNewBank");

        // The JSON key is spelled "actsOfRulling", matching the entity type and field names, and
        // it must stay in that spelling to match the payload.
        JsonObject actsOfRulingObj = jsonObject.getAsJsonObject("actsOfRulling");
        VillageEntity.ActsOfRulling actsOfRulling = null;
        if (actsOfRulingObj != null) {
            actsOfRulling = new VillageEntity.ActsOfRulling();
            actsOfRulling.showNotification = getBoolean(actsOfRulingObj, "showNotification");
            actsOfRulling.actsToStart = getInt(actsOfRulingObj, "actsToStart");
            actsOfRulling.timeLeft = getLong(actsOfRulingObj, "timeLeft");
        }
        entity.actsOfRulling = actsOfRulling;

        // newRelics combines three sources: the "list" array of Relic objects, the "relicsInfo"
        // map of RelicInfo values and a single "totem" object. All three are produced by the Gson
        // context rather than field-by-field reads.
        JsonObject newRelicsObject = jsonObject.getAsJsonObject("newRelics");
        VillageEntity.Relics newRelicsEntity = null;
        if (newRelicsObject != null) {
            newRelicsEntity = new VillageEntity.Relics();
            final Relic[] relics = getArray(newRelicsObject, "list", new ElementParser<Relic>() {
                @Override
                public Relic parseElement(JsonElement element) {
                    if (element == null) {
                        return null;
                    }
                    // The anonymous TypeToken subclass captures Relic as a reflective Type for the
                    // context's deserialize call.
                    return gson.deserialize(element, new TypeToken<Relic>() {}.getType());
                }
            });
            if (relics != null) {
                // Arrays.asList gives a fixed-size view, so it is copied into an ArrayList to give
                // list a resizable copy. list stays unset when getArray yields null.
                newRelicsEntity.list = new ArrayList<>(Arrays.asList(relics));
            }
            // Each relicsInfo value is deserialized as RelicInfo, with null elements kept as null
            // entries.
            newRelicsEntity.relicsInfo = parseMap(newRelicsObject.get("relicsInfo"), new ElementParser() {
                @Override
                public Serializable parseElement(JsonElement element) {
                    if (element == null) {
                        return null;
                    }
                    return gson.deserialize(element, new TypeToken<RelicInfo>() {}.getType());
                }
            });
            // The totem is deserialized from whatever "totem" holds, possibly a missing element,
            // without a null check here.
            Totem totem = gson.deserialize(newRelicsObject.get("totem"), new TypeToken<Totem>() {}.getType());
            newRelicsEntity.totem = totem;
        }
        entity.newRelics = newRelicsEntity;
        // The entity is returned after every section has been assigned or skipped. Missing
        // sections show up as null or default fields rather than as errors.
        return entity;
    }
}
