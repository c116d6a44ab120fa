/*
 * Runs a build tutorial across several screens. showStepForView sends every view to
 * applyBuildStep, which places arrows by view type: the palace list, the emperor in the family
 * tree, and the emperor's profile and governor tabs. On the level-up dialog with tab 2 selected,
 * arrows point at the first two radio buttons; a click, or a scroll that settles with a choice
 * made, moves the arrow to the choose button. listenedClicks is shared by all arrow rebuilds, so
 * each click-listener set gets one tutorial listener until it fires. Village screens get a single
 * highlighted id.
 */
package org.pelrirel.android.v6.tutorial2;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.build.BaseBuildScreenView;
import org.pelrirel.android.v6.mvc.view.build.TownHallFragment;
import org.pelrirel.android.v6.mvc.view.greatpeople.PalaceView;
import org.pelrirel.android.v6.mvc.view.familytree.FamilyTreeEmperorView;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.AbstractGeneralGovernorTabView;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.GovernorTabOneView;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.GovernorTabTwoView;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.LevelUpView;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.ProfileTabView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.tutorial.TutorialHint;
import org.pelrirel.android.v6.listeners.ClickListeners;
import org.kingdomsonline.android.cafebazaar.R;

public final class GarrisonTutorial extends BuildTutorialBase {

	/**
	 * Weakly keyed, so an entry disappears once its ClickListeners is otherwise unreachable. While
	 * an entry is present, createClickableArrow attaches no second listener to that same set.
	 */
	private final Set<ClickListeners> listenedClicks = Collections.newSetFromMap(new WeakHashMap<ClickListeners, Boolean>());

	@Override
    protected void applyTownHallStep(BuildTutorialStep step,
            TownHallFragment fragment) {
	    // Not needed
    }

	/**
	 * Overridden with an empty body; the private attachScrollListener below takes a LevelUpView
	 * and is a separate overload, not this method.
	 */
	@Override
    protected void attachScrollListener(VillageBuildingTutorialStep step,
            BaseBuildScreenView view) {
	    // Not needed
    }

	@Override
    protected void showStepForView(TutorialData step, BaseViewFragment view) {
		// Casts without checking, so a step that is not a BuildTutorialStep throws
		// ClassCastException here.
		BuildTutorialStep buildStep = (BuildTutorialStep) step;
		// super.showStepForView is not called here; applyBuildStep runs it unless the view is a LevelUpView.
		applyBuildStep(buildStep, view);
    }

	/**
	 * Both onStepShown overloads end in applyVillageBuildStep, so a village screen gets the same
	 * arrows whichever step type the caller holds.
	 */
	@Override
    protected void onStepShown(TutorialData step, VillageFragment fragment) {
		BuildTutorialStep buildStep = (BuildTutorialStep) step;
		applyVillageBuildStep(buildStep, fragment);
    }

	@Override
    protected void onStepShown(VillageBuildingTutorialStep step,
            VillageFragment fragment) {
		BuildTutorialStep buildStep = (BuildTutorialStep) step;
		applyVillageBuildStep(buildStep, fragment);
    }

	@Override
    protected boolean isEnabled() {
	    return true;
    }

    /**
     * Skips the base-class handling only for the level-up dialog, whose arrows come entirely from
     * applyLevelUpChoice.
     */
    private void applyStepUnlessDialog(TutorialData step, BaseViewFragment view) {
		BuildTutorialStep buildStep = (BuildTutorialStep) step;
		if (!(view instanceof LevelUpView)) {
			super.showStepForView(buildStep, view);
		}
    }

	@Override
    protected void applyVillageBuildStep(BuildTutorialStep step,
            VillageFragment fragment) {
		// A one-element array, so exactly one village id is highlighted.
		highlightArrows(fragment, new Integer[] {12}, step);
    }

