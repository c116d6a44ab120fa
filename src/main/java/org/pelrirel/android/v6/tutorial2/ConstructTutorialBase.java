/*
 * Base for tutorial steps that point to an item's construct button on a build screen's item list.
 * attachScrollListener draws arrows once and, unless shouldShowArrows says otherwise, redraws them
 * on each list scroll until a construct button is pressed. findItemViews places an arrow on a
 * visible construct button or, when the item is off screen, an arrow on the list telling which way
 * to scroll. attachConstructButton shows a question-mark button that redraws the arrows on demand,
 * and the construct click hides it again and sets scrollDone.
 */
package org.pelrirel.android.v6.tutorial2;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.mvc.view.build.BaseBuildScreenView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.tutorial.TutorialHint;
import org.pelrirel.android.v6.listeners.ClickListeners;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class ConstructTutorialBase<TD extends VillageBuildingTutorialStep> extends VillageBuildingTutorialStep2<TD> {

    /**
     * Set by a construct button click and never cleared here; stops scroll-driven redraws.
     */
    protected boolean scrollDone;
    /**
     * Guards attachConstructButton so the question-mark button is wired once per instance.
     */
    protected boolean buttonAdded;

    /**
     * Records which ClickListeners already hold this class's construct listener, so repeated
     * redraws don't add it twice; the WeakHashMap backing lets entries go once the ClickListeners
     * are collected.
     */
    private final Set<ClickListeners> listenedClicks = Collections.newSetFromMap(new WeakHashMap<ClickListeners, Boolean>());

    @Override
    protected void onStepShown(TD data, VillageFragment village) {
        showArrows(data, village);
    }

    protected abstract boolean shouldShowArrows(TD data);

    protected void attachScrollListener(final TD step, final BaseBuildScreenView buildScreen) {
        ListView itemsContainer = (ListView) buildScreen.getView().findViewById(R.id.items_container);
        // A true result clears any earlier scroll listener; the arrows are still drawn once below.
        if (shouldShowArrows(step)) {
            itemsContainer.setOnScrollListener(null);
        } else {
            itemsContainer.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (!ConstructTutorialBase.this.scrollDone) {
                        showStepAndQueue(step, buildScreen);
                    }
                }
            });
        }
        showStepAndQueue(step, buildScreen);
    }

    private void showStepAndQueue(final TD step, final BaseBuildScreenView buildScreen) {
        // Dismissing first keeps redraws from stacking arrows.
        dismissArrows();
        showArrows(getArrows(step, buildScreen), step, buildScreen);
    }

    protected abstract TutorialHint[] getArrows(TD step, BaseBuildScreenView buildScreen);

    protected final TutorialHint[] findItemViews(Integer[] buildingIds, final BaseBuildScreenView buildScreen) {
        TutorialHint[] arrows = new TutorialHint[buildingIds.length];
        ListView itemsContainer = (ListView) buildScreen.getView().findViewById(R.id.items_container);
        int childCount = itemsContainer.getChildCount();

        for (int order = 0; order < arrows.length; order++) {
            int buildingId = buildingIds[order];
            View childViewAt;
            boolean scrollUp = false;
            boolean viewFound = false;

            for (int i = 0; i < childCount; i++) {

                childViewAt = itemsContainer.getChildAt(i);
                // A visible row matches when its tag equals the building id and getArrowPosition
                // gives 0 for its construct button.
                if (childViewAt != null && buildingId == (Integer) childViewAt.getTag()
                        && getArrowPosition(itemsContainer, childViewAt.findViewById(R.id.constructButton)) == 0) {
                    View constructButton = childViewAt.findViewById(R.id.constructButton);
                    final ClickListeners clickListener = (ClickListeners) constructButton.getTag(R.id.LISTENER_KEY);
                    if (listenedClicks.add(clickListener)) clickListener.addListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ClickListeners drops its added listeners once they ran.
                            listenedClicks.remove(clickListener);
                            dismissArrows();
                            ConstructTutorialBase.this.scrollDone = true;
                            // If the question-mark button was added, it is unhooked and hidden so
                            // it can't redraw arrows after the construct press.
                            if (ConstructTutorialBase.this.buttonAdded) {
                                ImageButton qmarkButton = findQmarkButton(buildScreen);
                                qmarkButton.setOnClickListener(null);
                                setButtonVisibility(qmarkButton, View.GONE);
                            }
                        }
                    });
                    getArrowDrawable(buildingId);
                    arrows[order] = createArrow(constructButton, 1, 0, false);
                    viewFound = true;
                    break;
                }
            }
            if (!viewFound) {
                int firstVisiblePosition = itemsContainer.getFirstVisiblePosition();
                // Off-screen fallback that scans adapter positions 0 through firstVisiblePosition
                // inclusive. With firstVisiblePosition 4, an item at position 2 sets scrollUp, and
                // one at position 7 leaves it false.
                for (int i = 0; i <= firstVisiblePosition; i++) {
                    int itemId = ((BuildScreenEntity.ItemsItem) itemsContainer.getItemAtPosition(i)).typeId;
                    if (itemId == buildingId) {
                        scrollUp = true;
                        break;
                    }
                }
                // Drawn on the list itself, whether or not the item was found among the earlier
                // positions.
                arrows[order] = createArrowAt(itemsContainer, scrollUp);
            }
        }
        return arrows;
    }

    protected final void attachConstructButton(final TD step, final BaseBuildScreenView buildScreen) {
        // Returns at once after the first call, so the click listener keeps the step and screen
        // from that first call.
        if (this.buttonAdded) {
            return;
        }
        ImageButton questionMarkButton = findQmarkButton(buildScreen);
        questionMarkButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showStepAndQueue(step, buildScreen);
            }
        });
        setButtonVisibility(questionMarkButton, View.VISIBLE);
        this.buttonAdded = true;
    }

    protected abstract String getArrowDrawable(int buildingId);
}
