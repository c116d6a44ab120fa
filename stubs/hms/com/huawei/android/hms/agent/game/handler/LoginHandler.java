// Stand-in for com.huawei.android.hms.agent.game.handler.LoginHandler (Huawei Mobile Services
// agent), which the build cannot use.
package com.huawei.android.hms.agent.game.handler;

public interface LoginHandler {
	void onResult(int retCode, Object userData);

	void onChange();
}
