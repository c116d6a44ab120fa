/*
 * Reacts the same way whether the deployment screen's soft keyboard shows or hides: it registers a
 * fresh one-shot DeploymentLayoutListener on the view root's current ViewTreeObserver, so the
 * arrows are re-placed after the next layout. The view is held only through a weak reference, and
 * if it is gone nothing is registered.
 */
package org.pelrirel.android.v6.tutorial2;

import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.custom.observer.GlobalLayoutListenerRegistrar;
import org.pelrirel.android.v6.custom.widget.SoftInputAdjuster;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.DeploymentView;

final class DeploymentWorkaroundListener implements SoftInputAdjuster.KeyboardCallback {
	final DeploymentTutorial owner;
	final WeakReference<DeploymentView> reference;
	final BuildTutorialStep step;

	DeploymentWorkaroundListener(DeploymentTutorial deploymentTutorial,
								 WeakReference<DeploymentView> reference2, BuildTutorialStep step) {
		owner = deploymentTutorial;
		reference = reference2;
		this.step = step;
	}

	@Override
	public final void onKeyboardShown() {
		if (reference.get() != null) {
			// The observer is fetched again on each event rather than kept, and each event adds
			// its own listener.
			final ViewTreeObserver observer = reference.get().viewRoot.getViewTreeObserver();
			final GlobalLayoutListenerRegistrar registrar2 = new GlobalLayoutListenerRegistrar(observer);
			registrar2.addListener(new DeploymentLayoutListener(owner, reference, step, registrar2));
		}
	}

	@Override
	public final void onKeyboardHidden() {
		if (reference.get() != null) {
			ViewTreeObserver observer = reference.get().viewRoot.getViewTreeObserver();
			GlobalLayoutListenerRegistrar registrar2 = new GlobalLayoutListenerRegistrar(observer);
			registrar2.addListener(new DeploymentLayoutListener(owner, reference, step, registrar2));
		}
	}
}
