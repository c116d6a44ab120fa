/*
 * One-shot layout listener that EmpireIconTutorial registers when the village action is confirmed.
 * On the first layout pass it draws the footer arrows, subscribes a scroll listener that redraws
 * them after each village scroll, then unregisters itself.
 */
package org.pelrirel.android.v6.tutorial2;

import android.view.View;
import android.view.ViewTreeObserver;

import org.pelrirel.android.v6.custom.observer.GlobalLayoutListenerRegistrar;
import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.listeners.ScrollListeners;

final class ScrollAlignListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final EmpireIconTutorial owner;
	final VillageFragment villageView;
	final TutorialData tutorialData;
	final GlobalLayoutListenerRegistrar registrar;
	final View anchorView;

	ScrollAlignListener(EmpireIconTutorial empireIconTutorial, VillageFragment villageView, TutorialData tutorialData,
						GlobalLayoutListenerRegistrar registrar, View anchorView) {
		owner = empireIconTutorial;
		this.villageView = villageView;
		this.tutorialData = tutorialData;
		this.registrar = registrar;
		this.anchorView = anchorView;
	}

	@Override
	public final void onGlobalLayout() {
		this.owner.showFooterIcon(villageView, tutorialData);
		// When the village is scrolled, the footer arrows are shown again
		CustomHorizontalScrollView.OnScrollChangedListener cl = new CustomHorizontalScrollView.OnScrollChangedListener() {
			@Override
			public void onScrolled(int l, int t, int oldL, int oldT) {
				// Clearing footerShown first marks the arrows as being redrawn; showFooterIcon
				// sets it again unless the step is completed.
				owner.footerShown = false;
				ScrollAlignListener.this.owner.showFooterIcon(villageView, tutorialData);
			}
		};
		ScrollListeners sl = TutorialStepAction.getScrollListener(villageView);
		// When the village has no ScrollListeners, the arrows are drawn once and never redrawn on
		// scroll.
		if (sl != null) {
			sl.addListener(cl);
		}
		// If the original observer is no longer alive, removal goes through a registrar on the
		// anchor view's current observer.
		final GlobalLayoutListenerRegistrar validRegistrar = registrar.observer.isAlive()
				? registrar
				: new GlobalLayoutListenerRegistrar(anchorView.getViewTreeObserver());
		validRegistrar.removeListener(this);
	}
}
