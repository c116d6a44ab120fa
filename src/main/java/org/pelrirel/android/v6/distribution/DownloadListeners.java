package org.pelrirel.android.v6.distribution;

/**
 * Listener interfaces used by the download components.
 */
public final class DownloadListeners {
	/**
	 * Notified when a task completes.
	 */
	public static interface CompletionCallback {
		/**
		 * Takes no arguments, so callers learn only that the task ended.
		 */
		void onComplete();
	}
}
