package org.pelrirel.android.v6;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import device.Device;
import gameserver.GameServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.pelrirel.android.v6.activity.MainGameActivity;
import org.pelrirel.android.v6.dialog.TransitionDialog;
import org.pelrirel.android.v6.downloadutils.ObbDownloadTask;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * Starts the program as a phone does (stubs/device: the launcher activity of the manifest) against
 * the game-server stand-in (stubs/server), and drives it as a player would.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class GameTest {

	/**
	 * One server for all tests in a JVM: the app builds its config URL once, in a static field,
	 * and Robolectric keeps the app's static fields between tests.
	 */
	private static GameServer sharedServer;

	protected GameServer server;
	protected Device device;

	@Before
	public void startProgram() throws Exception {
		if (sharedServer == null) {
			sharedServer = new GameServer().start();
		}
		server = sharedServer;
		server.requests.clear();
		server.replies.clear();
		server.minVersion = "1.0";
		// Each test is a new start of the program: the finished download of the previous start is
		// dropped (the phone's files are new for every test).
		ObbDownloadTask.reset();
		device = new Device();
		device.boot(server);
	}

	/** From the splash to the village as a new player: start the game as guest and accept the terms. */
	protected VillageFragment toVillage() throws Exception {
		waitFor("start_game_btn", 30);
		assertTrue(device.tap("start_game_btn"));
		waitForServer("31101", 10);
		waitFor("I agree", 10);
		device.settle(0.5);
		assertTrue(device.tap("I agree"));
		waitForServer("67300", 20);
		// the village holds the reply's data, and the clouds over it have parted
		VillageFragment village = null;
		for (double waited = 0; waited < 30 && (village == null || village.model == null
				|| TransitionDialog.isTransitionActive()); waited += 0.5) {
			device.settle(0.5);
			village = (VillageFragment) view(VillageFragment.class);
		}
		device.settle(1);
		assertNotNull("the village shows", village);
		return village;
	}

	/** Runs the program until a view with that id name or text shows, at most that many seconds. */
	protected View waitFor(String what, double seconds) throws Exception {
		for (double waited = 0; waited < seconds; waited += 0.5) {
			View view = Device.find(what);
			if (view != null) {
				return view;
			}
			device.settle(0.5);
		}
		throw new AssertionError(what + " did not show in " + seconds + " s");
	}

	/** Runs the program until the server has had a request with that method id. */
	protected void waitForServer(String method, double seconds) throws Exception {
		for (double waited = 0; waited < seconds; waited += 0.5) {
			if (server.methods().contains(method)) {
				device.settle(0.5);
				return;
			}
			device.settle(0.5);
		}
		throw new AssertionError("no request " + method + " in " + seconds + " s; had " + server.methods());
	}

	/** The fragment of that class that the top activity shows, or null. */
	protected Fragment view(Class<?> type) {
		Activity top = device.top();
		if (!(top instanceof FragmentActivity)) {
			return null;
		}
		for (Fragment fragment : ((FragmentActivity) top).getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return fragment;
			}
		}
		return null;
	}

	protected boolean inGame() {
		return device.top() instanceof MainGameActivity;
	}
}