    /**
     * Base handling and dismissal of the step named GarissonArmy come first. Each following
     * instanceof block is an independent if, so a view matching several types gets every matching
     * block's arrows.
     */
    private void applyBuildStep(BuildTutorialStep step, BaseViewFragment view) {
		applyStepUnlessDialog(step, view);
		dismissStepByName("GarissonArmy");
		if (view instanceof PalaceView) {
			PalaceView palaceView = (PalaceView) view;
			showArrows(createListArrows(palaceView, 0), step, palaceView);
		}

		if (view instanceof FamilyTreeEmperorView) {
			final FamilyTreeEmperorView familyTreeView = (FamilyTreeEmperorView) view;
			final View emperorView = familyTreeView.getView().findViewById(R.id.emperor);
			final View partnerView = familyTreeView.getView().findViewById(R.id.spouse);

			// Spouse and the views found by ids 0 and 2 are disabled while the arrow points at the
			// emperor; each may be absent, hence the separate null checks.
			if (partnerView != null) {
				partnerView.setEnabled(false);
			}
			View leftHeirView = familyTreeView.getView().findViewById(0);

			if (leftHeirView != null) {
				leftHeirView.setEnabled(false);
			}
			View rightHeirView = familyTreeView.getView().findViewById(2);
			if (rightHeirView != null) {
				rightHeirView.setEnabled(false);
			}

			showArrow(createArrowByEdge(emperorView, 0), 1, familyTreeView,
					step);

			CustomScrollView scrollView = (CustomScrollView) familyTreeView.getView()
					.findViewById(R.id.view_container);
			// Every scroll dismisses the arrows and rebuilds the emperor arrow from emperorView,
			// so the arrow follows the scrolled content.
			scrollView.setListener(new CustomScrollView.OnScrollListener() {

				@Override
				public void onScrolled(View scrollView) {
					dismissArrows();

					TutorialHint arrow = createArrowByEdge(emperorView, 0);
					showArrow(arrow, 1, familyTreeView, step);
				}
			});
		}

		if (view instanceof GovernorTabOneView) {
			GovernorTabOneView tabView = (GovernorTabOneView) view;
			// Only when the tab shows the emperor, and only while the talent image's tag equals
			// "level_up", does the talent arrow appear.
			if (tabView.isEmperor) {
				ImageView talentImage = (ImageView) tabView.getView()
						.findViewById(R.id.profile_talent_img_v);
				if (talentImage != null && talentImage.getTag().equals("level_up")) {
					showArrow(createArrowOffset(talentImage, 2, 1), 4, tabView, step);
				}
			}
		}

		if (view instanceof ProfileTabView) {
			ProfileTabView tabView = (ProfileTabView) view;
			if (tabView.isEmperor) {
				View content = tabView.personView.getContentView();
				if (content != null) {
					// The int 2 is autoboxed to Integer and findViewWithTag compares tags with
					// equals, so only a child tagged Integer 2 matches. GovernorTabTwoView below
					// uses the same lookup.
					View child = content.findViewWithTag(2);
					if (child != null) {
						showArrow(createSideArrow(child, 2), 2, tabView, step);
					}
				}
			}
		}

		if (view instanceof GovernorTabTwoView) {
			AbstractGeneralGovernorTabView tabView = (GovernorTabTwoView) view;
			if (tabView.isEmperor) {
				View child = tabView.personView.getContentView().findViewWithTag(2);
				if (child != null) {
					showArrow(createSideArrow(child, 2), 3, tabView, step);
				}
			}
		}

		// No base handling reaches this view, because applyStepUnlessDialog skips it.
		if (view instanceof LevelUpView) {
			LevelUpView levelUpView = (LevelUpView)view;
			applyLevelUpChoice(step, levelUpView);
		}
    }

	private void applyLevelUpChoice(final BuildTutorialStep step,
            final LevelUpView levelUpView) {

	    // The scroll listener calls this again when the list settles with no radio chosen, so this
	    // guard also decides whether arrows come back then.
	    if (!levelUpView.isEmperor || levelUpView.selectedTab != 2) return;

	    TutorialHint[] arrows = getLevelUpArrows(step, levelUpView);
	    showArrows(arrows, step, levelUpView);

	    // ListView holds a single OnScrollListener, so each call replaces the previous one instead
	    // of stacking.
	    attachScrollListener(step, levelUpView);
    }

	private void attachScrollListener(final BuildTutorialStep step, final LevelUpView levelUpView) {
	    ListView listView = (ListView) levelUpView.getView().findViewById(R.id.listView);
	    if (listView != null) {
	    	listView.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Arrows are dismissed on every state change, including the start of a scroll,
					// and are rebuilt only once the list is idle and row positions are final.
					dismissArrows();
					if (scrollState != SCROLL_STATE_IDLE) return;

					// No choice made yet: point at the radio buttons again
					if (levelUpView.selectedRadioButton == null) {
						applyLevelUpChoice(step, levelUpView);
						return;
					}

					// A radio is already chosen, so the arrow goes to the choose button instead of
					// the radios.
					View chooseButton = levelUpView.getView().findViewById(R.id.level_up_choose_button);
					TutorialHint arrow = createSideArrow(chooseButton, 0);
					showArrow(arrow, 5, levelUpView, step);
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					// Per-frame scroll callbacks are ignored; only state changes redraw.
					return;
				}
	    	});
	    }
    }

	private TutorialHint[] getLevelUpArrows(final BuildTutorialStep step, final LevelUpView levelUpView) {
	    View rootView = levelUpView.getView();
	    ListView radioList = (ListView) rootView.findViewById(R.id.listView);
	    // getChildAt indexes on-screen children, so 0 and 1 are the two topmost visible rows, not
	    // necessarily adapter positions 0 and 1.
	    View firstRadio = getListChild(radioList, 0);
	    View secondRadio = getListChild(radioList, 1);
	    final View chooseButton = rootView.findViewById(R.id.level_up_choose_button);
	    return new TutorialHint[] {
	    		createClickableArrow(firstRadio, step, levelUpView, chooseButton),
	    		createClickableArrow(secondRadio, step, levelUpView, chooseButton)
	    };
    }

	/**
	 * Returns null if the list is null or has no visible child at index, e.g. index 1 with one row
	 * on screen.
	 */
	private static View getListChild(ListView list, int index) {
		if (list != null) {
			View listChild = list.getChildAt(index);
			if (listChild != null) {
				return listChild.findViewById(R.id.level_up_radio_button);
			}
		}
		return null;
	}

	private TutorialHint createClickableArrow(
			final View targetView,
			final BuildTutorialStep step,
			final LevelUpView levelUpView,
            final View chooseButton) {
		// A null target skips the listener, but it is still passed to createArrowOffset on return.
		if (targetView != null) {
			final ClickListeners clickListeners = (ClickListeners)targetView.getTag(R.id.LISTENER_KEY);
			// Set.add returns false when this ClickListeners is already present, so repeated arrow
			// rebuilds before a click add no duplicate. onClick removes the entry so a later
			// rebuild can attach a fresh listener.
			if (listenedClicks.add(clickListeners)) clickListeners.addListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// ClickListeners drops its added listeners once they ran.
					listenedClicks.remove(clickListeners);
					dismissArrows();
					TutorialHint arrow = createSideArrow(chooseButton, 0);
					showArrow(arrow, 5, levelUpView, step);
				}
			});
		}
		return createArrowOffset(targetView, 1, 0);
    }
}
