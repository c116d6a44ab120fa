/*
 * Maps numeric codes for diplomatic relations and for territory, mission and chest types to
 * Android string or color resources, and strips lowercase letters from numeric text. Most methods
 * return a resource id for the caller to resolve. getPoliticsLegendName and
 * getColoredInfluenceText resolve through the given Resources themselves, and the latter wraps the
 * text in an HTML font tag and converts it with TextHelper.fromHtml. The legend name and the
 * influence color use the same relation codes 0 to 4 in the same order.
 */
package org.pelrirel.android.v6.util;

import android.content.res.Resources;
import android.text.Spanned;

import org.kingdomsonline.android.cafebazaar.R;

public final class StringResolver {

    public static int parseNumberIgnoringLetters(final String number) {
        // Only the letters a to z are removed, so "12k" gives 12, while "12K" or "1 000" throw
        // NumberFormatException.
        return Integer.parseInt(number.replaceAll("[a-z]", ""));
    }

    public static String getPoliticsLegendName(int relation, Resources resources) {
        // Values outside 0 to 4 leave the id at 0, and it is still passed to getString.
        int nameId = 0;
        switch (relation) {
            case 0:
                nameId = R.string.politics_legend_federation;
                break;
            case 1:
                nameId = R.string.politics_legend_non_aggression;
                break;
            case 2:
                nameId = R.string.politics_legend_neutral;
                break;
            case 3:
                nameId = R.string.politics_legend_hostile;
                break;
            case 4:
                nameId = R.string.politics_legend_war;
                break;
        }
        return resources.getString(nameId);
    }

    public static Spanned getColoredInfluenceText(String text,
                                                  int colorType, Resources resources) {
        // Values outside 0 to 4 leave the color id at 0, and it is still passed to getColor.
        int colorId = 0;
        switch (colorType) {
            case 0:
                colorId = R.color.TextColorInfluenceFederation;
                break;
            case 1:
                colorId = R.color.TextColorInfluenceNonAggresive;
                break;
            case 2:
                colorId = R.color.TextColorInfluenceNeutral;
                break;
            case 3:
                colorId = R.color.TextColorInfluenceHostile;
                break;
            case 4:
                colorId = R.color.TextColorInfluenceWar;
                break;
        }
        // The pieces join into "<font color=" plus the color as a decimal int from getColor, then
        // ">", the text and "</font>".
        text = String.format("<font color=%d%s%s%s", resources.getColor(colorId), ">", text,
                "</font>");
        return TextHelper.fromHtml(text);
    }

    public static int getProvinceTypeName(int provinceType) {
        // Codes 1 and 2 both map to the plural provinces text, and unknown codes give -1.
        switch (provinceType) {
            case 1:
                return R.string.provinces;
            case 2:
                return R.string.provinces;
            case 3:
                return R.string.colonies;
            case 4:
                return R.string.trade_posts;
            case 5:
                return R.string.military_posts;
            case 6:
                return R.string.vassals;
        }
        return -1;
    }

    public static int getMissionTypeName(int missionType, int subType) {
        // Types 1 and 7 also depend on subType, and each inner switch returns on every path, so
        // control never falls into the next case. For example, type 7 with subType 3 names a
        // vassal fortress siege, and type 1 with 1004 or 1005 a vassal conquest. Types 2 and 6
        // share the army relocation text, and any unmatched type or subtype yields the
        // empty-string resource rather than -1.
        switch (missionType) {
            case 1:
                switch (subType) {
                    case 1001:
                    case 1002:
                        return R.string.missions_personal_mission_item_province_conquest_type;
                    case 1004:
                    case 1005:
                        return R.string.missions_personal_mission_item_vassal_conquest_type;
                    case 2002:
                        return R.string.missions_personal_mission_item_military_post_foundation_type;
                    case 3001:
                        return R.string.missions_personal_mission_item_colony_foundation_type;
                    case 2001:
                        return R.string.missions_personal_mission_item_trade_post_foundation_type;
                    default:
                        return R.string.ui_empty_string;
                }
            case 8:
                return R.string.missions_presonal_type_expedition;

            case 7:
                switch (subType) {
                    case 2:
                        return R.string.missions_personal_mission_item_field_battle_type;
                    case 4:
                        return R.string.missions_personal_mission_item_province_conquest_type;
                    case 3:
                        return R.string.missions_personal_mission_item_vassal_forterss_siege_type;
                    case 0:
                        return R.string.missions_personal_mission_item_pillage_type;
                    case 1:
                        return R.string.missions_personal_mission_item_forterss_siege_type;
                    default:
                        return R.string.ui_empty_string;
                }
            case 12:
                return R.string.resource_mission_title;
            case 2:
                return R.string.missions_personal_mission_item_army_relocation_type;
            case 6:
                return R.string.missions_personal_mission_item_army_relocation_type;
            case 5:
                return R.string.missions_personal_mission_item_army_donation_type;
            case 3011:
                return R.string.missions_personal_mission_item_population_relocation_type;
            case 10:
                return R.string.rally_point;
        }
        return R.string.ui_empty_string;
    }

    public static int getTerritoryTypeName(int territoryType) {
        // Codes 5 and 7 share the independent city text and 1 and 2 share province; unknown codes
        // give -1.
        switch (territoryType) {
            case 1:
                return R.string.province;
            case 2:
                return R.string.province;
            case 3:
                return R.string.colony;
            case 4:
                return R.string.trade_post;
            case 5:
            case 7:
                return R.string.indipendent_city;
            case 6:
                return R.string.vassal;
            case 21:
                return R.string.rally_point;
            case 22:
                return R.string.castles_alliance_castles;
        }
        return -1;
    }

	public static int getChestName(int chestType) {
		// Cases are listed out of numeric order, with 2 as unique and 3 as rare. Unknown types
		// return 0, not the -1 used by the territory methods.
		switch (chestType) {
			case 1:
				return R.string.inventory_ordinary_chest;
			case 3:
				return R.string.inventory_rare_chest;
			case 4:
				return R.string.inventory_epic_chest;
			case 2:
				return R.string.inventory_unique_chest;
			case 5:
				return R.string.inventory_legendary_chest;
			case 20:
				return R.string.inventory_halloween_chest;
			case 21:
				return R.string.inventory_winter_chest;
		}
		return 0;
	}
}
