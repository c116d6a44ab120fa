/*
 * General-tab page for one person, with tab type 2. onResult hides the training views, shows
 * loading and asks the controller for the general tab of personId. Next and previous ask for the
 * general tab of the model's neighbouring person ids.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.profile;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.GeneralGovernorTabEntity;

public class GovernorTabOneView extends AbstractGeneralGovernorTabView {

	@Override
	public final void onResult(Bundle savedInstanceState) {
		hideTrainingViews();
		setLoadingVisible(true);

		controller.loadGeneralTabForPerson(personId);
	}

	@Override
	protected final int getTabType() {
		return 2;
	}

	@Override
	public final void onNextReloaded() {
		hideTrainingViews();
		setLoadingVisible(true);
		// Training views are hidden and loading is shown before this null check. With no model,
		// nothing is requested and the loading state stays on.
		if (model != null) {
			controller.showGeneralTab(model.nextPersonId);
		}		
	}
	
	@Override
	public final void onPreviousReloaded() {
		hideTrainingViews();
		setLoadingVisible(true);
		if (model != null) {
			controller.showGeneralTab(model.prevPersonId);
		}
	}
}
