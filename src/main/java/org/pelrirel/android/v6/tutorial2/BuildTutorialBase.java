/*
 * Shared logic for build tutorial steps that chooses arrows from the step's progress flags: not
 * started, started (in the queue) and finished. In the village it shows the normal arrows until
 * the build finishes or is skipped, then highlights the building. On build screens getArrows
 * points at the item's construct button or at the queue's finish-now button; on the town hall and
 * command center it shows list arrows. Pressing finish-now calls onSkipRequested, which sets
 * skipRequested for the rest of this instance's life and suppresses the village, queue, town hall
 * and command center arrows.
 */
package org.pelrirel.android.v6.tutorial2;

import android.view.View;
import android.widget.LinearLayout;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.view.BaseListView;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.build.BaseBuildPage;
import org.pelrirel.android.v6.mvc.view.build.BaseBuildScreenView;
import org.pelrirel.android.v6.mvc.view.build.TownHallFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterHomeView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.tutorial.TutorialHint;
import org.pelrirel.android.v6.listeners.ClickListeners;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class BuildTutorialBase<TD extends BuildTutorialStep> extends ConstructTutorialBase<TD> {

    private boolean skipRequested;

    @Override
    protected final boolean shouldShowArrows(TD data) {
        return data.buildStarted;
    }

    @Override
    protected void onStepShown(TD data, VillageFragment village) {
        applyVillageBuildStep(data, village);
    }

    protected void applyVillageBuildStep(TD data, VillageFragment village) {
        if (!data.buildFinished && !skipRequested) {
            // Calls super.showArrows because this class's showArrows override leads back here and
            // would recurse.
            super.showArrows(data, village);
        } else {
            // After finishing or skipping, step index 3 points the village arrow at id 0; other
            // steps highlight their own building.
            if (data.stepIndex == 3) {
                village.getVillageMapView().showTutorialArrow(new Integer[]{ 0 });
            } else {
                highlightBuildingArrow(data, village);
            }
        }
    }

    protected abstract boolean isEnabled();

    @Override
    protected final void showArrows(TD data, VillageFragment village) {
        applyVillageBuildStep(data, village);
    }

    @Override
    protected void showStepForView(TD data, BaseViewFragment<? extends Serializable, ? extends Controller> view) {
        // The instanceof checks are independent, so a view matching more than one type gets each
        // treatment.
        super.showStepForView(data, view);
        if (view instanceof TownHallFragment) {
            applyTownHallStep(data, (TownHallFragment) view);

        }
        if (view instanceof BaseBuildPage) {
            BaseBuildScreenView buildScreen = ((BaseBuildPage) view);
            attachScrollListener(data, buildScreen);
        }
        
        if(view instanceof CommandCenterHomeView) {
            CommandCenterHomeView commandCenterHomeView = (CommandCenterHomeView) view;
            // The step name is compared ignoring case; on the command center only this step gets
            // list arrows.
            if (data.stepName.equalsIgnoreCase("GarissonArmy") && !this.skipRequested) {
            	if (!data.buildFinished) {
            		 TutorialHint[] arrows = createListArrowsForStep(commandCenterHomeView, data);
                     showArrows(arrows, data, commandCenterHomeView);
            		 
            	}
            }
          
        }
    }

    @Override
    public void showVillageStep(TD data, VillageFragment village, boolean flag) {
        // flag forces the normal village step even after the build finished. Otherwise a finished
        // build only gets the building highlight, and only when isEnabled.
        if (!data.buildFinished || flag) {
            super.showVillageStep(data, village, flag);
        } else {
            if(isEnabled()) {
                highlightBuildingArrow(data, village);
            }
        }
    }

    private void highlightBuildingArrow(BuildTutorialStep data, VillageFragment village) {
        Integer buildingId = data.buildingId;
        Integer[] ids = { buildingId };
        highlightArrows(village, ids, (TD) data);
    }

    @Override
    protected final TutorialHint[] getArrows(TD data, BaseBuildScreenView buildScreen) {
        TutorialHint[] arrows = null;
        if (!data.buildFinished) {
            Integer buildingId = data.buildingId;
            Integer[] buildingIds = {buildingId};
            if (data.buildStarted) {//building queue
                if (!skipRequested) {
                    // One slot per building id; the slot stays null if no queue child carries a
                    // matching tag.
                    arrows = new TutorialHint[1];
                    LinearLayout firstRow = (LinearLayout) buildScreen.getView().findViewById(R.id.build_queue)
                            .findViewById(R.id.first_row);
                    int childCount = firstRow.getChildCount();
                    for (int order = 0; order < arrows.length; order++) {
                        int queuedId = buildingIds[order];
                        int lastIndex = childCount - 1;
                        for (int i = 0; i < childCount; i++) {
                            // When LocaleUtil.rtl, the queue row is scanned from last child to
                            // first.
                            View childViewAt = firstRow.getChildAt(LocaleUtil.rtl ? lastIndex - i : i);
                            if (childViewAt != null && queuedId == (Integer) childViewAt.getTag()) {
                                View finishNowButton = childViewAt.findViewById(R.id.build_screen_queue_button_now);
                                ClickListeners clickListener = (ClickListeners) finishNowButton.getTag(R.id.LISTENER_KEY);
                                // Hooks onSkipRequested into the finish-now button's shared
                                // ClickListeners, found under LISTENER_KEY.
                                clickListener.addListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        onSkipRequested();
                                    }
                                });
                                arrows[order] = createArrow(finishNowButton, 2, 1, false);
                                break;
                            }
                        }
                    }
                }
            } else if (!this.scrollDone) { //item scroll
                arrows = findItemViews(buildingIds, buildScreen);
            }
        } else {
            dismissArrows();
        }
        return arrows;
    }

    @Override
    protected final String getArrowDrawable(int buildingId) {
        return null;
    }

    protected void onSkipRequested() {
        skipRequested = true;
        dismissArrows();
    }

    protected void applyTownHallStep(TD data, TownHallFragment townHallFragment) {
        // Town hall list arrows only appear while the build is neither finished nor skipped.
        if (!this.skipRequested) {
            if (!data.buildFinished) {
                TutorialHint[] arrows = createListArrowsForStep(townHallFragment, data);
                showArrows(arrows, data, townHallFragment);
            }
        }
    }

    @Override
    protected String getBalloonKey() {
        return null;
    }

    /**
     * Category 0 when buildingPurpose is null or "economic", 1 for any other purpose.
     */
    private static TutorialHint[] createListArrowsForStep(BaseListView<?, ?> baseListView, BuildTutorialStep data) {
        String buildingPurpose = data.buildingPurpose;
        int category = 0;
        if (buildingPurpose == null) {
            int stepIndex = data.stepIndex;
        } else if (!"economic".equals(buildingPurpose)) {
            category = 1;
        }
        return createListArrows(baseListView, category);
    }
}
