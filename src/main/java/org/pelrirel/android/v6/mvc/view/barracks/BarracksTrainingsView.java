/*
 * Shows a barracks' trainings as three collapsible groups (started, completed, pending), filtered
 * by one of eight unit-type tabs. refreshContent takes the model the controller filled, picks the
 * tab from the "filter_value" param and binds each group's header. It then hands each item array
 * to its own InnerItemsAdapter and re-applies the open state kept in expandedGroups. Tab clicks,
 * instant, mobilize and cancel actions go to the controller or its trainings service, carrying the
 * code from getFilterValue. Running rows register countdowns, and a finished countdown reloads the
 * list while the fragment is visible.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.adapter.ArrayRecyclerAdapter;
import org.pelrirel.android.v6.custom.image.RecyclableBitmapDrawable;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.RVNestedScrollView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.h.navigation.NavigationState;
import org.pelrirel.android.v6.h.navigation.QuestArrowHelper;
import org.pelrirel.android.v6.listeners.ClickListeners;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksTrainingsController;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.premium.DiamondsDialog;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.DeviceUtil;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TimeUtil;
import org.pelrirel.android.v6.util.ViewHolders;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Fragment that is its own click listener for the tab buttons and every group's train-all button,
 * and the CountdownManager tick listener whose onTimerFinished triggers reloads.
 */
public class BarracksTrainingsView extends BaseViewFragment<BarracksTrainingsEntity, BarracksTrainingsController> implements View.OnClickListener, CountdownManager.TickListener {

	private TextView titleText;
	/**
	 * Tab index 0–7, written by tab clicks and refreshContent and read by updateTabSelection and
	 * getFilterValue.
	 */
	public int selectedTab;
	/**
	 * Copied from the model in refreshContent; the train-all click compares this with
	 * availableDiamonds, and the item instant button compares the item's own cost.
	 */
	private int instantAllCost;
	int availableDiamonds;
	private CountdownManager countdownManager;
	private SparseArray<TabStyle> tabStyles;
	private View tabAll;
	private View tabSpear;
	private View tabSword;
	private View tabArcher;
	private View tabHorse;
	private View tabSpy;
	private View tabCarry;
	private View tabSiege;
	private InnerItemsAdapter startedAdapter;
	private InnerItemsAdapter completedAdapter;
	private InnerItemsAdapter pendingAdapter;
	/**
	 * Set by a tab click and cleared only in updateTabSelection, which then reloads.
	 */
	private boolean reloadPending;
	private GroupHolder startedHolder;
	private GroupHolder completedHolder;
	private GroupHolder pendingHolder;
	private View startedGroup;
	private View completedGroup;
	private View pendingGroup;
	/**
	 * Key 0 is started, 1 completed, 2 pending; a missing key reads as collapsed, so all groups
	 * start closed.
	 */
	private SparseBooleanArray expandedGroups;
	private RecyclerView startedRecycler;
	private RecyclerView completedRecycler;
	private RecyclerView pendingRecycler;
	/**
	 * One pool shared by the three lists, created on the first setupRecycler call; all rows use
	 * the same layout, so holders can move between lists.
	 */
	private RecyclerView.RecycledViewPool recycledViewPool;
	/**
	 * Static, so shared by every instance; highlightFirstTraining reads and writes both flags. In
	 * this file initialLayoutDone is only ever set to true, so the started-group arrow is attached
	 * once until something else resets it.
	 */
	public static boolean pendingLayoutScroll;
	public static boolean initialLayoutDone = false;
	/**
	 * Upper bound for an expanded list's height, set in onSize. Until then it is 0, so
	 * createHeightAnimator would cap any positive expand height to 0.
	 */
	int maxListHeight;
	/**
	 * setTarget is pointed at the recycler of the most recently expanded group.
	 */
	RVNestedScrollView scrollView;


