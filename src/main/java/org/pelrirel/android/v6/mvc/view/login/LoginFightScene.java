/*
 * Plays a looping animated scene on the login splash with seven layered views. Each view replays a
 * fixed list of move, scale and fade steps written against a 2560x1600 design canvas.
 * loadAnimations waits for the splash's first pre-draw to learn its real size and derives the
 * scale factors from it. It then puts every view at its design start pose and starts its first
 * step; each step that ends chains the next. A view that ends its last step records its scenario
 * in the CompletionTracker. Only when every scenario has finished do all views start over
 * together, which keeps the layers in step. stopAnimations cancels and resets the views, and
 * startAnimations later resumes them from their first step.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Pair;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.pelrirel.android.v6.util.AnimationsUtil;
import org.kingdomsonline.android.cafebazaar.R;

public final class LoginFightScene implements LoginView.LoginAnimator {

    /**
     * Size of the design canvas in which all positions and sizes in WarriorScenario are given.
     */
    private static int designWidth = 2560;
    private static int designHeight = 1600;

    /**
     * Static and so shared by every instance; set at pre-draw as splash size over design size,
     * e.g. a 1280x800 splash gives 0.5 and 0.5.
     */
    private static float scaleX;
    private static float scaleY;

    private ScenarioView[] scenarioViews;
    private CompletionTracker completionTracker;

    /**
     * Read when the scene loads: if false, no tracker is created and no first step runs;
     * startAnimations checks it as well.
     */
    public boolean animationsEnabled = true;

    @Override
    public final void loadAnimations(final View view) {
        final View splash = view.findViewById(R.id.new_login_view_splash);
        final ViewTreeObserver viewTreeObserver = splash.getViewTreeObserver();

        // Width and height are 0 before layout, so the scene is built at the first pre-draw, when
        // the splash has its measured size.
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public final boolean onPreDraw() {
                int width = splash.getWidth();
                int height = splash.getHeight();

                scaleX = (float) width / designWidth;
                scaleY = (float) height / designHeight;

                // One ScenarioView per enum constant, in declaration order; the restart loop in
                // playNext walks this array.
                scenarioViews = new ScenarioView[WarriorScenario.values().length];

                if (animationsEnabled) {
                    completionTracker = new CompletionTracker();
                }

                for (int i = 0; i < scenarioViews.length; i++) {
                    WarriorScenario scenario = WarriorScenario.values()[i];
                    View targetView = null;
                    switch (scenario) {
                        case CLOUD:
                            targetView = splash.findViewById(R.id.dust_two_login_view);
                            break;
                        case DUST:
                            targetView = splash.findViewById(R.id.dust_one_login);
                            break;
                        case HORSEMAN_BACK:
                            targetView = splash.findViewById(R.id.horseman_back_login_view);
                            break;
                        case HORSEMAN_FRONT:
                            targetView = splash.findViewById(R.id.horseman_front_login_view);
                            break;
                        case HORSEMAN_MAIN:
                            targetView = splash.findViewById(R.id.horseman_main_login_view);
                            break;
                        case PIKEMAN:
                            targetView = splash.findViewById(R.id.warrior_one_login);
                            break;
                        case SOLDIER:
                            targetView = splash.findViewById(R.id.warrior_main_login_view);
                            break;
                    }
                    ScenarioView scenarioView = new ScenarioView(targetView, scenario);
                    // reset puts the view at its scaled start pose using its now-known size before
                    // any step runs.
                    scenarioView.reset();
                    if (animationsEnabled) {
                        scenarioView.playNext();
                    }
                    scenarioViews[i] = scenarioView;
                }
                ViewTreeObserver observer;
                // The observer captured earlier can stop being alive; in that case the splash's
                // current observer is used to remove the listener.
                if (viewTreeObserver.isAlive()) {
                    observer = viewTreeObserver;
                } else {
                    observer = splash.getViewTreeObserver();
                }
                // Removing the listener makes the setup one-shot, so later draws do not rebuild
                // the scene; returning true lets this frame draw.
                observer.removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    @Override
    public final void startAnimations() {
        // scenarioViews stays null until the first pre-draw, so a call made before layout does
        // nothing.
        if (scenarioViews != null && animationsEnabled) {
            for (ScenarioView scenarioView : scenarioViews) {
                // ready is true only for a view that has not started a step since it was created
                // or last stopped, so a running chain is not started a second time.
                if (scenarioView.ready) {
                    scenarioView.playNext();
                }
            }
        }
    }

    @Override
    public final void stopAnimations() {
        if (scenarioViews != null) {
            for (ScenarioView scenarioView : scenarioViews) {
                if (scenarioView.view != null) {
                    // The listener is detached before cancelling, so an end callback cannot chain
                    // another step after the stop.
                    scenarioView.view.animate().setListener(null).cancel();
                    scenarioView.reset();
                    // Marks the view as idle so that startAnimations restarts it from step 0.
                    scenarioView.ready = true;
                }
            }
        }
    }

    /**
     * Script for one layer: the start anchor, initial scale, design centre and design pixel size,
     * then the steps it plays in order. Every first step has a 367 ms start delay and later steps
     * have none.
     */
    public enum WarriorScenario {

        /**
         * For example, this layer starts left-aligned around design x 304.6 and then moves to
         * 744.6 over 9700 ms with its bottom-right corner as the anchor.
         */
        PIKEMAN(AnimationsUtil.MoveToType.MATCH_BOTTOM_LEFT, 1.000f, 1.000f, 304.6f, 706.0f, 769, 514,
                new AnimationStep(AnimationsUtil.MoveToType.MATCH_BOTTOM_RIGHT, new LinearInterpolator(),
                        744.6f, 706.0f, 1.000f, 1.000f, 1.000f, 9700, 367),
                new AnimationStep(AnimationsUtil.MoveToType.MATCH_BOTTOM_CENTER, new LinearInterpolator(),
                        743.8f, 706.0f, 1.000f, 1.000f, 1.000f, 1200, 0),
                new AnimationStep(AnimationsUtil.MoveToType.MATCH_BOTTOM_LEFT, new LinearInterpolator(),
                        304.6f, 706.0f, 1.000f, 1.000f, 1.000f, 7200, 0)
        ),

        SOLDIER(AnimationsUtil.MoveToType.MATCH_BOTTOM_LEFT, 1.000f, 1.000f, 629.1f, 738.0f, 604, 514,
                new AnimationStep(AnimationsUtil.MoveToType.MATCH_BOTTOM_RIGHT, new LinearInterpolator(),
                        909.1f, 738.0f, 1.000f, 1.000f, 1.000f, 6100, 367),
                new AnimationStep(AnimationsUtil.MoveToType.MATCH_BOTTOM_LEFT, new LinearInterpolator(),
                        629.1f, 738.0f, 1.000f, 1.000f, 1.000f, 12000, 0)
        ),

        HORSEMAN_MAIN(AnimationsUtil.MoveToType.MATCH_BOTTOM_CENTER, 0.950f, 0.950f, 1660.5f, 543.6f, 633, 891,
                new AnimationStep(AnimationsUtil.MoveToType.MATCH_BOTTOM_CENTER, new LinearInterpolator(),
                        1308.8f, 465.4f, 1.000f, 1.000f, 1.000f, 7833, 367),
                new AnimationStep(AnimationsUtil.MoveToType.MATCH_BOTTOM_CENTER, new LinearInterpolator(),
                        1309.9f, 465.6f, 1.000f, 1.000f, 1.000f, 300, 0),
                new AnimationStep(AnimationsUtil.MoveToType.MATCH_BOTTOM_CENTER, new LinearInterpolator(),
                        1660.9f, 544.0f, 1.000f, 0.950f, 0.950f, 9967, 0)
        ),

        HORSEMAN_BACK(AnimationsUtil.MoveToType.MATCH_BOTTOM_LEFT, 0.890f, 0.890f, 1317.8f, 435.0f, 479, 626,
                new AnimationStep(AnimationsUtil.MoveToType.MATCH_BOTTOM_RIGHT, new LinearInterpolator(),
                        923.8f, 501.0f, 1.000f, 1.000f, 1.000f, 7233, 367),
                new AnimationStep(AnimationsUtil.MoveToType.MATCH_BOTTOM_LEFT, new LinearInterpolator(),
                        1317.8f, 435.0f, 1.000f, 0.890f, 0.890f, 10867, 0)
        ),

        HORSEMAN_FRONT(AnimationsUtil.MoveToType.MATCH_BOTTOM_RIGHT, 1.000f, 1.000f, 2141.4f, 665.0f, 794, 500,
                new AnimationStep(AnimationsUtil.MoveToType.MATCH_BOTTOM_LEFT, new LinearInterpolator(),
                        1900.4f, 633.0f, 1.000f, 0.930f, 0.930f, 8267, 367),
                new AnimationStep(AnimationsUtil.MoveToType.MATCH_BOTTOM_LEFT, new LinearInterpolator(),
                        1901.2f, 633.1f, 1.000f, 0.930f, 0.930f, 333, 0),
                new AnimationStep(AnimationsUtil.MoveToType.MATCH_BOTTOM_RIGHT, new LinearInterpolator(),
                        2141.4f, 665.0f, 1.000f, 1.000f, 1.000f, 9500, 0)
        ),

        /**
         * The only layer whose steps change alpha: it fades in from 0, dims to 0.469, and its last
         * step fades it out to 0.
         */
        DUST(AnimationsUtil.MoveToType.MATCH_BOTTOM_CENTER, 1.000f, 1.000f, 1824.8f, 579.1f, 2560, 876,
                new AnimationStep(AnimationsUtil.MoveToType.MATCH_BOTTOM_CENTER, new LinearInterpolator(),
                        1740.7f, 588.5f, 1.000f, 0.980f, 0.980f, 567, 367),
                new AnimationStep(AnimationsUtil.MoveToType.MATCH_BOTTOM_CENTER, new LinearInterpolator(),
                        1157.2f, 654.1f, 1.000f, 0.850f, 0.850f, 5900, 0),
                new AnimationStep(AnimationsUtil.MoveToType.MATCH_BOTTOM_CENTER, new LinearInterpolator(),
                        1069.9f, 664.0f, 0.469f, 0.830f, 0.830f, 767, 0),
                new AnimationStep(AnimationsUtil.MoveToType.MATCH_BOTTOM_CENTER, new LinearInterpolator(),
                        1156.7f, 654.3f, 0.469f, 0.850f, 0.850f, 767, 0),
                new AnimationStep(AnimationsUtil.MoveToType.MATCH_BOTTOM_CENTER, new LinearInterpolator(),
                        1160.5f, 653.9f, 0.469f, 0.850f, 0.850f, 333, 0),
                new AnimationStep(AnimationsUtil.MoveToType.MATCH_BOTTOM_CENTER, new LinearInterpolator(),
                        1721.6f, 590.7f, 1.000f, 0.980f, 0.980f, 8666, 0),
                new AnimationStep(AnimationsUtil.MoveToType.MATCH_BOTTOM_CENTER, new LinearInterpolator(),
                        1824.8f, 579.1f, 0.000f, 1f, 1f, 1100, 0)
        ),

        CLOUD(AnimationsUtil.MoveToType.MATCH_BOTTOM_CENTER, 1.000f, 1.000f, 287.4f, 628.0f, 2560, 646,
                new AnimationStep(AnimationsUtil.MoveToType.MATCH_BOTTOM_CENTER, new LinearInterpolator(),
                        1039.6f, 628.0f, 0.900f, 1.000f, 1.000f, 8267, 367),
                new AnimationStep(AnimationsUtil.MoveToType.MATCH_BOTTOM_CENTER, new LinearInterpolator(),
                        1037.0f, 628.0f, 0.900f, 1.000f, 1.000f, 333, 0),
                new AnimationStep(AnimationsUtil.MoveToType.MATCH_BOTTOM_CENTER, new LinearInterpolator(),
                        287.4f, 628.0f, 0.900f, 1.000f, 1.000f, 9500, 0)

        );

        /**
         * One leg of a layer's path: the anchor, interpolator, target point in design pixels,
         * final alpha and scale, and duration and start delay in milliseconds.
         */
        static final class AnimationStep {
            AnimationsUtil.MoveToType moveType;
            Interpolator interpolator;
            float targetX;
            float targetY;
            float alpha;
            float scaleX;
            float scaleY;
            long duration;
            long startDelay;

            public AnimationStep(AnimationsUtil.MoveToType moveType,
                                 Interpolator interpolator, float targetX,
                                 float targetY, float alpha, float scaleX, float scaleY,
                                 long duration, long startDelay) {
                this.moveType = moveType;
                this.interpolator = interpolator;
                this.targetX = targetX;
                this.targetY = targetY;
                this.alpha = alpha;
                this.scaleX = scaleX;
                this.scaleY = scaleY;
                this.duration = duration;
                this.startDelay = startDelay;
            }
        }

        private AnimationsUtil.MoveToType initialPositionType;
        private float initialScaleX;
        private float initialScaleY;
        /**
         * Centre of the view in design pixels at its initial scale; computeX and computeY offset
         * it by half the scaled design size to reach the anchored edge.
         */
        private float originalCenterX;
        private float originalCenterY;
        private int originalWidth;
        private int originalHeight;
        private AnimationStep[] animations;

        WarriorScenario(AnimationsUtil.MoveToType initialPositionType, float initialScaleX, float initialScaleY, float originalCenterX, float originalCenterY, int originalWidth, int originalHeight, AnimationStep... animations) {
            this.originalWidth = originalWidth;
            this.originalHeight = originalHeight;
            this.initialPositionType = initialPositionType;
            this.initialScaleX = initialScaleX;
            this.initialScaleY = initialScaleY;
            this.originalCenterX = originalCenterX;
            this.originalCenterY = originalCenterY;
            this.animations = animations;
        }

    }

    /**
     * Scenarios that have finished their last step in the current round; because it is a set, a
     * repeat entry is not counted twice.
     */
    final class CompletionTracker {

        Set<WarriorScenario> completed;

        private CompletionTracker() {
            completed = new HashSet<>();
        }
    }

    /**
     * Wrapper class to hold some helper fields and methods,
     * which do are related exclusively with the view scenario from the design,
     * and not with the actual view
     */
    final class ScenarioView {
        View view;
        WarriorScenario scenario;
        /**
         * Index of the next step to play. It is incremented before the step runs, so in the end
         * callback it equals the number of steps already started.
         */
        int animationIndex = 0;
        List<WarriorScenario.AnimationStep> animations;
        boolean ready = true;

        public ScenarioView(View view, WarriorScenario scenario) {
            this.scenario = scenario;
            this.view = view;
            animations = Arrays.asList(scenario.animations);
        }

        public final void reset() {
            if (view == null) {
                return;
            }
            // Uses the view's current size, so it needs a laid-out view; a null view is skipped.
            view.setX(computeX(view.getWidth()));
            view.setY(computeY(view.getHeight()));
            view.setVisibility(View.VISIBLE);
            // Only the DUST view is made transparent at reset, to match its fade-in first step;
            // other views keep their current alpha.
            if (WarriorScenario.DUST.equals(scenario)) {
                view.setAlpha(0f);
            }
            animationIndex = 0;
        }

        public final void playNext() {
            if (view == null) {
                return;
            }
            // After the synced restart the index equals the step count, so it wraps to 0 and the
            // loop starts over.
            if (animationIndex >= animations.size()) {
                animationIndex = 0;
            }
            WarriorScenario.AnimationStep step = animations.get(animationIndex);
            animationIndex++;
            // Passes the design target, the scenario's design size, the screen scale factors and
            // the step's own scale to computeOffset; the returned pair is the move destination.
            Pair<Float, Float> offset = AnimationsUtil.computeOffset(step.moveType, step.targetX, step.targetY,
                    scenario.originalWidth, scenario.originalHeight,
                    scaleX, scaleY, step.scaleX, step.scaleY
            );
            AnimationsUtil.animateMoveTo(view, step.moveType, step.scaleX, step.scaleY,
                    offset.first, offset.second, step.alpha, step.duration, step.interpolator,
                    step.startDelay, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // An index equal to the step count means the step that just ended was
                            // the last one.
                            if (animationIndex == animations.size()) {
                                completionTracker.completed.add(scenario);
                                // Once the seventh distinct scenario is added, the size equals
                                // values().length, the set is cleared and every view starts again.
                                // Layers that finished earlier wait in their final pose until
                                // then.
                                if (completionTracker.completed.size() == WarriorScenario.values().length) {
                                    completionTracker.completed.clear();
                                    for (ScenarioView scenarioView : scenarioViews) {
                                        scenarioView.playNext();
                                    }
                                }
                            } else {
                                playNext();
                            }
                        }
                    }
            );
            // Marks the view as running so that startAnimations will not start it again.
            ready = false;
        }


        /**
         * Bottom edge in design pixels is the centre plus half the scaled height, scaled to
         * screen, minus the view height. For example, for PIKEMAN 706 + 514/2 = 963, so on an
         * 800-tall splash the top is 481.5 minus the view height.
         */
        private float computeY(int viewHeight) {
            float pivotY = scenario.originalCenterY + scenario.originalHeight * (scenario.initialScaleY) / 2.0f;
            return pivotY * scaleY - viewHeight;
        }

        /**
         * The initial anchor decides which design edge is lined up. For example, SOLDIER is
         * bottom-left aligned: 629.1 - 604/2 = 327.1, which gives 163.55 at a scaleX of 0.5.
         */
        private float computeX(int viewWidth) {
            float pivotX;
            switch (scenario.initialPositionType) {
                case MATCH_BOTTOM_CENTER:
                    pivotX = scenario.originalCenterX * scaleX;
                    // Integer division drops the half pixel for an odd view width.
                    pivotX -= viewWidth / 2;
                    break;
                case MATCH_BOTTOM_LEFT:
                    pivotX = scenario.originalCenterX - scenario.originalWidth * scenario.initialScaleX / 2.0f;
                    pivotX *= scaleX;
                    break;
                case MATCH_BOTTOM_RIGHT:
                    pivotX = scenario.originalCenterX + scenario.originalWidth * scenario.initialScaleX / 2.0f;
                    pivotX *= scaleX;
                    pivotX -= viewWidth;
                    break;
                // Any other anchor type places the view at x = 0.
                default:
                    pivotX = 0.0f;
                    break;
            }
            return pivotX;
        }
    }

}
