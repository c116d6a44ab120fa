/*
 * Custom layout with a horizontal pager of tech items above a vertical path of requirement stages,
 * plus an optional row of level buttons. Items appear only after setTree, which stores the
 * controller, builds the items adapter with a tap listener and installs a horizontal layout
 * manager. Tapping an item clears the path and then, depending on the tree type, offers level
 * buttons, requests requirements through TechTreeAsyncService, or shows the item's own
 * requirements. The owning fragment hands results back through showRequirements and resets
 * requestPending, the flag that keeps a second request from starting while one is outstanding.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree.tree;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.pelrirel.android.v6.custom.adapter.TechTreeItemsAdapter;
import org.pelrirel.android.v6.custom.adapter.TechTreePathAdapter;
import org.pelrirel.android.v6.mvc.controller.techTree.tree.TechTreeBaseController;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeItemModel;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeRequirementModel;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.techTree.TechTreeAsyncService;
import org.kingdomsonline.android.cafebazaar.R;

public class TechTreeView extends RelativeLayout {
	private LinearLayoutManager pagerLayoutManager;
	private RecyclerView pagerView;
	private ImageView btnPagerLeft;
	private ImageView btnPagerRight;
	private RelativeLayout levelSelectHolder;
	private TechTreeItemsAdapter treeAdapter;
	private TechTreePathAdapter requirementsAdapter;
	private RecyclerView treeHolder;
	private LinearLayoutManager treeLayoutManager;
	private TechTreeBaseController treeController;
	private TechTreeItemModel selectedItem;
	private Button selectedLevelButton;
	/**
	 * Mode given to setTree: 1 builds level buttons and requests requirements on tap, 2 shows the
	 * item's requirements directly.
	 */
	private int treeType;
	/**
	 * Set by loadRequirements2 when a request starts. It is public so the owning fragment can
	 * reset it on the result; until then, later requests are dropped.
	 */
	public boolean requestPending;

	public TechTreeView(Context context) {
		this(context, null);
	}

	public TechTreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TechTreeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Inflates the tech_tree layout into this view first; the three init steps then look up their
	 * child views in it.
	 */
	private void init() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View holder = inflater.inflate(R.layout.tech_tree, this, true);
		initPager(holder);
		initLevelSelect(holder);
		initTree(holder);
	}

	private void initPager(View holder) {
		OnClickListener ocl = createPagerClickListener();
		btnPagerLeft = (ImageView) holder.findViewById(R.id.btn_pager_left);
		btnPagerLeft.setOnClickListener(ocl);
		// Hidden at first because the pager starts at position 0; the scroll listener updates both
		// arrows afterwards.
		btnPagerLeft.setVisibility(View.INVISIBLE);
		btnPagerRight = (ImageView) holder.findViewById(R.id.btn_pager_right);
		btnPagerRight.setOnClickListener(ocl);
		pagerView = (RecyclerView) holder.findViewById(R.id.pager_tech_tree);
		pagerView.addOnScrollListener(createPagerScrollListener());
	}
	
	private void initTree(View holder) {
		treeHolder = (RecyclerView) holder.findViewById(R.id.tree_holder);
		// The default LinearLayoutManager orientation is vertical, so requirement stages stack
		// downward.
		treeLayoutManager = new LinearLayoutManager(getContext());
		treeHolder.setLayoutManager(treeLayoutManager);
		OnClickListener ocl = createRequirementClickListener();
		requirementsAdapter = new TechTreePathAdapter(ocl);
		treeHolder.setAdapter(requirementsAdapter);
	}
	
	private void initLevelSelect(View holder) {
		levelSelectHolder = (RelativeLayout) holder.findViewById(R.id.level_select_holder);
	}
	
	private OnClickListener createPagerClickListener() {
		return new OnClickListener() {
			@Override
			public final void onClick(View view) {
				// The pager layout manager is created only in setTree, so taps before that do
				// nothing.
				if (pagerLayoutManager != null && pagerView != null) {
					int firstPos = pagerLayoutManager.findFirstCompletelyVisibleItemPosition();
					int lastPos = pagerLayoutManager.findLastCompletelyVisibleItemPosition();
					int maxPos = treeAdapter.items.length - 1;
					// Pages by the number of fully visible items. Example: first 3 and last 6 give
					// offset 4; left targets -1, clamped to 0; right targets 10, clamped to maxPos
					// when there are fewer than 11 items.
					int offset = lastPos - firstPos + 1;
					int pos;
					switch (view.getId()) {
					case R.id.btn_pager_left:
						if (firstPos > 0) {
							pos = firstPos - offset;
							if (pos < 0) {
								pos = 0;
							}
							pagerView.smoothScrollToPosition(pos);
						}
						break;
					case R.id.btn_pager_right:
						if (lastPos < maxPos) {
							pos = lastPos + offset;
							if (pos > maxPos) {
								pos = maxPos;
							}
							pagerView.smoothScrollToPosition(pos);
						}
						break;
					default:
						break;
					}
				}
			}
		};
	}
	
	private OnClickListener createTechClickListener() {
		return new OnClickListener() {
			@Override
			public final void onClick(View view) {
				// The tapped view's id is used as the item's position in the adapter.
				int pos = view.getId();
				
				TechTreeItemModel item = treeAdapter.getItem(pos);
				// A null item or a tap on the already selected item does nothing, so repeated taps
				// send no request.
				if (item != null && !item.equals(selectedItem)) {
					selectedItem = item;
					boolean loadRequirements = true;
					
					requirementsAdapter.clear();
					
					if (treeType == 1) {
						if(selectedItem != null) {
							Integer[] requires = item.getRequireAvailableLevels();
							// Items with available levels get one button per level instead of an
							// immediate request; choosing a level starts the load.
							if (requires != null && requires.length > 0) {
								LinearLayout levelsHolder = (LinearLayout) levelSelectHolder
										.findViewById(R.id.level_select_buttons_holder);
								levelsHolder.removeAllViews();
								
								OnClickListener ocl = new OnClickListener() {
									@Override
									public final void onClick(View view) {
										// A second tap on the highlighted button is ignored.
										// Otherwise the highlight moves to the tapped button and
										// the path is reloaded for its level.
										if (selectedLevelButton == null || !selectedLevelButton.equals(view)) {
											if (selectedLevelButton != null) {
												selectedLevelButton.setBackgroundResource(R.drawable.choose_level);
											}
											selectedLevelButton = (Button) view;
											selectedLevelButton.setBackgroundResource(R.drawable.choose_level_clicked);

											requirementsAdapter.clear();
											loadRequirements2(selectedItem.getId(), view.getId());
										}
									}
								};
								
								for (Integer i : selectedItem.getRequireAvailableLevels()) {
									Button b = new Button(getContext());
									b.setText(String.format("%d", i));
									// Stores the level as the view id, so the level listener reads
									// it back as the level to request.
									b.setId(i);
									b.setOnClickListener(ocl);
									b.setBackgroundResource(R.drawable.choose_level);
									b.setPadding(5, 5, 5, 5);

									levelsHolder.addView(b);
								}
								
								loadRequirements = false;
							}
							if(loadRequirements) {
								loadRequirements2(selectedItem.getId(), selectedItem.getRequirementsLevel());
							}
						}
					}
					// The level row is visible only when buttons were just built. Mode 2 always
					// hides it because loadRequirements stays true.
					levelSelectHolder.setVisibility(loadRequirements ? View.GONE : View.VISIBLE);
					
					if (treeType == 2) {
						if(selectedItem != null) {
							// Mode 2 needs no request: the item's own requirements become the
							// first path stage.
							showRequirements(selectedItem.getRequirements());
						}
					}
				}
			}
		};
	}


	private OnClickListener createRequirementClickListener() {
		return new OnClickListener() {
			@Override
			public final void onClick(View view) {
				// A tagged view carries a requirement model. Tapping it requests that
				// requirement's own requirements at its level, so the path grows by one stage per
				// tap.
				Object entity = view.getTag();
				if(entity != null) {
					TechTreeRequirementModel req = (TechTreeRequirementModel)entity;
					loadRequirements2(req.getId(), req.getLevel());
				}
			}
		};
	}
	
	final void loadRequirements2(int id, int level) {
		// Drops the call while a request is outstanding. The flag is set before the service call
		// and reset in the fragments' onResult.
		if(!requestPending) {
			requestPending = !requestPending;
			TechTreeAsyncService service = AsyncServiceFactory.createAsyncService(TechTreeAsyncService.class,
					new TechTreeBaseController.RequirementsCallback(treeController, treeController.listener));
			service.loadRequirements(id, level);
		}
	}
	
	private RecyclerView.OnScrollListener createPagerScrollListener() {
		return new RecyclerView.OnScrollListener() {
			@Override
			public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// Recomputes arrow visibility once a scroll settles or stops: the left arrow is
				// hidden at the first item and the right arrow at the last. Both are shown if
				// setTree has not run yet.
				if (newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_IDLE) {
					if (treeAdapter != null && pagerLayoutManager != null) {
						int firstPos = pagerLayoutManager.findFirstCompletelyVisibleItemPosition();
						int lastPos = pagerLayoutManager.findLastCompletelyVisibleItemPosition();
						int maxPos = treeAdapter.items.length - 1;

						if (firstPos == 0) {
							btnPagerLeft.setVisibility(View.INVISIBLE);
						} else {
							btnPagerLeft.setVisibility(View.VISIBLE);
						}

						if (lastPos == maxPos) {
							btnPagerRight.setVisibility(View.INVISIBLE);
						} else {
							btnPagerRight.setVisibility(View.VISIBLE);
						}
					} else {
						btnPagerLeft.setVisibility(View.VISIBLE);
						btnPagerRight.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		};
	}

	public final void setTree(TechTreeBaseController controller, TechTreeItemModel[] items, int type) {
		this.treeController = controller;
		OnClickListener ocl = createTechClickListener();
		// Each call builds a new adapter and a new layout manager for the given items.
		treeAdapter = new TechTreeItemsAdapter(getContext(), items, ocl, type);
		pagerLayoutManager = new LinearLayoutManager(getContext(),
				LinearLayoutManager.HORIZONTAL, false);
		pagerView.setLayoutManager(pagerLayoutManager);
		pagerView.setAdapter(treeAdapter);
		treeType = type;
	}
	
	public final void showRequirements(TechTreeRequirementModel[] stageItems) {
		// Appends one stage and scrolls to it, since it is the last entry in the stages list.
		requirementsAdapter.addStage(stageItems);
		treeHolder.smoothScrollToPosition(requirementsAdapter.stages.size() - 1);
	}
}
