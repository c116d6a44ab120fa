/*
 * Keeps one process-wide pending Relics bundle and a per-user preference that decides whether a
 * new bundle is started. mergePending clears, starts or grows the pending bundle. The flag is
 * stored under a key that includes the current user id.
 */
package org.pelrirel.android.v6.mvc.view.crafting;

import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.Prefs;

public final class RelicsClaimHelper {
	public static VillageEntity.Relics pendingRelics;

	// Merges newly received relics into the pending ones; null clears them
	public static void mergePending(VillageEntity.Relics relics) {
		if (relics == null) {
			pendingRelics = null;
			return;
		}
		// A new bundle starts only while the flag allows it. With the flag off and nothing
		// pending, incoming relics are not kept.
		if (pendingRelics == null && canShowDialog()) {
			pendingRelics = relics;
			return;
		}
		if (pendingRelics != null) {
			if (pendingRelics.list != null && relics.list != null) {
				pendingRelics.list.addAll(relics.list);
			} else if (relics.list != null) {
				pendingRelics.list = relics.list;
			}
			if (pendingRelics.relicsInfo != null && relics.relicsInfo != null) {
				pendingRelics.relicsInfo.putAll(relics.relicsInfo);
			} else if (relics.relicsInfo != null) {
				pendingRelics.relicsInfo = relics.relicsInfo;
			}
			if (pendingRelics.totem != null && relics.totem != null) {
				// Totem counts add up, so 3 pending plus 2 incoming leaves 5. Lists are appended,
				// and info maps are merged with incoming entries replacing equal keys.
				pendingRelics.totem.count += relics.totem.count;
			} else if (relics.totem != null) {
				pendingRelics.totem = relics.totem;
			}
		}
	}

	public static boolean canShowDialog() {
		return Prefs.getBoolean2(buildUserKey("can_show_relics_claim_dialog_%d"), true);
	}

	public static void setCanShowDialog(boolean canShowDialog) {
		Prefs.putBoolean(buildUserKey("can_show_relics_claim_dialog_%d"), canShowDialog);
	}

	/**
	 * The %d placeholder takes the user id, so id 42 gives can_show_relics_claim_dialog_42.
	 */
	public static String buildUserKey(String key) {
		return LocaleUtil.format(key, UserSingleton.getInstance().userId);
	}
}
