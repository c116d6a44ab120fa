/*
 * A broadcast receiver whose onReceive does nothing, so every broadcast it receives is ignored.
 */
package org.pelrirel.android.v6.distribution;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IODownloadAlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
