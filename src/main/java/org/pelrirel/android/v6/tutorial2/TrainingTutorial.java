/*
 * Guides troop recruiting across barracks screens. On the barracks home it shows list arrows when
 * the view's tag is one of the step's villageArrows. On the recruit list it points at the recruit
 * button of the first row holding a step unit, and stores step, view and row in RecruitState so
 * the GestureTouchHandler can redraw that arrow on touch. On a unit's page it caps the slider at
 * the step's count and keeps hiring disabled until the slider equals it. The arrows are redrawn
 * after slider changes, scrolls and keyboard changes, and a hire click clears them.
 */
package org.pelrirel.android.v6.tutorial2;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.custom.observer.GlobalLayoutListenerRegistrar;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.widget.SoftInputAdjuster;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.TrainingTutorialStep;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksHomeView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksRecruitUnitView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksRecruitView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.tutorial.GestureTouchHandler;
import org.pelrirel.android.v6.tutorial.TutorialHint;
import org.pelrirel.android.v6.listeners.ClickListeners;
import org.pelrirel.android.v6.listeners.SliderListeners;
import org.kingdomsonline.android.cafebazaar.R;

public final class TrainingTutorial extends VillageBuildingTutorialStep2 {

	/**
	 * Created once with state as its callback and installed as the touch listener of each recruit
	 * scroll view, so it always redraws from whatever state holds last.
	 */
	private GestureTouchHandler presenter;
	/**
	 * Shared and overwritten on each recruit-list visit that finds the scroll view.
	 */
	private RecruitState state;
	/**
	 * Kept in a field and replaced on each unit page that has a SoftInputAdjuster.
	 */
	private SoftInputAdjuster.KeyboardCallback layoutListener;
	
	public TrainingTutorial() {
		PelriRelV6App app = PelriRelV6App.getInstance();
		// state is built before the handler because the handler takes it as its callback.
		state = new RecruitState();
		presenter = new GestureTouchHandler(app, state);
	}

