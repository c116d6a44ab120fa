// Stand-in for com.huawei.android.hms.agent.HMSAgent (Huawei Mobile Services agent), which the
// build cannot use. Only the members the app calls. There is no HMS service here: connecting
// reports NO_SERVICE, so no sign-in is ever made.
package com.huawei.android.hms.agent;

import android.app.Activity;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;

public final class HMSAgent {

	/** The result code when no HMS service is on the device. */
	public static final int NO_SERVICE = 1;

	public static boolean init(Activity activity) {
		return activity != null;
	}

	public static void connect(Activity activity, ConnectHandler handler) {
		if (handler != null) {
			handler.onConnect(NO_SERVICE);
		}
	}

	public static void checkUpdate(Activity activity, CheckUpdateHandler handler) {
		if (handler != null) {
			handler.onResult(NO_SERVICE);
		}
	}

	public static final class Game {
		public static void login(LoginHandler handler, int forceLogin) {
			if (handler != null) {
				handler.onResult(NO_SERVICE, null);
			}
		}
	}
}
