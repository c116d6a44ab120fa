/*
 * Starts the title glow on a layout once its size is known. onSize only schedules a GlowStartTask
 * 500 ms later on that layout, carrying the measured width and height. The task, if the fragment
 * is still shown and added, builds the title_glow options from that size and starts them on the
 * layout. Its GlowStartedListener then files the running player in the fragment's animation map
 * under the resource id.
 */
package org.pelrirel.android.v6.mvc.view;

import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory.AnimationOptions;
import org.pelrirel.android.v6.animation.flashanimation.FLAViewPlayer;
import org.pelrirel.android.v6.util.ViewHolders;
import org.kingdomsonline.android.cafebazaar.R;

final class TitleGlowSizeListener implements ViewHolders.OnSizeListener {
    final BaseViewFragment fragment;
    final AnimationLayerFrameLayout layout;

    TitleGlowSizeListener(BaseViewFragment fragment, AnimationLayerFrameLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public final void onSize(int w, int h) {
        // The size is copied into the task now, so the delayed run uses the measurement reported
        // here even if the listener fires again.
        layout.postDelayed(new GlowStartTask(this, w, h), 500L);
    }

    static final class GlowStartTask implements Runnable {
        final TitleGlowSizeListener sizeListener;
        final int width;
        final int height;

        GlowStartTask(TitleGlowSizeListener sizeListener, int width, int height) {
            this.sizeListener = sizeListener;
            this.width = width;
            this.height = height;
        }

        @Override
        public final void run() {
            // Skipped when the fragment is hidden, when isAdded() is false, or when there is no layout. The
            // delayed run may happen after any of these has changed.
            if (sizeListener.fragment.isHidden() || !sizeListener.fragment.isAdded() || sizeListener.layout == null) {
                return;
            }
            // The pivot width loses the dp10 dimension on each side; for example w = 300 px with
            // dp10 = 15 px gives 300 - 2 * 15 = 270.
            int glowWidth = width - sizeListener.fragment.getResources().getDimensionPixelSize(R.dimen.dp10) * 2;
            final AnimationOptions options = new AnimationOptions(R.raw.title_glow);
            options.setPivot(glowWidth, height);


            options.reversed = true;
            options.frameRate = 24;
            sizeListener.layout.clearAnimations();
            // The listener is set before startAnimation so the started callback, which records the
            // player, cannot fire before it is in place.
            sizeListener.layout.setOnAnimation(new GlowStartedListener(this));
            sizeListener.layout.startAnimation(options, null, -1);
        }

        static final class GlowStartedListener implements AnimationLayerFrameLayout.OnAnimationListener {
            final GlowStartTask task;

            GlowStartedListener(GlowStartTask task) {
                this.task = task;
            }

            @Override
            public final void onAnimationStarted(FLAViewPlayer player) {
                // Keeps the started player under the title_glow resource id, so the fragment can find that
                // animation through getAnimations.
                task.sizeListener.fragment.getAnimations().put(R.raw.title_glow, player);
            }
        }
    }
}
