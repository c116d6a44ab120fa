/*
 * On tap, replays the village fragment's current tutorial step. When the fragment holds tutorial
 * data whose version TutorialManager accepts, the named step is looked up and asked to show its
 * village part, with true passed along.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.tutorial.TutorialManager;
import org.pelrirel.android.v6.tutorial2.TutorialStepAction;
import org.pelrirel.android.v6.tutorial2.TutorialSteps;

final class VillageTutorialButtonListener implements View.OnClickListener {
    final VillageFragment fragment;

    VillageTutorialButtonListener(VillageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        VillageFragment villageFragment = this.fragment;
        // makes sure the tutorial manager exists before it is queried
        TutorialManager.getInstance();
        TutorialData tutorialData = villageFragment.tutorialData;
        if (tutorialData != null && TutorialManager.isVersionValid(tutorialData)) {
            // An unknown step name gives null and the tap is ignored, as happens with missing or
            // invalid data.
            TutorialStepAction step = TutorialSteps.getStep(tutorialData.stepName);
            if (step != null) {
                step.showVillageStep(tutorialData, villageFragment, true);
            }
        }
    }
}
