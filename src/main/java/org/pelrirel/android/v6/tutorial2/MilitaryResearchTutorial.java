/*
 * Shows research arrows on the military university page. After base handling, showStepForView
 * attaches the scroll listener on that page. The arrows come from the step's researchIds through
 * findItemViews and appear only once scrollDone is true. Ids 252 and 254 get drawable names, any
 * other id gets null, and no balloon key is given.
 */
package org.pelrirel.android.v6.tutorial2;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.ResearchTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.build.BaseBuildScreenView;
import org.pelrirel.android.v6.mvc.view.build.MilitaryUniversityPage;
import org.pelrirel.android.v6.tutorial.TutorialHint;

public final class MilitaryResearchTutorial extends ConstructTutorialBase {

	@Override
    protected void showStepForView(TutorialData step, BaseViewFragment view) {
		ResearchTutorialStep researchStep = (ResearchTutorialStep) step;
		super.showStepForView(researchStep, view);

		// The base handling runs for every view; only the military university page also gets the
		// scroll listener.
		if (view instanceof MilitaryUniversityPage) {
			MilitaryUniversityPage page = (MilitaryUniversityPage) view;
			attachScrollListener(researchStep, page);
		}
    }

	@Override
    protected TutorialHint[] getArrows(VillageBuildingTutorialStep step,
    		BaseBuildScreenView view) {
		ResearchTutorialStep researchStep = (ResearchTutorialStep) step;
	    return findItemViews(researchStep.researchIds, view);
    }

	/**
	 * scrollDone is inherited state; while it is false no research arrows are returned for
	 * display.
	 */
	@Override
    protected boolean shouldShowArrows(VillageBuildingTutorialStep step) {
	    return scrollDone;
    }

	@Override
    protected String getArrowDrawable(int id) {
		switch (id) {
		case 252:
			return "research_mele";
		case 254:
			return "research_armor";
		default:
			return null;
		}
    }

	@Override
    protected String getBalloonKey() {
	    return null;
    }

}
