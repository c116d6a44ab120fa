/*
 * Maps game codes, type strings and enum constants to Android drawable resource ids for the UI;
 * one method returns a packed color int instead. Every method is static and keeps no state: it
 * takes a code, walks a switch or if-chain, and returns an R.drawable constant, so the methods can
 * be called in any order. Input that no case matches gets a fallback chosen per method: a default
 * drawable, 0, or -1. Callers must therefore check for the specific sentinel a method uses before
 * handing the result to a view. getMissionIcon hands category 7 to getMissionTypeIcon, and
 * getRewardIcon hands type 1 to getClosedRarityChestIcon; string-keyed methods call methods on
 * their argument first, so a null string throws NullPointerException.
 */
package org.pelrirel.android.v6.util;

import android.graphics.Color;

import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * The class has no fields, and each member is a pure lookup from its arguments to a resource id or
 * color. Adding a case here also needs the matching drawable, because a missing R.drawable field
 * stops the build.
 */
public final class IconResolver {
    /**
     * Picks an attack-mission icon from the operation type string, and isTerritoryIconValue
     * chooses between two parallel sets. The string is first reduced to a selector c, then c is
     * switched on. "siege" gives img_missions_2 or img_missions_5, "pillage" gives img_missions_1
     * or img_missions_4, and every other string gives img_missions_3 or img_missions_6, so this
     * method never returns a sentinel. Matching is case-sensitive, so "Siege" lands in the default
     * pair, and a null type throws at hashCode().
     */
    public static int getAttackMissionIcon(String operationType, boolean isTerritoryIconValue) {
        int i;
        // c starts at 65535, the largest char value, so it matches neither case 0 nor case 1
        // unless a string comparison below succeeds; unmatched types then reach the default
        // branch.
        char c = 65535;
        int hashCode = operationType.hashCode();
        // The hash comparison is only a cheap prefilter. equals() must still confirm the match,
        // because different strings can share a hash code, and a string with a colliding hash
        // leaves c at 65535.
        if (hashCode != -569687770) {
            if (hashCode == 109433325 && operationType.equals("siege")) {
                c = 0;
            }
        } else if (operationType.equals("pillage")) {
            c = 1;
        }
        // Worked trace: "pillage" with isTerritoryIconValue false sets c to 1, and case 1 yields
        // img_missions_1. The same string with true yields img_missions_4.
        switch (c) {
            case 0:
                i = isTerritoryIconValue ? R.drawable.img_missions_5 : R.drawable.img_missions_2;
                break;
            case 1:
                i = isTerritoryIconValue ? R.drawable.img_missions_4 : R.drawable.img_missions_1;
                break;
            default:
                i = isTerritoryIconValue ? R.drawable.img_missions_6 : R.drawable.img_missions_3;
                break;
        }
        return i;
    }

    /**
     * Resolves the mission icon for category 7 from a small type index, and in this class only
     * getMissionIcon calls it. isSideMenu picks the img_side_menu_mission_* family over
     * img_missions_*, then isTerritoryIconValue picks the territory variant. Types 0, 1 and 2 use
     * the same mission pairs that getAttackMissionIcon gives for pillage, siege and other types.
     * Type 3 shares its non-territory icon (suffix 2) with type 1, type 4 ignores the territory
     * flag, and any other type returns 0.
     */
    private static int getMissionTypeIcon(int missionType, boolean isSideMenu, boolean isTerritoryIconValue) {
        switch (missionType) {
            case 0:
                // Nested ternaries read as: side menu? (territory? 4 : 1) : (territory? 4 : 1),
                // with only the family prefix changing. For example, isSideMenu true and territory
                // false gives img_side_menu_mission_1.
                return isSideMenu ? isTerritoryIconValue ? R.drawable.img_side_menu_mission_4 : R.drawable.img_side_menu_mission_1 : isTerritoryIconValue ? R.drawable.img_missions_4 : R.drawable.img_missions_1;
            case 1:
                return isSideMenu ? isTerritoryIconValue ? R.drawable.img_side_menu_mission_5 : R.drawable.img_side_menu_mission_2 : isTerritoryIconValue ? R.drawable.img_missions_5 : R.drawable.img_missions_2;
            case 2:
                return isSideMenu ? isTerritoryIconValue ? R.drawable.img_side_menu_mission_6 : R.drawable.img_side_menu_mission_3 : isTerritoryIconValue ? R.drawable.img_missions_6 : R.drawable.img_missions_3;
            case 3:
                return isSideMenu ? isTerritoryIconValue ? R.drawable.img_side_menu_mission_8 : R.drawable.img_side_menu_mission_2 : isTerritoryIconValue ? R.drawable.img_missions_8 : R.drawable.img_missions_2;
            case 4:
                return isSideMenu ? R.drawable.img_side_menu_mission_9 : R.drawable.img_missions_9;
            default:
                return 0;
        }
    }

