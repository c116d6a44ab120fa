package org.pelrirel.android.v6.glow;

import android.util.SparseArray;

import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.flashanimation.FLAViewPlayer;
import org.kingdomsonline.android.cafebazaar.R;

final class GlowAnimationReadyListener implements AnimationLayerFrameLayout.OnAnimationListener {
    final BuildGlowManager manager;
    final SparseArray layers;

    GlowAnimationReadyListener(BuildGlowManager manager, SparseArray layers) {
        this.manager = manager;
        this.layers = layers;
    }

    @Override
    public void onAnimationStarted(FLAViewPlayer view) {
        // The started player is stored under the build_glow_row key that ListScrollListener
        // checks, keeping it in the shared layers array.
        layers.put(R.raw.build_glow_row, view);
    }
}
