/*
 * Hosts a set of page fragments supplied by doTutorialReward and switches between them as child
 * fragments. With exactly one page, that page's layout and content are used directly and no tab
 * bar is built. With more pages, a bar of buttons is built, and each click goes to
 * controller.loadTab. The controller answers through onResult(int, Serializable), which swaps the
 * page in and keeps the model until the page calls onReload. transactionPending is raised while a
 * page fragment is being committed and lowered by a page's global layout callback or by a failed
 * commit; tab results that arrive in between are dropped. In right-to-left locales the buttons are
 * laid out in reverse, and child-position lookups mirror the index.
 */
package org.pelrirel.android.v6.mvc.view.base;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.Serializable;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.featurelock.LockStateBase;
import org.pelrirel.android.v6.featurelock.LockStateListener;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.MvcView;
import org.pelrirel.android.v6.util.LevelsReward;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class BaseTabFragment
		extends BaseViewFragment<Serializable, ViewControllerBase<? extends BaseTabFragment>>
		implements ViewTreeObserver.OnGlobalLayoutListener,
		ViewControllerBase.ResultCallback2,
		TabFragment.Callback,
		MvcView.ReloadListener {

	/**
	 * Rebuilt from doTutorialReward in onCreate, in onCreateView when null, and in rebuildTabs;
	 * set to null by onDestroyView.
	 */
	protected BaseTabFragment.TabAdapter tabAdapter;
	/**
	 * Index of the page shown when there are several; -1 until the first switchTab, so the first
	 * onResult for any index, including 0, is accepted.
	 */
	protected int selectedTab = -1;
	public PageView<? extends Serializable, ? extends Controller> currentTab;
	public LinearLayout tabBar;
	protected LinearLayout tabBarHeader;
	/**
	 * Copied from LocaleUtil.rtl on each onCreateView; when true, bar child position p holds tab
	 * count-1-p.
	 */
	private boolean reversed;
	private boolean headerInflated;
	/**
	 * Raised by onResult(int, Serializable) and cleared by applyPendingModel, so each result's
	 * model is delivered at most once.
	 */
	private boolean modelPending;
	/**
	 * The button's tag holds the adapter index set in createTabButton, so clicks map to the right
	 * page in reversed layouts too.
	 */
	private View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onTabSelected((Integer) v.getTag());
			playSound();
		}
	};
	private boolean transactionPending;

	public BaseTabFragment() {
		transactionPending = false;
	}

	/**
	 * Resets the per-view flags and rebuilds the adapter before super runs. Params that
	 * onSaveInstanceState stashed under "paramsToRestore" replace the current ones.
	 */
	@Override
	public void onCreate(Bundle outState) {
		headerInflated = false;
		modelPending = false;
		// Each page from the adapter gets this fragment as a global layout listener, which is what
		// clears transactionPending.
		tabAdapter = doTutorialReward();
		registerTabListeners(tabAdapter);
		super.onCreate(outState);

		if (outState != null) {
			Bundle bundle = outState.getBundle("paramsToRestore");
			if (bundle != null) {
				params = bundle;
			}
		}
		// The controller reports tab loads back through onResult(int, Serializable) and receives
		// the params, restored ones if present.
		controller.resultCallback = this;
		controller.setArguments(params);
	}

	private void registerTabListeners(BaseTabFragment.TabAdapter tabAdapter) {
		// A null adapter registers nothing; otherwise each page is cast to BaseViewFragment to
		// take the listener.
		if (tabAdapter != null) {
			for (int i = 0; i < tabAdapter.getTabCount(); i++) {
				((BaseViewFragment<?, ?>) tabAdapter.getTab(i)).addGlobalLayoutListener(this);
			}
		}
	}

	protected final void onTabSelected(int index) {
		// The keyboard is hidden first; the page itself only changes when the controller calls
		// onResult(int, Serializable).
		hideKeyboardInActivity();
		controller.loadTab(index);
	}

	public final boolean canGoBack() {
		PageView<?, ?> tab = getCurrentTab();
		return tab != null && tab.canGoBack();
	}

	@Override
	public int getLayoutId() {
		// With one page the host uses that page's layout; a null page, or two or more pages, fall
		// back to view_tab_host.
		if (tabAdapter != null && tabAdapter.getTabCount() == 1) {
			PageView<?, ?> onlyPage = tabAdapter.getTab(0);
			return onlyPage != null ? onlyPage.getLayoutId() : R.layout.view_tab_host;
		} else {
			return R.layout.view_tab_host;
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		reversed = LocaleUtil.rtl;
		// The adapter is null here after onDestroyView, so a view recreated without a new onCreate
		// rebuilds it.
		if (tabAdapter == null) {
			headerInflated = false;
			tabAdapter = doTutorialReward();
			registerTabListeners(tabAdapter);
		}
		ViewGroup contentView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
		bindTabClicks();
		if (tabAdapter != null) {
			if (tabAdapter.getTabCount() == 1) {
				currentTab = tabAdapter.getTab(0);
			} else {
				// Example: with three tabs and arg_selected_tab 5, 5 >= 3 so tab 0 is shown;
				// without params tab 0 is shown as well.
				int tab = 0;
				if (params != null) {
					tab = params.getInt("arg_selected_tab", 0);
					if (tab >= tabAdapter.getTabCount()) {
						tab = 0;
					}
				}
				showTab(tab);
			}
		}
		return contentView;
	}

	@Override
	public final View createContentView(LayoutInflater inflater) {
		// A lone page is committed straight into view_container, and null is returned instead of
		// inflating the host's own content.
		if (tabAdapter != null && tabAdapter.getTabCount() == 1) {
			addTabFragment(R.id.view_container, tabAdapter.getTab(0));
			return null;
		} else {
			return super.createContentView(inflater);
		}
	}

	private void bindTabClicks() {
		if (tabAdapter != null) {
			// Each page reports reloads and its callbacks to this host and shares the host's
			// state-saving and loading listeners.
			for (PageView<?, ?> tab : tabAdapter.tabs) {
				tab.setReloadListener(this);
				tab.setListener2(this);
				tab.setStateSaver(onViewClosedListener);
				tab.setViewStateListener(onLoaderListener);
			}
		}
	}

	@Override
	public void onInflateContent(LayoutInflater inflater, ViewGroup contentView) {
		super.onInflateContent(inflater, contentView);
		completeContentInflate();
	}

	@Override
	public final void onPostInflate(LayoutInflater inflater, ViewGroup contentView) {
		super.onPostInflate(inflater, contentView);
		completePostInflate();
	}

	@Override
	public void onViewReady(View contentView) {
		ImageView background = (ImageView) contentView.findViewById(R.id.base_background_image);
		if (background != null) {
			background.setVisibility(View.GONE);
		}
		// The page then gets the header view unless a zoom animation runs, and mirrors the host's
		// loading state.
		buildTabBar();

		if (currentTab != null) {
			if (!hasZoomAnimation) {
				currentTab.setHeader(contentView);
			}
			currentTab.setLoadingVisible(loading);
		}
	}

	/**
	 * Supplies the tab pages. It is called on every onCreate and rebuildTabs, and the result
	 * replaces the current adapter.
	 */
	protected abstract TabAdapter doTutorialReward();

	private void showTab(int index) {
		// Does nothing with a single page, since createContentView already placed that page.
		if (tabAdapter != null && tabAdapter.getTabCount() != 1) {
			PageView<?, ?> tab = tabAdapter.getTab(index);
			if (tab != null) {
				addTabFragment(R.id.view_tab_content, tab);
				// The flag is still raised only if the commit did not throw, so only a successful
				// commit makes the page current.
				if (transactionPending) {
					switchTab(index, tab);
				}
			}
		}
	}

	/**
	 * The flag is raised before committing. Exceptions are printed and swallowed, and the flag
	 * is then cleared.
	 */
	private void addTabFragment(int containerId, PageView<? extends Serializable, ? extends Controller> tab) {
		transactionPending = true;
		try {
			FragmentManager fm = getChildFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			// replace swaps out the earlier page in the same container, and no back-stack entry is
			// kept, so back does not step through tabs.
			transaction.disallowAddToBackStack();
			transaction.replace(containerId, ((Fragment) tab));
			transaction.commit();
			// Runs the commit now so the page fragment is attached before switchTab makes it
			// current.
			fm.executePendingTransactions();
		} catch (Exception e) {
			e.printStackTrace();
			transactionPending = false;
		}
	}

	private void switchTab(int index, PageView<? extends Serializable, ? extends Controller> tab) {
		if (currentTab != null) {
			// The outgoing page's restore receives the host params and the incoming page; the base
			// page classes leave restore empty.
			currentTab.restore(params, tab);
		}
		currentTab = tab;
		selectedTab = index;

		if (tabBar != null) {
			updateTabColors(selectedTab);
		}
	}

	protected void updateTabColors(int selected) {
		// Example: four buttons, reversed, selected 1 gives child 4-1-1 = 2 as the highlighted
		// button.
		if (isReversed()) {
			selected = tabBar.getChildCount() - 1 - selected;
		}
		int count = tabBar.getChildCount();
		View tab;
		Resources res;
		// Fragment.getResources throws when the fragment is not attached, so the application's
		// resources are used then.
		if (isAdded()) {
			res = getResources();
		} else {
			res = PelriRelV6App.getInstance().getResources();
		}
		for (int i = 0; i < count; i++) {
			tab = tabBar.getChildAt(i);
			boolean isActive = selected == i;
			int background;
			int textColor;
			if (isActive) {
				background = R.drawable.img_tab_button_active;
				textColor = res.getColor(R.color.TextColorInDefaultBackground);
				isActive = true;
			} else {
				background = R.drawable.img_tab_button_inactive;
				textColor = res.getColor(R.color.TextColorInactiveTab);
				isActive = false;
			}
			tab.setBackgroundResource(background);
			if (tab instanceof Button) {
				((Button) tab).setTextColor(textColor);
			}
			tab.setSelected(isActive);
		}
	}

	private void buildTabBar() {
		if (tabAdapter != null && tabAdapter.getTabCount() != 1) {
			setupTabBar();
			int index = 0;
			// Reversed, the tabs are added from last to first, each keeping its own index as tag;
			// otherwise addTabButton's return value supplies the next index.
			if (isReversed()) {
				for (int i = tabAdapter.getTabCount() - 1; i >= 0; i--) {
					addTabButton(i, tabAdapter.getTab(i));
				}
			} else {
				for (PageView<? extends Serializable, ? extends Controller> tab : tabAdapter.tabs) {
					index = addTabButton(index, tab);
				}
			}
			// With selectedTab -1 no child matches in either order (reversed, -1 maps to the child
			// count), so every button starts inactive.
			updateTabColors(selectedTab);
		}
	}

	/**
	 * The header layout is inflated once per view (onCreate resets headerInflated). The bar
	 * views are looked up again on every call.
	 */
	protected void setupTabBar() {
		if (!headerInflated) {
			LayoutInflater inflater = getActivity().getLayoutInflater();
			inflater.inflate(R.layout.component_base_screen_tab_bar_header, tabBarContainer);
			tabBarContainer.setVisibility(View.VISIBLE);
			headerInflated = true;
		}
		tabBar = (LinearLayout) tabBarContainer.findViewById(R.id.sys_tab_bar);
		tabBarHeader = (LinearLayout) tabBarContainer.findViewById(R.id.sys_tab_bar_header);
	}

	private int addTabButton(int index, PageView<? extends Serializable, ? extends Controller> tab) {
		View button = createTabButton(index, tab);
		tabBar.addView(button);

		return index + 1;
	}

	private View createTabButton(int index, PageView<? extends Serializable, ? extends Controller> tab) {
		View button = tabAdapter.createTabView(tab);
		button.setTag(index);
		button.setOnClickListener(tabClickListener);
		button.setLayoutParams(createTabLayoutParams());
		return button;
	}

	protected LinearLayout.LayoutParams createTabLayoutParams() {
		// Zero width with weight 1 makes all buttons share the bar width equally.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
		params.gravity = Gravity.BOTTOM;
		return params;
	}

	@Override
	public void refreshContent() {
		// arg_change_tab is removed before loading so the request is handled once; an index above
		// the last tab throws IllegalArgumentException.
		if (params != null && params.containsKey("arg_change_tab")) {
			int newIndex = params.getInt("arg_change_tab");
			if (newIndex > tabAdapter.getTabCount() - 1) {
				throw new IllegalArgumentException("Invalid param");
			}
			params.remove("arg_change_tab");
			controller.loadTab(newIndex);
		} else {
			PageView<?, ?> tab = getCurrentTab();
			// Otherwise the host's model and params are pushed into the current page, but only
			// while its fragment is attached.
			if (tab != null && ((Fragment) tab).isAdded()) {
				tab.setModel(model, params);
			}
		}
	}

	private PageView<? extends Serializable, ? extends Controller> getCurrentTab() {
		// With one page the adapter's page is returned, even when currentTab is unset.
		if (tabAdapter != null && tabAdapter.getTabCount() == 1) {
			return tabAdapter.getTab(0);
		} else {
			return currentTab;
		}
	}

	@Override
	public void reloadData() {
		// Skipped during animation or while the host is detached or hidden; a current page reloads
		// in place of the host.
		if (isAnimating || !isAdded() || !isVisible()) {
			return;
		}
		PageView<?, ?> tab = getCurrentTab();
		if (tab != null) {
			tab.reloadData();
		} else {
			super.reloadData();
		}
	}

	/**
	 * Returns null when getActivity() returns null. Text is fixed at 13sp and height is capped by
	 * tab_button_maximum_height.
	 */
	public final Button createTextTab(String caption) {
		if (getActivity() == null) {
			return null;
		}
		Button result = new Button(getActivity());
		int tabMaxHeight = (int) getResources().getDimension(R.dimen.tab_button_maximum_height);
		result.setMaxHeight(tabMaxHeight);
		result.setText(caption);
		result.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
		return result;
	}

	public final Button createTextTabWithIcon(String caption, int icon) {
		Button tab = createTextTab(caption);
		// -1 means no icon; with a non-empty caption the icon goes to the right of the text,
		// otherwise into the bottom slot.
		if (icon != -1) {
			if (caption != null && !caption.isEmpty()) {
				tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
			} else {
				tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, icon);
			}
		}

		return tab;
	}

	public ImageButton createIconTab(int icon) {
		ImageButton tab = new ImageButton(getActivity());
		tab.setBackgroundResource(R.drawable.button_default_selector);
		tab.setImageResource(icon);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp2);
		tab.setLayoutParams(params);
		return tab;
	}

	@Override
	public void onResult(int tabIndex, Serializable model) {
		hideLoadingIndicator();
		// A result for the tab already shown, or one arriving while a commit is pending, is
		// dropped along with its model.
		if (selectedTab != tabIndex && !transactionPending) {
			showTab(tabIndex);
			this.model = model;
			// The model waits until the new page calls onReload, which runs applyPendingModel.
			modelPending = true;
		}
	}

	public void applyPendingModel() {
		if (modelPending) {
			// A null model only clears the pending flag.
			if (model != null) {
				onDataLoaded(model);
				refreshHeader();
			}
			modelPending = false;
		}
	}

	@Override
	public void onResult(Bundle bundle) {
		// Root view and layout are re-enabled and loading is hidden before the page sees the
		// bundle.
		super.enableRootView();
		enableLayout();
		hideLoadingIndicator();
		if (currentTab != null) {
			currentTab.onResult(bundle);
		}
	}

	@Override
	public final void showNoConnectionDialog() {
		if (currentTab != null) {
			currentTab.showNoConnectionDialog();
		}
	}

	@Override
	public final void onConnectionRestored() {
		if (currentTab != null) {
			currentTab.onConnectionRestored();
		}
	}

	@Override
	public final void onNextReloaded() {
		// The current page must be a TabFragment here, since it is cast to one.
		if (currentTab != null) {
			((TabFragment<?, ?>) currentTab).onNextReloaded();
		}
	}

	@Override
	public final void onPreviousReloaded() {
		if (currentTab != null) {
			((TabFragment<?, ?>) currentTab).onPreviousReloaded();
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle params) {
		// Saved into the outgoing bundle; onCreate reads it back as the host params.
		if (this.params != null) {
			params.putBundle("paramsToRestore", this.params);
		}
		super.onSaveInstanceState(params);
	}

	@Override
	public void onPageChanged() {
		hideLoadingIndicator();
	}

	@Override
	public final void onPageDestroy() {
		super.onPageDestroy();
	}

	@Override
	public final void enableRootView() {
		super.enableRootView();
	}

	@Override
	public final void initPreloader(ViewGroup parent) {
		super.initPreloader(parent);
		// The host's own preloader stays hidden; loading shows through the page's
		// setLoadingVisible and the disabled tab bar.
		preloader.setVisibility(View.GONE);
	}

	@Override
	public final void updateLoadingState() {
		if (tabBar != null) {
			// While loading, the tab buttons are disabled so they take no clicks.
			if (loading) {
				ViewUtils.disableChildren(tabBar);
			} else {
				ViewUtils.enableChildren(tabBar);
			}
		}
		super.updateLoadingState();
	}

	@Override
	public void onGlobalLayout() {
		// Called by any registered page's layout pass; ends the pending-commit window so onResult
		// accepts new tabs again.
		transactionPending = false;
	}

	/**
	 * A page reports here once its view is initialised, so the model kept by onResult reaches it.
	 */
	@Override
	public void onReload() {
		applyPendingModel();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The host handles the result first, then passes it to the current page if that page is
		// attached.
		Fragment fragment = (Fragment) getCurrentTab();
		if (fragment != null && fragment.isAdded()) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Needs tabBar already built: a new adapter replaces the old one, its pages get listeners, the
	 * old buttons are removed, and new ones are built and wired.
	 */
	protected final void rebuildTabs() {
		tabAdapter = doTutorialReward();
		registerTabListeners(tabAdapter);
		tabBar.removeAllViews();
		buildTabBar();
		bindTabClicks();
	}

	public boolean isReversed() {
		return reversed;
	}

	/**
	 * Holds the page list for a host; subclasses decide how each page's button looks through
	 * createTabView.
	 */
	public static abstract class TabAdapter {

		/**
		 * Stored as given, not copied, so onDestroyView's clear empties the list the subclass
		 * passed in.
		 */
		List<PageView<? extends Serializable, ? extends Controller>> tabs;

		public TabAdapter(List<PageView<? extends Serializable, ? extends Controller>> tabs) {
			// Null or empty lists are rejected, so getTabCount is at least 1.
			if (tabs == null || tabs.size() == 0) {
				throw new IllegalArgumentException("The adapter must have at least one tab");
			}
			this.tabs = tabs;
		}

		public final int getTabCount() {
			return tabs.size();
		}

		public final PageView<? extends Serializable, ? extends Controller> getTab(int index) {
			return tabs.get(index);
		}

		public abstract View createTabView(PageView<? extends Serializable, ? extends Controller> tab);
	}

	@Override
	public final void onTabDetach() {
		super.onTabDetach();
	}

	/**
	 * An inner class, so it reads the host's tabBar; subclasses map a level reward to a tab index
	 * through getTabIndex.
	 */
	public abstract class LockedTabHandler extends LockStateBase {
		protected LockedTabHandler() {
		}

		@Override
		public final void refresh() {
		}

		@Override
		public final void applyLock(LevelsReward lockedLevelInfo,
									GlobalData.LockedFeatureInfo lockedFeatureInfo, boolean lock) {
			// Does nothing before the bar exists or for an index outside it; the range is checked
			// before mirroring.
			if (tabBar == null) {
				return;
			}
			int index = getTabIndex(lockedLevelInfo);
			if (index < 0 || index >= tabBar.getChildCount()) {
				return;
			}
			if (isReversed()) {
				index = tabBar.getChildCount() - 1 - index;
			}
			View tab = tabBar.getChildAt(index);
			// Locking puts a padlock on the button (right-hand drawable for text buttons, image
			// for icon buttons) and opens the lock dialog with that button; unlocking only
			// re-attaches the tab click listener.
			if (lock) {
				if (tab instanceof Button) {
					((Button) tab).setCompoundDrawablesWithIntrinsicBounds(
							0, 0, R.drawable.padlock_circle, 0);
				} else if (tab instanceof ImageButton) {
					((ImageButton) tab).setImageResource(R.drawable.padlock_circle);
				}
				showLockDialog(lockedLevelInfo, lockedFeatureInfo,
						getFragmentManager(), tab);
			} else {
				tab.setOnClickListener(tabClickListener);
			}
		}

		protected abstract int getTabIndex(LevelsReward levelInfo);
	}

	@Override
	public LockStateListener createFeatureLockManager() {
		return createHandler();
	}

	@Override
	public void onDestroyView() {
		// Drops the pages and clears their list before super. Afterwards tabAdapter is null until
		// onCreate or onCreateView rebuilds it.
		currentTab = null;
		if (tabAdapter != null) {
			if (tabAdapter.tabs != null) {
				tabAdapter.tabs.clear();
				tabAdapter.tabs = null;
			}
			tabAdapter = null;
		}
		super.onDestroyView();
	}

	/**
	 * Tab hosts show no title bar of their own unless a subclass says so.
	 */
	@Override
	protected boolean hasTitleBar() {
		return false;
	}

	public final boolean isTabbed() {
		return true;
	}

	public final int getPageType() {
		return 4;
	}

	/**
	 * By default there is no lock handler, so createFeatureLockManager returns null.
	 */
	protected LockedTabHandler createHandler() {
		return null;
	}

	public final boolean isModal() {
		return false;
	}
}
