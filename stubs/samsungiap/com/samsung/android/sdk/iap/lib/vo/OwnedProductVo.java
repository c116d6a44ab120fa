// Stand-in for com.samsung.android.sdk.iap.lib.vo.OwnedProductVo (Samsung In-App Purchase SDK), which the
// build cannot use. Only the members the app calls.
package com.samsung.android.sdk.iap.lib.vo;

public class OwnedProductVo {
	private final String purchaseId;

	public OwnedProductVo(String purchaseId) {
		this.purchaseId = purchaseId;
	}

	public String getPurchaseId() {
		return purchaseId;
	}
}
