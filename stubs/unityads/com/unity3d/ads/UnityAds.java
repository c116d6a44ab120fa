// Stand-in for com.unity3d.ads.UnityAds (Unity Ads SDK), which the build cannot use. Only the
// members the app calls. It serves no ads: the device counts as unsupported and no ad is ever
// ready, so the app takes its "ads unavailable" path.
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {

	public enum FinishState {
		COMPLETED
	}

	public enum UnityAdsError {
		AD_BLOCKER_DETECTED
	}

	private static IUnityAdsListener listener;

	public static boolean isSupported() {
		return false;
	}

	public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener) {
		listener = adsListener;
	}

	public static boolean isReady() {
		return false;
	}

	public static void show(Activity activity) {
	}

	public static IUnityAdsListener getListener() {
		return listener;
	}

	public static void setListener(IUnityAdsListener adsListener) {
		listener = adsListener;
	}
}
