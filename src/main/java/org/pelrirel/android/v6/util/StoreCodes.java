/*
 * Maps the configured release store to a three-letter code. Both BLUE_MONKEYS variants share
 * "kko", and any store not listed falls back to "gso".
 */
package org.pelrirel.android.v6.util;

import org.pelrirel.android.v6.config.ReleaseConfigurations;

public final class StoreCodes {

	public static String getStoreCode() {
		String storeLetter = "";
		// currentStore must be non-null, because equals is called on it; the checks run in order
		// and the first match wins.
		if (ReleaseConfigurations.currentStore
				.equals(ReleaseConfigurations.Store.BLUE_MONKEYS)
				|| ReleaseConfigurations.currentStore
						.equals(ReleaseConfigurations.Store.BLUE_MONKEYS_ONESTORE)) {
			storeLetter = "kko";
		} else if (ReleaseConfigurations.currentStore
				.equals(ReleaseConfigurations.Store.KINGDOMS)) {
			storeLetter = "kng";
		} else if (ReleaseConfigurations.currentStore
				.equals(ReleaseConfigurations.Store.VIBER)) {
			storeLetter = "vbr";
		} else if (ReleaseConfigurations.currentStore
				.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
			storeLetter = "goe";
		} else if (ReleaseConfigurations.currentStore
				.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS)) {
			storeLetter = "pkt";
		} else if (ReleaseConfigurations.currentStore
				.equals(ReleaseConfigurations.Store.HUAWEI)) {
			storeLetter = "hua";
		} else {
			storeLetter = "gso";
		}
		return storeLetter;
	}
}
