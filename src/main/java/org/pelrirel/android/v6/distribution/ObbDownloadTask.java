/*
 * Downloads URLs one after another into the OBB directory on a background thread, keeping the
 * screen on and showing a DownloadProgressDialog meanwhile. Each file streams to a fixed temporary
 * name and is renamed to the fileNames entry at the same index. Older versions of the same module
 * are then deleted, and the number from the name is recorded in viewConfig. Progress is published
 * in thousands of bytes. onPostExecute clears the screen flag and passes the dialog and an
 * ObbDownloadCallback to the activity's safe fragment manager, which ends in the listener being
 * told of success or failure.
 */
package org.pelrirel.android.v6.distribution;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.pelrirel.android.v6.activity.base.BaseActivity;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;

/**
 * Downloads the given files into the OBB directory and notifies a listener
 * when the task is finished.
 */
public final class ObbDownloadTask extends AsyncTask<String, Integer, String> {

	public static interface DownloadListener {
		void onSuccess(ChooseRealmEntity.ViewConfig viewConfig);

		void onFailure(ChooseRealmEntity.ViewConfig viewConfig);
	}

	private BaseActivity activity;
	DownloadListener listener;
	private DownloadProgressDialog progressDialog;
	ChooseRealmEntity.ViewConfig viewConfig;
	private String[] fileNames;
	private long durationSeconds;

	/**
	 * Starts true and is cleared when doInBackground catches an exception or the server
	 * returns a non-OK status.
	 */
	boolean downloadSucceeded = true;

	public ObbDownloadTask(BaseActivity activity, DownloadListener listener,
			String[] fileNames, long uncompressedSize,
			ChooseRealmEntity.ViewConfig viewConfig) {
		this.activity = activity;
		this.listener = listener;
		this.fileNames = fileNames;
		// Divided by 1000 to match the units of the published progress (total / 1000), so the
		// dialog's percentage compares like with like; 5,000,000 becomes 5,000.
		this.durationSeconds = uncompressedSize / 1000;
		this.viewConfig = viewConfig;
	}

	@SuppressLint("Wakelock")
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		progressDialog = DownloadProgressDialog.newInstance(durationSeconds);
		progressDialog.setCancelable(false);
		FragmentManager fm = activity.getSupportFragmentManager();
		progressDialog.show(fm, "dialog_download_progress");

		String obbDirectory = ObbFiles.getObbDirectory(activity);
		obbDirectory  += "download.1.1.obb";

