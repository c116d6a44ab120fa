// Stand-in for com.samsung.android.sdk.iap.lib.helper.IapHelper (Samsung In-App Purchase SDK), which the
// build cannot use. Only the members the app calls.
// There is no Samsung store here: no product is found, nothing is owned, and every payment ends
// with an error, so nothing is ever paid.
package com.samsung.android.sdk.iap.lib.helper;

import android.content.Context;

import com.samsung.android.sdk.iap.lib.listener.OnConsumePurchasedItemsListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetOwnedListListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetProductsDetailsListener;
import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener;
import com.samsung.android.sdk.iap.lib.vo.ConsumeVo;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;
import com.samsung.android.sdk.iap.lib.vo.ProductVo;

import java.util.ArrayList;

public class IapHelper {
	/** The error code of every payment: no store service on this device. */
	public static final int ERROR_NO_SERVICE = -1;

	private static IapHelper instance;
	private HelperDefine.OperationMode operationMode;

	public static synchronized IapHelper getInstance(Context context) {
		if (instance == null) {
			instance = new IapHelper();
		}
		return instance;
	}

	public void setOperationMode(HelperDefine.OperationMode mode) {
		operationMode = mode;
	}

	public void getProductsDetails(String itemIds, OnGetProductsDetailsListener listener) {
		listener.onGetProducts(new ErrorVo(0, ""), new ArrayList<ProductVo>());
	}

	public void getOwnedList(String productType, OnGetOwnedListListener listener) {
		listener.onGetOwnedProducts(new ErrorVo(0, ""), new ArrayList<OwnedProductVo>());
	}

	public void startPayment(String itemId, String passThroughParam, boolean showSuccessDialog,
			OnPaymentListener listener) {
		listener.onPayment(new ErrorVo(ERROR_NO_SERVICE, "Samsung in-app purchase is not available"), null);
	}

	public void consumePurchasedItems(String purchaseIds, OnConsumePurchasedItemsListener listener) {
		listener.onConsumePurchasedItems(new ErrorVo(0, ""), new ArrayList<ConsumeVo>());
	}
}
