// Stand-in for com.huawei.android.hms.agent.common.handler.CheckUpdateHandler (Huawei Mobile
// Services agent), which the build cannot use.
package com.huawei.android.hms.agent.common.handler;

public interface CheckUpdateHandler {
	void onResult(int rst);
}
