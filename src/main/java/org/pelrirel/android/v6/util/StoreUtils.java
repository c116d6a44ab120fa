/*
 * Answers store checks against ReleaseConfigurations.currentStore: isMainStore is true for six
 * listed stores, and isBlueMonkeys is true for the two BLUE_MONKEYS variants.
 */
package org.pelrirel.android.v6.util;

import org.pelrirel.android.v6.config.DefaultConfig;
import org.pelrirel.android.v6.config.ReleaseConfigurations;

public final class StoreUtils {
	public static boolean isMainStore() {
		// equals is called on currentStore, so a null currentStore throws NullPointerException.
		if (ReleaseConfigurations.currentStore
				.equals(ReleaseConfigurations.Store.GOOGLE_PLAY)
				|| ReleaseConfigurations.currentStore
						.equals(ReleaseConfigurations.Store.KINGDOMS)
				|| ReleaseConfigurations.currentStore
						.equals(ReleaseConfigurations.Store.SEASONS)
				|| ReleaseConfigurations.currentStore
						.equals(ReleaseConfigurations.Store.CARTOON)
				|| ReleaseConfigurations.currentStore
						.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)
				|| ReleaseConfigurations.currentStore
						.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS)) {
			return true;
		} else if ((ReleaseConfigurations.currentStore
				.equals(ReleaseConfigurations.Store.BLUE_MONKEYS) || ReleaseConfigurations.currentStore
				.equals(ReleaseConfigurations.Store.BLUE_MONKEYS_ONESTORE))
				&& !Prefs.isKakaoGooglePlayGames()) {
			 // Reached only for the BLUE_MONKEYS stores when Prefs.isKakaoGooglePlayGames() is
			 // false; the DefaultConfig is built but not kept, and the method still returns false.
			 new DefaultConfig();
		}
		return false;
	}
	
	public static boolean isBlueMonkeys() {
		return ReleaseConfigurations.currentStore
				.equals(ReleaseConfigurations.Store.BLUE_MONKEYS) || ReleaseConfigurations.currentStore
				.equals(ReleaseConfigurations.Store.BLUE_MONKEYS_ONESTORE);
	}
}
