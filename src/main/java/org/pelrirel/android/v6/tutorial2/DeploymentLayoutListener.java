/*
 * One-shot layout check for the deployment screen, registered by DeploymentWorkaroundListener when
 * the soft keyboard shows or hides. On the next global layout it re-places the arrow that fits the
 * selected army and move mode, using and updating the DeploymentTutorial flags, then unregisters
 * itself.
 */
package org.pelrirel.android.v6.tutorial2;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.custom.observer.GlobalLayoutListenerRegistrar;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.DeploymentView;
import org.pelrirel.android.v6.tutorial.TutorialHint;
import org.kingdomsonline.android.cafebazaar.R;

final class DeploymentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final DeploymentTutorial owner;
	final WeakReference<DeploymentView> reference;
	final BuildTutorialStep step;
	final GlobalLayoutListenerRegistrar registrar;

	DeploymentLayoutListener(DeploymentTutorial deploymentTutorial,
							 WeakReference<DeploymentView> reference2, BuildTutorialStep step,
							 GlobalLayoutListenerRegistrar registrar2) {
		owner = deploymentTutorial;
		reference = reference2;
		this.step = step;
		registrar = registrar2;
	}

	@Override
	public final void onGlobalLayout() {
		DeploymentView deploymentView = reference.get();
		if (deploymentView != null) {
			// After the reward dialog, no arrow is placed and the method returns before the
			// unregistering below.
			if (owner.finished) {
				return;
			}

			String id = deploymentView.selectedArmyId;
			if (id != null) {
				// Army "s1" in move mode 1 with no row arrow up gets the move-button arrow if the
				// slider was last slid down, and the slider arrow otherwise.
				if (id.equalsIgnoreCase("s1") && deploymentView.moveMode == 1
						&& !owner.arrowVisible) {
					owner.dismissArrows();
					owner.commandCenter = deploymentView;
					owner.arrowVisible = false;
					if (owner.slidingDown) {
						owner.onMoveOutClicked(deploymentView.getView());
					} else {
						View container = owner.commandCenter.getView();
						if (container != null) {
							CustomSlider slider = (CustomSlider) container.findViewById(R.id.deployment_slider);
							TutorialHint arrow = owner.createSliderArrow(container, slider);
							owner.showArrow(arrow, 2, owner.commandCenter, owner.step);
						}
					}

				} else if (owner.arrowVisible && deploymentView.moveMode == 1) {
					owner.dismissArrows();
					owner.arrowVisible = true;
					owner.showArrow(owner.arrowHint, 1, deploymentView, this.step);
				}
			}

			// If the original observer is no longer alive, removal goes through a fresh registrar
			// on the view root's current observer.
			GlobalLayoutListenerRegistrar validRegistrar = registrar.observer.isAlive()
					? registrar
					: new GlobalLayoutListenerRegistrar(reference.get().viewRoot.getViewTreeObserver());
			validRegistrar.removeListener(this);
		} else if (registrar.observer.isAlive()) {
			registrar.removeListener(this);
		}
	}
}
