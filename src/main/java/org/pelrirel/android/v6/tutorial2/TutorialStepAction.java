/*
 * Base class for one tutorial step: it decides what a screen shows for the step, and it builds and
 * tracks the arrow, balloon, advice, step and reward dialogs. showTutorialStep is the entry point.
 * It routes to an advice dialog, to the reward dialog or to a per-screen step. On the village, the
 * step dialog's first dismissal hands off to the subclass's onStepShown, which places arrows
 * through the static helpers that turn views or map tiles into TutorialHint positions. Shown arrow
 * dialogs are kept in arrowDialogs, so dismissArrows and balloons can hide and restore them. Map
 * arrows are instead drawn straight onto a canvas, offset by a pulse that advancePulse steps.
 */
package org.pelrirel.android.v6.tutorial2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.tracking.AppLovinTracker;
import org.pelrirel.android.v6.tracking.AppsFlyerLogger;
import org.pelrirel.android.v6.config.DefaultConfig;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.custom.view.global.map.FlagImageResolver;
import org.pelrirel.android.v6.custom.view.global.map.IsometricGlobalMapView;
import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;
import org.pelrirel.android.v6.custom.view.isometricMap.MapTile;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.dialog.base.BaseTutorialDialog;
import org.pelrirel.android.v6.dialog.base.TutorialAdviceDialog;
import org.pelrirel.android.v6.dialog.base.TutorialArrowDialog;
import org.pelrirel.android.v6.dialog.base.TutorialBalloonDialog;
import org.pelrirel.android.v6.dialog.base.TutorialRewardDialog;
import org.pelrirel.android.v6.dialog.base.TutorialStepDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.view.BaseListView;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackGeneralsView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.village.IOVillageView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.tutorial.TutorialHint;
import org.pelrirel.android.v6.listeners.ScrollListeners;
import org.pelrirel.android.v6.listeners.SliderListeners;
import org.pelrirel.android.v6.util.DeviceUtil;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.IsoMath;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.TutorialArrows;
import org.pelrirel.android.v6.util.TutorialArrows.ArrowImage;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * TD fixes which TutorialData subtype a subclass receives in every callback.
 */
public abstract class TutorialStepAction<TD extends TutorialData> {

	/**
	 * Text and on-canvas rectangle of an arrow that carries a message; drawGlobalMapArrow fills
	 * the list, and resetStepView and each new map draw clear it.
	 */
	public static final class BalloonHint {
		String text;
		RectF bounds;
	}

	/**
	 * Shared by every step instance and never cleared: it holds arrows rendered from non-PNG
	 * drawables, keyed by resource id, so each is rasterized only once.
	 */
	private static SparseArray<Bitmap> bitmapCache = new SparseArray<Bitmap>(4);

	/**
	 * The currently displayed arrows for this step.
	 */
	protected List<TutorialArrowDialog> arrowDialogs;

	protected List<BalloonHint> balloonHints;

	/**
	 * Pulse state for map arrows: pulseFrame runs 0 to 8 and pulseDirection is +1 or -1;
	 * advancePulse steps them and drawGlobalMapArrow turns them into a pixel offset.
	 */
	protected int pulseFrame;
	protected int pulseDirection;

	/**
	 * A flag which is true when the step description has been shown
	 */
	protected boolean stepShown;

	public TutorialStepAction() {
		// pulseDirection starts at +1, so the first pulse offsets are negative and move map arrows
		// toward the top or left.
		arrowDialogs = new LinkedList<TutorialArrowDialog>();
		balloonHints = new LinkedList<BalloonHint>();
		pulseDirection = 1;
	}

	/**
	 * Shows the dialogs relative to this step on the current screen.
	 */
	@SuppressWarnings("unchecked")
	public final void showTutorialStep(TD data, BaseViewFragment<? extends Serializable, ? extends Controller> fragment) {
		// Tab container fragments never show any step UI.
		if (fragment instanceof BaseTabFragment) {
			return;
		}
		// An advice id takes priority over the step itself, and existing arrows stay up while it
		// shows; the attack generals screen suppresses advice entirely.
		if (data.advice != null) {
			if (fragment instanceof AttackGeneralsView) {
				return;
			}
			showAdviceDialog(data.advice, fragment);
		} else {
			// Old arrows are removed before either the reward or the step dialog appears, so
			// arrows of a finished step never remain on screen.
			dismissArrows();
			// State 2 selects the reward dialog; any other state shows the step for this screen.
			if (2 == data.state) {
				showRewardDialog(data, fragment);
			} else {
				showStepForView(data, fragment);
			}
		}
	}

	/**
	 * Shows the dialogs relative to this dialog step.
	 */
	public final void showDialogStep(TD data, ButtonDialog buttonDialog) {
		// Final pass-through, so every dialog step goes through one entry while subclasses
		// customize onDialogStep.
		onDialogStep(data, buttonDialog);
	}

