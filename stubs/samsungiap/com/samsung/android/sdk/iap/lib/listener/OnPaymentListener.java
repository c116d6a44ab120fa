// Stand-in for com.samsung.android.sdk.iap.lib.listener.OnPaymentListener (Samsung In-App Purchase SDK), which the
// build cannot use. Only the members the app calls.
package com.samsung.android.sdk.iap.lib.listener;

import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.PurchaseVo;

public interface OnPaymentListener {
	void onPayment(ErrorVo errorVo, PurchaseVo purchaseVo);
}
