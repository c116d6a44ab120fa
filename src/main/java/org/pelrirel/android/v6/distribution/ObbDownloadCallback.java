/*
 * Once run, reports a finished ObbDownloadTask's result to its listener. It passes the task's
 * viewConfig to onSuccess or onFailure, chosen by downloadSucceeded.
 */
package org.pelrirel.android.v6.distribution;

import org.pelrirel.android.v6.activity.base.BaseActivity;

final class ObbDownloadCallback implements BaseActivity.Callback {
	final ObbDownloadTask task;

	ObbDownloadCallback(ObbDownloadTask task) {
		this.task = task;
	}

	@Override
	public final void onComplete() {
		if (task.downloadSucceeded) {
			task.listener.onSuccess(task.viewConfig);
		} else {
			task.listener.onFailure(task.viewConfig);
		}
	}
}
