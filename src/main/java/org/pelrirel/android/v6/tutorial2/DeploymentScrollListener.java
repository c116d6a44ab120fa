/*
 * Re-places the tutorial arrows after the command-center list stops scrolling. It uses the
 * list-row arrows when the first row is at the top and its arrow clears the title bar, and a
 * single side arrow on the title bar otherwise.
 */
package org.pelrirel.android.v6.tutorial2;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterHomeView;
import org.pelrirel.android.v6.tutorial.TutorialHint;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.kingdomsonline.android.cafebazaar.R;

final class DeploymentScrollListener implements AbsListView.OnScrollListener {
	final DeploymentTutorial owner;
	final ListView listView;
	final CommandCenterHomeView homeView;
	final int bottom;
	final BuildTutorialStep step;
	final View containerView;

	DeploymentScrollListener(DeploymentTutorial deploymentTutorial, ListView listView,
							 CommandCenterHomeView commandView, int containerBottom, BuildTutorialStep step, View container) {
		this.owner = deploymentTutorial;
		this.listView = listView;
		this.homeView = commandView;
		this.bottom = containerBottom;
		this.step = step;
		this.containerView = container;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Arrows are cleared on every state change, including the start of a scroll, and rebuilt
		// only once the list is idle.
		owner.dismissArrows();
		if (scrollState == SCROLL_STATE_IDLE) {
			if (listView.getFirstVisiblePosition() == 0) {
				TutorialHint[] hints = DeploymentTutorial.createListArrows(homeView, 0);
				int arrowBottom = (int) hints[0].posY + DisplayUtils.dpToPx(15.0f, homeView.getActivity());
				// bottom is the title bar's bottom captured at setup. With bottom 120 px, an arrow
				// at posY 100 and 15 dp at density 2 (30 px) gives 130, so the list arrows show;
				// posY 80 gives 110, so the side arrow is used.
				if (bottom <= arrowBottom) {
					owner.showArrows(hints, step, homeView);
					return;
				}
			}
			TutorialHint hint = DeploymentTutorial.createSideArrow(containerView.findViewById(R.id.view_title_bar), 2);
			owner.showArrow(hint, 1, homeView, step);
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
