package org.pelrirel.android.v6.mvc.view;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.pelrirel.android.v6.util.AnimationEndAdapter;
import org.pelrirel.android.v6.util.ClassNames;

/**
 * A class for hiding '{@link View}'s, or any objects that extend View.
 *
 */
public final class UIHidingHelper {

    /**
     * One AnimatedView per registration key.
     */
    private SparseArray<AnimatedView> animations;

    /**
     * Enum for animation types.
     */
    enum AnimationType {
        ENTER, EXIT
    }

    /**
     * Interface with callback method for ending receivers.
     */
    public interface EndCallback {

        /**
         * Gets called when the animation is finished.
         */
        void onEnd();
    }

    /**
     * Constructs a new UIHidingHelper object.
     */
    public UIHidingHelper() {
        animations = new SparseArray<>();
    }

    /**
     * Register a view for handling with UIHidingHelper.
     *
     * @param key     - a key that identifies the view
     * @param view    - the view
     * @param enterId - anim layout resource id for the enter function
     * @param exitId  - anim layout resource id for the exit function
     * @param context - context
     */
    public final void registerView(int key, View view, int enterId,
                                   int exitId, Context context) {
        // A duplicate key is rejected with a warning; the first registration stays in place.
        if (animations.get(key) != null) {
            Log.w(ClassNames.simpleNameOf(getClass()),
                    "Trying to handle a view with a key that is already in use!");
            return;
        }
        // Both animations are loaded before anything is stored, so a failing resource id leaves
        // the map unchanged.
        Animation enter = AnimationUtils.loadAnimation(context, enterId), exit = AnimationUtils
                .loadAnimation(context, exitId);
        if (animations.get(key) != null) {
            Log.w(ClassNames.simpleNameOf(getClass()),
                    "Trying to handle a view with a key that is already in use!");
            return;
        }
        // New entries start as shown (exited false), so the first animation that can run on them
        // is EXIT.
        AnimatedView animatedView = new AnimatedView(view, enter, exit, key);
        animations.put(key, animatedView);
    }

    /**
     * Removes a registered view, you can still register a view with the given
     * key.
     *
     * @param key - the key of the view
     */
    public final void removeView(int key) {
        // Stops any running animation first so it does not keep playing on a view that is no
        // longer tracked. Removing an unknown key does nothing.
        AnimatedView av = animations.get(key);
        if (av != null && av.view != null) {
            av.view.clearAnimation();
        }
        animations.remove(key);

    }

    /**
     * Returns if all {@link AnimatedView}s are in ENTER state.
     */
    public final boolean isAllShown() {
        // Null entries count as shown, and an empty helper reports true.
        for (int i : getKeys()) {
            AnimatedView av = animations.get(i);
            boolean exited = av == null ? false : av.exited;
            if (exited) {
                return false;
            }
        }
        return true;
    }

    /**
     * Enter the views.
     *
     * @param endCallback - callback with one method for handling the end of the
     *                    animation
     * @param keys        - variable argument of keys to enter, will be ordered
     *                    according to their animation duration
     * @return - whether it was successful
     */
    private boolean enterViews(EndCallback endCallback, Integer... keys) {
        return animate(AnimationType.ENTER, endCallback, keys);
    }

    /**
     * Exit the views.
     *
     * @param endCallback - callback with one method for handling the end of the
     *                    animation
     * @param keys        - variable argument of keys to exit, will be ordered
     *                    according to their animation duration
     * @return - whether it was successful
     */
    public final boolean exitViews(EndCallback endCallback, Integer... keys) {
        return animate(AnimationType.EXIT, endCallback, keys);
    }

    /**
     * Enter all items.
     *
     * @param endCallback - callback with one method for handling the end of the
     *                    animation
     * @return - whether it was successful
     */
    public final boolean enterAll(EndCallback endCallback) {
        return enterViews(endCallback, getKeys());
    }

    /**
     * Exit all items.
     *
     * @param endCallback - callback with one method for handling the end of the
     *                    animation
     * @return - whether it was successful
     */
    public final boolean exitAll(EndCallback endCallback) {
        return exitViews(endCallback, getKeys());
    }

    /**
     * Animate method, handles both entering and exiting.
     *
     * @param animationType - the animation type (enter/exit)
     * @param endCallback   - callback method
     * @param keys          - variable argument of keys to animate
     * @return - whether the evaluating was successful
     */
    private boolean animate(AnimationType animationType,
                            EndCallback endCallback, Integer... keys) {
        // Keys that are not registered are ignored; contains compares Integer values, so the boxed
        // av.key matches.
        List<Integer> keyList = Arrays.asList(keys);

        // The callback goes only to the first view that actually starts, in sorted order, which is
        // the longest one. For example, with 500 ms and 300 ms views, it fires when the 500 ms
        // animation ends. If nothing starts, the method returns false and the callback is never
        // called.
        boolean isCallbackSet = false;
        AnimatedView[] animatedViews = getSortedAnimations(animationType);
        for (int i = 0; i < animatedViews.length; i++) {
            AnimatedView av = animatedViews[i];
            if (!keyList.contains(av.key)) {
                continue;
            }
            if (isCallbackSet) {
                animateView(av, animationType, null);
            } else if (animateView(av, animationType, endCallback)) {
                isCallbackSet = true;
            }
        }
        return isCallbackSet;
    }