	/**
	 * Shows the dialog step for a given dialog. Subclasses should implement this method
	 * in order to set specific behavior and initialize dialog specific objects (i.e.
	 * buttons, container, etc.).
	 * 
	 * @param data
	 *            The passed {@link TutorialData} from the controller.
	 * @param dialog
	 *            The {@link ButtonDialog} for which this tutorial step is relevant.
	 */
	protected void onDialogStep(TD data, ButtonDialog dialog) {
		// do nothing
	}

	/**
	 * Subclasses override this to choose which entry of data.balloons showHelpBalloon displays.
	 */
	protected String getBalloonKey() {
		return "";
	}

	protected void showRewardDialog(TD data, BaseViewFragment<? extends Serializable, ? extends Controller> fragment) {
		android.support.v4.app.FragmentManager fragmentManager = fragment.mCallbackSafeFragmentManager;
		// The tag lookup keeps repeated calls from stacking reward dialogs.
		if (fragmentManager.findFragmentByTag(
				"tutorial_reward") == null) {
			// Wrap in closure
			final int stepIndex = data.stepIndex;
			TutorialRewardDialog.newInstance(
					fragment.getString(R.string.tutorial_reward), data.rewardData,
					new TutorialRewardDialog.RewardListener() {
						@Override
						public void onRewardsClaimed() {
							// On claim the step is logged first; for one store an event named Tut
							// plus the index is then sent (step 3 gives Tut3), and the fragment is
							// told last.
							AppsFlyerLogger.logTutorialStep(stepIndex);
							if (ReleaseConfigurations.currentStore.equals(
									ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
								HashMap<String, String> params = new HashMap<String, String>();
								params.put("tutorialStep", String.valueOf(stepIndex));
								new DefaultConfig();
								AppLovinTracker.trackEvent(
										"Tut" + stepIndex,
										params);
							}
							if (stepIndex == 5) {
								String eventName = "Tut" + stepIndex;
								fragment.getContext();
							}
							fragment.onRewardsClaimed();
						}
					}).show(fragmentManager,
					"tutorial_reward");
			// Added at once, so a second call in the same layout pass finds it by its tag.
			fragmentManager.executePendingTransactions();
		}
	}

	/**
	 * Only village and global map screens have per-view steps; other fragments get nothing here
	 * beyond the arrow dismissal already done by the caller.
	 */
	protected void showStepForView(TD data, BaseViewFragment<? extends Serializable, ? extends Controller> fragment) {
		if (fragment instanceof VillageFragment) {
			showVillageStep(data, (VillageFragment) fragment, false);
		} else if (fragment instanceof GlobalMapView) {
			showMapStep(data, (GlobalMapView) fragment);
		}
	}

	/**
	 * The base version only clears the map's listeners and hints and restarts the pulse at frame
	 * 0.
	 */
	protected void showMapStep(TD data, GlobalMapView globalMap) {
		resetStepView(globalMap, R.id.map_main_view);
		pulseFrame = 0;
	}

	/**
	 * forceShow reopens the description dialog even after it was dismissed once; otherwise the
	 * dialog appears only while stepShown is false.
	 */
	public void showVillageStep(TD data, final VillageFragment village,
			boolean forceShow) {
		resetStepView(village, 0);
		// Every step except the resource bar one hides the question-mark button, and removes that
		// earlier step's arrows, if the button is still visible.
		if (!"GetFamiliarWithResourceBar".equals(data.stepName)) {
			ImageButton qmarkButton = findQmarkButton(village);
			if (qmarkButton.getVisibility() == View.VISIBLE) {
				dismissStepByName("GetFamiliarWithResourceBar");
				setButtonVisibility(qmarkButton, View.GONE);
			}
		}
		// Runs the listeners stored on the village scroll view's tag once the step view has been
		// reset.
		notifyScrollListener(village);
		pulseFrame = 0;

		if (!stepShown || forceShow) {
			android.support.v4.app.FragmentManager fragmentManager = village.mCallbackSafeFragmentManager;
			// The tag check keeps a second step dialog from opening while one is already attached.
			if (fragmentManager
					.findFragmentByTag("tutorial_step") == null) {
				String title = village.getString(R.string.tutorial_title);
				
				final int stepIndex = data.stepIndex;
				// Step indexes 1 to 12 each pick a picture; any other index leaves -1, which is
				// passed to the dialog unchanged.
				int imageRes = -1;
				switch(stepIndex) {
				case 1:
					imageRes = R.drawable.img_tutorial_resource_bar;
					break;
				case 2:
					imageRes = R.drawable.img_tutorial_mines;
					break;
				case 3:
					imageRes = R.drawable.img_tutorial_build_palace;
					break;
				case 4:
					imageRes = R.drawable.img_tutorial_research_university;
					break;
				case 5:
					imageRes = R.drawable.img_tutorial_research_military;
					break;
				case 6:
					imageRes = R.drawable.img_tutorial_archery;
					break;
				case 7:
					imageRes = R.drawable.img_tutorial_barracks;
					break;
				case 8:
					imageRes = R.drawable.img_tutorial_attack_global;
					break;
				case 9:
					imageRes = R.drawable.img_tutorial_fortress;
					break;
				case 10:
					imageRes = R.drawable.img_tutorial_general_skills;
					break;
				case 11:
					imageRes = R.drawable.img_tutorial_spy_mission;
					break;
				case 12:
					imageRes = R.drawable.img_tutorial_global_map;
					break;
				}

				TutorialStepDialog.newInstance(stepIndex, title, imageRes,
						data.description, data.summary,
						new TutorialStepDialog.StepListener() {
							@Override
							public void onStepDismissed() {
								// stepShown flips only on the first dismissal, so onStepShown runs
								// once per instance even if the dialog is force-shown again later.
								if (!stepShown) {
									stepShown = true;
									onStepShown(data, village);
								}
							}
						}).show(fragmentManager,
								"tutorial_step");
				// Added at once, so a second call in the same layout pass finds it by its tag.
				fragmentManager.executePendingTransactions();
			}
		}

	}

	/**
	 * Called the first time the step description dialog is dismissed. Subclasses
	 * show the arrows of the step on the given view here.
	 */
	protected abstract void onStepShown(TD data, VillageFragment v);

	// // HELPER: UI METHODS // //

	// HELPER: Dismiss by step

	static void dismissStepByName(String stepName) {
		// Looks the named step up through TutorialSteps; when none is returned, nothing happens.
		TutorialStepAction<?> action = TutorialSteps.getStep(stepName);
		if (action != null) {
			action.dismissArrows();
		}
	}

	// HELPER: Question mark button

	static ImageButton findQmarkButton(BaseViewFragment<? extends Serializable, ? extends Controller> fragment) {
		// Assumes the fragment already has a view; returns null when the layout has no
		// question-mark button.
		return (ImageButton) fragment.getView()
				.findViewById(R.id.tutorial_qmark_button);
	}

	static void hideQmarkButton(BaseViewFragment<? extends Serializable, ? extends Controller> fragment) {
		ImageButton imageButton = findQmarkButton(fragment);
		if (imageButton != null) {
			setButtonVisibility(imageButton, View.GONE);
		}
	}

	// HELPER: RESET STEP VIEW

	public final void resetStepView(
			BaseViewFragment<? extends Serializable, ? extends Controller> fragment, int viewId) {
		// No-op until the fragment has a view.
		if (fragment == null || fragment.getView() == null) {
			return;
		}
		// On the map, viewId names the IsometricMapView whose draw-completed and tap listeners are
		// removed before a redraw is requested.
		if (fragment instanceof GlobalMapView) {
			IsometricMapView mapView = (IsometricMapView) fragment.getView()
					.findViewById(viewId);
			mapView.setOnDrawCompletedListener(null);
			mapView.invalidate();
			mapView.setOnTapDetectedListener(null);
		} else {
			// The village ignores viewId and resets the 3D view, found among the child fragments,
			// by passing 0 to showTutorialArrow.
			IOVillageView villageView = (IOVillageView) fragment.getChildFragmentManager().findFragmentById(
					R.id.village_main_view_3d);
			villageView.showTutorialArrow(0);
		}
		// Balloon hints are cleared on both screens.
		balloonHints.clear();
	}

	// HELPER: DIALOG METHODS

	protected static void showAdviceDialog(String dialogId,
			BaseViewFragment<? extends Serializable, ? extends Controller> fragment) {
		// The tag guard means repeated calls, whatever the advice id, open at most one advice
		// dialog at a time.
		android.support.v4.app.FragmentManager fragmentManager = fragment.getFragmentManager();
		if (fragmentManager.findFragmentByTag("tutorial_advice") == null) {
			TutorialAdviceDialog.newInstance(dialogId).show(fragmentManager,
					"tutorial_advice");
		}
	}

	// HELPER: ARROW

	public final void dismissArrows() {
		// Dismisses every tracked arrow and empties the list, so a later showArrows restarts tag
		// numbering at 0.
		for (TutorialArrowDialog dialog : arrowDialogs) {
			dialog.dismiss();
		}
		arrowDialogs.clear();
	}
	protected final void showArrows(TutorialHint[] arrowDescriptions, final TD data,
			final BaseViewFragment<? extends Serializable, ? extends Controller> fragment) {
		// Old arrows go first, so a null array only clears the screen; array index i becomes the
		// arrow's tag suffix.
		dismissArrows();
		if (arrowDescriptions == null) {
			return;
		}
		for (int i = 0; i < arrowDescriptions.length; ++i) {
			showArrow(arrowDescriptions[i], i, fragment, data);
		}
	}
	protected final void showArrow(final TutorialHint hint, int index,
			final BaseViewFragment<? extends Serializable, ? extends Controller> fragment,
			final TD data) {
		// A null hint is skipped, but the caller's loop still consumes its index, so tag suffixes
		// can have gaps.
		if (hint == null) {
			return;
		}
		TutorialArrowDialog dialog = TutorialArrowDialog.newInstance(hint.posX, hint.posY,
				hint.style, hint.message, hint.visible, new TutorialArrowDialog.BalloonClickListener() {
					@Override
					public void onBalloonClick(String key) {
						showBalloonByKey(fragment, data, key);
					}
				}, hint.targetInfo);
		android.support.v4.app.FragmentManager fragmentManager = fragment.getFragmentManager();
		// Nothing is shown while the fragment has no manager; only arrows whose show succeeded are
		// tracked, and a fragment-state error is logged rather than thrown.
		if (fragmentManager != null) {
			try {
				dialog.show(fragmentManager,
						"tutorial_arrow_dialog"
								+ String.valueOf(index));
				arrowDialogs.add(dialog);
			} catch (IllegalStateException e) {
				Log.e("TutorialStepAction", "Error showing");
				e.printStackTrace();
			}
		}
	}

	protected final void showBalloon(final String text,
			final BaseViewFragment<? extends Serializable, ? extends Controller> fragment) {
		final TutorialBalloonDialog balloon = TutorialBalloonDialog
				.newInstance(text);
		// While the balloon shows, arrows are dismissed but stay in arrowDialogs. onHide re-shows
		// those whose isAdded() is false, reusing tag index i.
		balloon.listener = new BaseTutorialDialog.Listener() {

			@Override
			public void onShow2() {
				for (TutorialArrowDialog dialog : arrowDialogs) {
					dialog.dismiss();
				}
			}

			@Override
			public void onHide() {
				for (int i = 0; i < arrowDialogs.size(); i++) {
					TutorialArrowDialog dialog = arrowDialogs.get(i);
					if (!dialog.isAdded()) {
						dialog.show(
								fragment.getFragmentManager(),
								"tutorial_arrow_dialog"
										+ String.valueOf(i));
					}
				}
			}
		};
		// Unlike the other dialogs there is no tag lookup here, so each call adds another balloon.
		balloon.show(fragment.getFragmentManager(),
				"tutorial_balloon");
	}

	protected final void showBalloonByKey(final BaseViewFragment<? extends Serializable, ? extends Controller> fragment, final TD data, String key) {
		// A key missing from data.balloons shows nothing.
		String balloonText = data.balloons.get(key);
		if (balloonText != null) {
			showBalloon(balloonText, fragment);
		}
	}

	/**
	 * Position 0 builds a down arrow over the slider bar; 1 or -1 falls back to an up or down
	 * arrow at the bottom or top of the root view through createArrowAt.
	 */
	protected final TutorialHint createSliderArrow(View rootView,
			final CustomSlider slider) {
		TutorialHint arrowRes = null;
		int position = getArrowPosition(rootView, slider);
		if (position == 0) {
			arrowRes = new TutorialHint();
			TutorialHint hint = arrowRes;
			int sliderMax = slider.getMaxValue();
			// Ratio of the reachable maximum to the slider's full range; for example, an actual
			// max of 40 out of 100 gives 0.4.
			float virtualThumbProgressRatio = (float) slider
					.getActualMaxValue() / sliderMax;
			View seekBar = slider.findViewById(R.id.seekBar);
			PointF barPos = TutorialArrows.getArrowPosition(seekBar,
					2, 0, 1, true);

			hint.visible = true;
			// Moves the point down by half the bar height less half the circle image height, both
			// in integer pixels.
			barPos.offset(0, seekBar.getHeight() / 2
					- TutorialArrows.circleImage.height / 2);

			// Offset fix
			float posX = barPos.x;
			int seekBarLen = seekBar.getWidth() - seekBar.getPaddingLeft()
					- seekBar.getPaddingRight();
			// With a 500 px track and ratio 0.4, the arrow moves 300 px back from barPos.x in
			// left-to-right layouts, or 200 px in right-to-left ones.
			hint.posX = LocaleUtil.rtl ? (posX - seekBarLen
					* virtualThumbProgressRatio) : (posX - seekBarLen
					* (1.0f - virtualThumbProgressRatio));
			hint.posY = barPos.y;
			hint.style = R.drawable.img_tutorial_arrow_down;
			// Tapping the arrow sets the slider to its reachable maximum.
			hint.targetInfo = new TutorialArrowDialog.ArrowClickListener() {
				@Override
				public void onArrowClick() {
					slider.setValue(slider.getActualMaxValue());
				}
			};
			hint.style = R.drawable.img_tutorial_arrow_down;
			hint.targetInfo = new TutorialArrowDialog.ArrowClickListener() {
				@Override
				public void onArrowClick() {
					slider.setValue(slider.getActualMaxValue());
				}
			};
		} else {
			arrowRes = createArrowAt(rootView, position == -1);
		}
		return arrowRes;
	}

	/**
	 * Tests where a down arrow above targetView would start: 0 when inside the root height, 1 at
	 * or past the root's bottom, otherwise -1; for example, target y 300 with an 80 px arrow gives
	 * 220, inside a 1000 px root, so 0.
	 */
	protected static int getArrowPosition(View rootView, View targetView) {
		TutorialArrows.ArrowImage arrowImage = TutorialArrows
				.loadArrowImage(
						PelriRelV6App.getInstance().getResources(),
						R.drawable.img_tutorial_arrow_down);
		int offsetY = 0;
		int[] location = new int[2];
		targetView.getLocationInWindow(location);
		offsetY = location[1] - arrowImage.height;
		if (targetView instanceof CustomSlider) {
			// For sliders the test point moves down by half the circle image height, matching the
			// offset createSliderArrow applies.
			offsetY += TutorialArrows.circleImage.height / 2;
		}
		if (offsetY > 0 && offsetY < rootView.getHeight()) {
			return 0;
		} else if (offsetY >= rootView.getBottom()) {
			return 1;
		}
		return -1;
	}

	protected static TutorialHint[] createListArrows(BaseListView<? extends Serializable, ? extends Controller> listView, int position) {
		// position indexes the ListView's currently attached children, not adapter rows; an item
		// without the text view yields null.
		ListView actualListView = (ListView) listView.getView().findViewById(R.id.listView);
		View itemView = actualListView.getChildAt(position).findViewById(
				R.id.list_item_text);
		return itemView != null ? new TutorialHint[] {
				createArrow(itemView, 2, 1, false) }
				: null;
	}

	protected static TutorialHint[] createMenuArrows(VillageFragment fragment) {
		// Every menu child must carry an Integer tag; the first choice is the first visible child
		// tagged 1, which gets a side-1 arrow, left in left-to-right layouts.
		ViewGroup menu = (ViewGroup) fragment.getView().findViewById(R.id.menu_items);
		CustomHorizontalScrollView scrollView = (CustomHorizontalScrollView) menu.getParent();
		int  	menuSize = menu.getChildCount();
		View 	targetView = null;
		for (int i = 0; i < menuSize ; i++) {
			View child = menu.getChildAt(i);
			if (child != null && isViewVisibleInScroll(scrollView, child)
					&& 1 == ((Integer) child.getTag()).intValue()) {
				targetView = child;
				break;
			}
		}
		// One-slot array; the slot stays null when no menu child counts as visible.
		TutorialHint[] results = { null };
		if (targetView != null) {
			results[0] = createArrow(targetView, 1, 0, false);
		} else {
			PointF pos = null;
			int drawable = 0;
			scrollView 	= (CustomHorizontalScrollView) menu.getParent();
			menuSize = menu.getChildCount();
			// The fallback scan takes the first child counted as visible, with no tag check.
			for (int i = 0; i < menuSize; i++) {
				View child = menu.getChildAt(i);
				if (isViewVisibleInScroll(scrollView, child)) {
					targetView = child;
					break;
				}
			}
			// If that child's tag is 1 or less, a right arrow points at the last menu child;
			// otherwise a left arrow points at the visible child itself.
			if (targetView != null) {
				boolean offline = (Integer) targetView.getTag() <= 1;
				if (offline) {
					targetView = menu.getChildAt(menu.getChildCount() - 1);
					pos = TutorialArrows.getArrowPosition(targetView,
							2, 3, 1, true);
					drawable = R.drawable.img_tutorial_arrow_right;
				} else {
					pos = TutorialArrows.getArrowPosition(targetView,
							0, 1, 1, true);
					drawable = R.drawable.img_tutorial_arrow_left;
				}
			}
			TutorialHint result = null;
			if (pos != null) {
				result = new TutorialHint();
				result.posX = pos.x;
				result.posY = pos.y;
				result.style = drawable;
			}
			results[0] = result;
		}
		return results;
	}

	private static boolean isViewVisibleInScroll(
			CustomHorizontalScrollView scrollView, View targetView) {
		// Counts a child as visible when its right edge lies past the scroll offset; for scrollX
		// 200, a child at left 150 with width 60 passes, since 210 > 200.
		boolean visible = false;
		int scrollX = scrollView.getScrollX();
		if (targetView.getLeft() + targetView.getWidth() > scrollX) {
			visible = true;
		}
		return visible;
	}

	protected static TutorialHint[] createQuestsArrows(VillageFragment fragment) {
		// Returns a one-slot array whose slot is null when the layout has no quests view.
		View questsView = fragment.getView().findViewById(R.id.village_quests_layout);
		TutorialHint[] result = { null };
		if (questsView != null) {
			// Edge and side are chosen per layout direction before createArrow applies its own
			// right-to-left mirroring.
			int align = LocaleUtil.rtl ? 0 : 2;
			int side = LocaleUtil.rtl ? 3 : 1;
			result[0] = createArrow(questsView, align, side, false);
		}

		return result;
	}

	/**
	 * Draws an arrow on the map pointing at the tile at the given grid
	 * location, or at the edge of the visible area towards it when the tile
	 * is not visible.
	 */
	protected final void drawGlobalMapArrow(Canvas canvas,
			IsometricGlobalMapView globalMapView, Point targetLocation) {
		// Hints are rebuilt on every call, and hintRes is always set, either from a matching
		// visible tile or by the off-screen branch.
		TutorialHint hintRes = null;
		int arrowRes = R.drawable.img_tutorial_arrow_down;
		balloonHints.clear();
		List<FlagImageResolver> visibleTiles = globalMapView
				.getVisibleTiles();

		boolean target = false;
		// Check if interesting object is visible
		for (FlagImageResolver tile : visibleTiles) {
			int tileX = tile.gridX;
			int tileY = tile.gridY;
			// A visible match gets a down arrow centered on the tile, with its bottom at the
			// tile's top edge; a later match overwrites an earlier one.
			if (targetLocation.x == tileX && targetLocation.y == tileY) {
				target = true;
				Resources res = PelriRelV6App.getInstance().getResources();
				ArrowImage image = TutorialArrows.loadArrowImage(res, arrowRes);
				float arrowX = tile.scaleX + (tile.tileWidth - image.width) / 2;
				float arrowY = tile.scaleY - image.height;

				TutorialHint hint = new TutorialHint();
				hint.posX = arrowX;
				hint.posY = arrowY;
				hint.style = arrowRes;
				hint.message = null;
				hintRes = hint;
			}
		}

		// If not visible create an arrow away

		if (!target) {
			// Projects the target grid cell to screen coordinates, so it can be compared with the
			// visible rectangle.
			int mapWidth = globalMapView.getMapWidth();
			int mapHeight = globalMapView.getMapHeight();

			int tileWidth = IsometricMapView.tileWidth;
			int tileHeight = IsometricMapView.tileHeight;
			int widthInPoints = globalMapView.getWidthInPoints();

			// Sides are tested in the order left, right, top, bottom, so a target beyond both the
			// left and top edges gets a left arrow.
			PointF isoPoint = IsoMath.isoToScreen(targetLocation.x,
					targetLocation.y, mapWidth, mapHeight, tileWidth,
					tileHeight, widthInPoints);

			MapTile tile = globalMapView.getTileAt(targetLocation.x,
					targetLocation.y);
			// A missing tile leaves width and height at 0, so the right and top tests use the bare
			// projected point.
			int tw = 0;
			int th = 0;
			if (tile != null) {
				tw = tile.tileWidth;
				th = tile.tileHeight;
			}

			// Get visible area rectangle
			Rect vr = globalMapView.getVisibleRectangle();

			// Calculate arrow locaion according to visible rect.
			if (isoPoint.x <= vr.left) {
				// west arrow
				arrowRes = R.drawable.img_tutorial_arrow_left;
			} else if (isoPoint.x + tw >= vr.right) {
				// east arrow
				arrowRes = R.drawable.img_tutorial_arrow_right;
			}

			// Calculate y
			else if (isoPoint.y - th <= vr.top) {
				// north arrow
				arrowRes = R.drawable.img_tutorial_arrow_up;
			} else if (isoPoint.y >= vr.bottom) {
				// south arrow
				arrowRes = R.drawable.img_tutorial_arrow_down;
			} // Diagonal
			else {
				// Inside the rect, a point at or above the center points up, a point within one
				// tile height below it picks left or right by the center x, and lower points keep
				// the initial down arrow.
				int cx = vr.left + vr.width() / 2;
				int cy = vr.top + vr.height() / 2;

				if (isoPoint.y <= cy) {
					// north arrow
					arrowRes = R.drawable.img_tutorial_arrow_up;
				} else if (isoPoint.y - th <= cy) {
					if (isoPoint.x >= cx) {
						// east arrow
						arrowRes = R.drawable.img_tutorial_arrow_right;
					} else {
						// west arrow
						arrowRes = R.drawable.img_tutorial_arrow_left;
					}
				}

			}

			// Horizontal arrows sit on the left or right edge at mid height; an up arrow sits half
			// its height below the top, a down arrow twice its height above the bottom, for
			// example bottom 1000 and height 60 give y 880.
			Resources res = PelriRelV6App.getInstance().getResources();
			ArrowImage image = TutorialArrows.loadArrowImage(res, arrowRes);
			PointF arrowLoc = new PointF();
			if (TutorialArrows.isHorizontalArrow(arrowRes)) {
				// find horizontal pos
				arrowLoc.x = (R.drawable.img_tutorial_arrow_left == arrowRes || R.drawable.tutorial_arrow_left == arrowRes) ? vr.left
						: vr.right - image.width;
				// find vertical pos
				arrowLoc.y = vr.top + (vr.height() - image.height) / 2;
			} else {
				// find vertical pos
				arrowLoc.y = (R.drawable.img_tutorial_arrow_up == arrowRes || R.drawable.tutorial_arrow_up == arrowRes) ? vr.top
						+ image.height / 2
						: vr.bottom - image.height * 2;
				// find horizontal pos
				arrowLoc.x = vr.left + (vr.width() - image.width) / 2;
			}

			TutorialHint hint = new TutorialHint();
			hint.posX = arrowLoc.x;
			hint.posY = arrowLoc.y;
			hint.style = arrowRes;
			hint.message = null;
			hintRes = hint;
		}
		TutorialHint hint = hintRes;

		boolean horizontal = TutorialArrows.isHorizontalArrow(hint.style);

		// The offset is direction × frame × -0.5 px along the arrow's axis: frame 4 with direction
		// +1 gives -2, so as frames run 0 to 8 the arrow swings up to 4 px each way.
		float x_or_y = horizontal ? hint.posX : hint.posY;
		float pulseDistance = -0.5f;
		float pulseFactor = pulseDirection * pulseFrame * pulseDistance;
		x_or_y += pulseFactor;

		if (horizontal) {
			hint.posX = x_or_y;
		} else {
			hint.posY = x_or_y;
		}

		int arrowDrawable = hint.style;

		if (hint.message != null) {
			// Attach balloon.
			Resources res = PelriRelV6App.getInstance().getResources();
			ArrowImage image = TutorialArrows
					.loadArrowImage(res, arrowDrawable);
			RectF arrowBounds = new RectF();
			arrowBounds.left = hint.posX;
			arrowBounds.top = hint.posY;

			arrowBounds.right = arrowBounds.left + image.width;
			arrowBounds.bottom = arrowBounds.top + image.height;

			BalloonHint balloonHint = new BalloonHint();
			balloonHint.bounds = arrowBounds;
			balloonHint.text = hint.message;

			balloonHints.add(balloonHint);
		}

		Bitmap arrowBitmap = null;
		Resources res = PelriRelV6App.getInstance().getResources();
		// The raw resource header tells PNG from other formats before the stream is closed; PNGs
		// are decoded anew on every draw, while others are rendered once at their minimum size
		// into the shared cache.
		InputStream arrowStream = res.openRawResource(arrowDrawable);
		boolean isPng = ImageUtil.isPngStream(arrowStream);
		ImageUtil.resetStream(arrowStream);
		try {
			arrowStream.close();
		} catch (IOException e) {
			Log.e("TutorialStepAction", "Error closing arrow stream");
		}
		if (isPng) {
			arrowBitmap = BitmapFactory.decodeResource(res, arrowDrawable);
		} else {
			arrowBitmap = bitmapCache.get(arrowDrawable);
			if (arrowBitmap == null) {
				Drawable drawable = res.getDrawable(arrowDrawable);
				arrowBitmap = Bitmap.createBitmap(
						drawable.getMinimumWidth(),
						drawable.getMinimumHeight(),
						Bitmap.Config.ARGB_8888);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				Canvas c = new Canvas(arrowBitmap);
				drawable.draw(c);
				bitmapCache.put(arrowDrawable, arrowBitmap);
			}
		}
		// Draws at the pulsed position, with no paint.
		canvas.drawBitmap(arrowBitmap, hint.posX, hint.posY, null);
	}

	protected final void showHelpBalloon(TD data,
			BaseViewFragment<? extends Serializable, ? extends Controller> fragment) {
		String balloonKey = getBalloonKey();
		String balloonText = data.balloons.get(balloonKey);
		showBalloon(balloonText, fragment);
		// Hides the question-mark button after opening the help balloon; data.balloons is expected
		// to hold the entry for getBalloonKey.
		setButtonVisibility(findQmarkButton(fragment), View.GONE);
	}

	protected static void invokeSliderListener(View rootView, int sliderId) {
		// sliderId must name a CustomSlider in rootView; the listeners stored under LISTENER_KEY
		// run once, and if none are stored nothing happens.
		SliderListeners sliderListeners = (SliderListeners) ((CustomSlider) rootView
				.findViewById(sliderId)).getTag(R.id.LISTENER_KEY);
		if (sliderListeners != null) {
			sliderListeners.notifyListeners();
		}
	}

	protected final void advancePulse() {
		// Frames count 1 to 8; on reaching 9 the frame resets to 0 and the direction reverses,
		// giving an 18-call back-and-forth cycle.
		++pulseFrame;
		if (pulseFrame % 9 == 0) {
			pulseDirection = -pulseDirection;
			pulseFrame = 0;
		}
	}

	// TUTORIAL SETTINGS

	static ScrollListeners getScrollListener(VillageFragment village) {
		// Returns null when the layout lacks the scroll view or nothing is stored under
		// LISTENER_KEY.
		CustomHorizontalScrollView mainScroll = (CustomHorizontalScrollView) village.getView()
				.findViewById(R.id.scroll_view);
		ScrollListeners result = null;
		if (mainScroll != null) {
			result = (ScrollListeners) mainScroll
					.getTag(R.id.LISTENER_KEY);
		}
		return result;
	}

	protected static void notifyScrollListener(VillageFragment village) {
		ScrollListeners scrollListener = getScrollListener(village);
		if (scrollListener != null) {
			scrollListener.notifyListeners();
		}
	}

	protected static TutorialHint createArrow(View targetView, int referenceEdge,
			int side, boolean relative) {
		// Right-to-left layouts mirror the request: sides 1 and 3 swap, as do edges 0 and 2, so
		// side 1 yields a right arrow there.
		if (LocaleUtil.rtl) {
			if (side == 1) {
				side = 3;
			} else if (side == 3) {
				side = 1;
			}
			if (referenceEdge == 0) {
				referenceEdge = 2;
			} else if (referenceEdge == 2) {
				referenceEdge = 0;
			}
		}
		// The last argument passed is the inverse of relative; the final side also picks the
		// drawable through getArrowDrawable.
		PointF arrowLoc = TutorialArrows.getArrowPosition(targetView,
				referenceEdge, side, 1,
				!relative);
		TutorialHint arrow = new TutorialHint();
		arrow.posX = arrowLoc.x;
		arrow.posY = arrowLoc.y;
		arrow.message = null;
		arrow.style = getArrowDrawable(side);
		return arrow;
	}

	protected static TutorialHint createArrowAt(
			View targetView, boolean atTop) {
		int[] outLocal = new int[2];
		// Works from the view's on-screen location: the arrow is centered horizontally and placed
		// at the view's top as an up arrow, or at its bottom as a down arrow.
		targetView.getLocationOnScreen(outLocal);

		Resources res = PelriRelV6App.getInstance().getResources();
		int arrowDrawable = R.drawable.img_tutorial_arrow_up;
		ArrowImage image = TutorialArrows.loadArrowImage(res, arrowDrawable);

		TutorialHint arrow = new TutorialHint();
		arrow.posX = outLocal[0] + (targetView.getWidth() - image.width) / 2;
		// For a view at y 1700, 100 px tall, with a 60 px arrow, the bottom arrow sits at 1740; it
		// then rises by the navigation bar height and the arrow margin when a bar is shown.
		arrow.posY = atTop ? (float) outLocal[1] : outLocal[1]
				+ targetView.getHeight() - image.height;
		if (!atTop && DeviceUtil.hasNavigationBar() && !DeviceUtil.isNavigationBarHidden()) {
			arrow.posY -= TutorialArrows.getNavigationBarHeight();
			arrow.posY -= TutorialArrowDialog.getArrowMargin();
		}
		arrow.style = atTop ? arrowDrawable : R.drawable.img_tutorial_arrow_down;
		return arrow;
	}

	protected static void closeView(
			BaseViewFragment<? extends Serializable, ? extends Controller> fragment) {
		fragment.closeView();
	}

	protected static TutorialHint createArrowForView(View targetView) {
		// Edge 1 and side 2, an up arrow in left-to-right layouts, with relative true.
		return createArrow(targetView, 1, 2, true);
	}

	protected static TutorialHint createSideArrow(View targetView, int referenceEdge) {
		// The second argument becomes the side passed to createArrow, not the edge, which is fixed
		// at 1.
		return createArrow(targetView, 1, referenceEdge,
				false);
	}

	protected static TutorialHint createArrowOffset(View targetView,
			int referenceEdge, int offsetEdge) {
		return createArrow(targetView, referenceEdge, offsetEdge,
				false);
	}

	protected static TutorialHint createArrowByEdge(View targetView, int offsetEdge) {
		return createArrow(targetView, 1, offsetEdge, false);
	}

	/**
	 * Maps a side to its drawable: 0 down, 1 left, 2 up, 3 right; any other value gives 0.
	 */
	private static int getArrowDrawable(int side) {
		switch (side) {
		case 0:
			return R.drawable.img_tutorial_arrow_down;
		case 1:
			return R.drawable.img_tutorial_arrow_left;
		case 2:
			return R.drawable.img_tutorial_arrow_up;
		case 3:
			return R.drawable.img_tutorial_arrow_right;
		default:
			return 0;
		}
	}

	protected final void showDialogArrow(TutorialHint[] arrowDescriptions, final EntityDialog<? extends Serializable,? extends Controller> dialog) {
		// arrowDescriptions and its first element must be non-null; that arrow gets no message or
		// balloon listener and is shown through the dialog's fragment manager.
		dismissArrows();
		// only the first description is shown
		for (int i = 0; i <= 0; i++) {
			TutorialHint descriptions = arrowDescriptions[i];
			TutorialArrowDialog arrowDialog = TutorialArrowDialog.newInstance(
					descriptions.posX, descriptions.posY, descriptions.style, null,
					descriptions.visible, null, descriptions.targetInfo);
			arrowDialog.show(dialog.getFragmentManager(), "tutorial_dialog_arrow");
			arrowDialogs.add(arrowDialog);
		}
	}

	protected static GlobalMapButton findGlobalMapButton(View rootView,
			int buttonId) {
		// Expects the global map buttons container in rootView and searches only inside it.
		LinearLayout buttonsContainer = (LinearLayout) rootView
				.findViewById(R.id.global_map_buttons_container);
		return (GlobalMapButton) buttonsContainer.findViewById(buttonId);
	}

	protected static void setButtonVisibility(ImageButton button, int visibility) {
		if (button != null) {
			// The button's drawable must be an AnimationDrawable: making the button visible starts
			// a stopped animation, and any other visibility stops a running one; a null button is
			// ignored.
			AnimationDrawable animationDrawable = (AnimationDrawable) button
					.getDrawable();
			button.setVisibility(visibility);
			if (visibility == View.VISIBLE) {
				if (!animationDrawable.isRunning()) {
					animationDrawable.start();
				}
			} else {
				if (animationDrawable.isRunning()) {
					animationDrawable.stop();
				}
			}
		}
	}
}
