// Stand-in for com.huawei.android.hms.agent.common.handler.ConnectHandler (Huawei Mobile Services
// agent), which the build cannot use.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
	void onConnect(int rst);
}
