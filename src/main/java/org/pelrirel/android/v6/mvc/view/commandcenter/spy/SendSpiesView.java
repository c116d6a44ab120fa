/*
 * A screen that lets the player choose holdings of a spied player or alliance from a grid, set how
 * many spies each gets, and send them, while listing the missions already running on the selected
 * holdings. The grid adapter's selectedItems and spyCounts arrays are the shared state: the
 * pending-missions adapter reads the same spyCounts object, and onClick changes both arrays before
 * it redraws. After each change, updateMissions, updateCurrentList and updateSpyCountSlider
 * rebuild the lists and the slider, and one of three footer modes is shown. Server replies come
 * back through onResult, and a finished countdown asks for fresh spy data.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.os.Bundle;
import android.support.transition.Transition;
import android.support.transition.TransitionManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.HeightFilteredTransitionSet;
import org.pelrirel.android.v6.custom.view.HoldingImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.WrapContentLinearLayoutManager;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageController3;
import org.pelrirel.android.v6.mvc.controller.ranking.AllianceMembersController;
import org.pelrirel.android.v6.mvc.controller.ranking.SocialController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.HoldingItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.InfiltrateSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.RetreatSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyAlliance;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyMission;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyUser;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.HoldingTypes;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceRankingDialog;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayerDialog;
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.timer.CountdownManager.TickListener;
import org.kingdomsonline.android.cafebazaar.R;

public class SendSpiesView extends
    BaseViewFragment<ISendSpies, EspionageController3> implements
    View.OnClickListener, TickListener, HoldingController.Callback {
	/**
	 * View type of the select-all cell in the holdings grid. Every real holding uses type 0.
	 */
	private static final int SELECT_ALL_ITEM = 1;
	private SpyHeaderView header;
	private SpyFooterLevelsView footerLevels;
	private RecyclerView holdingsRecycler;
	private HoldingsGridAdapter holdingsAdapter;
	private View currentListHeader;
	private ViewGroup currentWrapper;
	private RecyclerView currentMissionsRecycler;
	private PendingMissionsAdapter pendingAdapter;
	private View missionsListHeader;
	private RecyclerView missionsRecycler;
	private SpyMissionAdapter missionsAdapter;
	private TextView ownSpiesCount;
	private TextView emptyView;
	private IOButton resetButton;
	private IOButton sendButton;
	/**
	 * Saved by the send click so that onResult can reload the same target after a MessageEntity
	 * reply.
	 */
	private int targetType;
	private int holdingId;
	/**
	 * Set by onNextReloaded and onPreviousReloaded, and consumed once by the next refreshContent.
	 */
	private boolean needsReload;
	/**
	 * Set by onTimerFinished and cleared by refreshContent and onResult.
	 */
	private boolean busy;
	private CustomSlider slider;
	private IOButton selectButton;
	private IOButton cancelButton;
	private ViewGroup selectButtonGroup;
	private ViewGroup currentMissionFooter;
	private CountdownManager updateTimer;

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.command_center_send_spies_title);
	}

	@Override
	public final void onViewReady(View view) {
		controller.updateCallback = this;
		LayoutInflater inflater = LayoutInflater.from(view.getContext());
		View footer = inflater.inflate(R.layout.spy_castle_footer,
				baseViewFooter, false);
		ViewUtils.setMargins(baseViewFooter.findViewById(R.id.footer_top_divider), 0, 0, 0, 0);
		footerLevels = footer.findViewById(R.id.spy_footer_levels);
		slider = footer.findViewById(R.id.slider);
		slider.setInputInfoText(getString(R.string.command_center_send_spies_footer_spies_lbl));
		selectButtonGroup = footer.findViewById(R.id.select_button_group);
		currentMissionFooter = footer.findViewById(R.id.current_mission_footer);

		selectButton = footer.findViewById(R.id.select);
		selectButton.setOnClickListener(this);

		cancelButton = footer.findViewById(R.id.cancel);
		cancelButton.setOnClickListener(this);

		resetButton = footer.findViewById(R.id.reset);
		resetButton.setOnClickListener(this);

		sendButton = footer.findViewById(R.id.send);
		sendButton.setOnClickListener(this);

		ownSpiesCount = footer.findViewById(R.id.own_spies_count);
		baseViewFooter.addView(footer);

		// The footer starts with all controls hidden. refreshContent and the click handlers decide
		// which group to show.
		showFooter();
		hideFooterButtons();

		header = view.findViewById(R.id.spy_header);

		holdingsRecycler = view.findViewById(R.id.holdings_recycler);
		holdingsRecycler.setNestedScrollingEnabled(false);
		// Five holdings per row.
		holdingsRecycler
		                .setLayoutManager(new GridLayoutManager(view.getContext(), 5, RecyclerView.VERTICAL, false));
		holdingsAdapter = new HoldingsGridAdapter(this);
		holdingsRecycler.setAdapter(holdingsAdapter);
		// With no change duration and no change animations, a selection toggle that calls
		// notifyItemChanged redraws the cell at once, without a crossfade.
		holdingsRecycler.getItemAnimator().setChangeDuration(0);
		((DefaultItemAnimator) holdingsRecycler.getItemAnimator()).setSupportsChangeAnimations(false);

		currentListHeader = view.findViewById(R.id.current_list_header);
		((TextView) currentListHeader.findViewById(R.id.title))
		                .setText(R.string.current_mission);

		currentMissionsRecycler = view
		                .findViewById(R.id.current_missions_recycler);
		currentMissionsRecycler.setNestedScrollingEnabled(false);
		currentMissionsRecycler.setLayoutManager(new WrapContentLinearLayoutManager(view
		                .getContext(), RecyclerView.VERTICAL, false));

		// Item animations for the pending list. They run beside the 170 ms layout transition from
		// beginTransition, which excludes this recycler.
		currentMissionsRecycler.getItemAnimator().setChangeDuration(0);
		currentMissionsRecycler.getItemAnimator().setRemoveDuration(85);
		currentMissionsRecycler.getItemAnimator().setMoveDuration(255);
		currentMissionsRecycler.getItemAnimator().setAddDuration(170);

		((DefaultItemAnimator) currentMissionsRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
		// Turning off clipping here and on the wrapper lets animated rows draw outside the
		// recycler's bounds while they move.
		currentMissionsRecycler.setClipToPadding(false);
		currentMissionsRecycler.setClipChildren(false);
		currentWrapper = view.findViewById(R.id.current_wraper);
		currentWrapper.setClipToPadding(false);
		currentWrapper.setClipChildren(false);

		// The pending adapter keeps the very same SparseIntArray as the grid, so counts written
		// through holdingsAdapter show on its next bind without copying.
		pendingAdapter = new PendingMissionsAdapter(
		                holdingsAdapter.spyCounts, this);
		currentMissionsRecycler.setAdapter(pendingAdapter);

		missionsListHeader = view.findViewById(R.id.missions_list_header);

		missionsRecycler = view.findViewById(R.id.missions_recycler);
		missionsRecycler.setNestedScrollingEnabled(false);
		missionsRecycler.setLayoutManager(new WrapContentLinearLayoutManager(view
		                .getContext(), RecyclerView.VERTICAL, false));
		// The view is the TickListener, so mission countdowns that end arrive at onTimerFinished.
		updateTimer = new CountdownManager(this);
		missionsAdapter = new SpyMissionAdapter(updateTimer, this, false);
		missionsRecycler.setAdapter(missionsAdapter);

		emptyView = view.findViewById(R.id.empty);
	}

	@Override
	public final void refreshContent() {
		// After next/previous navigation, spy counts from the previous target are dropped before
		// the new holdings are bound.
		if (needsReload) {
			needsReload = false;
			holdingsAdapter.spyCounts.clear();
			beginTransition(false);
		}
		busy = false;

		// setItems auto-selects a lone holding and puts a select-all cell in front when there are
		// several. It keeps earlier selection flags by id.
		holdingsAdapter.setItems(model.getHoldings());

		// An alliance takes priority over a player in the header. With neither, the header gets no
		// name, -1 points and no click listener.
		if (model.getSpyAlliance() != null) {
			SpyAlliance ally = model.getSpyAlliance();
			header.setAllianceAndPoints(ally.name, false, ally.points, this);
		} else {
			if (model.getSpyUser() != null) {
				SpyUser user = model.getSpyUser();
				header.setAllianceAndPoints(user.name, true, user.points, this);
			} else {
				header.setAllianceAndPoints(null, true, -1, null);
			}
		}

		updateMissions();
		updateCurrentList();
		updateSpyCountSlider();
		footerLevels.setLevels(model.getEspionageLevelOwn(), model.getEspionageLevelEmperor(),
				model.getEspionageLevelAlliance());

		// The slider footer appears only while a real holding is selected. Otherwise all footer
		// controls stay hidden.
		if (model.getHoldings() != null && holdingsAdapter.hasSelection()) {
			showSliderFooter();
		} else {
			hideFooterButtons();
		}

		if (model.getSpyCount() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * Collects, in grid order, the holdings with a positive assigned count. The pending list and
	 * its header collapse when there are none.
	 */
	private void updateCurrentList() {
		ArrayList<HoldingItem> pendingItems = new ArrayList();

		SparseIntArray counts = holdingsAdapter.spyCounts;
		if (holdingsAdapter.getItemCount() > 0) {
			for (HoldingItem hi : holdingsAdapter.items) {
				int selectedCount = counts.get(hi.id, 0);
				if (selectedCount > 0) {
					pendingItems.add(hi);
				}
			}
		}

		pendingAdapter.updateItems(pendingItems);
		if (pendingItems.size() > 0) {
			currentListHeader.setVisibility(View.VISIBLE);
			currentWrapper.setVisibility(View.VISIBLE);
			// -2 is ViewGroup.LayoutParams.WRAP_CONTENT. The height is set to 0 before GONE, so
			// the layout transition sees a real size change.
			setViewHeight(currentListHeader, -2);
			setViewHeight(currentWrapper, -2);
		} else {
			setViewHeight(currentListHeader, 0);
			setViewHeight(currentWrapper, 0);
			currentListHeader.setVisibility(View.GONE);
			currentWrapper.setVisibility(View.GONE);
		}
	}

	/**
	 * Requests a layout pass only when the height actually changes.
	 */
	private static void setViewHeight(View v, int height) {
		if (v.getLayoutParams().height != height) {
			v.getLayoutParams().height = height;
			v.requestLayout();
		}
	}

	/**
	 * With one selected holding, the slider starts at that holding's current count. With several,
	 * it starts at 0 and its limit is the available spies shared equally. Example: 100 spies,
	 * unselected B holds 30 and C holds 20, so 50 remain. One selected gives max 50. Three
	 * selected give 50 / 3 = 16.
	 */
	private void updateSpyCountSlider() {
		SparseIntArray counts = holdingsAdapter.spyCounts;

		int maxValue = 0;
		int spyCount = 0;
		ArrayList<HoldingItem> selectedItems = holdingsAdapter.getSelectedItems();
		if (selectedItems.size() == 1) {
			int id = selectedItems.get(0).id;
			spyCount = counts.get(id, 0);
			maxValue = countAvailableSpies(id);
		} else if (selectedItems.size() > 1) {
			maxValue = countAvailableSpies(-1) / selectedItems.size();
		}

		ownSpiesCount.setText(NumberFormatter.formatObject(maxValue));
		slider.setMaxValue(maxValue);
		slider.setActualMaxValue(maxValue);
		slider.setValue(spyCount);
	}

	/**
	 * Returns the total spy count minus the counts of every holding that is neither selected nor
	 * exceptId. Counts of selected holdings are left out because the slider value will replace
	 * them.
	 */
	private int countAvailableSpies(int exceptId) {
		SparseIntArray counts = holdingsAdapter.spyCounts;
		SparseBooleanArray selection = holdingsAdapter.selectedItems;
		int available = model.getSpyCount();
		for (int i = 0; i < counts.size(); i++) {
			int id = counts.keyAt(i);
			if ((id != exceptId) && !selection.get(id, false)) {
				available -= counts.get(id, 0);
			}
		}

		return available;
	}

	/**
	 * Adding targets limits the transition to the header, plus the scroll container when
	 * sizeChange is true. The two recyclers are excluded because their own item animators handle
	 * them.
	 */
	private void beginTransition(boolean sizeChange) {
		Transition transition = new HeightFilteredTransitionSet(
		                viewRoot.getHeight());
		transition.setDuration(170L);
		transition.addTarget(R.id.spy_header);
		transition.excludeTarget(R.id.holdings_recycler, true);
		transition.excludeTarget(R.id.current_missions_recycler, true);
		if (sizeChange) {
			transition.addTarget(R.id.scroll);
		}
		TransitionManager.beginDelayedTransition(viewRoot, transition);
	}

	/**
	 * The slider footer, the current-mission footer and the hidden state are exclusive. With zero
	 * spies, both show methods fall back to hiding everything.
	 */
	private void showSliderFooter() {
		if ((model != null) && (model.getSpyCount() == 0)) {
			hideFooterButtons();
			return;
		}
		slider.setVisibility(View.VISIBLE);
		selectButtonGroup.setVisibility(View.VISIBLE);
		currentMissionFooter.setVisibility(View.GONE);
	}

	private void showCurrentFooter() {
		if ((model != null) && (model.getSpyCount() == 0)) {
			hideFooterButtons();
			return;
		}
		slider.setVisibility(View.GONE);
		selectButtonGroup.setVisibility(View.GONE);
		currentMissionFooter.setVisibility(View.VISIBLE);
	}

	private void hideFooterButtons() {
		slider.setVisibility(View.GONE);
		selectButtonGroup.setVisibility(View.GONE);
		currentMissionFooter.setVisibility(View.GONE);
	}

	/**
	 * Gathers the missions of every selected holding in model order. Before listing each mission,
	 * it writes the holding's short name, type, last report id and id into it, so a mission row
	 * can open the map or reports alone. These model objects are changed in place.
	 */
	private void updateMissions() {
		ArrayList<SpyMission> missions = new ArrayList();
		HoldingItem selectedHolding = null;
		if ((model != null) && (model.getHoldings() != null)
		                && holdingsAdapter.hasSelection()) {
			SparseBooleanArray selection = holdingsAdapter.selectedItems;
			int selCount = 0;

			HoldingItem[] arrayOfHoldingItem;
			int holdingCount = (arrayOfHoldingItem = model.getHoldings()).length;
			for (int i = 0; i < holdingCount; i++) {
				HoldingItem hi = arrayOfHoldingItem[i];
				if (selection.get(hi.id, false)) {
					ArrayList<SpyMission> holdingMissions = hi.missions;
					if ((holdingMissions != null) && (holdingMissions.size() > 0)) {
						for (SpyMission mission : holdingMissions) {
							mission.holdingName = hi.getShortName();
							mission.holdingType = hi.holdingType;
							mission.holdingLastReport = hi.lastReportId;
							mission.holdingId = hi.id;
							missions.add(mission);
						}
					}
					// the header shows a holding only while exactly one is selected
					selectedHolding = selCount == 0 ? hi : null;
					selCount++;
				}
			}
		}
		if (missions.size() > 0) {
			missionsListHeader.setVisibility(View.VISIBLE);
			missionsRecycler.setVisibility(View.VISIBLE);
		} else {
			missionsListHeader.setVisibility(View.GONE);
			missionsRecycler.setVisibility(View.GONE);
		}
		missionsAdapter.setMissions(missions);

		header.setHolding(selectedHolding);
	}

	/**
	 * Every click first shows the loading overlay and disables the root. Cases that break fall
	 * through to the re-enable at the end. Cases that hand work to the controller return with the
	 * view still disabled and leave the reset to the result path.
	 */
	@Override
	public void onClick(View v) {
		setLoadingVisible(true);
		disableRootView();

		playSound();

		switch (v.getId()) {
			// Writes the same slider value to every selected holding. Example: 16 with three
			// selected gives each 16, 48 in all. singleSelect then makes the next holding tap
			// start a fresh single selection.
			case R.id.select:
				int value = slider.getValue();
				if (value > 0) {
					int spies = value;
					HoldingsGridAdapter adapter = holdingsAdapter;
					for (HoldingItem hi : adapter.items) {
						int id = hi.id;
						if (adapter.selectedItems.get(id, false)) {
							adapter.spyCounts.put(id, spies);
						}
					}
					adapter.notifyDataSetChanged();
					holdingsAdapter.singleSelect = true;
					beginTransition(false);
					updateCurrentList();
					showCurrentFooter();
				} else {
					showToast(getStringSafely(R.string.spy_castle_no_spies_selected));
				}
				hideKeyboard(slider.getNumberInput());
				break;
			// Rebuilds the selection from the holdings that already have spies assigned, which
			// drops any holding chosen without a count. With nothing left, a lone holding goes
			// back to the slider footer.
			case R.id.cancel:
				holdingsAdapter.singleSelect = true;
				slider.setValue(0);
				hideKeyboard(slider.getNumberInput());
				SparseBooleanArray selection = holdingsAdapter.selectedItems;
				selection.clear();
				SparseIntArray counts = holdingsAdapter.spyCounts;
				for (HoldingItem hi : holdingsAdapter.items) {
					int id = hi.id;
					if (counts.get(id, 0) > 0) {
						selection.put(id, true);
					}
				}
				boolean nonEmptySelection = holdingsAdapter.hasSelection();

				holdingsAdapter.refreshSelection();
				beginTransition(false);
				updateMissions();
				updateCurrentList();
				if (nonEmptySelection) {
					showCurrentFooter();
				} else {
					if (holdingsAdapter.getItemCount() == 1) {
						showSliderFooter();
					} else {
						hideFooterButtons();
					}
				}
				setLoadingVisible(false);
				enableRootView();
				return;
			case R.id.reset:
				resetSelection();
				break;
			// Builds one (id, count) pair for each holding with a positive count. holdingType is
			// taken from the last such holding and holdingId from the first; onResult needs both
			// to reload. With nothing to send, the selection is reset instead.
			case R.id.send:
				setLoadingVisible(true);
				disableRootView();
				ArrayList<SendSpiesAsyncService.Holdings> selected = new ArrayList();
				int holdingType = 0;
				SparseIntArray selectedCount = holdingsAdapter.spyCounts;
				for (HoldingItem hi : holdingsAdapter.items) {
					int id = hi.id;
					int count = selectedCount.get(id, 0);
					if (count > 0) {
						selected.add(new SendSpiesAsyncService.Holdings(id, count));
						holdingType = hi.holdingType;
					}
				}
				if (selected.size() > 0) {
					targetType = HoldingTypes.getHoldingCategory(holdingType);
					holdingId = selected.get(0).getId();
					controller.sendSpies(targetType, model.getSpyUser(), model.getSpyAlliance(),
					                selected);
					return;
				} else {
					resetSelection();
					setLoadingVisible(false);
					enableRootView();
					return;
				}
			// The grid adapter has already updated the selection before it forwards the click.
			// Footer choice: none selected hides it, a single selected holding that already has
			// spies shows the current footer, and anything else shows the slider.
			case R.id.select_item:
			case R.id.holding_image:
				updateMissions();
				updateSpyCountSlider();
				beginTransition(true);
				ArrayList<HoldingItem> selectedHoldings = holdingsAdapter.getSelectedItems();
				SparseIntArray selectedCounts = holdingsAdapter.spyCounts;
				if (selectedHoldings.size() == 0) {
					hideFooterButtons();
				} else if ((selectedHoldings.size() == 1)
				                && (selectedCounts.get(selectedHoldings.get(0).id, 0) > 0)) {
					showCurrentFooter();
				} else {
					showSliderFooter();
				}
				setLoadingVisible(false);
				enableRootView();
				return;
			// The player is checked before the alliance here, the reverse of the order used for
			// the header.
			case R.id.alliance_name:
				if (model.getSpyUser() != null) {
					controller.openPlayer(model.getSpyUser().id);
					return;
				} else if (model.getSpyAlliance() != null) {
					controller.openAlliance(model.getSpyAlliance().id);
					return;
				}
				setLoadingVisible(false);
				enableRootView();
				return;
			case R.id.show_on_map:
				SpyMission infiltratingMission = (SpyMission) v.getTag();
				controller.openMap(infiltratingMission.posX, infiltratingMission.posY);
				break;
			// spyState 0 starts an infiltration. Any other state opens the mission's report.
			// onResult sets state 1 after a successful infiltration and 2 after a retreat.
			case R.id.spy_infiltrate:
				infiltratingMission = (SpyMission) v.getTag();
				if (infiltratingMission.spyState == 0) {
					controller.infiltrateSpies(infiltratingMission);
				} else {
					Bundle bundle = copyParams();
					controller.openSpyReport(infiltratingMission.missionId,
					                HoldingTypes.getHoldingCategory(infiltratingMission.holdingType),
					                bundle);
				}
				return;
			case R.id.last_report:
				SpyMission loadingMission = (SpyMission) v.getTag();
				Bundle bundle = copyParams();
				controller.loadSpyReport(loadingMission.holdingLastReport, true,
				                HoldingTypes.getHoldingCategory(loadingMission.holdingType),
				                bundle);
				return;
			// The tag is the holding id boxed by PendingMissionsAdapter. Clearing both its flag
			// and its count takes it out of the pending list.
			case R.id.cancel_mission:
				int holdingId = ((Integer) v.getTag()).intValue();
				SparseBooleanArray selectedFlags = holdingsAdapter.selectedItems;
				SparseIntArray spyCounts = holdingsAdapter.spyCounts;
				selectedFlags.put(holdingId, false);
				spyCounts.put(holdingId, 0);
				holdingsAdapter.refreshSelection();
				beginTransition(false);
				updateMissions();
				updateCurrentList();
				if (holdingsAdapter.getItemCount() == 1) {
					showSliderFooter();
				} else {
					hideFooterButtons();
				}
				setLoadingVisible(false);
				enableRootView();
				return;
			case R.id.retreat:
				SpyMission presentMission = (SpyMission) v.getTag();
				controller.retreatSpies(presentMission);
				return;
		}
		setLoadingVisible(false);
		enableRootView();
	}

	/**
	 * Only keys whose flag is true get their flag and count cleared. Counts of unselected holdings
	 * stay. refreshSelection then marks a lone holding selected again.
	 */
	private void resetSelection() {
		SparseBooleanArray selected = holdingsAdapter.selectedItems;
		SparseIntArray selectedSpies = holdingsAdapter.spyCounts;
		for (int i = 0; i < selected.size(); i++) {
			int key = selected.keyAt(i);
			if (selected.get(key, false)) {
				selected.put(key, false);
				selectedSpies.put(key, 0);
			}
		}

		holdingsAdapter.refreshSelection();
		beginTransition(false);
		updateMissions();
		updateCurrentList();
		if (holdingsAdapter.getItemCount() == 1) {
			showSliderFooter();
		} else {
			hideFooterButtons();
		}
	}

	/**
	 * Resets busy first, so a later timer can ask for data again. A null reply with a live model
	 * resets the selection.
	 */
	@Override
	public final <E extends Serializable, C extends Controller> void onResult(
	                final Object data, Bundle bundle) {
		busy = false;
		setLoadingVisible(false);
		if ((data != null && model != null)) {
			BaseEntity be = (BaseEntity) data;
			showEntityMessages(be);
			// on these error codes the spy data is requested again
			if (!hasMessageOfType(be, new int[] { 3, 5, 6, 7, 9 })) {
				// A MessageEntity clears every count and selection, then reloads the espionage
				// data for the target saved by the send click.
				if (data instanceof MessageEntity) {
					holdingsAdapter.spyCounts.clear();
					holdingsAdapter.selectedItems.clear();
					holdingsAdapter.refreshSelection();
					pendingAdapter.notifyDataSetChanged();
					controller.loadEspionageDialog(targetType, model.getSpyUser(),
					                model.getSpyAlliance(), holdingId);
					return;
				} else if (data instanceof RankingAlliancesDialogEntity) {
					RankingAlliancesDialogEntity entity = (RankingAlliancesDialogEntity) data;

					AllianceMembersController dialogController = (AllianceMembersController) ControllerFactory
					                .createDialogController(AllianceRankingDialog.class);
					// The dialog controller reports to the hosting activity, so the activity must
					// implement ControllerListener or this cast fails.
					dialogController.listener = (Controller.ControllerListener) getActivity();
					ButtonDialog playerDialog = DialogFactory
					                .createConfiguredEntityDialog(AllianceRankingDialog.class,
					                                entity, dialogController, bundle, null);
					playerDialog.show(getFragmentManager(), "playerDialog");
					setLoadingVisible(false);
					enableRootView();
					return;
				} else if (data instanceof RankingPlayersDialogEntity) {
					RankingPlayersDialogEntity entity = (RankingPlayersDialogEntity) data;

					SocialController dialogController = (SocialController) ControllerFactory
					                .createDialogController(RankingPlayerDialog.class);
					dialogController.listener = (Controller.ControllerListener) getActivity();
					ButtonDialog playerDialog = DialogFactory.createConfiguredEntityDialog(
					                RankingPlayerDialog.class, entity, dialogController, bundle, null);
					playerDialog.listener = new ButtonDialog.ButtonClickListener() {
						@Override
						public final void onButtonClick(ButtonDialog dialog,
										Bundle data, int id) {
							// Button id 2 invites the user id taken from the button's data bundle.
							if (id == 2) {
								int userId = data.getInt("userId");
								controller.invite(userId);
								dialog.dismiss();
							}
						}
					};
					playerDialog.show(getFragmentManager(), "playerDialog");
					setLoadingVisible(false);
					enableRootView();
					return;
				} else if (data instanceof RetreatSpiesEntity) {
					// The request bundle holds the original mission under the simple name of
					// SpyMission. It gets the returning travel time and state 2, and only its row
					// is redrawn.
					RetreatSpiesEntity retreatResult = (RetreatSpiesEntity) data;
					SpyMission originalMission = (SpyMission) bundle
					                .getSerializable(SpyMission.class.getSimpleName());
					originalMission.setTravelTime(retreatResult.returningIn);
					originalMission.spyState = 2;
					missionsAdapter.updateMission(originalMission);
					setLoadingVisible(false);
					enableRootView();
					return;
				} else if (data instanceof InfiltrateSpiesEntity) {
					InfiltrateSpiesEntity iResult = (InfiltrateSpiesEntity) data;
					// A failed infiltration gets no local update. The spy data is requested again
					// instead.
					if (iResult.isSuccessfull) {
						SpyMission originalMission = (SpyMission) bundle
						                .getSerializable(SpyMission.class.getSimpleName());
						originalMission.spyState = 1;
						missionsAdapter.updateMission(originalMission);
						Bundle params = copyParams();
						controller.openSpyReport(originalMission.missionId,
						                HoldingTypes.getHoldingCategory(originalMission.holdingType),
						                params);
						return;
					}
					requestSpyData();
					return;
				}
			} else {
				requestSpyData();
				return;
			}
		} else if (model != null) {
			resetSelection();
			setLoadingVisible(false);
			enableRootView();
		}
	}

	/**
	 * Asks the controller for the target's spy data. The id is the player's, or else the
	 * alliance's, or else -1, and the first holding in the model supplies the type and id. Without
	 * a model or holdings it falls back to a full reload.
	 */
	private void requestSpyData() {
		setLoadingVisible(true);
		disableRootView();
		if (model != null) {
			SpyUser spyUser = model.getSpyUser();
			SpyAlliance spyAlliance = model.getSpyAlliance();
			int allianceId = -1;
			if (spyUser != null) {
				allianceId = spyUser.id;
			} else if (spyAlliance != null) {
				allianceId = spyAlliance.id;
			}
			HoldingItem[] items = model.getHoldings();
			if (items != null && items.length > 0) {
				HoldingItem holding = items[0];
				if (holding != null) {
					controller.sendSpies(allianceId, holding.holdingType,
					                holding.id, copyParams());
					return;
				}
			}

		}
		reloadData();
	}

	@Override
	public final void reloadData() {
		// Puts the skip_view flag into params, creating params if needed, before the base reload
		// runs.
		if (params == null) {
			params = new Bundle();
		}
		params.putBoolean("skip_view", true);
		super.reloadData();
	}

	/**
	 * Gives each controller call its own Bundle, so changes the controller makes to it do not
	 * reach params. putAll copies the mappings only.
	 */
	private Bundle copyParams() {
		Bundle bundle = new Bundle();
		if (params != null) {
			bundle.putAll(params);
		}
		return bundle;
	}

	@Override
	public final void onResult(Bundle bundle) {
		// After the base class handles the bundle, spy data is requested again.
		super.onResult(bundle);
		requestSpyData();
	}

	@Override
	public final void onTimerFinished(int actionId) {
		// busy stops a second request while one is outstanding. It is cleared in refreshContent and
		// onResult.
		if (!busy) {
			busy = true;
			requestSpyData();
		}
	}

	@Override
	public final void updateTitle() {
		super.updateTitle();

		// Redraws the mission rows whenever the title is refreshed and a model exists.
		if (model != null) {
			updateMissions();
		}
	}

	@Override
	public final void onCovered() {
		// Stops mission countdowns while the screen is covered.
		super.onCovered();
		if (updateTimer != null)
			updateTimer.clear();
	}

	@Override
	public final void onDestroyView() {
		// Removes the mission listener and drops the timer, so nothing ticks into a destroyed
		// view. onCovered and this method both check the timer for null.
		if (missionsAdapter != null) {
			missionsAdapter.missionListener = null;
		}
		if (updateTimer != null) {
			updateTimer.clear();
			updateTimer = null;
		}
		super.onDestroyView();
	}

	@Override
	public final void onNextReloaded() {
		// Makes the next refreshContent drop the old counts and animate the change.
		saveHoldingType();
		needsReload = true;
		super.onNextReloaded();
	}

	@Override
	public final void onPreviousReloaded() {
		// Same as onNextReloaded, for the other direction.
		saveHoldingType();
		needsReload = true;
		super.onPreviousReloaded();
	}

	private void saveHoldingType() {
		if (this.params == null) {
			this.params = new Bundle();
		}

		// Stores the type of the first real holding of the grid list, after any select-all cell.
		if ((this.holdingsAdapter.items != null) && (this.holdingsAdapter.items.size() > 0)) {
			HoldingItem holding = this.holdingsAdapter.items
			                .get(this.holdingsAdapter.items.size() > 1 ? 1 : 0);
			this.params.putInt("holdingType", holding.holdingType);
		}
	}

	@Override
	public final void showNoticeDialogAndReset(String errorMessage) {
		showErrorDialog(errorMessage);
	}

	@Override
	public final void showLogoutAlert(String message) {
		// In this view the server's alert is a plain error dialog: it does not log out.
		showErrorDialog(message);
	}

	public final boolean isCloseable() {
		return true;
	}

	public final boolean isTopLevel() {
		return true;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_espionage_send_spies;
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}

	/**
	 * eyeIcon is shown in bind only for holdings that have missions.
	 */
	static final class HoldingViewHolder extends RecyclerView.ViewHolder {
		private HoldingImageView holdingImage;
		private TextView selectedSpies;
		private View eyeIcon;

		public HoldingViewHolder(View itemView) {
			super(itemView);
			holdingImage = itemView.findViewById(R.id.holding_image);
			eyeIcon = itemView.findViewById(R.id.send_spies_eye_icon);
			selectedSpies = itemView.findViewById(R.id.selected_spies);
		}
	}

	final class PendingMissionViewHolder extends RecyclerView.ViewHolder {
		private HoldingImageView holdingImage;
		private TextView selectedSpies;
		private ImageButton cancelButton;

		public PendingMissionViewHolder(View itemView) {
			super(itemView);
			holdingImage = itemView.findViewById(R.id.holding_image);
			selectedSpies = itemView.findViewById(R.id.selected_spies);
			cancelButton = itemView.findViewById(R.id.cancel_mission);
		}
	}

	static final class SelectAllViewHolder extends RecyclerView.ViewHolder {
		private ImageButton selectItemButton;

		public SelectAllViewHolder(View itemView) {
			super(itemView);
			selectItemButton = itemView.findViewById(R.id.select_item);
		}
	}

	/**
	 * Read-only list of holdings with assigned spies. Counts come from the shared array, and each
	 * row's cancel button sends the holding id back to the view.
	 */
	final class PendingMissionsAdapter extends
	                RecyclerView.Adapter<SendSpiesView.PendingMissionViewHolder> {
		private ArrayList<HoldingItem> items;
		private View.OnClickListener cancelListener;
		private SparseIntArray selectedCounts;

		public PendingMissionsAdapter(SparseIntArray processedCounts,
						View.OnClickListener cancelMissionListener) {
			selectedCounts = processedCounts;
			cancelListener = cancelMissionListener;
		}

		@Override
		public final SendSpiesView.PendingMissionViewHolder
		onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			View view = inflater.inflate(R.layout.spy_pending_mission_item,
			                parent, false);

			return new SendSpiesView.PendingMissionViewHolder(view);
		}

		@Override
		public final void onBindViewHolder(PendingMissionViewHolder holder, int position) {
			HoldingItem item = items.get(position);
			int id = item.id;
			String name = item.getShortName();
			holder.holdingImage.setPositionByHoldingType(item.holdingType);
			holder.holdingImage.setText(name);
			holder.holdingImage.setImageResource(IconResolver.getProvinceIconSelector(
			                item.holdingType));
			holder.holdingImage.setSelected(false);
			holder.holdingImage.setClickable(false);
			int count = selectedCounts.get(id, 0);
			holder.selectedSpies.setText(NumberFormatter.formatObject(count));
			holder.cancelButton.setTag(id);
			holder.cancelButton.setOnClickListener(cancelListener);
		}

		@Override
		public final int getItemCount() {
			if (items == null) {
				return 0;
			}
			return items.size();
		}

		/**
		 * On the first call the whole list is refreshed. After that it diffs by HoldingItem
		 * equality. Removals are reported from the end backwards, so earlier indices stay valid.
		 * Then each new position is reported as changed if it existed before, or as inserted.
		 */
		public final void updateItems(ArrayList<HoldingItem> newItems) {
			ArrayList<HoldingItem> oldItems = items;
			items = newItems;
			if (oldItems == null) {
				notifyDataSetChanged();
				return;
			}
			for (int i = oldItems.size() - 1; i >= 0; i--) {
				HoldingItem holding = oldItems.get(i);
				int new_i = newItems.indexOf(holding);
				if (new_i < 0) {
					notifyItemRemoved(i);
				}
			}
			for (int i = 0; i < newItems.size(); i++) {
				HoldingItem holding = newItems.get(i);
				int last_i = oldItems.indexOf(holding);
				if (last_i >= 0) {
					notifyItemChanged(i);
				} else {
					notifyItemInserted(i);
				}
			}
		}
	}

	/**
	 * Backs the grid. items holds the select-all cell at index 0 when there is more than one
	 * holding. selectedItems and spyCounts are keyed by holding id. While singleSelect is true, a
	 * holding tap replaces the whole selection instead of toggling one cell.
	 */
	static final class HoldingsGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		ArrayList<HoldingItem> items;
		View.OnClickListener clickListener;
		SparseBooleanArray selectedItems = new SparseBooleanArray();
		SparseIntArray spyCounts;
		boolean singleSelect;

		public HoldingsGridAdapter(View.OnClickListener clickListener) {
			this.clickListener = clickListener;
			spyCounts = new SparseIntArray();
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			RecyclerView.ViewHolder viewHolder;
			if (viewType == SendSpiesView.SELECT_ALL_ITEM) {
				View view = inflater.inflate(
				                R.layout.move_army_select_item, parent, false);
				viewHolder = new SendSpiesView.SelectAllViewHolder(view);
			} else {
				View view = inflater.inflate(
				                R.layout.component_send_spies_holdings_grid_item,
				                parent, false);
				viewHolder = new SendSpiesView.HoldingViewHolder(view);
			}
			return viewHolder;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			// The select-all cell shows the deselect drawable only when every real holding is
			// selected. An empty selection never counts as full.
			if ((holder instanceof SelectAllViewHolder)) {
				SelectAllViewHolder selectAllHolder = (SelectAllViewHolder) holder;
				// is selection full?
				boolean full = false;
				if ((items != null) && (items.size() != 0)
				                && (selectedItems != null)
				                && (selectedItems.size() != 0)) {
					full = true;

					for (HoldingItem item : items) {
						if (!(item instanceof SendSpiesView.SelectHoldingItem)) {
							int id = item.id;
							if (!selectedItems.get(id, false)) {
								full = false;
								break;
							}
						}
					}
				}
				final boolean selectAll = full;
				if (selectAll) {
					selectAllHolder.selectItemButton
					                .setBackgroundResource(R.drawable.selector_deselect_all);
				} else {
					selectAllHolder.selectItemButton
					                .setBackgroundResource(R.drawable.send_spies_all_selector);
				}
				selectAllHolder.selectItemButton
				                .setOnClickListener(new View.OnClickListener() {
					                @Override
					                public void onClick(View v) {
									// Clears the selection when it was full, otherwise selects
									// every id above 0. singleSelect is set false so later taps
									// toggle. The click is then forwarded to the view as a
									// select_item click.
									singleSelect = false;
									for (HoldingItem hi : items) {
										int id = hi.id;
										if (id > 0)
											if (selectAll) {
												selectedItems.clear();
											} else {
												selectedItems.put(id, true);
											}
									}
									notifyDataSetChanged();
									if (clickListener != null) {
										clickListener.onClick(v);
									}
					                }
				                });
				return;
			}

			HoldingViewHolder viewHolder = (HoldingViewHolder) holder;
			HoldingItem item = items.get(position);
			final int id = item.id;

			String name = item.getShortName();
			// A lone holding is always marked selected when bound, so it cannot end up unselected.
			if (items.size() == 1) {
				selectedItems.put(id, true);
			}
			viewHolder.holdingImage.setPositionByHoldingType(item.holdingType);
			viewHolder.holdingImage.setText(name);
			viewHolder.holdingImage.setImageResource(IconResolver.getProvinceIconSelector(
			                item.holdingType));
			viewHolder.holdingImage.setSelected(selectedItems.get(id, false));
			// Only a grid with several holdings accepts taps. Single-select mode replaces the
			// selection and rebinds everything. Otherwise one flag is toggled in place and the
			// select-all cell at position 0 is rebound so its drawable follows.
			if (items.size() > 1) {
				viewHolder.holdingImage.setClickable(true);
				viewHolder.holdingImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
							if (singleSelect) {
								selectedItems.clear();
								singleSelect = false;
								selectedItems.put(id, true);
								notifyDataSetChanged();
							} else {
								boolean value = selectedItems.get(id, false);
								selectedItems.put(id, !value);
								v.setSelected(!value);
								if (position != 0) {
									notifyItemChanged(0);
								}
						}
						if (clickListener != null) {
							clickListener.onClick(v);
						}
						}
				});
			} else {
				viewHolder.holdingImage.setOnClickListener(null);
				viewHolder.holdingImage.setClickable(false);
			}
			if ((item.missions != null) && (item.missions.size() > 0)) {
				viewHolder.eyeIcon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.eyeIcon.setVisibility(View.GONE);
			}
			// INVISIBLE rather than GONE keeps the cell's size the same whether or not it shows a
			// count.
			int count = spyCounts.get(id, 0);
			if (count > 0) {
				viewHolder.selectedSpies.setText(NumberFormatter.formatObject(count));
				viewHolder.selectedSpies.setVisibility(View.VISIBLE);
			} else {
				viewHolder.selectedSpies.setVisibility(View.INVISIBLE);
			}
		}

		public final ArrayList<HoldingItem> getSelectedItems() {
			ArrayList<HoldingItem> selected = new ArrayList();
			if (getItemCount() > 0) {
				for (HoldingItem hi : items) {
					if (selectedItems.get(hi.id, false)) {
						selected.add(hi);
					}
				}
			}
			return selected;
		}

		/**
		 * Ignores the select-all cell, so only a real holding's flag counts as a selection.
		 */
		public final boolean hasSelection() {
			if ((items != null) && (selectedItems != null)
			                && (selectedItems.size() > 0)) {
				for (HoldingItem hi : items) {
					if (!(hi instanceof SendSpiesView.SelectHoldingItem)) {
						int id = hi.id;
						if (selectedItems.get(id, false)) {
							return true;
						}
					}
				}
			}
			return false;
		}

		@Override
		public final int getItemCount() {
			if (items == null) {
				return 0;
			}
			return items.size();
		}

		@Override
		public final int getItemViewType(int position) {
			HoldingItem hItem = items.get(position);
			if ((hItem instanceof SelectHoldingItem)) {
				return SendSpiesView.SELECT_ALL_ITEM;
			}
			return 0;
		}

		/**
		 * A single holding replaces the selection with itself. Several holdings get the select-all
		 * cell in front and keep existing flags by id. Null or empty input clears items and flags,
		 * but spyCounts is left as it is.
		 */
		public final void setItems(HoldingItem[] holdings) {
			if (holdings != null && holdings.length > 0) {
				items = new ArrayList<>();
				items.addAll(Arrays.asList(holdings));
				if (items.size() == 1) {
					selectedItems.clear();
					HoldingItem holding = items.get(0);
					selectedItems.put(holding.id, true);
				} else if (items.size() > 1) {
					items.add(0, new SelectHoldingItem());
				}
			} else {
				items = null;
				selectedItems.clear();
			}
			notifyDataSetChanged();
		}

		/**
		 * Marks a lone holding selected again after callers clear flags, then rebinds every cell.
		 */
		public void refreshSelection() {
			if (items != null && items.size() == 1) {
				HoldingItem holding = items.get(0);
				if (holding != null)
					selectedItems.put(holding.id, true);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Placeholder row type for the select-all cell. The private constructor means only code inside
	 * SendSpiesView creates it.
	 */
	static class SelectHoldingItem extends HoldingItem {
		private static final long serialVersionUID = 605797534888212177L;

		private SelectHoldingItem() {}
	}
}
