/*
 * Lazily created single instance that forwards tutorial data to the step action registered under
 * its stepName. It skips data whose tutorialVersion is not 2 and remembers the name of the last
 * step it started.
 */
package org.pelrirel.android.v6.tutorial;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.tutorial2.TutorialStepAction;
import org.pelrirel.android.v6.tutorial2.TutorialSteps;

public final class TutorialManager {

	private static TutorialManager instance;
	public String lastStepName;

	private TutorialManager() {
	}

	public static TutorialManager getInstance() {
		if (instance == null) {
			instance = new TutorialManager();
		}
		return instance;
	}

    public final <TD extends TutorialData> void showStep(TD data, BaseViewFragment<? extends Serializable, ? extends Controller> view) {
        if (data != null) {
            // Null data and other versions return without touching lastStepName.
            if (!isVersionValid(data)) return;
            String stepName = data.stepName;
            TutorialStepAction<TD> stepAction = (TutorialStepAction<TD>) TutorialSteps
                    .getStep(stepName);
            if (stepAction != null) {
                // Set only when TutorialSteps has an action for the name; unknown names leave the
                // previous value.
                lastStepName = stepName;
                stepAction.showTutorialStep(data, view);
            }
        }
    }

	public static <TD extends TutorialData> boolean isVersionValid(TD data) {
		return 2 == data.tutorialVersion;
	}
}