	@Override
	protected void showStepForView(TutorialData step, BaseViewFragment view) {
		final TrainingTutorialStep trainingStep = (TrainingTutorialStep) step;
		super.showStepForView(trainingStep, view);

		if (view instanceof BarracksHomeView) {
			BarracksHomeView barracksHomeView = (BarracksHomeView) view;
			Integer tag = (Integer) barracksHomeView.getView().getTag();

			// The loop stops at the first id equal to the home view's Integer tag, so the list
			// arrows are shown at most once per call.
			for (Integer id : trainingStep.villageArrows) {
				if (tag.equals(id)) {
					final TutorialHint[] arrows = createListArrows(barracksHomeView, 0);
					showArrows(arrows, trainingStep, barracksHomeView);
					break;
				}
			}
		}

		if (view instanceof BarracksRecruitView) {
			final BarracksRecruitView recruitView = (BarracksRecruitView) view;
			View allUnitsContainer = recruitView.getView();

			// The arrow is drawn at once from the first matching row. The same search runs again
			// below, only when the scroll view exists, to fill the state the gesture callback
			// redraws from.
			View firstUnitRow = findUnitRow(trainingStep, recruitView);
			applyRecruitArrow(trainingStep, recruitView, firstUnitRow);
			
			ScrollView scrollView = (ScrollView) allUnitsContainer
					.findViewById(R.id.barracks_recruit_scrollview);
			if (scrollView != null) {
				state.step = trainingStep;
				state.view = recruitView;
				state.unitRow = findUnitRow(trainingStep, recruitView);
				scrollView.setOnTouchListener(presenter);
			}
		}

		if (view instanceof BarracksRecruitUnitView) {
			final BarracksRecruitUnitView unitView = (BarracksRecruitUnitView) view;
			View unitContainer = unitView.getView();
			// The unit page's tag is the unit id. count stays 0 when the step has no entry for it;
			// then no slider, arrow or button setup happens, though the hire click listener below
			// is still added.
			String id = (String) unitContainer.getTag();

			int count = 0;
			for (Map.Entry<String, Integer> entry : trainingStep.units.entrySet()) {
				String unitId = entry.getKey();
				if (id.equals(unitId)) {
					count = entry.getValue();
					break;
				}
			}

			if (count != 0) {
				final CustomSlider slider = (CustomSlider) unitContainer
						.findViewById(R.id.recruit_unit_slider);
				// The listeners below compare progress with this same count. With a count of 5, a
				// value of 5 enables hiring and shows the hire arrow, and 4 disables it and points
				// back at the slider.
				slider.setActualMaxValue(count);

				final int unitCount = count;

				SliderListeners listeners = (SliderListeners) slider
						.getTag(R.id.LISTENER_KEY);
				// Added to the slider's listener set kept under LISTENER_KEY; the hire click
				// clears that set again.
				listeners.addListener(new CustomSlider.OnSliderValueChangedListener() {

					@Override
					public void onValueChanged(int progress) {
						dismissArrows();
						View hireButton = unitView.hireButton;
						if (progress == unitCount) {
							hireButton.setEnabled(true);
							TutorialHint hireArrow = createSideArrow(hireButton, 0);
							showArrow(hireArrow, 0, unitView, trainingStep);
						} else {
							hireButton.setEnabled(false);
							applyUnitArrows(unitView.getView(), trainingStep, unitView);
						}
					}
				});
				// The scroll and keyboard callbacks reach the view and slider only through these,
				// and do nothing once either has been collected.
				final WeakReference<BarracksRecruitUnitView> unitRef = new WeakReference<BarracksRecruitUnitView>(unitView);
				final WeakReference<CustomSlider> sliderRef = new WeakReference<CustomSlider>(slider);
				CustomScrollView customScrollView = (CustomScrollView) unitContainer
						.findViewById(R.id.view_container);

				// Same enable-and-arrow logic as the slider listener, but it reads the slider's
				// current value, because a scroll changes where the slider and hire button sit on
				// screen.
				CustomScrollView.OnScrollListener scrollListener = new CustomScrollView.OnScrollListener() {

					@Override
					public void onScrolled(View scrollView) {
						BarracksRecruitUnitView currentUnitView = unitRef.get();
						if (sliderRef.get() == null || currentUnitView == null) {
							return;
						}
						final int progress = sliderRef.get().getValue();
						dismissArrows();
						View hireButton = currentUnitView.hireButton;
						if (progress == unitCount) {
							hireButton.setEnabled(true);
							TutorialHint hireArrow = createSideArrow(hireButton, 0);
							showArrow(hireArrow, 0, currentUnitView, trainingStep);
						} else {
							hireButton.setEnabled(false);
							applyUnitArrows(currentUnitView.getView(), trainingStep, currentUnitView);
						}
					}
				};
				customScrollView.setListener(scrollListener);

				SoftInputAdjuster androidBug5497Workaround = unitView.androidBug5497Workaround;

				// Only set up when the view has a SoftInputAdjuster; setCallback then receives the
				// new layoutListener.
				if (androidBug5497Workaround != null) {
					layoutListener = new SoftInputAdjuster.KeyboardCallback() {
						
						@Override
						public void onKeyboardShown() {
							openLayoutListener();
						}
						
						@Override
						public void onKeyboardHidden() {
							openLayoutListener();
						}
						
						// Refresh the arrows on the next layout pass after the keyboard changes
						private void openLayoutListener() {
							if (sliderRef.get() == null || unitRef.get() == null) {
								return;
							}

							// Each keyboard change gets a new registrar, whose listener redraws
							// after the next layout pass has applied the resized layout.
							final GlobalLayoutListenerRegistrar delayListener = new GlobalLayoutListenerRegistrar(
									unitRef.get().viewRoot.getViewTreeObserver()
							);

							delayListener.addListener(new ViewTreeObserver.OnGlobalLayoutListener() {
								@Override
								public void onGlobalLayout() {
									if (sliderRef.get() != null && unitRef.get() != null) {
										final int progress = sliderRef.get().getValue();
										BarracksRecruitUnitView currentUnitView = unitRef.get();
										dismissArrows();
										View hireButton = currentUnitView.hireButton;
										if (progress == unitCount) {
											hireButton.setEnabled(true);
											TutorialHint hireArrow = createSideArrow(hireButton, 0);
											showArrow(hireArrow, 0, currentUnitView, trainingStep);
										} else {
											hireButton.setEnabled(false);
											applyUnitArrows(currentUnitView.getView(), trainingStep, currentUnitView);
										}

										// A ViewTreeObserver stops being alive after it is
										// replaced. In that case a registrar on the view root's
										// current observer removes the listener, so it runs once.
										GlobalLayoutListenerRegistrar helper = delayListener.observer.isAlive() ?
												delayListener : new GlobalLayoutListenerRegistrar(unitRef.get().viewRoot.getViewTreeObserver());
										helper.removeListener(this);
										return;
									}

									// With the view or slider gone, the listener still removes
									// itself while its observer is alive.
									if (delayListener.observer.isAlive()) {
										delayListener.removeListener(this);
									}
								}
							});
						}
					};
					androidBug5497Workaround.setCallback(layoutListener);
				}

				// Starting state: slider arrow shown and hire disabled until the slider reaches
				// the count.
				applyUnitArrows(unitView.getView(), trainingStep, unitView);
				unitView.hireButton.setEnabled(false);
			}

			ClickListeners builtHiringClickListener = (ClickListeners)unitView.hireButton.getTag( R.id.LISTENER_KEY );
			// On click it clears every listener in the slider's set, the tutorial's included, then
			// dismisses the arrows.
			builtHiringClickListener.addListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Clear the slider listeners
					SliderListeners sliderListeners = (SliderListeners)((CustomSlider) unitView.getView().findViewById( R.id.recruit_unit_slider )).getTag( R.id.LISTENER_KEY );

					if (sliderListeners != null) {
						sliderListeners.clearListeners();
					}

					dismissArrows();
				}
			});

		}
	}

	@Override
	protected void onStepShown(TutorialData step, VillageFragment fragment) {
		showArrows((TrainingTutorialStep) step, fragment);
	}

	/**
	 * Builds one slider arrow from the view_container view and the slider.
	 */
	private void applyUnitArrows(View root, TrainingTutorialStep step, BarracksRecruitUnitView unitView) {
		View slider = root.findViewById(R.id.view_container);
		CustomSlider seekBar = (CustomSlider) root.findViewById(R.id.recruit_unit_slider);

		TutorialHint[] arrows = new TutorialHint[] {
				createSliderArrow(slider, seekBar)
		};
		showArrows(arrows, step, unitView);
	}

	/**
	 * Nothing is shown when unitRow is null. getArrowPosition returning 0 puts a side arrow on the
	 * recruit button; any other value puts an arrow on the scroll view instead, with up true only
	 * for -1.
	 */
	private void applyRecruitArrow(TrainingTutorialStep step,
			BarracksRecruitView view, View unitRow) {
		TutorialHint firstRecruiHint = null;
		if (unitRow != null) {
			View recruit = unitRow.findViewById(R.id.unit_btn_recruit);
			View scroll = view.getView().findViewById(R.id.barracks_recruit_scrollview);

			int scrollDirection = getArrowPosition(scroll, recruit);
			if (scrollDirection == 0) {
				firstRecruiHint = createSideArrow(recruit, 0);
			} else {
				boolean up = -1 == scrollDirection;
				firstRecruiHint = createArrowAt(scroll, up);
			}
			showArrows(new TutorialHint[] {firstRecruiHint}, step, view);
		}
	}

	/**
	 * Goes through step.units in the map's iteration order. For each unit id it scans every row of
	 * recruit_main and each row's children for a child tagged with that id, so the earliest unit
	 * found wins. E.g. units {a, b} with b in row 0 and a in row 3 returns row 3. Returns null if
	 * no id matches.
	 */
	private static View findUnitRow(TrainingTutorialStep step,
			BarracksRecruitView view) {
		Map<String, Integer> units = step.units;
	    ViewGroup insafis = (ViewGroup) view.getView().findViewById(R.id.recruit_main);

	    View result = null;
	    int children = insafis.getChildCount();
		for (Map.Entry<String, Integer> entry : units.entrySet()) {
			String type = entry.getKey();

			for (int i = 0; i < children; i++) {
				View child = insafis.getChildAt(i);
				if (child == null) {
					continue;
				}

				ViewGroup unitRow = (ViewGroup) child;
				int innerCount = unitRow.getChildCount();
				for (int j = 0; j < innerCount; j++) {
					String unitId = (String) unitRow.getChildAt(j).getTag();
					if (type.equals(unitId)) {
						result = unitRow;
						break;
					}
				}

				if (result != null) {
					break;
				}
			}

			if (result != null) {
				break;
			}
		}
	    return result;
    }

	/**
	 * The gesture handler calls back into this object. It redraws the recruit arrow from fields
	 * that showStepForView sets only when the recruit scroll view exists.
	 */
	final class RecruitState implements GestureTouchHandler.GestureCallback {

	    TrainingTutorialStep step;
	    BarracksRecruitView view;
	    View unitRow;
	    
	    @Override
	    public void onGestureAction() {
	    	// applyRecruitArrow shows nothing while unitRow is null, so gestures before a recruit
	    	// list is set up draw no arrow.
	    	applyRecruitArrow(step, view, unitRow);
	    }
	}
}
