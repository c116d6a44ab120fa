// Stand-in for com.samsung.android.sdk.iap.lib.listener.OnConsumePurchasedItemsListener (Samsung In-App Purchase SDK), which the
// build cannot use. Only the members the app calls.
package com.samsung.android.sdk.iap.lib.listener;

import com.samsung.android.sdk.iap.lib.vo.ConsumeVo;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;

import java.util.ArrayList;

public interface OnConsumePurchasedItemsListener {
	void onConsumePurchasedItems(ErrorVo errorVo, ArrayList<ConsumeVo> consumed);
}
