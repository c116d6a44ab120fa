/*
 * Runs a tutorial step on the province resources view: the player must move three worker sliders
 * to counts read from the step, then press the hire button. showStepForView resets the readiness
 * flags, caps each slider at its required count and attaches value, focus, touch, layout and
 * hire-click listeners, then draws the first hint. Every listener funnels into refreshStep, which
 * shows one arrow, either at the hire button or at the first slider not yet at its target.
 * Pressing hire sets finished, which silences refreshStep, the slider listeners and the inherited
 * arrow display from then on.
 */
package org.pelrirel.android.v6.tutorial2;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.custom.observer.GlobalLayoutListenerRegistrar;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.HireTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.resources.CurrentProvinceResourcesView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.tutorial.GestureTouchHandler;
import org.pelrirel.android.v6.tutorial.TutorialHint;
import org.pelrirel.android.v6.listeners.ClickListeners;
import org.pelrirel.android.v6.listeners.SliderListeners;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Tutorial step for hiring workers via {@link CurrentProvinceResourcesView}.
 * The player must set the lumber mill, iron mine and stone quarry sliders to the required
 * worker counts and then hit the hire button.
 */
public final class HireWorkersTutorial extends VillageBuildingTutorialStep2 {

    /**
     * Set once the hire button is clicked; while true, refreshes, slider checks and inherited
     * arrows are all skipped. Package visible so the anonymous listeners can read and write it.
     */
    boolean finished;
    /**
     * Each of these three flags is true only while its slider sits exactly on the required count,
     * so moving a slider away clears it again.
     */
    private boolean lumberReady;
    private boolean ironReady;
    private boolean quarryReady;

    /**
     * Tracks whether a slider's number input currently has focus; LayoutListener only schedules
     * refreshes while this is true.
     */
    private boolean focused;
    /**
     * The number input that last gained focus, held weakly so the tutorial does not keep the view
     * alive.
     */
    private WeakReference<View> focusedView;
    private TutorialCallback callback;
    private GestureTouchHandler touchListener;
    /**
     * A single instance whose step and view are filled in by showStepForView, so the hire click
     * can unregister the same object.
     */
    LayoutListener layoutListener = new LayoutListener();

    /**
     * The callback and touch handler are built once and reused; their step and view are swapped in
     * each time the step is shown.
     */
    public HireWorkersTutorial() {
        PelriRelV6App app = PelriRelV6App.getInstance();

        callback = new TutorialCallback();
        touchListener = new GestureTouchHandler(app, callback);
    }

