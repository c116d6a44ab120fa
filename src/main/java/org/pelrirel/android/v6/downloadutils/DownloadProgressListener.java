/*
 * Callback that receives the network type after a connectivity change.
 */
package org.pelrirel.android.v6.downloadutils;

public interface DownloadProgressListener {

	public void updateProgress(int networkType);
}
