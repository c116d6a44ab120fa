/*
 * Base fragment that shows an array of items in a ListView with an optional inflated header, an
 * empty-state text view and a divider. The subclass supplies the items through loadItems, the row
 * layouts through getItemLayoutId and the binding through bindItem. onCreate builds the renderer,
 * onViewReady wires the list, header, adapter and divider, and refreshContent or reload pulls
 * fresh items into the adapter. Clicks are mapped past header rows to items and passed to
 * onItemClicked unless disabled.
 */
package org.pelrirel.android.v6.mvc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Set;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.custom.adapter.ItemRenderer;
import org.pelrirel.android.v6.custom.adapter.RendererAdapter;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.kingdomsonline.android.cafebazaar.R;

@SuppressLint("NewApi")
public abstract class BaseListFragment<E extends Serializable, C extends Controller, F> extends
		BaseViewFragment<E, C> {

	/**
	 * Last array returned by loadItems; it may be null, and click handling indexes into it
	 * directly.
	 */
	protected F[] items;

	public ListView listView;
	public RendererAdapter<F> adapter;
	protected ItemRenderer<F> itemViewFactory;
	protected FrameLayout headerView;
	/**
	 * False by default. User for kepping elements for those lists, whose selection
	 * changes the convertView. If {@code alwaysInflate is true}, then
	 * inside the factory method you should simply inflate your desired item
	 * 
	 */
	protected boolean alwaysInflate;

	public boolean enabled = true;
	private boolean dividerHidden = false;

	/**
	 * Holds raw ListView positions, header rows included, whose clicks are ignored; it is emptied
	 * on every refreshContent.
	 */
	Set<Integer> disabledPositions;

	public BaseListFragment() {
		super();

		// This is called from the constructor, so an override runs before the subclass's own field
		// initializers and must not read its instance fields.
		baseFooterLayout = getFooterLayoutId();
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		itemViewFactory = new ItemRenderer<F>() {
			@Override
			public final View render(LayoutInflater inflater, int position,
					F object, View convertView, ViewGroup parent) {
				// Reuses the recycled row unless alwaysInflate forces a fresh inflate; the layout
				// comes from the adapter's view type for this position.
				if (convertView == null || alwaysInflate) {
					// adapter is null before onViewReady and after onDestroyView, and this branch
					// then returns no view.
					if (adapter == null) {
						return null;
					}
					int itemType = adapter.getItemViewType(position);
					convertView = inflater.inflate(getItemLayoutId(itemType),
							parent, false);
				}
				bindItem(convertView, position, object);
				return convertView;
			}
		};
	}

	@Override
	protected void onViewReady(View view) {
		// Setup items list
		listView = (ListView) view.findViewById(R.id.listView);
		listView.setFocusable(false);
		listView.setOnItemClickListener(new ItemClickListener());
		int headerLayoutId = getHeaderLayoutId();
		// The header is inflated only once, and onCovered resets it so it can be built again.
		// inflate with a root attaches the layout and returns the root, so R.id.listview_header
		// itself must be a FrameLayout.
		if (headerLayoutId != 0 && headerView == null) {
			ViewGroup headerContainer = (ViewGroup) view
					.findViewById(R.id.listview_header);
			LayoutInflater inflater = (LayoutInflater) view.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			headerView = (FrameLayout) inflater.inflate(headerLayoutId,
					headerContainer);
			onHeaderCreated(view);
		}
		onViewsCreated(view);
		// The adapter is created after onViewsCreated, so that hook cannot reach it, and it starts
		// from whatever items holds at this point, possibly null.
		adapter = createAdapter();
		initEmptyView(view);
		listView.setAdapter(adapter);

		if (!isSwipeDisabled()) {
			disableScrollOnChild(R.id.listView);
		}
		// dividerHidden may have been set by hideDivider before the view existed; otherwise a 1 px
		// divider in the theme text color is drawn.
		if (dividerHidden) {
			setDivider(null, 0);
		} else {
			setDivider(
					new ColorDrawable(ContextCompat.getColor(PelriRelV6App.getInstance(),
							R.color.TextColorInDefaultBackground)),
					1);
		}
	}

	protected RendererAdapter<F> createAdapter() {
		return new ItemAdapter<>(getActivity(), itemViewFactory, items);
	}

	@Override
	protected void refreshContent() {
		if (disabledPositions != null) {
			disabledPositions.clear();
		}
		refreshAdapter();
	}

	/***************************************************************
	 * Empty view support
	 **************************************************************/

	private TextView emptyView;

	/**
	 * The layout must contain a TextView with android.R.id.empty; its text starts blank so nothing
	 * shows until updateEmptyView fills it.
	 */
	protected void initEmptyView(View v) {
		emptyView = (TextView) v.findViewById(android.R.id.empty);
		emptyView.setText("");
		listView.setEmptyView(emptyView);
	}

	protected void updateEmptyView() {
		if (emptyView == null) {
			return;
		}
		int color = getEmptyTextColor();
		if (color != -1) {
			emptyView.setTextColor(getResources().getColor(color));
		}
		String text = getEmptyText();
		if (text != null) {
			emptyView.setText(text);
		}
	}

	/***************************************************************
	 * Adapter operations
	 **************************************************************/

	public final void scrollToPositionDelayed(final int position) {
		// After 200 ms, this scrolls only when position lies outside first to last-1: with rows 3
		// to 8 visible, position 5 stays put while position 8 scrolls.
		listView.postDelayed(new Runnable() {

			@Override
			public void run() {
				int first = listView.getFirstVisiblePosition();
				int last = listView.getLastVisiblePosition();
				if (first > position || last <= position) {
					listView.smoothScrollToPosition(position);
				}
			}
		}, 200);
	}

	public final void reload() {
		refreshAdapter();
	}

	protected final void refreshAdapter() {
		// Items are replaced even when no adapter exists yet, so createAdapter later starts from
		// them; with an adapter, a null or empty result first updates the empty view.
		items = loadItems();
		if (adapter != null) {
			if (items == null || items.length == 0) {
				updateEmptyView();
			}
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onConnectionRestored() {
		super.onConnectionRestored();
		// With the default isItemsEnabled, this always ends with enabled set to true.
		if (!isItemsEnabled()) {
			enabled = true;
		}
	}

	protected final void hideDivider() {
		if (listView != null) {
			setDivider(null, 0);
		}
		dividerHidden = true;
	}

	protected final void setDivider(Drawable divider,
			Integer dividerHeight) {
		listView.setDivider(divider);
		if (dividerHeight != null) {
			listView.setDividerHeight(dividerHeight);
		}
	}

	protected final void resetDivider() {
		// An IllegalStateException from these calls is printed and not rethrown, so the divider
		// may stay as it was.
		try {
			resetContentPadding();
			setDivider(new ColorDrawable(Color.TRANSPARENT),
					getResources().getDimensionPixelSize(R.dimen.dp5));
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Its view-type methods are final and delegate to getViewTypeCount2 and getItemViewType2,
	 * which subclasses override instead; each type must stay within 0 to count-1.
	 */
	protected final class ItemAdapter<T extends F> extends RendererAdapter<F> {

		public ItemAdapter(Context context, ItemRenderer<F> viewFactory, F[] items) {
			super(context, viewFactory, items);
		}

		@Override
		public final boolean isEnabled(int position) {
			return enabled;
		}

		@Override
		public final int getViewTypeCount() {
			return getViewTypeCount2();
		}

		@Override
		public final int getItemViewType(int position) {
			return getItemViewType2(position);
		}

	}

	protected boolean isItemsEnabled() {
		return enabled;
	}

	public int getViewTypeCount2() {
		return 1;
	}

	public int getItemViewType2(int position) {
		return 0;
	}

	protected void onHeaderCreated(View view) {
	}

	protected void onViewsCreated(View view) {
	}

	public void showHeader() {
		// The base header (baseHeaderLayout) is shown as well as the list's own header.
		super.showHeader();
		if (headerView != null) {
			headerView.setVisibility(View.VISIBLE);
		}
	}

	protected final void hideHeader() {
		super.hideHeader();
		if (headerView != null) {
			headerView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCovered() {
		super.onCovered();
		// Dropping the header reference makes the next onViewReady call inflate the header again.
		headerView = null;
	}

	protected final class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public final void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			playSound();
			// ListView positions count header rows: with one header, a click at position 3 reads
			// items[2], while disabledPositions and onItemClicked still get 3.
			final int innerPosition = position - listView.getHeaderViewsCount();
			if (innerPosition >= 0) {
				if (disabledPositions == null
						|| !disabledPositions.contains(position)) {
					onItemClicked(view, position, items[innerPosition]);
				}
			}
		}
	}

	protected void onItemClicked(View view, int position, F item) {
	}

	public final void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
		listView.setOnScrollListener(onScrollListener);
	}

	/**
	 * Turns a data position into a visible child index: with one header and first visible position
	 * 4, position 6 gives child 3; rows off screen give null.
	 */
	public final View getChildViewAt(int position) {
		return listView.getChildAt(position + listView.getHeaderViewsCount()
				- listView.getFirstVisiblePosition());
	}

	@Override
	public void onDestroyView() {
		// Cleared before the base teardown so refreshAdapter and the renderer skip the adapter
		// until onViewReady creates a new one.
		adapter = null;
		super.onDestroyView();
	}

	/***************************************************************
	 * Base interface methods
	 **************************************************************/

	protected int getFooterLayoutId() {
		return 0;
	}

	protected int getHeaderLayoutId() {
		return 0;
	}

	protected abstract int getItemLayoutId(int itemViewType);

	protected String getEmptyText() {
		return null;
	}

	protected int getEmptyTextColor() {
		return -1;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.view_base_listview;
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}

	/***************************************************************
	 * Abstract methods
	 **************************************************************/
	protected abstract void bindItem(View view, int position, F item);

	/**
	 * Called on every refreshContent and reload; a null or empty array shows the empty view.
	 */
	protected abstract F[] loadItems();
}
