// Stand-in for com.samsung.android.sdk.iap.lib.helper.HelperDefine (Samsung In-App Purchase SDK), which the
// build cannot use. Only the members the app calls.
package com.samsung.android.sdk.iap.lib.helper;

public final class HelperDefine {
	public enum OperationMode {
		OPERATION_MODE_PRODUCTION
	}
}
