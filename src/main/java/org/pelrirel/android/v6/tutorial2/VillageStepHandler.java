package org.pelrirel.android.v6.tutorial2;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

/**
 * The village step shows no arrows: once its description is read, the step is done (67100).
 */
public final class VillageStepHandler extends TutorialStepAction<TutorialData> {

    @Override
    protected void onStepShown(TutorialData data, VillageFragment village) {
        village.runCurrentStep();
    }
}
