/*
 * Downloads files over HTTP into the OBB directory in the background while a dialog on the splash
 * activity shows kilobytes received. onPreExecute keeps the screen on, shows the dialog and
 * deletes any leftover temp file. doInBackground streams each URL into that temp file, renames it
 * and prunes older versions, and onProgressUpdate forwards the running total to the dialog.
 * onPostExecute either relaunches or continues the splash, or handles failure. One static instance
 * is shared, and reset clears it.
 */
package org.pelrirel.android.v6.downloadutils;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.pelrirel.android.v6.activity.SplashActivity;
import org.pelrirel.android.v6.activity.base.BaseFragmentManager;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.distribution.DownloadProgressDialog;
import org.pelrirel.android.v6.distribution.ObbFiles;
import org.pelrirel.android.v6.distribution.ObbHelper;

public final class ObbDownloadTask extends AsyncTask<String, Integer, String> {

	private static ObbDownloadTask instance;

	private SplashActivity activity;
	private long totalSizeKb;
	private String fileName;
	private ObbHelper downloadInfo;
	private boolean succeeded = true;

	private ObbDownloadTask(SplashActivity activity, long size, String name, ObbHelper info) {
		this.activity = activity;
		// Integer division truncates, so a size of 2,500,999 bytes gives 2500.
		this.totalSizeKb = size / 1000;
		this.fileName = name;
		this.downloadInfo = info;
	}

	/**
	 * When an instance already exists, the arguments are ignored and the earlier task is returned.
	 * An AsyncTask can execute only once, so reset must come before a new download.
	 */
	public static ObbDownloadTask getInstance(SplashActivity activity, long size, String name, ObbHelper info) {
		if (instance == null) {
			instance = new ObbDownloadTask(activity, size, name, info);
		}
		return instance;
	}

	/**
	 * This stays false after a successful run, because only reset clears the instance.
	 */
	public static boolean isIdle() {
		return instance == null;
	}

	public static void reset() {
		instance = null;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		keepScreenOn();
		BaseFragmentManager manager = activity.getSafeFragmentManager();
		// The maximum is in thousands of bytes, the same unit that doInBackground publishes.
		activity.connectionMonitor = DownloadProgressDialog.newInstance(ObbFiles.MAIN_FILE_SIZE / 1000L);
		activity.connectionMonitor.setCancelable(false);
		activity.connectionMonitor.show(manager, "obb_download_dialog");
		String downloadPath = ObbFiles.getObbDirectory(activity);
		// This is the same temp name doInBackground writes to, so a partial file from an earlier
		// attempt is removed.
		File file = new File(downloadPath + "download.1.0.obb");
		if (file.exists()) {
			file.delete();
		}
	}

	private void keepScreenOn() {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected final String doInBackground(String... sUrl) {
		int count;
		InputStream input = null;
		OutputStream output = null;
		File zipFile;
		HttpURLConnection connection = null;
		try {
			Log.d("DownloadUtility", "Starting to download obb file...");
			long total = 0;

			// total is never cleared between URLs, so progress for a later URL continues from the
			// bytes already counted.
			for (int i = 0; i < sUrl.length; i++) {
				URL url = new URL(sUrl[i]);
				connection = (HttpURLConnection) url.openConnection();
				connection.connect();
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					succeeded = false;
					// The returned message is not used by onPostExecute, which goes by succeeded.
					// The finally block still closes the streams.
					return "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage();
				}
				input = connection.getInputStream();

				String downloadPath = ObbFiles.getObbDirectory(activity);
				String tempFilePath = downloadPath + "download.1.0.obb";
				String savePath = downloadPath + fileName;

				File downloadDirectory = new File(downloadPath);
				if (!downloadDirectory.exists()) {
					// mkdir creates only the last directory level.
					downloadDirectory.mkdir();
				}

				// path of save file
				output = new FileOutputStream(tempFilePath);

				byte data[] = new byte[4096];
				while ((count = input.read(data)) != -1) {
					total += count;
					// Progress is published once per read of up to 4096 bytes, in thousands of
					// bytes: after 10,000 bytes it publishes 10.
					publishProgress((int) (total / 1000));
					output.write(data, 0, count);
				}
				Log.d("Downloaded Files", fileName + " is downloaded");
				output.flush();
				// when download completed
				zipFile = new File(tempFilePath);
				// The target name appears only after the whole body has been written.
				zipFile.renameTo(new File(savePath));

				// delete all older files
				deleteOldFiles(fileName);
				output.close();
				input.close();
				connection.disconnect();
			}
		} catch (Exception e) {
			// When this is false, onPostExecute closes the progress dialog, drops this task and
			// shows the no-connection error, whose close ends the splash.
			succeeded = false;
			e.printStackTrace();
		} finally {
			try {
				if (output != null)
					output.close();
				if (input != null)
					input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (connection != null)
				connection.disconnect();
		}
		return null;
	}

	private void deleteOldFiles(String mainFileName) {
		String downloadDirectoryPath = ObbFiles.getObbDirectory(activity);
		File dir = new File(downloadDirectoryPath);
		File[] files = dir.listFiles();
		for (File f : files) {
			String name = f.getName();
			// The second dot-separated part of each name is read as its version, so "main.3.x.obb"
			// gives 3. A name without a numeric second part throws, and doInBackground then marks
			// the download as failed.
			int mainVersion = Integer.parseInt(name.split("\\.")[1]);
			if (!mainFileName.equals(name) && mainVersion < ObbFiles.MAIN_VERSION) {
				f.delete();
				Log.d("Deleted Files", name + " is downloaded");
			}
		}
	}

	@Override
	protected final void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// values[0] is the kilobyte total from publishProgress.
		activity.connectionMonitor.updateProgress(values[0]);
	}

	@Override
	protected final void onPostExecute(String unused) {
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (succeeded) {
			Intent download = activity.getIntent();
			// For these two stores, the activity is not restarted: the skip flag is set on its own
			// intent and the sound service is unbound.
			if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.BLUE_MONKEYS)
					|| ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.BLUE_MONKEYS_ONESTORE)) {
				download.putExtra(SplashActivity.skipKakaoSplashKey, true);
				activity.unbindSoundService();
			} else {
				// Finishing with zero transition animations and then starting the same intent
				// relaunches the splash in place.
				activity.finish();
				activity.overridePendingTransition(0, 0);
				activity.startActivity(download);
			}
		} else {
			activity.getSafeFragmentManager().runWhenStateSafe(activity.connectionMonitor, null);
			reset();
			activity.updateProgress(NetworkUtils.TYPE_NONE);
		}
	}
}