    /**
     * Animates a particular {@link AnimatedView}.
     *
     * @param animatedView  - the animated view
     * @param animationType - the animation type
     * @param callback      - the callback to call when the animation is complete
     * @return - whether the animation was successful
     */
    private boolean animateView(AnimatedView animatedView,
                                AnimationType animationType, final EndCallback callback) {
        // canAnimate blocks repeating the current state: ENTER only after EXIT and the other way
        // round.
        if (animatedView == null || !animatedView.canAnimate(animationType)) {
            return false;
        }
        Animation animation = animatedView.getAnimation(animationType);
        boolean isStarted = startAnimation(animatedView.view, animation,
                callback);
        // State changes only when the animation really started, so a hidden view keeps its
        // previous state.
        if (isStarted) {
            animatedView.setState(animationType);
        }
        return isStarted;

    }

    /**
     * Starts a given animation.
     *
     * @param view      - the view to start the animation on
     * @param animation - the animation set
     * @param callback  - callback method to be called when the animation is
     *                  complete
     * @return - whether the animation was successful
     */
    private boolean startAnimation(View view, Animation animation,
                                   final EndCallback callback) {
        // INVISIBLE or GONE views are not animated, and the method returns false for them.
        if (view == null || animation == null || view.getVisibility() == View.INVISIBLE
                || view.getVisibility() == View.GONE) {
            return false;
        }
        if (callback != null) {
            animation.setAnimationListener(new AnimationEndAdapter() {

                @Override
                public final void onAnimationEnd(final Animation animation) {
                    // Removes itself because the same Animation object is reused for every later
                    // run of this view.
                    if (animation != null) {
                        animation.setAnimationListener(null);
                    }
                    callback.onEnd();
                }
            });
        }

        view.startAnimation(animation);
        return true;
    }

    /**
     * Gets sorted by animation duration {@link AnimatedView} array.
     *
     * @param animationType - the animation type
     */
    @SuppressWarnings("unchecked")
    private AnimatedView[] getSortedAnimations(AnimationType animationType) {
        int size = animations.size();
        AnimatedView[] views = new AnimatedView[size];
        for (int i = 0; i < size; i++) {
            AnimatedView anim = animations.valueAt(i);
            views[i] = anim;
        }
        // Sorted longest first by duration plus start offset. For example, 200+100=300 comes after
        // 400+0=400.
        Arrays.sort(views, new DurationComparator(animationType));
        return views;
    }

    /**
     * Gets {@link Integer} array of all keys.
     */
    private Integer[] getKeys() {
        // SparseArray keys come out in ascending order.
        int size = animations.size();
        Integer[] result = new Integer[size];
        for (int i = 0; i < size; i++) {
            result[i] = animations.keyAt(i);
        }
        return result;
    }

    /**
     * {@link Comparator} implementation for comparing by the animation duration
     * time.
     */
    final class DurationComparator implements Comparator<AnimatedView> {

        private AnimationType animationType;
        /**
         * Set only in the constructor and always false there, so compare always yields descending
         * order.
         */
        private boolean reversed;

        public DurationComparator(AnimationType animationType) {
            super();
            this.animationType = animationType;
            reversed = false;
        }

        @Override
        public final int compare(AnimatedView o1, AnimatedView o2) {
            Animation a1 = o1.getAnimation(animationType);
            Animation a2 = o2.getAnimation(animationType);
            int compareLong = Long.valueOf(a1.getDuration()
                    + a1.getStartOffset()).compareTo(
                    a2.getDuration() + a2.getStartOffset());
            // With reversed false the result is negated, which turns the ascending Long comparison
            // into descending.
            compareLong *= reversed ? 1 : -1;
            return compareLong;
        }

    }

    /**
     * Wrapper class for {@link View} and {@link Animation}s.
     */
    final class AnimatedView {
        /**
         * exited false means the view is shown or entering; true means it has been sent its EXIT
         * animation.
         */
        View view;
        private Animation enterAnimation, exitAnimation;
        boolean exited;
        int key;

        private AnimatedView(View view, Animation enterAnimation,
                             Animation exitAnimation, int key) {
            super();
            exited = false;
            this.view = view;
            this.enterAnimation = enterAnimation;
            this.exitAnimation = exitAnimation;
            this.key = key;
        }

        /**
         * Gets the animation depending on the animation type provided.
         *
         * @param animationType - the animation type
         */
        public final Animation getAnimation(AnimationType animationType) {
            switch (animationType) {
                case ENTER:
                    return enterAnimation;
                case EXIT:
                    return exitAnimation;
                default:
                    return null;
            }
        }

        /**
         * Defines whether a certain type of animation can be started.
         *
         * @param animationType - the animation type
         * @return - whether the animation can be started
         */
        public final boolean canAnimate(AnimationType animationType) {
            switch (animationType) {
                case ENTER:
                    return exited;
                case EXIT:
                    return !exited;
                default:
                    return false;
            }
        }

        /**
         * Sets the state depending on the animation type.
         *
         * @param animationType - the animation type
         */
        public final void setState(AnimationType animationType) {
            switch (animationType) {
                case ENTER:
                    exited = false;
                    break;
                case EXIT:
                    exited = true;
                    break;
                default:
                    break;
            }
        }
    }
}
