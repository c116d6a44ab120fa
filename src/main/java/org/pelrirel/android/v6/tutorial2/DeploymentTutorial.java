/*
 * Drives the deployment tutorial on two screens. On a DeploymentView, showStepForView stores the
 * view and step and hooks the scroll container, unit list, skip button, keyboard workaround and
 * deployment listener to this object, then points an arrow at the first unit row. On a
 * CommandCenterHomeView it shows list arrows and installs DeploymentScrollListener. The scroll,
 * move and toggle callbacks then move the arrow using the shared fields, which the helper
 * listeners also read and write; after showRewardDialog sets finished, those callbacks return at
 * once.
 */
package org.pelrirel.android.v6.tutorial2;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.ExpandableHeightListView;
import org.pelrirel.android.v6.custom.widget.SoftInputAdjuster;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.build.BaseBuildScreenView;
import org.pelrirel.android.v6.mvc.view.build.TownHallFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterHomeView;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.DeploymentView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.tutorial.TutorialHint;
import org.kingdomsonline.android.cafebazaar.R;

public final class DeploymentTutorial extends BuildTutorialBase implements AbsListView.OnScrollListener, CustomScrollView.OnScrollListener, DeploymentView.DeploymentListener {
	/**
	 * True after the slider was moved out, so a layout check re-shows the move-button arrow
	 * instead of the slider arrow.
	 */
	boolean slidingDown = false;
	/**
	 * The deployment screen set by showStepForView and by DeploymentLayoutListener; the move and
	 * toggle callbacks dereference it.
	 */
	DeploymentView commandCenter;
	BuildTutorialStep step;
	ImageButton skipButton;
	boolean finished;
	private SoftInputAdjuster.KeyboardCallback keyboardCallback;
	/**
	 * Arrow for the first unit row, rebuilt after scrolls and shown again by onActionToggled and
	 * DeploymentLayoutListener.
	 */
	TutorialHint arrowHint;
	/**
	 * True while the row arrow should be up; the scroll callbacks redraw it only then.
	 */
	boolean arrowVisible;

