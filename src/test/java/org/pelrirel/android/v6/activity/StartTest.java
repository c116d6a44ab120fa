package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import device.Device;

import java.io.File;
import java.net.ServerSocket;

import org.junit.Test;
import org.kingdomsonline.android.cafebazaar.R;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.distribution.ObbFiles;
import org.pelrirel.android.v6.downloadutils.ObbDownloadTask;

/** J1: the start, from the launcher through the expansion-file download and the config to the village. */
public class StartTest extends GameTest {

	@Test
	public void newPlayerReachesTheVillage() throws Exception {
		toVillage();
		assertTrue(inGame());
	}

	/** A start whose download host refuses the connection closes the progress and says so. */
	@Test
	public void failedDownloadShowsTheError() throws Exception {
		waitFor("start_game_btn", 30);
		Activity login = device.top();
		new File(ObbFiles.getObbDirectory(login), ObbFiles.MAIN_FILE_NAME).delete();
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("pelrirel.download.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
		ObbDownloadTask.reset();
		login.startActivity(new Intent(login, SplashActivity.class));
		waitFor(login.getString(R.string.no_connection), 10);
		assertNull(Device.find("dialog_download_progress_bar"));
	}
}
