// Stand-in for com.samsung.android.sdk.iap.lib.listener.OnGetOwnedListListener (Samsung In-App Purchase SDK), which the
// build cannot use. Only the members the app calls.
package com.samsung.android.sdk.iap.lib.listener;

import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;

import java.util.ArrayList;

public interface OnGetOwnedListListener {
	void onGetOwnedProducts(ErrorVo errorVo, ArrayList<OwnedProductVo> ownedProducts);
}
