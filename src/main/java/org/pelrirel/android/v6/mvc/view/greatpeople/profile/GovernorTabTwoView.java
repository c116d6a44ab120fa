/*
 * Governor-tab page for one person, with tab type 1. onResult hides the training views, shows
 * loading and asks the controller for the governor tab of personId. Next and previous request the
 * model's neighbouring person ids.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.profile;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.GeneralGovernorTabEntity;

public class GovernorTabTwoView extends AbstractGeneralGovernorTabView {

	@Override
	public final void onResult(Bundle savedInstanceState) {
		hideTrainingViews();
		setLoadingVisible(true);
		
		controller.loadGovernorTabForPerson(personId);
	}

	@Override
	protected final int getTabType() {
		return 1;
	}

	@Override
	public final void onNextReloaded() {
		// The whole step sits inside the null check. With no model, nothing changes and no loading
		// state is left showing.
		if (model != null) {
			hideTrainingViews();
			setLoadingVisible(true);
			controller.showGovernorTab(model.nextPersonId);
		}		
	}
	
	@Override
	public final void onPreviousReloaded() {
		if (model != null) {
			hideTrainingViews();
			setLoadingVisible(true);
			controller.showGovernorTab(model.prevPersonId);
		}
	}
}