    /**
     * Chooses a mission icon from the operation scope, the category and, for some categories, the
     * mission type. Operations with ownOrGlobalOperation equal to 1, and all repeatable missions,
     * get the suffix-13 icon whatever their category. Otherwise the category picks the icon, and
     * isSideMenu picks the side-menu family in every branch. Categories outside 1–8, 10 and 12
     * return 0, so a caller must treat 0 as "no icon".
     */
    public static int getMissionIcon(int ownOrGlobalOperation, int category, int missionType, boolean isSideMenu, boolean isRepeatable, boolean isTerritoryIconValue) {
        // This test runs first, so repeatable or scope-1 missions never reach the category switch.
        // For example, category 5 with isRepeatable true returns suffix 13, not 12.
        if (ownOrGlobalOperation != 1 && !isRepeatable) {
            switch (category) {
                case 1:
                    // The bounds are strict, so only mission types 1001 through 1005 get suffix 9.
                    // Type 1003 gives img_missions_9, while 1000 or 1006 falls through to suffix
                    // 11.
                    if (missionType > 1000 && missionType < 1006) {
                        if (isSideMenu) {
                            return R.drawable.img_side_menu_mission_9;
                        }
                        return R.drawable.img_missions_9;
                    } else if (isSideMenu) {
                        return R.drawable.img_side_menu_mission_11;
                    } else {
                        return R.drawable.img_missions_11;
                    }
                // Categories 2, 6 and 8 share the suffix-10 icon, and the next group, categories
                // 3, 4 and 12, shares suffix 14.
                case 2:
                case 6:
                case 8:
                    if (isSideMenu) {
                        return R.drawable.img_side_menu_mission_10;
                    }
                    return R.drawable.img_missions_10;
                case 3:
                case 4:
                case 12:
                    if (isSideMenu) {
                        return R.drawable.img_side_menu_mission_14;
                    }
                    return R.drawable.img_missions_14;
                case 5:
                    if (isSideMenu) {
                        return R.drawable.img_side_menu_mission_12;
                    }
                    return R.drawable.img_missions_12;
                case 7:
                    // Here missionType is read as a 0–4 index, unlike category 1, which compares
                    // it against the 1001–1005 range. The same field therefore has two encodings
                    // depending on category.
                    return getMissionTypeIcon(missionType, isSideMenu, isTerritoryIconValue);
                // Category 10 returns the same suffix-11 icon as category 1 does for mission types
                // outside 1001–1005.
                case 10:
                    if (isSideMenu) {
                        return R.drawable.img_side_menu_mission_11;
                    }
                    return R.drawable.img_missions_11;
                default:
                    return 0;
            }
        } else if (isSideMenu) {
            return R.drawable.img_side_menu_mission_13;
        } else {
            return R.drawable.img_missions_13;
        }
    }

    /**
     * Returns the opened chest image for a zero-based index, where 0 through 5 map to
     * img_chest_1_open through img_chest_6_open. Any other index, including negatives, gets the
     * sixth chest, so the result is never a sentinel. It uses the same index range as
     * getChestIcon, which keeps the closed and open images of a slot in step.
     */
    public static int getOpenChestIcon(int index) {
        switch (index) {
            case 0:
                return R.drawable.img_chest_1_open;
            case 1:
                return R.drawable.img_chest_2_open;
            case 2:
                return R.drawable.img_chest_3_open;
            case 3:
                return R.drawable.img_chest_4_open;
            case 4:
                return R.drawable.img_chest_5_open;
            case 5:
                return R.drawable.img_chest_6_open;
            default:
                return R.drawable.img_chest_6_open;
        }
    }

    /**
     * Closed counterpart of getOpenChestIcon with the same index rule. Index 2 gives img_chest_3,
     * and index 9 or -1 clamps to img_chest_6.
     */
    public static int getChestIcon(int index) {
        switch (index) {
            case 0:
                return R.drawable.img_chest_1;
            case 1:
                return R.drawable.img_chest_2;
            case 2:
                return R.drawable.img_chest_3;
            case 3:
                return R.drawable.img_chest_4;
            case 4:
                return R.drawable.img_chest_5;
            case 5:
                return R.drawable.img_chest_6;
            default:
                return R.drawable.img_chest_6;
        }
    }

