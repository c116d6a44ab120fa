package org.pelrirel.android.v6.mvc.service;

/**
 * Reports only whether a request got a response (MenuResultCallback: the Kakao logout).
 */
public interface SimpleResultCallback {
	void onResult(boolean hasResponse);
}
