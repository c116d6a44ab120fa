// Stand-in for com.samsung.android.sdk.iap.lib.vo.ConsumeVo (Samsung In-App Purchase SDK), which the
// build cannot use. Only the members the app calls.
package com.samsung.android.sdk.iap.lib.vo;

public class ConsumeVo {
}
