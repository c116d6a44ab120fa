/*
 * Shows research arrows on the university page. After base handling there, showStepForView
 * attaches the scroll listener and the construct button, then selects item 2 in the item list.
 * Both onStepShown overloads show the step's arrows on the village screen. Arrows come from
 * researchIds and appear only once scrollDone is true. Only ids 215 and 213 get drawable names,
 * and the balloon key is "university".
 */
package org.pelrirel.android.v6.tutorial2;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.ResearchTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.build.BaseBuildScreenView;
import org.pelrirel.android.v6.mvc.view.build.UniversityPage;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.tutorial.TutorialHint;

public final class UniversityResearchTutorial extends ConstructTutorialBase {

	@Override
	protected void showStepForView(TutorialData step, BaseViewFragment view) {
		ResearchTutorialStep researchStep = (ResearchTutorialStep) step;
		super.showStepForView(researchStep, view);

		if (view instanceof UniversityPage) {
			BaseBuildScreenView universityPage = (UniversityPage) view;

			attachScrollListener(researchStep, universityPage);
			// The selection is set only after both listeners are attached.
			attachConstructButton(researchStep, universityPage);

			universityPage.itemsContainer.setSelection(2);
		}
	}

	@Override
	protected void onStepShown(TutorialData step, VillageFragment fragment) {
		showArrows((ResearchTutorialStep) step, fragment);
	}

	/**
	 * Both overloads cast to ResearchTutorialStep, so a village step of another type throws
	 * ClassCastException.
	 */
	@Override
	protected void onStepShown(VillageBuildingTutorialStep step,
			VillageFragment fragment) {
		showArrows((ResearchTutorialStep) step, fragment);
	}

	@Override
	protected TutorialHint[] getArrows(VillageBuildingTutorialStep step,
			BaseBuildScreenView view) {
		ResearchTutorialStep researchStep = (ResearchTutorialStep) step;
		return findItemViews(researchStep.researchIds, view);
	}

	/**
	 * scrollDone is inherited; while it is false the research arrows stay hidden.
	 */
	@Override
	protected boolean shouldShowArrows(VillageBuildingTutorialStep step) {
		return scrollDone;
	}

	@Override
	protected String getArrowDrawable(int id) {
		// Any id other than these two returns null.
		switch (id) {
		case 215:
			return "medicine";
		case 213:
			return "architecture";
		default:
			return null;
		}
	}

	@Override
	protected String getBalloonKey() {
		return "university";
	}

}