    /**
     * Returns a small flag drawable for a short language key by testing the keys one after another
     * with case-sensitive equals. The first match wins, and a string that matches nothing gets
     * small_flag_bg, the same drawable as "bg". Keys must be passed exactly as written here: "EN"
     * or "en_US" matches nothing and shows the "bg" flag. A null key throws NullPointerException
     * at the first equals call.
     */
    public static int getLanguageFlag(String shortLanguage) {
        if (shortLanguage.equals("ar")) {
            return R.drawable.small_flag_ar;
        }
        if (shortLanguage.equals("sq")) {
            return R.drawable.small_flag_sq;
        }
        if (shortLanguage.equals("az")) {
            return R.drawable.small_flag_az;
        }
        if (shortLanguage.equals("ba")) {
            return R.drawable.small_flag_ba;
        }
        if (shortLanguage.equals("bg")) {
            return R.drawable.small_flag_bg;
        }
        if (shortLanguage.equals("br")) {
            return R.drawable.small_flag_br;
        }
        if (shortLanguage.equals("zh")) {
            return R.drawable.small_flag_zh;
        }
        if (shortLanguage.equals("cs")) {
            // "cs" is the only key whose drawable suffix differs from the key itself: it maps to
            // small_flag_cz.
            return R.drawable.small_flag_cz;
        }
        if (shortLanguage.equals("da")) {
            return R.drawable.small_flag_da;
        }
        if (shortLanguage.equals("de")) {
            return R.drawable.small_flag_de;
        }
        if (shortLanguage.equals("ee")) {
            return R.drawable.small_flag_ee;
        }
        if (shortLanguage.equals("en")) {
            return R.drawable.small_flag_en;
        }
        if (shortLanguage.equals("es")) {
            return R.drawable.small_flag_es;
        }
        if (shortLanguage.equals("fa")) {
            return R.drawable.small_flag_fa;
        }
        if (shortLanguage.equals("fr")) {
            return R.drawable.small_flag_fr;
        }
        if (shortLanguage.equals("ka")) {
            return R.drawable.small_flag_ka;
        }
        if (shortLanguage.equals("el")) {
            return R.drawable.small_flag_el;
        }
        if (shortLanguage.equals("hr")) {
            return R.drawable.small_flag_hr;
        }
        if (shortLanguage.equals("hu")) {
            return R.drawable.small_flag_hu;
        }
        if (shortLanguage.equals("id")) {
            return R.drawable.small_flag_id;
        }
        if (shortLanguage.equals("he")) {
            return R.drawable.small_flag_he;
        }
        if (shortLanguage.equals("hi")) {
            return R.drawable.small_flag_hi;
        }
        if (shortLanguage.equals("it")) {
            return R.drawable.small_flag_it;
        }
        if (shortLanguage.equals("ja")) {
            return R.drawable.small_flag_ja;
        }
        if (shortLanguage.equals("lt")) {
            return R.drawable.small_flag_lt;
        }
        if (shortLanguage.equals("lv")) {
            return R.drawable.small_flag_lv;
        }
        if (shortLanguage.equals("me")) {
            return R.drawable.small_flag_me;
        }
        if (shortLanguage.equals("mk")) {
            return R.drawable.small_flag_mk;
        }
        if (shortLanguage.equals("mn")) {
            return R.drawable.small_flag_mn;
        }
        if (shortLanguage.equals("mt")) {
            return R.drawable.small_flag_mt;
        }
        if (shortLanguage.equals("my")) {
            return R.drawable.small_flag_my;
        }
        if (shortLanguage.equals("nl")) {
            return R.drawable.small_flag_nl;
        }
        if (shortLanguage.equals("no")) {
            return R.drawable.small_flag_no;
        }
        if (shortLanguage.equals("ph")) {
            return R.drawable.small_flag_ph;
        }
        if (shortLanguage.equals("pk")) {
            return R.drawable.small_flag_pk;
        }
        if (shortLanguage.equals("pl")) {
            return R.drawable.small_flag_pl;
        }
        if (shortLanguage.equals("pt")) {
            return R.drawable.small_flag_pt;
        }
        if (shortLanguage.equals("ro")) {
            return R.drawable.small_flag_ro;
        }
        if (shortLanguage.equals("ru")) {
            return R.drawable.small_flag_ru;
        }
        if (shortLanguage.equals("sv")) {
            return R.drawable.small_flag_sv;
        }
        if (shortLanguage.equals("sl")) {
            return R.drawable.small_flag_sl;
        }
        if (shortLanguage.equals("sk")) {
            return R.drawable.small_flag_sk;
        }
        if (shortLanguage.equals("sr")) {
            return R.drawable.small_flag_sr;
        }
        if (shortLanguage.equals("tr")) {
            return R.drawable.small_flag_tr;
        }
        if (shortLanguage.equals("uk")) {
            return R.drawable.small_flag_uk;
        }
        if (shortLanguage.equals("vn")) {
            return R.drawable.small_flag_vn;
        }
        if (shortLanguage.equals("us")) {
            return R.drawable.small_flag_us;
        }
        if (shortLanguage.equals("ko")) {
            return R.drawable.small_flag_ko;
        }
        // The fallback returns a real flag rather than 0, so callers cannot tell from the result
        // alone that the key was unknown.
        return R.drawable.small_flag_bg;
    }

    /**
     * Maps a reward resource name to its reward icon, and any unlisted name returns 0. The
     * numbering does not follow the order of the tests: "cut_research_time" maps to suffix 6 and
     * "happiness" to suffix 5. getRewardHistoryIcon numbers these two the other way round, so
     * suffixes cannot be shared between the two methods. "resource" and "army" use the
     * img_special_reward_* family.
     */
    public static int getRewardResourceIcon(String resourceType) {
        if (resourceType.equals("wood")) {
            return R.drawable.img_reward_resource_1;
        }
        if (resourceType.equals("iron")) {
            return R.drawable.img_reward_resource_2;
        }
        if (resourceType.equals("stone")) {
            return R.drawable.img_reward_resource_3;
        }
        if (resourceType.equals("gold")) {
            return R.drawable.img_reward_resource_4;
        }
        if (resourceType.equals("cut_research_time")) {
            return R.drawable.img_reward_resource_6;
        }
        if (resourceType.equals("happiness")) {
            return R.drawable.img_reward_resource_5;
        }
        if (resourceType.equals("resource")) {
            return R.drawable.img_special_reward_2;
        }
        if (resourceType.equals("army")) {
            return R.drawable.img_special_reward_1;
        }
        return 0;
    }

    /**
     * History counterpart of getRewardResourceIcon, keyed by the same resource names.
     * "cut_research_time" maps to suffix 5 and "happiness" to suffix 6. "empty" and every unlisted
     * name both return suffix 7, so this method never returns 0.
     */
    public static int getRewardHistoryIcon(String type) {
        if (type.equals("wood")) {
            return R.drawable.img_reward_history_resource_1;
        }
        if (type.equals("iron")) {
            return R.drawable.img_reward_history_resource_2;
        }
        if (type.equals("stone")) {
            return R.drawable.img_reward_history_resource_3;
        }
        if (type.equals("gold")) {
            return R.drawable.img_reward_history_resource_4;
        }
        if (type.equals("cut_research_time")) {
            return R.drawable.img_reward_history_resource_5;
        }
        if (type.equals("happiness")) {
            return R.drawable.img_reward_history_resource_6;
        }
        if (type.equals("empty")) {
            return R.drawable.img_reward_history_resource_7;
        }
        return R.drawable.img_reward_history_resource_7;
    }

