/*
 * RecyclerView adapter whose items expand and collapse with a height animation. Per-position state
 * lives in two sparse arrays: shownItems (expanded) and animatingItems (a transition is pending).
 * expandItem and collapseItem update that state and call notifyItemChanged. The resulting bind
 * goes to bindItemView or hideItemView, which either apply the final layout or wait for a size and
 * play a 300 ms set joining the subclass's animators with a height animator. When the set ends,
 * the animating flag is cleared and the item is rebound in its static state.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.pelrirel.android.v6.util.ViewHolders;

public abstract class AnimatedRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Keyed by adapter position; missing positions read as false.
     */
    protected android.util.SparseBooleanArray shownItems;
    protected android.util.SparseBooleanArray animatingItems;

    public AnimatedRecyclerAdapter() {
        super();
        shownItems = new android.util.SparseBooleanArray();
        animatingItems = new android.util.SparseBooleanArray();
    }

    @Override
    public final void onBindViewHolder(VH viewHolder, final int position) {
        // The false defaults mean an unseen position starts collapsed and not animating.
        final boolean shown = shownItems.get(position, false);
        boolean animating = animatingItems.get(position, false);
        // The subclass returns the part to show or hide; null skips both.
        View view = getItemView(viewHolder, position, shown, animating);
        if (view != null) {
            if (shown) {
                bindItemView(view, viewHolder, position, animating);
            } else {
                hideItemView(view, viewHolder, position, animating);
            }
        }
    }

    protected abstract View getItemView(VH viewHolder, int position, boolean shown, boolean animating);

    /**
     * The returned lists must be mutable, because the height animator is appended to them.
     */
    protected abstract List<Animator> createExpandAnimators(VH viewHolder, final int position);

    protected abstract List<Animator> createCollapseAnimators(VH viewHolder, final int position);

    /**
     * Called after a transition ends, with expand true for an expand and false for a collapse.
     */
    protected void onAnimationStateChanged(int position, boolean expand) {
    }

    /**
     * When animating, the view starts at height 0 and, once sized, grows to its measured wrap
     * height. Otherwise it is shown at its natural height immediately.
     */
    protected void bindItemView(View view, final VH holder, final int position, final boolean animating) {
        if (animating) {
            ViewHolders.onSizeReady(view, new ViewHolders.OnSizeListener() {
                @Override
                public void onSize(int width, int height) {
                    Animator heightAnimator = createHeightAnimator(view, ViewGroup.LayoutParams.WRAP_CONTENT);
                    List<Animator> animators = createExpandAnimators(holder, position);
                    animators.add(heightAnimator);

                    playAnimations(position, animators, true);
                }
            });
            // Forcing 0 before layout makes the expansion start from a collapsed row instead of
            // flashing at full size.
            view.getLayoutParams().height = 0;
            view.setVisibility(View.VISIBLE);
            view.requestLayout();
        } else {
            view.setVisibility(View.VISIBLE);
            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.requestLayout();
        }
    }

    /**
     * When animating, the view is restored to wrap height and made visible so the collapse starts
     * from full size, then shrinks to 0 once sized. Otherwise it is hidden at once.
     */
    protected void hideItemView(View view, final VH holder, final int position, boolean animating) {
        if (animating) {
            ViewHolders.onSizeReady(view, new ViewHolders.OnSizeListener() {
                @Override
                public void onSize(int width, int height) {
                    animateCollapse(view, holder,position);
                }
            });
            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setVisibility(View.VISIBLE);
            view.requestLayout();
        } else {
            view.setVisibility(View.GONE);
            view.getLayoutParams().height = 0;
            view.requestLayout();
        }
    }

    protected final void animateCollapse(View view, VH holder, int position) {
        Animator animator = createHeightAnimator(view, 0);
        List<Animator> animators = createCollapseAnimators(holder, position);
        animators.add(animator);

        playAnimations(position, animators, false);
    }

    /**
     * The set's 300 ms applies to every child. The end listener clears the animating flag and
     * rebinds the item, so the non-animated branch then applies the final state: visible at wrap
     * height, or gone.
     */
    protected final void playAnimations(final int position, List<Animator> animators, final boolean shown) {
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.playTogether(animators);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                animatingItems.put(position, false);
                notifyItemChanged(position);
                onAnimationStateChanged(position, shown);
            }
        });

        set.start();
    }

    /**
     * A WRAP_CONTENT target is first measured against the view's current width with unlimited
     * height. For example, a view 0 tall that measures 180 animates from 0 to 180. Each frame
     * writes the height into the layout params and requests layout.
     */
    protected final Animator createHeightAnimator(final View view, int height) {
        view.clearAnimation();
        if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            int parentWidth = view.getWidth();
            view.measure(View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = view.getMeasuredHeight();
        }

        // Starts from the current on-screen height.
        ValueAnimator heightAnimator = ValueAnimator.ofInt(view.getHeight(), height);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int height = (Integer) valueAnimator.getAnimatedValue();
                view.getLayoutParams().height = height;
                view.requestLayout();
            }
        });

        return heightAnimator;
    }

    /**
     * Already-expanded items are ignored, and a pending animation blocks only animated expands.
     * Without animate and with no pending transition, the rebind shows the item at full height
     * directly.
     */
    public final void expandItem(int position, boolean animate) {
        boolean shown = shownItems.get(position, false);
        boolean animating = animatingItems.get(position, false);

        if (shown || (animating && animate)) {
            return;
        }

        shownItems.put(position, true);
        if (animate) {
            animatingItems.put(position, true);
        }

        notifyItemChanged(position);
    }

    /**
     * Collapses are always animated, and they are ignored when the item is already collapsed or
     * mid-animation.
     */
    public final void collapseItem(int position) {
        boolean shown = shownItems.get(position, false);
        boolean animating = animatingItems.get(position, false);

        if (!shown || animating) {
            return;
        }

        shownItems.put(position, false);
        animatingItems.put(position, true);

        notifyItemChanged(position);
    }
}
