package org.pelrirel.android.v6.tutorial2;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

/**
 * The village step only calls bottomBarHeight and shows no arrows.
 */
public final class VillageStepHandler extends TutorialStepAction<TutorialData> {

    @Override
    protected void applyVillageStep(TutorialData data, VillageFragment village) {
        village.bottomBarHeight();
    }
}
