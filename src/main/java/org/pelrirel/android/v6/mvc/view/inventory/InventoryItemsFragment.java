/*
 * Shows the player's inventory items in a three-column grid, filtered by five top tabs and, for
 * tabs 1 and 2, two sub-tabs. currentTab and currentSubTab choose which array of the model feeds
 * ItemsAdapter. Every tab change goes through updateTabs, which restyles the tab views and then
 * rebuilds the list. Tapping an item opens a detail dialog whose action button either uses the
 * item or starts great man creation through async services. The adapter's recycle action and
 * onResult both reload through controller.loadItems2. refreshContent runs with new model data and
 * also pops a one-time dialog for newly received items.
 */
package org.pelrirel.android.v6.mvc.view.inventory;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.inventory.InventoryItemsCallback;
import org.pelrirel.android.v6.mvc.controller.inventory.InventoryItemsController;
import org.pelrirel.android.v6.mvc.controller.inventory.InventoryItemsTabCallback;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryItemsTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.creategreatepeople.CreateGreatManAsyncService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.mvc.view.itemdialog.ItemDetailDialog;
import org.kingdomsonline.android.cafebazaar.R;

public class InventoryItemsFragment extends TabFragment<InventoryItemsTabEntity, InventoryItemsController> implements View.OnClickListener {

	/**
	 * Holds the title and the normal and selected icons for one top tab. Instances are looked up
	 * by the integer tag stored on each tab view.
	 */
	private static final class TabInfo {
		int normalIcon;
		int selectedIcon;
		int titleRes;

		private TabInfo(int title, int normalIcon, int selected) {
			this.normalIcon = normalIcon;
			this.selectedIcon = selected;
			this.titleRes = title;
		}
	}

	private View allTab;
	private View boostersTab;
	private View empireTab;
	private View resourceTab;
	private View unitsTab;
	private LinearLayout subTabsLayout;
	private View divider;
	private Button firstSubTab;
	private Button secondSubTab;
	private View emptyView;
	private RecyclerView recyclerView;
	private ItemsAdapter itemsAdapter;
	private SparseArray<TabInfo> tabInfos;

	/**
	 * Ranges over 0 to 4, the same values used as view tags and as tabInfos keys. It starts at 0,
	 * the all tab.
	 */
	private int currentTab;

	/**
	 * Is 0 or 1 and only affects tabs 1 and 2. It is reset to 0 whenever the top tab changes.
	 */
	private int currentSubTab;

	@Override
	public final int getLayoutId() {
		return R.layout.view_inventory_fork;
	}

	@Override
	public final boolean isRefreshing2() {
		return false;
	}

	public final boolean usesTabs() {
		return false;
	}

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		// The keys must equal the tags set on the tab views below, because updateTabView looks up
		// TabInfo by the view's tag.
		tabInfos = new SparseArray<>();
		tabInfos.put(0, new TabInfo(R.string.resources_tab_all, R.drawable.subtab_all, R.drawable.subtab_all_dark));
		tabInfos.put(1, new TabInfo(R.string.black_market_boosters_tab, R.drawable.boosters, R.drawable.boosters_selected));
		tabInfos.put(2, new TabInfo(R.string.black_market_empire_tab, R.drawable.empire, R.drawable.empire_selected));
		tabInfos.put(3, new TabInfo(R.string.black_market_resource_tab, R.drawable.other_bm, R.drawable.other_selected));
		tabInfos.put(4, new TabInfo(R.string.black_market_units_tab, R.drawable.units_bm, R.drawable.units_bm_selected));

