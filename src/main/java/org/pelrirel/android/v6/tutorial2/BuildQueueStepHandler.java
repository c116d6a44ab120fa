/*
 * Build tutorial variant that never highlights a finished building in the village, because
 * isEnabled is false, and hooks build screen scrolling only when the screen's category is 4.
 */
package org.pelrirel.android.v6.tutorial2;

import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.view.build.BaseBuildScreenView;

public final class BuildQueueStepHandler extends BuildTutorialBase<BuildTutorialStep> {
    @Override
    protected boolean isEnabled() {
        return false;
    }

    @Override
    protected void attachScrollListener(BuildTutorialStep step, BaseBuildScreenView buildScreen) {
        if (4 == buildScreen.getCategory()) {
            super.attachScrollListener(step, buildScreen);
        }
    }
}
