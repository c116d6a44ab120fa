/*
 * Hosts the libGDX village scene (IOVillage) as a fragment and feeds it models, tutorial arrows
 * and lifecycle events. configure may run before or after the view exists: its values are kept in
 * fields and copied into the scene when onCreateView builds it. showVillage and showTutorialArrow
 * post their work to the libGDX thread. The pause and resume paths switch between on-demand and
 * continuous rendering, asking the listener whether to animate. Assets are read from the main OBB
 * zip file.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.distribution.ObbZipFileManager;
import org.pelrirel.village.IOVillage;
import org.pelrirel.village.entity.VillageModel;
import org.pelrirel.village.platform.AssetsListener;
import org.pelrirel.village.platform.IOListener;
import org.pelrirel.village.util.Assets;

public class IOVillageView extends AndroidFragmentApplication implements AssetsListener {
	/**
	 * True when the last showVillage chose a full init, after a fallback init, and after
	 * onDestroy.
	 */
	private boolean needsInit = true;
	private boolean waitForTint;
	private boolean largeImagePack;
	IOVillage village;
	/**
	 * Weak, so this fragment does not keep the listener alive; a collected listener reads as null.
	 */
	private WeakReference<IOListener> listenerRef;
	/**
	 * View id of the last model shown; -1 after onDestroy so the next showVillage does a full
	 * init.
	 */
	int currentView;
	public static final String TAG = "IOVillageView";

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		final AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		config.useGLSurfaceView20API18 = true;
		config.disableAudio = true;

		// Animations are skipped below API level 21.
		Assets.setSkipAnimations(Build.VERSION.SDK_INT < 21);
		village = new IOVillage(this);
		if (listenerRef != null) {
			village.setIOListener(listenerRef.get());
		}
		village.setIsLargeImagePack(largeImagePack);
		village.setShouldWaitTint(waitForTint);

		return initializeForView(village, config);
	}

	public final boolean showVillage(final VillageModel model) {
		// A full init is needed only when the view id changes; showing view 3 twice in a row
		// updates in place the second time.
		needsInit = currentView != model.getView();
		currentView = model.getView();
		// Copied into a final local so the posted runnable and the return value share this
		// decision even if needsInit changes later.
		final boolean doInit = needsInit;

		if (Build.VERSION.SDK_INT < 21) {
			Assets.setSkipAnimations(true);
		} else {
			Assets.setSkipAnimations(false);
		}

		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				if (doInit) {
					village.init(model);
				} else {
					// Fall back to a full init when the village cannot be updated in place
					boolean success = village.updateView(model);
					if (!success) {
						needsInit = true;
						village.init(model);
					}
				}
			}
		});
		// Returns the decision made here, not any fallback init that happens later on the libGDX
		// thread.
		return doInit;
	}

	public final void showTutorialArrow(final Integer... ids) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				village.showTutorialArrow(ids);
			}
		});
	}

	public final void configure(IOListener listener, boolean largeImagePack, boolean waitForTint) {
		if (village != null) {
			village.setIOListener(listener);
			village.setIsLargeImagePack(largeImagePack);
			village.setShouldWaitTint(waitForTint);
		}
		this.listenerRef = new WeakReference<>(listener);
		this.largeImagePack = largeImagePack;
		this.waitForTint = waitForTint;
	}

	@Override
	public final void onPause() {
		super.onPause();
		onBackgroundVillage();
	}

	public final void onBackgroundVillage() {
		if (village != null) {
			village.onBackground();
		}
		// Rendering switches to on demand; frames then come only from requestRendering.
		Gdx.graphics.setContinuousRendering(false);
	}

	@Override
	public final void onResume() {
		super.onResume();
		resumeVillage();
	}

	public final void resumeVillage() {
		IOListener listener = null;
		if (listenerRef != null) {
			listener = listenerRef.get();
		}
		// With no listener, the rendering mode is left as it is.
		if (listener != null) {
			// A false answer keeps rendering on demand; true unpauses animation, turns continuous
			// rendering on and asks for a frame at once.
			if (!listener.onVillageResume()) {
				Gdx.graphics.setContinuousRendering(false);
			} else {
				IOVillage.setIsAnimationPaused(false);
				Gdx.graphics.setContinuousRendering(true);
				Gdx.graphics.requestRendering();
			}
		}
	}

	@Override
	public InputStream getInputStream(String assetName) throws IOException {
		// Every asset name is looked up in the main OBB zip file.
		return ObbZipFileManager.getMainZipFile(PelriRelV6App.getInstance()).getInputStream(assetName);
	}

	@Override
	public final void onDestroy() {
		// Resetting these makes the next showVillage on a new view do a full init.
		needsInit = true;
		currentView = -1;
		if (village != null) {
			DispatcherActivity.clearAppInitialized();
			village.dispose();
		}
		super.onDestroy();
	}


	public final boolean isTintInProgress() {
		if (village != null) {
			return village.hasTintInProgress();
		}
		// Without a scene this reports true.
		return true;
	}

	/**
	 * Called when a building tint has ended and when the village has loaded: one frame is drawn, so
	 * the change shows while rendering is not continuous.
	 */
	public final void onTintFinished() {
		if (village != null) {
			Gdx.graphics.requestRendering();
		}
	}

	public final void onVillageLoaded() {
		onTintFinished();
	}

	public final void setPausePeopleLoad(boolean shouldPause) {
		if (village != null) {
			village.setShouldPausePeopleLoad(shouldPause);
		}
	}
}
