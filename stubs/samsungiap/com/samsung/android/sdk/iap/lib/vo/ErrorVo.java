// Stand-in for com.samsung.android.sdk.iap.lib.vo.ErrorVo (Samsung In-App Purchase SDK), which the
// build cannot use. Only the members the app calls.
package com.samsung.android.sdk.iap.lib.vo;

/** The outcome of a request: code 0 is success. */
public class ErrorVo {
	private final int errorCode;
	private final String errorString;

	public ErrorVo(int errorCode, String errorString) {
		this.errorCode = errorCode;
		this.errorString = errorString;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorString() {
		return errorString;
	}
}