	/**
	 * Row positions shift with scrolling, so once the list is idle the arrow is rebuilt from the
	 * current first child rather than reused.
	 */
	@Override
	public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
		if (finished) {
			return;
		}
		if (scrollState == SCROLL_STATE_IDLE && arrowVisible) {
			dismissArrows();

			int position = absListView.getFirstVisiblePosition();
			if (position < 0) {
				return;
			}

			View itemView = absListView.getChildAt(0);
			if (itemView != null) {
				arrowHint = createArrowByEdge(itemView.findViewById(R.id.deployment_on_field_arrow), 0);
				showArrow(arrowHint, 1, commandCenter, step);
			}
		}
	}

	@Override
	public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	protected final void showStepForView(TutorialData data, BaseViewFragment view) {
		showStepForView((BuildTutorialStep) data, view);
	}

	@Override
	protected final void showMapStep(TutorialData data, GlobalMapView view) {
		BuildTutorialStep step1 = (BuildTutorialStep) data;
		super.showMapStep(step1, view);
		View mapView = view.getView();
		if (mapView == null) {
			return;
		}
		View footerEmpire = PelriRelV6App.isPendingAction()
				? mapView.findViewById(R.id.footer_global_map_image)
				: mapView.findViewById(R.id.footer_left_icon_empire);
		TutorialHint[] hints = new TutorialHint[1];
		hints[0] = createSideArrow((ImageView) footerEmpire, 0);
		showArrows(hints, step1, view);
	}

	@Override
	public final void showVillageStep(TutorialData step, VillageFragment view,
			boolean isPreviousCompleted) {
		showVillageStep((BuildTutorialStep) step, view, isPreviousCompleted);
	}

	@Override
	public final void showVillageStep(VillageBuildingTutorialStep step,
			VillageFragment village, boolean completed) {
		showVillageStep((BuildTutorialStep) step, village, completed);
	}

	/**
	 * Called by the outer CustomScrollView; the arrow is rebuilt only when the unit list's first
	 * visible position is 0, so a scrolled-away first row leaves no arrow.
	 */
	@Override
	public final void onScrolled(View v) {
		if (finished) {
			return;
		}
		if (arrowVisible) {
			dismissArrows();
			ListView unitList = (ListView) v.findViewById(R.id.deployment_units_lv);
			if (unitList.getFirstVisiblePosition() == 0) {
				View itemView = unitList.getChildAt(0);
				if (itemView != null) {
					arrowHint = createArrowByEdge(itemView.findViewById(R.id.deployment_on_field_arrow), 0);
					showArrow(arrowHint, 1, commandCenter, this.step);
				}
			}
		}
	}

	@Override
	protected final void showRewardDialog(TutorialData step, BaseViewFragment view) {
		BuildTutorialStep step1 = (BuildTutorialStep) step;
		// Set before the reward dialog so that any callback fired while it opens already sees the
		// tutorial as over.
		finished = true;
		hideQmarkButton(view);
		dismissArrows();
		super.showRewardDialog(step1, view);
	}

	/**
	 * Disables the move button and points the slider arrow (showArrow value 2). When a keyboard
	 * callback exists, it fires onKeyboardHidden so that a layout check runs on the next pass.
	 */
	@Override
	public final void onMoveInClicked(View container) {
		if (finished) {
			return;
		}

		dismissArrows();
		arrowVisible = false;
		slidingDown = false;
		View moveBtn = container.findViewById(R.id.deployment_move_btn);
		moveBtn.setEnabled(false);
		CustomSlider slider = (CustomSlider) container.findViewById(R.id.deployment_slider);
		TutorialHint arrow = createSliderArrow(container, slider);
		showArrow(arrow, 2, commandCenter, step);
		if (keyboardCallback != null) {
			keyboardCallback.onKeyboardHidden();
		}
	}

	/**
	 * The container can be null when DeploymentLayoutListener passes getView() of its view.
	 * Otherwise this enables the move button and points an arrow (value 3) at it.
	 */
	@Override
	public final void onMoveOutClicked(View container) {
		if (finished || container == null) {
			return;
		}

		dismissArrows();
		arrowVisible = false;
		slidingDown = true;
		View moveBtn = container.findViewById(R.id.deployment_move_btn);
		moveBtn.setEnabled(true);
		TutorialHint arrow = createSideArrow(moveBtn, 0);
		showArrow(arrow, 3, commandCenter, step);
	}

	@Override
	public final void onMoveDialogShown(View container) {
		if (finished) {
			return;
		}

		dismissArrows();
		arrowVisible = false;
		slidingDown = false;
		View moveBtn = container.findViewById(R.id.deployment_move_btn);
		moveBtn.setEnabled(false);
		// Repeats the reset and the disabling, then shows the slider arrow through
		// onMoveInClicked.
		onMoveInClicked(container);
	}

	@Override
	public final void onActionToggled(boolean checked) {
		if (finished) {
			return;
		}

		dismissArrows();
		slidingDown = false;
		// Unchecking only dismisses. Checking re-shows the stored row arrow, which must already
		// have been built by showStepForView or a scroll callback.
		this.arrowVisible = checked;
		if (checked) {
			// commandCenter must already be set, since its view is dereferenced here directly.
			View container = commandCenter.getView();
			View moveBtn = container.findViewById(R.id.deployment_move_btn);
			moveBtn.setEnabled(true);
			showArrow(arrowHint, 1, commandCenter, step);
		}
	}

	@Override
	public final void showVillageStep(BuildTutorialStep step, VillageFragment village, boolean isPreviousCompleted) {
		// Dismisses the step named "MobilizeArmyAndAttackNpc" before the shared village handling.
		dismissStepByName("MobilizeArmyAndAttackNpc");
		super.showVillageStep(step, village, isPreviousCompleted);
	}

	/**
	 * Empty override: this tutorial adds nothing on the town hall screen.
	 */
	@Override
	protected final void applyTownHallStep(BuildTutorialStep step, TownHallFragment fragment) {
	}

	@Override
	protected final void attachScrollListener(
			VillageBuildingTutorialStep step, BaseBuildScreenView view) {
	}

	@Override
	protected final boolean isEnabled() {
		return true;
	}

	/**
	 * The two instanceof checks are independent; a view matching neither gets only the base
	 * handling.
	 */
	@Override
	protected final void showStepForView(BuildTutorialStep step, BaseViewFragment view) {
		super.showStepForView(step, view);
		if (view instanceof DeploymentView) {
			DeploymentView deploymentView = (DeploymentView) view;
			commandCenter = deploymentView;
			this.step = step;
			slidingDown = false;
			View container = deploymentView.getView();
			((CustomScrollView) container.findViewById(R.id.view_container)).setListener(this);

			// The question-mark button becomes a visible skip button; a click hides it again and
			// shows the fortress balloon.
			skipButton = findQmarkButton(deploymentView);
			setButtonVisibility(skipButton, View.VISIBLE);
			skipButton.setOnClickListener(new DeploymentClickListener(this, step, deploymentView));

			ExpandableHeightListView unitList = (ExpandableHeightListView) container.findViewById(R.id.deployment_units_lv);
			unitList.setOnScrollListener(this);
			// Only the first child row gets an arrow; if the list has no rows yet, arrowHint keeps
			// its old value and arrowVisible stays unchanged.
			View itemView = unitList.getChildAt(0);
			if (itemView != null) {
				View arrowView = itemView.findViewById(R.id.deployment_on_field_arrow);
				arrowHint = createArrowByEdge(arrowView, 0);
				showArrow(arrowHint, 1, deploymentView, step);
				arrowVisible = true;
			}

			// The keyboard callback is created only when the view has this workaround;
			// onMoveInClicked fires it only when it exists.
			final SoftInputAdjuster workaround = deploymentView.androidBug5497Workaround;
			if (workaround != null) {
				WeakReference<DeploymentView> reference = new WeakReference<>(deploymentView);
				keyboardCallback = new DeploymentWorkaroundListener(this, reference, step);
				workaround.setCallback(keyboardCallback);
			}

			deploymentView.listener = this;
		}

		if (view instanceof CommandCenterHomeView) {
			CommandCenterHomeView commandView = (CommandCenterHomeView) view;
			TutorialHint[] hints = createListArrows(commandView, 0);
			showArrows(hints, step, commandView);

			View container = commandView.getView();
			// Read once here; DeploymentScrollListener compares later arrow positions against this
			// value.
			int containerBottom = container.findViewById(R.id.view_title_bar).getBottom();
			ListView list = (ListView) container.findViewById(R.id.listView);
			if (list != null) {
				list.setOnScrollListener(new DeploymentScrollListener(this, list, commandView, containerBottom, step, container));
			}
		}
	}
}