    /**
     * Maps a difficulty word to a helmet color: "low" gives green, "medium" gives yellow and
     * "high" gives red. Any other word, including different capitalisation, returns 0. It uses the
     * same two-step match as getAttackMissionIcon: the hashCode switch narrows the candidates and
     * equals confirms. A null level throws at hashCode().
     */
    public static int getBarbarianHelmet(String level) {
        char c = 65535;
        switch (level.hashCode()) {
            case 107348:
                if (level.equals("low")) {
                    c = 0;
                    break;
                }
                // When the hash matches but equals fails, this break leaves c at 65535, so the
                // second switch takes its default and returns 0.
                break;
            case 3202466:
                if (level.equals("high")) {
                    c = 2;
                    break;
                }
                break;
            case -1078030475:
                if (level.equals("medium")) {
                    c = 1;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                return R.drawable.barbarian_helmet_green;
            case 1:
                return R.drawable.barbarian_helmet_yellow;
            case 2:
                return R.drawable.barbarian_helmet_red;
            default:
                return 0;
        }
    }

    /**
     * Returns a packed ARGB color, not a resource id, so the value is used directly as a color and
     * must not be passed to resource lookups. Color.rgb sets alpha to 255. Difficulty 3 gives
     * 0xFFAB4329 (171, 67, 41), and difficulties 0–2, negatives and anything above 5 all share
     * 198, 115, 75.
     */
    public static int getColor(int difficulty) {
        switch (difficulty) {
            case 3:
                return Color.rgb(171, 67, 41);
            case 4:
                return Color.rgb(171, 34, 58);
            case 5:
                return Color.rgb(117, 29, 120);
            default:
                return Color.rgb(198, 115, 75);
        }
    }

    /**
     * Maps a LevelsReward constant to its reward illustration. Many constants, null, and any
     * constant not listed share levels_reward_default, so that result does not tell the caller
     * which case occurred. The suffix letters (f, b, r) only group drawable names; the mapping is
     * purely case by case, for example ARMY_CAPACITY gives b7 while DEPOT_STATION_CAPACITY gives
     * b6.
     */
    public static final int getLevelsRewardIcon(LevelsReward title) {
        // This guard must come before the switch, because switching on a null enum reference
        // throws NullPointerException.
        if (title == null) {
            return R.drawable.levels_reward_default;
        }
        switch (title) {
            case GLOBAL_MAP:
                return R.drawable.levels_reward_f1;
            case ALL_TRAININGS_MENU:
                return R.drawable.levels_reward_f2;
            case ALL_BUILDINGS_MENU:
                return R.drawable.levels_reward_f3;
            case MASS_HIRE:
                return R.drawable.levels_reward_f4;
            // FAST_END_TRAININGS, FAST_END_RESEARCHES and DEVELOPMENT_QUEUE_SLOT_3 each return the
            // default image, the same as the grouped block further down.
            case FAST_END_TRAININGS:
                return R.drawable.levels_reward_default;
            case FAST_END_RESEARCHES:
                return R.drawable.levels_reward_default;
            case CUT_SHORT_10_MINUTES:
                return R.drawable.levels_reward_f8;
            case DEVELOPMENT_QUEUE_SLOT_3:
                return R.drawable.levels_reward_default;
            case DAILY_QUESTS:
                return R.drawable.levels_reward_f19;
            case QUESTS:
                return R.drawable.levels_reward_f12;
            case THRONE_HALL:
                return R.drawable.levels_reward_f22;
            case TECHNOLOGICAL_CALCULATOR:
                return R.drawable.levels_reward_f23;
            case RANKING:
                return R.drawable.levels_reward_f16;
            case ATTACK_PLAYERS:
                return R.drawable.levels_reward_f15;
            case WHEEL_OF_FORTUNE:
                return R.drawable.levels_reward_f18;
            case JOIN_ALLIANCE:
                return R.drawable.levels_reward_f17;
            case POLLS:
                return R.drawable.levels_reward_f13;
            case ASK_FOR_HELP:
                return R.drawable.levels_reward_f14;
            case BOOKMARKS:
                return R.drawable.levels_reward_f21;
            case EXCLUSIVE_NOMAD_CAMPS:
                return R.drawable.levels_reward_f20;
            case RESEARCH_TIME:
                return R.drawable.levels_reward_b1;
            case CARTOGRAPHY:
                return R.drawable.levels_reward_b2;
            case SETTLE_TIME:
                return R.drawable.levels_reward_b3;
            case TRAINING_TIME:
                return R.drawable.levels_reward_b4;
            // This group of constants falls through to a single return of the default image, so
            // giving one of them its own icon means moving it out of the group into its own case.
            case SHORTCUTS:
            case DEVELOPMENT_QUEUE_REORDER:
            case BABYSITTING:
            case STORE_DISCOUNT:
            case SOUNDTRACK_MP3:
            case REWARD_WALLPAPER:
            case PERSONALIZED_ART:
            case TSHIRT:
            case SIGNED_ART_PRINT:
            case PLATING:
            case SEE_AWARDS:
            case SKIP_TUTORIAL:
            case SPECIAL_REALMS:
            case DEVELOPMENT_QUEUE_SLOT_4:
                return R.drawable.levels_reward_default;
            case BUILDING_TIME:
                return R.drawable.levels_reward_b5;
            case ARMY_CAPACITY:
                return R.drawable.levels_reward_b7;
            case DEPOT_STATION_CAPACITY:
                return R.drawable.levels_reward_b6;
            case GREAT_PEOPLE_MEDICINE:
                return R.drawable.levels_reward_b8;
            case PREMIUM:
                return R.drawable.levels_reward_r1;
            case REDUCE_ANARCHY_DURATION:
                return R.drawable.levels_reward_b9;
            case VACATION_MODE:
                return R.drawable.levels_reward_f25;
            case WORLD_CUP_QUALIFIER:
                return R.drawable.levels_reward_f27;
            case BLESSED:
                return R.drawable.levels_reward_b10;
            default:
                return R.drawable.levels_reward_default;
        }
    }

    /**
     * Maps happiness status 1–4 to img_res_happiness_1 through img_res_happiness_4. Status 0,
     * negatives and values above 4 reuse the status-1 image, so the result is never 0.
     */
    public static int getHappinessIcon(int happinessStatus) {
        switch (happinessStatus) {
            case 1:
                return R.drawable.img_res_happiness_1;
            case 2:
                return R.drawable.img_res_happiness_2;
            case 3:
                return R.drawable.img_res_happiness_3;
            case 4:
                return R.drawable.img_res_happiness_4;
            default:
                return R.drawable.img_res_happiness_1;
        }
    }

    /**
     * Picks a government-form icon, and isHomeScreenIcon chooses the top_bar_government_* family
     * over img_menu_government_*. Forms 0–4 and 10 have their own icons. Every other form, such as
     * 7, shows the form-0 icon. getGovernmentSelector and getGovernmentHeader key on the same
     * forms with the same fallback, so a new form needs a case in all three methods.
     */
    public static final int getGovernmentIcon(int form, boolean isHomeScreenIcon) {
        switch (form) {
            case 0:
                return isHomeScreenIcon ? R.drawable.top_bar_government_0 : R.drawable.img_menu_government_0;
            case 1:
                return isHomeScreenIcon ? R.drawable.top_bar_government_1 : R.drawable.img_menu_government_1;
            case 2:
                return isHomeScreenIcon ? R.drawable.top_bar_government_2 : R.drawable.img_menu_government_2;
            case 3:
                return isHomeScreenIcon ? R.drawable.top_bar_government_3 : R.drawable.img_menu_government_3;
            case 4:
                return isHomeScreenIcon ? R.drawable.top_bar_government_4 : R.drawable.img_menu_government_4;
            case 10:
                return isHomeScreenIcon ? R.drawable.top_bar_government_10 : R.drawable.img_menu_government_10;
            default:
                return isHomeScreenIcon ? R.drawable.top_bar_government_0 : R.drawable.img_menu_government_0;
        }
    }

    /**
     * Resolves a reward icon from a reward type, and only type 1 reads rarity. For type 1 it
     * passes rarity to getClosedRarityChestIcon, so (1, 4) gives close_epic and (1, 0) gives
     * img_premium_diamond. Types 2 and 5 share the history gold icon, which getRewardHistoryIcon
     * returns for "gold". Unknown types return -1, and type 1 with an unknown rarity also returns
     * -1 from the delegate.
     */
    public static int getRewardIcon(int tagSibpartType, int rarity) {
        switch (tagSibpartType) {
            case 1:
                return getClosedRarityChestIcon(rarity);
            case 2:
            case 5:
                return R.drawable.img_reward_history_resource_4;
            case 3:
                return R.drawable.reward_max_happiness;
            case 8:
                return R.drawable.white_pearl;
            case 10:
                return R.drawable.ancient_scroll;
            default:
                return -1;
        }
    }

    /**
     * Chooses an optional flag marker. Only a non-repeatable, restricted event gets a flag;
     * everything else returns -1. hasTicker takes precedence: when it is set, the *_arrow drawable
     * is returned whatever isArrow is. Without a ticker, isArrow selects the *_clock drawable, and
     * with neither flag set the result is -1. isMission picks yellow over red. Example: (true,
     * false, true, false, true, true) returns img_yellow_flag_clock.
     */
    public static int getFlagIcon(boolean isEvent, boolean isRepeatable, boolean isRestricted, boolean hasTicker, boolean isArrow, boolean isMission) {
        // All three conditions must hold to get past this guard. A repeatable item gets no flag
        // even when it is a restricted event.
        if (isRepeatable || !isRestricted || !isEvent) {
            return -1;
        }
        if (hasTicker) {
            if (isMission) {
                return R.drawable.img_yellow_flag_arrow;
            }
            return R.drawable.img_red_flag_arrow;
        } else if (!isArrow) {
            return -1;
        } else {
            if (isMission) {
                return R.drawable.img_yellow_flag_clock;
            }
            return R.drawable.img_red_flag_clock;
        }
    }

    /**
     * Maps a holding type to one of the drawables named *_selector. Types 1–8 are matched in the
     * outer switch, and 21 and 22 are matched in the nested switch, which behaves the same as
     * listing them as outer cases. Types 9–20, 0 and anything above 22 return 0.
     */
    public static int getProvinceIconSelector(int province) {
        switch (province) {
            case 1:
                return R.drawable.province_capital_icon_selector;
            case 2:
                return R.drawable.province_icon_selector;
            case 3:
                return R.drawable.colony_icon_selector;
            case 4:
                return R.drawable.trade_post_icon_selector;
            case 5:
                return R.drawable.military_post_icon_selector;
            case 6:
                return R.drawable.vassals_icon_selector;
            case 7:
                return R.drawable.npc_holding_icon_selector;
            case 8:
                return R.drawable.barbarian_holding_icon_selector;
            default:
                switch (province) {
                    case 21:
                        return R.drawable.rally_point_icon_selector;
                    case 22:
                        return R.drawable.castle_icon_selector;
                    default:
                        return 0;
                }
        }
    }

    /**
     * Maps a daily-quest reward type to a resource flag drawable. These flags are shared with
     * getResourceFlagIcon, while WHEEL_SPIN and ALL_RESOURCES have flags that only this method
     * returns. Unlike getLevelsRewardIcon there is no null guard, so a null rewardType throws
     * NullPointerException at the switch. Constants without a case return 0.
     */
    public static int getDailyQuestRewardIcon(DailyQuestsEntity.ProgressItem.RewardType rewardType) {
        switch (rewardType) {
            case GOLD:
                return R.drawable.resource_flag_gold;
            case WHEEL_SPIN:
                return R.drawable.resource_flag_wheel;
            case WOOD:
                return R.drawable.resource_flag_wood;
            case IRON:
                return R.drawable.resource_flag_iron;
            case STONE:
                return R.drawable.resource_flag_stone;
            case ALL_RESOURCES:
                return R.drawable.resource_flag_all;
            default:
                return 0;
        }
    }

    /**
     * Returns the top-bar pictogram for a province type, with types 1 and 2 sharing the province
     * pictogram. Types 21 and 22 are reached through the nested switch. Every other type,
     * including 7, 8 and 10, returns -1. getTopbarIconWithFallback covers those types and never
     * returns -1.
     */
    public static int getTopbarPictogram(int provinceType) {
        switch (provinceType) {
            case 1:
            case 2:
                return R.drawable.img_pictogram_topbar_province;
            case 3:
                return R.drawable.img_pictogram_topbar_colony;
            case 4:
                return R.drawable.img_pictogram_topbar_trade_post;
            case 5:
                return R.drawable.img_pictogram_topbar_military_post;
            case 6:
                return R.drawable.img_pictogram_topbar_vassal;
            default:
                switch (provinceType) {
                    case 21:
                        return R.drawable.img_pictogram_topbar_rally_point;
                    case 22:
                        return R.drawable.img_pictogram_topbar_castle;
                    default:
                        return -1;
                }
        }
    }

    /**
     * Maps a chest rarity to its closed chest image. Rarity 0 returns img_premium_diamond, 1–5
     * return the common-to-legendary images, and 20, 21 and 23 return the seasonal and barbarian
     * chests. Rarity 22, values from 6 to 19 and negatives return -1, which getRewardIcon passes
     * straight through.
     */
    public static int getClosedRarityChestIcon(int rarity) {
        switch (rarity) {
            case 0:
                return R.drawable.img_premium_diamond;
            case 1:
                return R.drawable.close_common;
            case 2:
                return R.drawable.close_rare;
            case 3:
                // Rarity 2 maps to close_rare and rarity 3 to close_uncommon.
                // getOpenRarityChestIcon uses the same order, so the pair stays consistent if
                // either is changed.
                return R.drawable.close_uncommon;
            case 4:
                return R.drawable.close_epic;
            case 5:
                return R.drawable.close_legendary;
            case 20:
                return R.drawable.close_halloween;
            case 21:
                return R.drawable.close_winter;
            case 23:
                return R.drawable.close_barbarian;
            default:
                return -1;
        }
    }

    /**
     * Open counterpart of getClosedRarityChestIcon, with the same keys except 0. Rarity 0 has an
     * image when closed but returns -1 here, so code switching from the closed to the open image
     * must handle -1. Rarity 23 uses img_barbarian_chest_open rather than an open_* name.
     */
    public static int getOpenRarityChestIcon(int rarity) {
        switch (rarity) {
            case 1:
                return R.drawable.open_common;
            case 2:
                return R.drawable.open_rare;
            case 3:
                return R.drawable.open_uncommon;
            case 4:
                return R.drawable.open_epic;
            case 5:
                return R.drawable.open_legendary;
            case 20:
                return R.drawable.open_halloween;
            case 21:
                return R.drawable.open_winter;
            case 23:
                return R.drawable.img_barbarian_chest_open;
            default:
                return -1;
        }
    }

    /**
     * Maps banner colors 1–4 to blue, green, yellow and red. Any other value, including 0, shows
     * blue like color 1, so the result is never 0.
     */
    public static int getBannerIcon(int color) {
        switch (color) {
            case 1:
                return R.drawable.banner_blue;
            case 2:
                return R.drawable.banner_green;
            case 3:
                return R.drawable.banner_yellow;
            case 4:
                return R.drawable.banner_red;
            default:
                return R.drawable.banner_blue;
        }
    }

    /**
     * Same as getTopbarPictogram for types 1–6, 21 and 22, but it also maps 7 to the military-post
     * pictogram, 8 to the castle and 10 to the rally point. Every unlisted type falls back to the
     * military-post pictogram, so a valid drawable always comes back.
     */
    public static int getTopbarIconWithFallback(int provinceType) {
        switch (provinceType) {
            case 1:
            case 2:
                return R.drawable.img_pictogram_topbar_province;
            case 3:
                return R.drawable.img_pictogram_topbar_colony;
            case 4:
                return R.drawable.img_pictogram_topbar_trade_post;
            case 5:
            case 7:
                return R.drawable.img_pictogram_topbar_military_post;
            case 6:
                return R.drawable.img_pictogram_topbar_vassal;
            case 8:
                return R.drawable.img_pictogram_topbar_castle;
            case 10:
                return R.drawable.img_pictogram_topbar_rally_point;
            default:
                // Only reached for types outside the outer cases. Its own default makes the
                // military-post pictogram the final fallback; for example, type 15 returns it.
                switch (provinceType) {
                    case 21:
                        return R.drawable.img_pictogram_topbar_rally_point;
                    case 22:
                        return R.drawable.img_pictogram_topbar_castle;
                    default:
                        return R.drawable.img_pictogram_topbar_military_post;
                }
        }
    }

    /**
     * Maps a continent number 1–16 to its wonder image, and any other number returns 0. Only
     * continents 1–7 use drawables ending in _home; 8–16 point at names without that suffix, so
     * renaming drawables must follow this split.
     */
    public static int getWonderHomeIcon(int continent) {
        switch (continent) {
            case 1:
                return R.drawable.img_the_mystical_obelisk_home;
            case 2:
                return R.drawable.img_the_fire_summit_home;
            case 3:
                return R.drawable.img_the_heavens_tower_home;
            case 4:
                return R.drawable.img_the_sun_pyramids_home;
            case 5:
                return R.drawable.img_the_general_home;
            case 6:
                return R.drawable.img_the_great_horseman_home;
            case 7:
                return R.drawable.img_the_palace_of_dawn_home;
            case 8:
                return R.drawable.img_the_golden_watchtower;
            case 9:
                return R.drawable.img_the_mystic_grounds;
            case 10:
                return R.drawable.img_the_dragons_blockade;
            case 11:
                return R.drawable.img_the_forbidden_palace;
            case 12:
                return R.drawable.img_the_gate_of_victory;
            case 13:
                return R.drawable.img_the_gardens_of_life;
            case 14:
                return R.drawable.img_the_temple_of_doom;
            case 15:
                return R.drawable.img_the_tomb_of_war;
            case 16:
                return R.drawable.img_the_ancient_observatory;
            default:
                return 0;
        }
    }

    /**
     * Maps player states 1–8 to img_player_state_1 through img_player_state_8. State 9 reuses the
     * state-6 image, and any other state returns 0.
     */
    public static int getPlayerStateIcon(int playerState) {
        switch (playerState) {
            case 1:
                return R.drawable.img_player_state_1;
            case 2:
                return R.drawable.img_player_state_2;
            case 3:
                return R.drawable.img_player_state_3;
            case 4:
                return R.drawable.img_player_state_4;
            case 5:
                return R.drawable.img_player_state_5;
            case 6:
                return R.drawable.img_player_state_6;
            case 7:
                return R.drawable.img_player_state_7;
            case 8:
                return R.drawable.img_player_state_8;
            case 9:
                return R.drawable.img_player_state_6;
            default:
                return 0;
        }
    }

    /**
     * Maps rank codes 1–15 to ranking badges, and any other code returns 0. Codes 1–4 use champ
     * suffixes one lower than the code, so code 1 gives img_ranking_champ_0. Codes 11–14 map to
     * rank suffixes 0–3, so code 13 gives img_ranking_rank_2. Codes 7–9 map to medal suffixes 1–3
     * while code 6 gives the unsuffixed medal, and code 10 gives img_medal_1_wonder.
     */
    public static int getRankingIcon(int rank) {
        switch (rank) {
            case 1:
                return R.drawable.img_ranking_champ_0;
            case 2:
                return R.drawable.img_ranking_champ_1;
            case 3:
                return R.drawable.img_ranking_champ_2;
            case 4:
                return R.drawable.img_ranking_champ_3;
            case 5:
                return R.drawable.img_ranking_donor;
            case 6:
                return R.drawable.img_ranking_medal;
            case 7:
                return R.drawable.img_ranking_medal_1;
            case 8:
                return R.drawable.img_ranking_medal_2;
            case 9:
                return R.drawable.img_ranking_medal_3;
            case 10:
                return R.drawable.img_medal_1_wonder;
            case 11:
                return R.drawable.img_ranking_rank_0;
            case 12:
                return R.drawable.img_ranking_rank_1;
            case 13:
                return R.drawable.img_ranking_rank_2;
            case 14:
                return R.drawable.img_ranking_rank_3;
            case 15:
                return R.drawable.img_ranking_reporter;
            default:
                return 0;
        }
    }

    /**
     * Maps province types 0–6 to img_province_type_0 through img_province_type_6, with the suffix
     * equal to the argument. Any other value returns -1.
     */
    public static int getProvinceTypeIcon(int provinceType) {
        switch (provinceType) {
            case 0:
                return R.drawable.img_province_type_0;
            case 1:
                return R.drawable.img_province_type_1;
            case 2:
                return R.drawable.img_province_type_2;
            case 3:
                return R.drawable.img_province_type_3;
            case 4:
                return R.drawable.img_province_type_4;
            case 5:
                return R.drawable.img_province_type_5;
            case 6:
                return R.drawable.img_province_type_6;
            default:
                return -1;
        }
    }

    /**
     * Maps the contiguous ids 1000 through 1053 to img_special_resource_ plus the same number,
     * giving 54 cases. For example, 1027 gives img_special_resource_1027, while 999 or 1054
     * returns -1. Each new id needs its own case and a matching drawable; there is no computed
     * lookup.
     */
    public static int getSpecialResourceIcon(int resourceID) {
        switch (resourceID) {
            case 1000:
                return R.drawable.img_special_resource_1000;
            case 1001:
                return R.drawable.img_special_resource_1001;
            case 1002:
                return R.drawable.img_special_resource_1002;
            case 1003:
                return R.drawable.img_special_resource_1003;
            case 1004:
                return R.drawable.img_special_resource_1004;
            case 1005:
                return R.drawable.img_special_resource_1005;
            case 1006:
                return R.drawable.img_special_resource_1006;
            case 1007:
                return R.drawable.img_special_resource_1007;
            case 1008:
                return R.drawable.img_special_resource_1008;
            case 1009:
                return R.drawable.img_special_resource_1009;
            case 1010:
                return R.drawable.img_special_resource_1010;
            case 1011:
                return R.drawable.img_special_resource_1011;
            case 1012:
                return R.drawable.img_special_resource_1012;
            case 1013:
                return R.drawable.img_special_resource_1013;
            case 1014:
                return R.drawable.img_special_resource_1014;
            case 1015:
                return R.drawable.img_special_resource_1015;
            case 1016:
                return R.drawable.img_special_resource_1016;
            case 1017:
                return R.drawable.img_special_resource_1017;
            case 1018:
                return R.drawable.img_special_resource_1018;
            case 1019:
                return R.drawable.img_special_resource_1019;
            case 1020:
                return R.drawable.img_special_resource_1020;
            case 1021:
                return R.drawable.img_special_resource_1021;
            case 1022:
                return R.drawable.img_special_resource_1022;
            case 1023:
                return R.drawable.img_special_resource_1023;
            case 1024:
                return R.drawable.img_special_resource_1024;
            case 1025:
                return R.drawable.img_special_resource_1025;
            case 1026:
                return R.drawable.img_special_resource_1026;
            case 1027:
                return R.drawable.img_special_resource_1027;
            case 1028:
                return R.drawable.img_special_resource_1028;
            case 1029:
                return R.drawable.img_special_resource_1029;
            case 1030:
                return R.drawable.img_special_resource_1030;
            case 1031:
                return R.drawable.img_special_resource_1031;
            case 1032:
                return R.drawable.img_special_resource_1032;
            case 1033:
                return R.drawable.img_special_resource_1033;
            case 1034:
                return R.drawable.img_special_resource_1034;
            case 1035:
                return R.drawable.img_special_resource_1035;
            case 1036:
                return R.drawable.img_special_resource_1036;
            case 1037:
                return R.drawable.img_special_resource_1037;
            case 1038:
                return R.drawable.img_special_resource_1038;
            case 1039:
                return R.drawable.img_special_resource_1039;
            case 1040:
                return R.drawable.img_special_resource_1040;
            case 1041:
                return R.drawable.img_special_resource_1041;
            case 1042:
                return R.drawable.img_special_resource_1042;
            case 1043:
                return R.drawable.img_special_resource_1043;
            case 1044:
                return R.drawable.img_special_resource_1044;
            case 1045:
                return R.drawable.img_special_resource_1045;
            case 1046:
                return R.drawable.img_special_resource_1046;
            case 1047:
                return R.drawable.img_special_resource_1047;
            case 1048:
                return R.drawable.img_special_resource_1048;
            case 1049:
                return R.drawable.img_special_resource_1049;
            case 1050:
                return R.drawable.img_special_resource_1050;
            case 1051:
                return R.drawable.img_special_resource_1051;
            case 1052:
                return R.drawable.img_special_resource_1052;
            case 1053:
                return R.drawable.img_special_resource_1053;
            default:
                return -1;
        }
    }

    /**
     * Maps resource flag types 1 to 5 to the gold, wood, iron, stone and population flags, and any
     * other type returns 0. It shares the gold, wood, iron and stone drawables with
     * getDailyQuestRewardIcon, but only this method returns the population flag.
     */
    public static int getResourceFlagIcon(int type) {
        switch (type) {
            case 1:
                return R.drawable.resource_flag_gold;
            case 2:
                return R.drawable.resource_flag_wood;
            case 3:
                return R.drawable.resource_flag_iron;
            case 4:
                return R.drawable.resource_flag_stone;
            case 5:
                return R.drawable.resource_flag_population;
            default:
                return 0;
        }
    }

    /**
     * Returns the selector drawable for a government form, using the same keys as
     * getGovernmentIcon: 0–4 and 10. Unknown forms, such as 5, get the neutral selector, the same
     * as form 0.
     */
    public static final int getGovernmentSelector(int form) {
        switch (form) {
            case 0:
                return R.drawable.governments_neutral_selector;
            case 1:
                return R.drawable.governments_barbarism_selector;
            case 2:
                return R.drawable.governments_feudalism_selector;
            case 3:
                return R.drawable.governments_monarchy_selector;
            case 4:
                return R.drawable.governments_imperialism_selector;
            case 10:
                return R.drawable.governments_anarchy_selector;
            default:
                return R.drawable.governments_neutral_selector;
        }
    }

    /**
     * Header image for a government form, with the same keys and the same neutral fallback as
     * getGovernmentSelector. Form 10 gives the anarchy header, and form 6 falls back to the
     * neutral one.
     */
    public static final int getGovernmentHeader(int form) {
        switch (form) {
            case 0:
                return R.drawable.government_header_neutral;
            case 1:
                return R.drawable.government_header_barbarism;
            case 2:
                return R.drawable.government_header_feudalism;
            case 3:
                return R.drawable.government_header_monarchy;
            case 4:
                return R.drawable.government_header_imperialism;
            case 10:
                return R.drawable.government_header_anarchy;
            default:
                return R.drawable.government_header_neutral;
        }
    }

    /**
     * Maps barbarian levels 1–15 to icon_barb_lvl_1 through icon_barb_lvl_15. Level 0, negatives
     * and levels above 15 get village_level_badge, so the result is always a usable drawable and
     * never 0 or -1.
     */
    public static int getBarbarianLevelBadge(int level) {
        switch (level) {
            case 1:
                return R.drawable.icon_barb_lvl_1;
            case 2:
                return R.drawable.icon_barb_lvl_2;
            case 3:
                return R.drawable.icon_barb_lvl_3;
            case 4:
                return R.drawable.icon_barb_lvl_4;
            case 5:
                return R.drawable.icon_barb_lvl_5;
            case 6:
                return R.drawable.icon_barb_lvl_6;
            case 7:
                return R.drawable.icon_barb_lvl_7;
            case 8:
                return R.drawable.icon_barb_lvl_8;
            case 9:
                return R.drawable.icon_barb_lvl_9;
            case 10:
                return R.drawable.icon_barb_lvl_10;
            case 11:
                return R.drawable.icon_barb_lvl_11;
            case 12:
                return R.drawable.icon_barb_lvl_12;
            case 13:
                return R.drawable.icon_barb_lvl_13;
            case 14:
                return R.drawable.icon_barb_lvl_14;
            case 15:
                return R.drawable.icon_barb_lvl_15;
            default:
                return R.drawable.village_level_badge;
        }
    }
}
