package org.pelrirel.android.v6.tutorial2;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

/**
 * The village step only calls updateBottomMenu and shows no arrows.
 */
public final class VillageStepHandler extends TutorialStepAction<TutorialData> {

    @Override
    protected void onStepShown(TutorialData data, VillageFragment village) {
        village.updateBottomMenu();
    }
}