		// If target file is created already - delete it to prevent problems
		File target = new File(obbDirectory);
		// A leftover temporary file from an earlier run is removed before downloading starts.
		if (target.exists()) {
			target.delete();
		}
	}

	@Override
	protected String doInBackground(String... path) {
		int count;
		OutputStream output = null;
		InputStream input = null;
		HttpURLConnection connection = null;
		try {
			long total = 0;
			int i = 0;

			while (i < path.length) {
				URL url = new URL(path[i]);
				connection = (HttpURLConnection) url.openConnection();
				connection.connect();

				// Any status other than 200 ends the whole batch and marks failure; the finally
				// block still disconnects.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					downloadSucceeded = false;
					return ("Server returned HTTP "
							+ connection.getResponseCode() + " " + connection
							.getResponseMessage());
				}

				input = connection.getInputStream();

				String directoryPath = ObbFiles.getObbDirectory(activity);
				String targetFilePath = directoryPath + "download.1.1.obb";
				String targetPathNew = directoryPath + fileNames[i];
				// Canonical paths must stay under the OBB directory, so a name like "../x.obb"
				// throws, is caught below and fails the task.
				if (!isInsideDirectory(directoryPath, targetPathNew)) {
					throw new IOException("Invalid file name: " + fileNames[i]);
				}

				// Each file is written to the same temporary path, replacing any earlier content.
				output = new FileOutputStream(targetFilePath);

				byte data[] = new byte[4096];
				while ((count = input.read(data)) != -1) {
					// total runs across all files, so 2,500,000 bytes received so far publishes
					// 2500.
					total += count;
					int percent = (int) (total / 1000);
					publishProgress(percent);
					output.write(data, 0, count);
				}

				Log.d("Downloaded Files", fileNames[i] + " is downloaded");
				output.flush();
				output.close();
				output = null;
				input.close();
				input = null;
				connection.disconnect();
				connection = null;
				// Moves the completed temporary file to its final name.
				new File(targetFilePath).renameTo(new File(targetPathNew));
				// Delete outdated files (same files from previous downloading sessions)
				deleteOutdatedFiles(fileNames[i]);
				// For "village.12.3.obb" the module is "village" and 12 is stored. A name without
				// a dot or with a non-numeric second part throws and fails the task.
				String[] split = fileNames[i].split("\\.");
				if (split[0].equals("village")) {
					getViewConfig().village = Integer.parseInt(split[1]);
				}
				if (split[0].equals("global_map")) {
					getViewConfig().globalMap = Integer.parseInt(split[1]);
				}
				if (split[0].equals("great_people")) {
					getViewConfig().peopleFaces = Integer.parseInt(split[1]);
				}
				if (split[0].equals("animation_view")) {
					getViewConfig().animationView = Integer.parseInt(split[1]);
				}
				if (split[0].equals("quest")) {
					getViewConfig().quests = Integer.parseInt(split[1]);
				}
				if (split[0].equals("developments")) {
					getViewConfig().developments = Integer.parseInt(split[1]);
				}
				if (split[0].equals("units")) {
					getViewConfig().units = Integer.parseInt(split[1]);
				}

				++i;
			}

		} catch (Exception e) {
			e.printStackTrace();
			downloadSucceeded = false;
		} finally {
			// Closes streams left open when a file was interrupted mid-copy.
			try {
				if (output != null)
					output.close();
				if (input != null)
					input.close();
			} catch (IOException ignored) {
				ignored.printStackTrace();
			}

			if (connection != null)
				connection.disconnect();
		}
		return null;
	}

	private static boolean isInsideDirectory(String directoryPath,
			String filePath) throws IOException {
		// The trailing separator stops a sibling directory such as ".../pkg2" from matching
		// ".../pkg".
		String base = new File(directoryPath).getCanonicalPath()
				+ File.separator;
		return new File(filePath).getCanonicalPath().startsWith(base);
	}

	private ChooseRealmEntity.ViewConfig getViewConfig() {
		// Created on first use when the caller passed no viewConfig.
		if (viewConfig == null) {
			viewConfig = new ChooseRealmEntity.ViewConfig();
		}
		return viewConfig;
	}

	/**
	 * Deletes each other file whose first two dot-separated parts (module and image pack), each
	 * followed by a dot, begin s. With s = "village.12.3.obb", this removes "village.12.2.obb" and
	 * "village.12.tmp" but keeps "village.1.3.obb" and "village.11.3.obb". A file name with no dot
	 * throws.
	 */
	private void deleteOutdatedFiles(String s) {
		String directoryPath = ObbFiles.getObbDirectory(activity);
		File[] files = new File(directoryPath).listFiles();
		for (File f : files) {
			String currFileName = f.getName();
			String[] splitCurr = currFileName.split("\\.");
			String currFileNameSubstr = String.format("%s.%s.", splitCurr[0], splitCurr[1]);
			if (!s.equals(currFileName) && s.startsWith(currFileNameSubstr)) {
				f.delete();
				Log.d("Deleted Files", currFileName + " is downloaded");
			}
		}
	}

	@Override
	protected void onProgressUpdate(Integer... percentage) {
		super.onProgressUpdate(percentage);
		// The value is in thousands of bytes, the same units as the dialog's total.
		progressDialog.updateProgress(percentage[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		if (activity != null) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			// Dismissal and listener notification go through runWhenStateSafe with an
			// ObbDownloadCallback rather than running here.
			activity.getSafeFragmentManager().runWhenStateSafe(progressDialog,
					new ObbDownloadCallback(this));
		}
	}

}
