/*
 * Process-wide state for the build-list glow. A lazily created singleton holds the selected layer
 * and the glowShown flag, which ListScrollListener reads and sets so that the glow is shown only
 * once per manager. A static table maps integer keys to small integer values. removeGlowLayer
 * takes an earlier glow frame off a row before a new one is added.
 */
package org.pelrirel.android.v6.glow;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;

public final class BuildGlowManager {

	private static BuildGlowManager instance;

	public int selectedLayer = 0;

	public boolean glowShown = false;

	private BuildGlowManager() {
		// no-op
	}

	/**
	 * Creates the single instance on the first call and returns that same instance on every later
	 * call.
	 */
	public static BuildGlowManager getInstance() {
		if (instance == null) {
			instance = new BuildGlowManager();
		}
		return instance;
	}

	/**
	 * Keys 1–9 and 11–16 map to 3, keys 20–34 to 4, keys 40, 201–216, 266 and 267 to 1, and keys
	 * 251–265 to 2; get on any other key returns 0.
	 */
	public static final SparseIntArray layerTypes = new SparseIntArray();

	static {
		layerTypes.put(1, 3);
		layerTypes.put(2, 3);
		layerTypes.put(3, 3);
		layerTypes.put(4, 3);
		layerTypes.put(5, 3);
		layerTypes.put(6, 3);
		layerTypes.put(7, 3);
		layerTypes.put(8, 3);
		layerTypes.put(9, 3);

		layerTypes.put(11, 3);
		layerTypes.put(12, 3);
		layerTypes.put(13, 3);
		layerTypes.put(14, 3);
		layerTypes.put(15, 3);
		layerTypes.put(16, 3);

		layerTypes.put(20, 4);
		layerTypes.put(21, 4);
		layerTypes.put(22, 4);
		layerTypes.put(23, 4);
		layerTypes.put(24, 4);
		layerTypes.put(25, 4);
		layerTypes.put(26, 4);
		layerTypes.put(27, 4);
		layerTypes.put(28, 4);
		layerTypes.put(29, 4);
		layerTypes.put(30, 4);
		layerTypes.put(31, 4);
		layerTypes.put(32, 4);
		layerTypes.put(33, 4);
		layerTypes.put(34, 4);

		layerTypes.put(40, 1);
		layerTypes.put(201, 1);
		layerTypes.put(202, 1);
		layerTypes.put(203, 1);
		layerTypes.put(204, 1);
		layerTypes.put(205, 1);
		layerTypes.put(206, 1);
		layerTypes.put(207, 1);
		layerTypes.put(208, 1);
		layerTypes.put(209, 1);
		layerTypes.put(210, 1);
		layerTypes.put(211, 1);
		layerTypes.put(212, 1);
		layerTypes.put(213, 1);
		layerTypes.put(214, 1);
		layerTypes.put(215, 1);
		layerTypes.put(216, 1);
		layerTypes.put(266, 1);
		layerTypes.put(267, 1);

		layerTypes.put(251, 2);
		layerTypes.put(252, 2);
		layerTypes.put(253, 2);
		layerTypes.put(254, 2);
		layerTypes.put(255, 2);
		layerTypes.put(256, 2);
		layerTypes.put(257, 2);
		layerTypes.put(258, 2);
		layerTypes.put(259, 2);
		layerTypes.put(260, 2);
		layerTypes.put(261, 2);
		layerTypes.put(262, 2);
		layerTypes.put(263, 2);
		layerTypes.put(264, 2);
		layerTypes.put(265, 2);
	}

	/**
	 * Unboxes the argument, so passing null throws NullPointerException.
	 */
	public void setSelectedLayer(Integer selectedLayer) {
		this.selectedLayer = selectedLayer;
	}

	/**
	 * Must match the id that ListScrollListener gives each glow frame (741), or removeGlowLayer
	 * will not find the frame.
	 */
	private static final int GLOW_VIEW_ID = 741;

	public static void removeGlowLayer(ViewGroup wrapper) {
		AnimationLayerFrameLayout glowFrame = (AnimationLayerFrameLayout) wrapper.findViewById(GLOW_VIEW_ID);
		if (glowFrame != null) {
			// Stops the frame's animations before the frame is detached from the wrapper.
			glowFrame.clearAnimations();
			wrapper.removeView(glowFrame);
		}
	}

}