		allTab = view.findViewById(R.id.all_tab);
		// The tag doubles as the tab index. onClick copies it into currentTab, and updateTabView
		// uses it to find the TabInfo.
		allTab.setTag(0);
		allTab.setOnClickListener(this);
		boostersTab = view.findViewById(R.id.boosters_tab);
		boostersTab.setTag(1);
		boostersTab.setOnClickListener(this);
		empireTab = view.findViewById(R.id.empire_tab);
		empireTab.setTag(2);
		empireTab.setOnClickListener(this);
		resourceTab = view.findViewById(R.id.resource_tab);
		resourceTab.setTag(3);
		resourceTab.setOnClickListener(this);
		unitsTab = view.findViewById(R.id.units_tab);
		unitsTab.setTag(4);
		unitsTab.setOnClickListener(this);

		subTabsLayout = (LinearLayout) view.findViewById(R.id.sub_sub_tabs);
		divider = view.findViewById(R.id.divider);
		firstSubTab = (Button) view.findViewById(R.id.first_sub_subtab);
		firstSubTab.setOnClickListener(this);
		secondSubTab = (Button) view.findViewById(R.id.second_sub_subtab);
		secondSubTab.setOnClickListener(this);

		recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
		GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
		recyclerView.setLayoutManager(layoutManager);
		// Recycling closes any open dialogs and reloads the whole item list from the controller.
		itemsAdapter = new ItemsAdapter(new ItemsAdapter.Listener() {

			@Override
			public final void onRecycle() {
				dismissAllDialogs();
				controller.loadItems2();
			}

			@Override
			public final void onItemClick(final ImperialItem item) {
				dismissAllDialogs();
				ItemDetailDialog itemDialog = ItemDetailDialog.newInstance(item, 0);
				ButtonDialog.ButtonClickListener listener = new ButtonDialog.ButtonClickListener() {
					@Override
					public final void onButtonClick(ButtonDialog dialog, Bundle data, int id) {
						// Only button id 111 acts, and only then is the dialog dismissed. Any
						// other id leaves the dialog open.
						if (id == 111) {
							// item type 27 opens the great man creation instead of using the item
							if (item.type == 27) {
								AsyncServiceFactory.createAsyncService(CreateGreatManAsyncService.class, new InventoryItemsTabCallback(controller, controller.listener, model)).loadCreateGreatMan();
							} else {
								// All other item types are used one at a time through the imperial
								// items service. Its result goes to InventoryItemsCallback.
								AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class, new InventoryItemsCallback(controller, controller.listener)).useSingleItem(item);
							}
							dialog.dismiss();
						}
					}
				};
				itemDialog.listener = listener;
				// The root view is re-enabled when the dialog closes, whichever way it is closed.
				itemDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
					@Override
					public final void onClosed() {
						enableRootView();
					}
				});
				itemDialog.show(getFragmentManager(), "items_dialog");
			}
		});
		recyclerView.setAdapter(itemsAdapter);

		emptyView = view.findViewById(R.id.empty);
	}

	private void updateTabView(View tabView, boolean selected) {
		// The tag selects the TabInfo. A selected tab gets the selected icon and background, and
		// the icon is drawn above the label as the top compound drawable.
		int id = (Integer) tabView.getTag();
		TabInfo tabInfo = tabInfos.get(id);
		int drawable = selected ? tabInfo.selectedIcon : tabInfo.normalIcon;
		TextView tabImage = (TextView) tabView.findViewById(R.id.tab_image);
		tabImage.setText(tabInfo.titleRes);
		tabView.setBackgroundResource(selected ? R.drawable.bm_tab_btn_selected : R.drawable.bm_tab_btn);
		tabImage.setCompoundDrawablesWithIntrinsicBounds(0, drawable, 0, 0);
		tabView.setSelected(selected);
	}

	@Override
	public final void refreshContent() {
		updateTabs();
		// New items are shown once in a popup. Clearing the array stops later refreshes of the
		// same model from showing it again.
		if (model.newItems != null && model.newItems.length > 0) {
			ItemsDialogFragment itemsDialogFragment = ItemsDialogFragment.newInstance(model.newItems);
			itemsDialogFragment.show(mCallbackSafeFragmentManager, ItemsDialogFragment.class.getCanonicalName());
			model.newItems = null;
		}
	}

	private void updateTabs() {
		updateTabView(allTab, currentTab == 0);
		updateTabView(boostersTab, 1 == currentTab);
		updateTabView(empireTab, 2 == currentTab);
		updateTabView(resourceTab, 3 == currentTab);
		updateTabView(unitsTab, 4 == currentTab);
		// Tabs 1 and 2 share the sub-tab row with different labels. Every other tab hides the row
		// and its divider.
		if (currentTab == 1) {
			subTabsLayout.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
			firstSubTab.setText(getStringSafely(R.string.black_market_subtab_army));
			secondSubTab.setText(getStringSafely(R.string.black_market_subtab_time));
			firstSubTab.setSelected(currentSubTab == 0);
			secondSubTab.setSelected(1 == currentSubTab);
		} else if (currentTab == 2) {
			subTabsLayout.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
			firstSubTab.setText(getStringSafely(R.string.black_market_subtab_greatpeople));
			secondSubTab.setText(getStringSafely(R.string.black_market_subtab_prosperity));
			firstSubTab.setSelected(currentSubTab == 0);
			secondSubTab.setSelected(1 == currentSubTab);
		} else {
			subTabsLayout.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}
		updateItemList();
	}

	private void updateItemList() {
		// Rebuilds a fresh list on each call. A null array gives an empty list and shows the empty
		// view. For example, currentTab 2 with currentSubTab 1 shows model.other.
		List<ImperialItem> imperialItems = new ArrayList<>();
		if (currentTab == 0) {
			if (model.items != null) {
				imperialItems.addAll(Arrays.asList(model.items));
			}
		} else if (currentTab == 1) {
			if (currentSubTab == 0) {
				if (model.battle != null) {
					imperialItems.addAll(Arrays.asList(model.battle));
				}
			} else {
				if (model.timed != null) {
					imperialItems.addAll(Arrays.asList(model.timed));
				}
			}
		} else if (currentTab == 2) {
			if (currentSubTab == 0) {
				if (model.greatPeople != null) {
					imperialItems.addAll(Arrays.asList(model.greatPeople));
				}
			} else {
				if (model.other != null) {
					imperialItems.addAll(Arrays.asList(model.other));
				}
			}
		} else if (currentTab == 3) {
			if (model.resource != null) {
				imperialItems.addAll(Arrays.asList(model.resource));
			}
		} else if (currentTab == 4) {
			if (model.amry != null) {
				imperialItems.addAll(Arrays.asList(model.amry));
			}
		}
		itemsAdapter.setItems(imperialItems);
		if (imperialItems.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Sub-tab buttons are told apart by view id and top tabs by their tag. Any other id falls
		// through without effect.
		int id = v.getId();
		switch (id) {
			case R.id.first_sub_subtab:
				currentSubTab = 0;
				updateTabs();
				break;
			case R.id.second_sub_subtab:
				currentSubTab = 1;
				updateTabs();
				break;
			case R.id.all_tab:
			case R.id.boosters_tab:
			case R.id.empire_tab:
			case R.id.resource_tab:
			case R.id.units_tab:
				int tabTag = (Integer) v.getTag();
				// Tapping the tab that is already selected changes nothing and keeps its current
				// sub-tab.
				if (currentTab != tabTag) {
					currentTab = tabTag;
					currentSubTab = 0;
					updateTabs();
				}
				break;
		}
	}

	@Override
	public final void onResult(Bundle data) {
		super.onResult(data);
		// After the base handling, the items are reloaded so the grid matches the server's state.
		controller.loadItems2();
	}

	@Override
	public final void onDestroyView() {
		// Clearing the adapter unregisters the RecyclerView's observer from it before the view
		// hierarchy is destroyed.
		recyclerView.setAdapter(null);
		super.onDestroyView();
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}
}
