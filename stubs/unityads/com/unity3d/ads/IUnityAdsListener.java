// Stand-in for com.unity3d.ads.IUnityAdsListener (Unity Ads SDK), which the build cannot use.
// Only the callbacks the app implements.
package com.unity3d.ads;

public interface IUnityAdsListener {
	void onUnityAdsReady(String placementId);

	void onUnityAdsStart(String placementId);

	void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState);

	void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
