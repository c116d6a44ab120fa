/*
 * Points the player at the empire entry in the footer. When the village step shows, it installs an
 * action listener and reruns the current step after 750 ms. Confirming registers
 * ScrollAlignListener to draw the footer arrows after layout, while cancelling marks the step
 * completed, after which no footer or map arrows are drawn. On the map it points at the empire
 * icon instead.
 */
package org.pelrirel.android.v6.tutorial2;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.custom.observer.GlobalLayoutListenerRegistrar;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.tutorial.TutorialHint;
import org.kingdomsonline.android.cafebazaar.R;

public final class EmpireIconTutorial extends TutorialStepAction<TutorialData> {
	/**
	 * Set when the footer arrows are drawn; ScrollAlignListener clears it before each redraw on
	 * scroll.
	 */
	boolean footerShown;
	private boolean completed;

	@Override
	protected final void onStepShown(TutorialData data, final VillageFragment villageView) {
		final TutorialData tutorialData = data;
		villageView.actionListener = new VillageFragment.ActionListener() {
			@Override
			public void onConfirm() {
				// Show the footer arrows once the village view has been laid out
				final View vc = villageView.getView();
				final GlobalLayoutListenerRegistrar registrar = new GlobalLayoutListenerRegistrar(vc.getViewTreeObserver());
				registrar.addListener(new ScrollAlignListener(EmpireIconTutorial.this, villageView, tutorialData, registrar, vc));
			}

			@Override
			public void onCancel() {
				completed = true;
				// Arrows and the listener are cleared only if footer arrows were drawn; otherwise
				// the action listener stays set.
				notifyScrollListener(villageView);
				if (footerShown) {
					dismissArrows();
					villageView.actionListener = null;
				}
			}
		};

		(new Handler()).postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs 750 ms after onStepShown, on the looper that the new Handler() took from
				// the calling thread.
				villageView.runCurrentStep();
			}
		}, 750);
	}

	@Override
	public final void showVillageStep(TutorialData data, VillageFragment village, boolean isPreviousCompleted) {
		super.showVillageStep(data, village, isPreviousCompleted);
		// stepShown comes from the superclass; the footer arrows need it to be set and the step to
		// be still open.
		if (stepShown && !completed) {
			showFooterIcon(village, data);
		}
	}

	@Override
	protected final void showMapStep(TutorialData data, GlobalMapView map) {
		super.showMapStep(data, map);
		if (!completed) {
			dismissArrows();
			if (map == null) {
				return;
			}
			View mapView = map.getView();
			if (mapView == null) {
				return;
			}
			ImageView empireIcon = (ImageView) mapView.findViewById(R.id.footer_left_icon_empire);
			TutorialHint[] arrows = new TutorialHint[1];
			arrows[0] = createSideArrow(empireIcon, 0);
			showArrows(arrows, data, map);
		}
	}

	void showFooterIcon(VillageFragment villageView, TutorialData tutorialData) {
		dismissArrows();
		// Arrows are dismissed even when the step is completed, so a completed step still clears
		// any old arrows here.
		if (completed) {
			return;
		}
		// Quest arrows are used while PelriRelV6App reports a pending action, and menu arrows
		// otherwise.
		TutorialHint[] arrows = PelriRelV6App.isPendingAction() ? createQuestsArrows(villageView) : createMenuArrows(villageView);
		showArrows(arrows, tutorialData, villageView);
		footerShown = true;
	}
}
