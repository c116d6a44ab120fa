/*
 * Handles a click on the deployment screen's skip button by hiding that button and showing, over
 * the deployment view, the step's balloon text stored under the "fortress" key.
 */
package org.pelrirel.android.v6.tutorial2;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.DeploymentView;

final class DeploymentClickListener implements View.OnClickListener {
	final DeploymentTutorial owner;
	final BuildTutorialStep step;
	final DeploymentView view;

	DeploymentClickListener(DeploymentTutorial deploymentTutorial, BuildTutorialStep step, DeploymentView view) {
		owner = deploymentTutorial;
		this.step = step;
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		DeploymentTutorial.setButtonVisibility(owner.skipButton, View.GONE);
		String balloonText = step.balloons.get("fortress");
		owner.showBalloon(balloonText, view);
	}
}
