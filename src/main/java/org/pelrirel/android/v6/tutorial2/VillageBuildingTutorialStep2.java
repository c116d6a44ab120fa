/*
 * Tutorial step that points arrows at village buildings. start shows them at once, while
 * showVillageStep shows them only after the base step sets stepShown.
 */
package org.pelrirel.android.v6.tutorial2;

import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.mvc.view.village.IOVillageView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class VillageBuildingTutorialStep2<TD extends VillageBuildingTutorialStep> extends TutorialStepAction<TD> {

	public final void start(TD tutorialData, VillageFragment view) {
		showArrows(tutorialData, view);
	}

	/**
	 * Shows the step's arrows on the village view
	 */
	protected void showArrows(TD tutorialData, VillageFragment view) {
		// Subclasses can override this to choose other arrows; the default uses the step data's
		// villageArrows.
		highlightArrows(view, tutorialData.villageArrows, tutorialData);
	}

	protected void highlightArrows(VillageFragment view, Integer[] villageArrows, TD tutorialData) {
		// Returns without effect when the fragment or its view is null, so arrows are only drawn
		// on a created view.
		if (view == null || view.getView() == null)
			return;
		IOVillageView vilv = view.getVillageMapView();
		vilv.showTutorialArrow(villageArrows);
	}

	@Override
	public void showVillageStep(TD tutorialData, VillageFragment view, boolean isProtected) {
		super.showVillageStep(tutorialData, view, isProtected);
		if (stepShown) {
			showArrows(tutorialData, view);
		}
	}
}
