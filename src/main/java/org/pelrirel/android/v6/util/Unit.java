package org.pelrirel.android.v6.util;

import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;

/**
 * Army units by their server code: spearmen (P), swordsmen (M), archers (S) and cavalry (K) in
 * three grades, siege engines (C1 to C4), spies (KS) and gold wagons (CT). The grade picks the
 * background of the unit's picture.
 */
public enum Unit implements WheelOfFortuneEntity.Describable {
	LIGHT_SPEARMAN("P1", UnitType.LIGHT),
	HEAVY_SPEARMAN("P2", UnitType.HEAVY),
	ELITE_SPEARMAN("P3", UnitType.ELITE),
	LIGHT_SWORDSMAN("M1", UnitType.LIGHT),
	HEAVY_SWORDSMAN("M2", UnitType.HEAVY),
	ELITE_SWORDSMAN("M3", UnitType.ELITE),
	LIGHT_ARCHER("S1", UnitType.LIGHT),
	HEAVY_ARCHER("S2", UnitType.HEAVY),
	ELITE_ARCHER("S3", UnitType.ELITE),
	LIGHT_CAVALRY("K1", UnitType.LIGHT),
	HEAVY_CAVALRY("K2", UnitType.HEAVY),
	ELITE_CAVALRY("K3", UnitType.ELITE),
	SIEGE_1("C1", UnitType.LIGHT),
	SIEGE_2("C2", UnitType.HEAVY),
	SIEGE_3("C3", UnitType.ELITE),
	SIEGE_4("C4", UnitType.ELITE),
	LIGHT_SPY("KS", UnitType.LIGHT),
	LIGHT_CART("CT", UnitType.LIGHT);

	public final String code;
	public final UnitType type;

	Unit(String code, UnitType type) {
		this.code = code;
		this.type = type;
	}

	/**
	 * Matches the code ignoring case ("ks" gives LIGHT_SPY); null for any other text.
	 */
	public static Unit fromCode(String code) {
		for (Unit unit : values()) {
			if (unit.code.equalsIgnoreCase(code)) {
				return unit;
			}
		}
		return null;
	}

	@Override
	public final String getText() {
		return code;
	}

	public enum UnitType {
		LIGHT,
		HEAVY,
		ELITE
	}
}
