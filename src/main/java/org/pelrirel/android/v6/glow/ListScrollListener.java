/*
 * Shows a one-time glow animation over a given row of a build ListView once the list has been laid
 * out. It unregisters itself on its first layout callback. Then it either builds the glow at once,
 * when the row lies strictly inside the visible range, or scrolls the row toward the middle and
 * tries again after one second. The manager's glowShown flag and the layers array, which
 * GlowAnimationReadyListener fills once the animation starts, each stop a second glow. The touch
 * and finish listeners remove the frame again.
 */
package org.pelrirel.android.v6.glow;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ListView;

import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.util.DeviceUtil;
import org.kingdomsonline.android.cafebazaar.R;

public final class ListScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BuildGlowManager manager;
    final ListView listView;
    final int position;
    final SparseArray layers;

    public ListScrollListener(BuildGlowManager manager, ListView listView, int position, SparseArray layers) {
        this.manager = manager;
        this.listView = listView;
        this.position = position;
        this.layers = layers;
    }

    @Override
    public void onGlobalLayout() {
        // Global layout fires on every layout pass, so the listener removes itself first to run
        // once per registration. The shorter removal method exists only from Jelly Bean on; older
        // releases use the deprecated name.
        if (DeviceUtil.isJellyBeanOrNewer()) {
            listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            //noinspection deprecation
            listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

        // Both bounds are exclusive, so a row at the first or last visible position is also
        // scrolled. With rows 10–16 visible, position 12 takes this branch and position 16 does
        // not.
        if (position > listView.getFirstVisiblePosition() && position < listView.getLastVisiblePosition()) {
            if (!manager.glowShown) {
                // Child views are counted from the first visible row, so position 12 with first
                // visible row 10 is child 2.
                View item = listView.getChildAt(position - listView.getFirstVisiblePosition());
                if (item != null) {
                    FrameLayout wrapper = (FrameLayout) item.findViewById(R.id.build_list_item_frame);
                    int width = wrapper.getWidth();
                    int height = wrapper.getHeight();
                    // No glow is added when an animation is already recorded under build_glow_row,
                    // but glowShown is still set below.
                    if (layers.get(R.raw.build_glow_row) == null && !manager.glowShown) {
                        // With clipping off, the glow, which is offset by minus the padding, can
                        // draw over the wrapper's padded edges.
                        wrapper.setClipToPadding(false);
                        wrapper.setClipChildren(false);
                        // Removes any earlier glow frame with the same id, so the row holds at
                        // most one.
                        BuildGlowManager.removeGlowLayer(wrapper);

                        AnimationFactory.AnimationOptions options = new AnimationFactory.AnimationOptions(R.raw.build_glow_row);
                        options.setPivot(width, height);
                        options.setPosition(-wrapper.getPaddingLeft(), -wrapper.getPaddingTop());
                        options.endFrame = 3;
                        options.reversed = true;
                        AnimationLayerFrameLayout glow = new AnimationLayerFrameLayout(wrapper.getContext());
                        // Sized to the wrapper's content area: a 300x100 wrapper with 10 px
                        // padding on each side gives a 280x80 glow.
                        glow.setLayoutParams(new ViewGroup.LayoutParams(width - wrapper.getPaddingLeft() - wrapper.getPaddingRight(), height - wrapper.getPaddingTop() - wrapper.getPaddingBottom()));
                        // Same value as BuildGlowManager's GLOW_VIEW_ID, which removeGlowLayer
                        // uses to find this frame.
                        glow.setId(741);
                        wrapper.addView(glow);
                        glow.setOnTouchListener(new GlowTouchListener(manager, wrapper, glow));
                        glow.setOnAnimation(new GlowAnimationReadyListener(manager, layers));
                        glow.startAnimation(options, new GlowFinishListener(manager, wrapper, glow), -1);
                    }
                    // Set whenever the row's view is found, whether or not a glow was added.
                    manager.glowShown = true;
                }
            }
        } else {
            // scroll so that the item is about in the middle, then show the glow once the list has settled
            int newTopPosition = Math.max(0, position - (listView.getLastVisiblePosition() - listView.getFirstVisiblePosition()) / 2);
            // The new top row subtracts half the visible span from the position: with rows 10–16
            // visible, position 30 gives 30 − 3 = 27, and position 2 gives max(0, −1) = 0.
            listView.setSelection(newTopPosition);
            // After the delay the row is not checked against the visible range again. getChildAt
            // returns null for an index outside the current children; in that case nothing is
            // shown and glowShown stays false.
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!manager.glowShown) {
                        View item = listView.getChildAt(position - listView.getFirstVisiblePosition());
                        if (item != null) {
                            FrameLayout wrapper = (FrameLayout) item.findViewById(R.id.build_list_item_frame);
                            int width = wrapper.getWidth();
                            int height = wrapper.getHeight();
                            // Same glow steps as the direct branch above, run after the scroll.
                            if (layers.get(R.raw.build_glow_row) == null && !manager.glowShown) {
                                wrapper.setClipToPadding(false);
                                wrapper.setClipChildren(false);
                                BuildGlowManager.removeGlowLayer(wrapper);

                                AnimationFactory.AnimationOptions options = new AnimationFactory.AnimationOptions(R.raw.build_glow_row);
                                options.setPivot(width, height);
                                options.setPosition(-wrapper.getPaddingLeft(), -wrapper.getPaddingTop());
                                options.endFrame = 3;
                                options.reversed = true;
                                AnimationLayerFrameLayout glow = new AnimationLayerFrameLayout(wrapper.getContext());
                                glow.setLayoutParams(new ViewGroup.LayoutParams(width - wrapper.getPaddingLeft() - wrapper.getPaddingRight(), height - wrapper.getPaddingTop() - wrapper.getPaddingBottom()));
                                glow.setId(741);
                                wrapper.addView(glow);
                                glow.setOnTouchListener(new GlowTouchListener(manager, wrapper, glow));
                                glow.setOnAnimation(new GlowAnimationReadyListener(manager, layers));
                                glow.startAnimation(options, new GlowFinishListener(manager, wrapper, glow), -1);
                            }
                            manager.glowShown = true;
                        }
                    }
                }
            }, 1000);
        }
    }

}
