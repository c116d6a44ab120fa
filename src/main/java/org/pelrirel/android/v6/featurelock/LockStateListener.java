/*
 * Contract for views that apply a map of blocked features and can be refreshed.
 */
package org.pelrirel.android.v6.featurelock;

import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.GlobalData;

public interface LockStateListener {

	void applyLockStates(Map<String, GlobalData.LockedFeatureInfo> blockedFeatures);

	void refresh();
}
