/*
 * Build tutorial step that tracks the screen it is shown on and shows the reward dialog only after
 * the village reports the build finished. Reward requests go through showRewardOrApply, which
 * shows the step again instead while no build has been completed.
 */
package org.pelrirel.android.v6.tutorial2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.build.BaseBuildScreenView;
import org.pelrirel.android.v6.mvc.view.familytree.FamilyTreeEmperorView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

public final class BuildStepHandler extends BuildTutorialBase<BuildTutorialStep> {

    /**
     * Static, so once any instance sees a finished build in the village, every instance lets the
     * reward dialog through.
     */
    private volatile static boolean buildCompleted;
    /**
     * Last build screen passed to attachScrollListener; used for the balloon key and closed on
     * skip.
     */
    private BaseViewFragment<? extends Serializable, ? extends Controller> currentView;

    @Override
    protected boolean isEnabled() {
        return true;
    }

    @Override
    protected String getBalloonKey() {
        String result;
        if (currentView instanceof FamilyTreeEmperorView) {
            result = "emperor";
        } else {
            result = "buildings";
        }
        return result;
    }

    @Override
    protected void showStepForView(BuildTutorialStep data, BaseViewFragment<? extends Serializable, ? extends Controller> view) {
        super.showStepForView(data, view);
        if (view instanceof VillageFragment) {
            if (data.buildFinished) {
                buildCompleted = true;
                showRewardOrApply(data, view);
            }
        }
    }

    @Override
    protected void showRewardDialog(BuildTutorialStep data, BaseViewFragment<? extends Serializable, ? extends Controller> view) {
        showRewardOrApply(data, view);
    }

    /**
     * Can't loop: showStepForView calls back here only after setting buildCompleted to true.
     */
    private void showRewardOrApply(BuildTutorialStep data, BaseViewFragment<? extends Serializable, ? extends Controller> view) {
        if (buildCompleted) {
            super.showRewardDialog(data, view);
        } else {
            showStepForView(data, view);
        }
    }

    @Override
    protected void onSkipRequested() {
        super.onSkipRequested();
        // Skipping the build closes the current build screen as well as dismissing the arrows.
        currentView.closeView();
    }

    @Override
    protected void attachScrollListener(BuildTutorialStep data, final BaseBuildScreenView buildScreen) {
        currentView = buildScreen;
        // Only category 3 screens get the scroll listener and the question-mark button, but every
        // build screen gets setSelection(5) on its item list.
        if (3 == buildScreen.getCategory()) {
            super.attachScrollListener(data, buildScreen);
            attachConstructButton(data, buildScreen);
        }
        buildScreen.itemsContainer.setSelection(5);
    }

    @Override
    protected void highlightArrows(VillageFragment village, Integer[] buildingIds, BuildTutorialStep data) {
        // The id array is changed in place: for building 12, an arrow meant for 12 goes to id 0
        // instead.
        if (data.buildingId == 12 && buildingIds[0] == 12 ) {
            buildingIds[0] = 0;
        }
        super.highlightArrows(village, buildingIds, data);
    }
}