	/**
	 * countdownManager is created here, so onStop must tolerate it being null if the view never
	 * got this far.
	 */
	@Override
	public void onViewReady(View view) {
		navHelper = new QuestArrowHelper();
		expandedGroups = new SparseBooleanArray();
		startedGroup = view.findViewById(R.id.started_group);
		startedHolder = new GroupHolder(startedGroup);
		completedGroup = view.findViewById(R.id.completed_group);
		completedHolder = new GroupHolder(completedGroup);
		pendingGroup = view.findViewById(R.id.pending_group);
		pendingHolder = new GroupHolder(pendingGroup);


		// Each list has its own adapter and layout manager but shares recycledViewPool through
		// setupRecycler.
		startedRecycler = (RecyclerView) view.findViewById(R.id.started_recycler);
		startedAdapter = new InnerItemsAdapter();
		setupRecycler(startedRecycler, startedAdapter);

		completedRecycler = (RecyclerView) view.findViewById(R.id.completed_recycler);
		completedAdapter = new InnerItemsAdapter();
		setupRecycler(completedRecycler, completedAdapter);


		pendingRecycler = (RecyclerView) view.findViewById(R.id.pending_recycler);
		pendingAdapter = new InnerItemsAdapter();
		setupRecycler(pendingRecycler, pendingAdapter);


		titleText = (TextView) view.findViewById(R.id.training_groups_current_tab_title);
		countdownManager = new CountdownManager(this);
		scrollView = (RVNestedScrollView) view.findViewById(R.id.nested);
		// Any scroll of the outer view hides the quest arrows.
		scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				navHelper.hideArrows();
			}
		});

		// The lists may grow to twice the root view's height, e.g. a 900 px root gives
		// maxListHeight 1800.
		ViewHolders.onSizeReady(view, new ViewHolders.OnSizeListener() {
			@Override
			public void onSize(int width, int height) {
				maxListHeight = (int) (height * 2f);
			}
		});

		// Keys 0–7 must match the tab tags, the selectedTab cases in updateTabSelection and
		// getFilterValue, and the filter codes read in refreshContent.
		tabStyles = new SparseArray<>();
		tabStyles.put(0, new TabStyle(R.drawable.trainings_all, R.drawable.trainings_all_dark));
		tabStyles.put(1, new TabStyle(R.drawable.trainings_spears, R.drawable.trainings_spears_dark));
		tabStyles.put(2, new TabStyle(R.drawable.trainings_sword, R.drawable.trainings_sword_dark));
		tabStyles.put(3, new TabStyle(R.drawable.trainings_arrows, R.drawable.trainings_arrows_dark));
		tabStyles.put(4, new TabStyle(R.drawable.trainings_horseman, R.drawable.trainings_horseman_dark));
		tabStyles.put(5, new TabStyle(R.drawable.trainings_spy, R.drawable.trainings_spy_dark));
		tabStyles.put(6, new TabStyle(R.drawable.trainings_carts, R.drawable.trainings_carts_dark));
		tabStyles.put(7, new TabStyle(R.drawable.trainings_catapult, R.drawable.trainings_catapult_dark));

		// The tag is both the tabStyles key read by setTabSelected and the value copied into
		// selectedTab on click.
		tabAll = view.findViewById(R.id.tab_all);
		tabAll.setTag(0);
		tabAll.setOnClickListener(this);

		tabSpear = view.findViewById(R.id.tab_spear);
		tabSpear.setTag(1);
		tabSpear.setOnClickListener(this);

		tabSword = view.findViewById(R.id.tab_sword);
		tabSword.setTag(2);
		tabSword.setOnClickListener(this);

		tabArcher = view.findViewById(R.id.tab_archer);
		tabArcher.setTag(3);
		tabArcher.setOnClickListener(this);

		tabHorse = view.findViewById(R.id.tab_horse);
		tabHorse.setTag(4);
		tabHorse.setOnClickListener(this);

		tabSpy = view.findViewById(R.id.tab_spy);
		tabSpy.setTag(5);
		tabSpy.setOnClickListener(this);

		tabCarry = view.findViewById(R.id.tab_carry);
		tabCarry.setTag(6);
		tabCarry.setOnClickListener(this);

		tabSiege = view.findViewById(R.id.tab_siege);
		tabSiege.setTag(7);
		tabSiege.setOnClickListener(this);
	}

	/**
	 * The suppression covers getItemAnimator possibly returning null before the cast.
	 */
	@SuppressWarnings("ConstantConditions")
	private void setupRecycler(RecyclerView recycler, InnerItemsAdapter adapter) {
		if (recycledViewPool == null) {
			recycledViewPool = new RecyclerView.RecycledViewPool();
			recycledViewPool.clear();
		}
		// A new layout manager per list, since a LayoutManager can belong to only one
		// RecyclerView.
		TrainingsLayoutManager lm = new TrainingsLayoutManager(getContext());
		recycler.setLayoutManager(lm);
		recycler.setRecycledViewPool(recycledViewPool);
		((SimpleItemAnimator) recycler.getItemAnimator()).setSupportsChangeAnimations(false);
		recycler.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tab_all:
			case R.id.tab_spear:
			case R.id.tab_sword:
			case R.id.tab_archer:
			case R.id.tab_horse:
			case R.id.tab_spy:
			case R.id.tab_carry:
			case R.id.tab_siege:
				collapseGroup(0, false);
				collapseGroup(1, false);
				collapseGroup(2, false);

				// A tab click collapses every group without animation and requests a reload. Here
				// updateTabSelection, which consumes the flag, runs only when the tab changes. On
				// a repeat click the flag stays set, and the next updateTabSelection (e.g. from
				// refreshContent) issues the reload.
				reloadPending = true;
				// Local copy shadowing the field; the field changes only when the tab differs.
				final int selectedTab = (Integer) v.getTag();

				if (this.selectedTab != selectedTab) {
					this.selectedTab = selectedTab;
					updateTabSelection();
				}
				break;
			case R.id.barracks_training_group_train_all_btn:
				// The diamond check for instant-all is made locally, against the values stored by
				// the last refreshContent.
				if (availableDiamonds >= instantAllCost) {
					controller.getTrainingsService().instantAll(getFilterValue());
				} else {
					showNotEnoughDiamondsDialog(instantAllCost);
				}
				break;
			default:
		}
	}

	/**
	 * Exactly one tab is marked when selectedTab is 0–7; any other value leaves all eight
	 * unselected. The pending reload runs after the tab visuals are set.
	 */
	private void updateTabSelection() {
		setTabSelected(tabAll, selectedTab == 0);
		setTabSelected(tabSpear, selectedTab == 1);
		setTabSelected(tabSword, selectedTab == 2);
		setTabSelected(tabArcher, selectedTab == 3);
		setTabSelected(tabHorse, selectedTab == 4);
		setTabSelected(tabSpy, selectedTab == 5);
		setTabSelected(tabCarry, selectedTab == 6);
		setTabSelected(tabSiege, selectedTab == 7);

		if (reloadPending) {
			reloadPending = false;
			reloadList();
		}
	}

	/**
	 * Loads trainings for the current tab's filter code; getFilterValue also refreshes the title
	 * text.
	 */
	private void reloadList() {
		controller.loadTrainings(getFilterValue());
	}

	/**
	 * Needs the tab's Integer tag to be a key in tabStyles, or tabStyle is null and getIcon
	 * throws.
	 */
	private void setTabSelected(View tabButton, boolean isTabSelected) {
		int key = (Integer) tabButton.getTag();
		TabStyle tabStyle = tabStyles.get(key);

		tabButton.setBackgroundResource(isTabSelected ? R.drawable.bm_tab_btn_selected : R.drawable.bm_tab_btn);
		ImageView tabImg = (ImageView) tabButton.findViewById(R.id.tab_img);
		tabImg.setImageResource(tabStyle.getIcon(isTabSelected));
		tabButton.setSelected(isTabSelected);
	}

	/**
	 * Order matters: tab and diamond values first, then updateTabSelection (which may issue a
	 * pending reload), then headers, then list items, and only then the expanded state, which
	 * needs the new item counts.
	 */
	@Override
	public void refreshContent() {
		navHelper.hideArrows();

		if (this.params != null) {
			if (this.params.containsKey("barrack_id")) {
				params.getInt("barrack_id");
			}

			// The codes match getFilterValue, e.g. "ct" gives tab 6 and the wagon title; any
			// unknown code falls back to tab 0 and the "all" title. The value must be non-null,
			// since a switch on a null String throws NullPointerException.
			if (this.params.containsKey("filter_value")) {
				String filterValue = this.params.getString("filter_value");

				switch (filterValue) {
					case "p":
						selectedTab = 1;
						titleText.setText(getString(R.string.barracks_trainings_tab_title_spearmen));
						break;
					case "m":
						selectedTab = 2;
						titleText.setText(getString(R.string.barracks_trainings_tab_title_swordsmen));
						break;
					case "s":
						selectedTab = 3;
						titleText.setText(getString(R.string.black_market_subtab_archers));
						break;
					case "k":
						selectedTab = 4;
						titleText.setText(getString(R.string.black_market_subtab_cavalry));
						break;
					case "ks":
						selectedTab = 5;
						titleText.setText(getString(R.string.command_center_counter_espionage_spies));
						break;
					case "ct":
						selectedTab = 6;
						titleText.setText(getString(R.string.depot_station_gold_transfer_wagons));
						break;
					case "c":
						selectedTab = 7;
						titleText.setText(getString(R.string.barracks_trainings_tab_title_siege));
						break;
					default:
						selectedTab = 0;
						titleText.setText(getString(R.string.all));
				}
			}
		}

		// Cached here so the instant click handlers can decide without another model read.
		instantAllCost = model.instantAllCost;
		availableDiamonds = model.availableDiamonds;

		updateTabSelection();

		bindGroup(startedHolder, 0);
		bindGroup(completedHolder, 1);
		bindGroup(pendingHolder, 2);

		BarracksTrainingsEntity.TrainingGroups groups = model.trainingGroups;
		// With no groups, all three lists are emptied.
		if (groups != null) {
			startedAdapter.setItems(groups.started);
			completedAdapter.setItems(groups.completed);
			pendingAdapter.setItems(groups.pending);
		} else {
			startedAdapter.setItems(null);
			completedAdapter.setItems(null);
			pendingAdapter.setItems(null);
		}


		// Changing a value at an existing key keeps its index, so walking by keyAt stays valid
		// while the loop updates flags. A group that is still open and has rows has its flag
		// cleared so expandGroup does not return early. It is then re-expanded without the
		// scroll-to-top; an open group left empty collapses with animation.
		for (int i = 0; i < expandedGroups.size(); i++) {
			int group = expandedGroups.keyAt(i);
			if (expandedGroups.get(group, false)) {
				RecyclerView recycler = null;
				switch (group) {
					case 0:
						recycler = startedRecycler;
						break;
					case 1:
						recycler = completedRecycler;
						break;
					case 2:
						recycler = pendingRecycler;
				}

				// getItemCount comes from the adapter after setItems above, so it reflects the new
				// data.
				boolean expand = recycler != null && recycler.getAdapter() != null && recycler.getAdapter().getItemCount() > 0;
				if (expand) {
					expandedGroups.put(group, false);
					expandGroup(group, false);
				} else {
					collapseGroup(group, true);
				}
			}
		}

		// Relayout picks up height changes made by the non-animated collapses.
		scrollView.requestLayout();
	}

	/**
	 * Listeners are replaced on every refresh. The train-all button routes to this fragment's
	 * onClick, and the mobilize-all listener is also kept in the button's LISTENER_KEY tag.
	 */
	private void bindGroup(GroupHolder holder, int group) {
		final BarracksTrainingsEntity.TrainingsItem[] items = getGroupItems(group);

		holder.holderView.setOnClickListener(createGroupClickListener(group));
		holder.trainAllButton.setOnClickListener(this);
		ClickListeners mobilizeListener = new ClickListeners(new ViewClickListener() {
			@Override
			public void onViewClick(View v) {
				BarracksTrainingsView.this.controller.getTrainingsService().mobilizeAll(getFilterValue());
			}
		});
		holder.mobilizeAllButton.setOnClickListener(mobilizeListener);
		holder.mobilizeAllButton.setTag(R.id.LISTENER_KEY, mobilizeListener);
		// A null array hides the details row; otherwise the count string is formatted with the
		// array length, e.g. 4 rows give the "more" text with 4.
		if (items == null) {
			holder.detailsLayout.setVisibility(View.GONE);
		} else {
			holder.detailsLayout.setVisibility(View.VISIBLE);
			String trainingsCount = LocaleUtil.format(getString(R.string.barracks_trainings_group_more), items.length);
			holder.trainingsCount.setText(trainingsCount);
		}
		// Group 0 shows the train-all button and its cost, group 1 the mobilize-all button and
		// auto-mobilization text, group 2 neither; the middle divider tracks whether the
		// group-wide action is available.
		switch (group) {
			case 0:
				holder.titleText.setText(R.string.barracks_trainings_units_in_training);
				holder.groupImage.setImageResource(R.drawable.unit_group_in_training);
				holder.mobilizationLabel.setVisibility(View.GONE);
				holder.unitsValue.setText(NumberFormatter.formatObject(model.instantTrainUnitAmount));
				holder.mobilizeAllButton.setVisibility(View.GONE);
				holder.trainAllButton.setVisibility(View.VISIBLE);
				holder.dividerMiddle.setVisibility(model.isAvailableInstantAll ? View.VISIBLE : View.INVISIBLE);
				holder.trainAllCost.setText(NumberFormatter.formatObject(model.instantAllCost));
				holder.trainAllCost.setVisibility(View.VISIBLE);
				// With instant true, the first item whose type matches the navigation type sets
				// initialLayoutDone, so the remaining items skip the check and at most one arrow
				// listener is added.
				if (items != null) {
					for (BarracksTrainingsEntity.TrainingsItem item : items) {
						highlightFirstTraining(holder.trainAllButton, item, true);
					}
				}
				break;
			case 1:
				holder.titleText.setText(R.string.barracks_trainings_completed_trainings);
				holder.groupImage.setImageResource(R.drawable.unit_group_completed);
				holder.mobilizationLabel.setText(model.autoMobilizationTime);
				holder.mobilizationLabel.setVisibility(View.VISIBLE);
				holder.unitsValue.setText(NumberFormatter.formatObject(model.trainedUnitsAmount));
				holder.trainAllButton.setVisibility(View.GONE);
				holder.trainAllCost.setVisibility(View.GONE);
				holder.mobilizeAllButton.setVisibility(View.VISIBLE);
				holder.dividerMiddle.setVisibility(model.isAvailableMobilizeAll ? View.VISIBLE : View.INVISIBLE);
				// With instant false, the first match sets pendingLayoutScroll, which blocks
				// further completed-group matches until a started-group match clears it.
				if (items != null) {
					for (BarracksTrainingsEntity.TrainingsItem item : items) {
						highlightFirstTraining(holder.mobilizeAllButton, item, false);
					}
				}
				break;
			case 2:
				holder.titleText.setText(R.string.barracks_trainings_pending_trainings);
				holder.groupImage.setImageResource(R.drawable.unit_group_pending);
				holder.mobilizationLabel.setText(R.string.barracks_trainings_waiting_units);
				holder.unitsValue.setText(NumberFormatter.formatObject(model.pendingTrainings));
				holder.trainAllButton.setVisibility(View.GONE);
				holder.trainAllCost.setVisibility(View.GONE);
				holder.mobilizeAllButton.setVisibility(View.GONE);
				holder.dividerMiddle.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
		}
	}

	/**
	 * Returns null when the model has no groups or the index is outside 0–2.
	 */
	private BarracksTrainingsEntity.TrainingsItem[] getGroupItems(int group) {
		BarracksTrainingsEntity.TrainingsItem[] result = null;
		if (model.trainingGroups != null) {
			switch (group) {
				case 0:
					result = model.trainingGroups.started;
					break;
				case 1:
					result = model.trainingGroups.completed;
					break;
				case 2:
					result = model.trainingGroups.pending;
					break;
			}
		}
		return result;
	}

	/**
	 * Accordion behaviour: tapping a closed group opens it and closes the other two, tapping an
	 * open one closes it. A null array makes the tap do nothing, while an empty array still
	 * toggles.
	 */
	private View.OnClickListener createGroupClickListener(final int group) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (group) {
					case 0:
						if (model.trainingGroups != null && model.trainingGroups.started != null) {
							if (expandedGroups.get(group, false)) {
								collapseGroup(0, true);
							} else {
								expandGroup(0, true);
								collapseGroup(1, true);
								collapseGroup(2, true);
							}
						}
						break;
					case 1:
						if (model.trainingGroups != null && model.trainingGroups.completed != null) {
							if (expandedGroups.get(group, false)) {
								collapseGroup(1, true);
							} else {
								expandGroup(1, true);
								collapseGroup(0, true);
								collapseGroup(2, true);
							}
						}
						break;
					case 2:
						if (model.trainingGroups != null && model.trainingGroups.pending != null) {
							if (expandedGroups.get(group, false)) {
								collapseGroup(2, true);
							} else {
								expandGroup(2, true);
								collapseGroup(0, true);
								collapseGroup(1, true);
							}
						}
						break;
					default:
				}
			}
		};
	}

	/**
	 * No-op if already open. The flag is set before the animation starts so a second tap during it
	 * collapses instead.
	 */
	private void expandGroup(final int group, boolean animate) {
		if (!expandedGroups.get(group, false)) {
			expandedGroups.put(group, true);

			RecyclerView recycler = null;
			View groupView = null;
			ImageView arrow = null;
			switch (group) {
				case 0:
					recycler = startedRecycler;
					groupView = startedGroup;
					arrow = startedHolder.earArrow;
					break;
				case 1:
					recycler = completedRecycler;
					groupView = completedGroup;
					arrow = completedHolder.earArrow;
					break;
				case 2:
					recycler = pendingRecycler;
					groupView = pendingGroup;
					arrow = pendingHolder.earArrow;
			}

			if (recycler != null && groupView != null && arrow != null) {

				// The height animation always runs; animate only decides whether the group view is
				// passed on, which adds the scroll to the group's top when it ends.
				playAnimators(createHeightAnimator(animate ? groupView : null, recycler, ViewGroup.LayoutParams.WRAP_CONTENT),
						rotationAnimator(arrow, 180f)
				);

			}

			navHelper.hideArrows();

			// Lets the outer scroll view coordinate nested scrolling with the list just opened.
			if (recycler != null) scrollView.setTarget(recycler);
		}
	}

	/**
	 * Only an open group is touched. Animated collapse shrinks to 0 without the follow-up scroll.
	 * The immediate path also resets the list to its first row and the outer view to the top.
	 */
	private void collapseGroup(int group, boolean animate) {
		if (expandedGroups.get(group, false)) {
			expandedGroups.put(group, false);

			RecyclerView recycler = null;
			ImageView arrow = null;
			switch (group) {
				case 0:
					recycler = startedRecycler;
					arrow = startedHolder.earArrow;
					break;
				case 1:
					recycler = completedRecycler;
					arrow = completedHolder.earArrow;
					break;
				case 2:
					recycler = pendingRecycler;
					arrow = pendingHolder.earArrow;
			}

			if (recycler != null && arrow != null) {
				if (animate) {
					playAnimators(
							createHeightAnimator(null, recycler, 0),
							rotationAnimator(arrow, 0f)
					);
				} else {
					arrow.setRotation(0);
					recycler.getLayoutParams().height = 0;
					recycler.scrollToPosition(0);
					recycler.requestLayout();
					scrollView.setScrollY(0);

				}
			}
		}
	}

	/**
	 * The set's 700 ms duration and interpolator are applied to every child animator, overriding
	 * their own.
	 */
	private static void playAnimators(Animator... a) {
		AnimatorSet animator = new AnimatorSet();
		animator.setDuration(700);
		animator.playTogether(a);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.start();
	}

	/**
	 * Animates from the view's current rotation; 180 marks an open group and 0 a closed one.
	 */
	private static Animator rotationAnimator(View target, float to) {
		return ObjectAnimator.ofFloat(target, View.ROTATION, to);
	}

	/**
	 * A height of ViewGroup.LayoutParams.WRAP_CONTENT means compute the full list height; any
	 * other value is used directly as the pixel target.
	 */
	private Animator createHeightAnimator(final View groupHolder,
	                                      final RecyclerView recycler,
	                                      int height) {
		recycler.clearAnimation();
		if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
			//calc/set max height
			recycler.measure(
					View.MeasureSpec.makeMeasureSpec(recycler.getWidth(), View.MeasureSpec.AT_MOST),
					View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY)
			);

			// Estimated as first row height times item count, e.g. a 120 px row and 6 items give
			// 720. This assumes rows of equal height.
			final View child = recycler.getChildAt(0);
			if (child != null && child.getHeight() > 0 && recycler.getAdapter() != null) {
				height = child.getHeight() * recycler.getAdapter().getItemCount();
			} else {
				// With no laid-out row, the list measures itself with unbounded height instead.
				recycler.measure(
						View.MeasureSpec.makeMeasureSpec(recycler.getWidth(), View.MeasureSpec.AT_MOST),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
				);
				height = recycler.getMeasuredHeight();
			}

			// Above the cap the list keeps nested scrolling and scrolls inside itself. Example: 20
			// rows of 120 px is 2400, capped to 1800 when maxListHeight is 1800.
			if (height > maxListHeight) {
				height = maxListHeight;
				recycler.setNestedScrollingEnabled(true);
			} else {
				recycler.setNestedScrollingEnabled(false);
			}
		}

		// Starts from the current on-screen height, so a reversal mid-animation continues from
		// where the list is.
		ValueAnimator a = ValueAnimator.ofInt(recycler.getHeight(), height);

		a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				Integer value = (Integer) animator.getAnimatedValue();
				recycler.getLayoutParams().height = value;
				recycler.requestLayout();
			}
		});
		final int finalHeight = height;
		// When it ends, a collapsed list is scrolled back to its first row. An expand with a group
		// view then scrolls the outer view to that group's top over 300 ms, except in the
		// tutorial.
		a.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				if (finalHeight == 0) recycler.scrollToPosition(0);
				if (groupHolder != null && !isInTutorial) {
					ValueAnimator a = ValueAnimator.ofInt(scrollView.getScrollY(), groupHolder.getTop());
					a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							scrollView.setScrollY((Integer) animation.getAnimatedValue());
						}
					});
					a.setDuration(300);
					a.start();

				}
			}
		});

		return a;

	}


	/**
	 * Attaches a one-shot layout listener that shows the quest arrow on the given button once it
	 * is laid out, but only for an item whose type equals the navigation state's type. The static
	 * flags limit this to one started-group match and one completed-group match; a started-group
	 * match clears the completed-group flag.
	 */
	private void highlightFirstTraining(final View button, BarracksTrainingsEntity.TrainingsItem item, final boolean instant) {
		if ((!initialLayoutDone && instant) || (!pendingLayoutScroll && !instant)) {
			final String type = NavigationState.getInstance().type;
			if (item.type.equals(type)) {
				button.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						navHelper.showQuestArrow(button, 2, 1, mCallbackSafeFragmentManager, false, false);
						if (DeviceUtil.isJellyBeanOrNewer()) {
							// The listener removes itself after its first call, using the method
							// name the running API level provides.
							button.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						} else {
							button.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						}
					}
				});
				if (instant) {
					pendingLayoutScroll = false;
					initialLayoutDone = true;
				} else {
					pendingLayoutScroll = true;
				}
			}
		}

	}

	/**
	 * The parameter shadows the field, so the dialog shows whichever cost the caller checked,
	 * either instant-all or a single item's. Closing the dialog re-enables the root view.
	 */
	private void showNotEnoughDiamondsDialog(int instantAllCost) {
		ButtonDialog notEnoughDiamondsDialog = DialogFactory.createDialogOfClass(DiamondsDialog.class, DiamondsDialog.createBuyArgs(availableDiamonds, instantAllCost),
				new ButtonDialog.ButtonClickListener() {
					@Override
					public void onButtonClick(ButtonDialog dialog, Bundle args, int buttonId) {
						if (buttonId == 111) {
							controller.openBuyDiamonds();
						}
					}
				});
		notEnoughDiamondsDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
			@Override
			public void onClosed() {
				BarracksTrainingsView.this.enableRootView();
			}
		});
		notEnoughDiamondsDialog.show(getFragmentManager(), "not_enough_diamonds");
	}

	/**
	 * Caches the views of one training row so bindItem avoids repeated lookups.
	 */
	public final class TrainingItemHolder extends RecyclerView.ViewHolder {

		ImageView itemImage;
		TextView itemCount;
		TextView timerText;
		ImageView cancelIcon;
		IOButton actionButton;
		TextView instantCostText;
		TextView holdingPicture;

		public TrainingItemHolder(View itemView) {
			super(itemView);
			itemImage = (ImageView) itemView.findViewById(R.id.training_inner_item_img);
			itemCount = (TextView) itemView.findViewById(R.id.training_inner_item_count);
			timerText = (TextView) itemView.findViewById(R.id.training_inner_item_timer);
			cancelIcon = (ImageView) itemView.findViewById(R.id.training_inner_item_cancel);
			actionButton = (IOButton) itemView.findViewById(R.id.training_inner_item_action_btn);
			instantCostText = (TextView) itemView.findViewById(R.id.training_inner_item_instant_cost);
			holdingPicture = (TextView) itemView.findViewById(R.id.training_inner_item_holding_pictogram);
		}
	}

	/**
	 * Header views for one group, looked up inside the container passed in.
	 */
	final class GroupHolder {
		View holderView;
		ImageView groupImage;
		TextView titleText;
		TextView unitsValue;
		TextView mobilizationLabel;
		TextView trainAllCost;
		View dividerMiddle;
		IOButton trainAllButton;
		IOButton mobilizeAllButton;
		RelativeLayout detailsLayout;
		TextView trainingsCount;
		ImageView earArrow;

		GroupHolder(View holderView) {
			// holderView is the inner group_holder child, and the group click listener is put on
			// it rather than on the container.
			this.holderView = holderView.findViewById(R.id.group_holder);
			groupImage = (ImageView) holderView.findViewById(R.id.barracks_training_group_image);
			titleText = (TextView) holderView.findViewById(R.id.barracks_training_group_title);
			unitsValue = (TextView) holderView.findViewById(R.id.barracks_trainings_units_value);
			mobilizationLabel = (TextView) holderView.findViewById(R.id.barracks_trainings_auto_mobilization_label);
			trainAllCost = (TextView) holderView.findViewById(R.id.barracks_training_group_train_all_cost);
			dividerMiddle = holderView.findViewById(R.id.barracks_training_group_divider_middle);
			trainAllButton = (IOButton) holderView.findViewById(R.id.barracks_training_group_train_all_btn);
			mobilizeAllButton = (IOButton) holderView.findViewById(R.id.barracks_training_group_mobilize_all_btn);
			detailsLayout = (RelativeLayout) holderView.findViewById(R.id.barracks_training_group_details_layout);
			trainingsCount = (TextView) holderView.findViewById(R.id.barracks_training_group_trainings_count);
			earArrow = (ImageView) holderView.findViewById(R.id.barracks_training_group_ear_arrow);
		}
	}


	/**
	 * Each row with a running timer owns a countdown keyed by training id in timerText's tag.
	 * Recycling, or failing to recycle, removes that countdown so it stops updating a reused row.
	 */
	final class InnerItemsAdapter extends ArrayRecyclerAdapter {

		@Override
		public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
			TrainingItemHolder h = (TrainingItemHolder) holder;
			cancelTimer(h);

			return super.onFailedToRecycleView(holder);
		}

		@Override
		public void onViewRecycled(RecyclerView.ViewHolder holder) {
			TrainingItemHolder h = (TrainingItemHolder) holder;
			super.onViewRecycled(h);
			cancelTimer(h);
		}

		/**
		 * endTime is on the elapsedRealtime clock, so the difference is the remaining time in
		 * milliseconds. A row is shown as running (countdown), pending (fixed duration text) or
		 * finished (auto-mobilization text, no icon).
		 */
		@Override
		public void bindItem(RecyclerView.ViewHolder vh, Object item) {
			TrainingItemHolder viewHolder = (TrainingItemHolder) vh;
			final BarracksTrainingsEntity.TrainingsItem item1 = (BarracksTrainingsEntity.TrainingsItem) item;
			String troopImage = item1.type;
			Context context = viewHolder.itemView.getContext();
			Bitmap image = ImageUtil.getUnitBitmap(context, troopImage, false);
			viewHolder.itemImage.setImageDrawable(new RecyclableBitmapDrawable(context.getResources(), image));
			int troopCount = item1.count;
			viewHolder.itemCount.setText(NumberFormatter.formatObject(troopCount));
			long timeLeft = item1.endTime - SystemClock.elapsedRealtime();
			final int trainingId = item1.id;
			// The running branch is chosen by the item's timeLeft field, while the displayed value
			// is recomputed from endTime.
			if (item1.timeLeft > 0 && !item1.isPending) {
				// Removing first keeps a rebind of the same training from leaving two countdowns
				// for one id.
				countdownManager.removeTimer(item1.id);

				viewHolder.timerText.setText(TimeUtil.formatDurationWithHours(timeLeft, true));
				viewHolder.timerText.setTag(trainingId);
				countdownManager.addTimer(new CountdownManager.CountdownEntry(timeLeft, item1.id, viewHolder.timerText));
				// In right-to-left layouts the hourglass goes on the right.
				if (LocaleUtil.rtl) {
					viewHolder.timerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sand_clock_icon, 0);
				} else {
					viewHolder.timerText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sand_clock_icon, 0, 0, 0);
				}
			} else if (item1.isPending) {
				String timeText = TimeUtil.formatDurationWithHours(timeLeft, true);
				viewHolder.timerText.setText(timeText);
				if (LocaleUtil.rtl) {
					viewHolder.timerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sand_clock_icon, 0);
				} else {
					viewHolder.timerText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sand_clock_icon, 0, 0, 0);
				}
			} else {
				viewHolder.timerText.setText(item1.autoMobilizationTime);
				viewHolder.timerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			viewHolder.cancelIcon.setVisibility(item1.canCancel ? View.VISIBLE : View.INVISIBLE);
			// The cancel dialog calls the service only for button id 111, passing the current
			// filter so the refreshed list stays on this tab.
			viewHolder.cancelIcon.setOnClickListener(new ViewClickListener() {
				@Override
				public void onViewClick(View v) {
					ButtonDialog cancelTrainingDialog = DialogFactory.createDialogOfClass(CancelTrainingDialog.class, CancelTrainingDialog.createArguments(item1), new ButtonDialog.ButtonClickListener() {
						@Override
						public void onButtonClick(ButtonDialog dialog, Bundle args, int buttonId) {
							if (buttonId == 111) {
								BarracksTrainingsView.this.controller.getTrainingsService().cancelTraining(trainingId, getFilterValue());
							}
						}
					});
					cancelTrainingDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
						@Override
						public void onClosed() {
							enableRootView();
						}
					});
					cancelTrainingDialog.show(BarracksTrainingsView.this.getFragmentManager(), "cancel training dialog");
				}
			});


			// Instant takes priority over mobilize; with neither, the button is hidden and its
			// text cleared.
			boolean activateButton = item1.canInstantTrain;
			boolean mobilizeButton = item1.canMobilize;
			String buttonText = "";
			int visibility = View.VISIBLE;

			IOButton button = viewHolder.actionButton;
			if (activateButton) {
				button.setBackgroundResource(R.drawable.button_diamonds_selector_small);
				buttonText = getString(R.string.instant);
				button.setGlow(true, button.getContext());
				button.setDisableDiamondAnimation(false);
			} else if (mobilizeButton) {
				buttonText = getString(R.string.mobilize);
				button.setBackgroundResource(IOButton.DefaultButtonBackground.next().resIdFor(IOButton.Size.SMALL));
				button.setDisableDiamondAnimation(true);
				button.setGlow(false, button.getContext());
			} else {
				visibility = View.INVISIBLE;
				button.setGlow(false, button.getContext());
			}
			button.setVisibility(visibility);
			button.setText(buttonText);
			// The click reads the item's flags and cost at click time; an instant with too few
			// cached diamonds opens the diamonds dialog instead of calling the service.
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean canInstant = item1.canInstantTrain;
					boolean canMobilize = item1.canMobilize;
					final int trainingId = item1.id;
					final int cost = item1.instantCost;
					if (canInstant) {
						if (availableDiamonds >= cost) {
							controller.getTrainingsService().instant(trainingId, getFilterValue());
						} else {
							showNotEnoughDiamondsDialog(cost);
						}
					} else if (canMobilize) {
						BarracksTrainingsView.this.controller.getTrainingsService().mobilize(trainingId, getFilterValue());
					}
				}
			});

			// The cost label appears only for rows that can be trained instantly.
			if (item1.canInstantTrain) {
				viewHolder.instantCostText.setVisibility(View.VISIBLE);
				viewHolder.instantCostText.setText(NumberFormatter.formatObject(item1.instantCost));

			} else {
				viewHolder.instantCostText.setVisibility(View.GONE);
			}

			viewHolder.holdingPicture.setText(String.valueOf(item1.holdingNumber));
			viewHolder.holdingPicture.setCompoundDrawablesWithIntrinsicBounds(
					IconResolver.getTopbarIconWithFallback(item1.holdingType), 0, 0, 0);
		}

		@Override
		public int getLayoutId() {
			return R.layout.barracks_training_inner_list_item;
		}

		@Override
		public RecyclerView.ViewHolder inflateViewHolder(View itemView) {
			return new TrainingItemHolder(itemView);
		}

		/**
		 * The tag is null for a row that never had a running countdown, so nothing is removed.
		 */
		private void cancelTimer(TrainingItemHolder h) {
			Object id = h.timerText.getTag();
			if (id != null) countdownManager.removeTimer((Integer) id);
		}
	}

	/**
	 * Holds the image resource drawable ids for a specific tab in normal/selected states.
	 */
	static final class TabStyle {

		int normalRes;
		int selectedRes;

		private TabStyle(int itemNormal, int itemSelected) {
			normalRes = itemNormal;
			selectedRes = itemSelected;
		}

		final int getIcon(boolean isSelected) {
			int iconId;
			if (isSelected) {
				iconId = selectedRes;
			} else {
				iconId = normalRes;
			}
			return iconId;
		}
	}

	@Override
	public String getTitle() {
		return getString(R.string.barracks_current_trainings);
	}


	/**
	 * Besides returning the server filter code, it sets titleText for the tab. Every call (service
	 * calls, reloads) refreshes the title; out-of-range tabs return "all" without changing it.
	 */
	final String getFilterValue() {
		String filterValue;
		switch (selectedTab) {
			case 0:
				filterValue = "all";
				titleText.setText(getString(R.string.all));
				break;
			case 1:
				filterValue = "p";
				titleText.setText(getString(R.string.barracks_trainings_tab_title_spearmen));
				break;
			case 2:
				filterValue = "m";
				titleText.setText(getString(R.string.barracks_trainings_tab_title_swordsmen));

				break;
			case 3:
				filterValue = "s";
				titleText.setText(getString(R.string.black_market_subtab_archers));

				break;
			case 4:
				filterValue = "k";
				titleText.setText(getString(R.string.black_market_subtab_cavalry));

				break;
			case 5:
				filterValue = "ks";
				titleText.setText(getString(R.string.command_center_counter_espionage_spies));

				break;
			case 6:
				filterValue = "ct";
				titleText.setText(getString(R.string.depot_station_gold_transfer_wagons));

				break;
			case 7:
				filterValue = "c";
				titleText.setText(getString(R.string.barracks_trainings_tab_title_siege));

				break;
			default:
				filterValue = "all";

		}
		return filterValue;
	}

	/**
	 * Flags the reload as coming from this view before the base class reloads, creating params if
	 * needed.
	 */
	@Override
	public void reloadData() {
		if (params == null) {
			this.params = new Bundle();
		}
		params.putBoolean("from_barracks_training_view", true);
		super.reloadData();
	}

	/**
	 * After a result comes back, the trainings are reloaded for the current tab.
	 */
	@Override
	public void onResult(Bundle result) {
		super.onResult(result);
		controller.loadTrainings(getFilterValue());
	}

	@Override
	public void onStop() {
		// countdownManager is created only in onViewReady, hence the null check. Clearing it stops
		// every countdown while the view is stopped.
		if (countdownManager != null) {
			countdownManager.clear();
		}
		super.onStop();
	}

	@Override
	public boolean hasTitleBar() {
		return false;
	}

	/**
	 * Reloads only while the fragment is attached and visible, so a countdown ending in the
	 * background does not request data.
	 */
	@Override
	public void onTimerFinished(int newSignature) {
		if (isAdded()) {
			if (isVisible()) {
				controller.loadTrainings(getFilterValue());
			}
		}
	}

	public boolean hasCloseButton() {
		return false;
	}

	@Override
	public int getLayoutId() {
		return R.layout.barracks_all_trainings_view;
	}

	/**
	 * Vertical, non-reversed list layout used by all three lists.
	 */
	static final class TrainingsLayoutManager extends LinearLayoutManager {
		public TrainingsLayoutManager(Context context) {
			super(context, LinearLayoutManager.VERTICAL, false);
		}

		/**
		 * Any exception from the base layout pass is printed and not rethrown, so it does not
		 * escape the layout call.
		 */
		@Override
		public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
			try {
				super.onLayoutChildren(recycler, state);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