    @Override
    protected final void showStepForView(TutorialData tutorialData, BaseViewFragment viewFragment) {
        HireTutorialStep step = (HireTutorialStep) tutorialData;
        super.showStepForView(step, viewFragment);
        if (viewFragment instanceof CurrentProvinceResourcesView) {
            final CurrentProvinceResourcesView view = ((CurrentProvinceResourcesView) viewFragment);
            // Clearing the flags before updateButton makes the hire button start disabled, even if
            // a previous showing had reached the targets.
            lumberReady = false;
            ironReady = false;
            quarryReady = false;
            finished = false;
            updateButton(view);

            View baseView = view.getView();
            Map<String, Integer> workers = step.requiredWorkers;
            // The lookup keys must match the ones used in attachSliderListener, since the same map
            // supplies both the slider maximum and the target value.
            setSliderMax(baseView, workers, R.id.lumberMillSlider, "lumber");
            setSliderMax(baseView, workers, R.id.ironMineSlider, "ironMine");
            setSliderMax(baseView, workers, R.id.stoneQuerySlider, "quary");

            attachSliderListener(step, view, baseView, R.id.lumberMillSlider);
            attachSliderListener(step, view, baseView, R.id.ironMineSlider);
            attachSliderListener(step, view, baseView, R.id.stoneQuerySlider);

            // The hire button's listener list is stored as a view tag; the tutorial adds its own
            // click handler instead of replacing existing ones.
            ClickListeners hireListeners = (ClickListeners) view.hireButton
                    .getTag(R.id.LISTENER_KEY);

            hireListeners.addListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // finished is set before the sliders are poked, so the listeners added by
                    // attachSliderListener ignore any value change that arrives from here on.
                    finished = true;
                    dismissArrows();

                    View mView = view.getView();
                    invokeSliderListener(mView, R.id.lumberMillSlider);
                    invokeSliderListener(mView, R.id.ironMineSlider);
                    invokeSliderListener(mView, R.id.stoneQuerySlider);

                    View mView2 = view.getView();
                    // Stops the delayed refreshes on later layout passes once the step is done.
                    new GlobalLayoutListenerRegistrar(mView2.getViewTreeObserver()).removeListener(layoutListener);
                }
            });

            View vv = view.getView();
            if (vv != null) {
                View container = vv.findViewById(R.id.view_container);

                if (container != null) {
                    // The gesture callback only gets its step and view when the container exists;
                    // otherwise the touch handler is never attached.
                    callback.step = step;
                    callback.view = view;
                    container.setOnTouchListener(touchListener);
                }
            }

            View v = view.getView();
            attachSliderFocus(v, R.id.lumberMillSlider, step, view);
            attachSliderFocus(v, R.id.ironMineSlider, step, view);
            attachSliderFocus(v, R.id.stoneQuerySlider, step, view);

            // Registered after the focus listeners so layout passes that happen while an input is
            // focused trigger a delayed refresh.
            ViewTreeObserver lObserver = v.getViewTreeObserver();
            GlobalLayoutListenerRegistrar registrar = new GlobalLayoutListenerRegistrar(lObserver);
            layoutListener.step = step;
            layoutListener.view = view;
            registrar.addListener(layoutListener);

            // Draws the first hint; with all flags cleared it targets the lumber slider.
            refreshStep(step, view);
        }
    }

    /**
     * Bridges gestures on the container to refreshStep, using the step and view assigned in
     * showStepForView.
     */
    final class TutorialCallback implements GestureTouchHandler.GestureCallback {
        HireTutorialStep step;
        CurrentProvinceResourcesView view;

        @Override
        public void onGestureAction() {
            refreshStep(step, view);
        }
    }

    private void attachSliderFocus(View v, int id, final HireTutorialStep step,
                                   final CurrentProvinceResourcesView view) {
        CustomSlider slider = (CustomSlider) v.findViewById(id);
        if (slider != null) {
            EditText numInput = (EditText) slider.findViewById(R.id.numberInput);
            if (numInput != null) {
                // Seeds the focused flag if an input already had focus before the listener was
                // attached.
                if (numInput.hasFocus()) {
                    focused = true;
                }

                numInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View focusedView, boolean hasFocus) {
                        focused = hasFocus;
                        View lockedView = HireWorkersTutorial.this.focusedView != null
                                ? HireWorkersTutorial.this.focusedView.get()
                                : null;

                        // A focus change on the remembered input, whether gaining or losing focus,
                        // refreshes after 300 ms. A first focus on another input only records it;
                        // for example, tapping the iron input after the lumber input replaces the
                        // reference without refreshing.
                        if (lockedView != null && lockedView.equals(focusedView)) {
                            // Refresh the hints after a short delay
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    refreshStep(step, view);
                                }
                            }, 300);
                        } else {
                            if (hasFocus) {
                                HireWorkersTutorial.this.focusedView = new WeakReference<View>(focusedView);
                            }
                        }
                    }
                });
            }
        }
    }

    private void attachSliderListener(final HireTutorialStep step,
                                      final CurrentProvinceResourcesView view,
                                      View content, int id) {
        CustomSlider slider = (CustomSlider) content.findViewById(id);
        SliderListeners listeners = (SliderListeners) slider.getTag(R.id.LISTENER_KEY);
        // The slider's source tag decides which flag it drives: 0 is lumber, 1 is iron mine, 2 is
        // quarry; any other index changes no flag but still refreshes.
        final int sourceIndex = (Integer) slider.getTag(R.id.SOURCE_KEY);

        listeners.addListener(new CustomSlider.OnSliderValueChangedListener() {
            @Override
            public void onValueChanged(int value) {
                if (!finished) {
                    Map<String, Integer> workers = step.requiredWorkers;

                    switch (sourceIndex) {
                        case 0:
                            // The stored Integer is unboxed, so this compares numbers; with a
                            // required count of 3, a value of 3 sets the flag and a later 2 clears
                            // it.
                            lumberReady = value == workers.get("lumber");
                            break;
                        case 1:
                            ironReady = value == workers.get("ironMine");
                            break;
                        case 2:
                            quarryReady = value == workers.get("quary");
                            break;
                    }

                    // The button is updated before the hint, so the arrow moves to the hire button
                    // in the same call where it becomes enabled.
                    updateButton(view);
                    refreshStep(step, view);
                }
            }
        });
    }

    private void refreshStep(final HireTutorialStep step,
                             final BaseViewFragment<? extends Serializable, ? extends Controller> view) {
        // Once the hire button was clicked nothing is refreshed. Otherwise old arrows are cleared
        // first, so only the hints built here stay visible.
        if (finished) {
            return;
        }
        dismissArrows();

        CurrentProvinceResourcesView t = (CurrentProvinceResourcesView) view;
        TutorialHint[] showing;
        // Only one hint is ever shown: the hire button arrow once all three flags hold.
        if (allRequirementsMet()) {
            showing = new TutorialHint[]{
                    createSideArrow(t.hireButton, 0)
            };
        } else {
            CustomSlider slider;
            View sliderParent = t.getView();

            // If the fragment has no view, the single slot stays null and that array is passed on
            // as is.
            showing = new TutorialHint[1];
            if (sliderParent != null) {
                // Sliders are checked in a fixed order, so with lumber ready and iron not, the
                // arrow points at the iron slider even if the quarry is also unset.
                if (!lumberReady) {
                    slider = (CustomSlider) sliderParent.findViewById(R.id.lumberMillSlider);
                } else if (!ironReady) {
                    slider = (CustomSlider) sliderParent.findViewById(R.id.ironMineSlider);
                } else {
                    slider = (CustomSlider) sliderParent.findViewById(R.id.stoneQuerySlider);
                }

                ScrollView container = (ScrollView) sliderParent.findViewById(R.id.view_container);
                TutorialHint centeredArrow = createSliderArrow(container, slider);

                // A position of zero keeps the arrow built for the slider itself; any other value
                // uses an arrow from createArrowAt chosen by whether the position is negative.
                int position = getArrowPosition(container, slider);
                if (position == 0) {
                    showing[0] = centeredArrow;
                } else {
                    showing[0] = createArrowAt(container, position < 0);
                }
            }
        }

        showArrows(showing, step, view);
    }

    /**
     * The required count becomes the slider's maximum, so the target sits at the top of its range.
     */
    private static void setSliderMax(View root, Map<String, Integer> workers,
                                     int id, String key) {
        CustomSlider slider = (CustomSlider) root.findViewById(id);
        slider.setActualMaxValue(workers.get(key));
    }

    /**
     * updateHireState runs only on the enabling path; the disabled path just turns the button off.
     */
    private void updateButton(CurrentProvinceResourcesView view) {
        boolean requirementsMet = allRequirementsMet();
        Button hireButton = view.hireButton;
        if (requirementsMet) {
            hireButton.setEnabled(true);
            view.updateHireState();
        } else {
            hireButton.setEnabled(false);
        }
    }

    private boolean allRequirementsMet() {
        return lumberReady && ironReady && quarryReady;
    }

    final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private HireTutorialStep step;
        private CurrentProvinceResourcesView view;

        /**
         * Each layout pass while an input is focused posts another refresh 300 ms later, so
         * several passes queue several refreshes.
         */
        @Override
        public void onGlobalLayout() {
            if (focused) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        refreshStep(step, view);
                    }
                }, 300);
            }
        }
    }

    /**
     * Removes the earlier resource-bar step by name before showing this step's arrows.
     */
    @Override
    protected final void onStepShown(TutorialData stepProperty, VillageFragment viewFragment) {
        HireTutorialStep step = (HireTutorialStep) stepProperty;
        dismissStepByName("GetFamiliarWithResourceBar");
        advanceIfPending(step, viewFragment);
    }

    /**
     * Routes the inherited arrow display through advanceIfPending so it is suppressed after
     * hiring.
     */
    @Override
    protected final void showArrows(VillageBuildingTutorialStep step, VillageFragment fragment) {
        advanceIfPending((HireTutorialStep) step, fragment);
    }

    /**
     * Defers to the parent's showArrows only while the hire button has not been clicked.
     */
    private void advanceIfPending(HireTutorialStep step, VillageFragment fragment) {
        if (!finished) {
            super.showArrows(step, fragment);
        }
    }
}
